/*
 * Shows one hotel image entry full-frame, either as a video player that starts on its own or as a
 * zoomable photo with a centered VR badge. initView2 reads the entry from the arguments and builds
 * the chosen views in code inside the bound frame. Playback state lives in the shared
 * BaseMediaManager player. setUserVisibleHint pauses or resumes that player as this page hides or
 * shows, and onDestroy releases all videos.
 */
package com.torvara.android.baihe.fragment.hotel;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torvara.android.R;
import com.torvara.android.model.hotel.HotelImageEntity;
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
import unnamed.ScreenAdapter;

public class ImageFragment extends BaseFragment {

    @BindView(R.id.fl_conent)
    FrameLayout fl_conent;

    private HotelImageEntity imageInfo;

    /**
     * Set only when the entry has a video; it stays null on the photo path.
     */
    StandardVideoPlayer videoPlayer;


    /**
     * The entry travels under the "image" key, which initView2 reads back.
     */
    public static ImageFragment newInstance(HotelImageEntity item) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("image", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView2() {
        imageInfo = (HotelImageEntity) getArguments().getSerializable("image");

        String videoUrl = imageInfo.getVideo();
        final String vrUrl = imageInfo.getVr();
        // A non-empty video address takes precedence: the VR address is then ignored and no badge
        // is built.
        if (!TextUtils.isEmpty(videoUrl)) {
            int screenWidth = DeviceUtils.getScreenWidth();
            // Integer division keeps the height at two thirds of the width. A 1080 px wide screen
            // gives 2160 / 3 = 720 px, and a 1081 px screen also gives 720 because the remainder
            // is dropped.
            int video_h = 2 * screenWidth / 3;

            videoPlayer = new StandardVideoPlayer(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, video_h);
            layoutParams.gravity = Gravity.CENTER;
            videoPlayer.setLayoutParams(layoutParams);
            ImageView imageview = videoPlayer.getCoverImageView();
            String imageUrl = imageInfo.getImg();
            // The entry's image is loaded into the player's cover view.
            ImageLoader3.getInstance().displayImage(imageview, imageUrl);
            videoPlayer.setUp(
                    videoUrl,
                    0, "");
            fl_conent.addView(videoPlayer);
            // A programmatic click on the start button begins playback as soon as the page is
            // built, without a user tap.
            videoPlayer.getStartBtn().performClick();
        } else {

            DxlImageLayout imageLayout;
            PhotoView imageview = new PhotoView(getContext());
            imageview.setBackgroundColor(Color.BLACK);
            imageLayout = new DxlImageLayout(getContext(), imageview);
            imageLayout.setLoadStyle(DxlImageLayout.LoadStyle.BIG);

            String imageUrl = imageInfo.getImg();
            ImageLoader3.getInstance().displayImage(imageview, imageUrl);

            ImageView vr_icon = new ImageView(getContext());
            // The badge is always created and added to the frame; only its visibility depends on
            // the VR address.
            Glide.with(vr_icon)
                    .load(R.drawable.icon_hotel_detail_vr)
                    .into(vr_icon);
            if (!TextUtils.isEmpty(vrUrl)) {
                vr_icon.setVisibility(View.VISIBLE);
                // Only when a VR address exists does a tap on the photo open VRContentActivity,
                // passing the address under the "url" extra.
                imageview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        Intent intent = new Intent(getContext(), VRContentActivity.class);
                        intent.putExtra("url", vrUrl);
                        startActivity(intent);
                    }
                });
            } else {
                vr_icon.setVisibility(View.INVISIBLE);
            }

            // The badge is a 50 dp square, converted to pixels by the screen adapter.
            int width = ScreenAdapter.getInstance().dpToPx(50);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
            params.gravity = Gravity.CENTER;
            // The badge is added after the photo layout, so the frame draws it on top, centered
            // over the photo.
            fl_conent.addView(imageLayout);
            fl_conent.addView(vr_icon, params);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static call releases every video player, not just the one in this fragment.
        BaseVideoPlayer.releaseAllVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility drives the one shared player. Showing the page resumes it only if it is
        // paused, and hiding the page pauses it only if it is playing, so repeated calls have no
        // further effect.
        if (isVisibleToUser) {
            MediaPlayer mediaPlayer = BaseMediaManager.getInstance().getMediaPlayer();
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } else {
            MediaPlayer mediaPlayer = BaseMediaManager.getInstance().getMediaPlayer();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }


    @Override
    public Object getStatisticsKey() {
        return "酒店详情预览图片";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_img_layout;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


}
