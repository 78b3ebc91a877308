package com.torvara.android.baihe.customview;

import android.content.Context;

import unnamed.RefreshFooter;

/**
 * The app's default load-more footer: a small spinner and "正在加载".
 */
public class SmartRefreshFooter extends SmartRefreshHeader implements RefreshFooter {

    public SmartRefreshFooter(Context context) {
        super(context, 10, "正在加载");
    }
}
