/*
 * Detail record for one wedding case. It combines case fields such as video and cover pictures
 * with the seller's own fields and the order button text.
 */
package com.torvara.android.baihe.activity.weddings.entity;

import java.util.List;

public class WeddingCaseDetail {
    public String caseId;
    public String videoUrl;
    public String videoPic;
    public String marketingSlogan;
    public String sid;
    public String accid;
    public String title;
    public int payCert;
    public String claimed;
    public String logo;
    public String isCollect;
    public String collectCount;
    public String tagIds;
    public String cid;
    public String tel;
    public String isCrawl;
    public String detailText;
    public String cname;
    public String sname;
    public String addTime;
    public String cityCode;
    public String address;
    /**
     * caseCount and seriesCount are strings here, while SellerDetailEntity holds the same counts
     * as ints.
     */
    public String caseCount;
    public String seriesCount;
    /**
     * cover is a list of strings, not the single cover string used by other entities.
     */
    public List<String> cover;
    public String tags;
    public List<DetailDescEntity> detailDesc;
    public String orderButton;
    public String orderButtonMsg;
    public String orderButtonTitle;

    /**
     * Static nested class, so it can be created without a WeddingCaseDetail. Each detailDesc entry
     * may carry text, a video URL, a picture URL or any mix of them.
     */
    public static class DetailDescEntity {
        public String text;
        public String videoUrl;
        public String picUrl;
    }
}
