/*
 * Shows wedding case items as RecyclerView rows, each with a rounded cover image and a name, and
 * opens the case screen on tap. The source string given at construction is passed along on every
 * launch.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.plan.WeddingPlanCaseActivity;
import com.torvara.android.baihe.activity.weddings.entity.detail.SetOfChildItemInfo;

import java.util.List;

public class WeddingCaseAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SetOfChildItemInfo> items;
    private Context context;
    private String source;

    /**
     * The list is kept by reference, so callers that change it must notify the adapter.
     */
    public WeddingCaseAdapter2(List<SetOfChildItemInfo> items, Context context, String source) {
        this.items = items;
        this.context = context;
        this.source = source;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context)
                .inflate(R.layout.item_wedding_case, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder2 damHolder = (BaseViewHolder2) holder;
        final SetOfChildItemInfo info = items.get(position);

        // Rows are recycled, so the divider is set in both branches; only the first row shows it.
        if (position == 0) {
            damHolder.setVisible(R.id.v_divider, true);
        } else {
            damHolder.setVisible(R.id.v_divider,false);
        }
        ImageView iv_cover = damHolder.getView(R.id.iv_cover);
        // The corner radius is 10 dp converted to pixels for this device; one drawable covers both
        // loading and failure.
        ImageLoader2.getInstance().displayImage(info.getCover(), iv_cover, new ImageOptions()
                .cornerRadius((int)DeviceUtils.dpToPx(context,10))
                .placeholder(R.drawable.image_load_h)
                .error(R.drawable.image_load_h)
                );
        damHolder.setText(R.id.tv_name, info.getName());
        // Each bind replaces the listener, so a recycled row opens the item it currently shows.
        damHolder.itemView.setOnClickListener(v-> onItemClick(info, v));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    private void onItemClick(SetOfChildItemInfo info, View view) {
        WeddingPlanCaseActivity.launch(context, info.getBizAlbumId(), source);
    }
}
