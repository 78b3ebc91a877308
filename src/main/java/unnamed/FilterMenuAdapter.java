package unnamed;

import android.content.Context;

import com.torvara.android.model.plan.MenuItemEntity;

import java.util.List;

/**
 * A one-column drop-down list (region, sort): a tap checks the item alone and tells the listener,
 * which reads the checked item from the list.
 */
public class FilterMenuAdapter extends CheckMenuAdapter {

    public interface OnSelectedListener {
        void onSelected();
    }

    OnSelectedListener onSelectedListener;

    public FilterMenuAdapter(Context context, List<MenuItemEntity> items) {
        super(context, items);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    protected void onChecked(MenuItemEntity item) {
        if (onSelectedListener != null) {
            onSelectedListener.onSelected();
        }
    }
}
