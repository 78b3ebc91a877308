/*
 * Describes one hotel as a mutable bean on top of BaseLayer, holding location, pricing, promotion
 * flags and texts, tags and media alongside a list of Hall objects. Halls are added one at a time
 * through addHall into the list created with the object, or the whole list is replaced through
 * setHalls. menus, qualityTags and promotions start null and must be set before use. Collection
 * getters hand back the stored lists themselves, so callers share this hotel's state.
 */
package com.torvara.android.model.hotel;

import com.torvara.android.model.more.City;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.BaseLayer;

/**
 * 阐述 酒店
 */
public class Hotel extends BaseLayer {

	/**
	 * Explicit version number used by Java serialization when this type is serialized.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setmCity, while most string fields default to empty strings.
	 */
	private City mCity;
	/**
	 * Protected, so subclasses and classes in this package can read or write it directly as well
	 * as through setHotelId.
	 */
	protected String nHotelId = "";
	private String nHotelUrl = "";
	private String trading = "";
	private String nHotelName = "";
	private String nType = "";// 类别

	private String region = "";
	private String nAddress = "";
	private String nParking = "";
	private String longitude = "";
	private String latitude = "";
	private String nImageUrl = "";

	/**
	 * Public, so it can be written directly as well as through setScore; getScore returns
	 * whichever value was stored last.
	 */
	public String nScore = "";
	private String nMinPrice = "";
	private String nMaxPrice = "";
	private String nMinDeskCount = "";
	private String nMaxDeskCount = "";
	private String nSubway = "";
	private String nBus = "";
	private String nRemark = "";

	/**
	 * Starts as an empty list so addHall works on a new Hotel without setHalls.
	 */
	private ArrayList<Hall> halls = new ArrayList<Hall>();// 厅

	/**
	 * Null until setMenus, so getMenus can return null.
	 */
	private ArrayList<Menu> menus;// 菜单
	/**
	 * All six flags default to false; the first four use isHas and setHas accessors, while bHasCu
	 * and bHasFu use isbHas and setbHas.
	 */
	private boolean bHasYouhui = false;
	private boolean bHasGift = false;
	private boolean bHasArrival = false;
	private boolean bHasFu = false;
	private boolean bHasCard = false;
	private boolean bHasCu = false;

	private String cardText = "";
	private String couponText = "";

	private String gift_text = "";// 礼品
	private String arrival_text = "";

	private String images_num = "";// 图片数量

	private String payTxt = "";// 支付文字

	private String thridCall = "";// 第三方呼叫的

	/**
	 * Null until setQualityTags, unlike hotelTags and images, which start as empty lists.
	 */
	private List<String> qualityTags;// 酒店品质标签

	private String isFavorite = ""; // 是否已收藏该酒店
	/**
	 * Kept separate from bizActivityModels, and nothing here keeps the two lists in step.
	 */
	private ArrayList<String> bizActivityIcons = new ArrayList<String>();// 商家活动图标路径
	private ArrayList<BizActivityModel> bizActivityModels = new ArrayList<BizActivityModel>();// 商家活动

	private String layer = "";// 楼层

	private String hasVideo = "";// 影片

	private String hasVR = "";// 720o

	private List<String> hotelTags = new ArrayList<String>();// 酒店标签

	private String isAdvertisement = ""; // 是否为广告

	private List<String> images = new ArrayList<String>();// image的列表

	/**
	 * Public and null by default, with no accessors, so only direct writes to the field fill it.
	 */
	public JSONArray promotions = null;

	/**
	 * Appends to whatever list halls currently holds: after setHalls the caller's list receives
	 * the hall, and after setHalls(null) this call throws NullPointerException. Duplicate and null
	 * entries are accepted.
	 */
	public void addHall(Hall entity) {
		halls.add(entity);
	}

	/**
	 * Same pattern as Hall.clone: returns super.clone() cast to Hotel, or, if that throws, prints
	 * the stack trace and returns a new Hotel holding only field defaults. Whether the copy shares
	 * halls and other lists depends on BaseLayer's clone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Hotel entity = new Hotel();
		try {
			entity = (Hotel) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	public String getAddress() {
		return nAddress;
	}

	public String getArrival_text() {
		return arrival_text;
	}

	public ArrayList<String> getBizActivityIcons() {
		return bizActivityIcons;
	}

	public ArrayList<BizActivityModel> getBizActivityModels() {
		return bizActivityModels;
	}

	public String getBus() {
		return nBus;
	}

	public String getCardText() {
		return cardText;
	}

	public String getCouponText() {
		return couponText;
	}

	public String getGift_text() {
		return gift_text;
	}

	/**
	 * Returns the live list that addHall appends to, so changes made through it affect this hotel.
	 */
	public ArrayList<Hall> getHalls() {

		return halls;

	}

	public String getHasVR() {
		return hasVR;
	}

	public String getHasVideo() {
		return hasVideo;
	}

	public String getHotelId() {
		return nHotelId;
	}

	public String getHotelName() {
		return nHotelName;
	}

	public List<String> getHotelTags() {
		return hotelTags;
	}

	public String getHotelUrl() {
		return nHotelUrl;
	}

	public String getImageUrl() {
		return nImageUrl;
	}

	/**
	 * Live list, as with getHalls; setImages replaces it with the caller's list without copying.
	 */
	public List<String> getImages() {
		return images;
	}

	public String getImages_num() {
		return images_num;
	}

	public String getIsAdvertisement() {
		return isAdvertisement;
	}

	public String getIsFavorite() {
		return isFavorite;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLayer() {
		return layer;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMaxDeskCount() {
		return nMaxDeskCount;
	}

	public String getMaxPrice() {
		return nMaxPrice;
	}

	public ArrayList<Menu> getMenus() {
		return menus;
	}

	public String getMinDeskCount() {
		return nMinDeskCount;
	}

	public String getMinPrice() {
		return nMinPrice;
	}

	public String getParking() {
		return nParking;
	}

	public String getPayTxt() {
		return payTxt;
	}

	public List<String> getQualityTags() {
		return qualityTags;
	}

	public String getRegion() {
		return region;
	}

	public String getRemark() {
		return nRemark;
	}

	/**
	 * Returns nScore, which may also have been set directly through the public field.
	 */
	public String getScore() {
		return nScore;
	}

	public String getSubway() {
		return nSubway;
	}

	public String getThridCall() {
		return thridCall;
	}

	public String getTrading() {
		return trading;
	}

	public String getType() {
		return nType;
	}

	public City getmCity() {
		return mCity;
	}

	/**
	 * Flag getters report only what the setters stored; none is derived from the matching text
	 * fields such as arrival_text or cardText.
	 */
	public boolean isHasArrival() {
		return bHasArrival;
	}

	public boolean isHasCard() {
		return bHasCard;
	}

	public boolean isHasGift() {
		return bHasGift;
	}

	public boolean isHasYouhui() {
		return bHasYouhui;
	}

	public boolean isbHasCu() {
		return bHasCu;
	}

	public boolean isbHasFu() {
		return bHasFu;
	}

	public void setAddress(String nAddress) {
		this.nAddress = nAddress;
	}

	public void setArrival_text(String arrival_text) {
		this.arrival_text = arrival_text;
	}

	public void setBizActivityIcons(ArrayList<String> bizActivityIcons) {
		this.bizActivityIcons = bizActivityIcons;
	}

	public void setBizActivityModels(
			ArrayList<BizActivityModel> bizActivityModels) {
		this.bizActivityModels = bizActivityModels;
	}

	public void setBus(String nBus) {
		this.nBus = nBus;
	}

	public void setCardText(String cardText) {
		this.cardText = cardText;
	}

	public void setCouponText(String couponText) {
		this.couponText = couponText;
	}

	public void setGift_text(String gift_text) {
		this.gift_text = gift_text;
	}

	/**
	 * Replaces the list rather than merging, so halls added earlier through addHall are dropped,
	 * and a null argument makes later addHall calls fail.
	 */
	public void setHalls(ArrayList<Hall> halls) {
		this.halls = halls;
	}

	public void setHasArrival(boolean bHasArrival) {
		this.bHasArrival = bHasArrival;
	}

	public void setHasCard(boolean bHasCard) {
		this.bHasCard = bHasCard;
	}

	public void setHasGift(boolean bHasGift) {
		this.bHasGift = bHasGift;
	}

	public void setHasVR(String hasVR) {
		this.hasVR = hasVR;
	}

	public void setHasVideo(String hasVideo) {
		this.hasVideo = hasVideo;
	}

	public void setHasYouhui(boolean bHasYouhui) {
		this.bHasYouhui = bHasYouhui;
	}

	public void setHotelId(String nHotelId) {
		this.nHotelId = nHotelId;
	}

	public void setHotelName(String nHotelName) {
		this.nHotelName = nHotelName;
	}

	/**
	 * Stores the given list as is; passing null makes getHotelTags return null instead of the
	 * initial empty list.
	 */
	public void setHotelTags(List<String> hotelTags) {
		this.hotelTags = hotelTags;
	}

	public void setHotelUrl(String nHotelUrl) {
		this.nHotelUrl = nHotelUrl;
	}

	public void setImageUrl(String nImageUrl) {
		this.nImageUrl = nImageUrl;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setImages_num(String images_num) {
		this.images_num = images_num;
	}

	public void setIsAdvertisement(String isAdvertisement) {
		this.isAdvertisement = isAdvertisement;
	}

	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMaxDeskCount(String nMaxDeskCount) {
		this.nMaxDeskCount = nMaxDeskCount;
	}

	public void setMaxPrice(String nMaxPrice) {
		this.nMaxPrice = nMaxPrice;
	}

	public void setMenus(ArrayList<Menu> menus) {
		this.menus = menus;
	}

	public void setMinDeskCount(String nMinDeskCount) {
		this.nMinDeskCount = nMinDeskCount;
	}

	public void setMinPrice(String nMinPrice) {
		this.nMinPrice = nMinPrice;
	}

	public void setParking(String nParking) {
		this.nParking = nParking;
	}

	public void setPayTxt(String payTxt) {
		this.payTxt = payTxt;
	}

	public void setQualityTags(List<String> qualityTags) {
		this.qualityTags = qualityTags;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRemark(String nRemark) {
		this.nRemark = nRemark;
	}

	public void setScore(String nScore) {
		this.nScore = nScore;
	}

	public void setSubway(String nSubway) {
		this.nSubway = nSubway;
	}

	public void setThridCall(String thridCall) {
		this.thridCall = thridCall;
	}

	public void setTrading(String trading) {
		this.trading = trading;
	}

	public void setType(String nType) {
		this.nType = nType;
	}

	public void setbHasCu(boolean bHasCu) {
		this.bHasCu = bHasCu;
	}

	public void setbHasFu(boolean bHasFu) {
		this.bHasFu = bHasFu;
	}

	public void setmCity(City mCity) {
		this.mCity = mCity;
	}

}
