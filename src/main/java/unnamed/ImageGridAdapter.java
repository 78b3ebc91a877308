/*
 * Adapter for a RecyclerView grid of picture URLs. Each cell is an ImageView built in code rather
 * than inflated, sized from the parent's width and filled by ImageLoader2 on bind. The click
 * handler decides at tap time: a listener set through setOnItemClickListener receives the position
 * and path; otherwise the whole list opens in PhotoGalleryActivity at the tapped index.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.PhotoGalleryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a review, square cells in the caller's grid. A tap shows the pictures in
 * PhotoGalleryActivity from the one tapped, as the single picture of a review does; a listener
 * set by the caller takes the tap instead.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageHolder> {
    private Context context;
    private List<String> images;
    private BizItemClickListener onItemClickListener;

    public ImageGridAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnItemClickListener(BizItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Two dp of padding on every side leaves a gap between neighbouring cells.
        int padding = (int) DeviceUtils.dpToPx(context, 2.0F);
        imageView.setPadding(padding, padding, padding, padding);
        // The row height is a third of the parent's measured width, so 1080 px gives 360 px and
        // three columns come out square. Before the parent is measured its width is 0, and 100 dp
        // is used instead.
        int side = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 3 : (int) DeviceUtils.dpToPx(context, 100.0F);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        final String path = images.get(position);
        ImageLoader2.getInstance().displayImage(path, (ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after binding still takes
                // over.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, path, "");
                    return;
                }
                Intent intent = new Intent(context, PhotoGalleryActivity.class);
                intent.putExtra("cur_index_key", position);
                // The gallery gets a copy of the whole list, so later changes to images do not
                // reach the started screen; the tapped position goes under cur_index_key.
                intent.putStringArrayListExtra("paths_array_key", new ArrayList<>(images));
                context.startActivity(intent);
                // A transition can only be overridden on an Activity; with any other Context the
                // default animation stays.
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.acitivity_enter, R.anim.activity_exit);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(View itemView) {
            super(itemView);
        }
    }
}
