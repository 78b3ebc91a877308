package com.torvara.android.controller;

import android.view.View;

import unnamed.ViewClickListener;

/**
 * A click listener that carries a value for the view it is set on: the value is put on the view
 * as its tag before onViewClick runs, so the handler reads it back with v.getTag().
 */
public abstract class PositionClickListener extends ViewClickListener {
    private final Object tag;

    public PositionClickListener(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        v.setTag(tag);
        super.onClick(v);
    }
}
