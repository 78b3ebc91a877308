/*
 * Shows one card voucher passed in through the launching Intent and drives an action button whose
 * label and click handling depend on a status code string. initView reads the card from the
 * "cardDetail" extra and binds its fields to the views. It then registers two event-bus listeners
 * that onDestroy removes again: one re-runs setupApplyButton with a newly posted status, the other
 * closes the screen. Depending on status, the button leads to a merchant list (after matching or
 * switching the current city), opens ChoseBankActivity, or is disabled while status is "3".
 */
package com.torvara.android.view.card;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.card.CardDetail;
import com.torvara.android.model.more.City;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.CityListCardActivity;
import com.torvara.android.view.common.HotelWeddingActivity;

import java.util.ArrayList;

import unnamed.AppEnvironment;
import unnamed.DialogHelper;
import unnamed.LoginHelper;
import unnamed.NumberUtils;
import unnamed.PreferenceStore;
import unnamed.ResultCallback3;
import unnamed.EventBus;

public class CardDetailActivity extends BaseActivity {

  private TextView cardTitle;
  private TextView validDate;
  private TextView useCity;
  private TextView cardPrice;
  private TextView cardStatus;
  private TextView cardDes;
  private TextView cardRule;
  private TextView applyButton;
  private Drawable applyButtonBg;
  private CardDetail cardDetail;

  /**
   * Compares Chinese city names; on the first match, that card City object becomes the current
   * city and true is returned. An empty city list returns false. The caller must check that
   * getCityInfos is not null.
   */
  private boolean selectMatchingCity() {
    String mCity = AppEnvironment.getCurrentCity().getNameCn();
    for (int i = 0; i < cardDetail.getCityInfos().size(); i++) {
      if (mCity.equals(cardDetail.getCityInfos().get(i).getNameCn())) {
        AppEnvironment.setCurrentCity(cardDetail.getCityInfos().get(i));
        return true;
      }
    }
    return false;
  }

  /**
   * The analytics event is sent before the switch, so a biz type other than 1, 2 or 3 is still
   * logged but leaves the screen without navigating.
   */
  private void jumpToBizActivity() {
    Analytics.sendEvent(this, "我的", "My_KaQuan_GoHotel", "卡券包_查看可用商户");
    Intent intent = new Intent(CardDetailActivity.this, HotelWeddingActivity.class);
    switch (NumberUtils.parseBizType(cardDetail.getBiz_type())) {
      case 1:
        intent.putExtra("fromIn", "hotel");
        // Only the hotel case stores false under the user id plus "show" in the "user_order_flag"
        // store before leaving.
        PreferenceStore.forName("user_order_flag").put(
            LoginHelper.getUserId() + "show", false);
        jumpActivity(intent);
        break;
      case 2:
        intent.putExtra("fromIn", "wedding");
        jumpActivity(intent);
        break;
      case 3:
        intent.putExtra("fromIn", "hunqing");
        jumpActivity(intent);
        break;
      default:
        break;
    }
  }

  private void loadCardDetail() {
    cardDetail = (CardDetail) getIntent().getSerializableExtra("cardDetail");
    // Without the extra nothing is bound, and the view fields stay unassigned.
    if (cardDetail != null) {
      bindCardDetail(cardDetail);
    }
  }

  /**
   * Receives status strings from the "apply_btn_status" bus; null or empty values are ignored, so
   * the button keeps its current state.
   */
  private ResultCallback3 applyStatusListener = new ResultCallback3() {
	@Override
	public void onResult(Object status) {
	  String strStatus = (String) status;
	  if (!TextUtils.isEmpty(strStatus)) {
		setupApplyButton(strStatus);
      }
	}
  };
  
  private void setupApplyButton(String status) {
    // Any status other than "3" re-enables the button and restores the background saved in
    // bindCardDetail, undoing an earlier "3" state. Statuses outside 1, 2, 3 and 5 hide the
    // applay_pv container instead.
    if (!status.equals("3")) {
      applyButton.setEnabled(true);
      applyButton.setBackgroundDrawable(applyButtonBg);
    }
    if (status.equals("1")) {
      applyButton.setText("查看适用商户");
      applyButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (cardDetail == null || cardDetail.getCityInfos() == null)
            return;
          if (selectMatchingCity()) {
            jumpToBizActivity();
          } else {
            String message = "";
            // With exactly one city the dialog offers to switch to it; with several it offers a
            // city picker.
            if (cardDetail.getCityInfos().size() == 1) {
              message =
                  "此卡券只能在" + cardDetail.getCityInfos().get(0).getNameCn()
                      + "使用，是否前去切换到该城市?";
            } else {
              message = "此卡券适用城市和您的定位不一致，\n是否去选择卡券适用城市?";
            }
            DialogHelper.getInstance().showConfirmDialog(CardDetailActivity.this, "提示", message,
                "取消", "好", null, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // The size is read again at click time; an empty list matches neither branch,
                    // so confirming does nothing.
                    if (cardDetail.getCityInfos().size() == 1) {
                      AppEnvironment.setCurrentCity(cardDetail.getCityInfos().get(0));
                      jumpToBizActivity();
                    } else if (cardDetail.getCityInfos().size() > 1) {
                      Intent intent = new Intent(CardDetailActivity.this, CityListCardActivity.class);
                      intent.putExtra("cardDetail", cardDetail);
                      jumpActivity(intent);
                    }
                  }
                }, true);
          }
        }
      });
    } else if (status.equals("2")) {
      applyButton.setText("申请返现");
      applyButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(CardDetailActivity.this, ChoseBankActivity.class);
          // The whole card object is sent under the "coupon_id" key.
          intent.putExtra("coupon_id", cardDetail);
          jumpActivity(intent);
        }
      });
    } else if (status.equals("5")) {
      applyButton.setText("重新申请");
      applyButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(CardDetailActivity.this, ChoseBankActivity.class);
          intent.putExtra("coupon_id", cardDetail);
          jumpActivity(intent);
        }
      });
    } else if (status.equals("3")) {
      applyButton.setText("返现审核中");
      cardStatus.setText("返现审核中");
      applyButton.setEnabled(false);
      applyButton.setBackgroundResource(R.drawable.btn_common_disable_card);
    } else {
      findViewById(R.id.applay_pv).setVisibility(View.GONE);
    }
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setContentView(R.layout.card_detail_layout);
    loadCardDetail();
    // Registration comes after the first bind, so status events update views that have already
    // been looked up.
    EventBus.getInstance("apply_btn_status").register(applyStatusListener);
    EventBus.getInstance("activity_exorder").register(activityExorderListener);
  }

  protected void bindCardDetail(CardDetail cardDetail) {
    cardTitle = (TextView) findViewById(R.id.card_title);
    validDate = (TextView) findViewById(R.id.valid_date);
    useCity = (TextView) findViewById(R.id.use_city);
    cardPrice = (TextView) findViewById(R.id.card_price);
    cardStatus = (TextView) findViewById(R.id.card_status);
    cardDes = (TextView) findViewById(R.id.card_des);
    cardRule = (TextView) findViewById(R.id.card_rule);
    applyButton = (TextView) findViewById(R.id.applay);
    // Saved so that a later non-"3" status can put back the original background after status "3"
    // replaced it.
    applyButtonBg = applyButton.getBackground();

    // Statuses "4" and "6" switch the card to the grey background.
    if ("4".equals(cardDetail.getStatus())
        || "6".equals(cardDetail.getStatus())) {
      findViewById(R.id.card_detail_bg).setBackgroundResource(R.drawable.card_detail_bg_gray);
    }
    cardTitle.setText(cardDetail.getName());
    validDate.setText(NumberUtils.formatDate(cardDetail.getValid_from(), "-", ".") + " - "
        + NumberUtils.formatDate(cardDetail.getValid_to(), "-", "."));
    SpannableString spanString = new SpannableString("￥" + cardDetail.getPrice());
    // The span covers only index 0 to 1, the currency sign; for example, price 200 gives "￥200"
    // with only "￥" styled.
    spanString.setSpan(new TextAppearanceSpan(this, R.style.text_14_ffffff), 0, 1,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    cardPrice.setText(spanString);
    cardDes.setText(cardDetail.getDesc());
    cardRule.setText(cardDetail.getRule());
    cardStatus.setText(cardDetail.getStatus_name());
    setupApplyButton(cardDetail.getStatus());
    StringBuffer buffer = new StringBuffer();
    ArrayList<City> cities = cardDetail.getCityInfos();
    // Appends each name followed by "、"; two cities A and B build "A、B、", and the check below
    // strips the trailing separator to give "A、B". A null or empty list leaves the text empty.
    for (int i = 0; cities != null && i < cities.size(); i++) {
      buffer.append(cities.get(i).getNameCn() + "、");
    }
    if (buffer.toString().endsWith("、")) {
      useCity.setText(buffer.substring(0, buffer.length() - 1));
    } else {
      useCity.setText(buffer);
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getInstance("apply_btn_status").unregister(applyStatusListener);
    EventBus.getInstance("activity_exorder").unregister(activityExorderListener);
  }

  @Override
  public Object initAnalyticsScreenName() {
    return "卡券详情";
  }
  
  /**
   * Any event on "activity_exorder" closes this screen, whatever its payload.
   */
  private ResultCallback3 activityExorderListener = new ResultCallback3() {
	@Override
	public void onResult(Object status) {
        finish();
	}
};
}
