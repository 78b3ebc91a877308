/*
 * Wraps an inflated layout holding an image view and a progress bar, and loads remote images into
 * the image view through Universal Image Loader or, via displayGlideImage, through Glide. The
 * displayImage overloads all end in the four-argument version, which stores the caller's listeners
 * in fields and hands the loader one pair of inner listeners. Those inner listeners hide the
 * progress bar, optionally resize this layout to the image's aspect ratio, fade a URI in the first
 * time it completes, and forward each event with this layout in place of the raw view. Progress
 * bar pixel sizes and the set of already shown URIs are static and shared by every instance.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.torvara.android.R;
import com.torvara.android.widget.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.DisplayOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import unnamed.ImageLoader3;

public class DxlImageLayout extends FrameLayout {

    /**
     * Background colour given to the container in init; a loading background attribute or
     * setLoadingBackground replaces it.
     */
    private static final int defaultBg = Color.parseColor("#fafafa");

    /**
     * Default options for the displayImage overloads without an options argument: one placeholder
     * drawable for loading, empty URI and failure, disk caching on, and RGB_565 bitmaps, which
     * take two bytes per pixel instead of the four of ARGB_8888.
     */
    private static final DisplayImageOptions innerImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_ph_default)
            .showImageForEmptyUri(R.drawable.img_ph_default)
            .showImageOnFail(R.drawable.img_ph_default).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * SMALL and BIG map to mSmallSize and mBigSize for the progress bar's width and height.
     */
    public enum LoadStyle {SMALL, BIG}

    /**
     * Indexed by the integer scale type attribute read in init, so the order must match that
     * attribute's values; for example 6 selects CENTER_CROP.
     */
    private static final ImageView.ScaleType[] sScaleTypeArray = {ImageView.ScaleType.MATRIX, ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE};

    /**
     * URIs that have completed at least once in this process, shared by all instances and wrapped
     * for synchronized access; the list only grows, and a URI already in it is shown without the
     * fade-in.
     */
    private static final List<String> displayedImages = Collections
            .synchronizedList(new LinkedList<String>());

    /**
     * Pixel sizes computed by the first init call from 26dp and 50dp, truncated to int; at a
     * density of 2.0 they become 52 and 100. The -1 start value marks them as not yet computed.
     */
    private static int mSmallSize = -1;
    private static int mBigSize = -1;

    /**
     * Views found in the inflated layout; mImageView may later be replaced by setImageView, and
     * every later call works on the current one.
     */
    private FrameLayout mContainer;
    private ImageView mImageView;
    private ProgressBar mLoadingView;
    /**
     * whether the main view resize to fit the image, false by default
     */
    private boolean mAdjustToImage;

    public DxlImageLayout(Context context) {
        super(context);
        init(context, null, null);
    }

    public DxlImageLayout(Context context, ImageView imageView) {
        this(context, null, imageView);
    }

    public DxlImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DxlImageLayout(Context context, AttributeSet attrs, ImageView imageView) {
        this(context, attrs, 0, imageView);
    }

    public DxlImageLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null);
    }

    public DxlImageLayout(Context context, AttributeSet attrs, int defStyle, ImageView imageView) {
        super(context, attrs, defStyle);
        init(context, imageView, attrs);
    }

    /**
     * Shared setup for all constructors. A custom image view is installed before the attributes
     * are read, so scale type and corner radius land on it. The progress bar gets the small size
     * first, so without attributes small is the default.
     */
    private void init(Context context, ImageView imageView, AttributeSet attrs) {
        if (mSmallSize <= 0 || mBigSize <= 0) {
            mSmallSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 26,
                    getResources().getDisplayMetrics());
            mBigSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
                            .getDisplayMetrics());
        }

        LayoutInflater.from(context).inflate(R.layout.dxl_image_layout, this);
        mContainer = (FrameLayout) this.findViewById(R.id.container);
        mContainer.setBackgroundColor(defaultBg);

        // The cast requires the layout's image_view to be a RoundedImageView, or a
        // ClassCastException is thrown here.
        mImageView = (RoundedImageView) this.findViewById(R.id.image_view);
        mLoadingView = (ProgressBar) this.findViewById(R.id.loading_view);

        if (imageView != null) {
            // 如果自定义控件
            setImageView(imageView);
        }

        setLoadViewSize(mSmallSize);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DxlImageLayout);
            // Index 0 holds the scale type; -1 or any value past the array end leaves the inflated
            // scale type unchanged.
            int scaleType = ta.getInt(0, -1);
            if (scaleType >= 0 && scaleType < sScaleTypeArray.length) {
                mImageView.setScaleType(sScaleTypeArray[scaleType]);
            }
            // Index 2 is a corner radius in pixels; it is applied only when positive and only to a
            // RoundedImageView, so a plain custom ImageView ignores it.
            float cornerRadius = ta.getDimensionPixelSize(2, -1);
            if (cornerRadius > 0 && mImageView instanceof RoundedImageView) {
                ((RoundedImageView) mImageView).setCornerRadius(cornerRadius);
            }
            mAdjustToImage = ta.getBoolean(1, false);

            Drawable loadingBackground = ta.getDrawable(3);
            if (loadingBackground != null) {
                mContainer.setBackgroundDrawable(loadingBackground);
            }

            // Index 4 picks the progress bar size: 1 means big, any other value small.
            if (ta.getInt(4, 0) == 1) {
                setLoadViewSize(mBigSize);
            } else {
                setLoadViewSize(mSmallSize);
            }

            // Returns the TypedArray to the framework; no index may be read after this.
            ta.recycle();
        }
        startLoading();
    }

    private void setLoadViewSize(int width) {
        mLoadingView.getLayoutParams().width = width;
        mLoadingView.getLayoutParams().height = width;
    }

    /**
     * Loads through Glide instead, without the inner listeners or the progress bar. A positive
     * downloadError resource id serves as both placeholder and error image; zero or below falls
     * back to ImageLoader3's shared default options.
     */
    public synchronized void displayGlideImage(String url, int downloadError) {
        BaseRequestOptions options = new DisplayOptions();
        if (downloadError > 0)
            ((DisplayOptions) options.error(downloadError)).placeholder(downloadError);
        else
            options = ImageLoader3.getInstance().getDefaultOptions();

        Glide.with(getContext())
                .load(url)
                .apply(options).into(this.mImageView);
    }

    public void displayImage(final String url) {
        this.displayImage(url, null, null, innerImageOptions);
    }

    public void displayImage(final String url, final LoadingListener listener) {
        this.displayImage(url, listener, null, innerImageOptions);
    }

    public void displayImage(final String url, final LoadingListener listener,
                             final ProgressListener listener1) {
        this.displayImage(url, listener, listener1, innerImageOptions);
    }

    /**
     * Caller's listeners from the latest displayImage call; either may be null, and each inner
     * callback checks before forwarding.
     */
    private LoadingListener outerImageLoadingListener;
    private ProgressListener outerImageLoadingProgressListener;
    /**
     * Bridges loader events to this layout: it drives the progress bar and the size adjustment,
     * then re-sends each event to outerImageLoadingListener with this layout as the view argument.
     */
    private ImageLoadingListener innerImageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(java.lang.String imageUri, View view) {
            if (view instanceof ImageView) {
                ImageView image = (ImageView) view;
                // Clears the previous bitmap so an old image is not left showing while the new one
                // loads.
                image.setImageBitmap(null);
            }
            startLoading();
            if (outerImageLoadingListener != null) {
                outerImageLoadingListener.onLoadingStarted2(imageUri,
                        DxlImageLayout.this);
            }
        }

        @Override
        public void onLoadingFailed(java.lang.String imageUri, View view,
                                    FailReason failReason) {
            stopLoading();
            if (outerImageLoadingListener != null) {
                // Every failure is reported with type UNKNOWN; only the cause from the loader's
                // FailReason is passed on.
                LoadFailure dxlFailure = new LoadFailure(
                        LoadFailure.FailType.UNKNOWN, failReason.getCause());
                outerImageLoadingListener.onLoadingFailed2(imageUri,
                        DxlImageLayout.this, dxlFailure);
            }
        }

        @Override
        public synchronized void onLoadingComplete(java.lang.String imageUri, View view,
                                                   Bitmap loadedImage) {
            stopLoading();

            // The measured width is kept and the height follows the image's aspect ratio. Example:
            // measured 400x200, image 800x600, ratio 800/400 = 2.0, new height 600/2.0 = 300, so
            // the layout becomes 400x300. If the measured size already equals the bitmap size
            // nothing changes.
            if (mAdjustToImage && loadedImage != null) {
                int width = mImageView.getMeasuredWidth();
                int height = mImageView.getMeasuredHeight();
                if (width != loadedImage.getWidth() || height != loadedImage.getHeight()) {
                    if (loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
                        double whRatio = loadedImage.getWidth() / (double) width;
                        int height2 = (int) (loadedImage.getHeight() / whRatio);
                        setLayoutSize(width, height2);
                    }
                }
            }

            if (loadedImage != null && view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                // The 600 ms fade-in runs only on the first completion of a URI across all
                // instances; later loads of the same URI appear at once.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 600);
                    displayedImages.add(imageUri);
                }
            }

            if (outerImageLoadingListener != null) {
                outerImageLoadingListener.onLoadingComplete2(imageUri,
                        DxlImageLayout.this, loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(java.lang.String imageUri, View view) {
            stopLoading();
            if (outerImageLoadingListener != null) {
                outerImageLoadingListener.onLoadingCancelled2(imageUri,
                        DxlImageLayout.this);
            }
        }
    };

    /**
     * Forwards progress values from the loader unchanged, substituting this layout for the raw
     * view.
     */
    private ImageLoadingProgressListener innerImageLoadingProgressListener = new ImageLoadingProgressListener() {

        @Override
        public void onProgressUpdate(java.lang.String imageUri, View view, int current,
                                     int total) {
            if (outerImageLoadingProgressListener != null) {
                outerImageLoadingProgressListener.onProgressUpdate2(imageUri,
                        DxlImageLayout.this, current, total);
            }
        }
    };

    /**
     * Radius stored by setRoundCornerMode and applied at the start of each displayImage call; -1
     * or 0 leaves the view's radius as it is.
     */
    private int mCornerRadiusPixels = -1;

    /**
     * Entry point that the other overloads reach. Listeners are kept in fields rather than per
     * request, so a later call replaces the ones that an earlier, still running load reports to.
     */
    public synchronized void displayImage(final String url,
                                          final LoadingListener listener,
                                          final ProgressListener listener1,
                                          final DisplayImageOptions options) {

        outerImageLoadingListener = listener;
        outerImageLoadingProgressListener = listener1;
        if (mCornerRadiusPixels > 0 && mImageView instanceof RoundedImageView) {
            ((RoundedImageView) mImageView).setCornerRadius(mCornerRadiusPixels);
        }
        ImageLoader.getInstance().displayImage(url, mImageView, options,
                innerImageLoadingListener, innerImageLoadingProgressListener);
    }

    public synchronized ImageView getImageView() {
        return mImageView;
    }

    public boolean isAdjustToImage() {
        return mAdjustToImage;
    }

    public void setAdjustToImage(boolean adjust) {
        mAdjustToImage = adjust;
    }

    public synchronized void setImageView(ImageView imageView) {
        if (imageView == null)
            return;

        // The new view goes in at index 0, the container's first child, so any other children are
        // drawn above it; it fills the container.
        mContainer.removeView(mImageView);
        mContainer.addView(imageView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mImageView = imageView;
    }

    /**
     * Changes only the existing layout params of this layout, so they must already be set; a width
     * or height of zero or less leaves both unchanged.
     */
    public void setLayoutSize(int width, int height) {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (width > 0 && height > 0) {
            lp.width = width;
            lp.height = height;
        }
    }

    /**
     * A null style leaves the size as it is.
     */
    public void setLoadStyle(DxlImageLayout.LoadStyle style) {
        if (LoadStyle.SMALL == style) {
            setLoadViewSize(mSmallSize);
        } else if (LoadStyle.BIG == style) {
            setLoadViewSize(mBigSize);
        }
    }

    public void setLoadingBackground(Drawable bg) {
        mContainer.setBackgroundDrawable(bg);
    }

    /**
     * Sets the resource as the view's background, not its image, so a bitmap loaded later is drawn
     * on top of it.
     */
    public void setLocalImg(int resId) {
        mImageView.setBackgroundResource(resId);
    }

    /**
     * Takes effect on the next displayImage call, not on an image already shown, and never for
     * displayGlideImage.
     */
    public void setRoundCornerMode(int cornerRadiusPixels) {
        mCornerRadiusPixels = cornerRadiusPixels;
    }

    public void startLoading() {
    }

    /**
     * Called from the failed, complete and cancelled inner callbacks; GONE also frees the progress
     * bar's layout space.
     */
    public void stopLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Receives load events for a DxlImageLayout; all four methods are called from the inner
     * listener, only when a listener was passed to displayImage.
     */
    public interface LoadingListener {
        void onLoadingStarted2(String imageUri, DxlImageLayout view);

        /**
         * Is called when an image is successfully loaded and displayed into
         * {@link DxlImageLayout}.
         *
         * @param loadedImage Bitmap of loaded and displayed
         *                    {@link DxlImageLayout}
         */
        void onLoadingComplete2(String imageUri, DxlImageLayout view, Bitmap loadedImage);

        /**
         * Is called when an error was occurred during image loading
         *
         * @param failInfo Information about error
         */
        void onLoadingFailed2(String imageUri, DxlImageLayout view, LoadFailure failInfo);

        /**
         * Is called when image loading task was cancelled
         */
        void onLoadingCancelled2(String imageUri, DxlImageLayout view);
    }

    public interface ProgressListener {
        void onProgressUpdate2(String imageUri, DxlImageLayout view, int current, int total);
    }

    /**
     * Empty implementation of every callback, for callers that override only some.
     */
    public static class SimpleLoadingListener implements LoadingListener {

        @Override
        public void onLoadingStarted2(String imageUri, DxlImageLayout view) {
        }

        @Override
        public void onLoadingFailed2(String imageUri, DxlImageLayout view,
                                     LoadFailure failInfo) {
        }

        @Override
        public void onLoadingComplete2(String imageUri, DxlImageLayout view,
                                       Bitmap loadedImage) {
        }

        @Override
        public void onLoadingCancelled2(String imageUri, DxlImageLayout view) {
        }
    }

    /**
     * Failure info passed to onLoadingFailed2; the inner listener builds it with FailType.UNKNOWN
     * and the loader's cause.
     */
    public static class LoadFailure {

        public enum FailType {
            IO_ERROR,
            DECODING_ERROR,
            NETWORK_DENIED,
            OUT_OF_MEMORY,
            UNKNOWN
        }

        public LoadFailure(FailType type, Throwable cause) {
        }
    }
}
