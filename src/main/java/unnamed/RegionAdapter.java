package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.torvara.android.model.plan.MenuItemEntity;

import java.util.List;

/**
 * The region column of the banquet region filter: a tap marks the region and hands it to the
 * listener, which then shows its trading areas. The marked region's row is white, the others grey.
 */
public class RegionAdapter extends CheckMenuAdapter {

    public interface OnSelectListener {
        void onSelect(MenuItemEntity region);
    }

    OnSelectListener onSelectListener;

    public RegionAdapter(Context context, List<MenuItemEntity> items) {
        super(context, items);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setBackgroundColor(items.get(position).isCheck() ? Color.WHITE : Color.parseColor("#F5F5F5"));
    }

    @Override
    protected void onChecked(MenuItemEntity item) {
        if (onSelectListener != null) {
            onSelectListener.onSelect(item);
        }
    }
}
