/*
 * Shows MenuItemEntity tags in a grid whose positions are read as three per row, sizing each tag
 * from the screen width. Selection lives in the entities' check flags, not in the adapter, so
 * getItems() lets the caller read the chosen tags after taps. Each tap goes through selectItem,
 * which rebinds every row to redraw the marks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.plan.MenuItemEntity;

import java.util.List;

/**
 * A three-column grid of filter tags. Each tag's check flag is its selection: with multiple a tap
 * toggles the tag; without, a tap checks the tag alone (a second tap unchecks it).
 */
public class MenuItemAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    Context context;
    List<MenuItemEntity> items;
    boolean multiple;

    public MenuItemAdapter(Context context, List<MenuItemEntity> items, boolean multiple) {
        this.context = context;
        this.items = items;
        this.multiple = multiple;
    }

    public List<MenuItemEntity> getItems() {
        return items;
    }

    private void selectItem(MenuItemEntity item) {
        // The new state is read before the others are cleared; otherwise in single mode a tap on
        // the checked tag would find it already cleared and check it again instead of unchecking
        // it.
        boolean check = !item.isCheck();
        if (!multiple) {
            for (MenuItemEntity other : items) {
                other.setCheck(false);
            }
        }
        item.setCheck(check);
        // Every row is rebound because in single mode the previously checked tag changed too.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        final MenuItemEntity item = items.get(position);
        TextView tvName = (TextView) holder.getView(R.id.tv_tag);
        LinearLayout llContainer = (LinearLayout) holder.getView(R.id.ll_container);
        int side = (int) DeviceUtils.dpToPx(context, 5.0F);
        // Positions 0 to 2 form the first row and get 12 dp above, the rest 8 dp.
        int top = (int) DeviceUtils.dpToPx(context, position < 3 ? 12.0F : 8.0F);
        // Column 0 gets no left padding and column 2 no right padding.
        llContainer.setPadding(position % 3 == 0 ? 0 : side, top, (position + 1) % 3 == 0 ? 0 : side, 0);
        // Screen width minus 72 dp, split three ways.
        int w = (DensityUtil2.getScreenWidth(context) - DensityUtil2.dpToPx(context, 72.0F)) / 3;
        tvName.setLayoutParams(new LinearLayout.LayoutParams(w, DensityUtil2.dpToPx(context, 32.0F)));
        tvName.setBackground(context.getResources().getDrawable(R.drawable.bg_wedding_select_slide_text));
        tvName.setSelected(item.isCheck());
        tvName.setTextColor(Color.parseColor(item.isCheck() ? "#FF003F" : "#222222"));
        tvName.setText(item.getName());
        // The listener holds this binding's entity, so a recycled holder gets a new listener on
        // each bind.
        tvName.setOnClickListener(view -> selectItem(item));
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.item_tag_menu, null));
    }
}
