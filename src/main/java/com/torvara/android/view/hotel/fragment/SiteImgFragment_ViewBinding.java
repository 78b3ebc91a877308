/*
 * Binds SiteImgFragment's two RecyclerView fields to the views with matching ids inside the given
 * root: recycleview holds the tab strip and rec_list holds the image grid. Each lookup fails if
 * its view is missing or of another type. unbind nulls both fields and throws
 * IllegalStateException if it is called again.
 */
package com.torvara.android.view.hotel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class SiteImgFragment_ViewBinding implements Unbinder {
    private SiteImgFragment target;

    public SiteImgFragment_ViewBinding(SiteImgFragment target, View source) {
        this.target = target;

        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.rec_list = Utils.findRequiredViewAsType(source, R.id.rec_list, "field 'rec_list'", RecyclerView.class);
    }

    
    @Override
    public void unbind() {
        SiteImgFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleview = null;
        target.rec_list = null;
    }
}
