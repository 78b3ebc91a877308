/*
 * Full-screen pager of images, optionally with a video, for a banquet package, plus a button that
 * submits an order. initParams reads the start index, name, price text, image list and an optional
 * video URL from the launching Intent. When a video URL is present, the first image is registered
 * in paramModels as that video's cover. initView passes the URL list and that map to the roll
 * view, jumps to the start index and keeps an "n/total" counter current as pages change. Playback
 * is paused when leaving the first page and in onPause, and all videos are released in onDestroy.
 */
package com.torvara.android.view.weddingbanquet;

import unnamed.ApiRequest2.RequestConfig;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.model.hotel.RollParamModel;
import com.torvara.android.util.ActivityUtil;
import com.torvara.android.widget.DxlImageVideoRollView;
import com.torvara.android.widget.LoadingDialog;
import com.torvara.library.controller.BusinessHandler;
import com.torvara.library.videoplay.BaseVideoPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.RequestError;
import unnamed.ApiRequest;
import unnamed.Logger5;

/**
 * 大图展示
 */
public class DetailImageActivity extends BaseActivity {
	/**
	 * Starts empty, so the roll view and counter still get a list when the extra is missing or
	 * empty.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * Keyed by image URL; holds at most one entry, for the first image, and only when a video URL
	 * was passed.
	 */
	private HashMap<String, RollParamModel> paramModels = new HashMap<String, RollParamModel>();
	private DxlImageVideoRollView imageRollView;
	private TextView indexTv;
	private View backBtn;
	private int index;
	/**
	 * The same object as this, set first in initView so the anonymous listeners and the request
	 * handler can refer to the activity.
	 */
	private BaseActivity activity;
	private String hotelName;
	private String priceDesc;

	private void initParams() {
		index = getIntent().getIntExtra("index", 0);
		hotelName = getIntent().getStringExtra("hotelName");
		priceDesc = getIntent().getStringExtra("priceDesc");
		ArrayList<String> tempImageUrls = (ArrayList<String>) getIntent()
				.getSerializableExtra("imgList");
		String videoUrl = getIntent().getStringExtra("videoUrl");
		// The video is attached to the first image, which serves as its cover. Example: with
		// imgList [a, b] and a video URL, key a maps to a model with hasVideo "true", that URL and
		// cover a.
		if (!TextUtils.isEmpty(videoUrl)) {
			String videoImage = tempImageUrls.get(0);
			RollParamModel model = new RollParamModel();
			model.setHasVideo("true");
			model.setVideoUrl(videoUrl);
			model.setVideoFaceImg(videoImage);
			paramModels.put(videoImage, model);
		}
		if (tempImageUrls != null && tempImageUrls.size() > 0) {
			imageUrls.addAll(tempImageUrls);
		}
	}

	private void bindListeners() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// The order is submitted only when the orderParams extra is non-empty; otherwise the click
		// is just tracked.
		findViewById(R.id.action_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				String orderParams = getIntent().getStringExtra("orderParams");
				if (!TextUtils.isEmpty(orderParams)) {
					// The request can be cancelled and shows a loading dialog; build() is called
					// before the config is handed to OrderApi.
					RequestConfig builder = new RequestConfig();
					builder.cancelable = true;
					builder.progressDialog = new LoadingDialog(activity);
					builder.build();
					// 67 and "4" are fixed arguments, passed along with the raw orderParams
					// string. Success goes to ActivityUtil.handleOrderSuccess, while failure logs
					// and shows a retry toast.
					new OrderApi(builder).submitOrder(
							new BusinessHandler(activity) {
								@Override
								public void onSuccess(Object rspObj) {
									ActivityUtil.handleOrderSuccess(activity);
								}

								@Override
								public void onFailure(RequestError rspErr) {
									Logger5.logError("test", "喜宴套系下单失败");
									activity.showToast("下单失败，请稍后重试");
								}
							}, 67, "4",
							orderParams);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * initParams runs before setContentView and the view lookups, so the URL list and paramModels
	 * are filled before the roll view is initialised. bindListeners needs backBtn, which is
	 * assigned just before it.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		activity = this;
		initParams();
		setContentView(R.layout.activity_detail_img);
		imageRollView = (DxlImageVideoRollView) findViewById(R.id.room_imgage_roll_view);
		indexTv = (TextView) findViewById(R.id.index);
		backBtn = findViewById(R.id.back_view);
		bindListeners();
		// The indicator is off, resizing is on and infinite paging is off. The counter below is
		// computed directly from the pager position.
		imageRollView.showIndicator(false);
		imageRollView.setResizable(true);
		imageRollView.setInfinite(false);
		imageRollView.initImageRollView(imageUrls, false,
				ImageView.ScaleType.FIT_CENTER);
		imageRollView.setParamModelHashMap(paramModels);
		imageRollView.playImageByItem(index);
		imageRollView.getPager().setOnPageChangeListener(
				new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Pauses the player on any page other than 0, where the video cover sits
						// whenever paramModels is non-empty. The counter is 1-based: position 2 of
						// 5 images shows "3/5".
						if (!paramModels.isEmpty() && position != 0
								&& imageRollView.getVideoPlayerView() != null) {
							imageRollView.getVideoPlayerView().pausePlay();
						}
						indexTv.setText(position + 1 + "/" + imageUrls.size());
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
		((TextView) findViewById(R.id.hotel_name)).setText(hotelName);
		((TextView) findViewById(R.id.hotel_price)).setText(priceDesc);
		// Initial counter from the start index, for example index 0 with 4 images shows "1/4".
		indexTv.setText(index + 1 + "/" + imageUrls.size());
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "DetailImageActivity";
	}

	/**
	 * Releases every video player before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		BaseVideoPlayer.releaseAllVideos();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The video player gets the back key first; when BaseVideoPlayer.backPress() returns true,
		// the key is consumed and the activity stays open.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (BaseVideoPlayer.backPress()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The player view may be absent, so it is checked before pausing.
		if (imageRollView.getVideoPlayerView() != null) {
			imageRollView.getVideoPlayerView().pausePlay();
		}
	}
}
