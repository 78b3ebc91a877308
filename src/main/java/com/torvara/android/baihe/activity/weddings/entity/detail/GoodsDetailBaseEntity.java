/*
 * Serializable base for package detail data; it holds the fields shared by ParamsBijouterie,
 * ParamsOverseasWedding, ParamsPartySeries and ParamsPhotoSeries, which extend it. Values are
 * public fields, mostly strings. The lists are ArrayList, and a few counters and flags are ints.
 * Because the class is Serializable, every element type held in its lists must be serializable
 * too.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import com.torvara.android.baihe.activity.weddings.entity.ExtList;
import com.torvara.android.baihe.activity.weddings.entity.UserCommentBean;
import com.torvara.android.baihe.activity.weddings.entity.common.WeddingGoodsEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能描述：套系详情父类
 */
public class GoodsDetailBaseEntity implements Serializable {
    public String gid;
    public String sid;
    public String cid;
    public String accid;
    public String tagIds;
    public String sname;
    public String collectCount;
    public String claimed;
    public String title;           //标题
    public String address;        //地址
    /**
     * price and marketPrice are both strings, so comparing them, e.g. "899" against "1299",
     * requires parsing first.
     */
    public String price;            //当前价格
    public String viewNum;     //浏览次数
    public String highlights;   //亮点
    public String storeCollectCount;//商家收藏数
    public String marketPrice;     //原价
    public String tel;
    public String desc;
    public String logo;
    public String seriesCount;
    public String caseCount;
    public String h5id;
    public String hasVideo;     //是否有视频
    public String packageLabel;

    public String orderButton;
    public String orderButtonTitle;
    public String orderButtonMsg;

    public String isCollect;

    public String cityCode;

    public ArrayList<ServiceStepEntity> serviceStep;
    public String planIdea;
    public String purchase_notice;
    public String isCrawl;  //接入标识

    public ArrayList<BannerEntity> bannerList;
    public ArrayList<ExtList> extList;
    public ArrayList<GoodsFineNormal> goodsRefineAttr;
    public ArrayList<PromiseEntity> promiseList;
    /**
     * guessLike and banquetList both hold WeddingGoodsEntity items and stay null unless filled.
     */
    public ArrayList<WeddingGoodsEntity> guessLike;
    public ArrayList<SalesListEntity> salesList;
    public ArrayList<UserCommentBean> userComment;
    public ArrayList<WeddingGoodsEntity> banquetList;
    /**
     * userIsComment and isRefined are ints that read 0 when the data leaves them out.
     */
    public int userIsComment;
    /**
     * payCert is an int here but a string in WeddingGoodsEntity and WeddingCaseEntity; payCertIcon
     * is a string in all three.
     */
    public int payCert;
    public String payCertIcon;
    public int isRefined;
    /**
     * userCommentCount is kept separately and need not equal the size of userComment.
     */
    public int userCommentCount;

    public String marketingSlogan;

}
