/*
 * RecyclerView adapter that stacks picture URLs vertically, each in a code-built ImageView as wide
 * as the list. Each view is loaded through ImageLoader2, with the same loading drawable as both
 * placeholder and error image.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;

import java.util.List;

/**
 * The pictures of a case, one below the other at the full width of the list, each as tall as its
 * picture.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageHolder> {
    private Context context;
    private List<String> images;

    public ImageListAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // With adjustViewBounds and a wrap_content height, the view takes the height that keeps
        // the picture's aspect ratio at full width. FIT_CENTER shows the whole picture without
        // cropping.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        ImageLoader2.getInstance().displayImage(images.get(position), (ImageView) holder.itemView,
                new ImageOptions().placeholder(R.drawable.default_loading_img).error(R.drawable.default_loading_img));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return images == null ? 0 : images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
