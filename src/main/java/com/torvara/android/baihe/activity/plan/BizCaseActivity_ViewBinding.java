/*
 * Connects BizCaseActivity's six @BindView fields to views under a root view and clears them
 * again. The constructor looks up each id in the given view and assigns it, casting where the
 * field needs a type; Utils throws if a required view is missing. unbind drops the target
 * reference first and then nulls every bound field, so a second call finds no target and throws.
 */
package com.torvara.android.baihe.activity.plan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class BizCaseActivity_ViewBinding implements Unbinder {

    private BizCaseActivity target;

    /**
     * The ids must already exist under view, so this runs after the layout is set.
     */
    public BizCaseActivity_ViewBinding(BizCaseActivity target, View view) {
        this.target = target;

        target.tool_bar = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.statusView = Utils.findRequiredView(view, R.id.v_status, "field 'statusView'");
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.tagLayout = Utils.findRequiredViewAsType(view, R.id.ll_tags, "field 'tagLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BizCaseActivity target = this.target;
        // Rejects a second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tool_bar = null;
        target.tv_title = null;
        target.statusView = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.tagLayout = null;
    }
}
