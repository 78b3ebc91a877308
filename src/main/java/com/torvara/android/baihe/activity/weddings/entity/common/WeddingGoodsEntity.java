/*
 * Data holder for one package listing; it extends SuperEntity, and every public field is a string
 * except the picUrlList list.
 */
package com.torvara.android.baihe.activity.weddings.entity.common;

import com.torvara.android.baihe.activity.weddings.entity.SuperEntity;

import java.util.List;

/**
 * 套系
 */
public class WeddingGoodsEntity extends SuperEntity {
    public String gid;
    public String cid;
    public String area;
    public String sname;
    public String collectCount;
    /**
     * Prices and table counts are text here, so a caller must parse them before comparing or doing
     * arithmetic, e.g. "1999" against "2999".
     */
    public String marketPrice;
    public String pillar;
    public String maxTableNumber;
    public String minTableNumber;
    public String cover;
    public String picUrl;
    public String payCertIcon;
    public String payCert;
    public String highlights;
    public String sid;
    public String title;
    public String isCrawl;
    public String isCollect;
    public String cname;
    public String price;
    public String claimed;
    public String placeStr;
    public String hasVideo;
    public String packageLabel;
    public String hallHigh;
    public List<String> picUrlList;
    public String includeHotel;
    public String includePlane;
    public String ad;

}
