/*
 * Adds tap handling and checked-state tracking on top of FlowLayout's wrapping layout. setAdapter
 * clears the checked positions and hands the adapter to ListAdapterHolder, which runs reload, the
 * callback passed to it. reload rebuilds every child view, restores each one's selected state from
 * checkedPositions and sends its clicks to onTagTapped. onTagTapped updates the positions and
 * views for the checked mode, calls the onCheckedChanged hook, then tells the listener. Positions
 * are adapter indexes, and they match child indexes because reload adds one child per item, in
 * order.
 */
package com.torvara.android.widget.flowtag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import com.torvara.android.widget.FlowLayout;
import com.torvara.android.widget.ListAdapterHolder;

import unnamed.FlowTagClickListener;

/**
 * Lays an adapter's views out in rows that wrap like words. Tapping a tag reports it to the
 * FlowTagClickListener; with a checked mode, taps also check tags (the view's selected state):
 * 0 none, 1 one at a time, 2 several.
 */
public class FlowTagLayout extends FlowLayout {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * Any value other than 1 or 2 acts like none: taps are reported, but nothing is checked.
     */
    private int tagCheckedMode = FLOW_TAG_CHECKED_NONE;
    private FlowTagClickListener onTagClickListener;
    /**
     * Adapter positions of the checked tags, in the order they were checked. They survive reloads
     * so that rebuilt views keep their marks. setAdapter empties the list, and a single-mode tap
     * replaces its contents.
     */
    protected final List<Integer> checkedPositions = new ArrayList<>();
    private final ListAdapterHolder adapterHolder = new ListAdapterHolder(this::reload);

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int mode) {
        this.tagCheckedMode = mode;
    }

    public void setHorizontalSpace(int space) {
        // horizontalSpace and verticalSpace are inherited spacing fields; requestLayout applies
        // the new gap on the next layout pass.
        this.horizontalSpace = space;
        requestLayout();
    }

    public void setVerticalSpace(int space) {
        this.verticalSpace = space;
        requestLayout();
    }

    public void setOnTagClickListener(FlowTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public ListAdapter getAdapter() {
        return adapterHolder.get();
    }

    public void setAdapter(ListAdapter adapter) {
        // Cleared before the new adapter is set, so positions from the old data are not applied to
        // the new views when reload runs.
        checkedPositions.clear();
        adapterHolder.set(adapter);
    }

    private void reload() {
        removeAllViews();
        ListAdapter adapter = adapterHolder.get();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into finals so each click listener keeps its own item's position and view.
            final int position = i;
            final View tag = adapter.getView(i, null, this);
            // Restores the check on each rebuilt view, because reload asks the adapter for every
            // view again.
            tag.setSelected(checkedPositions.contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(tag, position);
                }
            });
            addView(tag);
        }
    }

    private void onTagTapped(View tag, int position) {
        // Single mode makes the tapped tag the only checked one, even if it was already checked,
        // so a second tap does not uncheck it. Example: tapping 3 while 1 is checked leaves [3]
        // and selects only child 3.
        if (tagCheckedMode == FLOW_TAG_CHECKED_SINGLE) {
            checkedPositions.clear();
            checkedPositions.add(position);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            onCheckedChanged();
        } else if (tagCheckedMode == FLOW_TAG_CHECKED_MULTI) {
            if (checkedPositions.contains(position)) {
                // Integer.valueOf makes this remove the element equal to position; remove(int)
                // would drop the element at that index instead.
                checkedPositions.remove(Integer.valueOf(position));
                tag.setSelected(false);
            } else {
                checkedPositions.add(position);
                tag.setSelected(true);
            }
            onCheckedChanged();
        }
        // The listener hears every tap in every mode, after the checked state has been updated.
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(this, tag, position);
        }
    }

    /**
     * After a tap changed which tags are checked.
     */
    protected void onCheckedChanged() {
    }

    /**
     * Returns a copy, so changes made by callers do not reach the layout's checked list.
     */
    public List<Integer> getCheckedPositions() {
        return new ArrayList<>(checkedPositions);
    }
}
