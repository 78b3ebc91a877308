/* Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which no registry serves. Written from the app's
 * calls: a ListView whose rows, swiped to the left, slide aside to show the buttons the menu creator made for them;
 * tapping a button tells the listener which row and button, and the row closes again unless the listener says to
 * keep it open. The menu, its items and its creator are the project's own types in `unnamed`. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import unnamed.SwipeMenu;
import unnamed.SwipeMenuCreator;
import unnamed.SwipeMenuItem;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** True keeps the row's menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchPosition = INVALID_POSITION;
    private boolean swiping;
    private Row openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && rowAt(touchPosition) != null) {
                swiping = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping) {
            // The touch that closes the open row still goes on to the list here; the library
            // cancels that touch instead.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && openRow != null
                    && rowAt(pointToPosition((int) ev.getX(), (int) ev.getY())) != openRow) {
                openRow.close();
                openRow = null;
            }
            return super.onTouchEvent(ev);
        }
        Row row = rowAt(touchPosition);
        if (row == null) {
            swiping = false;
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                row.follow(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                // Opens only when dragged left past half the menu's width; the library's list also
                // opens a row on a fast fling.
                if (dx < 0 && -dx > row.menuWidth() / 2f) {
                    if (openRow != null && openRow != row) {
                        openRow.close();
                    }
                    row.open();
                    openRow = row;
                } else {
                    row.close();
                    if (openRow == row) {
                        openRow = null;
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private Row rowAt(int position) {
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof Row && ((Row) child).menuWidth() > 0 ? (Row) child : null;
    }

    /** One list row: the adapter's view over the row's menu buttons, which sit at its right edge. */
    private class Row extends FrameLayout {
        private final LinearLayout buttons;
        private View content;
        private SwipeMenu menu;
        private int position;

        Row(Context context) {
            super(context);
            buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        void bind(View view, int position, SwipeMenu menu) {
            this.position = position;
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            if (this.menu != menu) {
                this.menu = menu;
                buttons.removeAllViews();
                if (menu != null) {
                    for (int i = 0; i < menu.getMenuItems().size(); i++) {
                        buttons.addView(button(menu.getMenuItem(i), i));
                    }
                }
            }
            close();
        }

        private View button(SwipeMenuItem item, final int index) {
            // Buttons here show only the item's title on its background; the library's buttons
            // also show the item's icon.
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setTextColor(item.getTitleColor());
            button.setBackground(item.getBackground());
            button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keepOpen = menuItemClickListener != null
                            && menuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        close();
                        if (openRow == Row.this) {
                            openRow = null;
                        }
                    }
                }
            });
            return button;
        }

        int menuWidth() {
            int width = 0;
            for (int i = 0; i < buttons.getChildCount(); i++) {
                width += buttons.getChildAt(i).getLayoutParams().width;
            }
            return width;
        }

        void follow(float dx) {
            content.setTranslationX(Math.max(-menuWidth(), Math.min(0, dx + (this == openRow ? -menuWidth() : 0))));
        }

        /**
         * Jumps straight to the open spot; the library slides the row open and shut with an
         * animation.
         */
        void open() {
            content.setTranslationX(-menuWidth());
        }

        void close() {
            if (content != null) {
                content.setTranslationX(0);
            }
        }
    }

    /** Wraps the app's adapter: each of its views stands in a row that also holds that row's menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            View content = adapter.getView(position, row.content, parent);
            SwipeMenu menu = null;
            // A new menu is built on every call, so the creator runs each time a row is shown; the
            // library builds one only when it makes a new row.
            if (menuCreator != null) {
                menu = new SwipeMenu(getContext());
                menu.setViewType(adapter.getItemViewType(position));
                menuCreator.create(menu);
            }
            row.bind(content, position, menu);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
