package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;

/**
 * One picture of a gallery row (item_gallery_image): the picture, a dark overlay over it, its
 * picture count and its name.
 */
public class BaseImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public View overlayView;
    public TextView countText;
    public TextView nameText;

    public BaseImageHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.gallery_image);
        overlayView = itemView.findViewById(R.id.gallery_overlay);
        countText = (TextView) itemView.findViewById(R.id.gallery_count);
        nameText = (TextView) itemView.findViewById(R.id.gallery_name);
    }
}
