package com.torvara.android.util;

import com.torvara.android.cachebean.ViewCacheManager;

/**
 * Drops the cached hotel and wedding pages, whose content depends on who is logged in; they are
 * loaded afresh when next shown.
 */
public class CacheCleaner {

    public static void clear() {
        ViewCacheManager.cleanHotelCache("2");
        ViewCacheManager.cleanSystemCache("8");
    }
}
