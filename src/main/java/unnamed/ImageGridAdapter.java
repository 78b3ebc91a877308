package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.PhotoGalleryActivity;

import java.io.Serializable;
import java.util.List;

/**
 * The pictures of a review in a grid; a tap opens them all full screen at the tapped one.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    private Context context;
    private List<String> images;

    public ImageGridAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        ImageLoader2.getInstance().displayImage(images.get(position), imageView);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PhotoGalleryActivity.class);
            intent.putExtra("cur_index_key", holder.getAdapterPosition());
            intent.putExtra("paths_array_key", (Serializable) images);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.acitivity_enter, R.anim.activity_exit);
            }
        });
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.item_image_section_image, parent, false));
    }
}
