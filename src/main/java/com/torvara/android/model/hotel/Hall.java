/*
 * Describes one hall as a mutable set of string fields on top of BaseLayer: identity, size, desk
 * range, pricing, stage, media and images. Values arrive either piecemeal through setters or in
 * bulk through the fourteen-argument constructor. Hotel keeps a list of these, and clone copies
 * one through BaseLayer.
 */
package com.torvara.android.model.hotel;

import java.util.List;

import unnamed.BaseLayer;

/**
 * 阐述 宴会厅
 */
public class Hall extends BaseLayer {
	/**
	 * Most string fields start as empty strings, so unset values read back as "" rather than null;
	 * nRemark, images, haveHeight and haveArea have no initializer and read back as null.
	 */
	private String nHallId = "";
	private String nName = "";
	private String characteristic = "";

	private String nImageUrl = "";
	private String nMinDeskCount = "";
	private String nMaxDeskCount = "";
	

	private String nRecommendDeskCount = "";// 推荐桌数
	private String nMinPay = "";// 最低消费
	private String nArea = "";// 面积
	private String nHeight = "";// 高度
	/**
	 * Public as well as reachable through getHavePillar and setHavePillar, so it can change
	 * without going through the setter.
	 */
	public String havePillar = "";// 是否有立柱
	/**
	 * Read through getnCloumn but written through setCloumn.
	 */
	private String nCloumn = "";// 立柱数量

	private String hasVideo = "";// 影片
	private String hasVR = "";// 720o
	private String hallVideo = "";// 影片
	private String hallVR = "";// 720
	private String nStageWidth = "";// 舞台宽度
	private String nStageHeight = "";// 舞台高度
	private String nShape = "";// 形状
	private String status = "";// 状态
	private String relation = "";
	private String nIntroduction = "";

	/**
	 * Null by default, unlike the fields above; setnRemark and the long constructor are the places
	 * that set it.
	 */
	private String nRemark;

	/**
	 * Null until setImages, which keeps the caller's list rather than copying it.
	 */
	private List<String> images;
	
	// 是否有高度
	public String haveHeight;
	
	// 是否有面积
	public String haveArea;

	/**
	 * Returns super.clone() cast to Hall. The Hall built first is only a fallback: if
	 * super.clone() or the cast throws, the stack trace is printed and that fresh Hall, holding
	 * only field defaults, is returned, so the declared CloneNotSupportedException never reaches
	 * the caller.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Hall entity = new Hall();
		try {
			entity = (Hall) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * getArea and getnArea both read nArea, and setArea and setnArea both write it, so either pair
	 * gives the same result.
	 */
	public String getArea() {
		return nArea;
	}

	public String getCharacteristic() {
		return characteristic;
	}

	public String getHallId() {
		return nHallId;
	}

	public String getHallVR() {
		return hallVR;
	}

	public String getHallVideo() {
		return hallVideo;
	}

	public String getHasVR() {
		return hasVR;
	}

	public String getHasVideo() {
		return hasVideo;
	}

	/**
	 * Returns the public field, which is null until set because it has no initializer.
	 */
	public String getHaveArea() {
		return haveArea;
	}

	public String getHaveHeight() {
		return haveHeight;
	}

	public String getHavePillar() {
		return havePillar;
	}

	public String getHeight() {
		return nHeight;
	}

	public String getImageUrl() {
		return nImageUrl;
	}

	/**
	 * Returns the stored list itself, so callers that modify it change this Hall.
	 */
	public List<String> getImages() {
		return images;
	}

	public String getMaxDeskCount() {
		return nMaxDeskCount;
	}

	public String getMinDeskCount() {
		return nMinDeskCount;
	}

	public String getMinPay() {
		return nMinPay;
	}

	public String getName() {
		return nName;
	}

	public String getRelation() {
		return relation;
	}

	public String getShape() {
		return nShape;
	}

	public String getStageHeight() {
		return nStageHeight;
	}

	public String getStageWidth() {
		return nStageWidth;
	}

	public String getStatus() {
		return status;
	}

	public String getnArea() {
		return nArea;
	}

	public String getnCloumn() {
		return nCloumn;
	}

	public String getnIntroduction() {
		return nIntroduction;
	}

	public String getnRecommendDeskCount() {
		return nRecommendDeskCount;
	}

	public String getnRemark() {
		return nRemark;
	}

	public void setArea(String nArea) {
		this.nArea = nArea;
	}

	public void setCharacteristic(String characteristic) {
		this.characteristic = characteristic;
	}

	public void setCloumn(String nCloumn) {
		this.nCloumn = nCloumn;
	}

	public void setHallId(String nHallId) {
		this.nHallId = nHallId;
	}

	public void setHallVR(String hallVR) {
		this.hallVR = hallVR;
	}

	public void setHallVideo(String hallVideo) {
		this.hallVideo = hallVideo;
	}

	public void setHasVR(String hasVR) {
		this.hasVR = hasVR;
	}

	public void setHasVideo(String hasVideo) {
		this.hasVideo = hasVideo;
	}

	public void setHaveArea(String haveArea) {
		this.haveArea = haveArea;
	}

	public void setHaveHeight(String haveHeight) {
		this.haveHeight = haveHeight;
	}

	public void setHavePillar(String havePillar) {
		this.havePillar = havePillar;
	}

	public void setHeight(String nHeight) {
		this.nHeight = nHeight;
	}

	public void setImageUrl(String nImageUrl) {
		this.nImageUrl = nImageUrl;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setMaxDeskCount(String nMaxDeskCount) {
		this.nMaxDeskCount = nMaxDeskCount;
	}

	public void setMinDeskCount(String nMinDeskCount) {
		this.nMinDeskCount = nMinDeskCount;
	}

	public void setMinPay(String nMinPay) {
		this.nMinPay = nMinPay;
	}

	public void setName(String nName) {
		this.nName = nName;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public void setShape(String nShape) {
		this.nShape = nShape;
	}

	public void setStageHeight(String nStageHeight) {
		this.nStageHeight = nStageHeight;
	}

	public void setStageWidth(String nStageWidth) {
		this.nStageWidth = nStageWidth;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setnArea(String nArea) {
		this.nArea = nArea;
	}

	public void setnIntroduction(String nIntroduction) {
		this.nIntroduction = nIntroduction;
	}

	public void setnRecommendDeskCount(String nRecommendDeskCount) {
		this.nRecommendDeskCount = nRecommendDeskCount;
	}

	public void setnRemark(String nRemark) {
		this.nRemark = nRemark;
	}

	/**
	 * Leaves every field at its declared default for setters to fill in.
	 */
	public Hall() {

	}
	/**
	 * Sets fourteen fields in one call; characteristic, status, relation, the media fields, the
	 * recommended desk count, images and the have* fields keep their defaults. All arguments are
	 * strings, so a swap in order still compiles.
	 */
	public Hall(String nHallId, String nName, String nIntroduction,
			String nImageUrl, String nMinDeskCount, String nMaxDeskCount,
			String nHeight, String nCloumn, String nStageWidth,
			String nStageHeight, String nRemark, String nArea, String nMinPay,
			String nShape) {

		// Arguments are stored as given, so a null argument replaces the empty-string default with
		// null.
		this.nHallId = nHallId;
		this.nName = nName;
		this.nIntroduction = nIntroduction;
		this.nImageUrl = nImageUrl;

		this.nMinDeskCount = nMinDeskCount;
		this.nMaxDeskCount = nMaxDeskCount;
		this.nHeight = nHeight;
		this.nCloumn = nCloumn;
		this.nStageWidth = nStageWidth;
		this.nStageHeight = nStageHeight;
		this.nRemark = nRemark;
		this.nArea = nArea;
		this.nMinPay = nMinPay;
		this.nShape = nShape;

	}

}
