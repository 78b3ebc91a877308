/*
 * Shows one hotel media item on a page. newInstance stores the item as a JSON string in the
 * fragment arguments, and initData parses it back and fills the bound FrameLayout with one of two
 * views: a video player, or a zoomable photo with a centred VR icon. The VR icon is visible only
 * when the item has a non-empty VR URL, and only then does tapping the photo open
 * VRContentActivity. Video playback goes through the BaseMediaManager player, which is paused when
 * the page is hidden and released through BaseVideoPlayer when the fragment is destroyed.
 */
package com.torvara.android.view.hotel.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.torvara.android.R;
import com.torvara.android.cachebean.HotelImgBean;
import com.torvara.android.view.hotel.VRContentActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.photoview.PhotoView;
import com.torvara.android.widget.photoview.PhotoViewAttacher;
import com.torvara.library.videoplay.BaseMediaManager;
import com.torvara.library.videoplay.BaseVideoPlayer;
import com.torvara.library.videoplay.StandardVideoPlayer;

import unnamed.BaseFragment;
import unnamed.DeviceUtils;
import unnamed.ImageLoader3;
import unnamed.JsonUtils;
import unnamed.ScreenAdapter;

public class ImageFragment extends BaseFragment {

	/**
	 * The item is written under the key "par", and initData reads that same key, so the two must
	 * stay in step.
	 */
	public static ImageFragment newInstance(HotelImgBean img) {
		ImageFragment imageFragment = new ImageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("par", JSON.toJSONString(img));
		imageFragment.setArguments(bundle);
		return imageFragment;
	}

	@BindView(R.id.fl_conent)
	FrameLayout fl_conent;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_img_layout;
	}

	@Override
	protected void initData() {
		String data = getArguments().getString("par");
		// An empty or absent string adds nothing, so the container stays empty.
		if (!TextUtils.isEmpty(data)) {
			HotelImgBean jsonObject = JsonUtils.parseObject(data,
					HotelImgBean.class);
			String videoPath = jsonObject.getVideo();
			// vrUrl is final because the anonymous tap listener below captures it.
			final String vrUrl = jsonObject.getVr();
			// A non-empty video path takes precedence, and the image field then serves only as the
			// player's cover.
			if (!TextUtils.isEmpty(videoPath)) {
				// The multiply comes first in integer math, so a 1080 px wide screen gives 720 px
				// and a 1000 px one gives 666 px. The player fills the width at roughly 3:2.
				int height = DeviceUtils.getScreenWidth() * 2 / 3;
				StandardVideoPlayer standardGSYVideoPlayer = new StandardVideoPlayer(
						getContext());
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, height);
				params.gravity = Gravity.CENTER;
				standardGSYVideoPlayer.setLayoutParams(params);
				ImageView imgPath = standardGSYVideoPlayer.getCoverImageView();
				String coverPath = jsonObject.getImg();
				ImageLoader3.getInstance().displayImage(imgPath, coverPath);
				standardGSYVideoPlayer.setUp(videoPath, 0, "");
				fl_conent.addView(standardGSYVideoPlayer);

			} else {
				PhotoView photoView = new PhotoView(getContext());
				photoView.setBackgroundColor(Color.BLACK);
				// The PhotoView is wrapped in DxlImageLayout, and it is the wrapper, not the
				// PhotoView itself, that is added to the container.
				DxlImageLayout dxlImageLayout = new DxlImageLayout(getContext(),photoView);
				dxlImageLayout.setLoadStyle(DxlImageLayout.LoadStyle.BIG);
				String imgPath = jsonObject.getImg();
				ImageLoader3.getInstance().displayImage(photoView, imgPath);

				ImageView iv_icon = new ImageView(getContext());
				Glide.with(iv_icon).load(R.drawable.mid_vr).into(iv_icon);
				if (!TextUtils.isEmpty(vrUrl)) {
					iv_icon.setVisibility(View.VISIBLE);
					photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
						@Override
						public void onViewTap(View view, float x, float y) {
							Intent intent = new Intent(getContext(), VRContentActivity.class);
							intent.putExtra("url", vrUrl);
							startActivity(intent);
						}
					});
				} else {
					// INVISIBLE keeps the icon in the layout without drawing it. With no VR URL,
					// no tap listener is set, so taps on the photo do nothing here.
					iv_icon.setVisibility(View.INVISIBLE);
				}
				int size = ScreenAdapter.getInstance().dp2px(50);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						size, size);
				params.gravity = Gravity.CENTER;
				// The order of the addView calls sets the z-order: the 50 dp icon is added last,
				// so it draws centred on top of the photo.
				fl_conent.addView(dxlImageLayout);
				fl_conent.addView(iv_icon, params);

			}
		}

	}

	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// releaseAllVideos is a static call with no reference to this page's player, so it is not
		// limited to this page's player by any argument.
		BaseVideoPlayer.releaseAllVideos();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The player comes from a shared manager, so hiding this page pauses any video that is
		// playing; a paused player can be started again without being prepared.
		if (!isVisibleToUser) {
			MediaPlayer mediaPlayer = BaseMediaManager.getInstance().getMediaPlayer();
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying())
					mediaPlayer.pause();
			}
		}
	}
	
	@Override
	public Object getStatisticsKey() {
		// The label this page reports for statistics.
		return "图片_视频展示fragment";
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initView2() {

	}
}
