/*
 * Rows are built in code on first use, a full-width photo above a description text, and are kept
 * in a ViewHolder tagged on the row. Each bind loads the photo through the shared image loader. It
 * also sets click listeners that report the row's position to the PhotoActionListener. The photo
 * list is kept by reference, so the caller's edits appear after notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvara.android.model.story.StoryPhoto;

import java.util.List;

/**
 * 写故事时的照片列表：每行一张照片和它的描述。点照片看大图（onPhotoClick），点描述去编辑（onPhotoSelect）。
 */
public class StoryPhotoAdapter extends BaseAdapter {

    /**
     * Both callbacks receive the list position of the tapped row.
     */
    public interface PhotoActionListener {
        void onPhotoSelect(int index);

        void onPhotoClick(int index);
    }

    private final Context context;
    private final List<StoryPhoto> photos;
    private final PhotoActionListener listener;

    public StoryPhotoAdapter(Context context, List<StoryPhoto> photos, PhotoActionListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            int padding = DeviceUtils.dpToPixelSize(context, 10);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.photo = new ImageView(context);
            // adjustViewBounds, with full width and wrapped height, makes the row as tall as the
            // photo's aspect ratio needs.
            holder.photo.setAdjustViewBounds(true);
            holder.photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            row.addView(holder.photo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.description = new TextView(context);
            holder.description.setPadding(0, padding, 0, 0);
            // The hint appears whenever the description is empty, which is why a missing
            // description is set as "" below.
            holder.description.setHint("添加照片描述");
            row.addView(holder.description);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StoryPhoto photo = photos.get(position);
        String uri = photo.getDisplayUrl();
        if (uri != null && !uri.contains("://")) {
            uri = "file://" + uri;
        }
        ImageLoader.getInstance().displayImage(uri, holder.photo);
        holder.description.setText(TextUtils.isEmpty(photo.getDescription()) ? "" : photo.getDescription());
        // The listeners are replaced on every bind because they capture the position; a recycled
        // row must report its current position, not the one it was built for.
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing.
                if (listener != null) {
                    listener.onPhotoClick(position);
                }
            }
        });
        holder.description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoSelect(position);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView photo;
        TextView description;
    }
}
