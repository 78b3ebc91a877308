package com.torvara.android.view.hotel;

import com.torvara.android.cachebean.HotelListCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;

/**
 * 酒店列表的查询条件。新建时清掉列表缓存（tag "21"）里上次的筛选与排序，列表从头按当前城市查。
 */
public class HotelListController {

    public HotelListController() {
        ((HotelListCacheBean) ViewCacheManager.getCacheFromTag("21")).clean("clean_params");
    }
}
