/*
 * Ticker for AdMasModel items with 20 dp rows, showing each item's title.
 */
package com.torvara.android.widget.AutoScrollUpTextView;

import android.content.Context;
import android.util.AttributeSet;

import com.torvara.android.model.more.AdMasModel;

/**
 * 首页广告滚动view
 */
public class HomeScrollUpAdvertisementView extends BaseAdAutoScrollView<AdMasModel> {
    public HomeScrollUpAdvertisementView(Context context) {
        super(context);
    }

    public HomeScrollUpAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScrollUpAdvertisementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getAdvertisementHeight() {
        // Also the scroll step: 20 dp is 40 px at density 2.
        return 20;
    }

    @Override
    public String getNoticeContent(AdMasModel item) {
        // A title such as "Tag|Text" shows "Tag" as a tag and "Text" as the line.
        return item.getTitle();
    }

    @Override
    public String getNoticeReplies(AdMasModel item) {
        return item.getTitle();
    }
}
