/*
 * Shows image thumbnails from a list of file paths and lets the user toggle each one in or out of
 * a selection. The selection is the static list held by SelectPicsActivity, not the constructor's
 * list argument, so every adapter and that activity edit one shared list. Tapping a cell toggles
 * its check mark and mask, adds or removes the path, and notifies the listener. Rebinding a
 * recycled cell re-reads list membership, so the marks follow the data rather than the reused
 * view.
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

public class ImageAlbumAdapter extends BaseAdapter {
    public BaseActivity activity;
    public List<String> imagePaths;
    public List<String> selectedPaths;
    public SelectionListener selectionListener;
    /**
     * Default only; the constructor always overwrites it with its argument.
     */
    public int maxSelectCount = 9;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public ImageAlbumAdapter(BaseActivity activity, List<String> imagePaths,
                             List<String> seletedPaths, SelectionListener selectionListener, int maxSelectCount) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        // The seletedPaths argument is not stored. SelectPicsActivity.selectedImages must already
        // be non-null, which its onCreate ensures, or the later add, remove and contains calls
        // fail with a NullPointerException.
        this.selectedPaths = SelectPicsActivity.selectedImages;
        this.selectionListener = selectionListener;
        this.maxSelectCount = maxSelectCount;
        // Loading, empty-URI and failure all show the same placeholder. RGB_565 uses 2 bytes per
        // pixel instead of the 4 of ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_default)
                .showImageForEmptyUri(R.drawable.image_load_default)
                .showImageOnFail(R.drawable.image_load_default)
                .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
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
        // The position doubles as the ID, so IDs shift whenever imagePaths changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String path = imagePaths.get(position);
        ViewHolder viewHolder;
        // Views are inflated only when no recycled view is supplied; the holder rides in the
        // view's tag so reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_image_album, null);
            viewHolder = new ViewHolder();
            viewHolder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.iv_image_item_image_album);
            viewHolder.selectedMark = (ImageView) convertView
                    .findViewById(R.id.iv_selected_item_image_album);
            viewHolder.maskView = (ImageView) convertView
                    .findViewById(R.id.mask);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ImageView selectedMark = viewHolder.selectedMark;
        final ImageView thumbnail = viewHolder.thumbnail;
        final ImageView maskView = viewHolder.maskView;
        // Clearing the bitmap stops a recycled cell from showing its previous image while the new
        // one loads.
        thumbnail.setTag(path);
        thumbnail.setImageBitmap(null);
        // The listener is replaced on every bind, so the captured path and marks always belong to
        // the current position.
        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On click, the mark's visibility decides the current state; membership in the
                // list is not checked here.
                if (selectedMark.getVisibility() == View.VISIBLE) {
                    selectedMark.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                    selectedPaths.remove(path);
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                } else {
                    // The limit applies only when adding. With maxSelectCount 9 and 9 paths
                    // selected, a tenth tap shows the toast and changes nothing.
                    if (selectedPaths.size() == maxSelectCount) {
                        activity.showToast("您最多只能选择" + maxSelectCount + "张照片");
                        return;
                    }
                    selectedMark.setVisibility(View.VISIBLE);
                    maskView.setVisibility(View.VISIBLE);
                    selectedPaths.add(path);
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                }
            }
        });
        // Marks are reset from the shared list on every bind, covering selections made in other
        // screens or adapters.
        if (selectedPaths.contains(path)) {
            selectedMark.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
        } else {
            selectedMark.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }
        String decode = Uri.decode("" + Uri.fromFile(new File(imagePaths.get(position))));
        imageLoader.displayImage(decode, viewHolder.thumbnail, displayOptions);
        return convertView;
    }

    static class ViewHolder {
        public ImageView thumbnail;
        public ImageView selectedMark;
        public ImageView maskView;
    }
}
