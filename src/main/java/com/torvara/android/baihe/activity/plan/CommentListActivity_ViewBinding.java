/*
 * Connects the activity's seven annotated view fields to views in the inflated layout by resource
 * id and clears them again on unbind. The constructor looks up each required view, casting most to
 * their declared types. unbind can run only once, because it drops the target reference first.
 */
package com.torvara.android.baihe.activity.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class CommentListActivity_ViewBinding implements Unbinder {
    private CommentListActivity target;

    public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
        this.target = target;

        // A required lookup fails with an exception naming the field if the layout lacks that id
        // or the view has the wrong type.
        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // statusView is declared as a plain View, so no cast is needed.
        target.statusView = Utils.findRequiredView(source, R.id.v_status, "field 'statusView'");
        target.btn_comment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'tagLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommentListActivity target = this.target;
        // A second unbind call fails here, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the bound view fields are cleared; adapters, the view model and paging state in the
        // activity are left as they are.
        target.tool_bar = null;
        target.tv_title = null;
        target.statusView = null;
        target.btn_comment = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.tagLayout = null;
    }
}
