/*
 * Lets a GridView's items be reordered by long press and drag. The long-click listener records the
 * pressed position; onTouchEvent then, on each move over a different cell, asks the
 * DragGridAdapter to move the item, refreshes the grid and follows the item to its new position
 * until the finger lifts. dragPosition is the shared state: INVALID_POSITION means no drag, and
 * setDraggable(false), setAdapter and a lift or cancel all end a drag through endDrag().
 */
package com.torvara.android.widget.draggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView whose cells can be put in another order: while draggable, a long press picks a
 * cell up, and moving the finger over another cell moves it there (the adapter does the move if
 * it is a DragGridAdapter). Taps go to the OnItemClickListener as usual.
 */
public class DragGridView extends GridView {

    /**
     * An adapter whose items can be moved.
     */
    public interface DragGridAdapter {
        void reorderItems(int fromPosition, int toPosition);
    }

    private boolean draggable;
    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unconsumed when dragging is off or the
                // adapter cannot move items.
                if (!draggable || !(getAdapter() instanceof DragGridAdapter)) {
                    return false;
                }
                dragPosition = position;
                view.setAlpha(0.5f);
                return true;
            }
        });
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        if (!draggable) {
            endDrag();
        }
    }

    public boolean isDraggable() {
        return draggable;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A drag in progress is dropped first, since its position would point into the old data.
        endDrag();
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        // While a drag is active every event is consumed, so the grid neither scrolls nor fires
        // item clicks.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Each move onto a different cell moves the item at once; e.g. holding item 2 over
                // cell 5 calls reorderItems(2, 5) and dragPosition becomes 5, so the next move
                // starts from there.
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (target != INVALID_POSITION && target != dragPosition) {
                    ((DragGridAdapter) getAdapter()).reorderItems(dragPosition, target);
                    if (getAdapter() instanceof BaseAdapter) {
                        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                    }
                    dragPosition = target;
                    // Posted so the alpha is set after the grid has laid out its children for the
                    // changed data.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            markDragged();
                        }
                    });
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
        }
        return true;
    }

    private void markDragged() {
        for (int i = 0; i < getChildCount(); i++) {
            // Child i shows adapter position getFirstVisiblePosition() + i; only the dragged one
            // stays half transparent.
            getChildAt(i).setAlpha(getFirstVisiblePosition() + i == dragPosition ? 0.5f : 1f);
        }
    }

    private void endDrag() {
        dragPosition = INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(1f);
        }
    }
}
