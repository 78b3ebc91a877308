/*
 * Holds the data shown on one hotel detail page as plain fields with getters and setters. It
 * implements HotelDetailResult, so a caller can reset it through clean(key) and then read
 * isNeedReloadCacheData to learn that the content is stale. clean resets most fields to empty
 * strings, false or new empty lists, and it leaves several others untouched. getCity falls back to
 * AppEnvironment.getCurrentCity when no usable City has been set. save has an empty body and
 * verifyCacheImportData always returns false. The bean is Serializable, but promotions is
 * transient and is dropped when it is serialized.
 */
package com.torvara.android.cachebean;

import android.text.TextUtils;

import com.torvara.android.model.card.CouponModel;
import com.torvara.android.model.hotel.BizActivityModel;
import com.torvara.android.model.hotel.Hall;
import com.torvara.android.model.hotel.Hotel;
import com.torvara.android.model.hotel.HotelComment;
import com.torvara.android.model.hotel.Image;
import com.torvara.android.model.hotel.Menu;
import com.torvara.android.model.more.City;
import com.torvara.android.model.wedding.WeddingActivitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.AppEnvironment;
import unnamed.HotelDetailResult;

public class HotelDetailCacheBean implements HotelDetailResult,Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Starts as "" and is not reset by clean, so it keeps its last value after a reset.
	 */
	private String arrival_text = "";
	
    private String appointment_date = "";
    
    /**
     * This is a field, not a method. It starts as null and is read through getGetCouponText. It is
     * separate from couponText, which getCouponText() returns.
     */
    private String getCouponText;
    
    /**
     * These six public fields have no accessors and no initializer, so they are null until
     * assigned, and clean does not reset them.
     */
    public String openFeeFlag;  //开席是否必选  1:必选， 0:可选
    public String openFeeDesc;
    public String serviceFeeFlag; //服务费是否必选  1:必选， 0:可选
    public String serviceFeeDesc;
    public String entryFeeFlag; //入场费是否必选  1:必选， 0:可选
    public String entryFeeDesc;
    
    /**
     * Null by default, and clean does not reset it, so callers must check for null before
     * iterating.
     */
    public List<String> features = null;
    
    /**
     * Transient fields are skipped by Java serialization, so after a serialized bean is read back
     * this is null, whatever it held before.
     */
    public transient JSONArray promotions = null;
    
    /**
     * 是否需要重新加载或读取缓存
     */
	private boolean isNeedReloadCacheData = false;
	
    /**
     * The key argument is ignored. Lists are replaced with new instances rather than cleared, so a
     * list a caller fetched earlier keeps its old contents. Fields not assigned here, such as the
     * flag strings, coordinates, cover images, City, video and VR fields, coupon models, comment
     * counts and activity lists, keep their values.
     */
    @Override
    public void clean(String key){
    	 nHotelId = "";
		 nDetailContent =""; 
		 nHotelUrl ="";
		 nHotelName ="";
		 nType ="";
		 nCity ="";
		 region ="";
		 region_url ="";
		 nAddress ="";
		 nCoverImageUrl ="";
		 nScore ="";
		 nMinPrice ="";
		 nMaxPrice ="";
		 totalRate ="";
		 nMinDeskCount ="";
		 nMaxDeskCount ="";
		 nRemark ="";
		 menu_count ="";
		 hall_count ="";
		 specialCallTypeSupported = false;
		 third_call ="";
		 extensionNumber ="";
		 menus = new ArrayList<Menu>();
		 halls = new ArrayList<Hall>();
		 imageList = new ArrayList<Image>();
		 closeComment = false;	       
		 appointment_date="";
		 commentList=new ArrayList<HotelComment>();
		 bizActivityIcons=new ArrayList<String>();
		 bizActivityModels=new ArrayList<BizActivityModel>();
		 recommendHotels = new ArrayList<Hotel>();
         // Fresh objects rather than null, so getHotelComment and getUserComment return a non-null
         // value after clean unless a setter later stores null.
         hotelComment = new HotelComment();
         userComment = new HotelComment();
         is_recommend = "";
         coupon_url="";
         coupon_status=false;
         cardId="";
         
         // This runs last, after every reset, so that anyone polling isNeedReloadCacheData sees
         // true only once the bean is actually empty.
         setNeedReloadCacheData(true);

     }
	
	/**
	 * 酒店id
	 */
	private String nHotelId ="";
	/**
	 * 酒店名称
	 */
	private String nHotelName ="";
	/**
	 * 酒店官网
	 */
	private String nHotelUrl ="";
	/**
	 * 类别
	 */
	private String nType="";
	/**
	 * 城市
	 */
	private String nCity ="";
	/**
	 * 地址
	 */
	private String nAddress ="";
	
	/**
	 * 区域
	 */
	private String region="";
	/**
	 * 区域url
	 */
	private String region_url="";
	/**
	 * 是否有活动
	 */
	private String bHasEvent ="";
	/**
	 * 是否有礼品
	 */
	private String bHasGift ="";
	/**
	 * 是否有会员卡
	 */
	private String bHasCard ="";
	/**
	 * 是否有送到礼
	 */
	private String bArrivalGift ="";
	/**
	 * 是否收藏
	 */
	private String bFavorite ="";

	/**
	 * 经度
	 */
	private String longitude ="";

	/**
	 * 纬度
	 */
	private String latitude ="";

	/**
	 * 封面图片URL
	 */
	private String nCoverImageUrl ="";
	
	/**
	 * 封面大图
	 */
	private List<String> nCoverImages = new ArrayList<String>();
	/**
	 * 评分
	 */
	private String nScore ="";
	/**
	 * 最小价格
	 */
	private String nMinPrice ="";
	/**
	 * 最大价格
	 */
	private String nMaxPrice ="";
	/**
	 * 最小餐桌数
	 */
	private String nMinDeskCount ="";
	/**
	 * 最大餐桌数
	 */
	private String nMaxDeskCount ="";
	/**
	 * 备注
	 */
	private String nRemark ="";

	/**
	 * 商户详细介绍
	 */
	private String nDetailContent ="";

	/**
	 * 套餐个数
	 */
	private String menu_count ="";

	/**
	 * 酒店厅个数
	 */
	private String hall_count ="";
	
	/**
	 * 是否开通特殊的给酒店打电话的接入方式
	 */
	private boolean specialCallTypeSupported = false;
	
	/**
	 * 400接入号码
	 */
	private String third_call ="";
	
	/**
	 * 分机号
	 */
	private String extensionNumber ="";

	/**
	 * 套餐列表
	 */
	private ArrayList<Menu> menus = new ArrayList<Menu>();

	/**
	 * 宴会厅列表
	 */
	private ArrayList<Hall> halls = new ArrayList<Hall>();

	/**
	 * 图片列表
	 */
	private ArrayList<Image> imageList = new ArrayList<Image>();

	/**
	 * 是否关闭评论
	 */
	private boolean closeComment = false;
	
	/**
	 * 用户选择的城市
	 */
   private City mCity = new City();
   /**
    * 有无视频
    */
   private String hasVideo="";
   /**
    * 有无VR
    */
   private String hasVR="";
   /**
    * 视频链接
    */
   private String videoUrl="";
   /**
    * VR地址
    */
   private String vrUrl="";	
   /**
    * 效果图分享的图片
    */
   private String faceImgApp="";	
   private String liveChat="";//在线邀约效果图
	/**
	 * 热门评论
	 */
	private ArrayList<HotelComment> commentList = new ArrayList<HotelComment>();
	
	/**
	 * 活动标题
	 */
	private ArrayList<String> bizActivityIcons = new ArrayList<String>();
	
	/**
	 * 活动list
	 */
	private ArrayList<BizActivityModel> bizActivityModels = new ArrayList<BizActivityModel>();
	
	
	/**
	 * Like the other list getters here, this returns the stored list itself, not a copy, so a
	 * caller's changes alter this bean directly.
	 */
	public ArrayList<String> getBizActivityIcons() {
		return bizActivityIcons;
	}
 
	public void setBizActivityIcons(ArrayList<String> bizActivityIcons) {
		this.bizActivityIcons = bizActivityIcons;
	}

	/**
	 * 套餐图片
	 */
	private ArrayList<String> mHotelImgs = new ArrayList<String>();

	public ArrayList<String> getmHotelImgs() {
		return mHotelImgs;
	}

	public void setmHotelImgs(ArrayList<String> mHotelImgs) {
		this.mHotelImgs = mHotelImgs;
	}

	/**
	 * 服务特点
	 */
	private ArrayList<String> qualityTags;

	/**
	 * No initializer and no reset in clean, so this returns null until setQualityTags is called.
	 */
	public ArrayList<String> getQualityTags() {
		return qualityTags;
	}

	public void setQualityTags(ArrayList<String> qualityTags) {
		this.qualityTags = qualityTags;
	}

	/**
	 * Storing null, or a City whose short name is null or empty, makes getCity return the app-wide
	 * current city instead.
	 */
	public void setCity(City city) {
		this.mCity = city;
	}
	
	/**
	 * 获取城市
	 * @return
	 */
	public City getCity(){
		// Example: if mCity has a short name of "" or null, TextUtils.isEmpty is true and the
		// method returns AppEnvironment.getCurrentCity(). The stored mCity is returned only when
		// it has a non-empty short name.
		if(mCity !=null && !TextUtils.isEmpty(mCity.getShortName())){
			return mCity;
		}
		
		return AppEnvironment.getCurrentCity();
	}
	
	/**
	 * Returns the plain name string nCity, which is independent of the City object used by
	 * getCity.
	 */
	public String getCityName() {
		return nCity;
	}

	/**
	 * This overload writes nCity, not mCity. Java picks the overload by the argument's static
	 * type. A bare setCity(null) is ambiguous between the two overloads and does not compile
	 * without a cast.
	 */
	public void setCity(String city) {
		nCity = city;
	}
	
	
	public List<String> getnCoverImages() {
		return nCoverImages;
	}

	public void setnCoverImages(List<String> nCoverImages) {
		this.nCoverImages = nCoverImages;
	}
	public String getHotelId() {
		return nHotelId;
	}

	public void setHotelId(String hotelId) {
		nHotelId = hotelId;
	}

	public String getHotelName() {
		return nHotelName;
	}

	public void setHotelName(String hotelName) {
		nHotelName = hotelName;
	}

	public String getHotelUrl() {
		return nHotelUrl;
	}

	public void setHotelUrl(String hotelUrl) {
		nHotelUrl = hotelUrl;
	}

	public String getType() {
		return nType;
	}

	public void setType(String type) {
		nType = type;
	}

	public String getAddress() {
		return nAddress;
	}

	public void setAddress(String address) {
		nAddress = address;
	}

	/**
	 * Flag values are kept as strings exactly as they are set. Nothing here parses or checks them,
	 * and clean does not reset bHasEvent, bHasGift, bHasCard, bArrivalGift or bFavorite.
	 */
	public String getHasEvent() {
		return bHasEvent;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setHasEvent(String hasEvent) {
		bHasEvent = hasEvent;
	}

	public String getHasGift() {
		return bHasGift;
	}

	public void setHasGift(String hasGift) {
		bHasGift = hasGift;
	}
	public String getHasCard() {
		return bHasCard;
	}

	public void setHasCard(String hasCard) {
		bHasCard = hasCard;
	}
	public String getHasArrivalGift() {
		return bArrivalGift;
	}

	public void setHasArrivalGift(String hasArrivalGift) {
		bArrivalGift = hasArrivalGift;
	}
	public String getbFavorite() {
		return bFavorite;
	}

	public void setbFavorite(String bFavorite) {
		this.bFavorite = bFavorite;
	}

	/**
	 * The coordinates are stored as strings, not numbers, and clean leaves them unchanged.
	 */
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getCoverImageUrl() {
		return nCoverImageUrl;
	}

	public void setCoverImageUrl(String coverImageUrl) {
		nCoverImageUrl = coverImageUrl;
	}

	public String getScore() {
		return nScore;
	}

	public void setScore(String score) {
		nScore = score;
	}

	public String getMinPrice() {
		return nMinPrice;
	}

	public void setMinPrice(String minPrice) {
		nMinPrice = minPrice;
	}

	public String getMaxPrice() {
		return nMaxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		nMaxPrice = maxPrice;
	}

	public String getMinDeskCount() {
		return nMinDeskCount;
	}

	public void setMinDeskCount(String minDeskCount) {
		nMinDeskCount = minDeskCount;
	}

	public String getMaxDeskCount() {
		return nMaxDeskCount;
	}

	public void setMaxDeskCount(String maxDeskCount) {
		nMaxDeskCount = maxDeskCount;
	}

	public String getRemark() {
		return nRemark;
	}

	public void setRemark(String remark) {
		nRemark = remark;
	}

	public String getDetailContent() {
		return nDetailContent;
	}

	public void setDetailContent(String detailContent) {
		nDetailContent = detailContent;
	}

	/**
	 * This is a separate string, not computed from menus.size(), so it can disagree with the list.
	 * clean sets both it and hall_count to "".
	 */
	public String getMenu_count() {
		return menu_count;
	}

	public void setMenu_count(String menu_count) {
		this.menu_count = menu_count;
	}

	public String getHall_count() {
		return hall_count;
	}

	public void setHall_count(String hall_count) {
		this.hall_count = hall_count;
	}

	public boolean isSpecialCallTypeSupported() {
		return specialCallTypeSupported;
	}

	public void setSpecialCallTypeSupported(boolean specialCallTypeSupported) {
		this.specialCallTypeSupported = specialCallTypeSupported;
	}

	/**
	 * clean resets this together with extensionNumber and specialCallTypeSupported, so all
	 * call-routing data is cleared at once.
	 */
	public String getThird_call() {
		return third_call;
	}

	public void setThird_call(String third_call) {
		this.third_call = third_call;
	}
	
	public String getExtensionNumber() {
		return extensionNumber;
	}

	public void setExtensionNumber(String extensionNumber) {
		this.extensionNumber = extensionNumber;
	}

	public ArrayList<Menu> getMenus() {
		return menus;
	}

	public void setMenus(ArrayList<Menu> menus) {
		this.menus = menus;
	}

	public ArrayList<Hall> getHalls() {
		return halls;
	}

	public void setHalls(ArrayList<Hall> halls) {
		this.halls = halls;
	}

	public ArrayList<Image> getImageList() {
		return imageList;
	}

	public void setImageList(ArrayList<Image> imageList) {
		this.imageList = imageList;
	}

	public boolean isCloseComment() {
		return closeComment;
	}

	public void setCloseComment(boolean closeComment) {
		this.closeComment = closeComment;
	}
	

	public ArrayList<BizActivityModel> getBizActivityModels() {
		return bizActivityModels;
	}

	public void setBizActivityModels(ArrayList<BizActivityModel> bizActivityModels) {
		this.bizActivityModels = bizActivityModels;
	}

	/**
	 * images_num is declared further down the class, which Java allows inside methods. It is not
	 * derived from imageList and is not reset by clean.
	 */
	public void setImages_num(String images_num){
		this.images_num=images_num;
	}
	public String getImages_num(){
		return images_num;
	}
	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVrUrl() {
		return vrUrl;
	}

	public void setVrUrl(String vrUrl) {
		this.vrUrl = vrUrl;
	}
	public String getFaceImgApp() {
		return faceImgApp;
	}

	public void setFaceImgApp(String faceImgApp) {
		this.faceImgApp = faceImgApp;
	}

	/**
	 * Backed by activityses, which starts as an empty list and is not reset by clean.
	 */
	public ArrayList<WeddingActivitys> getActivityses() {
		return activityses;
	}

	public void setActivityses(ArrayList<WeddingActivitys> activityses) {
		this.activityses = activityses;
	}

	public String getHasVideo() {
		return hasVideo;
	}

	public void setHasVideo(String hasVideo) {
		this.hasVideo = hasVideo;
	}

	public String getHasVR() {
		return hasVR;
	}

	public void setHasVR(String hasVR) {
		this.hasVR = hasVR;
	}

	public String getRegion_url() {
		return region_url;
	}

	public void setRegion_url(String region_url) {
		this.region_url = region_url;
	}

	/**
	 * clean replaces this with a new empty list, but commentGrade and commentNum are left as they
	 * were.
	 */
	public ArrayList<HotelComment> getCommentList() {
		return commentList;
	}

	public void setCommentList(ArrayList<HotelComment> commentList) {
		this.commentList = commentList;
	}


	
	public String getAppointment_date() {
		return appointment_date;
	}

	public void setAppointment_date(String appointment_date) {
		this.appointment_date = appointment_date;
	}

	private ArrayList<WeddingActivitys> activityses = new ArrayList<WeddingActivitys>();
    
    /**
     * URL地址
     */
    private String event_url="";

	public String getEvent_url() {
		return event_url;
	}

	public void setEvent_url(String event_url) {
		this.event_url = event_url;
	}
	
	  private String payTxt="";
	  
	public String getPayTxt() {
		return payTxt;
	}

	public void setPayTxt(String payTxt) {
		this.payTxt = payTxt;
	}
	  private String couponText = "";
	  private String giftText = "";
	  private String images_num = "";
	public String getCouponText() {
		return couponText;
	}

	public void setCouponText(String couponText) {
		this.couponText = couponText;
	}

	public String getGiftText() {
		return giftText;
	}

	public void setGiftText(String giftText) {
		this.giftText = giftText;
	}

	public String getArrival_text() {
		return arrival_text;
	}

	public void setArrival_text(String arrival_text) {
		this.arrival_text = arrival_text;
	}
	
	/**
	 * 会员卡
	 */
	private String cardText = "";

	public String getCardText() {
		return cardText;
	}

	public void setCardText(String cardText) {
		this.cardText = cardText;
	}
	
	/**
	 * 推荐酒店列表
	 */
	private ArrayList<Hotel> recommendHotels =  new ArrayList<Hotel>();

	public ArrayList<Hotel> getRecommendHotels() {
		return recommendHotels;
	}

	public void setRecommendHotels(ArrayList<Hotel> recommendHotels) {
		this.recommendHotels = recommendHotels;
	}

	public HotelComment getHotelComment() {
		return hotelComment;
	}

	public void setHotelComment(HotelComment hotelComment) {
		this.hotelComment = hotelComment;
	}


	private HotelComment hotelComment=new HotelComment();
	
	/**
	 * The getter and setter are named HasRecommend, but they read and write the is_recommend
	 * field, which clean resets to "".
	 */
	public String getHasRecommend(){
		return is_recommend;
	}
	public void setHasRecommend(String is_recommend) {
		this.is_recommend = is_recommend;
	}
	/**
	 * 是否推荐
	 */
	private String is_recommend="";
	private String coupon_url="";
	
	public String getCoupon_url() {
		return coupon_url;
	}

	public void setCoupon_url(String coupon_url) {
		this.coupon_url = coupon_url;
	}
	private String cardId = "";
	
	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	/**
	 * clean resets this to false, along with coupon_url and cardId.
	 */
	private boolean coupon_status=false;
	public boolean isCoupon_status() {
		return coupon_status;
	}

	public void setCoupon_status(boolean coupon_status) {
		this.coupon_status = coupon_status;
	}

	public String getLiveChat() {
		return liveChat;
	}

	public void setLiveChat(String liveChat) {
		this.liveChat = liveChat;
	}

	/**
	 * Returns the field named getCouponText, not couponText. Callers that want the coupon text
	 * from setCouponText must use getCouponText() instead.
	 */
	public String getGetCouponText() {
		return getCouponText;
	}

	public void setGetCouponText(String getCouponText) {
		this.getCouponText = getCouponText;
	}
	
	/**
	 * 评论等级显示
	 */
	private String commentGrade="";
	/**
	 * 点评条数
	 */
	private String commentNum="";
	/**
	 * 返现额度
	 */
	private String cashBack="";
	/**
	 * 总评分
	 */
	private String totalRate="";
	
	public String getCommentGrade() {
		return commentGrade;
	}

	public void setCommentGrade(String commentGrade) {
		this.commentGrade = commentGrade;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getCashBack() {
		return cashBack;
	}

	public void setCashBack(String cashBack) {
		this.cashBack = cashBack;
	}

	/**
	 * Of the four rating and cashback fields, only totalRate is reset by clean.
	 */
	public String getTotalRate() {
		return totalRate;
	}

	public void setTotalRate(String totalRate) {
		this.totalRate = totalRate;
	}
	
	/**
	 * 用户自己的评论
	 */
	private HotelComment userComment = new HotelComment();

	public HotelComment getUserComment() {
		return userComment;
	}

	public void setUserComment(HotelComment userComment) {
		this.userComment = userComment;
	}
	
	/**
	 * Starts as an empty list, and clean does not replace it.
	 */
	private ArrayList<CouponModel> couponModels = new ArrayList<CouponModel>();

	/**
	 * 新的人气值优惠
	 */
	private String lijian;
	/**
	 * 获得优惠卷列表
	 * @return
	 */
	public ArrayList<CouponModel> getCouponModels() {
		return couponModels;
	}

	/**
	 * 设置优惠卷列表
	 * @param couponModels
	 */
	public void setCouponModels(ArrayList<CouponModel> couponModels) {
		this.couponModels = couponModels;
	}
	
	/**
	 * lijian has no initializer, so this returns null until set, and clean does not touch it.
	 */
	public String getLijian() {
		return lijian;
	}

	public void setLijian(String lijian) {
		this.lijian = lijian;
	}

	/**
	 * False when the bean is constructed. It becomes true through clean or setNeedReloadCacheData,
	 * and it changes only through those two calls.
	 */
	public boolean isNeedReloadCacheData() {
		return isNeedReloadCacheData;
	}

	/**
	 * 设置是否需要重新加载网络缓存
	 * @param isNeedReloadCacheData
	 */
	public void setNeedReloadCacheData(boolean isNeedReloadCacheData) {
		this.isNeedReloadCacheData = isNeedReloadCacheData;
	}


	/**
	 * Always returns false, regardless of what the fields hold.
	 */
	public boolean verifyCacheImportData() {
		return false;
	}
	
	/**
	 * The body is empty and the id argument is ignored, so calling this stores nothing.
	 */
	public void save(String mHotelId) {
		
	}

}
