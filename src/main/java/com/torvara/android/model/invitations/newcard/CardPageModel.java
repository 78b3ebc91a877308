/*
 * Holds one card page: its pageId, foreground and imgLoophole strings, plus lists of image and
 * text models. CardBaseModel fills these from JSON and writes them back out.
 */
package com.torvara.android.model.invitations.newcard;

import java.util.List;

import unnamed.BaseLayer;

public class CardPageModel extends BaseLayer {

	private String pageId;
	private String foreground;
	private String imgLoophole;
	/**
	 * Either list stays null when the parsed page had no "imgs" or "text" array; CardBaseModel
	 * writes an empty array for a null list.
	 */
	private List<CardImgModel> imgModels;
	private List<CardTxtModel> txtModels;
	
	public String getForeground() {
		return foreground;
	}
	public String getImgLoophole() {
		return imgLoophole;
	}
	public List<CardImgModel> getImgModels() {
		return imgModels;
	}
	public String getPageId() {
		return pageId;
	}
	public List<CardTxtModel> getTxtModels() {
		return txtModels;
	}
	public void setForeground(String foreground) {
		this.foreground = foreground;
	}
	public void setImgLoophole(String imgLoophole) {
		this.imgLoophole = imgLoophole;
	}
	public void setImgModels(List<CardImgModel> imgModels) {
		this.imgModels = imgModels;
	}
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
	public void setTxtModels(List<CardTxtModel> txtModels) {
		this.txtModels = txtModels;
	}
	
	
}
