/*
 * RecyclerView adapter that shows home-screen icons in equal-width cells, loads each icon image
 * and name, and opens the item's URI on tap. The cell width comes from the screen width minus 20
 * dp, divided by the item count capped at five. It is recomputed whenever setItems swaps the list.
 * Binding also registers each cell for analytics and installs a click listener that logs events
 * before routing the link.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.bin.home.HomeDataChildInfo;
import com.torvara.android.util.Analytics;

import java.util.List;

public class HomeIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeDataChildInfo> items;
    private Context mContext;
    private int size;

    public HomeIconAdapter(Context context, List<HomeDataChildInfo> list) {
        this.mContext = context;
        this.items = list;
        // Example: a 1080 px screen with 20 dp = 60 px leaves 1020. Three items give 340 px cells,
        // eight items are divided by 5 for 204 px, and an empty list is divided by 1 to avoid
        // division by zero. The list must be non-null here, while getItemCount tolerates null.
        this.size = ((int) (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(context, 20.0f))) / (list.size() <= 5 ? Math.max(list.size(), 1) : 5);
        DisplayOptions displayOptions = new DisplayOptions().errorImage(R.drawable.icon_main_ph).placeholderImage(R.drawable.icon_main_ph).imageStrategy(ImagePlaceholder.DEFAULT);
    }

    public void setItems(List<HomeDataChildInfo> list) {
        this.items = list;
        this.size = ((int) (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(this.mContext, 20.0f))) / (list.size() <= 5 ? Math.max(list.size(), 1) : 5);
        // A full refresh, because the cell width can change for every row, not only for changed
        // items.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<HomeDataChildInfo> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder2 holder = (BaseViewHolder2) viewHolder;
        View contentView = holder.getView(R.id.conent);
        // The width is set on every bind because holders are reused after setItems changes the
        // cell size.
        contentView.getLayoutParams().width = this.size;
        final HomeDataChildInfo homeDataChildInfo = this.items.get(position);
        ImageView imageView = (ImageView) holder.getView(R.id.ri_icon);
        ImageLoader3.getInstance().load(imageView, homeDataChildInfo.getIco(), R.drawable.icon_main_ph);
        holder.setText(R.id.tv_name, homeDataChildInfo.getName());
        // The tracking id is based on position, so reordering the list tracks the same item under
        // a different id.
        Analytics.INSTANCE.track(this.mContext, "home_icon_" + position, contentView);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent(HomeIconAdapter.this.mContext, "首页", homeDataChildInfo.getDesc(), null);
                Analytics.logClick(HomeIconAdapter.this.mContext, "B_index_icon");
                DeepLinkRouter.startUri(HomeIconAdapter.this.mContext, Uri.parse(homeDataChildInfo.getApp_url()), homeDataChildInfo.getName());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = this.mContext;
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.view_home_tab_bt_layout, viewGroup, false));
    }
}
