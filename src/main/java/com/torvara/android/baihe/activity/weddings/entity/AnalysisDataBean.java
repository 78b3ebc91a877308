/*
 * Pairs a title with a total, both kept as strings.
 */
package com.torvara.android.baihe.activity.weddings.entity;

public class AnalysisDataBean {
    public String total;
    public String title;
}
