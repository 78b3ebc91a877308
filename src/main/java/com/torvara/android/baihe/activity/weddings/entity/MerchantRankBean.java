/*
 * Ranking entry for a merchant, in which rank and score are strings, not numbers.
 */
package com.torvara.android.baihe.activity.weddings.entity;

public class MerchantRankBean {
    public String rankId;
    public String rank;
    public String title;
    public String score;
}
