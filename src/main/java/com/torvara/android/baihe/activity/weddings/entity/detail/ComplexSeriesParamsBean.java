/*
 * Serializable key-value pair: Gson maps the JSON "key" to title and "val" to a list of
 * SeriesParamsBean entries.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：复杂参数的key-value
 */
public class ComplexSeriesParamsBean implements Serializable {

    @SerializedName("key")
    public String title;

    @SerializedName("val")
    public List<SeriesParamsBean> content;

    /**
     * Stores both arguments as given, so a null content list stays null.
     */
    public ComplexSeriesParamsBean(String title, List<SeriesParamsBean> content) {
        this.title = title;
        this.content = content;
    }

}
