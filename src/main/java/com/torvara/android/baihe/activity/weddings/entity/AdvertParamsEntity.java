/*
 * Holds the extra parameters of one ad entry as public string fields, all null until set.
 */
package com.torvara.android.baihe.activity.weddings.entity;

public class AdvertParamsEntity {    //ADV3-extra


    public String cover;
    /**
     * djsEndTime and serverTime are kept as raw strings, and nothing in this class parses or
     * compares them.
     */
    public String djsEndTime;
    public String gid;
    public String mainFrame;
    public String link;
    public String name;
    public String rankId;
    public String serverTime;
    public String thumbImg;
    public String categoryId;
    public String toCategoryId;
    public String guideColumnId;
    public String articleId;
    public String caseId;


    public String storeId;
}
