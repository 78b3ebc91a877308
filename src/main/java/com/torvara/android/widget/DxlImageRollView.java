/*
 * Shows a horizontally swiping image banner with a page indicator, an optional close button, an
 * overlay layer and timed auto-advance. initImageRollView takes a list of URLs and chooses one of
 * two inner adapters: SimplePagerAdapter reuses one prebuilt layout per URL, and
 * ScalablePagerAdapter builds a new zoomable PhotoView page each time and can report a
 * near-unbounded page count for endless swiping. Touches on the pager record the time of the last
 * move, and autoPlayImages reads it so that it does not advance while the user is swiping. Paging
 * events pass through onPageChangeListener, which forwards them to a single external listener and,
 * in endless mode, moves the pager back to the other end after a drag.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.torvara.android.R;
import com.torvara.android.widget.photoview.HackyViewPager;
import com.torvara.android.widget.photoview.PhotoView;
import com.torvara.android.widget.photoview.PhotoViewAttacher;
import com.torvara.android.widget.viewflow.CirclePageIndicator;

import java.util.ArrayList;

import unnamed.DeviceUtils;
import unnamed.Logger5;

public class DxlImageRollView extends RelativeLayout{
	
	private Context context;
	private CirclePageIndicator indicator;
    /**
     * Public and also replaceable through setPager, but setupChildView has already added the first
     * instance as a child and wired its touch listener.
     */
    public ViewPager pager;
    /** 图片数据  */
    private ArrayList<String> mImageUrls;
    /** 图片视图集合 */
    private ArrayList<DxlImageLayout> imageViews;
    /** 广告容器 */
    private FrameLayout mBackgroundFrameLayout; 
    private LinearLayout mPointsLayout;		
    private ImageView mCloseView; // 关闭按钮
    private androidx.viewpager.widget.PagerAdapter imagePagerAdapter;
    /**
     * Read by initImageRollView to choose the adapter, so setResizable must be called before init
     * to take effect.
     */
    private boolean resizable;

    private OnImageClickListener mOnImageRollViewClickListener; // 点击轮播图片后，触发的监听事件
    private OnCloseListener mOnCloseListener;
    /**
     * Time in milliseconds of the last touch move, or of the last init; autoPlayImages skips an
     * advance while it is under 2000 ms old.
     */
    private long lastMoveTime = 0;
    public  ViewPager.OnPageChangeListener mOnPagerChangeListener;

    private int currentPage = 0;
    boolean pauseAutoPlay = false;
    /**
     * Drives the jump-back on idle in onPageScrollStateChanged, and the three-argument
     * initImageRollView also passes it to ScalablePagerAdapter.
     */
    private boolean isInfinite = true;

	public interface OnCloseListener{
		void onClose();
	}
	
	
    /**
     * Holds one listener only; a second call replaces the first rather than adding to it.
     */
    public void addOnPageChangListener(ViewPager.OnPageChangeListener onPagerChangeListener){
        this.mOnPagerChangeListener = onPagerChangeListener;
    }
    

    /** 自定义Pager监听事件 **/
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int nPostion) {
            // The external listener is called before currentPage is updated, so during its
            // callback currentPage still holds the previous page.
            if (mOnPagerChangeListener != null) {
                mOnPagerChangeListener.onPageSelected(nPostion);
            }
            currentPage = nPostion;
        }

        @Override
        public void onPageScrolled(int nPostion, float positionOffset, int positionOffsetPixels) {
            if (mOnPagerChangeListener != null) {
                mOnPagerChangeListener.onPageScrolled(nPostion, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mOnPagerChangeListener != null) {
                mOnPagerChangeListener.onPageScrollStateChanged(state);
            }
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    // dragged
                    lastState = ViewPager.SCROLL_STATE_DRAGGING;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    lastState = ViewPager.SCROLL_STATE_SETTLING;
                    break;
                // lastState is overwritten by SETTLING, so the jump below runs only when the state
                // just before idle was DRAGGING, that is, a drag that ended without a settling
                // phase.
                case ViewPager.SCROLL_STATE_IDLE:// 空闲状态
                    if (isInfinite) {
                        // 闭环
                        if (lastState == ViewPager.SCROLL_STATE_DRAGGING) {
                            // Example with 3 URLs: being on item 2 jumps to item 0, and being on
                            // item 0 jumps to item 3, which ScalablePagerAdapter shows as URL 3 %
                            // 3 = 0.
                            if (pager.getCurrentItem() == mImageUrls.size() - 1) {
                                pager.setCurrentItem(0);
                            } else if (pager.getCurrentItem() == 0) {
                                pager.setCurrentItem(mImageUrls.size());
                            }
                        }
                    }
                    break;
            }
        }

    };

	
	/** 关闭按钮监听器 */
	private android.view.View.OnClickListener closeBtnOnClickListener = new android.view.View.OnClickListener() {

		// Auto-play is stopped before the view is hidden, so no queued advance runs on a view that
		// has gone; the listener is notified last.
		@Override
		public void onClick(View view) {
			shutDown();
			setVisibility(View.GONE);
			if(mOnCloseListener!=null){
				mOnCloseListener.onClose();
			}
		}
    };
	
    
	public DxlImageRollView(Context context) {
		this(context, null);
	}

	public DxlImageRollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setupChildView uses its parameter because the context field is assigned only after it
		// returns.
		setupChildView(context);
		this.context = context;
	}
	
	private void setupChildView(Context context){
    
    	mImageUrls = new ArrayList<String>();
    	// Add order sets drawing order: the pager is at the bottom, then the full-size overlay
    	// frame, then the dots, then the close button on top.
    	setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    	pager = new HackyViewPager(context);
    	LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	pager.setLayoutParams(params);	
    	pager.setOnTouchListener(onTouchListener);
    	addView(pager);

    	//--------------- 添加背景 Start ---------------
    	mBackgroundFrameLayout = new FrameLayout(context);
		// The frame matches the parent size and lies over the pager; views added through
		// addViewForFrameLayout draw over the images.
		addView(mBackgroundFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //--------------- 添加背景 End ---------------
		
        //--------------- 添加小点 Start ---------------
        mPointsLayout = new LinearLayout(context);
        mPointsLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams smallDot = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        smallDot.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        smallDot.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Right and bottom margins of 5 dp and 3 dp keep the indicator off the bottom-right
        // corner.
        smallDot.setMargins(0, 0, DeviceUtils.dpToPixelSize(context, 5f), DeviceUtils.dpToPixelSize(context, 3f));
        mPointsLayout.setLayoutParams(smallDot);
        mPointsLayout.setGravity(Gravity.CENTER);
        addView(mPointsLayout);
        //--------------- 添加小点 End ---------------
       
        //--------------- 添加关闭按钮 Start ---------------
        mCloseView = new ImageView(context);
        mCloseView.setImageResource(R.drawable.ad_close);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mCloseView.setLayoutParams(closeParams);
        // This padding is in raw pixels, not dp.
        mCloseView.setPadding(0, 0, 10, 0);
        addView(mCloseView);
        // The close button stays hidden until showCloseView is called.
        mCloseView.setVisibility(View.GONE);
        mCloseView.setOnClickListener(closeBtnOnClickListener);
        //--------------- 添加关闭按钮 End ---------------
        setPadding(0, 0, 0, 0);
	}
	
	/**
	 * Bound to the main looper, so the auto-play runnable always runs on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	private Runnable autoPalyRunnable = new Runnable() {
		public void run() {
			autoPlayImages(); 	 
		}
	};

    /**
     * Returns null when there is no drawable, when the drawable is not a BitmapDrawable, or when
     * the adapter is not a ScalablePagerAdapter, because every exception here is caught and
     * dropped.
     */
    public Bitmap getCurreBitmap() {
        try {
            Drawable drawable = ((ScalablePagerAdapter)imagePagerAdapter).getCurrentPhotoView().getDrawable();
            // Logs the page position stored as the tag in ScalablePagerAdapter.instantiateItem.
            Logger5.log("roll",String.valueOf(((ScalablePagerAdapter) imagePagerAdapter).getCurrentPhotoView().getTag()));

            if (drawable != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        } catch (Exception e) {

        }
        return null;
    }
	
	public void addViewForFrameLayout(View v,FrameLayout.LayoutParams layoutParams ){
	    mBackgroundFrameLayout.addView(v, layoutParams);
	}
	
	/** 播放指定id的图片 */
	public void playImageByItem(int index){
		// Example with 3 pages in the simple adapter: showNext from item 2 asks for 3, which is
		// past the last index, so the pager returns to item 0 with a 500 ms fade-in.
		if (index>imagePagerAdapter.getCount()-1){ // 显示第一张
			pager.setCurrentItem(0,true);
			AlphaAnimation animation= new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(500);
			pager.setAnimation(animation);
		}else if(index==-1){//显示最后一张
			pager.setCurrentItem(imagePagerAdapter.getCount()-1,true);
			AlphaAnimation animation= new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(500);
			pager.setAnimation(animation);
		}else{
			pager.setCurrentItem(index,true);
		}
	}
	
	/** 播放下一张 */
	public void showNext(){
		playImageByItem(pager.getCurrentItem() + 1);
	}
	
	/** 播放上一张 */
	public void showPrev(){
		playImageByItem(pager.getCurrentItem() -1);
	}

    /** 自动循环播放图片 */
    private void autoPlayImages() {
        // Example: init sets lastMoveTime to now and calls this at once, so no advance happens
        // then; the next run 3000 ms later finds more than 2000 ms elapsed and advances.
        if (!pauseAutoPlay && System.currentTimeMillis() - lastMoveTime > 2000){
            showNext();
        }
        // Reschedules itself on every run, even when paused, so the loop only ends through
        // handler.removeCallbacks in shutDown or a new init.
        handler.postDelayed(autoPalyRunnable, 3000);
    }

    /** 用于保存滑动时的前一次状态 */
    int lastState = 0;
    /** 首次点击的坐标 */
    int lastX = 0;
	/** 页面触摸事件：记录按下的坐标与最后一次滑动的时间 */
	private android.view.View.OnTouchListener onTouchListener = new android.view.View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {			
			
			// Only DOWN and MOVE are tracked; any move within the last 2 s holds back auto-play.
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				lastMoveTime = System.currentTimeMillis();
				if(lastX - event.getX() > 0){					
					mImageUrls.size();
				}
				break;
			case MotionEvent.ACTION_DOWN:
				lastX = (int)event.getX();
				break;
			}
			// Returning false leaves the event unconsumed, so the pager and the page views still
			// handle swipes and clicks.
			return false;
		}	
	};
	
	/**
	 * 显示页面指示器
	 * @param b 指示器是否可用
	 */
	public void showPageIndicator(boolean b){		
		if(indicator!=null){
			// Does nothing before initImageRollView has created the indicator, or after
			// notifyDataSetChanged has detached it from the layout.
			indicator.setVisibility(b?View.VISIBLE:View.INVISIBLE);
		}
	}
	
	/**
     * 显示大图轮播指示器
     * @param b 指示器是否可用
     */
    public void showIndicator(boolean b){       
        // Uses GONE, unlike showPageIndicator, so the hidden dots take no layout space.
        mPointsLayout.setVisibility(b?View.VISIBLE:View.GONE);
    }
	
	/** 显示关闭按钮 */
	public void showCloseView() {
		mCloseView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Must run after mImageUrls is set, because SimplePagerAdapter.instantiateItem looks pages up
	 * by position in this list.
	 */
	void initImageView(android.widget.ImageView.ScaleType scaleType){
		imageViews = new ArrayList<DxlImageLayout>();
        for (int i = 0; i < mImageUrls.size(); i++) {
        	DxlImageLayout dxlImageLayout = new DxlImageLayout(getContext(),new ImageView(getContext()));
        	dxlImageLayout.getImageView().setScaleType(scaleType);
        	dxlImageLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        	imageViews.add(dxlImageLayout);
        }
	}

	
	public void initImageRollView(ArrayList<String> images,boolean allowPlay){
		// Defaults to FIT_XY, which stretches each image to fill its page.
		initImageRollView(images,allowPlay, ImageView.ScaleType.FIT_XY);
	}

    /**
     * 给该广告条添加 图片与轮播的配置
     * @param images 轮播的图片
     * @param allowPlay 是否轮播
     */
    public void initImageRollView(ArrayList<String> images,boolean allowPlay,ImageView.ScaleType scaleType){
    	// Passes the current resizable and isInfinite fields, so setResizable and setInfinite must
    	// be called before this.
    	initImageRollView(images,allowPlay,resizable,isInfinite,scaleType);
    }

	
	/**
     * 给该广告条添加 图片与轮播的配置
     * @param images 轮播的图片
     * @param allowPlay 是否轮播
     * @param infinite 可缩放模式下是否无限循环
     */
    public void initImageRollView(ArrayList<String> images,boolean allowPlay, boolean isResizable, boolean infinite, ImageView.ScaleType scaleType){
    	// The list is kept by reference, so later changes by the caller are seen by the adapters
    	// and by getCount.
    	this.mImageUrls = images;
    	/** 初始化图片集合 */
    	initImageView(scaleType);
        
        // 移除小点，重新创建小点
        mPointsLayout.removeAllViews();
        
        // A new indicator is created on each init, and the page listener is attached through it
        // below rather than directly on the pager.
        indicator = new CirclePageIndicator(context);
         
        indicator.setPadding(10, 10, 10, 10);
        indicator.setCentered(true);
        mPointsLayout.addView(indicator);

        // 适配器类型取决于 resizable 字段，而非 isResizable 参数
        if(resizable){
        	imagePagerAdapter = new ScalablePagerAdapter(context, infinite);
        }else{
        	imagePagerAdapter = new SimplePagerAdapter();
        }

        // Setting the adapter replaces any earlier pages; the indicator is bound after this so
        // that it reads the new adapter.
        pager.setAdapter(imagePagerAdapter);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(onPageChangeListener);

        // Clearing the runnable first keeps repeated init calls from running more than one
        // auto-play loop.
        handler.removeCallbacks(autoPalyRunnable);
        lastMoveTime = System.currentTimeMillis();
        // A single image or an empty list never starts auto-play.
        if(allowPlay&&mImageUrls.size()>1){
        	autoPlayImages();
        } 
    }
    
	/**
	 * Safe to call more than once; removing callbacks that are not queued has no effect.
	 */
	public void shutDown(){    
		if(handler!=null)
			handler.removeCallbacks(autoPalyRunnable);
	}


    private class SimplePagerAdapter extends androidx.viewpager.widget.PagerAdapter{

        @Override
        public int getCount() {
            // Page positions run from 0 to the URL count minus one, with no wrap-around.
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the layout from imageViews instead of building one, so a page that is
            // destroyed and created again is the same view object.
            DxlImageLayout imageLayout = imageViews.get(position);
            
            imageLayout.displayImage(mImageUrls.get(position),new DxlImageLayout.SimpleLoadingListener(){
                @Override
                public void onLoadingFailed2(java.lang.String imageUri, DxlImageLayout view, DxlImageLayout.LoadFailure loadFailure) {
                    super.onLoadingFailed2(imageUri, view, loadFailure);
                    // On load failure the placeholder resource replaces the image and the loading
                    // state is stopped.
                    view.getImageView().setImageResource(R.drawable.img_ph_default);
                    view.stopLoading();
                }
            });
            imageLayout.setOnTouchListener(onTouchListener);
            imageLayout.setLongClickable(true);
            if (mOnImageRollViewClickListener != null) {
                // The click listener is attached only if one was set before this page was built;
                // pages built earlier do not get it.
                imageLayout.setOnClickListener(clickListener);
            }
            ((ViewPager) container).addView(imageLayout);

            return imageLayout;
        }

        private OnClickListener clickListener  = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnImageRollViewClickListener != null) {
                    // Reports the pager's current item rather than the clicked view's own
                    // position.
                    mOnImageRollViewClickListener.onItemClick(v, getCurrentItem());
                }
            }
        };

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no page state is kept across saving and restoring.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

    private class ScalablePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        public PhotoView getCurrentPhotoView() {
            return currentPhotoView;
        }

        public Context context;

        public ScalablePagerAdapter(Context context,boolean isInfinite) {
            this.infinite = isInfinite;
            this.context = context;
        }

        public boolean infinite;
        public PhotoView currentPhotoView;

        @Override
        public int getCount() {
            // When infinite, the count is Integer.MAX_VALUE and positions map to URLs by modulo in
            // instantiateItem.
            if (!infinite) {
                return mImageUrls.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every call builds a new PhotoView, so zoom state is not kept once a page is
            // destroyed.
            PhotoView photoView = new PhotoView(context);
            DxlImageLayout dxlImageLayout = new DxlImageLayout(context, photoView);

            dxlImageLayout.setLoadStyle(DxlImageLayout.LoadStyle.BIG);
            dxlImageLayout.setLoadingBackground(null);
            ((ViewPager) container).addView(dxlImageLayout);
            // The position is stored as the tag and read back in getCurreBitmap for logging.
            dxlImageLayout.setTag(position);
            if (mOnImageRollViewClickListener != null) {
                dxlImageLayout.setOnClickListener(clickListener);
            }
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    if (mOnImageRollViewClickListener != null) {
                        // A tap inside the zoomable image reports a null view and position 0, not
                        // the current page.
                        mOnImageRollViewClickListener.onItemClick(null, 0);
                    }
                }
            });
            // Example with 3 URLs: position 7 shows URL 7 % 3 = 1; an empty list passes an empty
            // string instead of indexing.
            dxlImageLayout.displayImage(mImageUrls.size() > 0 ? mImageUrls.get(position % mImageUrls.size()) : "");

            return dxlImageLayout;
        }

        private OnClickListener clickListener  = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnImageRollViewClickListener != null) {
                    mOnImageRollViewClickListener.onItemClick(v, getCurrentItem());
                }
            }
        };
        @Override
        public int getItemPosition(Object object) {
            // 返回 POSITION_NONE，使 notifyDataSetChanged 时重建所有页面
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (container instanceof ViewPager) {
                // The object is the page view built by instantiateItem. currentPhotoView
                // changes only when it is a DxlImageLayout.
                // Otherwise it keeps the previous view.
                if (object instanceof DxlImageLayout) {
                    currentPhotoView = (PhotoView) ((DxlImageLayout) object).getImageView();
                }
            }

        }


        @Override
        public void destroyItem(View container, int position, Object object) {
            // Uses the View overload and removes the page only when the container is a ViewPager.
            if (container instanceof ViewPager) {
                ((ViewPager) container).removeView((View) object);
            }
        }
    }

    public interface OnImageClickListener {
        public void onItemClick(View view, int postion);
    }

	
	public ViewPager getPager() {
		return pager;
	}

	public void setPager(ViewPager pager) {
		this.pager = pager;
	}

	public ArrayList<String> getImageUrls() {
		return mImageUrls;
	}

	public void setImageUrls(ArrayList<String> imageUrls) {
		this.mImageUrls = imageUrls;
	}

	public LinearLayout getPointsLayout() {
		return mPointsLayout;
	}

	public androidx.viewpager.widget.PagerAdapter getImagePagerAdapter() {
		return imagePagerAdapter;
	}

	public void setImagePagerAdapter(androidx.viewpager.widget.PagerAdapter imagePagerAdapter) {
		this.imagePagerAdapter = imagePagerAdapter;
	}
	

	/**
	 * 该方法临时Hack,不具有健壮性
	 */
	public boolean isCurrentPageScaled() {
		// In simple mode the adapter is not a ScalablePagerAdapter, so this check comes before the
		// cast.
		if(!resizable){
			Logger5.log(""+DxlImageRollView.class.getSimpleName(), "DxlImageRollView is not resizable...");
			return false;
		}
		
		if(((ScalablePagerAdapter)imagePagerAdapter).getCurrentPhotoView() == null){
			return false;
		}else{
			// Any zoom above 1, such as 1.5, counts as scaled; scale 1 or less gives false.
			return ((ScalablePagerAdapter)imagePagerAdapter).getCurrentPhotoView().getScale() > 1 ? true : false;
		}
	}

	public void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

    public boolean isPauseAutoPlay() {
        return pauseAutoPlay;
    }

    public void setPauseAutoPlay(boolean pauseAutoPlay) {
        this.pauseAutoPlay = pauseAutoPlay;
    }

    public boolean isInfinite() {
        return isInfinite;
    }

    public void setInfinite(boolean isInfinite) {
        this.isInfinite = isInfinite;
    }

    public void notifyDataSetChanged() {
        // Refreshes pages first, then replaces whatever is in the points layout, including the
        // CirclePageIndicator, with plain dot buttons.
        imagePagerAdapter.notifyDataSetChanged();

        // 移除小点，重新创建小点
        mPointsLayout.removeAllViews();
        for (int i = 0; i < mImageUrls.size(); i++) {
            Button pointView = new Button(getContext());
            // Sizes and margins here are raw pixels: 16 by 16 dots with 10 px right and 20 px
            // bottom spacing.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16,16);
            params.rightMargin = 10;
            params.bottomMargin = 20;
            pointView.setLayoutParams(params);
            pointView.setBackgroundResource(R.drawable.bg_imageflow_indicator_selector);
            mPointsLayout.addView(pointView);
        }
    }
	
	/**获取当前页*/
	public int getCurrentItem(){
		return pager.getCurrentItem();
	}
	
	/**获取当前可缩放的图片视图*/
	public PhotoView getCurrentScalableView(){
		// Works only in resizable mode; with the simple adapter the cast throws
		// ClassCastException, and it returns null until a primary page has been set.
		return ((ScalablePagerAdapter)imagePagerAdapter).getCurrentPhotoView();
	}

    public void setOnImageRollViewClickListener(OnImageClickListener onImageClickListener) {
        // Set this before pages are built, because both adapters attach click listeners only when
        // the listener is already present.
        this.mOnImageRollViewClickListener = onImageClickListener;
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.mOnCloseListener = closeListener;
    }

}
