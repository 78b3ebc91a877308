package com.torvara.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.Resettable;

/**
 * A view that shows a request's state: the progress while it runs, then success or failure.
 * A request is handed the layouts it drives; a tap on a failure view calls the reload listener
 * that the request put there.
 */
public abstract class DxlBaseLoadingLayout extends FrameLayout {

    protected Resettable reLoadClickListener;

    public DxlBaseLoadingLayout(Context context) {
        super(context);
    }

    public DxlBaseLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DxlBaseLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void showProgress();

    public abstract void cancleProgress();

    public abstract void loadFail();

    public abstract void loadSuccess();

    public Resettable getReLoadClickListener() {
        return reLoadClickListener;
    }

    public void setOnReLoadClickListener(Resettable listener) {
        this.reLoadClickListener = listener;
    }
}
