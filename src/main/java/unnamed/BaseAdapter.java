package unnamed;

import android.util.SparseIntArray;

import java.util.List;

/**
 * A BaseRecyclerAdapter2 whose items have several layouts: each item's type (getItemType) picks
 * the layout given for it in addItemType.
 */
public abstract class BaseAdapter<T extends ListItem, K extends BaseViewHolder> extends BaseRecyclerAdapter2<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
