package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvara.android.ImageOptions;
import com.torvara.android.R;
import com.torvara.android.model.more.AdMasModel;

import java.util.List;

/**
 * A row of ad cards. Subclasses make the card views (each with an image_view); this adapter shows
 * each ad's picture, puts the ad in its card's tag and hands card taps to the click listener,
 * which reads the ad from the tag.
 */
public abstract class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<AdMasModel> items;
    protected final View.OnClickListener clickListener;

    public BannerAdapter(List<AdMasModel> items, View.OnClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdMasModel model = items.get(position);
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.image_view);
        ImageLoader.getInstance().displayImage(model.getImageUrl(), image, ImageOptions.coverOptions);
        holder.itemView.setTag(model);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
