/*
 * Author record shared by GuideAnswer, GuideComment and GuideEntity, in which every field, flags
 * included, is a string.
 */
package com.torvara.android.baihe.activity.weddings.entity;

public class GuideAuthorEntity {
    public String id;
    public String name;
    public String categoryID;
    public String storeID;
    public String headPic;
    public String identity;
    public String isClaim;
    public String isFocus;
}
