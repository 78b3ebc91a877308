package com.torvara.android.model.overseaswedding;

import java.util.List;
import java.util.ArrayList;
import com.torvara.android.model.card.CouponModel;

import unnamed.BaseLayer;

public class OverseasWeddingModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private List<WeddingPriceModel> priceModels;
	private String name;
	private String book;
	private String skuContent;
	private String visa;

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

	private ArrayList<CouponModel> couponModels;

	public ArrayList<CouponModel> getCouponModels() {
		return couponModels;
	}

	private String bizName;

	public String getBizName() {
		return bizName;
	}

	private List<WeddingImageModel> imageModels;

	public List<WeddingImageModel> getImageModels() {
		return imageModels;
	}

	private String phone;

	public String getPhone() {
		return phone;
	}

	private List<String> cities;

	public List<String> getCities() {
		return cities;
	}

	private List<String> flightModels;

	public List<String> getFlightModels() {
		return flightModels;
	}

	private List<WeddingContentModel> contentModels;

	public List<WeddingContentModel> getContentModels() {
		return contentModels;
	}

	private String wapUrl;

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
