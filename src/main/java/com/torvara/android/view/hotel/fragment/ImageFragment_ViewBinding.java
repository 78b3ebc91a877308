/*
 * Binds ImageFragment's fl_conent field to the view with id R.id.fl_conent inside the given root,
 * and fails if that view is missing or is not a FrameLayout. unbind nulls the field and drops the
 * fragment, so a second unbind throws IllegalStateException.
 */
package com.torvara.android.view.hotel.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class ImageFragment_ViewBinding implements Unbinder {
    private ImageFragment target;

    public ImageFragment_ViewBinding(ImageFragment target, View source) {
        this.target = target;

        target.fl_conent = Utils.findRequiredViewAsType(source, R.id.fl_conent, "field 'fl_conent'", FrameLayout.class);
    }

    
    @Override
    public void unbind() {
        ImageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_conent = null;
    }
}
