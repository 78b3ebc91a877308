/*
 * Collects the results of account requests as plain fields: the current User, login and register
 * outcomes, three SimpleResponeModel replies, ad lists keyed by string, count strings, update info
 * and several flags. setCommResponeMsg, required by CommResponeBean, stores a shared reply into
 * requestCodeResponeModel. clean resets the user, login, register, version, ad and two reply
 * fields, but keeps every count, changePswSuccess, requestCodeResponeModel, apkMd5,
 * lowest_version, showUpdate, isJump, bIsUpdateInfoHasShown and bIsApp_recommend. save does
 * nothing and verifyCacheImportData always returns false.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.more.AdModel;
import com.torvara.android.model.profile.User;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.NumberUtils;

/**
 * 
 * <br/>类描述: 注册，登录，获取短信等网络获取缓存的bean
 *
 */
public class UserInfoCacheBean implements CommResponeBean{
	/**
	 * Starts as an empty User, so getUser returns non-null unless setUser is given null; clean
	 * also assigns a fresh one.
	 */
	private User mUser = new User();
	
	private HashMap<String, ArrayList<AdModel>> adModelMap = new HashMap<String,ArrayList<AdModel>>();

	/**
	 * Starts true, and clean sets it back to true rather than false.
	 */
	private boolean loginSuccess = true;
	private String loginCode = "";
	private String loginMsg = "";
	/**
	 * Starts false and clean does not touch it, so a previous result stays after a clean.
	 */
	private boolean changePswSuccess = false;
	
	/**
	 * Read back through getFavoriteCount, which swaps an empty value for 0; the other counts are
	 * returned as stored.
	 */
	private String favoriteCount = "";
	private String eventCodeCount = "";
	/**
	 * Read and written through getCouponCount and setCouponCount, whose names differ from the
	 * field.
	 */
	private String coupon_count = "";
	private String accept_coupon = "";
    private String wedding_count = "";//婚品
    private String all_count = "";//全部
    private String order_count = "";
	private String pay_count = "";
    private String appointment_count = "";
    /**
     * Null in a new bean, while clean sets it to an empty string, so callers can see either value
     * when no type is set.
     */
    private String user_type;

	private SimpleResponeModel msgCodeVerifyModel = new SimpleResponeModel();
	
	private SimpleResponeModel getPasswordResponeModel = new SimpleResponeModel();
	
	private SimpleResponeModel requestCodeResponeModel = new SimpleResponeModel();

	/**
	 * Starts false, but clean sets it to true, so a cleaned bean reports a successful register
	 * until it is set again.
	 */
	private boolean isRegisterSuccess = false;
	private String registerCode = "";
	private String registerMsg = "";
	
	//检查Apk版本更新
	private String versionCode = "";
	private String downloadUrl = "";
	private String changeLog = "";
	/**
	 * Null until set; clean leaves it untouched, along with lowest_version.
	 */
	private String apkMd5;
	private String lowest_version = "";
    /**
     * showUpdate and isJump start false and keep their values across clean.
     */
    private boolean showUpdate = false;
    private boolean isJump = false;
    /**
     * 标示是否已经显示过升级信息弹窗提示
     */
    private boolean bIsUpdateInfoHasShown = false; 
 
    /**
     * Starts true and is not reset by clean.
     */
    private boolean bIsApp_recommend = true;
	
	public UserInfoCacheBean() {
		
	}
	
	public String getCouponCount() {
		return coupon_count;
	}

	public String getOrder_count() {
		return order_count;
	}

	public void setOrder_count(String order_count) {
		this.order_count = order_count;
	}

	public String getPay_count() {
		return pay_count;
	}

	public void setPay_count(String pay_count) {
		this.pay_count = pay_count;
	}

	public void setCouponCount(String couponCount) {
		coupon_count = couponCount;
	}

	public String getAccept_coupon() {
		return accept_coupon;
	}

	public void setAccept_coupon(String acceptCoupon) {
		accept_coupon = acceptCoupon;
	}
	
	public String getApkMd5() {
		return apkMd5;
	}

	public void setApkMd5(String apkMd5) {
		this.apkMd5 = apkMd5;
	}

	public User getUser() {
		return mUser;
	}

	public void setUser(User mUser) {
		this.mUser = mUser;
	}

	public boolean isLoginSuccess() {
		return loginSuccess;
	}

	public void setLoginSuccess(boolean loginSuccess) {
		this.loginSuccess = loginSuccess;
	}

	public String getLoginCode() {
		return loginCode;
	}

	public void setLoginCode(String loginCode) {
		this.loginCode = loginCode;
	}

	public String getLoginMsg() {
		return loginMsg;
	}

	public void setLoginMsg(String loginMsg) {
		this.loginMsg = loginMsg;
	}

	public HashMap<String, ArrayList<AdModel>> getAdModelMap() {
		return adModelMap;
	}

	public void setAdModelMap(HashMap<String, ArrayList<AdModel>> adModelMap) {
		this.adModelMap = adModelMap;
	}
	
	public SimpleResponeModel getRequestCodeResponeModel() {
		return requestCodeResponeModel;
	}

	public void setRequestCodeResponeModel(SimpleResponeModel requestCodeResponeModel) {
		this.requestCodeResponeModel = requestCodeResponeModel;
	}
	
	/**
	 * Satisfies CommResponeBean by routing the reply into requestCodeResponeModel, the reply model
	 * that clean leaves in place.
	 */
	@Override
	public void setCommResponeMsg(SimpleResponeModel requestCodeResponeModel){
	    setRequestCodeResponeModel(requestCodeResponeModel);
	}

	public boolean isChangePswSuccess() {
		return changePswSuccess;
	}

	public void setChangePswSuccess(boolean changePswSuccess) {
		this.changePswSuccess = changePswSuccess;
	}

	public SimpleResponeModel getMsgCodeVerifyModel() {
		return msgCodeVerifyModel;
	}

	public void setMsgCodeVerifyModel(SimpleResponeModel msgCodeVerifyModel) {
		this.msgCodeVerifyModel = msgCodeVerifyModel;
	}

	public SimpleResponeModel getGetPasswordResponeModel() {
		return getPasswordResponeModel;
	}

	public void setGetPasswordResponeModel(
			SimpleResponeModel getPasswordResponeModel) {
		this.getPasswordResponeModel = getPasswordResponeModel;
	}

	public boolean isRegisterSuccess() {
		return isRegisterSuccess;
	}

	public void setRegisterSuccess(boolean isRegisterSuccess) {
		this.isRegisterSuccess = isRegisterSuccess;
	}

	public String getRegisterCode() {
		return registerCode;
	}

	public void setRegisterCode(String registerCode) {
		this.registerCode = registerCode;
	}

	public String getRegisterMsg() {
		return registerMsg;
	}

	public void setRegisterMsg(String registerMsg) {
		this.registerMsg = registerMsg;
	}
	
	
	public boolean isShowUpdate() {
		return showUpdate;
	}

	public void setShowUpdate(boolean showUpdate) {
		this.showUpdate = showUpdate;
	}
	
	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getChangeLog() {
		return changeLog;
	}

	public void setChangeLog(String changeLog) {
		this.changeLog = changeLog;
	}

	public String getEventCodeCount() {
		return eventCodeCount;
	}

	public void setEventCodeCount(String eventCodeCount) {
		this.eventCodeCount = eventCodeCount;
	}

	public String getFavoriteCount() {
		// Returns the stored string only when it is non-empty and NumberUtils.compare gives 0 or
		// more for it; an empty count, the initial value, comes back as 0.
		if(!"".equals(favoriteCount) && NumberUtils.compare(favoriteCount) >= 0){
			return favoriteCount;
		}
		return "0";
	}

	public void setFavoriteCount(String favoriteCount) {
		this.favoriteCount = favoriteCount;
	}
	
	public String getLowest_version() {
		return lowest_version;
	}

	public void setLowest_version(String lowest_version) {
		this.lowest_version = lowest_version;
	}

    public String getWedding_count() {
        return wedding_count;
    }

    public void setWedding_count(String wedding_count) {
        this.wedding_count = wedding_count;
    }

    public String getAppointment_count() {

        return appointment_count;
    }

    public void setAppointment_count(String appointment_count) {
        this.appointment_count = appointment_count;
    }

    public String getAll_count() {
        return all_count;
    }

    public void setAll_count(String all_count) {
        this.all_count = all_count;
    }



    public boolean isJump() {
        return isJump;
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }
    
    public boolean isbIsUpdateInfoHasShown() {
        return bIsUpdateInfoHasShown;
    }

    public void setbIsUpdateInfoHasShown(boolean bIsUpdateInfoHasShown) {
        this.bIsUpdateInfoHasShown = bIsUpdateInfoHasShown;
    }

    /**
     * Declared among the methods; starts false, and clean sets it false again.
     */
    private boolean bIsHasBack = false;

    /**
     * @return the bIsApp_recommend
     */
    public boolean isbIsApp_recommend() {
        return bIsApp_recommend;
    }

    /**
     * @param bIsApp_recommend the bIsApp_recommend to set
     */
    public void setbIsApp_recommend(boolean bIsApp_recommend) {
        this.bIsApp_recommend = bIsApp_recommend;
    }

    /**
     * @return the bIsHasBack
     */
    public boolean isbIsHasBack() {
        return bIsHasBack;
    }

    /**
     * @param bIsHasBack the bIsHasBack to set
     */
    public void setbIsHasBack(boolean bIsHasBack) {
        this.bIsHasBack = bIsHasBack;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    @Override
	public void save(String action) {
		
	}
	
	@Override
	public void clean(String action) {
	    // Assigns a new User instead of changing the old one, so a User taken earlier from getUser
	    // keeps its data.
	    mUser = new User();
	    
	    loginSuccess = true;
	    loginCode = "";
	    loginMsg = "";
	    
	    versionCode = "";
	    downloadUrl = "";
	    changeLog = "";
	    
	    // Resets only the verify and password replies; requestCodeResponeModel keeps the last
	    // reply stored by setCommResponeMsg.
	    msgCodeVerifyModel = new SimpleResponeModel();
	    
	    getPasswordResponeModel = new SimpleResponeModel();
	    
	    // A new map, so ad lists a caller took earlier from getAdModelMap stay as they were.
	    adModelMap = new HashMap<String,ArrayList<AdModel>>();
	    
	    isRegisterSuccess = true;
	    registerCode = "";
	    registerMsg = "";
	    bIsHasBack = false;
        user_type = "";

	}
	
	@Override
	public boolean verifyCacheImportData() {
		return false;
	}

	
}
