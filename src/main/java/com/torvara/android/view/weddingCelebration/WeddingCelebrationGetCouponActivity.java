/*
 * Lists a wedding-celebration business's coupon groups from the WeddingCelebrationEvents passed as
 * the "data" extra. Together with "biz_id" and "order_from", that extra is read in readIntent
 * before anything is drawn. renderCoupons draws every group title with a dot and indents its
 * detail lines beneath it. The get-now button logs an analytics event chosen by orderFrom, reads a
 * copywriter tip from cache and places an order through OrderHelper with a callback that receives
 * the tip content. fetchCoupons submits the order through WeddingApi with the business id, a track
 * name built from city and orderFrom, and the logged-in user's details. An order listener lives on
 * the "activity_exorder" channel from initView until onDestroy.
 */
package com.torvara.android.view.weddingCelebration;


import unnamed.AppEnvironment;
import unnamed.ApiRequest2;
import unnamed.LoginHelper;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationEvents;
import com.torvara.android.widget.LoadingView;

import java.util.ArrayList;
import java.util.Map;

import com.torvara.android.cachebean.CommUseCacheBean;
import unnamed.TipType;
import unnamed.WeddingApi;
import unnamed.DensityUtil2;
import unnamed.EventBus;
import unnamed.ResultCallback3;
import unnamed.OrderHelper;
import unnamed.TrackNameHelper;
import com.bumptech.glide.request.RequestOptions;
import unnamed.AppPage;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.util.Analytics;

/**
 * 领取婚庆优惠页面
 */
public class WeddingCelebrationGetCouponActivity extends BaseActivity implements View.OnClickListener {

    private WeddingCelebrationEvents events;
    private TextView seeAllText;
    private LinearLayout youhuiContainer;
    private boolean expanded = false;
    private int spacing;
    private String bizId;
    /**
     * Starts at 18; readIntent overwrites it with the "order_from" extra, again defaulting to 18.
     */
    private int orderFrom = 18;

    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_HunQing_Gift);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Logged before the layout is set, on every entry to the page.
        Analytics.onEvent(this, "婚庆领取优惠券页", "P_HunQing_YouHui", "HunQing");
        setContentView(R.layout.wedding_celebration_get_coupon_layout);
        seeAllText = (TextView) findViewById(R.id.see_all_text);
        youhuiContainer = (LinearLayout) findViewById(R.id.youhui_container_layout);

        findViewById(R.id.see_all_button).setOnClickListener(this);
        // Must run before bindListeners, whose renderCoupons call reads events.
        readIntent();
        // Computed before bindListeners because renderCoupons uses spacing for padding and the dot
        // size; drawn earlier, all of them would be 0.
        spacing = DensityUtil2.dipToPx(getResources().getDisplayMetrics(), 8f);
        bindListeners();
        
        EventBus.getInstance("activity_exorder").register(listener);

    }

    private void bindListeners() {
        findViewById(R.id.get_now_btn).setOnClickListener(this);
        renderCoupons(false);
    }

    private void readIntent() {
        // With no intent the fields keep their defaults: null bizId and events, orderFrom 18.
        if (getIntent() != null) {
            bizId = getIntent().getStringExtra("biz_id");
            events = (WeddingCelebrationEvents) getIntent().getSerializableExtra("data");
            orderFrom = getIntent().getIntExtra("order_from", 18);
        }
    }

    private void renderCoupons(boolean expand) {
        youhuiContainer.removeAllViews();
        // instanceof is false when getEvents returns null, so no rows are added.
        if (events.getEvents() instanceof Map) {
            for (Map.Entry<String, ArrayList<String>> entry : events.getEvents().entrySet()) {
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
            }
        }
    }

    private void styleTitle(TextView titleView) {
        Drawable leftDrawable = getResources().getDrawable(R.drawable.bg_cicle_shape);
        leftDrawable.setBounds(0, 0, spacing, spacing);
        titleView.setCompoundDrawables(leftDrawable, null, null, null);
        titleView.setCompoundDrawablePadding(spacing);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_now_btn:
                // orderFrom 17, 18 or 20 logs the SJ event ids and every other value logs the TX
                // ids; the default 18 takes the SJ branch.
                if (orderFrom != 20 && orderFrom != 18 && orderFrom != 17) {
                    Analytics.onEvent(WeddingCelebrationGetCouponActivity.this, "领取优惠券", "HunQingDetailTX_YouHui_Order", "确定");
                } else {
                    Analytics.onEvent(WeddingCelebrationGetCouponActivity.this, "领取优惠券", "HunQingDetailSJ_YouHui_Order", "确定");
                }
                // Unlike the travel page, the tip content is not branched on here; it goes to the
                // order callback unchanged.
                String content = ((CommUseCacheBean) ViewCacheManager.getCacheFromTag("61"))
                        .getCopywriterTips(TipType.SheYing_Order_Confirm).getContent();
                OrderHelper.placeOrder(this, new CelebrationCouponOrderCallback(this, content));
                break;
            case R.id.see_all_button:
                if (orderFrom != 20 && orderFrom != 18 && orderFrom != 17) {
                    Analytics.onEvent(WeddingCelebrationGetCouponActivity.this, "领取优惠券", "HunQingDetailTX_YouHui_More", "更多");
                } else {
                    Analytics.onEvent(WeddingCelebrationGetCouponActivity.this, "领取优惠券", "HunQingDetailSJ_YouHui_More", "更多");
                }
                // The flag flips on each tap and is passed to renderCoupons, which clears the
                // container and redraws.
                expanded = !expanded;
                renderCoupons(expanded);
                break;
        }
    }

    final void fetchCoupons() {
        // A new WeddingApi is built per call, with a LoadingView as its request callback.
        WeddingApi service = new WeddingApi(
                new ApiRequest2.RequestConfig()
                        .setCallback(new LoadingView(this))
                        .build());

        // Passes bizId, empty strings for the unused text fields, a track name from the current
        // city's short name and orderFrom, and the logged-in user name and decoded account.
        service.submitOrder(new CelebrationCouponCallback(this, this), bizId, "",
                TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getShortName(), orderFrom),
                LoginHelper.getUserName(), LoginHelper.getDecodedAccount(), "");
    }
    
    
    
    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, using the channel name from initView.
        EventBus.getInstance("activity_exorder").unregister(listener);
        super.onDestroy();
    }
    
    /**
     * 监听预定事件
     */
    private ResultCallback3 listener = new CelebrationOrderListener(this);

}
