/*
 * Holds a list row's swipe buttons in the order they were added, with the Context they were built
 * from and a view type the caller sets; a SwipeMenuCreator fills it through addMenuItem.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that a swiped list row shows, in order.
 */
public class SwipeMenu {

    private final Context context;
    /**
     * getMenuItems hands out this same list, so changes a caller makes to it show up in the menu.
     */
    private final List<SwipeMenuItem> items = new ArrayList<>();
    private int viewType;

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public void removeMenuItem(SwipeMenuItem item) {
        items.remove(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public SwipeMenuItem getMenuItem(int index) {
        return items.get(index);
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
