/*
 * Impression tag with its name, count and isAccept flag, all kept as strings.
 */
package com.torvara.android.baihe.activity.weddings.entity;

public class ImpressTagBean {
    public String tagName;
    public String count;
    public String isAccept;

}
