/*
 * Shows a travel photo package across two pages: a detail fragment on top and an info fragment
 * below, both inside a drag layout, with a bottom bar for calling, online consulting and booking.
 * When the drag layout reports a page change, the panel listener switches which fragment's page
 * indicator is visible. showInfoPanel and hideInfoPanel animate between the two containers. Every
 * bottom-bar tap reads the business id from the detail fragment's travel model, so that model must
 * be loaded before any tap. Consulting and booking first pass a login check. Booking signs a
 * parameter map and submits an order. Calling first asks for the call permission and then shows a
 * one-item action sheet that dials the merchant.
 */
package com.torvara.android.view.travel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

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
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTopControllerViewNew;
import com.torvara.android.widget.draglayout.DxlDragLayout;
import com.torvara.library.controller.BusinessHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionSheetDialog;
import unnamed.RequestError;
import unnamed.DensityUtil2;
import unnamed.ParamSigner;
import unnamed.DynamicPermissionsHelper;
import unnamed.ServicePhoneProvider;
import unnamed.AppPage;

public class TravelDetailActivity extends BaseActivity implements View.OnClickListener {

    protected DxlTopControllerViewNew topController;
    /**
     * Created in initView and used later by the panel listener, the click handlers and the panel
     * helpers; all of them assume the fragment's views and travel model already exist.
     */
    protected TravelDetailFragment detailFragment;
    protected TravelInfoFragment infoFragment;
    private DxlDragLayout dragLayout;
    protected DxlLoadingLayout loadingLayout;

    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_LvPai_DetailTX);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.dxl_travel_detail);
        // Runs before the bottom-bar listeners are attached; checkCallPermission later uses
        // mDynamicPermissionsHelp when the call button is tapped.
        initDynamicPermissionsHelp();
        topController = (DxlTopControllerViewNew) findViewById(R.id.dxl_detail_new_top_controller);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.dxl_shouge_detail_loading);

        findViewById(R.id.dxl_tv_travel_bottom_tel).setOnClickListener(
                this);
        findViewById(R.id.dxl_tv_travel_bottom_counsel).setOnClickListener(this);
        findViewById(R.id.dxl_tv_travel_bottom_order).setOnClickListener(this);

        detailFragment = new TravelDetailFragment();
        infoFragment = new TravelInfoFragment();
        dragLayout = (DxlDragLayout) findViewById(R.id.dxl_drag_layout);
        // Both fragments are added in one transaction, and commit only schedules it, so fragment
        // fields such as topPageIndicator or scrollView should be touched only in later callbacks,
        // never right here.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.dxl_container_top, detailFragment)
                .add(R.id.dxl_container_bottom, infoFragment).commit();
        // Keeps the two page indicators mutually exclusive: only one of them is visible at a time,
        // depending on which page the drag layout reports as shown.
        DxlDragLayout.PanelListener listener = new DxlDragLayout.PanelListener() {

            @Override
            public void onTopPageShown() {
                detailFragment.topPageIndicator.setVisibility(View.VISIBLE);
                infoFragment.bottomPageIndicator.setVisibility(View.GONE);
                // Resets the detail scroll position so that dragging back to the top page always
                // starts at the beginning of the details.
                detailFragment.scrollView.fullScroll(View.FOCUS_UP);
            }

            @Override
            public void onBottomPageShown() {
                detailFragment.topPageIndicator.setVisibility(View.GONE);
                infoFragment.bottomPageIndicator.setVisibility(View.VISIBLE);
            }
        };
        dragLayout.setNextPageListener(listener);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // travelModel must already be set, because getBizId is read on every click, including the
        // default case, before the switch runs.
        Map<String, String> map = new HashMap<>();
        map.put("itemId", detailFragment.travelModel.getBizId());
        switch (v.getId()) {
            // 预约
            case R.id.dxl_tv_travel_bottom_order:
                reserveOrder();
                break;
            // 咨询
            case R.id.dxl_tv_travel_bottom_counsel:
                Analytics.trackEvent(this, "旅拍套系底板页",
                        "B_LvPai_DetailTX_ZiXunBottom", "在线咨询", map);
                // The chat page opens only from onLoggedIn; its result flag is not checked. A
                // cancelled login does nothing, so the user stays on this screen.
                LoginHelper.requireLogin(this, new LoginCallback() {

                    @Override
                    public void onLoggedIn(boolean result) {
                        Intent intent = new Intent(TravelDetailActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("url", "http://chat10.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID&skillId=YOUR_SKILL_ID");
                        // The chat page gets an empty title, a fixed stat page and a hidden right
                        // title icon; no item data is passed to it.
                        intent.putExtra("title", "");
                        intent.putExtra("statModel", new StatModel(AppPage.P_Consult_Single));
                        intent.putExtra("titleRightIconShow", false);
                        jumpActivity(intent);
                    }

                    @Override
                    public void onCancel() {}
                });
                break;
            // 拨打电话
            case R.id.dxl_tv_travel_bottom_tel:
                Analytics.trackEvent(this, "旅拍套系底板页",
                        "B_LvPai_DetailTX_PhoneBottom", "联系商家", map);
                // Logs a second, separate event keyed by the business id, in addition to the
                // trackEvent call above.
                Analytics.INSTANCE.logEvent("555",
                        detailFragment.travelModel.getBizId(),
                        "");// 555电话
                // Dialing goes on only through the permission callback; a denied permission ends
                // the flow without feedback.
                checkCallPermission();//拨打电话权限动态申请
                break;
            default:
                break;
        }
        // Runs after the switch, so every click is tracked, even one on an unhandled view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 商家电话拨打
     **/
    private void callMerchant() {
        // Chooses the label for the sheet: an empty third_call gives the fixed default number, a
        // value containing '#' shows the text label instead of digits, and any other value is
        // shown as it is.
        final String call = TextUtils.isEmpty(detailFragment.travelModel.getThird_call()) ? "4000000000" :
                detailFragment.travelModel.getThird_call().contains("#") ? "联系商家" : detailFragment.travelModel.getThird_call();
        // '#' must be percent-encoded inside a tel: URI, or the URI parser takes it as a fragment;
        // for example "123#45" becomes "123%2345", while the sheet shows the text label.
        final String number = TextUtils.isEmpty(detailFragment.travelModel.getThird_call()) ? "4000000000" : detailFragment.travelModel.getThird_call().replaceAll("#", Uri.encode("#"));

        // The sheet has one entry, so index 0 is the only index that dials; the style array starts
        // with the cancel style, followed by item styles.
        ActionSheetDialog.show(this, "", new String[]
                        {ServicePhoneProvider.formatPhone(call)}, "",
                new ActionSheetDialog.ActionSheetListener() {

                    @Override
                    public void onItemClick(int index) {
                        switch (index) {
                            case 0:
                                Analytics.trackEvent(TravelDetailActivity.this, "旅拍套系底板页",
                                        "B_SheYing_Call", "点击" + ServicePhoneProvider.getServicePhone());
                                // The call intent is started only if some activity resolves
                                // it; otherwise the tap does nothing.
                                Intent intent = new Intent(
                                        Intent.ACTION_CALL,
                                        Uri.parse("tel:"
                                                + number));
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    jumpActivity(intent);
                                }
                                break;

                            default:
                                break;
                        }
                    }
                }, new int[]{R.style.actionsheet_item_cancel,
                        R.style.actionsheet_item,
                        R.style.actionsheet_item, R.style.actionsheet_item});
    }

    /**
     * 预约下单
     **/
    private void reserveOrder() {
        // 埋点上报
        Map<String, String> map = new HashMap<>();
        map.put("itemId", detailFragment.travelModel.getBizId());
        // The booking event is logged before the login check, so it is recorded even when the user
        // then cancels login.
        Analytics.trackEvent(this, "旅拍套系底板页",
                "B_LvPai_DetailTX_YuYueBottom", "预约到店", map);

        LoginHelper.requireLogin(TravelDetailActivity.this,
                new LoginCallback() {

                    @Override
                    public void onLoggedIn(boolean result) {
                        Map<String, String> param = new HashMap<>();
                        param.put("biz_id", detailFragment.travelModel.getBizId());
                        param.put("biz_name", detailFragment.travelModel.getBizName());
                        param.put("remark", "App旅拍套系预约下单");
                        // The business id, business name and a fixed remark are signed into a
                        // single string, which is the only payload passed to submitOrder below.
                        String value = ParamSigner.sign(param);
                        OrderApi api = new OrderApi();
                        BusinessHandler handler = new BusinessHandler(
                                TravelDetailActivity.this) {

                            @Override
                            public void onSuccess(Object resultObject) {
                                // Only an OrderModel result leads to the success page; any other
                                // result type is ignored without feedback.
                                if (resultObject instanceof OrderModel) {
                                    TravelOrderSuccessFragment orderFragment = new TravelOrderSuccessFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(
                                            "resourceId",
                                            R.drawable.dxl_travel_order_success);
                                    bundle.putString("successTitle", "提交成功，正在为您安排");
                                    // The success text shows third_call as stored, with any '#'
                                    // left unencoded, or the general service phone when third_call
                                    // is empty; this fallback differs from the one in
                                    // callMerchant.
                                    String number = detailFragment.travelModel.getThird_call();
                                    bundle.putString("successDes", "商家会在24小时内与您取得联系\n" + "请留意来电：" + (TextUtils.isEmpty(number) ? ServicePhoneProvider.getServicePhone() : number));
                                    bundle.putString("bizId", detailFragment.travelModel.getBizId());
                                    bundle.putSerializable("travelModel", detailFragment.travelModel);
                                    orderFragment.setArguments(bundle);
                                    // The success fragment is handed over through this static
                                    // field rather than through the intent, so it is assigned
                                    // before jumpActivity starts the container.
                                    FragmentContainerActivity.pendingFragment = orderFragment;
                                    jumpActivity(FragmentContainerActivity.class);
                                }
                            }

                            @Override
                            public void onFailure(RequestError errorObject) {
                                Toast.makeText(TravelDetailActivity.this, "预约失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        };
                        String os = "5";
                        api.submitOrder(handler, 45, os, value);

                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 检查拨打电话权限
     **/
    private void checkCallPermission() {
        mDynamicPermissionsHelp.requestCallPermission(new DynamicPermissionsHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                // Runs only when permission is granted; the number is read from the travel model
                // at this moment, not when the button was tapped.
                callMerchant();
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Scrolls the detail page to the top first, then animates the bottom container with a positive
     * offset; hideInfoPanel uses the opposite sign on the top container.
     */
    protected void showInfoPanel() {
        detailFragment.scrollView.scrollTo(0, 0);
        final View container = findViewById(R.id.dxl_container_bottom);
        dragLayout.animTopOrBottom(container, 110);
    }

    protected void hideInfoPanel() {
        final View container = findViewById(R.id.dxl_container_top);
        dragLayout.animTopOrBottom(container, -110);
        // After hiding, the info fragment is switched to tab 1, so reopening the panel starts from
        // that tab.
        infoFragment.switchTab(1);
    }
}
