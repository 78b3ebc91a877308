package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A list adapter with one selected row. The list passes its clicks on through notifyItemClick;
 * an adapter that depends on a row of another list gets that row's item through setParentItem.
 */
public abstract class BaseSelectAdapter extends android.widget.BaseAdapter {
    /**
     * The row view shown as selected, kept by the subclass.
     */
    protected View selectedView;
    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void notifyItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClicked(parent, view, position, id);
    }

    /**
     * The item of the row picked in the list this adapter depends on.
     */
    public void setParentItem(Object item) {
        onDataChanged(item);
    }

    public abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);

    public abstract void onDataChanged(Object data);
}
