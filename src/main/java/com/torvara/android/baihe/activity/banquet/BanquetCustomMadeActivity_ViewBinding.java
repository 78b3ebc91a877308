/*
 * Binds BanquetCustomMadeActivity's annotated fields and click handler. The constructor looks up
 * each required view in source and stores it on the target. It then gives the back and commit
 * buttons debouncing listeners that call target.onClick. The two button views are kept so unbind
 * can detach their listeners before the target's fields are nulled. A second unbind throws,
 * because the first one clears target.
 */
package com.torvara.android.baihe.activity.banquet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class BanquetCustomMadeActivity_ViewBinding implements Unbinder {
    private BanquetCustomMadeActivity target;

    private View backView;

    private View commitView;

    public BanquetCustomMadeActivity_ViewBinding(final BanquetCustomMadeActivity target, View source) {
        this.target = target;

        // findRequiredView throws an exception naming the field when the layout lacks the id, so
        // the layout must contain every bound view.
        target.statusView = Utils.findRequiredView(source, R.id.v_status, "field 'statusView'");
        target.typeRv = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'typeRv'", RecyclerView.class);
        target.priceRv = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'priceRv'", RecyclerView.class);
        target.deskRv = Utils.findRequiredViewAsType(source, R.id.rv_desk, "field 'deskRv'", RecyclerView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backView = view;
        // DebouncingOnClickListener ignores a click arriving right after another, so rapid taps do
        // not submit the order twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BanquetCustomMadeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusView = null;
        target.typeRv = null;
        target.priceRv = null;
        target.deskRv = null;
        target.typeTv = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // reference the target activity.
        backView.setOnClickListener(null);
        backView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
