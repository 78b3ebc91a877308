/*
 * Provides a shared detail screen in which subclasses supply the content view and fill in order,
 * seller and share data. onCreate inflates common_detail_layout_v3 through the base
 * setContentView, makes sure orderInfo exists, finds the bottom appointment bar and toolbar
 * buttons and wires their clicks. It then adds the subclass's content view and calls initLayout,
 * and last of all picks a ShareApi from the class type. The setters initOrderInfo, setSellerIds
 * and updateShareInfo fill orderInfo and create orderSaver, which submitOrder later turns into a
 * booking or coupon request. showContent and showError hide the content behind a LoadStateView,
 * and showDetailView shows it again.
 */
package com.torvara.android.base;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.ExtList;
import com.torvara.android.baihe.activity.weddings.entity.OderMnagerInfo;
import com.torvara.android.baihe.activity.weddings.widget.RedCountView;
import unnamed.CallDialog;
import com.torvara.android.helper.OrderHelper;
import com.torvara.android.util.Analytics;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPrefs;
import unnamed.AppointSuccessDialog;
import unnamed.BizRouter;
import unnamed.ChatLauncher;
import unnamed.CommonDialog;
import unnamed.DensityUtil2;
import unnamed.FavorHelper;
import unnamed.ListenerRegistry;
import unnamed.LoadStateView;
import unnamed.LoadingHelper;
import unnamed.MarketingDialog;
import unnamed.NetworkUtils2;
import unnamed.NumberUtils;
import unnamed.OerClient;
import unnamed.PageTracker;
import unnamed.RegistryListener;
import unnamed.SellerImSalePopup;
import unnamed.ShareAndOrderProvider;
import unnamed.ShareApi;
import unnamed.ShareApiType1;
import unnamed.ShareApiType4;
import unnamed.ShareHelper;
import unnamed.ShareInfoBuilder;
import unnamed.TextStyleUtils;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.ToolbarHeader;
import unnamed.TrackJsonBuilder;

public abstract class BaseDetailActivity extends BaiheBaseActivity implements RegistryListener {

  /**
   * Local favourite state; it changes only when the FavorHelper callback reports a change, and
   * updateCollectionIcon draws it.
   */
  private boolean collected = false;
  /**
   * 拨打电话的Dialog.
   */
  private CallDialog callHelper;
  private FavorHelper favoriteHelper;
  private OrderHelper orderHelper;
  /**
   * Created by initOrderInfo; while it is null, submitOrder shows a toast and sends nothing.
   */
  private OerClient orderSaver;
  /**
   * Created in onCreate unless a subclass has already assigned one; the setters write into it.
   */
  protected OderMnagerInfo orderInfo;
  private ShareApi shareApi;
  private MarketingDialog discountDialog;
  private CommonDialog couponDialog;
  private CommonDialog couponErrorDialog;
  private AppointSuccessDialog appointDialog;
  private CommonDialog appointFallbackDialog;
  public ToolbarHeader toolbarHelper;
  private LinearLayout appointBar;
  private LoadStateView stateView;
  private LinearLayout contentLayout;
  private View contentView;
  public RelativeLayout callLayout;
  public RelativeLayout learnMoreLayout;
  public RelativeLayout sellerLayout;
  public RelativeLayout messageLayout;
  private TextView rightButtonText;
  private RedCountView redCountView;
  private ImageView shareButton;
  private ImageView collectionButton;
  private String classType;

  /**
   * 套餐Id
   */
  private String packageId;
  /**
   * 商家Id
   */
  private String sellerId;
  private String giftId;
  private String subType;
  private String storeTel = "";
  private String pageSource = "";
  private Handler handler;
  private String dialogTitle;
  private String dialogMessage;
  private String promoText;
  /**
   * Subclasses may swap these icons; updateCollectionIcon applies them.
   */
  protected int collectionNormalIcon = R.drawable.collection_normal_icon_black;
  protected int collectionPressedIcon = R.drawable.collection_pressed_icon_pink;

  public BaseDetailActivity() {
    // A no-argument Handler is tied to the looper of the thread that builds the activity; it
    // carries the delayed popup.
    handler = new Handler();
  }

  /**
   * Builds the action payload only when checkParamsValid accepts type and sid; a giftId is added
   * only when one is set.
   */
  private void reportAction(String type, String sid, String remark) {
    if (!checkParamsValid(type, sid)) {
      return;
    }
    // Types "2" and "8" show the loading dialog; callSeller's type "3" does not.
    if (TextUtils.equals(type, "2") || TextUtils.equals(type, "8")) {
      showLoading();
    }
    try {
      JSONObject object = new JSONObject();
      object.put("userid", AppPrefs.getInstance().getString("current_login_user_id", ""));
      object.put("type", type);
      object.put("sid", sid);
      if (!TextUtils.isEmpty(giftId)) {
        object.put("gid", giftId);
      }
      object.put("remark", remark);
      object.put("page_source", pageSource);

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Shared by showContent and showError: it hides the bar and the content and makes the toolbar
   * opaque before the state view is shown.
   */
  private void hideContent() {
    appointBar.setVisibility(View.GONE);
    toolbarHelper.setTransparency(false);
    contentLayout.setVisibility(View.GONE);
  }

  private void bindListeners() {
    stateView.setOnRetryListener(new LoadStateView.OnRetryListener() {
      @Override
      public void onRetry() {
        // Retry goes through the same network check as tryLoadData.
        retryLoad();
      }
    });

    // 联系商家点击
    sellerLayout.setOnClickListener(view -> onSellerClick(view));

    // 拨打电话点击
    callLayout.setOnClickListener(view -> onMessageClick(view));

    //预约按钮点击
    learnMoreLayout.setOnClickListener(view -> onMakeOrderClick(view));

    // Records the consultation event and then opens chat through share(); shareApi must not be
    // null here.
    messageLayout.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        Analytics.onEvent(context,
            shareApi.fetchShareText(orderInfo.getmClassType(), "online_consultant"));
        share();
      }
    });

    // 分享按钮点击
    shareButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        PageTracker.trackEventWithData(BaseDetailActivity.this, "26.532.2419.7339.16702",
            new TrackJsonBuilder().classType(classType).sellerId(sellerId).build());
        shareDetail();
      }
    });

    // 收藏按钮点击
    collectionButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Subtypes "21" and "22" send the same event with the same data, while other values,
        // including null, send nothing; the favourite toggles in every case.
        if (TextUtils.equals(subType, "1")) {
          PageTracker.trackEvent(BaseDetailActivity.this, "26.532.2419.8349.17712");
        } else if (TextUtils.equals(subType, "21")) {
          PageTracker.trackEventWithData(BaseDetailActivity.this, "26.532.2419.7342.16705",
              new TrackJsonBuilder().classType(classType).sellerId(sellerId).build());
        } else if (TextUtils.equals(subType, "22")) {
          PageTracker.trackEventWithData(BaseDetailActivity.this, "26.532.2419.7342.16705",
              new TrackJsonBuilder().classType(classType).sellerId(sellerId).build());
        }
        toggleCollection();
      }
    });

    redCountView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Stays an empty object when subType matches none of the cases; "21" adds the gift id and
        // "22" adds the package id.
        JSONObject temp = new JSONObject();
        if (TextUtils.equals(subType, "1")) {
          temp = new TrackJsonBuilder()
              .classType(classType)
              .sellerId(sellerId)
              .build();
        } else if (TextUtils.equals(subType, "21")) {
          temp = new TrackJsonBuilder()
              .classType(classType)
              .sellerId(sellerId)
              .giftId(giftId)
              .build();
        } else if (TextUtils.equals(subType, "22")) {
          temp = new TrackJsonBuilder()
              .classType(classType)
              .sellerId(sellerId)
              .packageId(packageId)
              .build();
        }
        PageTracker.trackEventWithData(BaseDetailActivity.this, "26.426.2770.9095.18470", temp);
      }
    });
  }

  private void updateCollectionIcon() {
    if (collected) {
      collectionButton.setImageResource(collectionPressedIcon);
    } else {
      collectionButton.setImageResource(collectionNormalIcon);
    }
  }

  /**
   * contentLayout must already be found, so this runs after initContentViews.
   */
  private void addContentView2() {
    contentView = createContentView();
    contentLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  /**
   * 在onCreate中调用，由子类初始化界面内容.
   */
  protected abstract void initLayout();

  /**
   * 创建主界面的内容部分
   *
   * @return 主体内容界面的View
   */
  protected abstract View createContentView();

  /**
   * Fails whenever DensityUtil2 reports disabled, and otherwise fails on the first null or empty
   * value; with no arguments it returns DensityUtil2's state. Example: ("3", "") gives false.
   */
  private boolean checkParamsValid(String... params) {
    if (!DensityUtil2.isEnabled()) {
      return false;
    }
    for (String param : params) {
      if (TextUtils.isEmpty(param)) {
        return false;
      }
    }
    return true;
  }

  protected void tryLoadData() {
    // Without a network the screen is left as it is.
    if (NetworkUtils2.isNetworkAvailable(this)) {
      showContent();
    }
  }

  protected void retryLoad() {
    if (NetworkUtils2.isNetworkAvailable(this)) {
      tryLoadData();
    }
  }

  /**
   * No new dialog is shown while either appointment dialog is already showing; otherwise a fresh
   * dialog is built from dialogTitle and dialogMessage.
   */
  private void showAppointDialog() {
    if (appointDialog != null && appointDialog.isShowing()) {
      return;
    } else if (appointFallbackDialog != null && appointFallbackDialog.isShowing()) {
      return;
    } else {
      appointDialog = new AppointSuccessDialog(this, dialogTitle, dialogMessage);
      appointDialog.show();
    }
  }

  protected void setPageSource(String source) {
    pageSource = source;
  }

  /**
   * Must run before onCreate ends, normally from initLayout, because onCreate switches on
   * classType to pick shareApi, and a switch on a null String throws NullPointerException.
   */
  protected void initOrderInfo(String classType, String modelType, String orderId) {
    this.orderInfo.setId(orderId);
    this.orderInfo.setmClassType(modelType);
    this.classType = classType;
    orderSaver = new OerClient(classType, orderId);
  }

  protected void setSellerIds(String sellerId, String giftId) {
    this.sellerId = sellerId;
    this.giftId = giftId;
    this.orderInfo.setmGid(this.giftId);
    this.orderInfo.setmSid(sellerId);
  }

  /**
   * orderSaver gets the seller id that setSellerIds stored, so initOrderInfo and setSellerIds
   * should run before this.
   */
  protected void updateShareInfo(String name, String commercial, String shareUrl, String smallImg) {
    this.orderInfo.setName(name);
    this.orderInfo.setmSharUrl(shareUrl);
    this.orderInfo.setmCommercialName(commercial);
    this.orderInfo.setmSharImg(smallImg);
    if (orderSaver != null) {
      orderSaver.setApiKey(commercial);
      orderSaver.setApiSecret(this.orderInfo.getmSid());
    }
  }

  /**
   * Shows the popup 6 seconds later and at most once per seller per calendar day; onPause cancels
   * a pending one.
   */
  protected void showDelayedPopup(String title, String description) {
    // Returns early when title or description is empty.
    if (TextUtils.isEmpty(title) || TextUtils
        .isEmpty(description)) {
      return;
    }
    // This clears every pending message on the handler, so a newer call replaces an older pending
    // popup.
    handler.removeCallbacksAndMessages(null);
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        try {
          // Both keys start with the seller id, so each seller keeps its own flag and time.
          String key = sellerId + "isShowed";
          String key2 = sellerId + "showTime";
          // The default of 0 never falls on today, so a seller that has never been seen has its
          // flag reset to false. Example: dismissed today means the flag is true and it is
          // skipped; tomorrow isSameDay fails, the flag resets and the popup shows again.
          long timeShowTime = AppPrefs.getInstance().getLong(key2, 0L);
          if (!TimeUtil.isSameDay(timeShowTime, System.currentTimeMillis())) {
            AppPrefs.getInstance().putBoolean(key, false).apply();
          }
          if (!AppPrefs.getInstance().getBoolean(key, false)) {
            SellerImSalePopup tipsPopup = new SellerImSalePopup(BaseDetailActivity.this, title,
                description,
                new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    share();
                  }
                }, new OnClickListener() {
              @Override
              public void onClick(View v) {
                JSONObject temp = new JSONObject();
                if (TextUtils.equals(subType, "1")) {
                  temp = new TrackJsonBuilder()
                      .classType(classType)
                      .sellerId(sellerId)
                      .build();
                } else if (TextUtils.equals(subType, "21")) {
                  temp = new TrackJsonBuilder()
                      .classType(classType)
                      .sellerId(sellerId)
                      .giftId(giftId)
                      .build();
                } else if (TextUtils.equals(subType, "22")) {
                  temp = new TrackJsonBuilder()
                      .classType(classType)
                      .sellerId(sellerId)
                      .packageId(packageId)
                      .build();
                }

                PageTracker.trackEventWithData(context, "26.426.2770.9093.18468", temp);
              }
            });
            // Only a dismissal marks the popup as seen for today.
            tipsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
              @Override
              public void onDismiss() {
                AppPrefs.getInstance().putBoolean(key, true).apply();
                AppPrefs.getInstance().putLong(key2, System.currentTimeMillis()).apply();
              }
            });
            tipsPopup.showAboveAnchor(appointBar);
          }
        } catch (Exception e) {

        }
      }
    }, 6000);
  }

  /**
   * Maps class types "1", "4", "9" and "2" to a ShareApi; any other type gives null, and the click
   * handlers that call shareApi need a non-null one.
   */
  private ShareApi createSellerHelper(String modelType) {
    switch (modelType) {
      case "1":
        return new ShareApiType1();

      case "4":
        return new ShareApiType4();

      case "9":
        return new ShareInfoBuilder();

      case "2":
        return new ShareAndOrderProvider();

      default:
        break;
    }
    return null;
  }

  private void findViews() {
    // Most controls are looked up inside the appointment bar; the share, collection and unread
    // views are found in the whole layout.
    appointBar = (LinearLayout) findViewById(R.id.layout_appoint_bar);
    callLayout = (RelativeLayout) appointBar.findViewById(R.id.layout_call);
    sellerLayout = (RelativeLayout) appointBar.findViewById(R.id.layout_seller);
    learnMoreLayout = (RelativeLayout) appointBar.findViewById(R.id.layout_learn_more);
    rightButtonText = (TextView) appointBar.findViewById(R.id.tv_right_button);
    TextStyleUtils.applyGradient(rightButtonText, "#FF467F", "#FF4242");
    messageLayout = (RelativeLayout) appointBar.findViewById(R.id.layout_message_seller);
    shareButton = (ImageView) findViewById(R.id.seller_share_iv);
    collectionButton = (ImageView) findViewById(R.id.seller_collection_iv);
    redCountView = (RedCountView) findViewById(R.id.imRedView);
  }

  private void initDefaultInfo() {
    // Keeps an orderInfo that a subclass assigned earlier.
    if (this.orderInfo == null) {
      orderInfo = new OderMnagerInfo();
    }
  }

  private void initToolbar() {
    toolbarHelper = new ToolbarHeader(this);
    toolbarHelper.setupActionBar(this);
    // The toolbar starts transparent; hideContent and showDetailView make it opaque.
    toolbarHelper.setTransparency(true);
    toolbarHelper.getToolbar().setNavigationOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  private void initContentViews() {
    contentLayout = (LinearLayout) findViewById(R.id.layout_content);
    stateView = new LoadStateView(this);
    // Views must be found before bindListeners attaches click handlers to them.
    findViews();
    bindListeners();
  }

  private void onSellerClick(View view) {
    if (TextUtils.equals("21", subType)) {
      PageTracker.trackEvent(this, "26.567.2652.8357.17720");
    } else if (TextUtils.equals("22", subType)) {
      PageTracker.trackEvent(this, "26.572.2696.8487.17850");
    }
    // The tracking event depends on subType, but the seller page opens in every case.
    BizRouter.openSeller(this, classType, sellerId);
  }

  private void onMessageClick(View view) {
    Analytics
        .onEvent(this, shareApi.fetchShareText(orderInfo.getmClassType(), "contc_the_merchant"));
    callSeller();
  }

  private void onMakeOrderClick(View view) {
    Analytics.onEvent(this, shareApi.fetchShareText(orderInfo.getmClassType(), "make_oder"));
    makeOrder();
  }

  /**
   * Sends a "make_oder" request and shows the appointment dialog on success.
   */
  private void makeOrder() {
    submitOrder("make_oder", new OrderHelper.OrderCallback() {

      @Override
      public void onSuccess(String result) {
        showAppointDialog();
      }

      @Override
      public void onError(String error) {
        ToastUtil.show("预约失败..");
      }
    });
  }

  private void submitOrder(String type, OrderHelper.OrderCallback callback) {
    if (orderSaver == null) {
      ToastUtil.show("缺少下单ID");
      return;
    }
    // The helper is built once; its own callback only closes the loading dialog, and each call
    // installs its caller's callback as the secondary one, replacing the previous one.
    if (orderHelper == null) {
      orderHelper = new OrderHelper(new OrderHelper.OrderCallback() {
        @Override
        public void onSuccess(String result) {
          LoadingHelper.dismiss();
        }

        @Override
        public void onError(String error) {
          LoadingHelper.dismiss();
        }
      });
    }
    orderHelper.setSecondaryCallback(callback);
    String content = "正在保存数据...";
    // The loading dialog shown here is closed by the primary callback on either outcome.
    LoadingHelper.show(this, content);
    orderHelper.submitBizOrder(orderSaver.fetch(type, orderInfo.getmClassType(), shareApi));
  }

  public void setToolbarTitle(String title) {
    toolbarHelper.setTitle(title);
  }

  /**
   * The share button is always hidden for class types "4" and "9". themeMode 0, 1 and 2 choose the
   * dark, white and gold icon sets; any other value leaves the icons unchanged but still sets
   * visibility and the collection icon.
   */
  public void applyThemeStyle(int themeMode) {
    collectionButton.setVisibility(View.VISIBLE);
    redCountView.setVisibility(View.VISIBLE);
    if ("4".equals(classType) || "9".equals(classType)) {
      shareButton.setVisibility(View.GONE);
    } else {
      shareButton.setVisibility(showShareButton() ? View.VISIBLE : View.GONE);
    }
    if (themeMode == 0) {
      toolbarHelper.getToolbar().setNavigationIcon(R.drawable.tool_bar_icon_navigator);
      shareButton.setImageResource(R.drawable.nav_share);
      redCountView.setImageResId(R.drawable.im_enter_icon);
    } else if (themeMode == 1) {
      toolbarHelper.getToolbar().setNavigationIcon(R.drawable.tool_bar_icon_gray_navigator);
      shareButton.setImageResource(R.drawable.nav_share_white);
      redCountView.setImageResId(R.drawable.im_enter_icon_white);
    } else if (themeMode == 2) {
      toolbarHelper.getToolbar().setNavigationIcon(R.drawable.tool_bar_icon_navigator_gold);
      shareButton.setImageResource(R.drawable.nav_share_gold);
      redCountView.setImageResId(R.drawable.im_enter_icon_gold);
    }
    updateCollectionIcon();
  }

  /**
   * Off by default, so the share button stays hidden unless a subclass overrides this.
   */
  protected boolean showShareButton() {
    return false;
  }

  /**
   * Decides whether showDetailView shows the appointment bar.
   */
  protected boolean showCallButton() {
    return true;
  }

  // The screens below override these; common_detail_layout_v3 always has the toolbar, and has
  // no sticky header and no status-bar handling of its own.
  protected boolean isToolbarVisible() {
    return true;
  }

  protected boolean isTitleBarVisible() {
    return true;
  }

  protected boolean shouldShowTitleBar() {
    return true;
  }

  protected boolean hasStickyHeader() {
    return false;
  }

  protected boolean useImmersiveMode() {
    return false;
  }

  /**
   * The dialog is built once with the first list; later calls reuse it and ignore the list they
   * pass. Its listener claims the coupon through receiveActivityCoupon.
   */
  protected void showDiscountDialog(List<ExtList> extLists) {
    Analytics.onEvent(this, shareApi.fetchShareText(orderInfo.getmClassType(), "get_discounts"));
    if (discountDialog == null) {
      discountDialog = new MarketingDialog(this, extLists);
      discountDialog.setListener(this::receiveActivityCoupon);
    }
    discountDialog.show();
  }

  /**
   * Despite its name this hides the content and shows the loading state; showDetailView is what
   * reveals the content.
   */
  protected void showContent() {
    hideContent();
    stateView.showLoading();
  }

  protected void showError() {
    hideContent();
    stateView.showError();
  }

  /**
   * Opens a service chat with the share URL, commercial name and name held in orderInfo.
   */
  protected void share() {
    ChatLauncher.ServiceChatHelper
        .startChat(this, orderInfo.getmSharUrl(), orderInfo.getmCommercialName(), orderInfo.getName());
  }

  protected void openMap() {
    Analytics.onEvent(this, shareApi.fetchShareText(orderInfo.getmClassType(), "query_map"));
  }

  /**
   * 显示礼包领取成功的对话框
   */
  protected void showCouponSuccessDialog() {
    // Returns without a new dialog while either coupon dialog is showing; otherwise a new
    // single-message dialog is built each time.
    if (couponDialog != null && couponDialog.isShowing()) {
      return;
    }
    if (couponErrorDialog != null && couponErrorDialog.isShowing()) {
      return;
    }
    String title = "";
    String message = "礼包领取成功";

    String strRightBtnTxt = "好的";
    String strLeftTxt = null;
    OnClickListener rightListener = new OnClickListener() {
      @Override
      public void onClick(View view) {

      }
    };
    OnClickListener leftListener = null;
    couponDialog = new CommonDialog(this, leftListener, rightListener, title, message, strLeftTxt,
        strRightBtnTxt);

    couponDialog.show();
  }

  protected void trackStoreTelClick() {
    try {
      showLoading();
      JSONObject json = new JSONObject();
      json.put("userid", AppPrefs.getInstance().getString("current_login_user_id", ""));
      json.put("storeTel", storeTel);
      json.put("sid", sellerId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The order of steps matters: the layout must exist before views are found, orderInfo before
    // initLayout calls the setters, and contentLayout before the content view is added.
    setContentView(R.layout.common_detail_layout_v3);
    initDefaultInfo();
    initContentViews();
    initToolbar();
    addContentView2();
    initLayout();
    initDynamicPermissionsHelp();
    ListenerRegistry.instance.addListener(this);

    ListenerRegistry.instance.addListener(this);

    // Chosen last so that the class type set from initLayout is known.
    shareApi = createSellerHelper(classType);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Registration is undone here after the base teardown has closed the loading dialog and left
    // the activity stack.
    ListenerRegistry.instance.removeListener(this);

    ListenerRegistry.instance.removeListener(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Cancels a delayed popup that has not yet appeared, so it cannot show once the screen is
    // paused.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  protected void callSeller() {
    if (callHelper == null) {
      // Created once and reused on later calls.
      callHelper = new CallDialog(BaseDetailActivity.this, "400-555-0100");
    }
    callHelper.show();

    // Tracking and the type "3" action are recorded only when a store phone number is set.
    if (!TextUtils.isEmpty(storeTel)) {
      trackStoreTelClick();
      reportAction("3", sellerId, "");
    }
  }

  protected void toggleCollection() {
    if (favoriteHelper == null) {
      // Built once for the "wedding" category; the icon changes only when its callback reports the
      // new state.
      favoriteHelper = new FavorHelper("wedding", new FavorHelper.FavorCallback() {
        @Override
        public void onFavorChanged(boolean changeTo) {
          collected = changeTo;
          updateCollectionIcon();
        }
      });
    }
    // Passes the current state so the helper can switch it to the opposite one.
    favoriteHelper.toggle(this, NumberUtils.toInt(sellerId), collected);
  }

  @Override
  public void setTitle(int titleId) {
    // Needs toolbarHelper, which exists only after onCreate has run.
    toolbarHelper.setTitle(getString(titleId));
  }

  /**
   * Same path as makeOrder but with type "activity_oder"; success shows the coupon dialog.
   */
  protected void receiveActivityCoupon() {
    submitOrder("activity_oder", new OrderHelper.OrderCallback() {

      @Override
      public void onSuccess(String result) {
        showCouponSuccessDialog();
      }

      @Override
      public void onError(String error) {
        ToastUtil.show("领取失败..");
      }
    });
  }

  protected void shareDetail() {
    // The share URL comes from updateShareInfo; until it is set, the screen shows a toast instead
    // of sharing.
    if (TextUtils.isEmpty(orderInfo.getmSharUrl())) {
      ToastUtil.show("分享信息为获取到");
      return;
    }
    ShareHelper.shareOrder(this, orderInfo, shareApi);
  }

  protected void openComments() {
    Analytics.onEvent(this, shareApi.fetchShareText(orderInfo.getmClassType(), "query_comment"));
  }

  protected void showDetailView() {
    stateView.hide();
    toolbarHelper.setTransparency(false);
    contentLayout.setVisibility(View.VISIBLE);
    // The appointment bar returns only when showCallButton allows it.
    appointBar.setVisibility(showCallButton() ? View.VISIBLE : View.GONE);
  }
}
