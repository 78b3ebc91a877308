/*
 * Displays home-screen icon entries in a RecyclerView, sizing each cell so that at most five fit
 * across the screen width. The cell width is computed in the constructor and again in updateItems,
 * then applied in onBindViewHolder to both the content view and the square icon. Each bind also
 * loads the icon image, sets the name, registers a view-tracking hook keyed by position, and wires
 * a click that logs two analytics events and opens the entry's app URL.
 */
package unnamed;


import com.torvara.android.util.Analytics;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.bin.home.HomeDataChildInfo;

import java.util.List;

public class HomeIconAdapter2
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HomeDataChildInfo> items;
    private int itemWidth;

    public HomeIconAdapter2(Context context, List<HomeDataChildInfo> items) {
        this.context = context;
        this.items = items;
        // The screen width minus six 20dp gaps is divided by the item count, capped at five and
        // floored at one so an empty list cannot divide by zero; for example, a 1080px screen at
        // 3x density gives (1080 - 360) / 5 = 144px for five or more items, or 360px for two.
        itemWidth = (int) (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(context, 20f) * 6) / (items.size() <= 5 ? Math.max(items.size(), 1) : 5);
        DisplayOptions options = new DisplayOptions().showImageOnLoading(R.drawable.icon_main_ph).showImageForEmptyUri(R.drawable.icon_main_ph).displayer(ImagePlaceholder.defaultImage);
    }

    public void updateItems(List<HomeDataChildInfo> items){
        this.items = items;
        itemWidth = (int) (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(context, 20f) * 6) / (items.size() <= 5 ? Math.max(items.size(), 1) : 5);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (items == null ? 0 : items.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final BaseViewHolder2 h = (BaseViewHolder2) viewHolder;
        View contentView = h.findView(R.id.conent);
        contentView.getLayoutParams().width = itemWidth;
        final HomeDataChildInfo info = items.get(i);
        ImageView imageView = (ImageView) h.findView(R.id.ri_icon);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = params.width = itemWidth;
        View rightMargin = h.findView(R.id.right_margin);
        // Only the last cell shows the trailing spacer view; because views are recycled, the else
        // branch must hide it again when a view is reused.
        if (i == getItemCount() - 1) {
            rightMargin.setVisibility(View.VISIBLE);
        } else {
            rightMargin.setVisibility(View.GONE);
        }
        ImageLoader3.getInstance().display(imageView, info.getNewico(), R.drawable.icon_main_ph);
        h.setText(R.id.tv_name, info.getName());
        Analytics.instance.trackView(context, "home_icon_"+(i), contentView);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(HomeIconAdapter2.this.context, info.getNewdesc());
                Analytics.onEvent(HomeIconAdapter2.this.context, "N_B_index_icon");
                DeepLinkRouter.startUri(HomeIconAdapter2.this.context, Uri.parse(info.getApp_url()), info.getName());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.new_view_home_tab_bt_layout, viewGroup, false);

        return new BaseViewHolder2(context, view);
    }


}
