/*
 * Holds one overseas wedding product: name, booking and visa text, SKU content, business name,
 * phone, web URL, and lists of prices, images, content sections, coupons, cities and flights. The
 * WeddingPriceModel, WeddingImageModel and WeddingContentModel types from this package fill those
 * lists, and content sections carry their own image lists in turn.
 */
package com.torvara.android.model.overseaswedding;

import com.torvara.android.model.card.CouponModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseLayer;

public class OverseasWeddingModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * Each list setter stores the list reference it gets, and each getter hands back that same
	 * list, so a caller that edits a returned list changes this model.
	 */
	private List<WeddingPriceModel> priceModels;
	private String name;
	private String book;
	private String skuContent;
	private String visa;
	/**
	 * Uses the CouponModel imported from the card package, not the pay package's CouponModel, and
	 * is typed ArrayList where the other lists are List.
	 */
	private ArrayList<CouponModel> couponModels;
	private String bizName;
	private List<WeddingImageModel> imageModels;
	private String phone;
	private List<String> cities;
	/**
	 * flightModels holds plain Strings, not model objects, as does cities.
	 */
	private List<String> flightModels;
	private List<WeddingContentModel> contentModels;
	private String wapUrl;

	public List<WeddingPriceModel> getPriceModels() {
		return priceModels;
	}

	public String getName() {
		return name;
	}

	public String getBook() {
		return book;
	}

	public String getSkuContent() {
		return skuContent;
	}

	public String getVisa() {
		return visa;
	}

	public ArrayList<CouponModel> getCouponModels() {
		return couponModels;
	}

	public String getBizName() {
		return bizName;
	}

	public List<WeddingImageModel> getImageModels() {
		return imageModels;
	}

	public String getPhone() {
		return phone;
	}

	public List<String> getCities() {
		return cities;
	}

	public List<String> getFlightModels() {
		return flightModels;
	}

	public List<WeddingContentModel> getContentModels() {
		return contentModels;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setPriceModels(List<WeddingPriceModel> priceModels) {
		this.priceModels = priceModels;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBook(String book) {
		this.book = book;
	}

	public void setSkuContent(String skuContent) {
		this.skuContent = skuContent;
	}

	public void setVisa(String visa) {
		this.visa = visa;
	}

	public void setCouponModels(ArrayList<CouponModel> couponModels) {
		this.couponModels = couponModels;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public void setImageModels(List<WeddingImageModel> imageModels) {
		this.imageModels = imageModels;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCities(List<String> cities) {
		this.cities = cities;
	}

	public void setFlightModels(List<String> flightModels) {
		this.flightModels = flightModels;
	}

	public void setContentModels(List<WeddingContentModel> contentModels) {
		this.contentModels = contentModels;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}
}
