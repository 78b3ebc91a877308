/*
 * Shows travel-photo works as swipeable pages, one work per page, with buttons to go back,
 * favourite, share, open an online consultation, book, and call the merchant. initView finds the
 * views and binds clicks before initData reads the intent extras. initData builds a WorksLoader
 * over the works list, or over a single work made from the intent ids when opened from search, and
 * gives a WorksAdapter to the PullToNextLayout. Page changes and pulls past the last page ask the
 * loader for more, and its callback appends the built items to the adapter until onDestroy
 * detaches it. Most actions first pass through LoginHelper before calling BusinessApi, OrderApi or
 * ShareManager, and a successful favourite call updates favState and the icon together.
 */
package com.torvara.android.view.travel;


import unnamed.EventBus;
import android.content.Context;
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
import com.torvara.android.apihepler.BusinessApi;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.travel.TravelWorksModel;
import com.torvara.android.model.travel.WorksParamModel;
import com.torvara.android.model.wedding.WeddingBizDetailModel;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.order.OrderSuccessFragment;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.LoadingDialog;
import com.torvara.android.widget.pulltonextlayout.PullPromptEntity;
import com.torvara.android.widget.pulltonextlayout.PullToNextCallback;
import com.torvara.android.widget.pulltonextlayout.PullToNextLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActionSheetDialog;
import com.torvara.android.util.Analytics;
import unnamed.RequestError;
import unnamed.DensityUtil2;
import unnamed.ParamSigner;
import unnamed.DynamicPermissionsHelper;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.ServicePhoneProvider;
import unnamed.ShareItemClickListener;
import unnamed.ShareManager;
import unnamed.ShareBase;
import unnamed.AppPage;
import unnamed.WorkItem;
import unnamed.WorksAdapter;

public class TravelWorksDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Overwritten in initData with getStringExtra results, which are null when the extra is
     * absent; bizId keys the favourite, detail and order requests.
     */
    protected String albumId;
    protected String bizId;
    /**
     * callMerchant reads this: when empty it falls back to a fixed number, and when it holds '#'
     * the sheet shows a generic label instead of the number.
     */
    protected String phone;
    protected String bizName;
    protected String coverUrl;

    private ImageView backButton;
    protected TextView titleText;
    private ImageView favButton;
    private ImageView shareButton;

    private PullToNextLayout pullToNextLayout;

    private WorksLoader loader;
    private WorksParamModel paramModel;
    private WorksAdapter adapter;
    private WorksLoader.LoadCallback loadListener;

    /**
     * Page index the layout opens at, read from the "position" extra; the loader callback resets
     * it to -1 after it creates an adapter.
     */
    private int startPosition;
    private boolean isFromSearch = false;
    private PullToNextCallback pullCallback;

    /**
     * Only "1" and "0" are acted on; any other value keeps toggleFavorite on the add branch and
     * leaves the icon as it was.
     */
    protected String favState = "0"; // "1":已收藏，"0":未收藏
    /**
     * Set from the loaded cover image just before a share, then passed to the share calls that
     * take a bitmap.
     */
    private Bitmap shareBitmap;
    /**
     * shareToPlatform does nothing while this is empty.
     */
    protected String shareUrl;

    public TravelWorksDetailActivity() {
        albumId = "";
        bizId = "";
        phone = "";
        bizName = "";
        coverUrl = "";
        isFromSearch = false;
        favState = "0";
        shareBitmap = null;
    }

    @Override
    public String initAnalyticsScreenName() {
        return "TravelWorksDetailActivity";
    }

    @Override
    public void initView(Bundle bundle) {
        // The views must be found before bindClickListeners and initData, because both dereference
        // these fields.
        setContentView(R.layout.activity_travel_works_detail);
        initDynamicPermissionsHelp();
        DxlLoadMoreListView listView = (DxlLoadMoreListView) findViewById(R.id.hotel_scroll_root);
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title);
        favButton = (ImageView) findViewById(R.id.hotel_fav);
        shareButton = (ImageView) findViewById(R.id.hotel_share);
        pullToNextLayout = (PullToNextLayout) findViewById(R.id.pull_to_next_layout);

        // Unless the activity is launched from search, initData reads its works list from this
        // extra.
        paramModel = (WorksParamModel) getIntent().getSerializableExtra("param");

        bindClickListeners();
        initData();
    }

    /**
     * The sheet label and the dialled number are built separately; for phone "123#45" the label is
     * the generic contact text and the URI is "tel:123%2345", since a raw '#' would start a URI
     * fragment and cut the number short.
     */
    private void callMerchant() {
        String str = "4000000000";
        if (TextUtils.isEmpty(phone)) {
            str = "4000000000";
        } else if (phone.contains("#")) {
            str = "联系商家";
        } else {
            str = phone;
        }

        final String telNumber;
        if (!TextUtils.isEmpty(phone)) {
            telNumber = phone.replaceAll("#", Uri.encode("#"));
        } else {
            telNumber = "4000000000";
        }

        ActionSheetDialog.show(TravelWorksDetailActivity.this, "", new String[]{str}, "",
                new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onItemClick(int i) {
                        // The sheet has a single item, so only index 0 dials; the resolveActivity
                        // check skips the launch when no app handles ACTION_CALL, and the
                        // permission it needs is requested in onClick before this runs.
                        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNumber));
                        if (i == 0 && call.resolveActivity(getPackageManager()) != null) {
                            jumpActivity(call);
                        }
                    }
                }, new int[]{R.style.actionsheet_title_text, R.style.actionsheet_item_text, R.style.actionsheet_item_text, R.style.actionsheet_item_text});
    }

    private void initData() {
        if (getIntent() != null) {
            albumId = getIntent().getStringExtra("album_id");
            bizId = getIntent().getStringExtra("biz_id");
            startPosition = getIntent().getIntExtra("position", 0);
            coverUrl = getIntent().getStringExtra("cover");
            isFromSearch = getIntent().getBooleanExtra("is_from_search", false);
        }

        loader = new WorksLoader(this, false);
        // In search mode a one-element list built from the intent ids replaces paramModel, so the
        // loader and adapter have a seed; no pull callback is registered, so no further pages are
        // requested.
        if (isFromSearch) {
            loader.setFromSearch();
            paramModel = new WorksParamModel();
            TravelWorksModel travelWorksModel = new TravelWorksModel();
            travelWorksModel.setAlbumId(albumId);
            travelWorksModel.setBizId(bizId);
            ArrayList<TravelWorksModel> works = new ArrayList<>();
            works.add(travelWorksModel);
            paramModel.setDatas(works);
        }

        loader.setParam(paramModel);
        final ArrayList<TravelWorksModel> datas = paramModel.getDatas();
        loader.setDatas(datas);

        adapter = new WorksAdapter(this, buildItems(datas));
        // The layout opens on startPosition rather than on the first work.
        pullToNextLayout.setAdapter(adapter, startPosition);
        PullPromptEntity prompEntity = new PullPromptEntity();
        prompEntity.setPullDownText("下拉，看上一个作品");
        prompEntity.setReleaseToPreviousText("释放，看上一个作品");
        prompEntity.setPullUpText("继续拖动，看下一个作品");
        prompEntity.setReleaseToNextText("释放，看下一个作品");
        pullToNextLayout.setPrompEntity(prompEntity);

        // Results that are not an ArrayList are ignored; otherwise they are turned into WorkItems
        // and either seed a new adapter at startPosition or are appended to the current one.
        this.loadListener = new WorksLoader.LoadCallback() {
            @Override
            public void onSuccess(Object o) {
                if ((o instanceof ArrayList)) {
                    ArrayList list = (ArrayList) o;
                    if (TravelWorksDetailActivity.this.adapter == null) {
                        adapter = new WorksAdapter(TravelWorksDetailActivity.this, TravelWorksDetailActivity.this.buildItems(list));
                        pullToNextLayout.setAdapter(TravelWorksDetailActivity.this.adapter, startPosition);
                        startPosition = -1;
                        return;
                    }
                    adapter.addItems(buildItems(list));
                }
            }
        };

        this.loader.addCallback(this.loadListener);

        // Paging is wired only outside search mode; pulling back to the previous work needs no
        // load.
        if (!this.isFromSearch) {
            // 添加下拉监听
            pullCallback = new PullToNextCallback() {
                @Override
                public void onPrevious() {

                }

                @Override
                public void onPageChanged(int i) {
                    // The loader is told which page is now showing.
                    loader.loadPosition(i);
                }

                @Override
                public void onNext() {
                    // Pulling past the last page asks the loader for the next batch, which arrives
                    // through loadListener.
                    if (loader != null) {
                        loader.loadMore();
                    }
                }
            };
            pullToNextLayout.setPullToNextCallback(this.pullCallback);
        }

    }

    private void updateFavIcon() {
        // A "1" state shows as favourited only while logged in; "1" while logged out matches
        // neither branch, so the icon keeps its current drawable.
        if (LoginHelper.isLoggedIn() && "1".equals(this.favState)) {
            this.favButton.setBackgroundResource(R.drawable.hotel_fav_bg);
        } else if ("0".equals(this.favState)) {
            this.favButton.setBackgroundResource(R.drawable.hotel_unfav_bg);
        }
    }

    /**
     * favState chooses remove or add. A result code of "1" flips the state, refreshes the icon and
     * posts the biz id and new state on the "wedding_favorite_status" bus. The server message is
     * toasted for any CodeMsgModel reply, and failures are ignored.
     */
    private void toggleFavorite() {
        // Built per call and captured by the handler, so each bus post carries only this toggle's
        // values.
        final Map<String, String> counters = new HashMap<>();
        RequestConfig builder = new RequestConfig();
        // The request can be cancelled and shows a loading dialog while it runs.
        builder.cancelable = true;
        builder.progressDialog = new LoadingDialog(TravelWorksDetailActivity.this);
        builder.build();
        BusinessApi service = new BusinessApi(builder);
        if ("1".equals(this.favState)) {
            service.removeFavorite(new BusinessHandler(this) {
                @Override
                public void onFailure(RequestError errorInfo) {
                }

                @Override
                public void onSuccess(Object data) {
                    if (data instanceof CodeMsgModel) {
                        CodeMsgModel codeMsg = (CodeMsgModel) data;
                        if ("1".equals(codeMsg.getCode())) {
                            TravelWorksDetailActivity.this.favState = "0";
                            TravelWorksDetailActivity.this.updateFavIcon();
                            counters.put("biz_id", TravelWorksDetailActivity.this.bizId);
                            counters.put("fav_state", "0");
                            EventBus.getInstance("wedding_favorite_status").post(counters);
                        }
                        showToast(codeMsg.getMsg());
                    }
                }

            }, this.bizId);
        } else {
            service.addFavorite(new BusinessHandler(this) {

                @Override
                public void onFailure(RequestError errorInfo) {
                }

                @Override
                public void onSuccess(Object data) {
                    if ((data instanceof CodeMsgModel)) {
                        CodeMsgModel codeMsg = (CodeMsgModel) data;
                        if ("1".equals(codeMsg.getCode())) {
                            TravelWorksDetailActivity.this.favState = "1";
                            TravelWorksDetailActivity.this.updateFavIcon();
                            counters.put("biz_id", TravelWorksDetailActivity.this.bizId);
                            counters.put("fav_state", "1");
                            EventBus.getInstance("wedding_favorite_status").post(counters);
                        }
                        showToast(codeMsg.getMsg());
                    }
                }
            }, this.bizId);
        }
    }

    /**
     * Every button is routed to onClick, which switches on the view id.
     */
    private void bindClickListeners() {
        this.backButton.setOnClickListener(this);
        this.favButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        findViewById(R.id.hotel_consulting).setOnClickListener(this);
        findViewById(R.id.hotel_book).setOnClickListener(this);
        findViewById(R.id.hotel_call).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each analytics event from this click carries the biz id as "itemId".
        Map<String, String> counters = new HashMap<String, String>();
        counters.put("itemId", bizId);
        switch (view.getId()) {
            case R.id.back:
                finishActivity();
                break;
            case R.id.hotel_fav:
                favorite(counters);
                break;
            case R.id.hotel_consulting:
                Analytics.track(TravelWorksDetailActivity.this, "旅拍作品底板页", "B_LvPai_DetailZP_ZiXunBottom", "旅拍作品底板页_在线咨询", counters);
                // The consultation page opens in a web view only after login succeeds; a cancelled
                // login does nothing.
                LoginHelper.requireLogin(TravelWorksDetailActivity.this, new LoginCallback() {
                    @Override
                    public void onLoginCancel() {}

                    @Override
                    public void onLoggedIn(boolean alreadyLoggedIn) {
                        Intent intent = new Intent(TravelWorksDetailActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("url", "http://chat10.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID&skillId=YOUR_SKILL_ID");
                        intent.putExtra("title", "");
                        intent.putExtra("statModel", new StatModel(AppPage.P_Consult_Single));
                        intent.putExtra("titleRightIconShow", false);
                        jumpActivity(intent);
                    }
                });
                break;
            case R.id.hotel_book:
                this.reserve(counters);
                break;
            case R.id.hotel_share:
                share(view);
                break;
            case R.id.hotel_call:
                Analytics.track(TravelWorksDetailActivity.this, "旅拍作品底板页", "B_LvPai_DetailZP_PhoneBottom", "旅拍作品底板页_联系商家", counters);
                // callMerchant runs only once the call permission is granted; a denial does
                // nothing.
                mDynamicPermissionsHelp.requestCallPermission(new DynamicPermissionsHelper.PermissionResultCallback() {
                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onGranted() {
                        callMerchant();
                    }
                });
                break;
            default:
        }
        // Runs after every branch, including the default.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        // Detaching the callback stops the loader from delivering results to this destroyed
        // activity and its adapter.
        if (this.loadListener != null && this.loadListener != null) {
            this.loader.removeCallback(this.loadListener);
        }
        super.onDestroy();
    }

    public void share(View view) {
        // A cancelled login shows the login-failed toast; after login, the share dialog is built
        // from SharParamter data for this biz.
        LoginHelper.requireLoginWithStatus((Context) TravelWorksDetailActivity.this, new LoginCallback() {

            @Override
            public void onLoginCancel() {
                showToast("登陆失败");
            }

            @Override
            public void onLoggedIn(boolean alreadyLoggedIn) {
                Analytics.track(TravelWorksDetailActivity.this, "旅拍作品底板页", "B_LvPai_DetailZP_FenXiang", "分享");
                favState.equals("1");
                ShareManager params = ShareManager.getInstance();
                params.showShareDialog(TravelWorksDetailActivity.this,
                        new SharParamter().getData(bizId, bizName, TravelWorksDetailActivity.this),
                        new ShareItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                // The tapped item's view tag names the platform and is matched
                                // against the strings in shareToPlatform.
                                String platform = String.valueOf(view.getTag());
                                shareToPlatform(platform);
                            }
                        });
            }
        }, true);
    }

    /**
     * Tracks the tap, then requires login before submitting an order for this biz; a cancelled
     * login does nothing.
     */
    private void reserve(Map<String, String> counters) {
        Analytics.track(TravelWorksDetailActivity.this, "旅拍作品底板页", "B_LvPai_DetailZP_YuYueBottom", "旅拍作品底板页_预约到店", counters);
        LoginHelper.requireLogin(this, new LoginCallback() {
            @Override
            public void onLoginCancel() {
            }

            @Override
            public void onLoggedIn(boolean alreadyLoggedIn) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("biz_id", bizId);
                params.put("biz_name", bizName);
                params.put("remark", "App旅拍作品预约下单");
                // The parameter map is signed by ParamSigner into the single string that
                // submitOrder sends.
                String orderParams = ParamSigner.sign(params);
                RequestConfig builder = new RequestConfig();
                builder.progressDialog = new LoadingDialog(TravelWorksDetailActivity.this);
                builder.build();
                OrderApi orderApi = new OrderApi(builder);

                orderApi.submitOrder(new BusinessHandler(TravelWorksDetailActivity.this) {
                    @Override
                    public void onFailure(RequestError errorInfo) {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Only an OrderModel reply opens the success page; failures are ignored.
                        if (data instanceof OrderModel) {
                            OrderSuccessFragment successFragment = new OrderSuccessFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("resourceId", R.drawable.submit_success_icon);
                            bundle.putString("successTitle", "提交成功，正在为您安排");
                            bundle.putBoolean("is_show_fav_btn", false);
                            String phone = "";
                            // The local phone starts empty, so the message always shows the number
                            // from ServicePhoneProvider.
                            if (TextUtils.isEmpty(phone)) {
                                phone = ServicePhoneProvider.getPhone();
                            }
                            bundle.putString("successDes", "商家会在24小时内与您取得联系\n请留意来电：" + phone);
                            successFragment.setArguments(bundle);
                            // The fragment goes into a static field that is set before the
                            // container activity is launched.
                            FragmentContainerActivity.pendingFragment = successFragment;
                            jumpActivity(FragmentContainerActivity.class);
                        }
                    }
                }, 57, "5", orderParams);
            }
        });
    }

    protected void shareToPlatform(String shareType) {
        // The cover is loaded first so the bitmap-taking share calls have an image; nothing is
        // shared unless loading completes.
        ImageLoader.getInstance().loadImage(this.coverUrl, BaseActivity.options, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                TravelWorksDetailActivity.this.shareBitmap = loadedImage;
                CommUseCacheBean commUseCache = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
                String.format(getString(R.string.share_content), bizName);
                commUseCache.getOnlineParamByKey("Share_HunSha_ZuoPin").isEmpty();
                // The current page title is appended to each share's text.
                String title = titleText.getText().toString().trim();
                if (!TextUtils.isEmpty(shareUrl)) {
                    // Four share types are recognised; any other value, or an empty shareUrl,
                    // sends nothing.
                    if (shareType.equals("weixin_friend")) {
                        ShareBase.ShareConfig config = new ShareBase.ShareConfig();
                        config.setShareEnabled(true);
                        ShareManager.getInstance().setShareConfig(config).shareWechatWebpage(TravelWorksDetailActivity.this, TravelWorksDetailActivity.this.shareBitmap, bizName, "旅拍精选: " + title, shareUrl, false);
                    } else if (shareType.equals("weixin_timeline")) {
                        ShareBase.ShareConfig config = new ShareBase.ShareConfig();
                        config.setShareEnabled(true);
                        // The timeline variant puts the biz name in both title and description and
                        // passes true, where the friend variant passes false.
                        ShareManager.getInstance().setShareConfig(config).shareWechatWebpage(TravelWorksDetailActivity.this, TravelWorksDetailActivity.this.shareBitmap, bizName + " 旅拍精选: " + title, bizName + " 旅拍精选: " + title, shareUrl, true);
                    } else if (shareType.equals("qq_client")) {
                        ShareBase.ShareConfig config = new ShareBase.ShareConfig();
                        config.setShareEnabled(true);
                        // This share is given the cover URL rather than the loaded bitmap.
                        ShareManager.getInstance().setShareConfig(config).shareQqFriend(TravelWorksDetailActivity.this, bizName, "旅拍精选: " + title, shareUrl, coverUrl);
                    } else if (shareType.equals("weibo")) {
                        ShareBase.ShareConfig config = new ShareBase.ShareConfig();
                        config.setShareEnabled(true);
                        // This share sends the bitmap with one text that ends with shareUrl.
                        ShareManager.getInstance().setShareConfig(config).shareWeiboBitmap(TravelWorksDetailActivity.this, TravelWorksDetailActivity.this.shareBitmap, bizName + " 旅拍精选: " + title + " 这么美的年华我们为您留存，@婚旅示例 人气精选全球旅拍，世界各地的美景您都可以选！" + shareUrl);
                    }
                }
            }
        });
    }

    /**
     * Makes one WorkItemDraft per model, in input order, copying the album and biz ids and the
     * works type from paramModel; an empty input gives an empty list, and paramModel must already
     * be set.
     */
    private ArrayList<WorkItem> buildItems(ArrayList<TravelWorksModel> travelWorksModels) {
        ArrayList<WorkItem> items = new ArrayList<>();
        for (TravelWorksModel travelWorksModel : travelWorksModels) {
            WorkItemDraft draft = new WorkItemDraft();
            draft.setAlbumId(travelWorksModel.getAlbumId());
            draft.setBizId(travelWorksModel.getBizId());
            draft.setWorksType(paramModel.getWorksType());
            items.add(draft);
        }

        return items;
    }

    /**
     * Tracks the tap, then requires login. If the user was already logged in it toggles the
     * favourite at once; after a fresh login it does not toggle, but reloads favState from the biz
     * detail.
     */
    public void favorite(Map<String, String> counters) {
        Analytics.track(TravelWorksDetailActivity.this, "旅拍作品底板页", "B_LvPai_DetailZP_ShouCang", "旅拍作品底板页_收藏", counters);
        LoginHelper.requireLogin(TravelWorksDetailActivity.this, new LoginCallback() {

            @Override
            public void onLoginCancel() {
            }

            @Override
            public void onLoggedIn(boolean alreadyLoggedIn) {
                if (alreadyLoggedIn) {
                    toggleFavorite();
                    return;
                }
                onLoginFailed();
            }
        });
    }

    /**
     * The busy view is hidden on every successful response, and the favourite state and icon are
     * taken from a biz detail only while the activity is still alive.
     */
    private void onLoginFailed() {
        // Built without a RequestConfig, so unlike toggleFavorite no loading dialog is shown here.
        BusinessApi service = new BusinessApi();
        service.getBizDetail(new BusinessHandler(this) {

            @Override
            public void onFailure(RequestError errorInfo) {
            }

            @Override
            public void onSuccess(Object data) {
                findViewById(R.id.busy_loading).setVisibility(View.GONE);
                if ((data instanceof WeddingBizDetailModel) && !TravelWorksDetailActivity.this.isFinishing()) {
                    // The server value is stored as-is; updateFavIcon changes the icon only for
                    // "1" or "0".
                    TravelWorksDetailActivity.this.favState = ((WeddingBizDetailModel) data).getIs_favorite();
                    updateFavIcon();
                }
            }
        }, this.bizId);
    }

}
