/*
 * Shows a wedding photo package detail screen. It hosts a header fragment and an intro fragment,
 * and wires the bottom buttons to booking, online consultation and calling the merchant. The
 * business and series ids come from the launching intent and feed both the screen stat model and
 * the tracked events. The header fragment's detailModel is shared state: dialing, booking and the
 * success screen all read the merchant id, name, phones and favorite flag from it, so those
 * actions assume it has been filled. Scrolling the app bar past a fixed distance swaps the top bar
 * between its transparent and normal looks.
 */
package com.torvara.android.view.wedding;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.util.Analytics;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.order.OrderSuccessFragment;
import com.torvara.android.widget.DxlTopControllerViewNew;
import com.torvara.android.widget.MyCoordinatorLayout;
import com.torvara.library.controller.BusinessHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionSheetDialog;
import unnamed.RequestError;
import unnamed.DensityUtil2;
import unnamed.DrawableFactory;
import unnamed.ParamSigner;
import unnamed.DynamicPermissionsHelper;
import unnamed.ServicePhoneProvider;
import unnamed.AppPage;

/**
 * Acts as the click listener for the three bottom buttons and the header title shortcut, and
 * routes every click through onClick.
 */
public class WeddingSeriesDetailActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * The app bar offset listener toggles this top bar between normal and transparent mode.
     */
    protected DxlTopControllerViewNew topController;

    /**
     * Header fragment that also receives the coordinator layout's scroll callbacks and holds the
     * detailModel read by the call and booking flows.
     */
    protected DetailInfoFragment detailFragment;
    protected IntroFragment introFragment;

    /**
     * Read from the "biz_id" extra in initView and null if that extra is absent; used as itemId in
     * event params and in the screen stat model.
     */
    private String bizId;
    private String seriesId;

    private AppBarLayout appBarLayout;
    private MyCoordinatorLayout coordinatorLayout;
    private TextView reserveButton;
    private View headerClickView;

    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_SheYing_TaoXi_Deatil, bizId,
                seriesId);
    }

    /**
     * Listeners are bound last because bindListeners uses appBarLayout, topController and
     * headerClickView, which are found above. Both fragments are added in one transaction.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.wedding_series_detail);

        topController = (DxlTopControllerViewNew) findViewById(R.id.top_controller_view);
        // Each button is given the same drawable for normal and transparent mode, so switching
        // modes keeps the same icon resource for it.
        topController.setNormalLeftViewResId(R.drawable.top_left_btn_bg);
        topController.setTransLeftViewResId(R.drawable.top_left_btn_bg);
        topController.setNormalRight02ViewResId(R.drawable.top_share_btn_bg);
        topController.setTransRight02ViewResId(R.drawable.top_share_btn_bg);
        topController.setNormalRight01ViewResId(R.drawable.top_call_btn_bg);
        topController.setTransRight01ViewResId(R.drawable.top_call_btn_bg);
        // Starts in transparent mode; the offset listener switches to normal once the header has
        // scrolled far enough.
        topController.setNormalRes(false);
        topController.notifyViewBackground();

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        coordinatorLayout = (MyCoordinatorLayout) findViewById(R.id.coordinator_layout);
        coordinatorLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Called before any click listener is set, since contactMerchant and requestOnlineConsult
        // both go through mDynamicPermissionsHelp.
        initDynamicPermissionsHelp();

        reserveButton = (TextView) findViewById(R.id.btn_reserve);
        // Red rounded background whose 6 dp value is converted to pixels for the current screen
        // density.
        reserveButton.setBackground(DrawableFactory.createRoundedBackground(Color.parseColor("#e83123"), 0, DensityUtil2.dpToPx(this, 6 )));
        reserveButton.setText("预约看店");
        findViewById(R.id.btn_consulte).setOnClickListener(this);
        findViewById(R.id.btn_reserve).setOnClickListener(this);
        findViewById(R.id.btn_phone).setOnClickListener(this);
        this.getIntent().getData();
        bizId = this.getIntent().getStringExtra("biz_id");
        seriesId = this.getIntent().getStringExtra("series_id");

        headerClickView = findViewById(R.id.dxl_header_shortcut_title);

        detailFragment = new DetailInfoFragment();
        introFragment = new IntroFragment();
        // The header fragment receives this layout's scroll callbacks.
        coordinatorLayout.setOnScrollLinsenter(detailFragment);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.dxl_header_fragment_containner, detailFragment)
                .add(R.id.dxl_intro_fragment_containner, introFragment)
                .commit();
        bindListeners();
    }

    private void bindListeners() {
        appBarLayout
                .addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        // The raw offset is passed on: 0 when the app bar is fully expanded,
                        // growing more negative as it collapses.
                        coordinatorLayout.setIsIntercep(i);
                        // The threshold is 200 dp in pixels. At density 3 it is 600 px, so an
                        // offset of -650 switches to normal mode and -500 switches back to
                        // transparent.
                        int statusHeight =DensityUtil2.dpToPx(appBarLayout.getContext(), 200);
                        // Checking the current mode first means notifyViewBackground runs only
                        // when the mode actually changes, not on every offset event.
                        boolean isHome = topController.isNormalRes();
                        if (Math.abs(i) >= statusHeight) {
                            if (!isHome) {
                                topController.setNormalRes(true);
                                topController.notifyViewBackground();
                            }
                        } else {
                            if (isHome) {
                                topController.setNormalRes(false);
                                topController.notifyViewBackground();
                            }
                        }
                    }
                });
        headerClickView.setOnClickListener(this);
    }

    /**
     * Requests the dial permission and shows the number sheet only once it is granted; a denial
     * does nothing.
     */
    private void contactMerchant() {
        mDynamicPermissionsHelp
                .requestDialPermission(new DynamicPermissionsHelper.PermissionResultCallback() {
                    @Override
                    public void onGranted() {
                        dialMerchantPhone();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
    }

    /**
     * After login, opens the consultation chat page in the in-app web view with an empty title,
     * the right title icon hidden and a consult-page stat model.
     */
    private void startOnlineConsult() {
        LoginHelper.requireLogin(
                WeddingSeriesDetailActivity.this, new LoginCallback() {

                    @Override
                    public void onLogin(boolean loginSucc) {

                        Intent intent = new Intent(
                                WeddingSeriesDetailActivity.this,
                                BaseWebViewActivity.class);
                        intent.putExtra(
                                        "url",
                                        "http://chat10.live800.com/live800/chatClient/chatbox.jsp?companyID=COMPANY_ID&configID=CONFIG_ID&jid=JID&skillId=SKILL_ID");
                        intent.putExtra("title", "");
                        intent.putExtra("statModel",
                                new StatModel(
                                        AppPage.P_Consult_Single));
                        intent.putExtra("titleRightIconShow", false);
                        jumpActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * The itemId params are built once per click and used by the consult and phone events; booking
     * builds its own. Every click, including unmatched ids, is reported to the auto-track helper
     * at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("itemId", bizId);
        switch (v.getId()) {
            case R.id.btn_reserve:

                bookInStore();
                break;

            case R.id.dxl_header_shortcut_title:
                // Forwards the header title click to the detail fragment, passing the header view
                // as its source.
                detailFragment.onClick(headerClickView);
                break;
            case R.id.btn_consulte:


                Analytics.trackEvent(WeddingSeriesDetailActivity.this,
                        "婚纱套系底板页",
                        "B_HunSha_DetailTX_ZiXunBottom",
                        "婚纱套系底板页_在线咨询", params);

                requestOnlineConsult();
                break;
            case R.id.btn_phone:
                // The call event is logged before the permission request, so it is recorded even
                // if dialing is later denied or cancelled.
                Analytics.instance.logCallEvent("7", bizId, "");
                Analytics.trackEvent(WeddingSeriesDetailActivity.this,
                        "婚纱套系底板页",
                        "B_HunSha_DetailTX_PhoneBottom",
                        "婚纱套系底板页_联系商家", params);

                contactMerchant();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Chooses the number to dial and the label to show from detailModel's third_call, then offers
     * it as a one-item action sheet. An empty third_call falls back to a fixed number that is
     * shown as is. A number containing '#' is shown under a generic contact label, and each '#' is
     * URI-encoded for dialing, so "123#45" dials "tel:123%2345".
     */
    private void dialMerchantPhone() {

        String phone = "";
        String displayPhone = "";
        if (TextUtils.isEmpty(detailFragment.detailModel
                .getThird_call())) {
            phone = "4000000000";
            displayPhone = "4000000000";
        } else {
            if (detailFragment.detailModel.getThird_call().contains("#")) {
                displayPhone = "联系商家";

            } else {
                displayPhone = detailFragment.detailModel
                        .getThird_call();
            }
            phone = detailFragment.detailModel
                    .getThird_call().replaceAll("#",
                            Uri.encode("#"));
        }

        final String dphone = phone;
        String[] items = new String[]{displayPhone};
        // The sheet holds one item, so index 0 is the only selection that places a call.
        ActionSheetDialog.show(WeddingSeriesDetailActivity.this, "", items, "",
                new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onItemSelected(int index) {
                        if (index == 0) {
                            Analytics.trackEvent(WeddingSeriesDetailActivity.this, "婚纱套系底板页", "B_SheYing_Call",
                                    "点击" + ServicePhoneProvider.getServicePhone());
                            Intent intent = new Intent(
                                    Intent.ACTION_CALL,
                                    Uri.parse("tel:"
                                            + dphone));
                            // The call is started only if some activity on the device can handle
                            // the intent.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                jumpActivity(intent);
                            }
                        }
                    }
                }, new int[]{
                        R.style.actionsheet_title_text,
                        R.style.actionsheet_item_text,
                        R.style.actionsheet_item_text,
                        R.style.actionsheet_item_text});
    }

    /**
     * Tracks the booking click, then after login signs a map holding the merchant id, name and a
     * fixed remark and submits it as an order. On success with an OrderModel result it builds the
     * success screen arguments and opens it through FragmentContainerActivity. Any other result
     * type opens nothing.
     */
    private void bookInStore() {
        //预约到店统计
        Map<String, String> params = new HashMap<String, String>();
        params.put("itemId", bizId);
        Analytics.trackEvent(this, "婚纱套系底板页",
                "B_HunSha_DetailTX_YuYueBottom",
                "婚纱套系底板页_预约到店", params);

        LoginHelper.requireLogin(
                WeddingSeriesDetailActivity.this, new LoginCallback() {

                    @Override
                    public void onLogin(boolean loginSucc) {

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("biz_id", detailFragment.detailModel
                                .getBizId());
                        params.put("biz_name", detailFragment.detailModel
                                .getBizName());
                        params.put("remark", "App婚纱商家预约下单");

                        // The signed query string becomes the last argument of submitOrder.
                        String query = ParamSigner.sign(params);
                        OrderApi orderApi = new OrderApi();
                        orderApi.submitOrder(new BusinessHandler(WeddingSeriesDetailActivity.this) {

                            @Override
                            public void onFailure(RequestError error) {
                            }

                            @Override
                            public void onSuccess(Object result) {
                                if (result instanceof OrderModel) {
                                    OrderSuccessFragment orderSuccessFragment = new OrderSuccessFragment();
                                    Bundle data = new Bundle();
                                    data.putInt("resourceId", R.drawable.order_about_btn_bg);
                                    data.putString("successTitle", "提交成功，正在为您安排");
                                    String right_msg = "";
                                    // The success text shows the merchant's biz_call phone and
                                    // falls back to the service phone when that is empty.
                                    if (!TextUtils.isEmpty(detailFragment.detailModel
                                            .getBiz_call())) {
                                        right_msg = detailFragment.detailModel
                                                .getBiz_call();
                                    } else {
                                        right_msg = ServicePhoneProvider.getServicePhone();
                                    }
                                    data.putString(
                                                    "successDes",
                                                    "商家会在24小时内与您取得联系\n请留意来电："
                                                            + right_msg);
                                    data.putString("fav",
                                            detailFragment.detailModel
                                                    .getIs_favorite());
                                    data.putString("bizId",
                                            detailFragment.detailModel
                                                    .getBizId());
                                    orderSuccessFragment
                                            .setArguments(data);
                                    // The fragment is handed over through a static field, so it
                                    // must be set before the container activity is started.
                                    FragmentContainerActivity.pendingFragment = orderSuccessFragment;
                                    jumpActivity(FragmentContainerActivity.class);
                                }
                            }
                        }, 39, "5", query);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Requests the helper's permission but starts the consult on both outcomes, so the chat opens
     * whether or not the permission is granted.
     */
    private void requestOnlineConsult() {
        mDynamicPermissionsHelp.requestPermission(new DynamicPermissionsHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                startOnlineConsult();
            }

            @Override
            public void onDenied() {
                startOnlineConsult();
            }
        });
    }

    protected void onViewsReady() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
