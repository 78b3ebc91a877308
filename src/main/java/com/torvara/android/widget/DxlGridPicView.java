/*
 * Lays out hotel images in a grid, loading each one through Universal Image Loader. A tap notifies
 * an optional OnPictureSelectListener and then opens ImagePagerActivity with the full image list
 * and the tapped position. Only the two-argument constructor builds the grid, works out the cell
 * width, sets the load options and attaches the adapter. The other methods rely on that setup.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.torvara.android.R;
import com.torvara.android.model.hotel.Image;
import com.torvara.android.util.ImageUrls;
import com.torvara.android.view.BaseView;
import com.torvara.android.view.hotel.ImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import unnamed.DeviceUtils;

public class DxlGridPicView extends BaseView {

    /**
     * Divides the spare screen width into this many cells.
     */
    private static final int DEFAULT_COLUMS = 2;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Replaced by the constructor's list. The whole list is handed to the pager activity on a tap.
     */
    private ArrayList<Image> mImageUrls = new ArrayList<Image>();
    private Context mContext;
    private GridView mPicGridView;
    /**
     * Screen width minus four 10dp gaps, split into the columns. Example: 1080px wide at 3x
     * density gives 10dp = 30px, so (1080 - 120) / 2 = 480px.
     */
    private int nGridPicWidth;


    public DxlGridPicView(Context context) {
        super(context);
    }

    public DxlGridPicView(Context context, ArrayList<Image> imageUrls) {
        super(context);

        mContext = context;
        mImageUrls = imageUrls;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, then attached through addChildView with full-size params.
        mPicGridView = (GridView) inflater.inflate(R.layout.widget_image_grid, null);
        mPicGridView.setOnItemClickListener(gridViewItemClickedListener);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int space10dp = DeviceUtils.dpToPixelSizeWithMetrics(metrics,10f);
        nGridPicWidth = (getResources().getDisplayMetrics().widthPixels - space10dp * 4) / DEFAULT_COLUMS;

        FrameLayout.LayoutParams fullScreenParam = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        addChildView(mPicGridView, fullScreenParam);
        // Must run before the adapter starts drawing, because getView passes options to every
        // load.
        initOption();
        initPictureView();
    }

    private void initOption() {
        // The same drawable covers loading, empty uri and failure. RGB_565 halves bitmap memory
        // compared with ARGB_8888 but drops alpha.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.image_load_m)
                .showImageForEmptyUri(R.drawable.image_load_m)
                .showImageOnFail(R.drawable.image_load_m)
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Each call installs a new adapter, so the grid rebuilds from mImageUrls.
     */
    public void initPictureView() {
        mPicGridView.setAdapter(new PictureAdapter());

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int space10dp = DeviceUtils.dpToPixelSizeWithMetrics(metrics,10f);
        mPicGridView.setVerticalSpacing(space10dp);
        mPicGridView.setHorizontalSpacing(space10dp);

    }

    public void setSelection(int position) {
        ListAdapter listAdapter = mPicGridView.getAdapter();
        if(listAdapter != null) {
            int count = listAdapter.getCount();
            // Positions at or past the item count are ignored. Negative positions are not checked
            // here.
            if(position < count) {
                mPicGridView.setSelection(position);
            }
        }
    }

    private AdapterView.OnItemClickListener gridViewItemClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The listener hears about the tap before the pager activity is started.
            if(mOnPictureSelectListener != null) {
                mOnPictureSelectListener.onPictureSelected(position);
            }
            Intent intent = new Intent(mContext, ImagePagerActivity.class);
            Bundle bundle = new Bundle();
            // The pager receives the list under "image" and the tapped index under "position", so
            // it opens on the same picture.
            bundle.putSerializable("image", mImageUrls);
            bundle.putInt("position", position);

            intent.putExtras(bundle);

            mContext.startActivity(intent);
        }
    };

    public class PictureAdapter extends BaseAdapter {
        /**
         * 90dp converted to pixels with the current display density.
         */
        int itemHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 90,
                getResources().getDisplayMetrics());

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return mImageUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ImageView imageView;
            // New cells get a wrapper layout holding an ImageView tagged R.id.image_id, and the
            // fade-in animation runs on these cells only. Recycled cells are looked up by that id.
            if(convertView == null) {
                LinearLayout ll_ImageShow = new LinearLayout(mContext);
                v = ll_ImageShow;
                ll_ImageShow.setBackgroundResource(R.drawable.nv_round_corner_image_background);

                final LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                        nGridPicWidth, itemHeight);
                imageView = new ImageView(mContext);
                imageView.setAdjustViewBounds(false);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setId(R.id.image_id);
                ll_ImageShow.addView(imageView, llParams);

                AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
                animation.setDuration(500);
                imageView.setAnimation(animation);
            } else {
                v = convertView;
                imageView = (ImageView) v.findViewById(R.id.image_id);
            }

            // Each call builds the medium-size url from the item's path and starts a load, even on
            // recycled cells.
            String uri = ImageUrls.buildHotelImageUrl(ImageUrls.ImageSize2.medium, mImageUrls.get(position).getPath());
            imageLoader.displayImage(uri,imageView, options);

            return v;
        }
    }

    public interface OnPictureSelectListener {
        void onPictureSelected(int index);
    }

    private OnPictureSelectListener mOnPictureSelectListener;

    public void setOnPictureSelectListener(OnPictureSelectListener listener) {
        mOnPictureSelectListener = listener;
    }

}
