/*
 * Plain data holder for one ad entry, with its extra parameters nested in an AdvertParamsEntity.
 */
package com.torvara.android.baihe.activity.weddings.entity;

public class AdV3ResultEntity {    //广告
    public String type;
    public String name;
    public String picUrl;
    public String slogan;
    public AdvertParamsEntity extra;
}
