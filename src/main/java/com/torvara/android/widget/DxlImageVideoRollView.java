/*
 * A swipeable carousel of images, and optionally one video page, built on a ViewPager.
 * initImageRollView stores the url list and picks one of two adapters: PhotoPagerAdapter, with
 * zoomable photos, per-url video or VR pages looked up in paramModelHashMap and optional
 * wrap-around through a huge page count, when resizable is true; otherwise PlainPagerAdapter over
 * a pre-built list of image views. A main-looper Handler drives auto-advance. The shared touch
 * listener holds it off by stamping lastMoveTime on every move, and shutDown or the close button
 * stops it. setResizable and setParamModelHashMap must be called before initImageRollView, and
 * notifyDataSetChanged after the url list changes.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.torvara.android.R;
import com.torvara.android.model.hotel.RollParamModel;
import com.torvara.android.util.ImageSuffixes;
import com.torvara.android.util.ImageSuffixes.ImageSuffix;
import com.torvara.android.widget.DxlImageLayout.LoadFailure;
import com.torvara.android.widget.DxlImageLayout.LoadStyle;
import com.torvara.android.widget.DxlImageLayout.SimpleLoadingListener;
import com.torvara.android.widget.photoview.HackyViewPager;
import com.torvara.android.widget.photoview.PhotoView;
import com.torvara.android.widget.photoview.PhotoViewAttacher.OnViewTapListener;
import com.torvara.android.widget.viewflow.CirclePageIndicator;
import com.torvara.library.videoplay.StandardVideoPlayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DeviceUtils;
import unnamed.Logger5;

public class DxlImageVideoRollView extends RelativeLayout {
	/**
	 * Time of the last touch move, or of the last init; auto-play won't advance until more than
	 * 2000 ms have passed since it.
	 */
	private long lastMoveTime = 0;
	/**
	 * Raw adapter position from onPageSelected, so in infinite mode it can be far beyond the url
	 * count.
	 */
	private int currentPage = 0;
	private ArrayList<String> mImageUrls;
	/**
	 * Used only by PlainPagerAdapter, one view per url by index; null until initImageView runs.
	 */
	private ArrayList<DxlImageLayout> imageViews;
	private ScaleType imageScaleType = ScaleType.FIT_XY;
	private Context context;
	private FrameLayout mBackgroundFrameLayout;
	private LinearLayout mPointsLayout;
	private ImageView mCloseView;
	private CirclePageIndicator indicator;
	public ViewPager pager;
	public OnPageChangeListener mOnPagerChangeListener;
	private PagerAdapter imagePagerAdapter;

	/**
	 * While true, auto-play ticks keep being scheduled but never advance the pager.
	 */
	boolean pauseAutoPlay = false;
	/**
	 * Read by initImageRollView to choose PhotoPagerAdapter (true) or PlainPagerAdapter (false);
	 * also gates isCurrentPageScaled.
	 */
	private boolean resizable;
	private boolean isInfinite = true;
	private StandardVideoPlayer videoPlayer;
	/**
	 * Keyed by image url; an entry can turn a PhotoPagerAdapter page into a video page or add a VR
	 * marker, and a missing key gives an ordinary photo page.
	 */
	private HashMap<String, RollParamModel> paramModelHashMap = new HashMap<String, RollParamModel>();

	public DxlImageVideoRollView(Context context) {
		this(context, null);
	}

	public DxlImageVideoRollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Field initializers run right after super, so onTouchListener and closeBtnOnClickListener
		// already exist when setupChildView wires them; it uses the parameter because this.context
		// is set only afterwards.
		setupChildView(context);
		this.context = context;
	}

	/**
	 * Replaces rather than adds: onPageChangeListener forwards to this single listener.
	 */
	public void addOnPageChangListener(OnPageChangeListener listener) {
		mOnPagerChangeListener = listener;
	}

	/**
	 * The overlay container fills the whole view and sits above the pager.
	 */
	public void addViewForFrameLayout(View v, FrameLayout.LayoutParams params) {
		this.mBackgroundFrameLayout.addView(v, params);
	}

	/**
	 * Returns null when there is no drawable or when any step throws, e.g. the adapter is a
	 * PlainPagerAdapter (the cast fails), no page has been made primary yet, or the drawable is
	 * not a BitmapDrawable.
	 */
	public Bitmap getCurreBitmap() {
		Bitmap bmp = null;
		try {
			Drawable drawable = ((PhotoPagerAdapter) imagePagerAdapter).getCurrentPhoto().getDrawable();
			Logger5.log("roll", String.valueOf(((PhotoPagerAdapter) imagePagerAdapter).getCurrentPhoto().getTag()));
			if (drawable != null) {
				bmp = ((BitmapDrawable) drawable).getBitmap();
			}
		} catch (Exception e) {

		}
		return bmp;

	}

	public int getCurrentItem() {
		return pager.getCurrentItem();
	}

	/**
	 * Only valid when resizable was true at init; with PlainPagerAdapter the cast throws
	 * ClassCastException, and the result is null before the first setPrimaryItem.
	 */
	public PhotoView getCurrentScalableView() {
		return ((PhotoPagerAdapter) imagePagerAdapter).getCurrentPhoto();
	}

	public PagerAdapter getImagePagerAdapter() {
		return imagePagerAdapter;
	}

	public ArrayList<String> getImageUrls() {
		return mImageUrls;
	}

	public ViewPager getPager() {
		return pager;
	}

	public LinearLayout getPointsLayout() {
		return mPointsLayout;
	}

	public StandardVideoPlayer getVideoPlayerView() {
		return videoPlayer;
	}

	public void initImageRollView(final ArrayList<String> imageUrls, final boolean autoPlay) {
		initImageRollView(imageUrls, autoPlay, ScaleType.FIT_XY);
	}

	/**
	 * Discards any earlier views and builds one per url, so mImageUrls must already hold the new
	 * list.
	 */
	void initImageView(ScaleType srcType) {
		imageViews = new ArrayList<DxlImageLayout>();
		imageScaleType = srcType;
		addMissingImageViews();
	}

	/** Builds a view for each url that has none yet, with the scale type initImageView was given. */
	private void addMissingImageViews() {
		// Starting at the current size keeps existing views and only appends; e.g. 2 views and 5
		// urls builds 3 more. If the url list shrinks, surplus views stay but are never indexed.
		for (int i = imageViews.size(); i < mImageUrls.size(); i++) {
			DxlImageLayout wrappedImageView = new DxlImageLayout(getContext(), new ImageView(getContext()));

			wrappedImageView.getImageView().setScaleType(imageScaleType);
			LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			wrappedImageView.setLayoutParams(layoutParams);
			imageViews.add(wrappedImageView);
		}
	}

	/**
	 * True only with PhotoPagerAdapter when the current photo's scale exceeds 1.0.
	 */
	public boolean isCurrentPageScaled() {
		if (this.resizable) {
			if (((PhotoPagerAdapter) imagePagerAdapter).getCurrentPhoto() == null) {
				return false;
			}
			return ((PhotoPagerAdapter) imagePagerAdapter).getCurrentPhoto().getScale() > 1.0;
		} else {
			Logger5.log("" + DxlImageVideoRollView.class.getSimpleName(), "DxlImageRollView is not resizable...");
			return false;
		}
	}

	public boolean isInfinite() {
		return isInfinite;
	}

	public boolean isPauseAutoPlay() {
		return pauseAutoPlay;
	}

	public void notifyDataSetChanged() {
		// Views are topped up before the adapter is notified so PlainPagerAdapter.instantiateItem
		// never indexes past imageViews; imageViews is null before the first init, hence the
		// check.
		if (imageViews != null) {
			addMissingImageViews();
		}
		imagePagerAdapter.notifyDataSetChanged();
		// Removes the CirclePageIndicator that initImageRollView placed here and adds one 16x16 px
		// dot button per url instead.
		mPointsLayout.removeAllViews();
		for (int i = 0; i < this.mImageUrls.size(); i++) {
			Button mPoint = new Button(getContext());
			LinearLayout.LayoutParams mPointSize = new LinearLayout.LayoutParams(16, 16);
			mPointSize.rightMargin = 10;
			mPointSize.bottomMargin = 20;
			mPoint.setLayoutParams(mPointSize);
			mPoint.setBackgroundResource(R.drawable.bg_imageflow_indicator_selector);
			mPointsLayout.addView(mPoint);
		}
	}

	/**
	 * An index past the last page wraps to 0 and -1 jumps to the last page, each with a 500 ms
	 * fade-in; e.g. with 4 plain pages, showNext from 3 asks for 4, which is greater than 3, so it
	 * goes to 0. With an infinite PhotoPagerAdapter the count is Integer.MAX_VALUE, so forward
	 * wrapping needs an index past Integer.MAX_VALUE - 1.
	 */
	public void playImageByItem(int index) {
		if (index > imagePagerAdapter.getCount() - 1) {
			pager.setCurrentItem(0, true);
			AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(500);
			pager.setAnimation(animation);
		} else if (index == -1) {
			pager.setCurrentItem(imagePagerAdapter.getCount() - 1, true);
			AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(500);
			pager.setAnimation(animation);
		} else {
			pager.setCurrentItem(index, true);
		}
	}

	private OnCloseListener mOnCloseListener;

	public void setImagePagerAdapter(PagerAdapter imagePagerAdapter) {
		this.imagePagerAdapter = imagePagerAdapter;
	}

	public void setImageUrls(ArrayList<String> imageUrls) {
		this.mImageUrls = imageUrls;
	}

	public void setInfinite(boolean isInfinite) {
		this.isInfinite = isInfinite;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		this.mOnCloseListener = listener;
	}

	public void setOnImageRollViewClickListener(
			OnImageClickListener onImageRollViewClickListener) {
		this.mOnImageRollViewClickListener = onImageRollViewClickListener;
	}

	public void setPager(ViewPager pager) {
		this.pager = pager;
	}

	public void setParamModelHashMap(HashMap<String, RollParamModel> paramModelHashMap) {
		this.paramModelHashMap = paramModelHashMap;
	}

	public void setPauseAutoPlay(boolean pauseAutoPlay) {
		this.pauseAutoPlay = pauseAutoPlay;
	}

	public void setResizable(boolean resizable) {
		this.resizable = resizable;

	}

	public void showCloseView() {
		mCloseView.setVisibility(View.VISIBLE);
	}

	

	public void showIndicator(boolean show) {
		this.mPointsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void showNext() {
		this.playImageByItem(pager.getCurrentItem() + 1);
	}

	public void showPageIndicator(boolean show) {
		if (indicator != null) {
			indicator.setVisibility(show ? VISIBLE : INVISIBLE);
		}
	}

	public void showPrev() {
		this.playImageByItem(pager.getCurrentItem() - 1);
	}

	/**
	 * Drops pending auto-play ticks; the loop restarts only through initImageRollView.
	 */
	public void shutDown() {
		if (handler != null)
			handler.removeCallbacks(autoPalyRunnable);
	}

	/**
	 * Each tick advances only when not paused and the last move was over 2000 ms ago, then
	 * reschedules itself 3000 ms later, so the loop runs until its callbacks are removed. Init
	 * sets lastMoveTime to now, so the immediate first tick never advances and the first advance
	 * comes about 3000 ms later.
	 */
	private void autoPlayImages() {
		if (!pauseAutoPlay) {
			if (System.currentTimeMillis() - lastMoveTime > 2000) {
				this.showNext();
			}
		}
		handler.postDelayed(autoPalyRunnable, 3000);
	}

	/**
	 * 初始化所有子视图
	 */
	private void setupChildView(Context context) {
		mImageUrls = new ArrayList<String>();
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Added first so that the overlay, the indicator and the close button draw above it.
		pager = new HackyViewPager(context);

		LayoutParams lps = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pager.setLayoutParams(lps);
		pager.setOnTouchListener(onTouchListener);
		this.addView(pager);

		mBackgroundFrameLayout = new FrameLayout(context);
		LayoutParams mBackgroundFrameLayoutLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		this.addView(mBackgroundFrameLayout, mBackgroundFrameLayoutLp);

		// Holds the page indicator or dot buttons at the bottom right, 5 dp from the right edge
		// and 3 dp from the bottom.
		mPointsLayout = new LinearLayout(context);
		mPointsLayout.setOrientation(LinearLayout.VERTICAL);

		LayoutParams pointsLayoutLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pointsLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		pointsLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		pointsLayoutLp.setMargins(0, 0, DeviceUtils.dpToPixelSize(context, 5), DeviceUtils.dpToPixelSize(context, 3));
		mPointsLayout.setLayoutParams(pointsLayoutLp);
		mPointsLayout.setGravity(Gravity.CENTER);
		this.addView(mPointsLayout);

		// Hidden until showCloseView; sits at the right edge, vertically centred.
		mCloseView = new ImageView(context);
		mCloseView.setImageResource(R.drawable.ad_close);
		LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mCloseView.setLayoutParams(closeButtonParams);
		mCloseView.setPadding(0, 0, 10, 0);
		this.addView(mCloseView);
		mCloseView.setVisibility(View.GONE);
		mCloseView.setOnClickListener(closeBtnOnClickListener);
		setPadding(0, 0, 0, 0);

	}

	/**
	 * Stops auto-play before hiding the whole roll view, then notifies the close listener.
	 */
	private View.OnClickListener closeBtnOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			DxlImageVideoRollView.this.shutDown();
			DxlImageVideoRollView.this.setVisibility(View.GONE);
			if (mOnCloseListener != null) {
				mOnCloseListener.onClose();
			}
		}
	};

	/**
	 * Bound to the main looper so autoPlayImages moves the pager on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable autoPalyRunnable = new Runnable() {

		@Override
		public void run() {
			autoPlayImages();
		}
	};

	/**
	 * Handed to the indicator in initImageRollView; each callback first forwards to
	 * mOnPagerChangeListener.
	 */
	public OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
			if (mOnPagerChangeListener != null) {
				mOnPagerChangeListener.onPageScrollStateChanged(state);
			}
			// DRAGGING and SETTLING both record lastState and fall through to the default break;
			// IDLE never resets it, so it holds the last non-idle state.
			switch (state) {

			case ViewPager.SCROLL_STATE_IDLE:
				// In infinite mode, when the state before idle was DRAGGING, resting on an end of
				// the first cycle jumps without animation: with 3 urls, item 2 goes to 0, and item
				// 0 goes to 3, which PhotoPagerAdapter maps to url 3 % 3 = 0.
				if (isInfinite) {
					if (lastState == ViewPager.SCROLL_STATE_DRAGGING) {
						if ((pager.getCurrentItem() == mImageUrls.size() - 1)) {
							pager.setCurrentItem(0);
						} else if (pager.getCurrentItem() == 0) {
							pager.setCurrentItem(mImageUrls.size());
						}

					}
				}
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
			case ViewPager.SCROLL_STATE_SETTLING:
				lastState = state;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (mOnPagerChangeListener != null) {
				mOnPagerChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			if (mOnPagerChangeListener != null) {
				mOnPagerChangeListener.onPageSelected(position);
			}
			currentPage = position;
		}
	};
	int lastState = ViewPager.SCROLL_STATE_IDLE;
	private OnImageClickListener mOnImageRollViewClickListener;

	/**
	 * Serves pre-built views from imageViews by position; the page count equals the url count and
	 * nothing wraps.
	 */
	private class PlainPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return mImageUrls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same view object is reused each time a position is instantiated, so imageViews
			// must have an entry for every url.
			DxlImageLayout wrappedImageView = imageViews.get(position);
			final String url = mImageUrls.get(position);
			// Loads the suffixed url; on failure the banner placeholder replaces the image and the
			// loading state is stopped.
			wrappedImageView.displayImage(ImageSuffixes.appendSuffix(url, ImageSuffix.APP_1200_742), new SimpleLoadingListener() {
				@Override
				public void onLoadingFailed2(String imageUri, DxlImageLayout wrapperView, LoadFailure failReason) {
					super.onLoadingFailed2(imageUri, wrapperView, failReason);
					wrapperView.getImageView().setImageResource(R.drawable.img_banner_top1_ph);
					wrapperView.stopLoading();
				}
			});
			// The shared touch listener means swipes on images also hold off auto-play.
			wrappedImageView.setOnTouchListener(onTouchListener);
			wrappedImageView.setLongClickable(true);
			// Only a click listener set before the page is instantiated is attached here.
			if (mOnImageRollViewClickListener != null) {
				wrappedImageView.setOnClickListener(clickListener);
			}
			((ViewPager) container).addView(wrappedImageView);
			return wrappedImageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		private View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnImageRollViewClickListener != null) {
					mOnImageRollViewClickListener.onImageClick(v, getCurrentItem());
				}
			}
		};

	}

	/**
	 * Passes the current resizable and isInfinite fields through.
	 */
	public void initImageRollView(final ArrayList<String> imageUrls, final boolean autoPlay, ScaleType scaleType) {
		initImageRollView(imageUrls, autoPlay, resizable, isInfinite, scaleType);
	}

	public void initImageRollView(final ArrayList<String> imageUrls, final boolean autoPlay, boolean scaled, boolean infinite, ScaleType scaleType) {
		this.mImageUrls = imageUrls;
		initImageView(scaleType);
		mPointsLayout.removeAllViews();
		indicator = new CirclePageIndicator(context);
		indicator.setPadding(10, 10, 10, 10);
		indicator.setCentered(true);
		mPointsLayout.addView(indicator);
		// The choice reads the resizable field, not the scaled argument, so setResizable must be
		// called first.
		imagePagerAdapter = resizable ? new PhotoPagerAdapter(context, infinite) : new PlainPagerAdapter();
		pager.setAdapter(imagePagerAdapter);
		// The indicator is rebuilt on every init and bound to the pager, and page-change callbacks
		// are attached to it.
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(onPageChangeListener);
		// Cancelling first keeps repeated inits from running parallel auto-play loops.
		handler.removeCallbacks(autoPalyRunnable);
		lastMoveTime = System.currentTimeMillis();
		// Auto-play starts only when there is more than one url.
		if (autoPlay && imageUrls.size() > 1) {
			autoPlayImages();
		}
	}

	public interface OnImageClickListener {
		void onImageClick(View v, int position);
	}

	public interface OnCloseListener {
		void onClose();
	}

	/**
	 * Builds pages on demand; in infinite mode the count is Integer.MAX_VALUE and positions are
	 * reduced modulo the url count.
	 */
	private class PhotoPagerAdapter extends PagerAdapter {

		public Context context;

		public boolean infinite;

		public PhotoView currentPhoto;

		/**
		 * Used only for the video cover image: a placeholder for loading, empty and failed loads,
		 * power-of-two subsampling, disk caching and RGB_565 bitmaps.
		 */
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_ph_default).showImageForEmptyUri(R.drawable.img_ph_default).showImageOnFail(R.drawable.img_ph_default).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		public PhotoView getCurrentPhoto() {
			return currentPhoto;
		}

		public PhotoPagerAdapter(Context context, boolean infinite) {
			this.context = context;
			this.infinite = infinite;
		}

		@Override
		public void destroyItem(View collection, int position, Object o) {

			if (collection instanceof ViewPager) {
				((ViewPager) collection).removeView((View) o);
			}
		}

		@Override
		public int getCount() {
			if (infinite) {
				return Integer.MAX_VALUE;
			} else {
				return mImageUrls.size();
			}
		}

		/**
		 * POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged.
		 */
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		public Object instantiateItem(ViewGroup container, final int position) {
			FrameLayout layout = new FrameLayout(context);
			// Maps any position onto a url, e.g. 3 urls and position 7 give index 1; an empty list
			// gives "" so that get does not throw.
			String url = mImageUrls.size() > 0 ? mImageUrls.get(position % mImageUrls.size()) : "";
			RollParamModel model = paramModelHashMap.get(url);
			// A video page needs hasVideo "true" and a non-empty video url; with an empty url the
			// page stays an empty FrameLayout.
			if (model != null && ("true".equals(model.getHasVideo()))) {
				if (!TextUtils.isEmpty(model.getVideoUrl())) {
					// Two thirds of the screen width, e.g. 1080 px gives 720 px.
					int videoHeight = DeviceUtils.getScreenWidth() * 2 / 3;
					// One player is shared by all video pages and is set up only on first
					// creation, so a later model's cover and video url are not applied to it.
					if (videoPlayer == null) {
						videoPlayer = new StandardVideoPlayer(context);
						videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, videoHeight));
						ImageView coverImageView = videoPlayer.getCoverImageView();
						coverImageView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, videoHeight));
						ImageLoader.getInstance().displayImage(model.getVideoFaceImg(), coverImageView, displayOptions);
						videoPlayer.setUp(model.getVideoUrl(), 0, "");
					}
					// A view can have only one parent, so the player is detached first;
					// removeAllViews empties the whole previous page container, not just the
					// player.
					if ((videoPlayer.getParent() != null && videoPlayer.getParent() instanceof ViewGroup)) {
						ViewGroup vg = ((ViewGroup) videoPlayer.getParent());
						vg.removeAllViews();
					}
					layout.setPadding(0, DeviceUtils.dpToPixelSize(context, 140), 0, 0);
					layout.addView(videoPlayer);
				}
			} else {
				PhotoView view = new PhotoView(context);
				DxlImageLayout wrappedImageView = new DxlImageLayout(context, view);
				wrappedImageView.setLoadStyle(LoadStyle.BIG);
				wrappedImageView.setLoadingBackground(null);
				wrappedImageView.setTag(position);
				if (mOnImageRollViewClickListener != null) {
					wrappedImageView.setOnClickListener(tapClickListener);
				}
				layout.addView(wrappedImageView);
				View imgView = new View(context);
				int size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size,size);
				lp.gravity = Gravity.CENTER;
				// The centred 46 dp overlay shows the model's drawable only when hasVR is "true";
				// otherwise it is hidden with no background.
				if (model != null && model.getHasVR().equals("true")) {
					imgView.setVisibility(VISIBLE);
					imgView.setBackgroundResource(model.getDrawableResId());
				} else {
					imgView.setVisibility(GONE);
					imgView.setBackgroundResource(0);
				}
				layout.addView(imgView, lp);
				// Reports the captured adapter position, which in infinite mode is not reduced
				// modulo the url count, together with a null view.
				view.setOnViewTapListener(new OnViewTapListener() {

					@Override
					public void onViewTap(View view, float x, float y) {
						if (mOnImageRollViewClickListener != null) {
							mOnImageRollViewClickListener.onImageClick(null, position);
						}
					}
				});
				wrappedImageView.displayImage(ImageSuffixes.appendSuffix(url, ImageSuffix.APP_1200_742));
			}
			((ViewPager) container).addView(layout);
			return layout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		/**
		 * Records the primary page's PhotoView for getCurrentPhoto; on a video page the first
		 * child is not a DxlImageLayout, so the earlier value stays.
		 */
		@Override
		public void setPrimaryItem(View container, int position, Object object) {
			super.setPrimaryItem(container, position, object);

			if (container instanceof ViewPager) {
				ViewPager pager = (ViewPager) container;
				if (object instanceof FrameLayout) {
					FrameLayout layout = ((FrameLayout) object);
					View view = layout.getChildAt(0);
					if (view != null && view instanceof DxlImageLayout)
						currentPhoto = (PhotoView) ((DxlImageLayout) view).getImageView();
				}
			}
		}

		private View.OnClickListener tapClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reports the pager's current item rather than the position the page was built
				// for.
				if (mOnImageRollViewClickListener != null) {
					mOnImageRollViewClickListener.onImageClick(v, getCurrentItem());
				}
			}
		};

	}

	/**
	 * Returns false so the pager and image views still receive every event; ACTION_MOVE stamps
	 * lastMoveTime, which holds off auto-advance until 2000 ms after the finger last moved.
	 */
	private OnTouchListener onTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				lastX = (int) event.getX();

				break;

			case MotionEvent.ACTION_MOVE:
				lastMoveTime = System.currentTimeMillis();
				if (lastX - event.getX() > 0) {
					if (currentPage < mImageUrls.size()) {

					}
				}
				break;

			default:
				break;
			}
			return false;
		}
	};
	/**
	 * X of the last ACTION_DOWN, in the touched view's coordinates.
	 */
	int lastX = 0;

}
