/*
 * Builds the card instructions screen entirely in code, with no XML layout. A vertical
 * LinearLayout holds a title bar with a back button, then two question headings, each followed by
 * an answer paragraph. Headings use 15sp dark grey text with p2 top padding, and paragraphs use
 * 13sp lighter grey with p1. All four text views share p1 side padding and a 1.3 line-spacing
 * multiplier. The second answer ends with the phone number returned by
 * NumberUtils.getServicePhone.
 */
package com.torvara.android.view.card;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.widget.DxlTitleView;

import unnamed.DeviceUtils;
import unnamed.NumberUtils;

public class CardInstructionsActivity extends BaseActivity {

  @Override
  public void initView(Bundle savedInstanceState) {
    // The values 15 and 20 are converted through the current display metrics and then used as
    // pixel padding for every text view below.
    int p1 = DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(), 15);
    int p2 = DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(), 20);

    LinearLayout targetLayout = new LinearLayout(this);
    targetLayout.setOrientation(LinearLayout.VERTICAL);
    DxlTitleView dxlTitleView = new DxlTitleView(this, null);
    dxlTitleView.setTitle("卡券说明");
    dxlTitleView.showLeftBackBtn(true);
    targetLayout.addView(dxlTitleView);

    TextView titleview = new TextView(this);
    titleview.setPadding(p1, p2, p1, 0);
    titleview.setLineSpacing(0, 1.3f);
    titleview.setTextSize(15);
    titleview.setTextColor(Color.rgb(0x33, 0x33, 0x33));
    titleview.setText("什么是卡券？");
    targetLayout.addView(titleview);

    TextView txtview = new TextView(this);
    txtview.setPadding(p1, p1, p1, 0);
    txtview.setLineSpacing(0, 1.3f);
    txtview.setTextSize(13);
    txtview.setTextColor(Color.rgb(0x66, 0x66, 0x66));
    txtview.setText("卡券是婚礼宝发给用户的，用于在成功下单后领取现金奖励的一种优惠活动资格。用户通过婚礼宝预订酒店或其他服务成功后，就可以在婚礼宝网上申请领取一定金额的现金奖励。");
    targetLayout.addView(txtview);

    TextView titleview2 = new TextView(this);
    titleview2.setPadding(p1, p2, p1, 0);
    titleview2.setLineSpacing(0, 1.3f);
    titleview2.setTextSize(15);
    titleview2.setTextColor(Color.rgb(0x33, 0x33, 0x33));
    titleview2.setText("如何使用卡券？");
    targetLayout.addView(titleview2);

    TextView txtview2 = new TextView(this);
    txtview2.setPadding(p1, p1, p1, 0);
    txtview2.setLineSpacing(0, 1.3f);
    txtview2.setTextSize(13);
    txtview2.setTextColor(Color.rgb(0x66, 0x66, 0x66));
    txtview2
        .setText(" 用户领取卡券，并通过婚礼宝预订酒店或者其他业务成功，就可以在我的卡券中申请返现，通过审核后即可获得相应的现金奖励。每个有效订单只能使用一张返现卡券。 详情可咨询客服热线："+ NumberUtils.getServicePhone());
    targetLayout.addView(txtview2);

    // The layout becomes the content view only after all children have been added.
    setContentView(targetLayout);
  }

  @Override
  public String initAnalyticsScreenName() {
    return "卡券说明";
  }

}
