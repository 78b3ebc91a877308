/*
 * Seller detail record made of public fields: the seller's identity and location, its price range,
 * counters, flags and many nested lists. Every field starts null or 0, so any list may be absent.
 * Some flags, such as isCollect, claimed and hasVideo, are strings, while payCert and isIntroduce
 * are ints.
 */
package com.torvara.android.baihe.activity.weddings.entity;

import com.torvara.android.baihe.activity.weddings.entity.common.WeddingGoodsEntity;
import com.torvara.android.baihe.activity.weddings.entity.common.WeddingSellerEntity;
import com.torvara.android.baihe.activity.weddings.entity.detail.BannerEntity;
import com.torvara.android.baihe.activity.weddings.entity.detail.PromiseEntity;
import com.torvara.android.baihe.activity.weddings.entity.detail.SalesListEntity;

import java.util.ArrayList;

public class SellerDetailEntity {
    public String sid;
    public String accid;
    public String title;
    public String cityCode;
    public String cityChn;
    public int payCert;
    public String claimed;
    public String logo;
    public String marketingSlogan;
    public String description;
    public String isCollect;
    public String collectCount;
    public String tagIds;
    /**
     * minPrice, maxPrice and distance are strings, and nothing here parses or compares them.
     */
    public String minPrice;
    public String yuYueShu;
    public String distance;
    public String address;
    public String tel;
    public String isCrawl;
    public int isIntroduce;
    public String cid;
    public String maxPrice;
    public String categoryDesc;

    public String descUrl;
    public String tradeForce;   //行业地位
    public String hasVideo;      //有无视频
    public String hasVR;
    /**
     * Latitude and longitude are strings, so any map or distance calculation has to parse them
     * first.
     */
    public String latitude;      //纬度
    public String longitude;     //经度
    public String scheme;
    public String orderButton;
    public String orderButtonTitle;
    public String shareUrl;


    /**
     * menuCount, caseCount and the other counters are stored separately and are not derived from
     * the sizes of the matching lists.
     */
    public int menuCount;
    public int caseCount;

    public int articleCount;
    public String payCertIcon;
    public int qaCount;
    public int seriesCount;
    //用户评价
    public int userCommentCount;
    public int userIsComment;//是否参与评价

    public String orderButtonMsg;

    public ArrayList<String> descPic;
    public ArrayList<BannerEntity> bannerList;
    public ArrayList<PromiseEntity> promiseList;
    public ArrayList<WeddingGoodsEntity> goodsList;
    public ArrayList<SellerCaidanEntity> menuList;
    public ArrayList<UserCommentBean> userComment;//用户评价
    /**
     * articleData and qaData share the GuideEntity type, so entries in both lists also carry the
     * SuperEntity fields.
     */
    public ArrayList<GuideEntity> articleData;
    public ArrayList<GuideEntity> qaData;
    public ArrayList<SellerCaseEntity> caseList;
    public ArrayList<WeddingSellerEntity> guessLike;
    /**
     * dataAnalysis and strenthList use the same title-and-total AnalysisDataBean shape.
     */
    public ArrayList<AnalysisDataBean> dataAnalysis;
    public ArrayList<MerchantRankBean> rankList;
    public ArrayList<AnalysisDataBean> strenthList;
    public ArrayList<ImpressTagBean> impressTags;
    public ArrayList<ExtList> extList;
    public ArrayList<SalesListEntity> salesList;
}
