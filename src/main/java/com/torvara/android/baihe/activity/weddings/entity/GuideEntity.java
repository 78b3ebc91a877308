/*
 * List item that extends SuperEntity, so it is Serializable and also carries the footid, footType
 * and footDate fields. Most flags and counters are ints, and ids and times are strings.
 */
package com.torvara.android.baihe.activity.weddings.entity;

import java.util.ArrayList;

public class GuideEntity extends SuperEntity {
    public String id;
    public String title;
    public String tagName;
    public String onlineTime;
    public String categoryId;
    public String categoryName;
    public int viewNum;
    public GuideAuthorEntity author;
    public int likeNum;
    public int isLike;
    public int collectNum;
    public int isCollect;
    public ArrayList<String> pic;
    public String aType;
    public String columnName;//栏目名
    public String authorID;
    public int isGood;
    public int isTop;
    public int publishType;
    public String waterfallPic;
    /**
     * Width and height of waterfallPic are stored as ints, and both stay 0 until set.
     */
    public int waterfallPicW;
    public int waterfallPicH;
    public String opCategory;

    public String listTxt;
    public int dataType;
    public String onlineStatus;
    /**
     * from is the only field here with a default, so every new instance starts with it set to this
     * literal rather than null.
     */
    public String from = "acticle";

}
