/*
 * Generated view binding that fills the activity's three view fields from the inflated layout and
 * sets them back to null on unbind.
 */
package com.torvara.android.baihe.activity.hotel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class ImageCategoryActivity_ViewBinding implements Unbinder {
    private ImageCategoryActivity target;

    public ImageCategoryActivity_ViewBinding(ImageCategoryActivity target, View source) {
        this.target = target;
        // Each lookup is a required one, so a layout missing any of these ids fails here instead
        // of leaving a null field.
        target.statusBar = Utils.findRequiredView(source, R.id.v_status, "field 'statusBar'");
        target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ImageCategoryActivity target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.statusBar = null;
        target.ll_tags = null;
        target.recyclerView = null;
    }
}
