/*
 * Butter Knife binder that fills the fragment's tabLayout and viewPager from the inflated view and
 * nulls them again in unbind.
 */
package com.torvara.android.baihe.fragment.banquet;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class BanquetSellerIndexFragment_ViewBinding implements Unbinder {
    private BanquetSellerIndexFragment target;

    public BanquetSellerIndexFragment_ViewBinding(BanquetSellerIndexFragment target, View source) {
        this.target = target;
        // Throws if the id is missing from the view or the view is not of the given type. The
        // quoted field name goes into that message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        BanquetSellerIndexFragment target = this.target;
        // unbind may run only once: the target is cleared below, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
