/*
 * Models a magazine with a cover, id, name, recommendation, link and image total, plus a page list
 * that can be set whole or grown one page at a time.
 */
package com.torvara.android.model.discovery;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseLayer;

public class Magzine extends BaseLayer {



	private String coverPath;
	private String id;
	private String name;
	private List<MagzinePage> pages;
	private String recommend;
	private String wap_url;
	/**
	 * Being an int, this reads 0 until set, and nothing here ties it to the number of pages held.
	 */
	private int totalImage;
	
	/**
	 * Creates the page list on first use, so getPages returns null only until a page is added or a
	 * list is set. After setPages, new pages go into the caller's list, which must support add.
	 */
	public void addNewPage(MagzinePage aPage)
	{
		if( pages == null)
		{
			pages = new ArrayList<MagzinePage>();
		}
		
		pages.add(aPage);
	}

	public String getCoverPath() {
		return coverPath;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<MagzinePage> getPages() {
		return pages;
	}

	public String getRecommend() {
		return recommend;
	}

	public int getTotalImage() {
		return totalImage;
	}

	public String getWap_url() {
		return wap_url;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPages(List<MagzinePage> pages) {
		this.pages = pages;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setTotalImage(int totalImage) {
		this.totalImage = totalImage;
	}

	public void setWap_url(String wap_url) {
		this.wap_url = wap_url;
	}
	
}
