/*
 * Shifts every image one slot on: grid position p shows imagePaths[p - 1], and position 0 is a
 * camera cell with its own view type, so it is never recycled as an image cell. Taps on the camera
 * cell and selection changes on image cells both reach the same listener, with grid positions
 * rather than list indexes.
 */
package com.torvara.android.widget.album;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;

import java.util.List;

/**
 * The photo grid with a camera cell first: position 0 takes a photo, the others are images that
 * a tap selects or clears. Every tap is reported to OnPhotoClickListener with its grid position.
 */
public class CameraPhotoGridAdapter extends SelectableImageAdapter {

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    private final OnPhotoClickListener onPhotoClickListener;

    public CameraPhotoGridAdapter(BaseActivity activity, List<String> imagePaths, List<String> selectedPaths,
                                  OnPhotoClickListener listener, int maxSelectCount) {
        // No listener goes to the base class; onSelectionChanged is overridden instead to report
        // the tap position.
        super(activity, imagePaths, selectedPaths, null, maxSelectCount);
        this.onPhotoClickListener = listener;
    }

    @Override
    public int getCount() {
        return imagePaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The camera cell has no item.
        return position == 0 ? null : imagePaths.get(position - 1);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            TextView camera = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            camera.setText("拍照");
            camera.setGravity(Gravity.CENTER);
            camera.setTextColor(Color.WHITE);
            camera.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            camera.setBackgroundColor(0xFF555555);
            // Makes the cell square: its height is one column's width, so a 1080px grid of 3
            // columns gives 360px. Before the grid has a width, or outside a GridView, the
            // MATCH_PARENT value is negative and the height falls back to 100dp.
            int width = parent.getWidth() > 0 && parent instanceof android.widget.GridView
                    && ((android.widget.GridView) parent).getNumColumns() > 0
                    ? parent.getWidth() / ((android.widget.GridView) parent).getNumColumns()
                    : AbsListView.LayoutParams.MATCH_PARENT;
            camera.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    width > 0 ? width : (int) (100 * activity.getResources().getDisplayMetrics().density)));
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPhotoClickListener != null) {
                        onPhotoClickListener.onPhotoClick(0);
                    }
                }
            });
            return camera;
        }
        // The grid position goes on to bindImage so the listener hears it unchanged.
        return bindImage(imagePaths.get(position - 1), convertView, position);
    }

    @Override
    protected void onSelectionChanged(int position) {
        if (onPhotoClickListener != null) {
            // A tap on imagePaths[0] arrives here as 1.
            onPhotoClickListener.onPhotoClick(position);
        }
    }
}
