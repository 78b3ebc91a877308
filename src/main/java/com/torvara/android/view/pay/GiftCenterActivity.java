/*
 * Shows a gift-center menu of five tappable icons, and on each tap logs an analytics event and
 * opens the matching screen. initView inflates the layout, looks up the icon views and then binds
 * this activity as their click listener, so bindClickListeners has to run after the lookups.
 * onClick picks the target by view id. The coupon-center and registration icons both open the gift
 * list screen, passing a position extra that selects its starting tab.
 */
package com.torvara.android.view.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.ordergift.OrderGiftMainActivity;

import unnamed.AppEnvironment;

public class GiftCenterActivity extends BaseActivity
    implements View.OnClickListener
{

    @Override
    public Object initAnalyticsScreenName() {
        return "礼券中心_订单礼入口";
    }

    /**
     * Relies on all five view fields already being set by initView; called any earlier, the first
     * setOnClickListener would throw a NullPointerException.
     */
    private void bindClickListeners() {
        couponCenterIcon.setOnClickListener(this);
        orderGiftIcon.setOnClickListener(this);
        arrivalGiftIcon.setOnClickListener(this);
        registerGiftIcon.setOnClickListener(this);
        recommendGiftIcon.setOnClickListener(this);
    }

    /**
     * UI
     */
    private TextView couponCenterIcon;
    private ImageView   orderGiftIcon;
    private ImageView   arrivalGiftIcon;
    private ImageView   registerGiftIcon;
    private ImageView   recommendGiftIcon;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.gift_center_layout);
        couponCenterIcon = (TextView) findViewById(R.id.gift_center_icon);
        orderGiftIcon = (ImageView) findViewById(R.id.gift_center_icon1);
        arrivalGiftIcon = (ImageView) findViewById(R.id.gift_center_icon2);
        registerGiftIcon = (ImageView) findViewById(R.id.gift_center_icon3);
        recommendGiftIcon = (ImageView) findViewById(R.id.gift_center_icon4);
        bindClickListeners();
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id whose case builds no intent, such as the arrival icon, which then
        // only sends its analytics event and opens nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.gift_center_icon:
                Analytics.sendEvent(GiftCenterActivity.this, "领取礼包", "B_Gift_LiQuanCenter", "礼券中心");
                // Position 1 makes GiftZhuCeListActivity start on its second tab, while the
                // registration icon below passes 0 for the first tab.
                intent = new Intent(this, GiftZhuCeListActivity.class);
                intent.putExtra("position", 1);
                break;
            case R.id.gift_center_icon1:
                Analytics.sendEvent(GiftCenterActivity.this, "领取礼包", "B_Gift_DingDanLi", "订单礼");
                intent = new Intent(this, OrderGiftMainActivity.class);
                break;
            case R.id.gift_center_icon2:
                Analytics.sendEvent(GiftCenterActivity.this, "领取礼包", "B_Gift_DaoDianLi", "到店礼");
                break;
            case R.id.gift_center_icon3:
                Analytics.sendEvent(GiftCenterActivity.this, "领取礼包", "B_Gift_ZhuCeLi", "注册礼");
                intent = new Intent(this, GiftZhuCeListActivity.class);
                intent.putExtra("position", 0);
                break;
            case R.id.gift_center_icon4:
                Analytics.sendEvent(GiftCenterActivity.this, "领取礼包", "B_Gift_TuiJianLi", "推荐礼");
                // The recommendation icon opens a web page whose address ends with the current
                // city's short name. It returns straight after jumping, so the shared null check
                // below is skipped for this case.
                Intent intent4 = new Intent(this, BaseWebViewActivity.class);
                intent4.putExtra("title", "推荐礼");
                intent4.putExtra("url", "http://m.shop.example/CuXiao/2106?utm_source=APP&utm_medium=other&utm_campaign=laxin&city=" + AppEnvironment.getCurrentCity().getShortName());
                intent4.putExtra("titleRightIconShow", false);
                intent4.putExtra("statString", "P_Gift_TuiJianLi");
                jumpActivity(intent4);
                return;
        }
        if (intent != null) {
            jumpActivity(intent);
        }
    }

}
