/*
 * Shows a business's wedding-celebration works as pages of a PullToNextLayout that the user pulls
 * down or up to reach the previous or next work. It also handles the toolbar and bottom-bar
 * actions for that business: favoriting, sharing, calling, ordering a design plan and online
 * consultation. initView binds the views and reads a serialized param model from the Intent, then
 * initData creates the presenter, the adapter, the pull hints and the callbacks that page through
 * works and refresh the adapter. A case-detail request fills shareUrl, which sharing waits for.
 * The favState string ("1" favorited, "0" not) is shared by the favorite toggle, the icon update
 * and the order-success page.
 */
package com.torvara.android.view.weddingCelebration;


import unnamed.EventBus;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.ApiRequest;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.util.Analytics;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.wedding.WeddingBizWorksModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationCaseDetailModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationCaseListModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationSeriesDetailModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationWorksParamModel;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.LoadingDialog;
import com.torvara.android.widget.pulltonextlayout.PromptEntity;
import com.torvara.android.widget.pulltonextlayout.PullToNextLayout;
import com.torvara.android.widget.pulltonextlayout.PullToNextListener;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.RequestError;
import unnamed.DensityUtil2;
import unnamed.ActionSheetDialog;
import unnamed.ParamSigner;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.ServicePhoneProvider;
import unnamed.ShareItemClickListener;
import unnamed.ShareManager;
import unnamed.ShareBase;
import unnamed.DynamicPermissionsHelper;
import unnamed.AppPage;
import unnamed.WorksAdapter;
import unnamed.WorkItem;
import unnamed.BlankPage;

public class WeddingCelebrationWorksDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Overwritten in initData from the "album_id" extra, so this "" default is replaced by null
     * when that extra is absent; the same applies to bizId, albumName and cover.
     */
    protected String albumId = "";
    protected String bizId = "";
    protected String phone = "";
    protected String bizName = "";
    /**
     * Stays null until the case-detail request in initData succeeds; shareToPlatform returns early
     * while it is empty.
     */
    protected String shareUrl;
    protected String albumName = "";
    protected String cover = "";
    /**
     * Holds "1" or "0" from the favorite toggle, or whatever fetchFavState returns;
     * updateFavoriteIcon acts only on "1" and "0".
     */
    protected String favState = "0";

    protected TextView titleView;
    /**
     * Set to the cover bitmap each time shareToPlatform finishes loading it, and passed to the
     * WeChat and Weibo share calls.
     */
    private Bitmap shareBitmap = null;

    private ImageView backButton;
    private ImageView favoriteButton;
    private ImageView shareButton;

    /**
     * Page index to open first, from the "position" extra (default 0); set to -1 after the data
     * callback uses it to build an adapter.
     */
    private int position;

    private PullToNextLayout pullToNextLayout;
    private PullToNextListener pullToNextCallback;
    private WorksAdapter worksAdapter;
    private WorksPresenter presenter;
    private WorksPresenter.DataCallback dataCallback;
    private WeddingCelebrationWorksParamModel paramModel;
    /**
     * Analytics map kept from the contact click so that dialPhone, run later from the permission
     * callback, can report it with the call event.
     */
    private Map<String, String> shareParams;

    /**
     * When true, initData builds a one-work list itself and registers no paging callbacks, so only
     * that work is shown.
     */
    private boolean isFromSearch = false;

    /**
     * Relies on initView having assigned pullToNextLayout and, unless the screen was opened from
     * search, a non-null paramModel from the "param" extra, because paramModel.getDatas() is read
     * without a check.
     */
    private void initData() {
        if (getIntent() != null) {
            albumId = getIntent().getStringExtra("album_id");
            bizId = getIntent().getStringExtra("biz_id");
            position = getIntent().getIntExtra("position", 0);
            albumName = getIntent().getStringExtra("album_name");
            cover = getIntent().getStringExtra("cover");
            isFromSearch = getIntent().getBooleanExtra("is_from_search", false);
        }
        presenter = new WorksPresenter(this, false);
        //来自搜索时生成paramModel
        if (isFromSearch) {
            // Loading is shown before the single-item list is synthesized, since this path has no
            // list of works from the caller.
            presenter.showLoading();
            paramModel = new WeddingCelebrationWorksParamModel();
            // A search result carries only the album and business ids, so they are wrapped in one
            // list item to let the rest of the screen treat it like a normal list of works.
            WeddingBizWorksModel model = new WeddingCelebrationCaseListModel();
            model.setId(albumId);
            model.setBiz_id(bizId);
            ArrayList lists = new ArrayList<>();
            lists.add(model);
            paramModel.setDatas(lists);
        }
        presenter.setParamModel(paramModel);
        // The presenter and the adapter both start from this list; the adapter receives it
        // converted by toWorkItems, and setAdapter opens the page at position.
        ArrayList items = paramModel.getDatas();
        presenter.setWorks(items);
        worksAdapter = new WorksAdapter(this, toWorkItems(items));
        pullToNextLayout.setAdapter(worksAdapter, position);
        // Top hints offer the previous work and bottom hints the next one, matching the pull
        // direction of the layout.
        PromptEntity promptEntity = new PromptEntity();
        promptEntity.setTopPullHint("下拉，看上一个作品");
        promptEntity.setTopReleaseHint("释放，看上一个作品");
        promptEntity.setBottomPullHint("继续拖动，看下一个作品");
        promptEntity.setBottomReleaseHint("释放，看下一个作品");
        pullToNextLayout.setPrompEntity(promptEntity);
        // Results other than an ArrayList are ignored. A list either builds the adapter when none
        // exists yet, opening at position, or replaces the items of the current adapter.
        dataCallback = new WorksPresenter.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof ArrayList) {
                    ArrayList<WeddingCelebrationCaseListModel> caseLists = (ArrayList<WeddingCelebrationCaseListModel>) data;
                    if (worksAdapter == null) {
                        worksAdapter = new WorksAdapter(WeddingCelebrationWorksDetailActivity.this, toWorkItems(caseLists));
                        pullToNextLayout.setAdapter(worksAdapter, position);
                        // Clearing position after its use keeps a later adapter build from reusing
                        // the Intent's starting page.
                        position = -1;
                    } else {
                        worksAdapter.updateItems(toWorkItems(caseLists));
                    }
                }
            }
        };
        presenter.registerCallback(dataCallback);
        // Paging is wired only for the normal entry: a page change asks the presenter to load the
        // work at that index, and reaching the end asks it to load more.
        if (!isFromSearch) {
            pullToNextCallback = new PullToNextListener() {
                @Override
                public void onPageChanged(int index) {
                    presenter.loadWorkAt(index);
                }

                @Override
                public void onLoadMore() {
                    if (presenter != null) {
                        presenter.loadMore();
                    }
                }

                @Override
                public void onRelease() {

                }
            };
            pullToNextLayout.setPullToNextCallback(pullToNextCallback);
        }
        // The share link is the opened case's page from its detail, with the share tracking
        // parameters, for example "<wapUrl>?utm_source=SNS&utm_medium=share".
        new ApiRequest().getCaseDetail(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof WeddingCelebrationCaseDetailModel) {
                    // The detail is fetched for albumId; if the request fails, shareUrl stays null
                    // and sharing is skipped.
                    shareUrl = ((WeddingCelebrationCaseDetailModel) obj).getWapUrl() + "?utm_source=SNS&utm_medium=share";
                }
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, albumId);
    }

    /**
     * Picks the request from favState: "1" cancels the favorite and anything else adds it. On a
     * CodeMsgModel with code "1" it flips favState, redraws the icon and posts {biz_id, fav_state}
     * on the "celebration_favorite_status" EventBus channel. Example: favState "1" and cancel
     * returns code "1", so favState becomes "0" and the event carries fav_state "0". Failures
     * leave favState unchanged.
     */
    private void toggleFavorite() {
        // Final so that the anonymous handlers can fill it; a new map is made on each toggle.
        final Map<String, String> statParams = new HashMap<String, String>();
        RequestConfig builder = new RequestConfig();
        builder.setShowLoading(true);
        builder.progressDialog = new LoadingDialog(this);
        // The config is built before it is passed to ApiRequest, so the request uses the loading
        // dialog set just above.
        builder.build();
        ApiRequest request = new ApiRequest(builder);

        if ("1".equals(favState)) {
            request.cancelFavorite(new BusinessHandler(this) {
                @Override
                public void onSuccess(Object obj) {
                    if (obj instanceof CodeMsgModel) {
                        CodeMsgModel result = (CodeMsgModel) obj;
                        if ("1".equals(result.getCode())) {
                            favState = "0";
                            updateFavoriteIcon();
                            statParams.put("biz_id", bizId);
                            statParams.put("fav_state", "0");
                            // Other screens listening on this channel receive the business id and
                            // its new state.
                            EventBus.getInstance("celebration_favorite_status").post(statParams);
                        }

                        // The server message is shown whether or not the code was "1".
                        showToast(result.getMsg());
                    }
                }

                @Override
                public void onFailure(RequestError error) {
                }

            }, bizId);
        } else {
            request.addFavorite(new BusinessHandler(this) {
                @Override
                public void onSuccess(Object obj) {
                    if (obj instanceof CodeMsgModel) {
                        CodeMsgModel result = (CodeMsgModel) obj;
                        if ("1".equals(result.getCode())) {
                            favState = "1";
                            updateFavoriteIcon();
                            statParams.put("biz_id", bizId);
                            statParams.put("fav_state", "1");
                            EventBus.getInstance("celebration_favorite_status").post(statParams);
                        }
                        // As with cancel, the message is toasted for any CodeMsgModel result.
                        showToast(result.getMsg());
                    }
                }

                @Override
                public void onFailure(RequestError error) {
                }

            }, bizId, "");
        }
    }

    /**
     * Requires initView to have found the toolbar buttons first; the center bottom button gets its
     * text here before its listener is attached.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        TextView centerBottomBtn = (TextView) findViewById(R.id.tv_free_plan);
        centerBottomBtn.setText(R.string.tv_free_gei_sc_plan);
        findViewById(R.id.iv_online).setOnClickListener(this);
        centerBottomBtn.setOnClickListener(this);
        findViewById(R.id.tv_contact).setOnClickListener(this);

    }

    /**
     * mDynamicPermissionsHelp must already exist, which initView ensures by calling
     * initDynamicPermissionsHelp first. On grant it dials with the map stored by the contact
     * click; on denial nothing happens.
     */
    private void checkCallPermission() {
        mDynamicPermissionsHelp.requestPermission(new DynamicPermissionsHelper.PermissionResultCallback() {

            @Override
            public void onGranted() {
                dialPhone(shareParams);
            }

            @Override
            public void onDenied() {
            }
        });
    }

    @Override
    public Object initAnalyticsScreenName() {
        // Carries the bizId and albumId values current at the moment the base class asks for the
        // screen model.
        return new StatModel(AppPage.P_HunQing_DetailZP, bizId, albumId);
    }

    /**
     * Order matters: the layout must be set before findViewById, and the views and paramModel must
     * be assigned before bindClickListeners and initData use them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wedding_celebration_works_detail);
        initDynamicPermissionsHelp();
        DxlLoadMoreListView listView = (DxlLoadMoreListView) findViewById(R.id.lv_works_detail_act_detail);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        favoriteButton = (ImageView) findViewById(R.id.iv_favorite);
        shareButton = (ImageView) findViewById(R.id.iv_share);
         pullToNextLayout = (PullToNextLayout) findViewById(R.id.scroll_layout);
        // Null when the caller passed no "param" extra; initData replaces it for search entries.
        paramModel = (WeddingCelebrationWorksParamModel) getIntent().getSerializableExtra("param");
        favoriteButton.setVisibility(View.VISIBLE);
        bindClickListeners();
        initData();
    }

    @SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		// One map keyed "itemId" with the business id is built per click and shared by the
		// analytics calls of every branch.
		Map<String, String> map = new HashMap<String, String>();
		map.put("itemId", bizId);
		switch (v.getId()) {
		//** 返回 **//
		case R.id.iv_back:
			finishActivity();
			break;
		//** 收藏 **//
		case R.id.iv_favorite:
			onFavoriteClick(map);
			break;
		//** 分享 **//
		case R.id.iv_share:
			share(v);
			break;
		//** 电话 **//
		case R.id.tv_contact:
			Analytics.trackEvent(this, "婚庆作品底板页", "B_HunQing_DetailZP_PhoneBottom", "联系商家",
					map);
			Analytics.INSTANCE.log("7", bizId, "");
			// Stored before the permission request because the grant callback runs later and reads
			// it from this field.
			shareParams = map;
			checkCallPermission();
			break;
		//** 免费领取设计方案 **//
		case R.id.tv_free_plan:
			requestDesignPlan(map);
			break;
		//** 在线咨询 **//
		case R.id.iv_online:
			Analytics.trackEvent(this, "婚庆作品底板页",
					"B_HunQing_DetailZP_ZiXunBottom", "婚庆作品底板页_在线咨询",
					map);
			// The consultation web page is opened from onResult whatever hasLogin holds;
			// cancelling the login does nothing.
			LoginHelper.requireLogin(this, new LoginCallback() {
				@Override
				public void onResult(boolean hasLogin) {
					Intent onlineConsult = new Intent(WeddingCelebrationWorksDetailActivity.this,
							BaseWebViewActivity.class);
					onlineConsult.putExtra("url",
							"http://chat10.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID&skillId=YOUR_SKILL_ID");
					onlineConsult.putExtra("title", "");
					onlineConsult.putExtra("statModel",
							new StatModel(AppPage.P_Consult_Single));
					onlineConsult.putExtra("titleRightIconShow", false);
					jumpActivity(onlineConsult);
				}

				@Override
				public void onCancel() {
				}
			});
			break;
		default:
			break;
		}
		// Runs after the switch for every click, including ids that reach the default branch.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

    @Override
    protected void onDestroy() {
        if (dataCallback != null && dataCallback != null) {
            // Unregistering stops the presenter from delivering lists to the adapter of a
            // destroyed screen.
            presenter.unregisterCallback(dataCallback);
        }
        super.onDestroy();
	}

    /**
     * After the login check, it tracks the share tap and shows the share dialog built from the
     * business id and name. The tag of the tapped item is the platform key passed to
     * shareToPlatform; a cancelled login only shows a toast.
     */
    public void share(View v) {
        LoginHelper.requireLoginWithStatus(this, new LoginCallback() {
            @Override
            public void onResult(boolean hasLogin) {
                Analytics.trackEvent(WeddingCelebrationWorksDetailActivity.this, "婚庆作品底板页", "B_HunQing_DetailZP_FenXiang", "分享");
                favState.equals("1");
                ShareManager.getInstance().showShareDialog(WeddingCelebrationWorksDetailActivity.this, new SharParamter().getData(bizId, bizName, WeddingCelebrationWorksDetailActivity.this), new ShareItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // String.valueOf turns a missing tag into "null", which matches no
                        // platform in shareToPlatform, so nothing is shared.
                        String platform = String.valueOf(view.getTag());
                        shareToPlatform(platform);
                    }
                });
            }

            @Override
            public void onCancel() {
                showToast("登陆失败");
            }
        }, true);
    }

	/**
	 * 收藏按钮状态更新
	 */
    protected void updateFavoriteIcon() {
        // The loved icon needs both a logged-in user and favState "1". Example: favState "1" while
        // logged out sets neither branch, so the previous background stays.
        if (LoginHelper.isLoggedIn() && "1".equals(favState)) {
            favoriteButton.setBackgroundResource(R.drawable.icon_loved);
        } else if ("0".equals(favState)) {
            favoriteButton.setBackgroundResource(R.drawable.icon_unloved);
        }
    }

    private void dialPhone(final Map<String, String> paramMaps) {
        // The sheet label falls back to a fixed number when phone is empty, and a number
        // containing '#' is labelled "联系商家" instead of showing its digits.
        String shopPhone = TextUtils.isEmpty(phone) ? "4000000000" : phone;
        if (shopPhone.contains("#")) {
            shopPhone = "联系商家";
        }

        // '#' would start a URI fragment, so it is encoded as "%23" before building the tel: URI;
        // for example "123#45" dials "tel:123%2345".
        final String phoneNum = !TextUtils.isEmpty(phone) ? phone.replaceAll("#", Uri.encode("#")) : "4000000000";
        ActionSheetDialog.show(WeddingCelebrationWorksDetailActivity.this,
                "", new String[]{shopPhone}, "", new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The sheet has one entry, so position 0 is the call. ACTION_CALL dials
                        // directly, which is why the call permission is requested first, and
                        // resolveActivity keeps the screen from starting an intent no app can
                        // handle.
                        if (position == 0) {
                            Analytics.trackEvent(WeddingCelebrationWorksDetailActivity.this, "婚庆作品底板页", "B_HunQing_DetailZP_PhoneBottom", "点击" + ServicePhoneProvider.getPhone(), paramMaps);
                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                            if (callIntent.resolveActivity(getPackageManager()) != null) {
                                jumpActivity(callIntent);
                            }

                        }
                    }
                }, new int[]{R.style.sheet_item_color, R.style.dialog_bottom_item_color,
                        R.style.dialog_bottom_item_color, R.style.dialog_bottom_item_color});
    }

    /**
     * Tracks the tap, then after the login step signs {biz_id, biz_name, remark} with ParamSigner
     * and submits an order with that signature. An OrderModel reply opens a success page; failures
     * and a cancelled login do nothing.
     */
    private void requestDesignPlan(Map<String, String> dataMap) {
        Analytics.trackEvent(WeddingCelebrationWorksDetailActivity.this, "婚庆作品底板页", "B_HunQing_DetailZP_LingQuFangAnBottom",
                "婚庆作品底板页_免费领取设计方案", dataMap);
        LoginHelper.requireLogin(WeddingCelebrationWorksDetailActivity.this, new LoginCallback() {
            @Override
            public void onResult(boolean hasLogin) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("biz_id", bizId);
                params.put("biz_name", bizName);
                params.put("remark", "App婚庆作品预约下单");
                String signKey = ParamSigner.sign(params);
                RequestConfig builder = new RequestConfig();
                builder.progressDialog = new LoadingDialog(WeddingCelebrationWorksDetailActivity.this);
                builder.build();
                OrderApi order = new OrderApi(builder);
                order.submitOrder(new BusinessHandler(WeddingCelebrationWorksDetailActivity.this) {

                    @Override
                    public void onSuccess(Object obj) {
                        if (obj instanceof OrderModel) {
                            // The success page is a BlankPage configured through its arguments:
                            // background, titles, the business id and the current favState.
                            BlankPage successFragment = new BlankPage();
                            Bundle bundle = new Bundle();
                            bundle.putInt("resourceId", R.drawable.transparent_full_darker_gray_bg);
                            bundle.putString("successTitle", "提交成功，正在为您安排");
                            bundle.putBoolean("is_show_fav_btn", false);
                            bundle.putString("biz_id", bizId);
                            bundle.putString("is_fav", favState);
                            bundle.putString("successDes", "商家会在24小时内与您取得联系\n请留意来电：" + (TextUtils.isEmpty("") ? ServicePhoneProvider.getPhone() : ""));
                            successFragment.setArguments(bundle);
                            // The fragment reaches the container through this static field, so it
                            // is set before the container activity is started.
                            FragmentContainerActivity.pendingFragment = successFragment;
                            jumpActivity(FragmentContainerActivity.class);

                        }
                    }

                    @Override
                    public void onFailure(RequestError error) {

                    }
                }, 28, "7", signKey);
            }

            @Override
            public void onCancel() {

            }
        });
	}

    /**
     * Sharing waits for the cover image: all platform calls run in onLoadingComplete, so if the
     * image never loads nothing is shared. The loaded bitmap is kept in shareBitmap and used as
     * the WeChat and Weibo thumbnail.
     */
    protected void shareToPlatform(final String platform) {
        ImageLoader.getInstance().loadImage(cover, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap image) {
                super.onLoadingComplete(imageUri, view, image);
                shareBitmap = image;
                CommUseCacheBean commUseCache = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
                String.format(getString(R.string.str_yunli_wedding_img_share_content), bizName);
                String onlineText = "我在美满婚品找到了理想中的婚庆团队，花最少的钱，办最梦幻的婚礼！现在通过美满婚品预定婚礼策划享受多重优惠，再送豪华大礼包，你也来看看吧！";
                // Reads the online share text for this key from the cached common-use data stored
                // under the "61" tag.
                String onlineParam = commUseCache.getOnlineParamByKey("Share_HunSha_ZuoPin");
                if (TextUtils.isEmpty(onlineParam.isEmpty() ? onlineText : onlineParam)) {
                    return;
                }
                // No link yet means the detail request has not succeeded, so nothing is shared.
                if (TextUtils.isEmpty(shareUrl)) {
                    return;
                }
                // WeChat friend share uses the business name as title and "婚庆案例欣赏:" plus the album
                // name as description; the last argument is false here and true for the timeline
                // below.
                if (platform.equals("weixin_friend")) {
                    ShareBase.ShareConfig builder = new ShareBase.ShareConfig();
                    builder.setEnabled(true);
                    ShareManager.getInstance()
                            .setShareConfig(builder)
                            .shareWechatWebpage(
                                    WeddingCelebrationWorksDetailActivity.this,
                                    shareBitmap,
                                    bizName,
                                    "婚庆案例欣赏:" + albumName,
                                    shareUrl,
                                    false
                            );
                } else if (platform.equals("weixin_timeline")) {
                    ShareBase.ShareConfig builder = new ShareBase.ShareConfig();
                    builder.setEnabled(true);
                    ShareManager.getInstance()
                            .setShareConfig(builder)
                            .shareWechatWebpage(
                                    WeddingCelebrationWorksDetailActivity.this,
                                    shareBitmap,
                                    bizName + " 婚庆案例欣赏: " + albumName,
                                    bizName + " 婚庆案例欣赏: " + albumName,
                                    shareUrl,
                                    true
                            );
                } else if (platform.equals("qq_client")) {
                    ShareBase.ShareConfig builder = new ShareBase.ShareConfig();
                    builder.setEnabled(true);
                    ShareManager.getInstance()
                            .setShareConfig(builder)
                            .shareQqFriend(
                                    WeddingCelebrationWorksDetailActivity.this,
                                    bizName,
                                    "婚庆案例欣赏:" + albumName,
                                    shareUrl,
                                    cover
                            );
                } else if (platform.equals("weibo")) {
                    ShareBase.ShareConfig builder = new ShareBase.ShareConfig();
                    builder.setEnabled(true);
                    ShareManager.getInstance()
                            .setShareConfig(builder)
                            .shareWeiboBitmap(
                                    WeddingCelebrationWorksDetailActivity.this,
                                    shareBitmap,
                                    bizName + " 婚庆案例欣赏: " + albumName + " 每一个婚礼细节都用心策划，通过@美满婚品 预定，一对一定制婚礼方案，为您打造一场匠心婚礼。" + shareUrl
                            );
                }
            }
        });
    }

    /**
     * Copies only the id and business id of each model into a CelebrationWorkItem, keeping list
     * order; an empty list gives an empty result, and a null list throws when the loop starts.
     */
    private ArrayList<WorkItem> toWorkItems(ArrayList<WeddingCelebrationCaseListModel> workModels) {
        ArrayList<WorkItem> items = new ArrayList<>();
        for (WeddingBizWorksModel workModel : workModels) {
            CelebrationWorkItem workItem = new CelebrationWorkItem();
            workItem.setId(workModel.getId());
            workItem.setBizId(workModel.getBiz_id());
            items.add(workItem);
        }
        return items;
    }

	/**
	 * Tracks the tap, then branches on the login result. A logged-in user toggles the favorite
	 * directly; otherwise the current state for the album and business is fetched and shown.
	 */
	public void onFavoriteClick(final Map<String, String> dataMap) {
        Analytics.trackEvent(this, "婚庆作品底板页", "B_HunQing_DetailZP_ShouCang", "婚庆作品底板页_收藏", dataMap);
		LoginHelper.requireLogin(WeddingCelebrationWorksDetailActivity.this, new LoginCallback() {
			@Override
			public void onResult(boolean hasLogin) {
				if (hasLogin) {
                    toggleFavorite();
				} else {
                    ApiRequest request = new ApiRequest();
					request.fetchFavState(new BusinessHandler(WeddingCelebrationWorksDetailActivity.this) {
						@Override
						public void onSuccess(Object obj) {
							// The favorite button container is made visible for any successful
							// reply, before the model type and finishing checks.
							findViewById(R.id.rl_fav_button).setVisibility(View.VISIBLE);
							if (obj instanceof WeddingCelebrationSeriesDetailModel) {
								// A reply arriving after the screen started finishing is dropped
								// so that no views of a closing activity are updated.
								if (isFinishing()) {
									return;
								}
								favState = ((WeddingCelebrationSeriesDetailModel) obj)
										.getIsFav();
								updateFavoriteIcon();
							}
						}

						@Override
						public void onFailure(RequestError error) {
						}
					}, albumId, bizId);
				}
			}

			@Override
			public void onCancel() {
			}
		});
	}
}
