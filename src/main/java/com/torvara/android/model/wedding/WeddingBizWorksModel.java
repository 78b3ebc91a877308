/*
 * Holds one work record of a business: String fields that default to empty text, a boolean liked
 * state and a public tag list. WeddingBizDetailModel keeps a list of these as recommended works.
 */
package com.torvara.android.model.wedding;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class WeddingBizWorksModel extends BaseLayer {

	/**
	 * 商家作品model
	 */
	private static final long serialVersionUID = 1L;
	
	private String id = "";
	private String name = "";
	private String cover = "";
	private String photo_count = "";
	private String visitCount = "";// 浏览量和点赞量转换过后的
	private String liked = "";
	private String biz = "";
	private String biz_id = "";
	/**
	 * Package-private and false at first. It is separate from the liked string, and setting one
	 * leaves the other unchanged.
	 */
	boolean hasLiked = false;
	/**
	 * The only String field without a default, so getRelatedName can return null.
	 */
	private String relatedName;
	/**
	 * Public and without accessors, so callers change the list directly. It starts empty.
	 */
	public ArrayList<String> tags = new ArrayList<String>();
	
	public boolean isHasLiked() {
		return hasLiked;
	}

	public void setHasLiked(boolean hasLiked) {
		this.hasLiked = hasLiked;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLiked() {
		return liked;
	}

	public void setLiked(String liked) {
		this.liked = liked;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getPhoto_count() {
		return photo_count;
	}

	public void setPhoto_count(String photo_count) {
		this.photo_count = photo_count;
	}

	public String getBiz() {
		return biz;
	}

	public void setBiz(String biz) {
		this.biz = biz;
	}

	public String getBiz_id() {
		return biz_id;
	}

	public void setBiz_id(String biz_id) {
		this.biz_id = biz_id;
	}

	public String getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(String visitCount) {
		this.visitCount = visitCount;
	}

	public String getRelatedName() {
		return relatedName;
	}

	public void setRelatedName(String relatedName) {
		this.relatedName = relatedName;
	}

	/**
	 * Static, so it returns the class constant 1 without needing an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
