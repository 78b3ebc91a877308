/*
 * Shows one background drawable in an effectively endless list of full-width image rows. Every
 * position binds the same picture.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;

/**
 * The endless strip behind the log-in page: the background picture again and again, so the slow scroll
 * (RecyclerBackgroundController) never reaches an end.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    public BackgroundAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE items means a slow scroll never reaches the end. No data backs these
        // items, so the count costs nothing.
        return Integer.MAX_VALUE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The width fills the parent, and adjustViewBounds gives the height from the picture's
        // aspect ratio.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        // ViewHolder is abstract, so an empty anonymous subclass is made.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    /**
     * Every position sets the same image, so a recycled view needs no state tied to its position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(R.drawable.login_bg_1);
    }
}
