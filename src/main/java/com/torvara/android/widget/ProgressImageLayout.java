/*
 * Wraps an ImageView with a progress bar and a retry panel around a Universal Image Loader
 * request. displayImage stores its arguments for retries and starts the load with inner listeners.
 * These listeners toggle the progress bar, the retry panel and the failure flag, then forward each
 * callback to the caller's listeners. A successful load resizes the image view to keep the
 * bitmap's aspect ratio at the current width. mIsLoadFailed decides which click responds: image
 * clicks reach the caller only when the last load has not failed, and the retry panel reloads only
 * after a failure.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torvara.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 显示图片的控件
 */
public class ProgressImageLayout extends FrameLayout {

    private ImageView mImageView;
    private ProgressBar mProgressBar;
    private LinearLayout mRetryLayout;

    /**
     * Set on load failure and cleared on start, completion or cancellation. It decides which of
     * the two clickable children responds.
     */
    private boolean mIsLoadFailed;

    // 用来保存传入进来的参数，
    private String outerUri;
    /**
     * Arguments of the last displayImage call that had a non-null loader, replayed by
     * retryLoadImage.
     */
    private ImageLoader outerImageLoader;
    private ImageLoadingListener outerImageLoadingListener;
    private ImageLoadingProgressListener outerImageLoadingProgressListener;

    /**
     * Receives the whole layout as the clicked view, not the inner ImageView.
     */
    private OnClickListener outerImageOnClickListener;

    public ProgressImageLayout(Context context) {
        this(context, null);
    }

    public ProgressImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Field initializers, including mClickListener, have already run once super returns, so
        // the listeners attached in setupView are not null.
        setupView(context);
    }

    /**
     * 初始化控件
     *
     * @param context
     */
    private void setupView(final Context context) {
        // Inflating with this layout as the root makes the inflated views its children, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.progress_image_layout, this);

        mImageView = (ImageView) findViewById(R.id.image_view);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setOnClickListener(mClickListener);

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        mRetryLayout = (LinearLayout) findViewById(R.id.retry_layout);
        mRetryLayout.setOnClickListener(mClickListener);
    }

    /**
     * 重新设置控件的大小
     *
     * @param width
     * @param height
     */
    public void setImageSize(int width, int height) {
        // Both sizes must be positive to be applied. Otherwise the image fills the width and takes
        // its content height.
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        if (width > 0 && height > 0) {
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mImageView.setLayoutParams(layoutParams);
    }

    /**
     * 点击事件读入监听
     */
    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mImageView && !mIsLoadFailed) {
                if (outerImageOnClickListener != null) {
                    outerImageOnClickListener.onClick(ProgressImageLayout.this);
                }

            } else if (v == mRetryLayout && mIsLoadFailed) {
                // Hides the panel right away on click. onLoadingStarted hides it again once the
                // loader begins.
                hideRetry();
                retryLoadImage();
            }
        }
    };

    /**
     * 点击事件读入监听
     */
    public void setImageLayoutOnClickListener(OnClickListener onClickListener) {
        outerImageOnClickListener = onClickListener;
    }

    public void displayImage(String uri, ImageLoader imageLoader) {
        displayImage(uri, imageLoader, null, null);
    }

    public void displayImage(String uri, ImageLoader imageLoader, ImageLoadingListener imageLoadingListener) {
        displayImage(uri, imageLoader, imageLoadingListener, null);
    }

    /**
     * 再次加载图片
     */
    private void retryLoadImage() {
        displayImage(outerUri, outerImageLoader, outerImageLoadingListener, outerImageLoadingProgressListener);
    }

    /**
     * 显示进度条
     */
    private void startProgress() {
        // Resets both values so no stale progress from a previous load shows until the first
        // update supplies a total.
        mProgressBar.setProgress(0);
        mProgressBar.setMax(0);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭进度条
     */
    private void stopProgress() {
        mProgressBar.setVisibility(View.GONE);
        mProgressBar.setProgress(0);
        mProgressBar.setMax(0);
    }

    /**
     * 显示重试布局
     */
    private void showRetry() {
        // The panel takes the image's current size so it covers the same area. Before the image
        // has been laid out (zero size), the panel fills the layout instead.
        int width = mImageView.getWidth();
        int height = mImageView.getHeight();

        if (width > 0 && height > 0) {
            mRetryLayout.getLayoutParams().width = width;
            mRetryLayout.getLayoutParams().height = height;
        } else {
            mRetryLayout.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            mRetryLayout.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        }

        mRetryLayout.setVisibility(View.VISIBLE);
    }

    private void hideRetry() {
        mRetryLayout.setVisibility(View.GONE);
    }

    /**
     * 加载图片
     *
     * @param uri
     * @param imageLoader
     * @param outerImageLoadingListener
     * @param outerImageLoadingProgressListener
     */
    public void displayImage(String uri, ImageLoader imageLoader, ImageLoadingListener outerImageLoadingListener, ImageLoadingProgressListener outerImageLoadingProgressListener) {
        // A null loader returns without storing anything, so a later retry still uses the previous
        // arguments.
        if (imageLoader == null) {
            return;
        }

        outerUri = uri;
        outerImageLoader = imageLoader;
        // The parameters shadow the fields of the same name, hence the explicit this.
        this.outerImageLoadingListener = outerImageLoadingListener;
        this.outerImageLoadingProgressListener = outerImageLoadingProgressListener;

        // The inner listeners are always passed so the layout's own state updates. The caller's
        // listeners are reached only through them.
        imageLoader.displayImage(uri, mImageView, innerImageOptions, innerImageLoadingListener, innerImageLoadingProgressListener);
    }

    //图片加载结果回调接口
    private ImageLoadingListener innerImageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

            hideRetry();
            // Clears any previous bitmap so an old image is not shown while the new one loads.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(null);
            }
            mIsLoadFailed = false;
            // Stopping before starting resets progress and max, even if a previous load left the
            // bar visible.
            stopProgress();
            startProgress();

            if (outerImageLoadingListener != null) {
                outerImageLoadingListener.onLoadingStarted(imageUri, view);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            mIsLoadFailed = true;
            stopProgress();
            showRetry();

            if (outerImageLoadingListener != null) {
                outerImageLoadingListener.onLoadingFailed(imageUri, view, failReason);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            mIsLoadFailed = false;
            stopProgress();

            //动态变化加载图片的大小
            int layoutImageWidth = mImageView.getMeasuredWidth();
            int layoutImageHeight = mImageView.getMeasuredHeight();
            // Resizes only when the measured size differs from the bitmap. The ratio maps the
            // bitmap onto the current width: a 540x300 bitmap in a 1080-wide view gives ratio 0.5
            // and height 300 / 0.5 = 600.
            if (layoutImageWidth != loadedImage.getWidth() || layoutImageHeight != loadedImage.getHeight()) {
                if (loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
                    double ratio = (double) loadedImage.getWidth() / layoutImageWidth/*
                                                                     * 最终压缩至占有相同的空间
																	 */;
                    layoutImageHeight = (int) (loadedImage.getHeight() / ratio);
                    setImageSize(layoutImageWidth, layoutImageHeight);
                }
            }

            if (outerImageLoadingListener != null) {
                outerImageLoadingListener.onLoadingComplete(imageUri, view, loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            // Cancellation does not count as failure, so the retry panel stays hidden and image
            // clicks keep reaching the caller.
            mIsLoadFailed = false;
            stopProgress();

            if (outerImageLoadingListener != null) {
                outerImageLoadingListener.onLoadingCancelled(imageUri, view);
            }
        }
    };

    //加载进度条的回调接口
    private ImageLoadingProgressListener innerImageLoadingProgressListener = new ImageLoadingProgressListener() {
        @Override
        public void onProgressUpdate(String imageUri, View view, int current, int total) {
            // The bar shows only while a total is known and not yet reached. A total of 0 or less,
            // or current reaching total, hides it.
            if (total > 0 && total > current) {
                mProgressBar.setMax(total);
                mProgressBar.setProgress(current);
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                stopProgress();
            }

            if (outerImageLoadingProgressListener != null) {
                outerImageLoadingProgressListener.onProgressUpdate(imageUri, view, current, total);
            }
        }
    };

    //图片显示配置：磁盘缓存，RGB_565
    private DisplayImageOptions innerImageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();

}
