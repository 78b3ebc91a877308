/*
 * Turns a list of menu items into tool buttons, each one fifth of the screen width after a 120dp
 * allowance. Every cell is inflated from one layout and wrapped in BaseViewHolder2. Binding sets
 * the icon and label, shows a title marker only for the item with id 5, and shows a left spacer
 * for every item but the first. It also registers the cell for analytics tracking and forwards
 * clicks to an optional listener.
 */
package unnamed;


import com.torvara.android.util.Analytics;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.bin.MenuItemInfo;

import java.util.List;

public class HomeToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final int itemWidth;
    private BizItemClickListener listener;
    private List<MenuItemInfo> menuItems;

    public HomeToolsAdapter(Context context, List<MenuItemInfo> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
        // Computed once, because the field is final. A 1080px screen at density 3 gives (1080 -
        // 360) / 5 = 144px per item. A later change in screen width is not reflected.
        this.itemWidth = (int) (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(context, 120.0f)) / 5;
    }

    public void setListener(BizItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        List<MenuItemInfo> list = this.menuItems;
        // A null list counts as empty, so onBindViewHolder, which reads the list unchecked, is
        // reached only when items exist.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
        final MenuItemInfo item = this.menuItems.get(position);
        // The cast holds because onCreateViewHolder only ever creates BaseViewHolder2.
        BaseViewHolder2 baseViewHolder2 = (BaseViewHolder2) holder;
        View container = baseViewHolder2.getView(R.id.conent);
        // The width on the inflated layout params is overwritten on each bind so that every cell
        // matches itemWidth.
        container.getLayoutParams().width = this.itemWidth;
        View viewTitle = baseViewHolder2.getView(R.id.iv_title);
        if (5 == item.getId()) {
            viewTitle.setVisibility(View.VISIBLE);
        } else {
            viewTitle.setVisibility(View.INVISIBLE);
        }
        View mLeftMargin = baseViewHolder2.getView(R.id.left_margin);
        // Only the first item drops the spacer, so spacers appear only between items.
        if (position == 0) {
            mLeftMargin.setVisibility(View.GONE);
        } else {
            mLeftMargin.setVisibility(View.VISIBLE);
        }
        ((ImageView) baseViewHolder2.getView(R.id.ri_icon)).setImageResource(ResourceUtils.getDrawableId(item.getItemIconName()));
        baseViewHolder2.setText(R.id.tv_menu_name, item.getItemName());
        // The tracking tag uses the adapter position (for example home_tool_2), not the item id,
        // so it shifts if the list order changes.
        Analytics.INSTANCE.trackView(context, "home_tool_" + position, container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setListener is called are ignored. The position passed is the one
                // captured at bind time, along with an empty string.
                if (listener != null) {
                    listener.onItemClick(position, item, "");
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(this.context, LayoutInflater.from(this.context).inflate(R.layout.new_view_home_tools_bt_layout, parent, false));
    }
}
