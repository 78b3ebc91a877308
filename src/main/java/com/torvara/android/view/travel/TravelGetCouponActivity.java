/*
 * Shows a travel shoot's coupon groups from the TravelDetailModel passed as the "data" extra and
 * lets the user claim them. The list starts collapsed to the first group, and the see-all button
 * toggles between that and every group. The get-now button reads a copywriter tip from cache: null
 * or "2" goes straight to confirmOrder, "1" opens a confirmation dialog whose callback takes over,
 * and any other value does nothing. confirmOrder logs an analytics event chosen by orderFrom and
 * places the order through OrderHelper. An order listener is registered on "activity_exorder" in
 * initView and unregistered in onDestroy.
 */
package com.torvara.android.view.travel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.travel.TravelDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import com.torvara.android.cachebean.CommUseCacheBean;
import unnamed.TipType;
import unnamed.DensityUtil2;
import unnamed.EventBus;
import unnamed.ResultCallback3;
import unnamed.OrderHelper;
import unnamed.AppPage;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.util.Analytics;

/**
 * 领取婚拍优惠页面
 */
public class TravelGetCouponActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Maps each group title to its detail lines; stays null when the "data" extra is not a
     * TravelDetailModel.
     */
    private Map<String, ArrayList<String>> events;
    private TextView seeAllText;
    private LinearLayout youhuiContainer;
    private boolean expanded = false;
    /**
     * Pixel value of 8dp for this display, used for padding and the title dot; with spacing 16, a
     * title gets 16 px top padding and each detail line is indented 32 px.
     */
    private int spacing;
    /**
     * 业务ID
     */
    String bizId;
    String thirdCall;
    
    int orderFrom;

    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_SheYing_Gift);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.wedding_get_coupon_layout);
        Serializable ser = getIntent().getSerializableExtra("data");
        if (ser instanceof TravelDetailModel) {
            TravelDetailModel model = (TravelDetailModel) ser;
            events = model.getEvents();
            bizId = model.getBizId();
            thirdCall = model.getThird_call();
        }
        // Falls back to 43 when the extra is missing, which selects the third analytics branch in
        // confirmOrder.
        orderFrom = getIntent().getIntExtra("order_from", 43);

        seeAllText = (TextView) findViewById(R.id.see_all_text);
        youhuiContainer = (LinearLayout) findViewById(R.id.youhui_container_layout);

        findViewById(R.id.get_now_btn).setOnClickListener(this);
        findViewById(R.id.see_all_button).setOnClickListener(this);
        spacing = DensityUtil2.dipToPx(getResources().getDisplayMetrics(), 8f);
        renderCoupons(false);
        
        EventBus.getInstance("activity_exorder").register(listener);
    }

    private void renderCoupons(boolean expand) {
        // Clearing first lets the method run again on each toggle without duplicating rows.
        youhuiContainer.removeAllViews();
        // instanceof is false for null, so an unset events map renders an empty list.
        if (events instanceof Map) {
            // Which group counts as first when collapsed depends on the Map implementation's
            // iteration order.
            for (Map.Entry<String, ArrayList<String>> entry : events.entrySet()) {
                TextView title = new TextView(this);
                title.setPadding(0, spacing, 0, 0);
                title.setTextAppearance(this, R.style.text_16_666666);
                title.setText(entry.getKey());
                styleTitle(title);
                youhuiContainer.addView(title);
                for (String subTitle : entry.getValue()) {
                    title = new TextView(this);
                    title.setTextAppearance(this, R.style.text_14_999999);
                    title.setPadding(spacing * 2, spacing, 0, 0);
                    title.setText(subTitle);
                    youhuiContainer.addView(title);
                }
                // Collapsed view shows only the first group.
                if (!expand) {
                    // In collapsed mode the loop stops after the first group's title and all its
                    // detail lines.
                    break;
                }
            }
        }
    }

    private void styleTitle(TextView titleView) {
        Drawable leftDrawable = getResources().getDrawable(R.drawable.bg_cicle_shape);
        // setCompoundDrawables draws using the drawable's own bounds, so a spacing-by-spacing
        // square must be set before attaching it.
        leftDrawable.setBounds(0, 0, spacing, spacing);
        titleView.setCompoundDrawables(leftDrawable, null, null, null);
        titleView.setCompoundDrawablePadding(spacing);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_now_btn:
                // Assumes the cache entry under tag "61" is a CommUseCacheBean.
                String content = ((CommUseCacheBean) ViewCacheManager.getCacheFromTag("61"))
                        .getCopywriterTips(TipType.SheYing_Order_Confirm).getContent();
                if(content == null) {
                    confirmOrder();
                    return;
                }
                // "1" asks for confirmation first, "2" orders directly, and any other non-null
                // value leaves the click with no effect.
                if (content.equals("1")) {
                    showExcutePopbox("", "立刻领取优惠券，领取成功后，商家会联系您告知具体优惠使用。", Gravity.CENTER, null, "确认", null,
                            new TravelCouponDialogCallback(this), true, true);
                } else if (content.equals("2")) {
                    confirmOrder();
                }
                break;
            case R.id.see_all_button:
                // Only orderFrom 15 or 16 logs an event; the list toggles for every value.
                if(15 == orderFrom) {
                    Analytics.onEvent(this,"婚纱摄影商家底板页", "SheYingDetailSJ_YouHui_More","领取优惠券_更多");
                } else if(16 == orderFrom) {
                    Analytics.onEvent(this,"婚纱摄影商家底板页", "SheYingDetailTX_YouHui_More","领取优惠券_更多");
                }
                expanded = !expanded;
                renderCoupons(expanded);
                ((TextView) v).setText(expanded ? "收起" : "更多");
                break;
        }
    }

    /**
     * 统计点击后提交领取请求
     */
    final void confirmOrder() {
        // Values other than 15, 16 and 43 log nothing but still place the order.
        if(15 == orderFrom) {
            Analytics.onEvent(this,"婚纱摄影商家底板页", "SheYingDetailSJ_YouHui_Order","领取优惠券_确定");
        } else if(16 == orderFrom) {
            Analytics.onEvent(this,"婚纱摄影商家底板页", "SheYingDetailTX_YouHui_Order","领取优惠券_确定");
        } else if(43 == orderFrom) {
            Analytics.onEvent(this,"旅拍套系详情底板页", "LvPai_SheYingDetailTX_YouHui_Order","领取优惠券_确定");
        }
        OrderHelper.placeOrder(this, new TravelCouponOrderCallback(this));

    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, with the channel name used in initView.
        EventBus.getInstance("activity_exorder").unregister(listener);
        super.onDestroy();
    }
    
    /**
     * 监听预定事件
     */
    private ResultCallback3 listener = new TravelOrderListener(this);

}
