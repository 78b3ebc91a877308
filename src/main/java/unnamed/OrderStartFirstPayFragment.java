package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.apihepler.HotelApiHelper;
import com.torvara.android.model.profile.order.AppointmentModel;
import com.torvara.android.model.profile.order.OrderPayMethodsModel;
import com.torvara.android.model.profile.order.PayArgumentModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.pay.PayActivity;
import com.torvara.android.view.pay.PayStrategy;
import com.torvara.android.widget.DxlEditTextBar;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.pay.DiscountLayout;
import com.torvara.library.controller.BusinessHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects a contract total and a first-payment amount, gets the discount for that amount from the
 * discount layout, and on confirmation loads payment methods and opens PayActivity. There are two
 * input modes. When swipeBackEnabled is false, only the payment bar is shown. Otherwise the total
 * bar is shown, and the payment bar appears only while the installment switch is on, so much of
 * the logic branches on which bar is visible.
 */
public class OrderStartFirstPayFragment extends BaseFragment2 {
    private TextView payButton;
    private TextView actualMoneyView;
    private TextView payDesView;
    private TextView actualPayView;
    private DxlLoadingLayout loadingLayout;
    private DxlEditTextBar totalMoneyBar;
    private DxlEditTextBar payMoneyBar;
    private DiscountLayout discountLayout;
    private DiscountLayout.DiscountResult discountItem;
    /**
     * Amount left after the selected discount, computed in the discount callback as amount minus
     * the discount; it is displayed, reported and sent when payment methods are loaded.
     */
    private int payAmount;
    private DiscountLayout.BusinessType serviceType;
    /**
     * Last amount passed to loadDiscount, clamped to zero or more; the discount callback subtracts
     * the discount from this value.
     */
    private int amount;
    private String bizId;
    private AppointmentModel appointment;
    /**
     * Parsed from the contract_amount argument; when positive it caps the payment entry both on
     * click and on focus loss.
     */
    private double contractAmount;
    /**
     * Whole-number amount read from whichever bar currently decides the payment, with the ¥ prefix
     * stripped; it is fed to loadDiscount.
     */
    private int currentAmount;
    /**
     * Percentage of the total that a first payment must reach, taken from the latest discount
     * result; for example, 30 means 30 percent.
     */
    private double minPayRate;
    private String happyCredit;
    private View installmentLayout;
    private Switch installmentSwitch;
    private boolean installmentChecked = false;
    private double maxDiscount;

    /**
     * Before paying, clamps a payment entry that is too large and returns without paying, so the
     * user must press again to pay the clamped value.
     */
    private ViewClickListener nextStepListener = new ViewClickListener() {
        public void onViewClick(View v) {
            if (v.getId() == R.id.next_step) {
                String currentPayStr = totalMoneyBar.getText().toString().trim();
                String actualPayStr = payMoneyBar.getText().toString().trim();
                double current = NumberUtils.parseDouble(NumberUtils.replace(currentPayStr, "¥", ""));
                double actual;
                if (TextUtils.isEmpty(actualPayStr)) {
                    // An empty payment entry becomes -1, so neither clamp condition below can
                    // match and the flow goes straight to the checks in startPayment.
                    actual = -1.0D;
                } else {
                    actual = NumberUtils.parseDouble(NumberUtils.replace(actualPayStr, "¥", ""));
                }

                // Example: a total of 20000 and an entry of 25000 put "20000.00" in the payment
                // bar. Totals of 10000 or less skip this clamp, and only the contract amount cap
                // applies.
                if (current > 10000.0D && actual > current) { // 合同总金额超过1万时,实付金额不能带多余合同总金额
                    payMoneyBar.setValueText(String.format("%.2f", current));
                } else if (contractAmount > 0.0D && actual > contractAmount) {
                    // 实付金额不能大于合同金额
                    payMoneyBar.setValueText(String.format("%.2f", contractAmount));
                } else {
                    startPayment();
                }
            }
        }
    };
    /**
     * Keeps the total bar prefixed with ¥ and capped at 99999999, and reloads the discount
     * whenever the total is the amount being paid.
     */
    private TextWatcher totalMoneyWatcher = new TextWatcher() {
        // Text last handled; identical text is skipped, so rewriting the bar with the same
        // formatted text does not repeat the work.
        private String lastText;

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s) && !s.equals("¥")) {
                if (!s.toString().equals(lastText)) {
                    lastText = s.toString();
                    // Typing "5" into an empty bar gives "¥5"; the prefix is added again whenever
                    // the text does not start with it.
                    if (!s.toString().startsWith("¥")) {
                        setAmountSpan(totalMoneyBar, "¥" + s, 14, 14);
                    } else {
                        // substring(1) drops the ¥; an entry of ¥123456789 is replaced by
                        // ¥99999999.
                        if (NumberUtils.toInt(s.toString().trim().substring(1)) > 99999999) {
                            setAmountSpan(totalMoneyBar, "¥99999999", 14, 14);
                        } else {
                            setAmountSpan(totalMoneyBar, s, 14, 14);
                        }
                    }

                    // The minimum-payment hint depends on the total, so it is refreshed only while
                    // installment is on.
                    if (installmentChecked) {
                        updateMinPayHint();
                    }
                }

            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // With the payment bar hidden, the whole total is paid, so the discount is computed on
            // the total; otherwise the payment watcher handles the reload.
            if (payMoneyBar.getVisibility() == View.GONE) {
                currentAmount = NumberUtils.toInt(NumberUtils.replace(totalMoneyBar.getText(), "¥", ""));
                loadDiscount(currentAmount, false);
            }
        }
    };
    /**
     * Formats the payment bar the same way as the total watcher, and also caps the payment at the
     * total when the total bar is visible and holds digits.
     */
    private TextWatcher payMoneyWatcher = new TextWatcher() {
        private String lastText;

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            CharSequence temp = s;
            if (!TextUtils.isEmpty(s) && !s.equals("¥")) {
                if (!s.toString().equals(lastText)) {
                    lastText = s.toString();
                    if (!s.toString().startsWith("¥")) {
                        setAmountSpan(payMoneyBar, "¥" + s, 14, 14);
                    } else {
                        // Example: a total of ¥5000 and an entry of ¥6000 make the bar show the
                        // total's text, ¥5000. The length check of more than 1 makes sure there
                        // are digits after the ¥ before parsing.
                        if (totalMoneyBar.getVisibility() == View.VISIBLE && totalMoneyBar.getText().toString().trim().length() > 1 && NumberUtils.toInt(s.toString().trim().substring(1)) > NumberUtils.toInt(totalMoneyBar.getText().toString().substring(1))) {
                            temp = totalMoneyBar.getText();
                        } else if (NumberUtils.toInt(s.toString().trim().substring(1)) > 99999999) {
                            temp = "¥99999999";
                        }

                        setAmountSpan(payMoneyBar, temp, 14, 14);
                    }

                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // Every change to the payment entry recomputes the discount without a progress
            // indicator, since it happens while the user types.
            currentAmount = NumberUtils.toInt(NumberUtils.replace(payMoneyBar.getText(), "¥", ""));
            loadDiscount(currentAmount, false);
        }
    };

    private View.OnFocusChangeListener totalFocusListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };
    /**
     * When the payment bar loses focus, rewrites it with a clamped whole-number value, applying
     * the same caps as the pay button.
     */
    private View.OnFocusChangeListener payFocusListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
            if (payMoneyBar.getText().toString().trim().length() > 1 && totalMoneyBar.getText().toString().trim().length() > 1 && !hasFocus) {
                // Both values are parsed after dropping the first character, the ¥ prefix; the
                // length check above makes sure something follows it.
                int enterCurrentMo = NumberUtils.toInt(payMoneyBar.getText().toString().trim().substring(1));
                int enterTotalMo = NumberUtils.toInt(totalMoneyBar.getText().toString().trim().substring(1));
                if (enterTotalMo > 10000 && enterCurrentMo > enterTotalMo) { // 合同总金额超过1万时,实付金额不能带多余合同总金额
                    payMoneyBar.setValueText(enterTotalMo + "");
                } else if (contractAmount > 0.0D && enterCurrentMo > contractAmount) {
                    payMoneyBar.setValueText(contractAmount + "");
                } else {
                    payMoneyBar.setValueText(enterCurrentMo + "");
                }
            }
        }
    };
    /**
     * Receives pay status events from the pay_status_change bus; it is registered in
     * createContentView and unregistered in onDestroy.
     */
    private ResultCallback3 payStatusListener = new ResultCallback3() {
        public void onResult(Object value) {
            if (value != null && value instanceof PayStrategy.PayStatus) {
                // While paying, the button is greyed out and made unclickable, so a second payment
                // cannot start from this screen.
                if (PayStrategy.PayStatus.PAYING == value) {
                    payButton.setBackgroundResource(R.color.dark_gray);
                    payButton.setClickable(false);
                } else if (PayStrategy.PayStatus.PAY_UNABLE == value || PayStrategy.PayStatus.CREATED_ORDER == value || PayStrategy.PayStatus.CHANNEL_PAY == value) {
                    // These three statuses end the flow on this screen, so the hosting activity is
                    // closed.
                    finishActivity();
                }
            }

        }
    };
    /**
     * Called by the discount layout with the chosen discount; stores its first-pay rate and
     * cashback rule and recomputes the amount to pay.
     */
    private DiscountLayout.DiscountCallback discountCallback = new DiscountLayout.DiscountCallback() {
        public void onDiscountChanged(DiscountLayout.DiscountResult item) {
            discountItem = item;
            minPayRate = discountItem.getFirstPayRate();
            maxDiscount = discountItem.getCashbackRule();
            double result = NumberUtils.toDouble(item.getAmount());
            // A negative discount counts as none. Example: an amount of 10000 and a discount of
            // "300" give a payAmount of 9700, while "-5" gives 10000.
            if (result < 0) {
                result = 0;
            }
            // The discount is truncated to an int before it is subtracted, so a discount of 300.8
            // removes 300.
            payAmount = (amount - (int) result);
            actualPayView.setText("¥" + payAmount);
            actualMoneyView.setText(Html.fromHtml("<font color='#333333'>实付金额:</font>" + "<font color='#ff3366'>" + "¥" + payAmount + "</font>"));
            // Ends the progress indicator that loadDiscount may have shown.
            loadingLayout.cancleProgress();
        }
    };

    /**
     * Example: a total of ¥20000 with a minPayRate of 30 gives the hint "最低支付 ¥6000.0"; a blank or
     * zero total shows the generic hint instead.
     */
    private void updateMinPayHint() {
        String totalMoneyStr = totalMoneyBar.getText();
        if (!TextUtils.isEmpty(totalMoneyStr)) {
            // substring(1) expects the first character to be the ¥ prefix added by the total
            // watcher.
            int totalMoney = NumberUtils.toInt(totalMoneyStr.trim().substring(1));
            // 描述文字变动
            if (totalMoney > 0) {
                payMoneyBar.setHintText("最低支付 ¥" + totalMoney * minPayRate / 100.0D);
            } else {
                payMoneyBar.setHintText("填写金额");
            }
        } else {
            payMoneyBar.setHintText("填写金额");
        }
    }

    /**
     * 提交酒店订单
     */
    private void payHotelOrder(String order_serno) {
        // Submits the hotel order with the account, the city, the order serial and a track name
        // built with 25, the same number openPayActivity uses for hotel.
        HotelApiHelper apiHelper = new HotelApiHelper();
        apiHelper.submitHotelOrder(null,
                LoginHelper.getDecodedAccount(),
                AppEnvironment.getCurrentCity().getShortName(),
                "",
                order_serno,
                "",
                "",
                "",
                "",
                "",
                "",
                TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getShortName(),
                        25),
                AppInfo.getChannel(),
                AppInfo.getVersion(),
                "");
    }

    /**
     * Posts a ceremony order with the business id and name as JSON; the values 27 and "7" match
     * the ceremony values used in openPayActivity.
     */
    private void reportCeremonyPay(String serno) {
        JSONObject object = new JSONObject();
        try {
            object.put("biz_id", appointment.getBizID());
            object.put("biz_name", appointment.getBizName());
            object.put("remark", "App婚庆支付下单");
        } catch (JSONException e) {
            // A failed put is only logged; the request is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }
        final CommonApi api = new CommonApi();
        api.submitOrder(null, 27, "7", object.toString());
    }

    /**
     * Works like the ceremony report, using the wedding values 26 and "5".
     */
    private void reportWeddingPay(String serno) {
        JSONObject object = new JSONObject();
        try {
            object.put("biz_id", appointment.getBizID());
            object.put("biz_name", appointment.getBizName());
            object.put("remark", "App婚纱支付下单");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final CommonApi api = new CommonApi();
        api.submitOrder(null, 26, "5", object.toString());
    }

    /**
     * Works like the other reports, using the lvpai values 46 and "555".
     */
    private void reportLvpaiPay () {
        JSONObject object = new JSONObject();
        try {
            object.put("biz_id", appointment.getBizID());
            object.put("biz_name", appointment.getBizName());
            object.put("remark", "App旅拍支付下单");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final CommonApi api = new CommonApi();
        api.submitOrder(null, 46, "555", object.toString());
    }

    /**
     * Records the analytics event and sends the order report for the appointment's entity type;
     * lvpai sends the report without an event, and a null appointment or any other type does
     * nothing.
     */
    private void recordPayAndSubmit(String serno) {
        if (appointment != null && appointment.getEntityType().equals("hotel")) {
            Analytics.onEventWithParams(getActivity(), "婚宴底板页", "B_HotelDetail_InitiatePay_GoPay", "婚宴底板页_发起付款_去支付", null);
            payHotelOrder(serno);
        } else if (appointment != null && appointment.getEntityType().equals("wedding")) {
            Analytics.onEventWithParams(getActivity(), "婚纱摄影底板页", "B_HunSha_DetailSJ_InitiatePay_GoPay", "婚纱商户底板页_发起付款_去支付", null);
            reportWeddingPay(serno);
        } else if (appointment != null && appointment.getEntityType().equals("ceremony")) {
            Analytics.onEventWithParams(getActivity(), "婚庆商户底板页", "B_HunSha_DetailSJ_InitiatePay_GoPay", "婚庆商户底板页_发起付款_去支付", null);
            reportCeremonyPay(serno);
        } else if (appointment != null && appointment.getEntityType().equals("lvpai")) {
            reportLvpaiPay();
        }
    }

    /**
     * Writes into the bars and attaches listeners to them, so it must run after the views are
     * bound.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        arguments.getString("des_txt");
        bizId = arguments.getString("biz_id");
        Analytics.instance.setUserId("", bizId, "");
        String serviceTypeKey = arguments.getString("service_type");
        // Maps the service_type argument to a discount business type; any other value leaves
        // serviceType null.
        if ("hotel".equals(serviceTypeKey)) {
            serviceType = DiscountLayout.BusinessType.HOTEL;
        } else if ("wedding".equals(serviceTypeKey)) {
            serviceType = DiscountLayout.BusinessType.WEDDING;
        } else if ("lvpai".equals(serviceTypeKey)) {
            serviceType = DiscountLayout.BusinessType.LVPAI;
        } else if ("ceremony".equals(serviceTypeKey)) {
            serviceType = DiscountLayout.BusinessType.CEREMONY;
        }

        int totalAmountInt = 0;
        if (arguments.containsKey("totalAmount") && !TextUtils.isEmpty(arguments.getString("totalAmount"))) {
            String totalAmountStr = arguments.getString("totalAmount");
            // The initial total is written before the watchers are attached below, so this write
            // does not reach them, and the discount is loaded directly instead.
            totalMoneyBar.setValueText("¥" + totalAmountStr);
            totalMoneyBar.setSelection(totalMoneyBar.getText().length());
            totalAmountInt = NumberUtils.toInt(totalAmountStr);
            loadDiscount(totalAmountInt, true);
        } else {
            loadDiscount(0, true);
        }

        // 金额 Bar 交互逻辑
        appointment = ((AppointmentModel) arguments.getSerializable("appointment_model"));
        contractAmount = NumberUtils.parseDouble((String) arguments.getSerializable("contract_amount"));
        happyCredit = arguments.getString("happy_credit");

        // Listeners are attached only at this point, so the initial fill above skips clamping and
        // a second discount load.
        payMoneyBar.addTextChangedListener(payMoneyWatcher);
        totalMoneyBar.addTextChangedListener(totalMoneyWatcher);
        payMoneyBar.setOnFocusChangeListener(payFocusListener);
        totalMoneyBar.setOnFocusChangeListener(totalFocusListener);
        payMoneyBar.setTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        totalMoneyBar.setTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // With swipeBackEnabled, the total bar stays visible; a hotel with a contract amount and a
        // happy_credit value gets its total filled in and installment turned on.
        if (AppointmentOrderFragment.swipeBackEnabled) {
            if (contractAmount > 0 && serviceType == DiscountLayout.BusinessType.HOTEL && !TextUtils.isEmpty(happyCredit) && TextUtils.isEmpty(totalMoneyBar.getText())) {
                // 酒店有合同总金额的情况
                totalMoneyBar.setValueText("¥" + contractAmount);
                // If the switch was off, turning it on runs its listener, which shows the payment
                // bar and refreshes the hint and the discount.
                installmentSwitch.setChecked(true);
                // Uses whatever minPayRate the latest discount result set at this moment; for
                // example, a contract of 20000 and a rate of 30 give "最低支付 ¥6000.0".
                payMoneyBar.setHintText("最低支付 ¥" + contractAmount * minPayRate / 100.0D);
            }
        } else {
            // Without swipeBackEnabled, only the payment bar is shown, so the payment entry alone
            // drives the discount.
            payDesView.setVisibility(View.GONE);
            totalMoneyBar.setVisibility(View.GONE);
            installmentLayout.setVisibility(View.GONE);
            payMoneyBar.setVisibility(View.VISIBLE);
            if (totalAmountInt != currentAmount) { // 金额不一致时按当前金额重新加载优惠
                loadDiscount(currentAmount, true);
            }
        }
    }

    /**
     * Checks the entries in order, then loads payment methods for payAmount and the chosen coupon
     * type; the pay screen opens only if that load succeeds.
     */
    private void startPayment() {
        if (totalMoneyBar.getVisibility() == View.VISIBLE && TextUtils.isEmpty(totalMoneyBar.getText())) {
            showToast("请填写合同总金额");
            return;
        } else if (TextUtils.isEmpty(payMoneyBar.getText()) && payMoneyBar.getVisibility() == View.VISIBLE) {
            showToast("请填写本次支付金额");
            return;
        } else if (NumberUtils.parseDouble(NumberUtils.replace(payMoneyBar.getText(), "¥", "")) == 0 && payMoneyBar.getVisibility() == View.VISIBLE) {
            // Reached when the visible payment entry parses to zero, for example "¥0".
            showToast("请填写正确的金额");
            return;
        } else if (totalMoneyBar.getText().toString().trim().length() > 1 && payMoneyBar.getText().toString().trim().length() > 1 && AppointmentOrderFragment.swipeBackEnabled && payMoneyBar.getVisibility() == View.VISIBLE) {
            double enterPayMoney = NumberUtils.toInt(payMoneyBar.getText().toString().trim().substring(1));
            double enterTotalMo = NumberUtils.toInt(totalMoneyBar.getText().toString().trim().substring(1));
            if (enterPayMoney < enterTotalMo * minPayRate / 100.0D) {
                double minPayMoney = NumberUtils.toInt(totalMoneyBar.getText().toString().trim().substring(1));
                showToast("首笔支付金额不能小于 " + minPayMoney * minPayRate / 100.0D + " 元");
                return;
            }
        }

        // 记录各种跳转事件
        Analytics.sendEvent(context, "我的", "My_Reservation_ViewPayment_Detail_MyReturnCash", "我的预约单_查看支付单_支付明细_去付款");
        // The business name is read once here and passed to openPayActivity when the payment
        // methods arrive.
        final String bizName = getArguments().getString("biz_name");
        Analytics.instance.recordEvent("", "", "", payAmount + "");
        // discountItem and serviceType are read for this request, so a discount result must have
        // arrived through the callback first; a missing order_serno is sent as an empty string.
        new CommonApi(new ApiRequest2.RequestConfig()
                .setForceRefresh(true)
                .setCallback(new ProgressDialogHelper(context))
                .setLocalOnly(false)
                .build()).loadPayMethodsWithService(new BusinessHandler(context) {
            public void onSuccess(Object model) {
                if (model instanceof OrderPayMethodsModel) {
                    OrderPayMethodsModel pay = (OrderPayMethodsModel) model;
                    openPayActivity(bizName, pay);
                }
            }

            public void onFailure(RequestError error) {
                showToast("加载支付方式失败");
            }
        }, payAmount + "", discountItem.getCouponType(), serviceType.getValue(),
                !TextUtils.isEmpty(getArguments().getString("order_serno")) ? getArguments().getString("order_serno") : "");
    }

    /**
     * Builds the pay arguments from the bars, the discount and the appointment, reports the order,
     * then starts PayActivity.
     */
    private void openPayActivity(String bizName, OrderPayMethodsModel pay) {
        String orderFrom = "";
        // Each entity type gets a track name built with its own number: hotel 25, wedding 26,
        // ceremony 27, lvpai 46; any other type leaves orderFrom empty.
        if (appointment != null && appointment.getEntityType().equals("hotel")) {
            orderFrom = TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getShortName(), 25);
        } else if (appointment != null && appointment.getEntityType().equals("wedding")) {
            orderFrom = TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getShortName(), 26);
        } else if (appointment != null && appointment.getEntityType().equals("ceremony")) {
            orderFrom = TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getShortName(), 27);
        } else if (appointment != null && appointment.getEntityType().equals("lvpai")) {
            orderFrom = TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getShortName(), 46);
        }

        // 组装payModel 跳转
        Intent intent = new Intent(context, PayActivity.class);
        PayArgumentModel payModel = new PayArgumentModel();
        // Keeps the text after the first colon, so "店铺:Name" becomes "Name"; without a colon,
        // indexOf returns -1 and the whole name is used.
        payModel.setProduct_name(bizName.substring(bizName.indexOf(":") + 1).trim());
        String money;
        // The order amount comes from whichever bar holds the paid amount: the total when only the
        // total bar shows, otherwise the payment bar, and "0.00" if neither shows.
        if (payMoneyBar.getVisibility() == View.GONE && totalMoneyBar.getVisibility() == View.VISIBLE) {
            money = totalMoneyBar.getText();
        } else if (payMoneyBar.getVisibility() == View.VISIBLE) {
            money = payMoneyBar.getText();
        } else {
            money = "0.00";
        }
        payModel.setOrderAmount(money.replace("¥", ""));
        // The display money is payAmount, which already has the discount subtracted, while the
        // order amount above is the entry before the discount.
        payModel.setDisplay_money(payAmount + "");
        payModel.setOrder_id(AppointmentOrderFragment.pendingType);
        payModel.setService_type(AppointmentOrderFragment.reservationType);
        payModel.setCommon_id(bizId);
        payModel.setCommon_name(bizName.substring(bizName.indexOf(":") + 1).trim());
        payModel.setCreator_name("");
        payModel.setSeller_id(bizId);
        payModel.setOrderFrom(orderFrom);
        payModel.setDiscountInfo(discountItem);
        // With an appointment, the contract amount is the total bar's text without the ¥; without
        // one, it is "0".
        if (appointment != null) {
            payModel.setContract_amount(totalMoneyBar.getText().replace("¥", ""));
        } else {
            payModel.setContract_amount("0");
        }
        intent.putExtra("pay_model", payModel);

        // 需要把当前的商户类型一起传递给PayActivity
        if (appointment != null && appointment.getEntityType().equals("hotel")) {
            // These service type codes match the ones sent in the order reports: hotel "1",
            // wedding "5", ceremony "7", lvpai "555".
            intent.putExtra("key_service_type", "1");
        } else if (appointment != null && appointment.getEntityType().equals("wedding")) {
            intent.putExtra("key_service_type", "5");
        } else if (appointment != null && appointment.getEntityType().equals("ceremony")) {
            intent.putExtra("key_service_type", "7");
        } else if (appointment != null && appointment.getEntityType().equals("lvpai")) {
            intent.putExtra("key_service_type", "555");
        }

        // The payment methods are passed on only when the response contains them.
        if (pay.getPayMethods() != null) {
            intent.putExtra("pay_methods_model", pay);
        }

        // The order is reported before the screen is left, using the order serial or an empty
        // string.
        recordPayAndSubmit(!TextUtils.isEmpty(getArguments().getString("order_serno")) ? getArguments().getString("order_serno") : "");

        jumpActivity(intent);
    }

    /**
     * Stores the amount clamped to zero, so a negative amount asks for the discount on 0; the
     * result comes back through discountCallback.
     */
    private void loadDiscount(int amount, boolean isProgress) {
        this.amount = amount;
        if (amount <= 0) {
            this.amount = 0;
        }

        // readArguments passes true; reloads caused by typing or by the switch pass false, so no
        // progress overlay appears while the user edits.
        if (isProgress) {
            loadingLayout.showProgress();
        }

        discountLayout.loadDiscount(this, this.amount + "", serviceType, bizId, "");
    }

    /**
     * 设置金额的Span.
     * 1.金额符号字体大小.
     * 2.金额数值的字体大小.
     */
    private void setAmountSpan(DxlEditTextBar view, CharSequence text, int symbolSize, int valueSize) {
        // Gives the first character, the ¥, its own size and a black colour, and gives the rest
        // the value size, both in dp; the text must be at least one character long.
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan symbolSpan = new AbsoluteSizeSpan(symbolSize, true);
        spannableString.setSpan(symbolSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
        spannableString.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan valueSpan = new AbsoluteSizeSpan(valueSize, true);
        spannableString.setSpan(valueSpan, 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setValueText(spannableString);
        // Moves the cursor to the end so typing continues after the formatted amount.
        view.setSelection(spannableString.length());
    }

    /**
     * Reads the paid amount from the total bar when the payment bar is hidden, otherwise from the
     * payment bar, and reloads the discount for it.
     */
    private void refreshCurrentAmount() {
        if (payMoneyBar.getVisibility() == View.GONE) {
            currentAmount = NumberUtils.toInt(NumberUtils.replace(totalMoneyBar.getText(), "¥", ""));
        } else if (payMoneyBar.getVisibility() == View.VISIBLE) {
            currentAmount = NumberUtils.toInt(NumberUtils.replace(payMoneyBar.getText(), "¥", ""));
        }

        loadDiscount(currentAmount, false);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
        // keyboard opens.
        getActivity().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        View view = inflater.inflate(R.layout.view_start_pay_order, null);
        payButton = (TextView) view.findViewById(R.id.next_step);
        actualMoneyView = (TextView) view.findViewById(R.id.actual_money);
        discountLayout = (DiscountLayout) view.findViewById(R.id.discount_layout);

        // The callback is set before readArguments starts the first discount load, so that first
        // result reaches this fragment.
        discountLayout.setDiscountCallback(discountCallback);
        payDesView = (TextView) view.findViewById(R.id.tv_pay_des);
        actualPayView = (TextView) view.findViewById(R.id.tv_actual_pay);
        totalMoneyBar = (DxlEditTextBar) view.findViewById(R.id.total_money);
        payMoneyBar = (DxlEditTextBar) view.findViewById(R.id.tv_current_pay);
        loadingLayout = ((DxlLoadingLayout) view.findViewById(R.id.loading_layout));

        installmentSwitch = (Switch) view.findViewById(R.id.v_select_installment);
        installmentLayout = view.findViewById(R.id.rl_installment);

        totalMoneyBar.setLeftHintTextSize(14);
        payMoneyBar.setLeftHintTextSize(14);

        discountLayout.changePartUI();
        // Hides any progress indicator the layout starts with, before the first load decides
        // whether to show it.
        loadingLayout.cancleProgress();

        payButton.setOnClickListener(nextStepListener);
        // The switch decides whether the payment bar is used: on shows it with the minimum hint,
        // off clears and hides it and falls back to the total.
        installmentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                installmentChecked = isChecked;

                if (isChecked) { // 分期
                    payMoneyBar.setVisibility(View.VISIBLE);
                    updateMinPayHint();
                } else {
                    // 清空实付金额
                    payMoneyBar.setValueText("");
                    payMoneyBar.setVisibility(View.GONE);

                    // Reloads the discount on the total only when there are digits after the ¥.
                    if (totalMoneyBar.getText().toString().trim().length() > 1) {
                        loadDiscount(NumberUtils.toInt(totalMoneyBar.getText().toString().trim().substring(1)), false);
                    }
                }

                // Runs after both branches, so currentAmount follows whichever bar is now in use.
                refreshCurrentAmount();
            }
        });

        // The same bus name and listener are used to unregister in onDestroy.
        EventBus.getInstance("pay_status_change").register(payStatusListener);
        readArguments(); // 视图初始化之后再执行
        return view;
    }

    /**
     * Unregisters before the parent teardown, so no pay status event reaches this fragment once it
     * is destroyed.
     */
    public void onDestroy() {
        EventBus.getInstance("pay_status_change").unregister(payStatusListener);
        super.onDestroy();
    }

    @Override
    public Object getPageName() {
        return "OrderStartFirstPayFragment";
    }
}
