/*
 * Binds NewHotelListFragment's recyclerView field to the view with id R.id.recycleview inside the
 * given root, failing if it is absent or not a RecyclerView. unbind nulls the field and forgets
 * the fragment, so a second call throws IllegalStateException.
 */
package com.torvara.android.view.hotel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class NewHotelListFragment_ViewBinding implements Unbinder {
    private NewHotelListFragment target;

    public NewHotelListFragment_ViewBinding(NewHotelListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    }

    
    @Override
    public void unbind() {
        NewHotelListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
