/*
 * Shows MenuItemEntity tags in a three-column grid and tracks which ones are checked. Each bind
 * sizes the cell from the screen width, pads it by its row and column, and colours the text by the
 * checked flag. A tap runs selectItem, which updates the flags on the list and rebinds all rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.plan.MenuItemEntity;

import java.util.List;

public class TagMenuAdapter2 extends RecyclerView.Adapter<BaseViewHolder2> {

    Context context;
    List<MenuItemEntity> menuItems;

    public TagMenuAdapter2(Context context, List<MenuItemEntity> menuItems, boolean isClick) {
        this.context = context;
        this.menuItems = menuItems;
    }

    /**
     * Section 1 excludes everything, so picking it clears every flag. Sections 2 and 3 each keep
     * one checked item and also clear section 1, so one section 2 item and one section 3 item can
     * be checked together. Items of any other section change no flags.
     */
    private void selectItem(MenuItemEntity menuItemEntity, View view) {
        if (menuItemEntity.getSectionId() == 1) {
            for (MenuItemEntity item : menuItems) {
                item.setCheck(false);
            }
            menuItemEntity.setCheck(true);
        } else if (menuItemEntity.getSectionId() == 2) {
            for (MenuItemEntity item : menuItems) {
                if (item.getSectionId() == 1 || item.getSectionId() == 2) {
                    item.setCheck(false);
                }
                menuItemEntity.setCheck(true);
            }
        } else if (menuItemEntity.getSectionId() == 3) {
            for (MenuItemEntity item : menuItems) {
                if (item.getSectionId() == 1 || item.getSectionId() == 3) {
                    item.setCheck(false);
                }
                menuItemEntity.setCheck(true);
            }
        }
        // Rebinds every row, because a tap can uncheck items anywhere in the list.
        notifyDataSetChanged();

    }

    public List<MenuItemEntity> getMenuItems() {
        return menuItems;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return menuItems == null ? 0 : menuItems.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        final MenuItemEntity menuItemEntity = menuItems.get(position);
        TextView tvMenuName = (TextView) holder.getView(R.id.tv_tag);
        LinearLayout llContainer = (LinearLayout) holder.getView(R.id.ll_container);
        // Three columns: outer columns get no side padding, first and last rows get their own spacing
        int size = getItemCount();
        int firstRowTop = (int) DeviceUtils.dpToPx(context, 12.0F);
        int side = (int) DeviceUtils.dpToPx(context, 5.0F);
        int margin = (int) DeviceUtils.dpToPx(context, 8.0F);
        int lastRowBottom = (int) DeviceUtils.dpToPx(context, 8.0F);
        int top;
        if (position < 3) {
            top = firstRowTop;
        } else {
            top = margin;
        }
        int bottom;
        // Finds the last row. With 7 items, 7 % 3 is 1, so only position 6 gets lastRowBottom;
        // with 6 items, positions 3 to 5 do.
        if (size % 3 == 0) {
            if (position >= size - 3) {
                bottom = lastRowBottom;
            } else {
                bottom = margin;
            }
        } else {
            if (position >= size - (size % 3)) {
                bottom = lastRowBottom;
            } else {
                bottom = margin;
            }
        }

        int left;
        // The column is position % 3: position 4 is the middle column and gets side padding on
        // both sides, while position 5 gets none on the right.
        if (position % 3 == 0) {
            left = 0;
        } else {
            left = side;
        }

        int right;
        if ((position + 1) % 3 == 0) {
            right = 0;
        } else {
            right = side;
        }
        llContainer.setPadding(left, top, right, bottom);
        // Each cell is one third of the screen width after subtracting 72 dp, with a fixed height
        // of 32 dp.
        int w = (DensityUtil2.getScreenWidth(context) - DensityUtil2.dpToPx(context, 72.0F)) / 3;
        int h = DensityUtil2.dpToPx(context, 32.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        tvMenuName.setLayoutParams(layoutParams);
        tvMenuName.setBackground(context.getResources().getDrawable(R.drawable.bg_wedding_select_slide_text));
        tvMenuName.setSelected(menuItemEntity.isCheck());
        if (menuItemEntity.isCheck()) {
            tvMenuName.setTextColor(Color.parseColor("#FF003F"));
        } else {
            tvMenuName.setTextColor(Color.parseColor("#222222"));
        }

        tvMenuName.setText(menuItemEntity.getName());
        tvMenuName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The listener is replaced on each bind and captures this position's item, so a recycled
        // view acts on the item it currently shows.
        tvMenuName.setOnClickListener(view -> TagMenuAdapter2.this.selectItem(menuItemEntity, view));
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's XML layout parameters; the text
        // view's size is set in code on each bind.
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.item_tag_menu, null));
    }
}
