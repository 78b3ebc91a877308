/*
 * Shows a swipeable full-screen gallery of a hotel's images, its optional video cover and each
 * hall's images, with a slide-up panel that repeats the details of the hotel or of the hall on the
 * current page. loadImages fills imageList and a parallel SparseArray that maps each page position
 * to a hall index. It also fills paramModelHashMap, which holds video and VR settings keyed by
 * image URL. On each page change the listener reads both to update the counter and the info panel,
 * and starts a delayed blurred backdrop. The favorite star calls the hotel API after a login check
 * and writes the result back into the shared detail, favorite and user caches, while touch
 * dispatch, pager scroll state, orientation and the panel listener decide when the sliding layout
 * may move.
 */
package com.torvara.android.view.hotel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.torvara.android.R;
import com.torvara.android.apihepler.HotelApiHelper;
import com.torvara.android.cachebean.HotelDetailCacheBean;
import com.torvara.android.cachebean.HotelFavCacheBean;
import com.torvara.android.cachebean.HotelImageCacheBean;
import com.torvara.android.cachebean.HotelServiceCacheBean;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.hotel.Hall;
import com.torvara.android.model.hotel.HotelService;
import com.torvara.android.model.hotel.RollParamModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.util.BitmapUtils;
import com.torvara.android.view.order.BaseOrderActivity;
import com.torvara.android.widget.DxlImageVideoRollView;
import com.torvara.android.widget.photoview.PhotoView;
import com.torvara.android.widget.slidingLayout.DxlSlidingLayout;
import com.torvara.android.widget.slidingLayout.FrameLayoutIgnoreSlidingUp;
import com.torvara.library.controller.BusinessHandler;
import com.torvara.library.videoplay.BaseVideoPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityTracker;
import unnamed.AnimatorFactory;
import unnamed.AppEnvironment;
import unnamed.BaseAnimator;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.Logger5;
import unnamed.NetworkUtil;
import unnamed.NumberUtils;
import unnamed.PreferenceStore;
import unnamed.RequestError;
import unnamed.ResultCode;

/**
 * Serves as the click listener for both favorite stars; every other button is bound through
 * onButtonClick from the layout.
 */
public class HotelDetailImageActivity extends BaseOrderActivity implements
		OnClickListener
{
	/**
	 * Mirrors the "isHintShowed" flag in the "app_state" preferences; it becomes true and is
	 * persisted the first time the panel fully opens.
	 */
	private boolean hintShown;
	/**
	 * Set when an ACTION_DOWN lands inside buttonArea's on-screen rectangle and cleared on the
	 * next ACTION_UP.
	 */
	private boolean touchInside;
	/** 外围侧滑布局 */
	private DxlSlidingLayout slidingLayout;
	/** 侧滑布局被侧滑布局 */
	private FrameLayoutIgnoreSlidingUp masterFrame;

	private RelativeLayout titleBar;
	private LinearLayout infoArea;
	/** 图片轮播视图 */
	private DxlImageVideoRollView imageRollView;

	private ImageView blurImage, blurImage2;
	private RelativeLayout allInfo;
	private ImageView checkboxMark, slaveCheckboxMark;
	private LinearLayout buttonArea;
	private HotelService hotelService;
	/**
	 * Updated only in onConfigurationChanged; while true, the sliding layout stays locked and the
	 * info block and buttons stay hidden.
	 */
	private boolean isLandscape;
	private TextView hintText;
	/**
	 * Info state for which the panel was last built: -1 for the hotel, -2 for a position with no
	 * mapping (panel hidden, drawer locked), otherwise an index into the sorted halls.
	 */
	private int lastInfoState;

	/**
	 * The single blur job in flight; startBlurTask cancels it before replacing it.
	 */
	private BlurTask blurTask;

	private TextView hotelRemarkText;

	private TextView titleText;
	private TextView heightText;
	private TextView areaText;
	private TextView columnText;
	private TextView minPayText;
	private TextView minDeskText;
	private TextView maxDeskText;
	private TextView recommendDeskText2;
	private TextView slaveHallComment;

	private LinearLayout slaveHallInfo;
	private TextView slaveTitle;
	private TextView slaveHeight;
	private TextView slaveArea;
	private TextView slaveColumn;
	private TextView slaveMinPay;
	private TextView slaveMinDesk;
	private TextView slaveMaxDesk;
	private TextView recommendDeskText;

	private LinearLayout slaveHotelInfo;
	private TextView slaveHotelRemark;

	private LinearLayout slaveServiceInfo;

	/**
	 * Counts applied blurred bitmaps; its parity picks which backdrop view gets the next one, and
	 * it drops back to 0 when no bitmap is produced.
	 */
	private int blurToggle;
	/**
	 * Read by onKeyDown, which swallows every key for 1000 ms after a configuration change.
	 */
	private long lastConfigChangeTime;

	/**
	 * Taken from the "click_position" extra; the value 2 puts the video cover before the hotel
	 * images in loadImages, and any other value puts it after them.
	 */
	private int clickPosition;

	private ConnectivityReceiver connectivityReceiver;
	private HotelFavCacheBean favCache;
	private HotelDetailCacheBean detailCache;
	/**
	 * The same list instance is passed to initImageRollView, so loadImages changes it in place and
	 * then notifies the roll view.
	 */
	private ArrayList<String> imageList;
	/**
	 * Starting page: the first imageList position whose URL equals initialImageUrl, or 0 when none
	 * matches.
	 */
	private int currentImageIndex = 0;
	private String hotelId;
	private String fromSource = "";
	private String hotelRemark = "";
	private String initialImageUrl = "";

	private TextView imageNumText;

	private boolean isFavorite = false;
	private ArrayList<Hall> halls = new ArrayList<>();
	/** 图片位置对应的宴会厅下标，-1 表示酒店图片或视频 */
	private SparseArray<Integer> paramModels = new SparseArray<>();
	/**
	 * Keyed by image URL, so pages that share a URL also share one entry.
	 */
	private HashMap<String, RollParamModel> paramModelHashMap = new HashMap<>();

	/** 收藏 */
	private void addFavorite()
	{
		// Shows progress and posts the add request. The handler reads the outcome from favCache,
		// not from the callback argument. On success it clears the removed-hotel marker, marks the
		// detail cache as favorited and raises the cached user favorite count by one, e.g. "4"
		// becomes "5".
		try {
			showProgress("正在收藏...");
			HotelApiHelper heper = new HotelApiHelper();
			heper.addFavorite(new BusinessHandler(this) {
				@Override
				public void onSuccess(Object object)
				{
					dismissProgress();
					HotelFavCacheBean.OperateFavHotelResultModel opeFavHotelResultModel = favCache.getOpeFavHotelResultModel();
					if (opeFavHotelResultModel.getCode().equals(
							ResultCode.add_success.getCode()))
					{
						showToast("收藏成功");
						favCache.setRemovedHotelId("");
						detailCache.setbFavorite("1");
						UserInfoCacheBean userinfo = (UserInfoCacheBean) ViewCacheManager
								.getCacheFromTag("51");
						userinfo.setFavoriteCount(String.valueOf(NumberUtils
								.parseInt(userinfo.getFavoriteCount()) + 1));
					} else
					{
						Logger5.log("----"
								+ opeFavHotelResultModel.getMessage());
						showToast(opeFavHotelResultModel
								.getMessage());
						// Result code "-2" still marks the hotel as favorited in the detail cache.
						// The icon then follows the favorite state held in the detail cache.
						if ("-2".equals(opeFavHotelResultModel.getCode()))
						{
							detailCache.setbFavorite("1");
						}
					}
					// The flag is read back from the detail cache after either branch, so a
					// failure code that leaves the cache untouched keeps the previous state.
					isFavorite = "1".equals(detailCache.getbFavorite());
					updateFavoriteIcon(isFavorite);
				}

				@Override
				public void onFailure(RequestError error)
				{
					dismissProgress();
					showToast("收藏失败");
				}
			}, hotelId,"");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Stores a roll model for a hall's first image. When the hall reports VR, the model carries
	 * the VR URL and icon; otherwise an empty model is stored, and the URL is still put in the
	 * map.
	 */
	private void putVrParam(String url, Hall hall)
	{
		RollParamModel rollParamModel = new RollParamModel();
		if("true".equals(hall.getHasVR()))
		{
			rollParamModel.setHasVideo("false");
			rollParamModel.setHasVR("true");
			rollParamModel.setVrUrl(hall.getHallVR());
			rollParamModel.setDrawableResId(R.drawable.icon_hotel_vr_detail);
		}
		paramModelHashMap.put(url, rollParamModel);

	}

	/**
	 * Keys the video settings by the cover image URL, which is the same string loadImages adds to
	 * imageList, so the roll view finds the video by the page's URL.
	 */
	private void putVideoParam()
	{
		RollParamModel rollParamModel = new RollParamModel();
		rollParamModel.setHasVideo("true");
		rollParamModel.setVideoUrl(detailCache.getVideoUrl());
		rollParamModel.setVideoFaceImg(detailCache.getFaceImgApp());
		rollParamModel.setDrawableResId(R.drawable.icon_hotel_vr_detail);
		paramModelHashMap.put(detailCache.getFaceImgApp(), rollParamModel);
	}

	/**
	 * 填充大图
	 */
	private void loadImages()
	{
		// Hotel image URLs and halls come from the "key_images" and "key_halls" extras; both are
		// iterated without a null check, so a missing list would throw a NullPointerException.
		ArrayList imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("key_images");
		halls = (ArrayList<Hall>) getIntent().getSerializableExtra("key_halls");
		// Removes the single placeholder page added in initView before the real URLs go in.
		imageList.clear();
		imageRollView.notifyDataSetChanged();
		// Each added URL takes the next paramModels key, which is its size, so keys match
		// imageList positions. For example, with clickPosition 2, a video and 3 hotel images, the
		// cover is position 0 and the images are 1 to 3, all mapped to -1.
		if(clickPosition == 2){
			if("true".equals(detailCache.getHasVideo())){
				imageList.add(detailCache.getFaceImgApp());
				paramModels.put(paramModels.size(),-1);
				putVideoParam();
			}
			for (int j = 0; j < ((ArrayList<String>)imageUrls).size(); j++) {
					imageList.add(((ArrayList<String>) imageUrls).get(j));
					paramModels.put(paramModels.size(), -1);
			}
		}
		else{
			for (int j = 0; j < ((ArrayList<String>)imageUrls).size(); j++) {
					imageList.add(((ArrayList<String>) imageUrls).get(j));
					paramModels.put(paramModels.size(), -1);
			}
			if("true".equals(detailCache.getHasVideo())){
				imageList.add(detailCache.getFaceImgApp());
				paramModels.put(paramModels.size(),-1);
				putVideoParam();
			}
		}

		// Halls are reordered VR-first before their images are appended, and the index stored in
		// paramModels refers to this sorted order; halls is replaced by the sorted list so
		// updateInfoPanel indexes the same order.
		halls = sortHallsByVr(halls);
		for (int i = 0; i < halls.size(); i++)
		{
			Hall h = halls.get(i);
			List<String> hImgs = h.getImages();
			if (hImgs != null)
			{
				for (int j = 0; j < hImgs.size(); j++) {
					imageList.add(hImgs.get(j));
					// Only the first image of each hall gets a roll model, so only that page
					// carries the hall's VR entry.
					if(j == 0){
						putVrParam(hImgs.get(j),h);


					}
					paramModels.put(paramModels.size(), i);
				}
			}

		}

		// Finds the page of the tapped image; if no URL matches, currentImageIndex keeps its
		// initial 0.
		for (int i = 0; i < imageList.size(); i++)
		{
			if (initialImageUrl
					.equals(imageList.get(i)))
			{
				currentImageIndex = i;
				break;
			}
		}
		imageRollView.notifyDataSetChanged();

		// Builds the counter as "1/N" with the part before the slash shown at 1.25 times the size;
		// e.g. 8 pages give "1/8" with the "1" enlarged.
		SpannableString ss = new SpannableString("1/"
				+ imageList.size());
		ss.setSpan(new RelativeSizeSpan(1.25f), 0,
				ss.toString().indexOf("/"),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		imageNumText.setText(ss);
		imageNumText.setText( "1/"
				+ imageList.size());
		// SparseArray.get returns null for a missing key, and this unboxing relies on every added
		// URL having received a key above.
		lastInfoState = paramModels.get(currentImageIndex);
		updateInfoPanel(lastInfoState);
		startBlurTask();
		// Hands the URL-keyed video and VR settings to the roll view, then shows the starting
		// page.
		imageRollView.setParamModelHashMap(paramModelHashMap);
		imageRollView.playImageByItem(currentImageIndex);
	}
	private void setupImageClick()
	{
		// A tap opens VRContentActivity with the page's VR URL, but only when that page has a roll
		// model marked as VR; taps on pages without a model do nothing.
		imageRollView.setOnImageRollViewClickListener(new DxlImageVideoRollView.OnImageClickListener()
		{
			@Override
			public void onImageClick(View view, int position)
			{
				if(imageList.get(position)!=null &&
						paramModelHashMap.get(imageList.get(position))!= null)
				{
					RollParamModel paramModel = paramModelHashMap.get(imageList.get(position));
					if(paramModel.getHasVR().equals("true"))
					{

						Analytics.sendEvent(HotelDetailImageActivity.this, "酒店底板页", "B_HotelDetail_VR", "VR播放");
						Intent vrIntent = new Intent(HotelDetailImageActivity.this, VRContentActivity.class);
						vrIntent.putExtra("url", paramModel.getVrUrl());
						jumpActivity(vrIntent);
					}
				}
			}
		});
	}
	private void registerNetworkReceiver()
	{
		// onDestroy unregisters this same receiver, guarded by its null check.
		connectivityReceiver = new ConnectivityReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, intentFilter);
	}

	/** 取消收藏 */
	private void cancelFavorite()
	{
		// Works like addFavorite. On delete success it records this hotel as removed in favCache,
		// marks the detail cache as not favorited and lowers the cached user favorite count by
		// one, e.g. "5" becomes "4".
		try {
			showProgress("正在取消收藏...");
			HotelApiHelper heper = new HotelApiHelper();
			heper.removeFavorite(new BusinessHandler(this) {
				@Override
				public void onSuccess(Object object)
				{
					dismissProgress();
					HotelFavCacheBean.OperateFavHotelResultModel opeFavHotelResultModel = favCache.getOpeFavHotelResultModel();
					if (opeFavHotelResultModel.getCode().equals(
							ResultCode.delete_success.getCode()))
					{
						showToast("取消收藏成功");

						favCache.setRemovedHotelId(hotelId);
						detailCache.setbFavorite("0");
						UserInfoCacheBean userinfo = (UserInfoCacheBean) ViewCacheManager
								.getCacheFromTag("51");
						userinfo.setFavoriteCount(String.valueOf(NumberUtils
								.parseInt(userinfo.getFavoriteCount()) - 1));
					}else{
						showToast(opeFavHotelResultModel.getMessage());
					}
					// Unlike addFavorite, the star is set to unfavorited whatever code comes back,
					// without reading the detail cache.
					isFavorite = false;
					updateFavoriteIcon(false);
				}

				@Override
				public void onFailure(RequestError error)
				{
					dismissProgress();
					showToast("取消收藏失败");
				}
			}, hotelId);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A stable partition: halls whose getHasVR is "true" come first and the rest follow, each
	 * group in input order. For example, [A, B(vr), C, D(vr)] becomes [B, D, A, C]. The method
	 * returns a new list.
	 */
	public static ArrayList<Hall> sortHallsByVr(List<Hall> halls)
	{
		ArrayList<Hall> hasVrList = new ArrayList<>();
		ArrayList<Hall> noVrList = new ArrayList<>();

		for (Hall hall : halls)
		{
			if("true".equals(hall.getHasVR())){
				hasVrList.add(hall);
			}else{
				noVrList.add(hall);
			}
		}

		hasVrList.addAll(noVrList);

		return hasVrList;
	}


	/**
	 * Gives the hall index for a pager position: -1 for hotel images and the video cover, or -2
	 * for any position without an entry, which updateInfoPanel treats as hide-and-lock.
	 */
	public int getHallIndexAt(int position)
	{
		int hallIndex = -2;
		if (paramModels != null)
		{
			hallIndex = paramModels.get(position, -2);
		}
		return hallIndex;
	}

	/**
	 * Keeps the star on the main screen and the star on the slide-up panel in the same state.
	 */
	public void updateFavoriteIcon(boolean isFavorite)
	{
		if (isFavorite)
		{
			checkboxMark.setImageResource(R.drawable.item_checkbox_star_checked);
			slaveCheckboxMark.setImageResource(R.drawable.item_checkbox_star_checked);
		}else{
			checkboxMark.setImageResource(R.drawable.item_checkbox_start_unchecked);
			slaveCheckboxMark.setImageResource(R.drawable.item_checkbox_start_unchecked);
		}
	}

	/**
	 * Logs the click with the hotel id and then runs the login check; a positive result toggles
	 * the favorite according to the current isFavorite flag.
	 */
	public void onFavoriteClick()
	{
		Map<String, String> value = new HashMap<String, String>();
		value.put("itemId", hotelId);
		Analytics.onEventWithParams(this, "酒店详情","HotelDetail_Image_Favorite","详情页_大图_收藏", value);
		LoginHelper.requireLogin(this, new LoginCallback()
		{
			@Override
			public void onResult(boolean result)
			{
				// A false result triggers a fresh detail fetch instead of a toggle. Its callback
				// sets the icon from the refreshed favorite state.
				if (result)
				{
					if (isFavorite)
					{
						Analytics.sendEvent(HotelDetailImageActivity.this,
								"酒店详情", "HotelDetail_CanCollect", "取消收藏");
						cancelFavorite();
					} else
					{
						Analytics.sendEvent(HotelDetailImageActivity.this,
								"酒店详情", "HotelDetail_Collect", "收藏");
						addFavorite();
					}
				} else
				{
					// The detail request is keyed by hotel id and the current city's short name,
					// and its failure callback does nothing.
					HotelApiHelper hotelApiHelper = new HotelApiHelper();
					hotelApiHelper.getHotelDetail(new BusinessHandler(
							HotelDetailImageActivity.this)
					{
						@Override
						public void onFailure(RequestError error)
						{
						}

						@Override
						public void onSuccess(Object object)
						{
							// Reads the flag from detailCache rather than from the callback
							// argument.
							isFavorite = "1".equals(detailCache.getbFavorite());
							updateFavoriteIcon(isFavorite);
							if(isFavorite)
							{
								checkboxMark.setImageResource(R.drawable.item_checkbox_star_checked);
								slaveCheckboxMark.setImageResource(R.drawable.item_checkbox_star_checked);
							}
						}
					}, hotelId, AppEnvironment.getCurrentCity().getShortName());
				}
			}

			@Override
			public void onCancel()
			{
			}
		});
	}

	public void startBlurTask()
	{
		// Each page change restarts the blur. cancel(true) interrupts the previous task, which
		// cuts short its 1.5 s sleep, and the new task runs on the shared thread pool instead of
		// the serial executor.
		if (blurTask != null)
		{
			blurTask.cancel(true);
		}
		blurTask = new BlurTask();
		blurTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				(Void) null);
	}

	public void updateInfoPanel(final int position)
	{
		// Fades infoArea out over 300 ms, rebuilds the panels for the given state when the fade
		// ends, and then fades it back in over 300 ms.
		AnimatorFactory anim = AnimatorFactory.ofFloat(infoArea, "alpha", 1,
				0);
		anim.setDuration(300);
		anim.addListener(new BaseAnimator.AnimatorListener()
		{
			@Override
			public void onAnimationEnd(BaseAnimator animation)
			{
				// Hotel state: the remark is rendered as HTML in both the main text and the panel,
				// and the service section is shown only when hotelService is set.
				if (position == -1)
				{
					hotelRemarkText.setText(Html.fromHtml(hotelRemark));
					hotelRemarkText.setVisibility(View.VISIBLE);
					infoArea.setVisibility(View.GONE);

					slaveHallInfo.setVisibility(View.GONE);
					slaveHotelInfo.setVisibility(View.VISIBLE);
					slaveHotelRemark
							.setText(Html.fromHtml(hotelRemark));
					slaveTitle.setText("酒店描述");
					if (hotelService != null)
					{
						slaveServiceInfo.setVisibility(View.VISIBLE);
					}
				} else if (position == -2)
				{
					// Unmapped state: hides the overlay texts and locks the drawer;
					// dispatchTouchEvent and onConfigurationChanged keep it locked while
					// lastInfoState stays -2.
					slidingLayout.setLocked(true);
					hotelRemarkText.setVisibility(View.GONE);
					infoArea.setVisibility(View.GONE);
					titleText.setVisibility(View.GONE);
				} else
				{
					hotelRemarkText.setVisibility(View.GONE);
					infoArea.setVisibility(View.VISIBLE);

					slaveHallInfo.setVisibility(View.VISIBLE);
					slaveHotelInfo.setVisibility(View.GONE);
					slaveServiceInfo.setVisibility(View.GONE);

					// An index past the sorted halls list returns here, which also skips the
					// fade-in below and leaves infoArea at alpha 0.
					if (position >= halls.size())
					{
						return;
					}
					// Collects the column, minimum spend and table counts into one main-screen
					// line, joined by four spaces, while the panel gets one view per field. For
					// example, column "2" and max tables "30" give "立柱 : 2    最大容纳桌数 : 30桌"; when
					// the column is missing, the line starts with the separator.
					String minDesck = "";
					final Hall hall = halls.get(position);
					titleText.setText(hall.getName());
					titleText.setVisibility(View.VISIBLE);
					slaveTitle.setText(hall.getName());
					// Each field is used only when it is non-null and non-empty; otherwise its
					// views are hidden.
					if (hall.getHeight() != null
							&& !hall.getHeight().equals(""))
					{
						heightText.setText("层高 : " + hall.getHeight()
								+ "m");
						heightText.setVisibility(View.VISIBLE);
						slaveHeight.setText("层高 : " + hall.getHeight()
								+ "m");
						slaveHeight.setVisibility(View.VISIBLE);
					} else
					{
						heightText.setVisibility(View.GONE);
						slaveHeight.setVisibility(View.GONE);
					}
					if (hall.getArea() != null && !hall.getArea().equals(""))
					{
						areaText.setText("面积 : " + hall.getArea()
								+ "\t㎡");
						areaText.setVisibility(View.VISIBLE);
						slaveArea.setText("面积 : " + hall.getArea() + " ㎡");
						slaveArea.setVisibility(View.VISIBLE);
					} else
					{
						areaText.setVisibility(View.GONE);
						slaveArea.setVisibility(View.GONE);
					}

					if (hall.getnCloumn() != null
							&& !hall.getnCloumn().equals(""))
					{

						String columnInfo = "立柱 : "
								+ hall.getnCloumn();
						minDesck = columnInfo;
						slaveColumn.setText(columnInfo);
						slaveColumn.setVisibility(View.VISIBLE);
					} else
					{
						columnText.setVisibility(View.GONE);
						slaveColumn.setVisibility(View.GONE);
					}

					if (hall.getMinPay() != null
							&& !hall.getMinPay().equals(""))
					{

						String minPayInfo = "最低消费 : " + hall.getMinPay() + "桌";
						minDesck = minDesck + "    " + minPayInfo;
						slaveMinPay.setText(minPayInfo);
						slaveMinPay.setVisibility(View.VISIBLE);
					} else
					{
						minPayText.setVisibility(View.GONE);
						slaveMinPay.setVisibility(View.GONE);
					}

					if (hall.getMinDeskCount() != null
							&& !hall.getMinDeskCount().equals(""))
					{

						String minDeskInfo = "最小容纳桌数 : " + hall.getMinDeskCount()
								+ "桌";
						minDesck = minDesck + "    " + minDeskInfo;
						slaveMinDesk.setText(minDeskInfo);
						slaveMinDesk.setVisibility(View.VISIBLE);
					} else
					{
						minDeskText.setVisibility(View.GONE);
						slaveMinDesk.setVisibility(View.GONE);
					}

					if (hall.getMaxDeskCount() != null
							&& !hall.getMaxDeskCount().equals(""))
					{

						String maxDeskInfo = "最大容纳桌数 : " + hall.getMaxDeskCount()
								+ "桌";
						minDesck = minDesck + "    " + maxDeskInfo;
						slaveMaxDesk.setText(maxDeskInfo);
						slaveMaxDesk.setVisibility(View.VISIBLE);
					} else
					{
						maxDeskText.setVisibility(View.GONE);
						slaveMaxDesk.setVisibility(View.GONE);
					}

					if (hall.getnRecommendDeskCount() != null
							&& !hall.getnRecommendDeskCount().equals(""))
					{
						String recommendDeskInfo = "最佳容纳桌数 : "
								+ hall.getnRecommendDeskCount() + "桌";
						minDesck = minDesck + "    " + recommendDeskInfo;
						recommendDeskText2.setText(recommendDeskInfo);
						recommendDeskText2.setVisibility(View.VISIBLE);
					} else
					{
						recommendDeskText.setVisibility(View.GONE);
						recommendDeskText2.setVisibility(View.GONE);
					}

					// Set after all fields so the line holds every present one; this makes
					// columnText visible even when the column branch hid it.
					columnText.setText(minDesck);
					columnText.setVisibility(View.VISIBLE);

					// Cleared first so no text from a previous hall remains; the introduction plus
					// a newline goes in, then the remark is appended.
					slaveHallComment.setText("");
					if (hall.getnIntroduction() != null)
					{
						slaveHallComment.setText(hall.getnIntroduction()
								+ "\n");
					}

					if (hall.getnRemark() != null)
					{
						slaveHallComment.setText(slaveHallComment.getText()
								.toString()
								+ hall.getnRemark());
					}
					slaveHallComment.setVisibility(View.VISIBLE);
				}

				// The fade-in runs for every state except the early return above.
				AnimatorFactory anim = AnimatorFactory.ofFloat(infoArea, "alpha",
						0, 1);
				anim.setDuration(300);
				anim.start();
			}

			@Override
			public void onAnimationStart(BaseAnimator animation)
			{
			}

			@Override
			public void onAnimationCancel(BaseAnimator animation)
			{
			}
		});
		anim.start();
	}

	public void backArrowClick(View view)
	{
		// Passes through onKeyDown as a back key, so the same order applies: ignored within a
		// second of a configuration change, then video back handling, then closing an open panel.
		onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

	public void closeSlave(View view)
	{
		slidingLayout.close();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Runs before child views see the touch. On down, the master frame forces dispatch to
		// children while the current photo is zoomed; on up, that and touchInside are reset.
		PhotoView currentScalableView = imageRollView
				.getCurrentScalableView();
		Rect btnRect = new Rect();
		buttonArea.getGlobalVisibleRect(btnRect);

		// Compares the event coordinates with buttonArea's on-screen rectangle to detect a press
		// that starts on the buttons.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& btnRect.contains((int) event.getX(), (int) event.getY()))
		{
			touchInside = true;
			slidingLayout.setInterrupt(true);
		}

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				if (currentScalableView != null)
				{
					masterFrame.setForceDispatch(currentScalableView
							.getScale() > 1);
				}
				break;

			case MotionEvent.ACTION_UP:
				if (touchInside)
				{
					slidingLayout.setInterrupt(true);
				}
				touchInside = false;
				masterFrame.setForceDispatch(false);
				break;
		}

		// Recomputed on every event: the drawer locks in landscape, while the photo is zoomed past
		// scale 1, or on an unmapped page. For example, a photo at scale 1.0 on a hall page in
		// portrait leaves it unlocked.
		if (currentScalableView != null)
		{
			slidingLayout.setLocked(isLandscape || currentScalableView
					.getScale() > 1 || lastInfoState == -2);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public Object initAnalyticsScreenName()
	{
		// The "fromIn" extra "1" picks the first screen name; any other value, a missing extra
		// included, picks the second.
		if ("1".equals(fromSource))
		{
			return "酒店大图游览/宴会厅";
		} else
		{
			return "酒店宴会厅详情图片页面";
		}
	}

	@Override
	public void initView(Bundle savedInstanceState)
	{
		// Theme and layout are set first because every findViewById below depends on the content
		// view.
		this.setTheme(R.style.CustomerTheme);
		this.setContentView(R.layout.hotel_detail_image_layout);
		registerNetworkReceiver();
		slidingLayout = (DxlSlidingLayout) findViewById(R.id.slidingLayout);
		masterFrame = (FrameLayoutIgnoreSlidingUp) slidingLayout
				.findViewById(R.id.master);
		titleBar = (RelativeLayout) findViewById(R.id.titlebar);
		infoArea = (LinearLayout) findViewById(R.id.info_area);
		imageRollView = (DxlImageVideoRollView) findViewById(R.id.image_roll_view);
		blurImage = (ImageView) findViewById(R.id.blur_image);
		blurImage2 = (ImageView) findViewById(R.id.blur_image2);
		allInfo = (RelativeLayout) findViewById(R.id.all_info);
		checkboxMark = (ImageView) findViewById(R.id.checkbox_mark);
		slaveCheckboxMark = (ImageView) findViewById(R.id.slave_checkbox_mark);
		buttonArea = (LinearLayout) findViewById(R.id.button_area);
		hintText = (TextView) findViewById(R.id.hint);
		imageNumText = (TextView) findViewById(R.id.image_num);
		hotelRemarkText = (TextView) findViewById(R.id.hotel_remark);
		titleText = (TextView) findViewById(R.id.title);
		heightText = (TextView) findViewById(R.id.height);
		areaText = (TextView) findViewById(R.id.area);
		TextView shapeText = (TextView) findViewById(R.id.shape);
		columnText = (TextView) findViewById(R.id.column);
		minPayText = (TextView) findViewById(R.id.min_pay);
		minDeskText = (TextView) findViewById(R.id.min_desk);
		maxDeskText = (TextView) findViewById(R.id.max_desk);
		recommendDeskText = (TextView) findViewById(R.id.recommend_desk);

		slaveHallInfo = (LinearLayout) findViewById(R.id.slave_hall_info);
		slaveTitle = (TextView) findViewById(R.id.slave_title);
		slaveHeight = (TextView) findViewById(R.id.slave_height);
		slaveArea = (TextView) findViewById(R.id.slave_area);
		TextView slaveShape = (TextView) findViewById(R.id.slave_shape);
		slaveColumn = (TextView) findViewById(R.id.slave_column);
		slaveMinPay = (TextView) findViewById(R.id.slave_min_pay);
		slaveMinDesk = (TextView) findViewById(R.id.slave_min_desk);
		slaveMaxDesk = (TextView) findViewById(R.id.slave_max_desk);
		recommendDeskText2 = (TextView) findViewById(R.id.slave_recommend_desk);
		slaveHallComment = (TextView) findViewById(R.id.slave_hall_comment);

		slaveHotelInfo = (LinearLayout) findViewById(R.id.slave_hotel_info);
		slaveHotelRemark = (TextView) findViewById(R.id.slave_hotel_remark);

		slaveServiceInfo = (LinearLayout) findViewById(R.id.slave_service_info);

		RelativeLayout rl_dressing_room = (RelativeLayout) findViewById(R.id.rl_dressing_room);
		RelativeLayout rl_marriage_room = (RelativeLayout) findViewById(R.id.rl_marriage_room);
		RelativeLayout rl_church = (RelativeLayout) findViewById(R.id.rl_church);
		RelativeLayout rl_entry_fee = (RelativeLayout) findViewById(R.id.rl_entry_fee);
		RelativeLayout rl_parking = (RelativeLayout) findViewById(R.id.rl_parking);
		RelativeLayout rl_service_fee = (RelativeLayout) findViewById(R.id.rl_service_fee);
		RelativeLayout rl_turf = (RelativeLayout) findViewById(R.id.rl_turf);
		RelativeLayout rl_open_fee = (RelativeLayout) findViewById(R.id.rl_open_fee);

		TextView tv_dressing_room = (TextView) findViewById(R.id.tv_dressing_room);
		TextView tv_marriage_room = (TextView) findViewById(R.id.tv_marriage_room);
		TextView tv_church = (TextView) findViewById(R.id.tv_church);
		TextView tv_entry_fee = (TextView) findViewById(R.id.tv_entry_fee);
		TextView tv_parking = (TextView) findViewById(R.id.tv_parking);
		TextView tv_service_fee = (TextView) findViewById(R.id.tv_service_fee);
		TextView tv_turf = (TextView) findViewById(R.id.tv_turf);
		TextView tv_open_fee = (TextView) findViewById(R.id.tv_open_fee);

		HotelImageCacheBean imageCache = (HotelImageCacheBean) ViewCacheManager
				.getCacheFromTag("24");
		HotelServiceCacheBean serviceCache = (HotelServiceCacheBean) ViewCacheManager
				.getCacheFromTag("25");
		favCache = (HotelFavCacheBean) ViewCacheManager
				.getCacheFromTag("23");
		detailCache = (HotelDetailCacheBean) ViewCacheManager
				.getCacheFromTag("22");
		// The star's starting state comes from the detail cache flag, where "1" means favorited.
		isFavorite = "1".equals(detailCache.getbFavorite());

		detailCache.getImageList().size();

		hintShown = PreferenceStore.getInstance("app_state")
				.getBoolean("isHintShowed", false);

		slidingLayout.setInterrupt(true);
		titleBar.setVisibility(View.VISIBLE);
		hintText.setVisibility(View.GONE);

		// One placeholder entry gives the roll view a page at initialization; loadImages clears it
		// before adding the real URLs.
		imageList = new ArrayList<String>();
		for (int i = 0; i < 1; i++)
		{
			imageList.add("");
		}

		setSwipeBackEnable(false);

		Bundle extras = this.getIntent().getExtras();
		// Listener wiring and roll view initialization happen only when the intent carries extras.
		if (extras != null)
		{
			Hall hall = (Hall) extras.getSerializable("hall");
			extras.getString("imageurl");

			hotelId = extras.getString("hotel_id");
			fromSource = extras.getString("fromIn");
			hotelRemark = extras.getString("hotel_remark");
			clickPosition = extras.getInt("click_position");

			initialImageUrl = extras.getString("click_image");
			// A null or empty value is normalized so loadImages can call equals on it directly.
			if (TextUtils.isEmpty(initialImageUrl))
			{
				initialImageUrl = "";
			}

			if (hall != null)
			{
				hall.getHallId();
				hall.getImageUrl();
			}
			if (hintShown)
			{
				hintText.setVisibility(View.GONE);
			}

			// Touching the buttons sets the sliding layout's interrupt flag on down and on up;
			// returning false lets the buttons still receive the click.
			buttonArea.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							slidingLayout.setInterrupt(true);
							break;
						case MotionEvent.ACTION_UP:
							slidingLayout.setInterrupt(true);
							break;
					}
					return false;
				}
			});
			// The star is updated here only for a favorited hotel and only when the user info is
			// complete; otherwise it keeps the layout's default.
			if (LoginHelper.isUserInfoComplete())
			{
				if (isFavorite)
				{
					updateFavoriteIcon(isFavorite);
				}

			}

			slidingLayout
					.setOnSlaveOpenStateChangedListener(new DxlSlidingLayout.SlaveOpenStateListener()
					{
						@Override
						public void onFullyOpened()
						{
							// The hint preference is written once, the first time the panel fully
							// opens.
							if (!hintShown)
							{
								hintShown = true;
								PreferenceStore.getInstance("app_state")
										.putBoolean("isHintShowed", true);
								hintText.setVisibility(View.GONE);
							}
						}

						@Override
						public void onPercentChanged(float percent)
						{
							// Before Honeycomb there is no View.setAlpha, so the title bar and
							// info block are hidden while the panel is partly open. From Honeycomb
							// on they fade instead: at percent 0.2 the title bar alpha is 0.9 and
							// the info alpha is 0.4, and the info reaches 0 at one third open.
							if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
								if (percent != 0) {
									titleBar.setVisibility(View.GONE);
									allInfo.setVisibility(View.GONE);
								} else {
									titleBar.setVisibility(View.VISIBLE);
									allInfo.setVisibility(View.VISIBLE);
								}

							} else {
								titleBar.setAlpha((float) (1 - percent * 0.5));
								allInfo.setAlpha(1 - percent * 3);
							}

						}

						@Override
						public void onSlaveClosed()
						{
							// Closing the panel hands orientation back to the sensor and unlocks
							// the master layout; opening it forces portrait and locks the layout.
							HotelDetailImageActivity.this
									.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
							masterFrame.setLayoutLocked(false);
						}

						@Override
						public void onSlaveOpened()
						{
							HotelDetailImageActivity.this
									.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							masterFrame.setLayoutLocked(true);
						}
					});

			checkboxMark.setOnClickListener(this);
			slaveCheckboxMark.setOnClickListener(this);

			// The roll view is set up without an indicator, resizable and finite before
			// initImageRollView binds imageList with fit-center scaling.
			imageRollView.showIndicator(false);
			imageRollView.setResizable(true);
			imageRollView.setInfinite(false);
			imageRollView.initImageRollView(imageList, false,
					ScaleType.FIT_CENTER);
			imageRollView.getPager().setOnPageChangeListener(
					new OnPageChangeListener()
					{
						@Override
						public void onPageScrollStateChanged(int state)
						{
							switch (state)
							{
								// While the pager is dragged or settling, the master frame forces
								// dispatch so the horizontal swipe reaches the pager; the idle
								// state releases it.
								case ViewPager.SCROLL_STATE_IDLE:
									slidingLayout.setInterrupt(true);
									masterFrame.setForceDispatch(false);
									break;

								case ViewPager.SCROLL_STATE_DRAGGING:
								case ViewPager.SCROLL_STATE_SETTLING:
									slidingLayout.setInterrupt(true);
									masterFrame.setForceDispatch(true);
									break;
							}
						}

						@Override
						public void onPageScrolled(int position, float positionOffset,
												   int positionOffsetPixels)
						{

						}

						@Override
						public void onPageSelected(int position)
						{
							// The modulo keeps the index inside imageList. For example, position 3
							// with 8 images gives item 3 and the text "4/8".
							int item = position % imageList.size();

							SpannableString ss = new SpannableString(
									(item + 1) + "/"
											+ imageList.size());
							ss.setSpan(new RelativeSizeSpan(1.25f), 0,
									ss.toString().indexOf("/"),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							imageNumText.setText(ss);
							int nextInfoState = getHallIndexAt(item);
							// The panel is rebuilt only when the hall index changes, so swiping
							// between images of the same hall does not replay the fade.
							// loadImages sets lastInfoState to the starting page's value, so the
							// first comparison is made against that page.
							if (lastInfoState != nextInfoState)
							{
								lastInfoState = nextInfoState;
								updateInfoPanel(nextInfoState);
							}
							startBlurTask();

							// Finds the video cover's page by its URL and pauses the player
							// whenever a different page is selected.
							int videoPosition = imageList.indexOf(detailCache.getFaceImgApp());
							if(videoPosition!= -1 && videoPosition!=item){
								if(imageRollView.getVideoPlayerView()!=null){
									imageRollView.getVideoPlayerView().pausePlay();
								}
							}
						}
					});
		}
		// The click listener is set before loadImages fills and shows the pages.
		setupImageClick();
		loadImages();
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	public void onButtonClick(View view)
	{
		// Both schedule buttons (main and panel) open the date screen for this hotel, and both
		// appointment buttons open the appointment screen, each after the login check; onResult
		// jumps without reading its flag.
		switch (view.getId())
		{
			case R.id.check:
			case R.id.slave_check:
			{
				Map<String, String> value = new HashMap<String, String>();
				value.put("itemId", hotelId);
				Analytics.onEventWithParams(this, "酒店图片详情", "HotelDetail_Image_Schedule","详情页_大图_档期查询", value);
				LoginHelper.requireLogin(this, new LoginCallback()
				{
					@Override
					public void onResult(boolean result)
					{
						Intent date = new Intent(HotelDetailImageActivity.this,
								HotelDateActivity.class);
						date.putExtra("hotel_id", hotelId);
						jumpActivity(date);
					}

					@Override
					public void onCancel()
					{
					}
				});
				break;
			}
			case R.id.appoint:
			case R.id.slave_appoint:

				LoginHelper.requireLogin(this, new LoginCallback()
				{
					@Override
					public void onResult(boolean result)
					{
						Map<String, String> value = new HashMap<String, String>();
						value.put("itemId", hotelId);
						Analytics.onEventWithParams(HotelDetailImageActivity.this, "酒店图片详情", "HotelDetail_Image_Reserve", "详情页_大图_预约看店", value);
						jumpActivity(AppointmentActivity.class);
					}

					@Override
					public void onCancel()
					{
					}
				});
				break;
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only the two star views are registered with this listener, both in initView.
		switch (v.getId())
		{
			case R.id.checkbox_mark:case R.id.slave_checkbox_mark:
				onFavoriteClick();
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Records the time so that onKeyDown ignores keys for the next second.
		lastConfigChangeTime = System.currentTimeMillis();

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			isLandscape = true;
			hintText.setVisibility(View.GONE);
			imageNumText.setVisibility(View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			isLandscape = false;
			imageNumText.setVisibility(View.VISIBLE);
		}
		// Landscape hides the info block and buttons, locks the drawer and asks it to remeasure;
		// portrait restores them and keeps the lock only on an unmapped page.
		allInfo.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
		buttonArea.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
		slidingLayout.setLocked(isLandscape || lastInfoState == -2);
		slidingLayout.setRemeasure(isLandscape);
	}

	@Override
	protected void onDestroy()
	{
		// Releases all video players and the tracker, then unregisters the receiver before calling
		// super.
		BaseVideoPlayer.releaseAllVideos();
		ActivityTracker.release();
		if(connectivityReceiver != null){
			unregisterReceiver(connectivityReceiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Within 1000 ms of a configuration change every key is consumed; for example, a back
		// press 400 ms after rotating does nothing.
		if ((System.currentTimeMillis() - lastConfigChangeTime) < 1000)
		{
			return true;
		}

		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Back goes first to the video player's handling, then closes an open panel, and
				// only otherwise reaches the default back behaviour.
				if (BaseVideoPlayer.backPress()) {
					return true;
				}
				if (slidingLayout.isOpened)
				{
					slidingLayout.close();
					return true;
				}
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pauses any playing video when the activity leaves the foreground.
		if (null != imageRollView && imageRollView.getVideoPlayerView() != null) {
			imageRollView.getVideoPlayerView().pausePlay();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// 当前图片
		outState.putInt("position",
				imageRollView.getCurrentItem());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

	/**
	 * Builds a blurred backdrop of the current page. After a 1.5 s wait it recompresses the page
	 * bitmap as JPEG at quality 0, decodes it through BitmapUtils.decodeScaledBitmap with 160 and
	 * 120, blurs it through BitmapUtils.blur with 2, and recycles the thumbnail.
	 */
	private class BlurTask extends AsyncTask<Void, Void, Bitmap>
	{
		/**
		 * Page index taken when the work starts; onPostExecute drops the result if another page is
		 * showing by then.
		 */
		private int lastPageIndex;

		@Override
		protected Bitmap doInBackground(Void... params)
		{
			lastPageIndex = imageRollView.getCurrentItem();
			try
			{
				Thread.sleep(1500);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			// cancel(true) interrupts the sleep, so a cancelled task reaches this check at once
			// and returns without reading the bitmap.
			if (isCancelled())
			{
				return null;
			}
			Bitmap currentBitmap = imageRollView.getCurreBitmap();
			if (currentBitmap == null)
			{
				return null;
			}

			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			currentBitmap.compress(Bitmap.CompressFormat.JPEG, 0, outStream);
			Bitmap thumb = BitmapUtils.decodeScaledBitmap(outStream.toByteArray(),
					160, 120);
			try
			{
				outStream.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			Bitmap blurBitmap = BitmapUtils
					.blur(HotelDetailImageActivity.this, thumb, 2);
			if (thumb != null && !thumb.isRecycled())
			{
				thumb.recycle();
			}
			System.gc();
			return blurBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap)
		{
			super.onPostExecute(bitmap);

			// A cancelled task never applies its bitmap, so only the latest task changes the
			// backdrop.
			if (isCancelled())
			{
				return;
			}

			// Without a bitmap both backdrop views are cleared and the toggle resets, so the next
			// bitmap goes to blurImage2.
			if (bitmap == null)
			{
				blurToggle = 0;
				blurImage.setImageBitmap(null);
				blurImage2.setImageBitmap(null);
			} else
			{
				if (lastPageIndex != imageRollView.getCurrentItem())
				{
					return;
				}
				// The two views cross-fade: an even count sets blurImage2 and fades it in, and an
				// odd count sets blurImage underneath and fades blurImage2 out. Toggle 0 shows
				// blurImage2, toggle 1 reveals blurImage, and toggle 2 shows blurImage2 again.
				if (blurToggle % 2 == 0)
				{
					blurImage2.setImageBitmap(bitmap);

					AnimatorFactory anim = AnimatorFactory.ofFloat(
							blurImage2, "alpha", 0, 1);
					anim.setDuration(300);
					anim.start();
				} else
				{
					blurImage.setImageBitmap(bitmap);

					AnimatorFactory anim = AnimatorFactory.ofFloat(
							blurImage2, "alpha", 1, 0);
					anim.setDuration(300);
					anim.start();
				}
				++blurToggle;
			}
		}
	}

	/**
	 * On each connectivity change it asks the video player view to show its network-change hint,
	 * unless NetworkUtil reports "NOCONNECTION", "WIFI" or "UNKNOW".
	 */
	class ConnectivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				String netType = NetworkUtil.getNetworkType(context);
				switch (netType) {
					case "NOCONNECTION":
					case "WIFI":
					case "UNKNOW":
						break;
					default:
						// The hint is skipped when the roll view has no video player view.
						if(imageRollView.getVideoPlayerView() != null)
						{
							imageRollView.getVideoPlayerView().showNetChangeHintView();
						}
						break;
				}

			}
		}
	}

}
