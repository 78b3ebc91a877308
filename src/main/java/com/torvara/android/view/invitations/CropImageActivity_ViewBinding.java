/*
 * Connects CropImageActivity to its layout. The constructor looks up the required views, fills
 * statusBar and mUCropView, and sends clicks on the back, commit and choose buttons to
 * target.onClick through debouncing listeners. unbind nulls those fields, removes the listeners
 * and forgets the target, so a second unbind throws.
 */
package com.torvara.android.view.invitations;

import android.view.View;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.yalantis.ucrop.view.UCropView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class CropImageActivity_ViewBinding implements Unbinder {
    private CropImageActivity target;
    private View backView;
    private View commitView;
    private View chooseView;

    public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
        this.target = target;
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.mUCropView = Utils.findRequiredViewAsType(source, R.id.ucrop, "field 'mUCropView'", UCropView.class);
        View findRequiredView = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        this.backView = findRequiredView;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a double
        // tap on commit does not start two crops.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        this.commitView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(source, R.id.btn_choose, "method 'onClick'");
        this.chooseView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CropImageActivity target = this.target;
        // A null target means unbind already ran; throwing makes a second call fail loudly instead
        // of touching cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.statusBar = null;
            target.mUCropView = null;
            // Detaching the listeners drops their references to the activity, so the views no
            // longer keep it reachable after destroy.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.commitView.setOnClickListener(null);
            this.commitView = null;
            this.chooseView.setOnClickListener(null);
            this.chooseView = null;
        }
    }
}
