/*
 * Binds each image path to a thumbnail cell and shares the selection list with its caller. Taps
 * add or remove paths in that list in place, so the caller reads the result from the list it
 * passed. After each accepted tap, bindImage redraws the cell's mark and calls onSelectionChanged,
 * which subclasses override to report differently. Thumbnails load asynchronously from local files
 * through Universal Image Loader.
 */
package com.torvara.android.widget.album;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.List;

/**
 * Grid of images where tapping a thumbnail toggles it in the caller's selection list, up to
 * maxSelectCount; the listener hears of every change.
 */
public class SelectableImageAdapter extends BaseAdapter {

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    protected final BaseActivity activity;
    protected final List<String> imagePaths;
    /**
     * Changed in place by taps; the adapter holds the caller's own list.
     */
    protected final List<String> selectedPaths;
    private final OnSelectionChangedListener listener;
    /**
     * Upper bound on selectedPaths' size, checked before each add; at 0 nothing can be picked.
     */
    protected final int maxSelectCount;
    private final DisplayImageOptions displayOptions;

    public SelectableImageAdapter(BaseActivity activity, List<String> imagePaths, List<String> selectedPaths,
                                  OnSelectionChangedListener listener, int maxSelectCount) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        // ImageAlbumListActivity hands no list of its own: its selection is SelectPicsActivity's, as ImageAlbumAdapter's is
        this.selectedPaths = selectedPaths != null ? selectedPaths : SelectPicsActivity.selectedImages;
        this.listener = listener;
        this.maxSelectCount = maxSelectCount;
        // One placeholder image serves loading, empty path and failure; RGB_565 halves bitmap
        // memory against ARGB_8888, and EXACTLY scales images down to the view's size.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_default)
                .showImageForEmptyUri(R.drawable.image_load_default)
                .showImageOnFail(R.drawable.image_load_default)
                .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindImage(imagePaths.get(position), convertView, position);
    }

    /**
     * A thumbnail cell for the path; a tap toggles the path in the selection.
     */
    protected View bindImage(final String path, View convertView, final int position) {
        // A recycled view is reused only if it carries a ViewHolder; anything else, such as a
        // subclass's camera cell, is replaced by a fresh inflation.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_image_album, null);
            ViewHolder holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_image_item_image_album);
            holder.selectedMark = (ImageView) convertView.findViewById(R.id.iv_selected_item_image_album);
            holder.maskView = (ImageView) convertView.findViewById(R.id.mask);
            convertView.setTag(holder);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // Clears the recycled cell's old picture so it does not show while the new one loads.
        holder.thumbnail.setImageBitmap(null);
        // A new listener on each bind captures this cell's path and position, so a recycled cell
        // never toggles its previous path.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Membership uses equals, and remove drops the first equal path.
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                } else {
                    // At the limit the tap is refused with a toast and returns before the mark or
                    // the callback runs, so listeners hear only real changes.
                    if (selectedPaths.size() >= maxSelectCount) {
                        activity.showToast("您最多只能选择" + maxSelectCount + "张照片");
                        return;
                    }
                    selectedPaths.add(path);
                }
                showMark(holder, selectedPaths.contains(path));
                onSelectionChanged(position);
            }
        });
        showMark(holder, selectedPaths.contains(path));
        // Loads through a file URI of the path, decoded back into plain characters.
        ImageLoader.getInstance().displayImage(Uri.decode("" + Uri.fromFile(new File(path))),
                holder.thumbnail, displayOptions);
        return convertView;
    }

    /**
     * After a tap at the grid position changed the selection.
     */
    protected void onSelectionChanged(int position) {
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    private static void showMark(ViewHolder holder, boolean selected) {
        holder.selectedMark.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.maskView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder {
        ImageView thumbnail;
        ImageView selectedMark;
        ImageView maskView;
    }
}
