package com.torvara.android.baihe.customview.flow_tag_widget;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.TagSelectListener;

/**
 * The comment tags' flow layout: tags in wrapping rows; with a checked mode the listener hears
 * which positions are checked after each tap.
 */
public class FlowTagLayout extends com.torvara.android.widget.flowtag.FlowTagLayout {

    private TagSelectListener onTagSelectListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagSelectListener(TagSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    @Override
    protected void onCheckedChanged() {
        if (onTagSelectListener != null) {
            onTagSelectListener.onTagsSelected(this, getCheckedPositions());
        }
    }
}
