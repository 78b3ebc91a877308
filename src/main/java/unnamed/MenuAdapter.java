/*
 * Shows the home tool menu as a row of items, each one fifth of the screen width minus a margin.
 * Each item has an icon found by its resource name, a name label, and a title marker that appears
 * only for item id 1. Binding also registers each item for view tracking. Clicks go to the
 * listener set through setItemClickListener, if there is one.
 */
package unnamed;


import com.torvara.android.util.Analytics;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.bin.MenuItemInfo;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MenuItemInfo> items;
    private BizItemClickListener itemClickListener;
    private int itemWidth;

    public MenuAdapter(Context context, List<MenuItemInfo> menuItemInfoList) {
        this.context = context;
        items = menuItemInfoList;
        // Item width is (screen width minus pxToDp(context, 25)) divided by 5. For example, if the
        // subtraction gives 1055, each item gets 211.
        int itemWidth = (int) (DeviceUtils.getScreenWidth() - DeviceUtils.pxToDp(context, 25.0F));
        this.itemWidth = itemWidth / 5;
    }

    public void setItemClickListener(BizItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MenuItemInfo item = items.get(position);
        // The cast holds because onCreateViewHolder only creates BaseViewHolder2.
        BaseViewHolder2 viewHolder = (BaseViewHolder2) holder;
        View contentView = viewHolder.findView(R.id.conent);
        View titleIcon = viewHolder.findView(R.id.iv_title);
        if (1 == item.getId()) {
            titleIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so every item lines up the same
            // way.
            titleIcon.setVisibility(View.INVISIBLE);
        }
        // The width is set again on every bind, so reused views always get the computed width.
        contentView.getLayoutParams().width = itemWidth;
        ((ImageView) viewHolder.findView(R.id.ri_icon)).setImageResource(ResourceUtils.getDrawableId(item.getItemIconName()));
        viewHolder.setText(R.id.tv_menu_name, item.getItemName());
        Analytics.instance.trackView(context, "home_tool_" + position, contentView);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The click passes the bound position and item, with an empty string as the
                    // third argument. Nothing happens if no listener is set.
                    itemClickListener.onItemClick(position, item, "");
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.view_home_tools_bt_layout, parent, false));
    }
}
