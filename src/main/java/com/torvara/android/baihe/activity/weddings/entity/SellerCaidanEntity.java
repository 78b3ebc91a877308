/*
 * One entry of SellerDetailEntity.menuList, with its price kept as a string.
 */
package com.torvara.android.baihe.activity.weddings.entity;

public class SellerCaidanEntity {
    public String id;
    public String title;
    public String price;
}
