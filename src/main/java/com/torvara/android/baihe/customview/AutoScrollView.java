/*
 * Shows a looping, auto-advancing banner of ad pages in a ViewPager, with a row of indicator dots
 * placed in a LinearLayout that the caller supplies. setData stores the banner list and dot
 * drawables, then initUI rebuilds the shared page list. When there is more than one item, that
 * list gets an extra copy page at each end, so the pager can wrap around without a visible jump. A
 * Handler loop moves forward one page per interval, and PageChangeListener snaps the copy pages
 * back to their real twins and keeps the dots in sync. A touch listener tells short taps from
 * slides and reports the tapped page's tags to ImageClickListener.
 */
package com.torvara.android.baihe.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.R;
import com.torvara.android.bin.home.HomeAdvertisingItemInfo;
import com.torvara.android.widget.roundedimageview.RoundedImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.torvara.android.util.Analytics;
import unnamed.ImageLoader3;
import unnamed.SpeedScroller;

/**
 * 首页自动滚动广告条
 */
public class AutoScrollView extends FrameLayout {
	private Context context;
	private ViewPager viewPager;
	private List<View> imageViewsList;// 图片组
	private List<View> dotViewsList;// 点组
	private LinearLayout dotLayout;// 点布局对象
	private ImagePagerAdapter adapter;

	/**
	 * Index into imageViewsList, copy pages included, kept equal to the ViewPager's selected page;
	 * both the tap handler and the auto-advance step read it.
	 */
	private int currentItem;// 当前图片的索引号

	private boolean click=false;

	private float mLastTouchX = 0; // 按下x坐标
	private float mLastTouchY = 0;// 按下y坐标
	private float dx = 0;// X轴移动距离
	private float dy = 0;// Y轴移动距离
	private long upTime;// 鼠标抬起的时间
	private long downTime;// 鼠标按下的时间，用于区分单击事件和滑动事件

	private int[] imageUrls;
	private boolean isRounded;
	private boolean isAutoPlay;

	/**
	 * Set by the touch listener and by scroll-state changes; while true, taps are not reported and
	 * the auto-advance tick does not move the page.
	 */
	public boolean isSlide = false;// 有滑动时是true,停止滑动时是false

	private ImageClickListener imageClickListener;// 每个轮播图的点击事件监听
	private List<HomeAdvertisingItemInfo> bannerList;// 轮播广告的数据源
	private ViewConfiguration viewConfig;// 获取系统参数配置对象
	private ImageSelectedListener selectedListener;

	public AutoScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoScrollView(Context context) {
		this(context, null);
	}

	/**
	 * context must be stored before initView runs, because initView inflates the layout with it
	 * and reads the ViewConfiguration from it.
	 */
	public AutoScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * 初始化布局
	 * 
	 * @param context
	 *            用于加载布局的上下文
	 */
	private void initUI(Context context)

	{
		// The adapter shares imageViewsList, and its destroyItem looks pages up by position.
		// Detaching the adapter first lets the ViewPager destroy its current pages while the list
		// still holds them; clearing the list first would break those lookups.
		viewPager.setAdapter(null);
		imageViewsList.clear();
		dotViewsList.clear();
		pause();
		currentItem=0;

		// With no data, one untagged placeholder page is shown and no dots are created, so
		// dotViewsList stays empty and the handler never advances the page.
		if (bannerList == null || bannerList.size() == 0) {
			dotLayout.removeAllViews();
			
			View imageView = LayoutInflater.from(context).inflate(R.layout.item_auto_scroll_view, null, false);
			
			imageViewsList.add(imageView);
			viewPager.setAdapter(adapter);
		} else if (bannerList.size() > 1) {
			dotLayout.removeAllViews();
			dotLayout.setVisibility(View.VISIBLE);
			
			// Builds size+2 pages. For items A,B,C the pages are [C,A,B,C,A]: page 0 copies the
			// last item, page 4 copies the first, and tag_position holds the real index
			// (2,0,1,2,0).
			for (int i = 0; i < bannerList.size() + 2; i++) {
				View imageView = LayoutInflater.from(context).inflate(R.layout.item_auto_scroll_view, null, false);

				if (i == 0) {// 这里加了一组 首尾各加一页 第一页加最后一组数据
					imageView.setTag(R.id.tag_picUrl,
							bannerList.get(bannerList.size() - 1).getImgsrc());
					imageView.setTag(R.id.tag_content,
							bannerList.get(bannerList.size() - 1).getLink());
					imageView.setTag(R.id.tag_type,
							bannerList.get(bannerList.size() - 1).getType());
					imageView.setTag(R.id.tag_position,
							bannerList.size() - 1);

				} else if (i == bannerList.size() + 1) {
					imageView.setTag(R.id.tag_picUrl,
							(Object) bannerList.get(0).getImgsrc());
					imageView.setTag(R.id.tag_content,
							(Object) bannerList.get(0).getLink());
					imageView.setTag(R.id.tag_type,
							(Object) bannerList.get(0).getType());
					imageView.setTag(R.id.tag_position,
							0);

				} else {// 中间的依次排序
					imageView.setTag(R.id.tag_picUrl, (Object) bannerList.get(i - 1)
							.getImgsrc());
					imageView.setTag(R.id.tag_content, (Object) bannerList.get(i - 1)
							.getLink());
					imageView.setTag(R.id.tag_type, (Object) bannerList.get(i - 1)
							.getType());
					imageView.setTag(R.id.tag_position, i - 1);

				}
				imageViewsList.add(imageView);

			}

			// Creates one dot per real item, not per page, with a 12 px gap before every dot
			// except the first.
			for (int i = 0; i < bannerList.size(); i++) {

				ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				if (i != 0) {
					linearLayoutParams.leftMargin = 12;// 设置横向间距

				}
				dotLayout.addView(imageView, linearLayoutParams);

				dotViewsList.add(imageView);

			}

			for (int i = 0; i < dotViewsList.size(); i++) {
				// 给点赋属性
				if (i == 0) {
					dotViewsList.get(0).setBackgroundResource(selected);
				} else {
					dotViewsList.get(i).setBackgroundResource(unselected);
				}

			}
			// Page 1 is the first real item; page 0 is only the wrap-around copy of the last one.
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(1);

		}
		else if (bannerList.size() == 1)
		{
			// A single item gets one page with no copies, and the dot row is hidden.
			dotLayout.removeAllViews();
			dotLayout.setVisibility(View.GONE);
			View imageView = LayoutInflater.from(context).inflate(R.layout.item_auto_scroll_view, null, false);
			
			imageView.setTag(R.id.tag_picUrl,
					(Object) bannerList.get(0).getImgsrc());
			imageView.setTag(R.id.tag_content,
					(Object) bannerList.get(0).getLink());
			imageView.setTag(R.id.tag_type,
					(Object) bannerList.get(0).getType());
			imageView.setTag(R.id.tag_position,
					0);
			imageViewsList.add(imageView);
			viewPager.setAdapter(adapter);

			viewPager.setCurrentItem(0);

		}

	}

	/**
	 * 初始化Views等UI
	 */

	private void initView() {
		// 获取系统参数配置对象
		viewConfig = ViewConfiguration.get(context);
		
		// Passing this as the root attaches the inflated layout directly inside the FrameLayout.
		View inflate = LayoutInflater.from(context).inflate(R.layout.viewpager, this);
		viewPager = (ViewPager) inflate.findViewById(R.id.viewPager);

		// 通过反射替换 ViewPager 的滚动器以控制翻页时长
		try {
			// Replaces the ViewPager's private scroller with a SpeedScroller so a page change
			// animates over 400 ms. If the field cannot be set, the pager keeps its own scroller.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			SpeedScroller scroller = new SpeedScroller(viewPager.getContext(),
					new DecelerateInterpolator());
			field.set(viewPager, scroller);
			scroller.setScrollDuration(400);

		} catch (Exception e) {
		}

		// The adapter keeps this exact list instance, so initUI can refill it in place and then
		// reattach the adapter.
		imageViewsList = new ArrayList<View>();
		dotViewsList = new ArrayList<View>();
		adapter = new ImagePagerAdapter(imageViewsList);
		viewPager.setAdapter(adapter);

		// Keeps up to five pages on each side of the current one alive, so swiping back and forth
		// does not re-run instantiateItem and reload images.
		viewPager.setOffscreenPageLimit(5);
		viewPager.addOnPageChangeListener(new PageChangeListener());
		// Watches raw touch events only to classify them; swiping itself is still handled by the
		// ViewPager.
		viewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mLastTouchX = event.getRawX(); // 获取按下x坐标
					mLastTouchY = event.getRawY();// 获取按下y坐标
					downTime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_MOVE:

					dx = event.getRawX() - mLastTouchX;
					dy = event.getRawY() - mLastTouchY;

					// A move counts as a slide once either axis reaches the system touch slop;
					// smaller jitter still allows a tap.
					if (Math.abs(dx) >= viewConfig.getScaledTouchSlop()
							|| Math.abs(dy) >= viewConfig.getScaledTouchSlop()) {
						// 移动距离超过系统阈值时视为滑动
						isSlide = true;
					}

					break;
				case MotionEvent.ACTION_UP:
					upTime = System.currentTimeMillis();
					// A tap means the finger was lifted within 300 ms of touching down and never
					// passed the slop. The reported type, link and position come from the tags on
					// the current page, so a copy page reports the item it mirrors.
					if (upTime - downTime < 300 && isSlide == false ) {
						// 单击事件：把当前页的类型、链接和位置交给点击监听
						if (imageClickListener != null) {
							if (imageViewsList != null&&imageViewsList.size()>currentItem && imageViewsList.get(currentItem) != null) {
								imageClickListener.onImageClicked((String) imageViewsList.get(currentItem).getTag(R.id.tag_type),
										(String) imageViewsList.get(currentItem).getTag(R.id.tag_content),
										(Integer) imageViewsList.get(currentItem).getTag(R.id.tag_position));
							}
						}
					}
					// Clears the gesture state so the next tap is not blocked by this gesture's
					// slide flag.
					mLastTouchX = 0;// 归零
					mLastTouchY = 0;// 归零
					isSlide = false;
					dx = 0;
					dy = 0;
					break;
				case MotionEvent.ACTION_CANCEL:
					isSlide = false;
					break;
				default:
					break;
				}
				// Returning false leaves the event unconsumed, so the ViewPager still receives it
				// and can page.
				return false;
			}

		});

	}

	// 获取适配器
	public ImagePagerAdapter getAdapter() {
		return adapter;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reattaching the adapter rebuilds the pages after the view comes back, and the pager
		// starts again at page 1. The timer was stopped on detach, so play restarts it.
		if (adapter != null && viewPager != null) {
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(1);
		}
		play();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops every pending tick, so no page changes happen while the view is off the window.
		pause();
	}

	/**
	 * ImageAdapter to bind data
	 */
	public class ImagePagerAdapter extends PagerAdapter {
		private List<View> pageViews;
		private RoundedImageView imageView;

		public ImagePagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page by position from the shared list, so the list must still hold that
			// page when the ViewPager destroys it.
			container.removeView(pageViews.get(position));
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page View itself as the key, so a plain identity check
			// is enough.
			return view == object;
		}

		@Override
		public void startUpdate(ViewGroup container) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Registers the page's image with Analytics under a key ending in the pager position,
			// then loads the tag_picUrl image with a placeholder drawable. The page is added to
			// the container and returned as its own key.
			imageView = ((RoundedImageView) pageViews.get(position)
					.findViewById(R.id.auto_scroll_image));

			// 以页面位置为后缀登记统计标识
			Analytics.INSTANCE.trackView(context,"home_capsul_"+position, imageView);
			String picUrl = (String) pageViews.get(position).getTag(R.id.tag_picUrl);
			if (isRounded) {
				ImageLoader3.getInstance().displayImage(imageView, picUrl, R.drawable.image_load_h);
			} else {
				ImageLoader3.getInstance().displayImage(imageView, picUrl, R.drawable.image_load_h);
			}

			container.addView(pageViews.get(position));

			return pageViews.get(position);

		}

		@Override
		public void finishUpdate(ViewGroup container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null saves no pager state, so restoreState has nothing to apply.
			return null;
		}

	}

	private int currentPosition;

	/**
	 * Index of the highlighted dot, that is, the real item index of the selected page; play and
	 * the handler compare it with frameNum.
	 */
	int pointPositon;

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 *
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			currentItem = position;
			// Maps a page to its dot. With 3 items there are 5 pages: page 0 maps to 5-3=2, page 4
			// maps to 0, and pages 1 to 3 map to 0 to 2.
			if (currentItem == 0) {
				pointPositon = viewPager.getAdapter().getCount() - 3;
			} else if (currentItem == viewPager.getAdapter().getCount() - 1) {
				pointPositon = 0;
			} else {
				pointPositon = currentItem - 1;
			}

			for (int i = 0; i < dotViewsList.size(); i++) {
				if (i == pointPositon) {
					// 给点赋属性
					dotViewsList.get(pointPositon)
							.setBackgroundResource(selected);
				} else {
					dotViewsList.get(i)
							.setBackgroundResource(unselected);
				}
			}

			// The listener gets the real item index, not the pager index.
			if (selectedListener != null) {
				selectedListener.onImageSelected(pointPositon);
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// state :当前的滚动状态

			switch (state) {
			// SCROLL_STATE_IDLE. Once a move onto a copy page has settled, the pager jumps without
			// animation to its real twin: page 4 goes to 1 and page 0 goes to count-2, which is 3
			// for 3 items.
			case 0:// 空闲状态，没有任何动画
				if (viewPager.getCurrentItem() == viewPager.getAdapter()
						.getCount() - 1) {
					viewPager.setCurrentItem(1, false);
				} else if (viewPager.getCurrentItem() == 0) {
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 2, false);
				}
				isSlide = false;
				break;
			// SCROLL_STATE_DRAGGING. A drag that starts on a copy page is first moved to the twin,
			// so the user can keep swiping in either direction.
			case 1:// 正在滑动中
				isSlide = true;
				if (viewPager.getCurrentItem() == viewPager.getAdapter()
						.getCount() - 1) {
					viewPager.setCurrentItem(1, false);
				} else if (viewPager.getCurrentItem() == 0) {
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 2, false);
				}
				break;
			// SCROLL_STATE_SETTLING. The page is still animating, so auto-advance stays held off
			// until the idle state clears the flag.
			case 2:// 滑动后自动设置
				isSlide = true;
				break;
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	}

	public void pause() {

		// A null token removes every pending message and callback on this handler.
		handler.removeCallbacksAndMessages(null);

	}

	public void play() {
		// Cancels any pending tick first, so repeated play calls leave only one timer running.
		pause();
		handler.sendEmptyMessageDelayed(updateImage, frameNum==pointPositon ? newTimeInterval : timeInterval);
	}

	/**
	 * 异步刷新handler 每5秒更新一次图片
	 */
	private final int updateImage = 0x21;
	/**
	 * Default delay between automatic page changes, in milliseconds.
	 */
	private final int timeInterval = 5 * 1000;
	private int frameNum = -1;
	private int newTimeInterval = 5 * 1000;
	/**
	 * Each tick may advance one page and then always schedules the next tick, so the loop runs
	 * until pause clears it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case updateImage:
				//没有滑动过,处在自动播放状态下，才会自动播放
				if (!isSlide && isAutoPlay && dotViewsList.size()>0) {
					// The step goes onto the copy page at the end (for 3 items, from 3 to 4); the
					// idle scroll state then snaps it back to page 1.
					currentItem = (currentItem + 1) % imageViewsList.size();
					viewPager.setCurrentItem(currentItem);
				}

				// The delay is chosen when the tick is scheduled: newTimeInterval if the
				// highlighted dot equals frameNum, otherwise timeInterval.
				handler.sendMessageDelayed(handler.obtainMessage(updateImage),
						frameNum==pointPositon ? newTimeInterval : timeInterval);
				break;
			}
		};
	};

	private int unselected;

	private int selected;

	/**
	 * Stores the dot layout, the autoplay flag and the two dot backgrounds, then rebuilds the
	 * pages from the banner list already held, and restarts the timer.
	 */
	public void setData(int[] imageUrls, LinearLayout layout,
			boolean isAutoPlay,int unSelecedBgId, int SelectedBgId) {
			
		this.dotLayout = layout;
		this.imageUrls = imageUrls;
		this.isAutoPlay = isAutoPlay;
		this.unselected =unSelecedBgId;
		this.selected= SelectedBgId;
		initUI(context);
		// 启动自动播放
		play();
	}

	/**
	 * Replaces the banner data, click listener, dot layout and dot backgrounds, then rebuilds all
	 * pages and restarts the timer, so it can be called again when the data changes.
	 */
	public void setData(List<HomeAdvertisingItemInfo> data,
			ImageClickListener imageListener, LinearLayout layout,
			boolean isAutoPlay,boolean click,int unSelecedBgId,int SelectedBgId) {

		this.dotLayout = layout;
		this.bannerList = data;
		this.isAutoPlay = isAutoPlay;
		this.imageClickListener = imageListener;
		this.click = click;
		this.unselected=unSelecedBgId;
		this.selected=SelectedBgId;

		initUI(context);
		play();
	}

	public void setOnImageSelectedLintener(ImageSelectedListener l) {
		this.selectedListener = l;
	}

	public void setRounded(boolean isRounded) {
		this.isRounded = isRounded;
	}
	
	/**
	 * Gives the item whose dot index equals frameNum its own display time; any later tick
	 * scheduled while that dot is highlighted waits newTimeInterval milliseconds.
	 */
	public void setframeNum(int frameNum,int newTimeInterval){
		this.frameNum=frameNum;
		this.newTimeInterval=newTimeInterval;
	}

	/**
	 * Called on each page change with the real item index, the same value used to pick the
	 * highlighted dot.
	 */
	public interface ImageSelectedListener {
		public void onImageSelected(int position);
	}

	/**
	 * Receives the type, link and real item index read from the tapped page's tags.
	 */
	public interface ImageClickListener {
		public void onImageClicked(String type,String link,int position);
	}

}
