/*
 * Holds one ad entry: target, title, ids, image and link URLs, subtitle, type and two extra link
 * strings. It also holds a list of further AdMasModel entries, so one instance can carry a whole
 * group of ads nested under it.
 */
package com.torvara.android.model.more;

import java.util.List;

import unnamed.BaseLayer;

public class AdMasModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * The list holds the same type as its owner; setAdMasModels stores the list reference as
	 * given, and nested entries may hold their own lists in turn.
	 */
	private List<AdMasModel> adMasModels;
	private String target;
	private String title;
	private String id;
	private String imageUrl;
	private String link;
	private String amId;
	private String subTitle;
	private String type;
	/**
	 * The two underscore fields keep their names in the accessors too, as getAd_tap_link and
	 * setAd_watch_link.
	 */
	private String ad_tap_link;
	private String ad_watch_link;

	public List<AdMasModel> getAdMasModels() {
		return adMasModels;
	}

	public void setAdMasModels(List<AdMasModel> adMasModels) {
		this.adMasModels = adMasModels;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getAmId() {
		return amId;
	}

	public void setAmId(String amId) {
		this.amId = amId;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAd_tap_link() {
		return ad_tap_link;
	}

	public void setAd_tap_link(String ad_tap_link) {
		this.ad_tap_link = ad_tap_link;
	}

	public void setAd_watch_link(String ad_watch_link) {
		this.ad_watch_link = ad_watch_link;
	}

	public String getAd_watch_link() {
		return ad_watch_link;
	}
}
