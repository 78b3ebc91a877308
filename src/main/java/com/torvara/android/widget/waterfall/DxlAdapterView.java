package com.torvara.android.widget.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ScrollView;

/**
 * A scrolling view that shows the views of an adapter and reports taps on them.
 */
public abstract class DxlAdapterView<T extends Adapter> extends ScrollView {

    public interface OnItemClickListener {
        void onItemClick(DxlAdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener onItemClickListener;

    public DxlAdapterView(Context context) {
        super(context);
    }

    public DxlAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Tells the listener the item at position was tapped.
     */
    protected void performItemClick(View view, int position) {
        if (onItemClickListener != null && getAdapter() != null) {
            onItemClickListener.onItemClick(this, view, position, getAdapter().getItemId(position));
        }
    }
}
