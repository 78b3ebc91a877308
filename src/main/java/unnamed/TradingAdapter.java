package unnamed;

import android.content.Context;

import com.torvara.android.model.plan.MenuItemEntity;

import java.util.List;

/**
 * A one-column list of which one item is checked (a trading area, a region, a sort). A tap checks
 * the item alone and then tells the listener, which reads the checked item from getItems().
 */
public class TradingAdapter extends CheckMenuAdapter {

    public interface OnSelectListener {
        void onSelect();
    }

    OnSelectListener onSelectListener;

    public TradingAdapter(Context context, List<MenuItemEntity> items) {
        super(context, items);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public List<MenuItemEntity> getItems() {
        return items;
    }

    @Override
    protected void onChecked(MenuItemEntity item) {
        if (onSelectListener != null) {
            onSelectListener.onSelect();
        }
    }
}
