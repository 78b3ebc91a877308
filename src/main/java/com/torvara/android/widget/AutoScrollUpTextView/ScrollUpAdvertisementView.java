/*
 * Ticker for TopicPlate items that shows each item's subject and replies in rows 20 dp high.
 */
package com.torvara.android.widget.AutoScrollUpTextView;

import android.content.Context;
import android.util.AttributeSet;

import com.torvara.android.model.social.TopicPlate;

/**
 * 自动上移的广播view
 */
public class ScrollUpAdvertisementView extends BaseAutoScrollUpTextView<TopicPlate> {
    public ScrollUpAdvertisementView(Context context) {
        super(context);
    }

    public ScrollUpAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollUpAdvertisementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 获取每条item的高度
     *
     * @return
     */
    @Override
    protected int getAdvertisementHeight() {
        // Also the scroll step per tick: 20 dp is 60 px at density 3.
        return 20;
    }

    @Override
    public String getNoticeContent(TopicPlate item) {
        // Shown in the repliesView of each row.
        return item.getSubject();
    }

    @Override
    public String getNoticeReplies(TopicPlate item) {
        // Shown in the subjectView of each row.
        return item.getReplies();
    }
}
