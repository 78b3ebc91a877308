/*
 * Holds the details of one case as seventeen fields, fifteen strings and two string lists, with
 * every getter declared before every setter. Nothing is validated or derived, and an unset field
 * reads as null.
 */
package com.torvara.android.model.weddingCelebration;

import java.util.List;

import unnamed.BaseLayer;

public class WeddingCelebrationCaseDetailModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * The biz* fields are set one by one; nothing here keeps bizName, bizLogo or bizScore matching
	 * bizId.
	 */
	private String bizId;
	private String bizName;
	/**
	 * images and styleTags are returned as the stored list objects, so a caller that edits a
	 * returned list edits this model's list.
	 */
	private List<String> images;
	private String name;
	private String address;
	/**
	 * bizScore and priceMin stay as text, so a caller has to parse them before comparing or doing
	 * arithmetic, and has to handle null or non-numeric values.
	 */
	private String bizScore;
	private String priceMin;
	private String subject;
	/**
	 * A plain string; nothing here checks that it is a well-formed URL.
	 */
	private String wapUrl;
	private String bizLogo;
	private String layer;
	/**
	 * seriesId, seriesName, seriesNum and seriesPriceDxl are separate strings; no member derives
	 * one from another.
	 */
	private String seriesId;
	private String seriesName;
	private String seriesNum;
	private String seriesPriceDxl;
	private List<String> styleTags;
	private String thirdCall;

	public String getBizId() {
		return bizId;
	}

	public String getBizName() {
		return bizName;
	}

	public List<String> getImages() {
		return images;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getBizScore() {
		return bizScore;
	}

	public String getPriceMin() {
		return priceMin;
	}

	public String getSubject() {
		return subject;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public String getBizLogo() {
		return bizLogo;
	}

	public String getLayer() {
		return layer;
	}

	public String getSeriesId() {
		return seriesId;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public String getSeriesNum() {
		return seriesNum;
	}

	public String getSeriesPriceDxl() {
		return seriesPriceDxl;
	}

	public List<String> getStyleTags() {
		return styleTags;
	}

	public String getThirdCall() {
		return thirdCall;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBizScore(String bizScore) {
		this.bizScore = bizScore;
	}

	public void setPriceMin(String priceMin) {
		this.priceMin = priceMin;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	public void setBizLogo(String bizLogo) {
		this.bizLogo = bizLogo;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public void setSeriesNum(String seriesNum) {
		this.seriesNum = seriesNum;
	}

	public void setSeriesPriceDxl(String seriesPriceDxl) {
		this.seriesPriceDxl = seriesPriceDxl;
	}

	public void setStyleTags(List<String> styleTags) {
		this.styleTags = styleTags;
	}

	public void setThirdCall(String thirdCall) {
		this.thirdCall = thirdCall;
	}
}
