package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvara.android.widget.draggridview.DragGridView;

import java.util.List;

/**
 * The photos of an album being edited, as square cells of a DragGridView, followed by an "add" cell.
 * A photo shows its server address, or else its file on the device. Tapping a photo's delete mark
 * takes it out of the list and posts "photo_count"; tapping the add cell posts "add_photo" (the
 * screen listens to both). Dragging a photo onto another cell moves it there.
 */
public class PhotoGridAdapter extends BaseAdapter implements DragGridView.DragGridAdapter {
    private final Context context;
    private final List<LayerContent> photos;

    public PhotoGridAdapter(Context context, List<LayerContent> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void reorderItems(int fromPosition, int toPosition) {
        // The add cell stays last: nothing moves onto or off it.
        if (fromPosition >= photos.size() || toPosition >= photos.size()) {
            return;
        }
        photos.add(toPosition, photos.remove(fromPosition));
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : DeviceUtils.getScreenWidth() / 3;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (position == photos.size()) {
            TextView add = new TextView(context);
            add.setText("+");
            add.setTextSize(36);
            add.setGravity(Gravity.CENTER);
            cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getInstance("add_photo").post(null);
                }
            });
            return cell;
        }
        LayerContent photo = photos.get(position);
        String uri = !TextUtils.isEmpty(photo.getPath()) ? photo.getPath()
                : photo.getFilePath() != null ? "file://" + photo.getFilePath() : "file://" + photo.getSourcePath();
        ImageLoader.getInstance().displayImage(uri, image);
        TextView delete = new TextView(context);
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(0x88000000);
        delete.setGravity(Gravity.CENTER);
        int mark = DeviceUtils.dpToPixelSize(context, 22);
        cell.addView(delete, new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.END));
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photos.remove(position);
                notifyDataSetChanged();
                EventBus.getInstance("photo_count").post(null);
            }
        });
        return cell;
    }
}
