package com.torvara.android.widget.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.torvara.android.widget.FlowLayout;
import com.torvara.android.widget.ListAdapterHolder;

/**
 * Shows the tag views of an adapter in rows that wrap; the adapter's views pick and report the
 * tags themselves. A change of the adapter's data lays the tags out again.
 */
public class TagFlowLayout extends FlowLayout {

    private final ListAdapterHolder adapterHolder = new ListAdapterHolder(this::populate);

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        adapterHolder.set(adapter);
    }

    public ListAdapter getAdapter() {
        return adapterHolder.get();
    }

    private void populate() {
        removeAllViews();
        ListAdapter adapter = adapterHolder.get();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
