/*
 * Non-serializable holder for a series label and its MenuChildInfo entries; both fields start null
 * and the setters store whatever reference they are given.
 */
package com.torvara.android.model.hotel;

import java.util.List;

public class MenuItemInfo {

    private String series;
    private List<MenuChildInfo> content;

    public List<MenuChildInfo> getContent() {
        return content;
    }

    public String getSeries() {
        return series;
    }

    public void setContent(List<MenuChildInfo> content) {
        this.content = content;
    }

    public void setSeries(String series) {
        this.series = series;
    }
}
