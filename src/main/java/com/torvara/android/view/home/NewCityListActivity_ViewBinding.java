/*
 * Assigns the activity's five bound view fields from a source view and clears them again on
 * unbind. ButterKnife's findRequiredViewAsType throws when a view with the given id is missing or
 * has the wrong type, naming the field in its message.
 */
package com.torvara.android.view.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class NewCityListActivity_ViewBinding implements Unbinder {
    private NewCityListActivity target;

    /**
     * Keeps the target so unbind can null the same fields later.
     */
    public NewCityListActivity_ViewBinding(NewCityListActivity target, View source) {
        this.target = target;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rv_city_list = Utils.findRequiredViewAsType(source, R.id.rv_city_list, "field 'rv_city_list'", RecyclerView.class);
        target.rv_navigation_city = Utils.findRequiredViewAsType(source, R.id.rv_navigation_city, "field 'rv_navigation_city'", RecyclerView.class);
        target.toolbar_navigation = Utils.findRequiredViewAsType(source, R.id.toolbar_navigation, "field 'toolbar_navigation'", Toolbar.class);
        target.permission = Utils.findRequiredViewAsType(source, R.id.permission, "field 'permission'", RelativeLayout.class);
    }

    /**
     * Unbinding works once only: the target is cleared first, so a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        NewCityListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tv_title = null;
        target.rv_city_list = null;
        target.rv_navigation_city = null;
        target.toolbar_navigation = null;
        target.permission = null;
    }
}
