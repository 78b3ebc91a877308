/*
 * Feeds a list view one row per photo folder. getView reuses a recycled row when it gets one and
 * builds a row in code only when it does not. Each row is a fixed square cover followed by a
 * weighted label, and is filled from the folder map at that position every time it is bound.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * The photo folders of the device as list rows: the folder's first photo, its name and how many
 * photos it holds. Each item is a map with "imgpath", "filename" and "filecount".
 */
public class AlbumFolderAdapter extends BaseAdapter {
    private final Context context;
    private final List<HashMap<String, String>> folders;

    public AlbumFolderAdapter(Context context, List<HashMap<String, String>> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows instead of failing.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row this adapter returns is a LinearLayout whose child 0 is
        // the cover and child 1 is the label; later lookups rely on that order.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int size = DeviceUtils.dpToPixelSize(context, 70);
            int padding = DeviceUtils.dpToPixelSize(context, 10);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setPadding(padding, 0, 0, 0);
            // A width of 0 with weight 1 lets the label take whatever width is left after the
            // cover and the padding.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        HashMap<String, String> folder = folders.get(position);
        ImageView cover = (ImageView) row.getChildAt(0);
        String path = folder.get("imgpath");
        ImageLoader.getInstance().displayImage(path == null ? null : "file://" + path, cover);
        ((TextView) row.getChildAt(1)).setText(folder.get("filename") + " (" + folder.get("filecount") + ")");
        return row;
    }
}
