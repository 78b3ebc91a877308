/*
 * Holds one page of items beside the total the server reports. The list starts as an empty
 * ArrayList, so getList is non-null until setList stores null.
 */
package com.torvara.android.baihe.activity.weddings;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表：本页条目与服务端报告的总数。
 */
public class PageResult<T> {

    private List<T> list = new ArrayList<>();
    private int total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
