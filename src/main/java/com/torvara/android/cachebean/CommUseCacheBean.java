/*
 * Holds shared data (wedding registrations, lucky days, recommended apps with their paging state,
 * push fields) and the last network result. It also holds a map of copywriter tips, which is
 * loaded lazily from the stored setting "copywriter_tips" the first time getCopywriterTips finds
 * it empty. setCommResponeMsg turns a response model into the success flag. clean resets one group
 * of lists chosen by a type key.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.more.CopywriterTips;
import com.torvara.android.model.more.LuckyDay;
import com.torvara.android.model.more.MoreApps;
import com.torvara.android.model.wedding.WeddingRegistration;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CopywriterTipsParser;
import unnamed.LocalDbHelper;
import unnamed.TipType;

public class CommUseCacheBean implements CommResponeBean {

    /**
     * 喜事登记
     */
    private ArrayList<WeddingRegistration> weddingRegistrations = new ArrayList<WeddingRegistration>();
    /**
     * 吉日
     */
    private ArrayList<LuckyDay> luckyDays = new ArrayList<LuckyDay>();
    /**
     * 推荐应用
     */
    private ArrayList<MoreApps> moreApps = new ArrayList<MoreApps>();

    /**
     * 推荐应用服务信息
     */
    private String recommendAppCount = "";

    /**
     * 是否有下一页
     */
    private boolean isHasNextPageMoreApps = true;

    /**
     * 网络数据请求是否成功
     */
    private boolean bCountSuccess = true;
    // 网络提示结果Model
    private SimpleResponeModel responeModel = new SimpleResponeModel();

    /**
     * 悬浮文字<key,value>
     */
    private HashMap<String, CopywriterTips> copywriterTipsMap = new HashMap<String, CopywriterTips>();

    private String push_content = "";
    private String push_id = "";// 通知id

    /**
     * If the map is empty, it reads the stored setting, parses it and replaces the map. A parse
     * failure only prints the stack trace and leaves the map empty, so the load is tried again on
     * the next call. The lookup uses tipType.getName(). For example, with key "A" loaded, a tip
     * named "A" returns that entry, while any other name returns a new empty CopywriterTips, never
     * null.
     */
    public CopywriterTips getCopywriterTips(TipType tipType) {
        if (copywriterTipsMap.isEmpty()) {
            try {
                String data = LocalDbHelper.getInstance().getSetting("copywriter_tips");
                CopywriterTipsParser parser = new CopywriterTipsParser(false);
                copywriterTipsMap = parser.parse(data);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CopywriterTips copywriterTips = null;
        if (null != copywriterTipsMap) {
            copywriterTips = copywriterTipsMap.get(tipType.getName());
        }
        if (copywriterTips == null) {
            return new CopywriterTips();
        }
        return copywriterTips;
    }

    public HashMap<String, CopywriterTips> getCopywriterTipsMap() {
        return copywriterTipsMap;
    }

    public ArrayList<LuckyDay> getLuckyDays() {
        return luckyDays;
    }

    public ArrayList<MoreApps> getMoreApps() {
        return moreApps;
    }

    public String getPush_content() {
        return push_content;
    }

    public String getPush_id() {
        return push_id;
    }

    public String getRecommendAppCount() {
        return recommendAppCount;
    }

    public SimpleResponeModel getResponeModel() {
        return responeModel;
    }

    public ArrayList<WeddingRegistration> getWeddingRegistrations() {
        return weddingRegistrations;
    }

    public boolean isCountSuccess() {
        return bCountSuccess;
    }

    public boolean isHasNextPageMoreApps() {
        return isHasNextPageMoreApps;
    }

    /**
     * Success means the code equals exactly "1": a model with code "0" stores the model and sets
     * false. A null argument sets false and keeps the previous responeModel.
     */
    @Override
    public void setCommResponeMsg(SimpleResponeModel responeModel) {
        if (null != responeModel) {
            bCountSuccess = "1".equals(responeModel.getCode());
            this.responeModel = responeModel;
        } else {
            bCountSuccess = false;
        }
    }

    public void setCopywriterTipsMap(HashMap<String, CopywriterTips> copywriterTipsMap) {
        this.copywriterTipsMap = copywriterTipsMap;
    }

    public void setHasNextPageMoreApps(boolean isHasNextPageMoreApps) {
        this.isHasNextPageMoreApps = isHasNextPageMoreApps;
    }

    public void setLuckyDays(ArrayList<LuckyDay> luckyDays) {
        this.luckyDays = luckyDays;
    }

    public void setMoreApps(ArrayList<MoreApps> moreApps) {
        this.moreApps = moreApps;
    }

    public void setPush_content(String push_content) {
        this.push_content = push_content;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public void setRecommendAppCount(String recommendAppCount) {
        this.recommendAppCount = recommendAppCount;
    }

    public void setResponeModel(SimpleResponeModel responeModel) {
        this.responeModel = responeModel;
    }

    public void setWeddingRegistrations(ArrayList<WeddingRegistration> weddingRegistrations) {
        this.weddingRegistrations = weddingRegistrations;
    }

	/**
	 * Always false; no check is made on the cached data.
	 */
	@Override
	public boolean verifyCacheImportData() {
		return false;
	}

	/**
	 * Empty: the url is ignored and nothing is written.
	 */
	@Override
	public void save(String url) {

	}

	/**
	 * "jiri" resets luckyDays, and "MarriageRegistry" resets weddingRegistrations. "moreApps"
	 * resets the app list, the count and the next-page flag. Any other type, including null,
	 * changes nothing, and the constant-first equals keeps null from throwing.
	 */
	@Override
	public void clean(String type) {
		if("jiri".equals(type)){
			luckyDays = new ArrayList<LuckyDay>();
		}else if("MarriageRegistry".equals(type)){
			weddingRegistrations = new ArrayList<WeddingRegistration>();
		}else if("moreApps".equals(type)){
			moreApps = new ArrayList<MoreApps>();
			recommendAppCount = "";
			isHasNextPageMoreApps = true;
		}
	}

    /**
     * Reads the map directly without the lazy load done by getCopywriterTips. It returns "" until
     * that method or setCopywriterTipsMap has filled the map, and "" for an absent key.
     */
    public String getOnlineParamByKey(String key) {
        Object obj = copywriterTipsMap.get(key);
        if (obj != null) {
            return ((CopywriterTips) obj).getContent();
        }
        return "";
    }

}
