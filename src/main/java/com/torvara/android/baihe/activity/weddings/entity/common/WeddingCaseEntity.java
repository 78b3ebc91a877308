/*
 * Data holder for one wedding case listing; it extends SuperEntity and exposes every value as a
 * public field, almost all of them strings.
 */
package com.torvara.android.baihe.activity.weddings.entity.common;

import com.torvara.android.baihe.activity.weddings.entity.SuperEntity;

import java.util.List;

/**
 * 案例列表、商家案例列表
 */
public class WeddingCaseEntity extends SuperEntity {
    public String cid;
    public String cname;
    public String addTime;
    public String payCertIcon;
    public String payCert;
    public String collectCount;
    public String claimed;
    public String sname;
    public String logo;
    public String sid;
    public String isCrawl;
    public String title;
    public String picUrl;
    public String highlights;
    public String tags;
    public String hasVideo;
    public String isCollect;
    /**
     * picUrlList sits alongside the single picUrl; either stays null unless it is filled.
     */
    public List<String> picUrlList;
    public String caseId;
}
