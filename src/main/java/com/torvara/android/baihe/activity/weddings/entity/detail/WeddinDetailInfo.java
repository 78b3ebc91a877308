/*
 * Mutable bean for one goods detail record combining product facts, pricing, counts, shop contact
 * data and related collections behind plain getters and setters. The accessors only store and
 * return references, with no validation, copying or defaults, so every String or list reads null
 * until it is set. Most scalar values are Strings; only groomDressNum, price and brideDressNum are
 * ints. Nested collections point at album, related-item, product and coupon types, and shopInfo
 * holds one nested shop object.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import java.io.Serializable;
import java.util.List;

public class WeddinDetailInfo implements Serializable{
   private String dressDomain;
   /**
    * Price and count values such as this one are Strings, so any comparison or arithmetic needs
    * parsing and a null check first.
    */
   private String marketPrice;
   private String reviewCount;
   private String photoDesignNum;
   private String reviewMain;
   private String salesNum;
   private String description;
   private String additionAlbum;
   private String photoBaseNum;
   private String servicePhotography;
   private String photoComment;
   private String additionTable;
   private String priceType;
   private String photoDiskNum;
   private String viewIndoor;
   /**
    * The is_team fields are kept as Strings, not booleans; callers compare the text and must
    * handle null when the value is absent.
    */
   private String is_teamVideo;
   private String isCollected;
   private String is_teamPhoto;
   /**
    * Package-private rather than private, so classes in this package can read or write it directly
    * as well as through getIsFavorite and setIsFavorite.
    */
   String isFavorite;
   private String content;
   private String shopAppLayer;
   private String photoDuration;
   private String dressComment;
   private String viewOutdoor;
   private String is_teamMakeup;
   private String priceOpen;
   private String cover;
   private String shopLogo;
   private String serviceMakeup;
   private String additionComment;
   private String is_teamHost;
   private String additionPhotoframe;
   private String shopTelNum;
   private String additionDiaplayRack;
   private String shopBizAlbumNum;
   private String goodsId;
   private String shopGoodsNum;
   /**
    * Starts with a capital letter, unlike the other fields; setImgText assigns it without this.
    * because its parameter name differs in case.
    */
   private String ImgText;
   private String name;
   private String shopAddress;
   private String wapUrl;
   /**
    * The three int fields default to 0 when never set, so a stored 0 cannot be told apart from a
    * missing value.
    */
   private int groomDressNum;
   private int price;
   private int brideDressNum;
   /**
    * List fields hold whatever reference the setter was given and stay null until set; getters
    * hand back that same list, so edits through it change this object.
    */
   private List<AlbumInfo> albums;
   private List<ChoicenessComboItemInfo> relatedList;
   private List<ProductInfo> product;
   private List<CouponsItemInfo> coupons;
   /**
    * Single nested object, null until setShopInfo is called.
    */
   private ShopInfo shopInfo;
   /**图片详情*/
   private List<String> contentPath;
/**
 * Each getter below returns its field as stored, and each setter overwrites it, accepting null and
 * applying no checks.
 */
public String getDressDomain() {
	return dressDomain;
}
public void setDressDomain(String dressDomain) {
	this.dressDomain = dressDomain;
}
public String getMarketPrice() {
	return marketPrice;
}
public void setMarketPrice(String marketPrice) {
	this.marketPrice = marketPrice;
}
public String getReviewCount() {
	return reviewCount;
}
public void setReviewCount(String reviewCount) {
	this.reviewCount = reviewCount;
}
public String getPhotoDesignNum() {
	return photoDesignNum;
}
public void setPhotoDesignNum(String photoDesignNum) {
	this.photoDesignNum = photoDesignNum;
}
public String getReviewMain() {
	return reviewMain;
}
public void setReviewMain(String reviewMain) {
	this.reviewMain = reviewMain;
}
public String getSalesNum() {
	return salesNum;
}
public void setSalesNum(String salesNum) {
	this.salesNum = salesNum;
}
public String getDescription() {
	return description;
}
public void setDescription(String description) {
	this.description = description;
}
public String getAdditionAlbum() {
	return additionAlbum;
}
public void setAdditionAlbum(String additionAlbum) {
	this.additionAlbum = additionAlbum;
}
public String getPhotoBaseNum() {
	return photoBaseNum;
}
public void setPhotoBaseNum(String photoBaseNum) {
	this.photoBaseNum = photoBaseNum;
}
public String getServicePhotography() {
	return servicePhotography;
}
public void setServicePhotography(String servicePhotography) {
	this.servicePhotography = servicePhotography;
}
public String getPhotoComment() {
	return photoComment;
}
public void setPhotoComment(String photoComment) {
	this.photoComment = photoComment;
}
public String getAdditionTable() {
	return additionTable;
}
public void setAdditionTable(String additionTable) {
	this.additionTable = additionTable;
}
public String getPriceType() {
	return priceType;
}
public void setPriceType(String priceType) {
	this.priceType = priceType;
}
public String getPhotoDiskNum() {
	return photoDiskNum;
}
public void setPhotoDiskNum(String photoDiskNum) {
	this.photoDiskNum = photoDiskNum;
}
public String getViewIndoor() {
	return viewIndoor;
}
public void setViewIndoor(String viewIndoor) {
	this.viewIndoor = viewIndoor;
}
/**
 * Accessor names keep the field's underscore form, so renaming an is_team field means renaming
 * both of its accessors too.
 */
public String getIs_teamVideo() {
	return is_teamVideo;
}
public void setIs_teamVideo(String is_teamVideo) {
	this.is_teamVideo = is_teamVideo;
}
public String getIsCollected() {
	return isCollected;
}
public void setIsCollected(String isCollected) {
	this.isCollected = isCollected;
}
public String getIs_teamPhoto() {
	return is_teamPhoto;
}
public void setIs_teamPhoto(String is_teamPhoto) {
	this.is_teamPhoto = is_teamPhoto;
}
/**
 * Returns the package-visible field, so a value written directly by same-package code shows up
 * here.
 */
public String getIsFavorite() {
	return isFavorite;
}
public void setIsFavorite(String isFavorite) {
	this.isFavorite = isFavorite;
}
public String getContent() {
	return content;
}
public void setContent(String content) {
	this.content = content;
}
public String getShopAppLayer() {
	return shopAppLayer;
}
public void setShopAppLayer(String shopAppLayer) {
	this.shopAppLayer = shopAppLayer;
}
public String getPhotoDuration() {
	return photoDuration;
}
public void setPhotoDuration(String photoDuration) {
	this.photoDuration = photoDuration;
}
public String getDressComment() {
	return dressComment;
}
public void setDressComment(String dressComment) {
	this.dressComment = dressComment;
}
public String getViewOutdoor() {
	return viewOutdoor;
}
public void setViewOutdoor(String viewOutdoor) {
	this.viewOutdoor = viewOutdoor;
}
public String getIs_teamMakeup() {
	return is_teamMakeup;
}
public void setIs_teamMakeup(String is_teamMakeup) {
	this.is_teamMakeup = is_teamMakeup;
}
public String getPriceOpen() {
	return priceOpen;
}
public void setPriceOpen(String priceOpen) {
	this.priceOpen = priceOpen;
}
public String getCover() {
	return cover;
}
public void setCover(String cover) {
	this.cover = cover;
}
public String getShopLogo() {
	return shopLogo;
}
public void setShopLogo(String shopLogo) {
	this.shopLogo = shopLogo;
}
public String getServiceMakeup() {
	return serviceMakeup;
}
public void setServiceMakeup(String serviceMakeup) {
	this.serviceMakeup = serviceMakeup;
}
public String getAdditionComment() {
	return additionComment;
}
public void setAdditionComment(String additionComment) {
	this.additionComment = additionComment;
}
public String getIs_teamHost() {
	return is_teamHost;
}
public void setIs_teamHost(String is_teamHost) {
	this.is_teamHost = is_teamHost;
}
public String getAdditionPhotoframe() {
	return additionPhotoframe;
}
public void setAdditionPhotoframe(String additionPhotoframe) {
	this.additionPhotoframe = additionPhotoframe;
}
public String getShopTelNum() {
	return shopTelNum;
}
public void setShopTelNum(String shopTelNum) {
	this.shopTelNum = shopTelNum;
}
public String getAdditionDiaplayRack() {
	return additionDiaplayRack;
}
public void setAdditionDiaplayRack(String additionDiaplayRack) {
	this.additionDiaplayRack = additionDiaplayRack;
}
public String getShopBizAlbumNum() {
	return shopBizAlbumNum;
}
public void setShopBizAlbumNum(String shopBizAlbumNum) {
	this.shopBizAlbumNum = shopBizAlbumNum;
}
public String getGoodsId() {
	return goodsId;
}
public void setGoodsId(String goodsId) {
	this.goodsId = goodsId;
}
public String getShopGoodsNum() {
	return shopGoodsNum;
}
public void setShopGoodsNum(String shopGoodsNum) {
	this.shopGoodsNum = shopGoodsNum;
}
public String getImgText() {
	return ImgText;
}
public void setImgText(String imgText) {
	ImgText = imgText;
}
public String getName() {
	return name;
}
public void setName(String name) {
	this.name = name;
}
public String getShopAddress() {
	return shopAddress;
}
public void setShopAddress(String shopAddress) {
	this.shopAddress = shopAddress;
}
public String getWapUrl() {
	return wapUrl;
}
public void setWapUrl(String wapUrl) {
	this.wapUrl = wapUrl;
}
public int getGroomDressNum() {
	return groomDressNum;
}
public void setGroomDressNum(int groomDressNum) {
	this.groomDressNum = groomDressNum;
}
/**
 * Returns the int price, which is 0 whenever no price has been set, while marketPrice stays a
 * String.
 */
public int getPrice() {
	return price;
}
public void setPrice(int price) {
	this.price = price;
}
public int getBrideDressNum() {
	return brideDressNum;
}
public void setBrideDressNum(int brideDressNum) {
	this.brideDressNum = brideDressNum;
}
/**
 * carousel is declared further down, after its accessors; Java allows a field declaration anywhere
 * in the class body, so these compile as written.
 */
public List<String> getCarousel() {
	return carousel;
}
public void setCarousel(List<String> carousel) {
	this.carousel = carousel;
}
/**
 * List of strings that stays null until setCarousel runs.
 */
private List<String> carousel;
public List<AlbumInfo> getAlbums() {
	return albums;
}
public void setAlbums(List<AlbumInfo> albums) {
	this.albums = albums;
}
public List<ChoicenessComboItemInfo> getRelatedList() {
	return relatedList;
}
public void setRelatedList(List<ChoicenessComboItemInfo> relatedList) {
	this.relatedList = relatedList;
}
/**
 * Named after the singular field product, though it returns a whole list of ProductInfo.
 */
public List<ProductInfo> getProduct() {
	return product;
}
public void setProduct(List<ProductInfo> product) {
	this.product = product;
}
public List<CouponsItemInfo> getCoupons() {
	return coupons;
}
public void setCoupons(List<CouponsItemInfo> coupons) {
	this.coupons = coupons;
}
/**
 * Returns the stored list as is, null when setContentPath was never called.
 */
public List<String> getContentPath() {
	return contentPath;
}
public void setContentPath(List<String> contentPath) {
	this.contentPath = contentPath;
}
/**
 * imagesPath, like carousel, is declared after its accessors.
 */
public List<String> getImagesPath() {
	return imagesPath;
}
public void setImagesPath(List<String> imagesPath) {
	this.imagesPath = imagesPath;
}
/**
 * Another list of strings, null until setImagesPath is called; it is kept apart from contentPath
 * and carousel although all three share the type List<String>.
 */
private List<String> imagesPath;
public ShopInfo getShopInfo() {
	return shopInfo;
}
/**
 * Replaces the nested shop object reference; passing null clears it.
 */
public void setShopInfo(ShopInfo shopInfo) {
	this.shopInfo = shopInfo;
}
   
}
