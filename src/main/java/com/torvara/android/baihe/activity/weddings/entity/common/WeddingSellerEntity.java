/*
 * Data holder for one seller listing; it extends SuperEntity, and prices, counts, distance and
 * ranking score are all public strings.
 */
package com.torvara.android.baihe.activity.weddings.entity.common;

import com.torvara.android.baihe.activity.weddings.entity.ExtList;
import com.torvara.android.baihe.activity.weddings.entity.SuperEntity;
import com.torvara.android.baihe.activity.weddings.entity.detail.PromiseEntity;

import java.util.List;

public class WeddingSellerEntity extends SuperEntity {
    public String sid;
    public String ad;
    public String caseCount;
    public String categoryDesc;
    public String cityChn;
    public String cityCode;
    public String cname;
    public String commentCount;
    public String createTime;
    public String distance;
    public String feature;
    public String from;
    public String generalTags;
    public String isCollect;
    public String leadsNo;
    public String logo;
    /**
     * minPrice and maxPrice are strings here, whereas CommercialTenantInfo stores its prices as
     * ints.
     */
    public String maxPrice;
    public String maxTableNumber;
    public String minPrice;
    public String minTableNumber;
    public String payCert;
    public String payCertIcon;
    public String picUrl;
    /**
     * promiseList and extList are the only structured fields, holding PromiseEntity and ExtList
     * items; both stay null unless filled.
     */
    public List<PromiseEntity> promiseList;
    public String ranking;
    public String rankingName;
    public String rankingScore;
    public String seriesCount;
    public String serviceTags;
    public String sname;
    public String tradeForce;
    public String yuYueShu;
    public String cid;
    public String claimed;
    public List<ExtList> extList;
}
