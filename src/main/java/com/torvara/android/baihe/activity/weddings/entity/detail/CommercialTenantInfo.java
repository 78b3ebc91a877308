/*
 * Holds a merchant's detail data: descriptive text and counts, image paths and carousel slides,
 * coupons, recommended BizMode entries, related and selected package collections, and a location
 * object. Each field sits behind a getter and setter pair that only stores or returns the value.
 * The accessors do no checks or copies, so null lists stay null, and the object enforces no rule
 * between fields such as minPrice and maxPrice. The class implements neither Serializable nor
 * Parcelable, unlike several neighbouring entities.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import com.torvara.android.model.BizMode;

import java.util.List;

/**
 * 功能描述：商户信息
 */
public class CommercialTenantInfo {
    private String publicNotice;
    private String logo;
    private String dressComment;
    private String additionComment;
    /**
     * maxPrice and minPrice are ints that default to 0 when never set, so a real price of 0 cannot
     * be told apart from a missing one.
     */
    private int maxPrice;
    private List<String> bizTags;
    private String wapUrl;
    private String name;
    /**
     * The photo, dress and service counts that follow are strings rather than numbers, so they
     * must be parsed before any arithmetic.
     */
    private String photoBaseNum;
    private String photoDiskNum;
    /**
     * selectedAlbum is a flat list of SetOfItemInfo, while selectedSeries below wraps
     * ChoicenessComboItemInfo items in a ChoicenessComboInfo that carries its own total.
     */
    private List<SetOfItemInfo> selectedAlbum;
    private String viewOutdoor;
    private String viewIndoor;
    private List<String> imagesPath;
    /**
     * relatedList holds the same item type that ChoicenessComboInfo.getList returns, but as a bare
     * list with no total.
     */
    private List<ChoicenessComboItemInfo> relatedList;
    /**
     * isFavorite is a string flag, not a boolean.
     */
    private String isFavorite;
    private String bizId;
    private String brideDressNum;
    private String serviceMakeup;
    private String photoDesignNum;
    private String brandIntroduce;
    /**
     * recommend uses BizMode from the shared model package rather than a type from this detail
     * package.
     */
    private List<BizMode> recommend;
    private String servicePhotography;
    private String groomDressNum;
    private int minPrice;
    private String introduce;
    private String additionAlbum;
    private String address;
    private String content;
    /**
     * selectedSeries and relatedList are set independently, so either can be null while the other
     * is filled.
     */
    private ChoicenessComboInfo selectedSeries;
    /**
     * geohash holds a LogngitAndLatInfo object, not a string.
     */
    private LogngitAndLatInfo geohash;
    private List<SlideshowInfo> carousel;
    /**
     * coupons and carousel stay null until set; callers check for null before iterating.
     */
    private List<CouponsItemInfo> coupons;

    public String getAdditionAlbum() {
        return additionAlbum;
    }

    public String getAdditionComment() {
        return additionComment;
    }

    public String getAddress() {
        return address;
    }

    public String getBizId() {
        return bizId;
    }

    public List<String> getBizTags() {
        return bizTags;
    }

    public String getBrandIntroduce() {
        return brandIntroduce;
    }

    public String getBrideDressNum() {
        return brideDressNum;
    }

    public List<SlideshowInfo> getCarousel() {
        return carousel;
    }

    public String getContent() {
        return content;
    }

    public List<CouponsItemInfo> getCoupons() {
        return coupons;
    }

    public String getDressComment() {
        return dressComment;
    }

    public LogngitAndLatInfo getGeohash() {
        return geohash;
    }

    public String getGroomDressNum() {
        return groomDressNum;
    }

    public List<String> getImagesPath() {
        return imagesPath;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns 0 when the price was never set.
     */
    public int getMaxPrice() {
        return maxPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public String getPhotoBaseNum() {
        return photoBaseNum;
    }

    public String getPhotoDesignNum() {
        return photoDesignNum;
    }

    public String getPhotoDiskNum() {
        return photoDiskNum;
    }

    public String getPublicNotice() {
        return publicNotice;
    }

    public List<BizMode> getRecommend() {
        return recommend;
    }

    public List<ChoicenessComboItemInfo> getRelatedList() {
        return relatedList;
    }

    public List<SetOfItemInfo> getSelectedAlbum() {
        return selectedAlbum;
    }


    public ChoicenessComboInfo getSelectedSeries() {
        return selectedSeries;
    }

    public String getServiceMakeup() {
        return serviceMakeup;
    }

    public String getServicePhotography() {
        return servicePhotography;
    }

    public String getViewIndoor() {
        return viewIndoor;
    }

    public String getViewOutdoor() {
        return viewOutdoor;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setAdditionAlbum(String additionAlbum) {
        this.additionAlbum = additionAlbum;
    }

    public void setAdditionComment(String additionComment) {
        this.additionComment = additionComment;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getBizTags; the
     * other list setters behave the same way.
     */
    public void setBizTags(List<String> bizTags) {
        this.bizTags = bizTags;
    }

    public void setBrandIntroduce(String brandIntroduce) {
        this.brandIntroduce = brandIntroduce;
    }

    public void setBrideDressNum(String brideDressNum) {
        this.brideDressNum = brideDressNum;
    }

    public void setCarousel(List<SlideshowInfo> carousel) {
        this.carousel = carousel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoupons(List<CouponsItemInfo> coupons) {
        this.coupons = coupons;
    }

    public void setDressComment(String dressComment) {
        this.dressComment = dressComment;
    }

    public void setGeohash(LogngitAndLatInfo geohash) {
        this.geohash = geohash;
    }

    public void setGroomDressNum(String groomDressNum) {
        this.groomDressNum = groomDressNum;
    }

    public void setImagesPath(List<String> imagesPath) {
        this.imagesPath = imagesPath;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * No check against minPrice is made here, so maxPrice can be set below minPrice.
     */
    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoBaseNum(String photoBaseNum) {
        this.photoBaseNum = photoBaseNum;
    }

    public void setPhotoDesignNum(String photoDesignNum) {
        this.photoDesignNum = photoDesignNum;
    }

    public void setPhotoDiskNum(String photoDiskNum) {
        this.photoDiskNum = photoDiskNum;
    }

    public void setPublicNotice(String publicNotice) {
        this.publicNotice = publicNotice;
    }

    public void setRecommend(List<BizMode> recommend) {
        this.recommend = recommend;
    }

    public void setRelatedList(List<ChoicenessComboItemInfo> relatedList) {
        this.relatedList = relatedList;
    }

    public void setSelectedAlbum(List<SetOfItemInfo> selectedAlbum) {
        this.selectedAlbum = selectedAlbum;
    }

    public void setSelectedSeries(ChoicenessComboInfo selectedSeries) {
        this.selectedSeries = selectedSeries;
    }

    public void setServiceMakeup(String serviceMakeup) {
        this.serviceMakeup = serviceMakeup;
    }

    public void setServicePhotography(String servicePhotography) {
        this.servicePhotography = servicePhotography;
    }

    public void setViewIndoor(String viewIndoor) {
        this.viewIndoor = viewIndoor;
    }

    public void setViewOutdoor(String viewOutdoor) {
        this.viewOutdoor = viewOutdoor;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }
}
