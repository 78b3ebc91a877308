/*
 * Full-screen photo viewer for one wedding business, with paging tied to goods, sharing and
 * favoriting. initView reads urls, goodsId, startIndex, detailModel and biz_id from the intent,
 * wires a title bar and a bottom bar into the gallery, then shows the images and the favorite
 * icon. Page changes record currentIndex, which the look button uses to pick a goods id. The
 * favorite button passes a login check before toggleFavorite flips is_favorite on the server and
 * then in bizDetail. bizDetail and userInfo are shared by the favorite code and must be non-null
 * by the time it runs.
 */
package com.torvara.android.view.common;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.wedding.WeddingBizDetailModel;
import com.torvara.android.widget.DxlImageGalleryView;
import com.torvara.library.controller.BusinessHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityTracker;
import unnamed.ApiRequest2;
import unnamed.AnimatorGroup;
import unnamed.AppEnvironment;
import unnamed.BizRouter;
import unnamed.EventBus;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.NamedThread;
import unnamed.NumberUtils;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.ShareManager;
import unnamed.TipType;
import unnamed.WeddingApi;

public class BaseImageActivityNew extends BaseActivity {

	private ImageButton closeButton;
	protected DxlImageGalleryView gallery;
	private WeddingBizDetailModel bizDetail;
	protected ArrayList<String> imageUrls;
	protected LinearLayout titleBar;
	protected LinearLayout bottomBar;
	/**
	 * Page to open first, from the startIndex extra (default 0).
	 */
	private int startIndex;
	/**
	 * Page now shown; starts at startIndex and is updated by the page-change listener.
	 */
	private int currentIndex;
	private TextView lookTaoxiView;
	private ImageView shareButton;
	private ImageView collectButton;
	private String bizId;
	/**
	 * Parallel to imageUrls: entry i belongs to page i, and "0" hides the look button for that
	 * page.
	 */
	private ArrayList<String> goodsIds;
	/**
	 * Cached user info whose all and wedding counts are adjusted after each favorite change.
	 */
	private UserInfoCacheBean userInfo;

	public BaseImageActivityNew() {
		new AnimatorGroup();
	}

	/**
	 * Chooses the collected icon only when user info is complete and is_favorite is "1"; "0" picks
	 * the plain icon; every other case, including "1" with incomplete user info, keeps the current
	 * background.
	 */
	private void refreshFavoriteIcon() {
		if (LoginHelper.isUserInfoComplete() && "1".equals(bizDetail.getIs_favorite())) {
			collectButton.setBackgroundResource(R.drawable.hs_taoxipic_icon_havecollect);
		} else if ("0".equals(bizDetail.getIs_favorite())) {
			collectButton.setBackgroundResource(R.drawable.hs_taoxipic_icon_collect);
		}
	}

	/**
	 * Sends a remove or an add depending on the current is_favorite; local state changes only once
	 * the server answers with code "1".
	 */
	private void toggleFavorite() {
		// Shared by both callbacks and posted as the event payload holding biz_id and fav_state.
		final Map<String, String> params = new HashMap<String, String>();
		final WeddingApi api = new WeddingApi(new ApiRequest2.RequestConfig().setForceRefresh(true).setCallback(new ProgressDialogHelper(this)).build());

		if ("1".equals(bizDetail.getIs_favorite())) {
			api.removeFavorite(new BusinessHandler(this) {

				@Override
				public void onSuccess(Object result) {
					if (result instanceof CodeMsgModel) {
						CodeMsgModel msg = (CodeMsgModel) result;
						// On code "1" the flag, icon and cached counts follow the server, e.g.
						// all_count "7" becomes "6".
						if ("1".equals(msg.getCode())) {
							bizDetail.setIs_favorite("0");
							refreshFavoriteIcon();
							params.put("biz_id", bizId);
							params.put("fav_state", "0");
							String allCount = userInfo.getAll_count();
							userInfo.setAll_count(String.valueOf(NumberUtils.parseCount(allCount) - 1));

							String weddingCount = userInfo.getWedding_count();
							userInfo.setWedding_count(String.valueOf(NumberUtils.parseCount(weddingCount) - 1));

							// Listeners on the wedding_favorite_status channel receive the map
							// holding the business id and its new state.
							EventBus.getInstance("wedding_favorite_status").post(params);
						}
						// The server message is toasted whatever the code, so a refusal returned
						// as a CodeMsgModel still reaches the user.
						BaseImageActivityNew.this.showToast(msg.getMsg());
					}
				}

				// A failed request leaves the flag, icon and counts unchanged.
				@Override
				public void onFailure(RequestError error) {

				}
			}, bizId);
		} else {
			api.addFavorite(new BusinessHandler(this) {

				@Override
				public void onSuccess(Object result) {
					if (result instanceof CodeMsgModel) {
						CodeMsgModel msg = (CodeMsgModel) result;
						if ("1".equals(msg.getCode())) {
							bizDetail.setIs_favorite("1");
							refreshFavoriteIcon();
							params.put("biz_id", bizId);
							params.put("fav_state", "1");
							String allCount = userInfo.getAll_count();
							// Adding raises each count by one, e.g. all_count "7" becomes "8".
							userInfo.setAll_count(String.valueOf(NumberUtils.parseCount(allCount) + 1));

							EventBus.getInstance("wedding_favorite_status").post(params);

							String weddingCount = userInfo.getWedding_count();
							userInfo.setWedding_count(String.valueOf(NumberUtils.parseCount(weddingCount) + 1));
						}
						BaseImageActivityNew.this.showToast(msg.getMsg());
					}
				}

				@Override
				public void onFailure(RequestError error) {

				}
			}, bizId);
		}

	}

	/**
	 * Decoded once from the default share drawable and reused for every later share.
	 */
	private Bitmap shareIcon = null;
	private void showShareDialog() {
        // The tag of the tapped item view selects the share target in shareTo.
        ShareManager.getInstance().showShareDialog(this, new SharParamter().getData(bizId, "", this), new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String tag = String.valueOf(view.getTag());
                shareTo(tag);
            }

        });
    }

    /**
     * Builds the share text and url, then dispatches on tag: weixin_friend, weixin_timeline,
     * qq_client or weibo; any other tag shares nothing.
     */
    protected void shareTo(String tag) {
        String iconRoot = AppEnvironment.getAppRootDir();
        final String path = iconRoot + File.separator + "icon.png";

        if (shareIcon == null) {
            shareIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share_default);
        }

        // 保存小图标到本地
        if (!new File(path).exists()) {
            // The PNG is written on a background thread only when icon.png is missing; the share
            // below goes ahead without waiting for it.
            NamedThread.named(new Thread("\u200bcom.torvara.android.view.common.BaseImageActivityNew$8") {

                @Override
                public void run() {
                    try {
                        FileOutputStream output = new FileOutputStream(new File(path));
                        // For PNG the quality argument is ignored, since the format is lossless.
                        shareIcon.compress(Bitmap.CompressFormat.PNG, 100, output);
                        output.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, "\u200bcom.torvara.android.view.common.BaseImageActivityNew").start();
        }

        String text = "";
        String url = "";
        // The text comes from the cached bean when it exists; otherwise the fallback text is used.
        CommUseCacheBean cacheFromTag = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
        // Appends the utm query string to the business url, so the url is never empty and the
        // later check only filters on the text.
        url = bizDetail.getUrl() + "?utm_source=SNS&utm_medium=share";
        if (cacheFromTag != null) {
            text = cacheFromTag.getCopywriterTips(TipType.ShareSheYingDetail).getContent();
        } else {
            text = "在甜蜜汇预定婚纱摄影低价再享满1000返100优惠！";
        }

        // An empty text stops every share target, which happens when the cached tip's content is
        // empty.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(url)) {
            if (tag.equals("weixin_friend")) {
                // Friend shares send an empty title with the text as description; timeline uses
                // the text for both and passes true.
                ShareManager.getInstance().shareWechatWebpage(this, shareIcon, "", text, url, false);
            } else if (tag.equals("weixin_timeline")) {
                ShareManager.getInstance().shareWechatWebpage(this, shareIcon, text, text, url, true);
            } else if (tag.equals("qq_client")) {
                ShareManager.getInstance().shareQqFriend(this, "", text, url, "");
            } else if (tag.equals("weibo")) {
                // Weibo gets the icon plus the text and url joined by a space into one string.
                ShareManager.getInstance().shareWeiboBitmap(this, shareIcon, text + " " + url);
            }
        }
    }

	/**
	 * setCurrentItem is skipped on an empty list, so startIndex is applied only when there is a
	 * page to show.
	 */
	public void refreshImages() {
		gallery.setImageUrls(imageUrls);
		if (imageUrls.size() > 0) {
			gallery.setCurrentItem(startIndex);
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.base_image_activity);

		// Read here because toggleFavorite's callbacks update its counts.
		userInfo = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");

		titleBar = (LinearLayout) getLayoutInflater().inflate(R.layout.titlebar_new, null);
		LinearLayout infoArea = (LinearLayout) getLayoutInflater().inflate(R.layout.info_area, null);
		bottomBar = (LinearLayout) getLayoutInflater().inflate(R.layout.bottombar, null);
		shareButton = (ImageView) bottomBar.findViewById(R.id.iv_share);
		collectButton = (ImageView) bottomBar.findViewById(R.id.iv_collect);

		lookTaoxiView = (TextView) bottomBar.findViewById(R.id.tv_look_taoxi);

		// A missing urls extra becomes an empty list so that refreshImages can read its size.
		imageUrls = getIntent().getStringArrayListExtra("urls");
		if (imageUrls == null) {
			imageUrls = new ArrayList<String>();
		}

		// goodsId has no empty-list fallback; page changes and the look button index into it by
		// page position.
		goodsIds = getIntent().getStringArrayListExtra("goodsId");
		startIndex = getIntent().getIntExtra("startIndex", 0);
		// currentIndex starts at startIndex so the look button picks the right goods id before any
		// page change.
		currentIndex = startIndex;
		bizDetail = (WeddingBizDetailModel) getIntent().getSerializableExtra("detailModel");
		bizId = getIntent().getStringExtra("biz_id");

		lookTaoxiView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the goods id of the page now shown.
				BizRouter.openBizDetail(BaseImageActivityNew.this, "1", bizId, goodsIds.get(currentIndex));
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareDialog();
			}
		});

		collectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // toggleFavorite runs only when login reports success; a cancelled login does
                // nothing.
                LoginHelper.requireLogin(BaseImageActivityNew.this, new LoginCallback() {

                    @Override
                    public void onLoginResult(boolean success) {
                        if (success) {
                            toggleFavorite();
                        }
                    }

                    @Override
                    public void onLoginCancelled() {
                    }

                });
			}
		});

		// Found on titleBar because it was inflated without a parent.
		closeButton = (ImageButton) titleBar.findViewById(R.id.close);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finishActivity();
			}
		});

		gallery = (DxlImageGalleryView) findViewById(R.id.imageGallery);
		// Title and bottom bars are handed to the gallery rather than added to the activity
		// layout.
		gallery.addCustomTitleBar(titleBar);
		gallery.addCustomBottomBar(bottomBar);
		gallery.setReSizable(true);
		gallery.setInfinite(false);
		gallery.setAutoPlay(false);

		gallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				// Goods id "0" hides the look button for that page and any other id shows it, e.g.
				// ids ["12","0"] show it on page 0 and hide it on page 1.
				if (goodsIds.get(position).equals("0")) {
					lookTaoxiView.setVisibility(View.GONE);
				} else {
					lookTaoxiView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		gallery.setOnPageSelectedListener(new DxlImageGalleryView.OnPageSelectedListener() {
			@Override
			public void onPageSelected(int index, int size) {

			}
		});

		// Images go in first, then the icon is set from bizDetail's current is_favorite.
		refreshImages();
		refreshFavoriteIcon();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;

		// Only the gallery is told about the change: false for landscape, true for portrait.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gallery.onScreenOrientationChange(false);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			gallery.onScreenOrientationChange(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSwipeBackEnable(false);
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.release();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the icon each time the activity resumes, using bizDetail's current flag.
		refreshFavoriteIcon();
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "婚纱摄影查看大图";
	}
}
