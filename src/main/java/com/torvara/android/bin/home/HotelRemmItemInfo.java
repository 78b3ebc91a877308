/*
 * Holds one recommended package entry: identity, display text, price and seating, shop details and
 * flags, plus an optional ShopInfo object. Every value except features and shopInfo is a string,
 * and the class does no parsing or validation. Numeric fields such as price or salesNum must
 * therefore be converted by the caller.
 */
package com.torvara.android.bin.home;

import com.torvara.android.baihe.activity.weddings.entity.detail.ShopInfo;

import java.util.List;

/**
 * 酒店推荐对象
 * 
 *
 */
public class HotelRemmItemInfo {


	/**
	 * 
	 * 单模块商家基本信息
	 *id id 套餐ID 
name 名称 
price 价格 
desk 桌围 
cover 封面图 
region 所在地区 
shopName 商家名称 
shopId 商家ID 
salesNum 销量 
hasVR 1为有
hasVideo 1为有 
cornerMark 角标文 
advertFlag 广告标识字 
recommendFlag 推荐标识字 
features 特色 
type 来源
	 */
	
	private String id;
	private String name;
	/**
	 * Kept as text, so sorting or arithmetic needs parsing by the caller, and that parsing fails
	 * on null or non-numeric content.
	 */
	private String price;
	private String desk;
	private String cover;
	private String region;
	private String shopName;
	/**
	 * shopId and shopName are set independently of shopInfo, and this class does not keep them in
	 * step.
	 */
	private String shopId;
	private String salesNum;
	/**
	 * Per the note above, "1" means present. As a string it must be compared with equals, and null
	 * or any other text is left for the caller to interpret.
	 */
	private String hasVR;
	private String hasVideo;
	private String cornerMark;
	private String advertFlag;
	private String recommendFlag;
	/**
	 * The setter stores the caller's list reference directly, so later changes to that list show
	 * through getFeatures.
	 */
	private List<String> features;
	private String type;
	/**
	 * Not in the note above; it is null until setShopInfo is called.
	 */
	private ShopInfo shopInfo;
	
	
	
	
	public ShopInfo getShopInfo() {
		return shopInfo;
	}
	public void setShopInfo(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPrice() {
		return price;
	}
	public String getDesk() {
		return desk;
	}
	public String getCover() {
		return cover;
	}
	public String getRegion() {
		return region;
	}
	public String getShopName() {
		return shopName;
	}
	public String getShopId() {
		return shopId;
	}
	public String getSalesNum() {
		return salesNum;
	}
	public String getHasVR() {
		return hasVR;
	}
	public String getHasVideo() {
		return hasVideo;
	}
	public String getCornerMark() {
		return cornerMark;
	}
	public String getAdvertFlag() {
		return advertFlag;
	}
	public String getRecommendFlag() {
		return recommendFlag;
	}
	public List<String> getFeatures() {
		return features;
	}
	public String getType() {
		return type;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setDesk(String desk) {
		this.desk = desk;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public void setSalesNum(String salesNum) {
		this.salesNum = salesNum;
	}
	public void setHasVR(String hasVR) {
		this.hasVR = hasVR;
	}
	public void setHasVideo(String hasVideo) {
		this.hasVideo = hasVideo;
	}
	public void setCornerMark(String cornerMark) {
		this.cornerMark = cornerMark;
	}
	public void setAdvertFlag(String advertFlag) {
		this.advertFlag = advertFlag;
	}
	public void setRecommendFlag(String recommendFlag) {
		this.recommendFlag = recommendFlag;
	}
	public void setFeatures(List<String> features) {
		this.features = features;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	

}
