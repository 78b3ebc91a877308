/*
 * Pairs an int total with a list of ChoicenessComboItemInfo entries; nothing here ties total to
 * the list's size, so the two can differ.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import java.util.List;

/**
 * total defaults to 0 and list to null when neither is set.
 */
public class ChoicenessComboInfo {
    private int total;
    private List<ChoicenessComboItemInfo> list;

    public List<ChoicenessComboItemInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ChoicenessComboItemInfo> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
