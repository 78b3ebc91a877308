/*
 * Shows the full list of offers for one wedding-photo package and lets the user start an order
 * from it. initView loads the layout, takes the series id from the intent and reads the coupon
 * data from the view cache stored under tag "89", the same cache the detail screen reads. findView
 * has to run before bindCouponData, because binding writes into the views it looks up. Each kind
 * of offer (discount, cash back, gift, benefits) gets a row that is hidden when its value is
 * empty. The order button passes the business id, series id and phone number to OrderHelper.
 */
package com.torvara.android.view.wedding;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCouponListCacheBean;
import com.torvara.android.model.wedding.WeddingCouponDetailModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import com.torvara.android.util.Analytics;

/**
 * 全部优惠
 */
public class WeddingAllCouponActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "series_id" extra and passed on unchanged when an order is started. It is null
     * if the extra is absent.
     */
    private String seriesId;
    private TextView seriesNameView;
    private LinearLayout discountLayout;
    private TextView discountText;
    private LinearLayout backLayout;
    private TextView backText;
    private LinearLayout giftLayout;
    private TextView giftText;
    private LinearLayout benefitLayout;
    private TextView benefitText;
    private TextView priceView;
    private TextView marketPriceView;
    private WeddingCouponListCacheBean couponCache;

    /**
     * Makes the row visible and fills its value only for a non-empty string. TextUtils.isEmpty
     * treats both null and "" as empty, so the row is hidden in either case and never shows a
     * blank value.
     */
    private void setTextOrHide(View layout, TextView valueText, String value) {
        if (TextUtils.isEmpty(value)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            valueText.setText(value);
        }
    }

    /**
     * Must run after setContentView, or findViewById returns null. The order button is the only
     * view given a click listener, so onClick receives clicks from it alone.
     */
    private void findView() {
        seriesNameView = (TextView) findViewById(R.id.detail_series_name);
        discountLayout = (LinearLayout) findViewById(R.id.discount_layout);
        discountText = (TextView) findViewById(R.id.discount_value);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backText = (TextView) findViewById(R.id.back_value);
        giftLayout = (LinearLayout) findViewById(R.id.gift_layout);
        giftText = (TextView) findViewById(R.id.gift_value);
        benefitLayout = (LinearLayout) findViewById(R.id.benefit_layout);
        benefitText = (TextView) findViewById(R.id.benefit_value);
        findViewById(R.id.benefit_line);
        TextView lineTv2 = (TextView) findViewById(R.id.benefit_line2);
        priceView = (TextView) findViewById(R.id.price_text_view);
        marketPriceView = (TextView) findViewById(R.id.market_price_text_view);

        Button orderBtn = (Button) findViewById(R.id.order_button);
        orderBtn.setOnClickListener(this);
    }

    /**
     * Fills the series name, the three single-value offer rows, the benefit rows and both prices
     * from the cached detail model. A null benefit list and an empty one both hide benefitLayout.
     */
    private void bindCouponData() {
        seriesNameView.setText(couponCache.getWeddingCouponDetailModel().getSeriesName());
        WeddingCouponDetailModel.CouponMessage message = couponCache.getWeddingCouponDetailModel().getCouponMessage();

        setTextOrHide(discountLayout, discountText, message.getBottomDiscountContent());
        setTextOrHide(backLayout, backText, message.getBackValue());
        setTextOrHide(giftLayout, giftText, message.getLiValue());

        ArrayList<String> benefits = message.getBenefitValue();
        if (benefits != null) {
            if (benefits.size() > 0) {
                LinearLayout benefitsLayout = (LinearLayout) findViewById(R.id.benefits_layout);
                // Example: for benefits ["A", "", "B"], "A" goes into the existing row, "" is
                // skipped, and "B" gets a new TextView, so two benefit lines show.
                for (int i = 0; i < benefits.size(); i++) {
                    // The first benefit goes into the layout's existing row, and every later one
                    // gets a new TextView appended to benefits_layout. Empty later entries are
                    // skipped, so they neither add a view nor hide that row.
                    if (i == 0) {
                        benefitText.setPadding(0, -5, 0, 0);
                        setTextOrHide(benefitLayout, benefitText, message.getBenefitValue().get(i));
                    } else if (!TextUtils.isEmpty(message.getBenefitValue().get(i))) {
                        TextView tv = new TextView(this);
                        tv.setPadding(27, 20, 0, 0);
                        tv.setTextSize(15);
                        // This call passes benefitLayout only so that it is shown. If the first
                        // entry was empty and hid the row, a later non-empty entry makes
                        // benefitLayout visible again.
                        setTextOrHide(benefitLayout, tv, message.getBenefitValue().get(i));
                        benefitsLayout.addView(tv);
                    }
                }
            } else {
                benefitLayout.setVisibility(View.GONE);
            }
        } else {
            benefitLayout.setVisibility(View.GONE);
        }

        // %s formats whatever the getter returns, so a null price shows as "￥null".
        priceView.setText(String.format("￥%s", couponCache.getWeddingCouponDetailModel().getPrice()));
        marketPriceView.setText(String.format("原价:￥%s", couponCache.getWeddingCouponDetailModel().getMarketPrice()));
        // Adds the strike-through flag to the paint's existing flags.
        marketPriceView.getPaint().setFlags(marketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.wedding_all_coupon_layout);
        Intent intent = getIntent();
        seriesId = intent.getStringExtra("series_id");
        // Cast to WeddingCouponListCacheBean, so the object stored under tag "89" must be of that
        // type.
        couponCache = (WeddingCouponListCacheBean) ViewCacheManager.getCacheFromTag("89");
        findView();
        // Binding needs both the cache and the views, so it comes last.
        bindCouponData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Analytics.trackEvent(this, "婚纱摄影特惠套系底板页_优惠详情", "SheYingDetailTHTX_YouHui_Order", "抢订");
        // The phone number is read from the model at click time, not at bind time.
        String phone = couponCache.getWeddingCouponDetailModel().getBiz_call();

        OrderHelper.startOrder(this,
                couponCache.getWeddingCouponDetailModel().getBizId(),
                seriesId,
                phone, 34);
        // Reports the click to Sensors auto-tracking after the order flow has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Object initAnalyticsScreenName() {
        // The simple class name is used as the analytics screen name.
        return WeddingAllCouponActivity.class.getSimpleName();
    }
}
