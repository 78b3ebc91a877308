/*
 * Shows a payment discount picker made of a balance toggle and a coupon row, and reports the
 * chosen combination to a DiscountCallback. loadDiscount resets both parts, shows a calculating
 * label and requests the available discounts. On success it enables the balance toggle and may
 * switch it on, picks the coupon list that matches the toggle, and shows or hides the rows. A
 * toggle change, a coupon picked in SelectCouponActivity, a successful UsableDiscount response or
 * a failed request each end in checkDiscount. That method maps the balance flag and coupon index
 * to a DiscountType, and setDiscountType builds a DiscountResult, updates the cut labels and
 * notifies the callback. Coupon selection crosses activities through the static
 * selectCouponCallbackMap, keyed by this view's hashCode.
 */
package com.torvara.android.widget.pay;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.pay.UsableDiscount;
import com.torvara.android.view.pay.SelectCouponActivity;
import com.torvara.library.controller.BusinessHandler;
import com.torvara.library.widget.DxlBaseLoadingLayout;
import com.zcw.togglebutton.ToggleButton;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest2;
import unnamed.DataRequest;
import unnamed.BaseRequestHandler;
import unnamed.NumberUtils;
import unnamed.RequestError;
import unnamed.RouteHost;

/**
 * 优惠选择控件
 */
public class DiscountLayout extends RelativeLayout implements View.OnClickListener {

    private View container_layout;

    private View coupon_layout;

    private View balance_layout;

    private ToggleButton balance_toggle;

    private TextView coupon_name;
    private TextView coupon_cut;

    private TextView account_balance;
    private TextView balance_cut;

    private Context mContext;

    private DiscountCallback outerDiscountCallback;

    //是否使用余额
    private boolean isUseBalance;
    //优惠券在界面的位置
    private int couponSelectedIndex = -1;

    /**
     * Last successful response; null until loadDiscount succeeds, and both onClick and
     * refreshCouponList do nothing while it is null.
     */
    private UsableDiscount mUsableDiscount;

    /**
     * Set only when the response has a positive user balance; cleared by resetBalanceDiscount.
     */
    private UsableDiscount.BalanceDiscount usableBalanceDiscount;
    private UsableDiscount.CouponDiscount usableCouponDiscount;

    /**
     * Token of the most recent request; it is passed to runInBackground before the next request is
     * built.
     */
    private String requestToken;

    /**
     * Static so SelectCouponActivity can find the callback by the key carried in the intent;
     * entries are added in onClick and removed in onCouponSelected.
     */
    public static Map<Integer, SelectCouponActivity.SelectCouponCallback> selectCouponCallbackMap = new Hashtable<>();
    /**
     * Receives the pick from SelectCouponActivity; a null coupon means no coupon was chosen and
     * resets the index to -1 before the discount is recomputed.
     */
    private SelectCouponActivity.SelectCouponCallback selectCouponCallback = new SelectCouponActivity.SelectCouponCallback() {
        @Override
        public void onCouponSelected(int index, UsableDiscount.CouponDiscount selectedCoupon) {
            // 回调后都应该移除缓存
            selectCouponCallbackMap.remove(DiscountLayout.this.hashCode());

            usableCouponDiscount = selectedCoupon;
            if (usableCouponDiscount != null) {
                coupon_name.setText(usableCouponDiscount.getActivityName());
                couponSelectedIndex = index;
            } else {
                coupon_name.setText("不使用优惠券");
                couponSelectedIndex = -1;
            }

            checkDiscount();
        }
    };


    public DiscountLayout(Context context) {
        super(context);
        init(context);
    }

    public DiscountLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //根据当前选中的优惠券和余额情况，得出选中的
    private void checkDiscount() {
        // Balance on with index 2 gives BALANCE_COUPON, balance on with index -1 gives BALANCE,
        // balance off with index 0 gives COUPON, and balance off with index -1 gives NONE.
        DiscountType discountType = DiscountType.NONE;
        //使用余额
        if (isUseBalance && couponSelectedIndex >= 0) {
            discountType = DiscountType.BALANCE_COUPON;
        } else if (isUseBalance) {
            discountType = DiscountType.BALANCE;
        } else if (couponSelectedIndex >= 0) {
            discountType = DiscountType.COUPON;
        }

        setDiscountType(discountType);
    }

    /**
     * Reached from every constructor, since the two-argument one delegates to the three-argument
     * one with defStyleAttr 0; it inflates the layout into this view and wires the toggle and the
     * coupon row.
     */
    private void init(Context context) {
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.widget_discount_layout, this);

        container_layout = findViewById(R.id.container_layout);
        coupon_layout = findViewById(R.id.coupon_layout);
        balance_layout = findViewById(R.id.balance_layout);
        balance_toggle = (ToggleButton) findViewById(R.id.balance_toggle);

        coupon_name = (TextView) findViewById(R.id.coupon_name);
        coupon_cut = (TextView) findViewById(R.id.coupon_cut);

        account_balance = (TextView) findViewById(R.id.account_balance);
        balance_cut = (TextView) findViewById(R.id.balance_cut);

        balance_toggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                //设置是否使用余额
                isUseBalance = on;

                // The coupon list is rebuilt before recomputing because the toggle decides which
                // list applies, and the coupon index must refer to that list.
                refreshCouponList();

                checkDiscount();
            }
        });

        coupon_layout.setOnClickListener(this);
    }

    /**
     * Applies only the first entry of the list that matches the balance setting. When that entry's
     * flag is set it becomes the current coupon, but it counts as selected (index 0) only when the
     * response's first field equals "coupon"; otherwise checkDiscount ignores it. When the flag is
     * not set the coupon is cleared and an explanatory label is shown.
     */
    private void refreshCouponList() {
        if (mUsableDiscount == null) {
            return;
        }

        List<UsableDiscount.CouponDiscount> discountList;
        //根据是否使用余额选择优惠券列表
        if (isUseBalance) {
            discountList = mUsableDiscount.getCouponWithBalanceList();
        } else {
            discountList = mUsableDiscount.getCouponDiscountList();
        }

        // A missing or empty list hides the row and clears the coupon, so checkDiscount cannot
        // pick a coupon type.
        if (discountList == null || discountList.isEmpty()) {
            couponSelectedIndex = -1;
            usableCouponDiscount = null;
            coupon_layout.setVisibility(GONE);
        } else {
            UsableDiscount.CouponDiscount cd = discountList.get(0);
            boolean open = cd.isFlag();
            if (open) {
                usableCouponDiscount = cd;
                coupon_name.setText(usableCouponDiscount.getActivityName());

                couponSelectedIndex = "coupon".equals(mUsableDiscount.getFirst()) ? 0 : -1;
            } else {
                resetCouponDiscount();
                coupon_name.setText("不满足使用条件");
            }

            coupon_layout.setVisibility(VISIBLE);
        }
    }

    private void resetAllDiscount() {
        resetBalanceDiscount();
        resetCouponDiscount();
    }

    /**
     * Disables and switches off the toggle and blanks both balance labels; loadDiscount calls this
     * before each request and again when the response has no positive balance.
     */
    private void resetBalanceDiscount() {
        //重置余额选择
        balance_toggle.setEnabled(false);
        balance_toggle.setToggleOff();
        isUseBalance = false;

        usableBalanceDiscount = null;

        account_balance.setText("");
        balance_cut.setText("");
    }

    /**
     * Besides clearing the coupon, this makes the row unclickable; only the request callbacks in
     * loadDiscount make it clickable again, so a toggle change that lands here leaves it
     * unclickable until the next load.
     */
    private void resetCouponDiscount() {
        coupon_layout.setClickable(false);
        couponSelectedIndex = -1;
        usableCouponDiscount = null;
        coupon_name.setText("");
        coupon_cut.setText("");
    }

    /**
     * Builds a fresh result on every call and notifies the callback even for NONE; first-pay rate
     * and cashback rule are copied whenever a response exists. Both cut labels are blanked first,
     * which also removes the calculating text, so only the active type shows an amount.
     */
    private void setDiscountType(DiscountType type) {
        DiscountResult discountResult = new DiscountResult();

        if (mUsableDiscount != null) {
            discountResult.setFirstPayRate(mUsableDiscount.getFirst_pay_rate());
            discountResult.setCashbackRule(mUsableDiscount.getCashback_rule());
        }

        balance_cut.setText("");
        coupon_cut.setText("");

        if (DiscountType.COUPON == type) {
            //使用优惠券，那么余额无效
            discountResult.setType(DiscountType.COUPON);
            // Without a current coupon the COUPON result keeps a null amount and receiveId, and
            // the label stays blank.
            if (usableCouponDiscount != null) {
                discountResult.setReceiveId(usableCouponDiscount.getReceiveId());
                discountResult.setAmount(usableCouponDiscount.getAmount());
                discountResult.setCouponType(usableCouponDiscount.getCouponType());

                coupon_cut.setText("-¥" + discountResult.getAmount());
            }
        } else if (DiscountType.BALANCE == type) {
            //只使用了余额
            discountResult.setType(DiscountType.BALANCE);
            // For BALANCE the amount is the balance's discount money string, passed on unparsed.
            if (usableBalanceDiscount != null) {
                discountResult.setAmount(usableBalanceDiscount.getDiscountMoney());

                balance_cut.setText("-¥" + discountResult.getAmount());
            }
        } else if (DiscountType.BALANCE_COUPON == type) {
            //使用余额和优惠券
            discountResult.setType(DiscountType.BALANCE_COUPON);
            // Both amounts are parsed as decimals, negatives count as 0, and the sum is reported. For
            // example, balance "30" and coupon "20" give "50". The labels still show the raw
            // strings.
            BigDecimal discount = BigDecimal.ZERO;

            if (usableBalanceDiscount != null) {
                double balance = NumberUtils.toDouble(usableBalanceDiscount.getDiscountMoney());
                if (balance > 0) {
                    discount = discount.add(BigDecimal.valueOf(balance));
                }
                balance_cut.setText("-¥" + usableBalanceDiscount.getDiscountMoney());
            }

            if (usableCouponDiscount != null) {
                double coupon = NumberUtils.toDouble(usableCouponDiscount.getAmount());
                if (coupon > 0) {
                    discount = discount.add(BigDecimal.valueOf(coupon));
                }
                discountResult.setReceiveId(usableCouponDiscount.getReceiveId());
                discountResult.setCouponType(usableCouponDiscount.getCouponType());

                coupon_cut.setText("-¥" + usableCouponDiscount.getAmount());
            }

            // A zero sum is reported as "0". Otherwise trailing zeros are dropped: 30.0 + 20.0
            // sums to 50.0, strips to 5E+1, and toPlainString prints "50".
            discountResult.setAmount(discount.signum() == 0 ? "0" : discount.stripTrailingZeros().toPlainString());
        }

        if (outerDiscountCallback != null) {
            outerDiscountCallback.onDiscountChanged(discountResult);
        }
    }

    /**
     * 更改部分UI的字号
     */
    public void changePartUI() {
        ((TextView) findViewById(R.id.tv_xijin)).setTextSize(14);
        ((TextView) findViewById(R.id.balance_cut)).setTextSize(14);
        ((TextView) findViewById(R.id.tv_youhuiquan)).setTextSize(14);
        ((TextView) findViewById(R.id.coupon_cut)).setTextSize(14);
    }

    /**
     * Convenience overload that passes an array holding a single null loading layout.
     */
    public synchronized void loadDiscount(RouteHost wedal, String apiPath, BusinessType businessType, String orderNo, String isBack) {
        loadDiscount(wedal, apiPath, businessType, orderNo, isBack, new DxlBaseLoadingLayout[]{null});
    }

    /**
     * Synchronized on this view. The previous request's token goes to runInBackground, both parts
     * are reset and show the calculating text, then a new token is stored and the fetch starts.
     * The reset disables the toggle and the coupon row, and they stay disabled until a callback
     * enables them again.
     */
    public synchronized  void loadDiscount(RouteHost wedal, String apiPath, BusinessType businessType, String orderNo, String isBack, DxlBaseLoadingLayout... loadingLayouts) {
        BaseRequestHandler.instance.runInBackground(requestToken);

        resetAllDiscount();

        coupon_cut.setText("计算中...");
        balance_cut.setText("计算中...");

        ApiRequest2.RequestConfig requestConfig = new ApiRequest2.RequestConfig();
        // Stored before the request is sent so a later loadDiscount call refers to this request.
        requestToken = requestConfig.token;
        new DataRequest(requestConfig
                .addLoadingLayouts(loadingLayouts)
                .build())
                .fetchDiscount(new BusinessHandler(wedal) {
                    @Override
                    public void onSuccess(Object t) {
                        if (t instanceof UsableDiscount) {
                            mUsableDiscount = (UsableDiscount) t;

                            //检查是否开启余额选项
                            UsableDiscount.BalanceDiscount temp = mUsableDiscount.getBalanceDiscount();
                            // The balance row appears only for a positive user balance. The toggle
                            // is enabled only when the balance can cut money, and it is switched
                            // on when the response's optimum has a positive balance.
                            if (temp != null && NumberUtils.toDouble(temp.getUserAmount()) > 0) {
                                usableBalanceDiscount = temp;

                                //更新余额
                                account_balance.setText("余额" + "¥" + NumberUtils.toDouble(usableBalanceDiscount.getUserAmount()) + "元");

                                //如果有可用的余额，那么重置余额选择按钮状态
                                if (NumberUtils.toDouble(usableBalanceDiscount.getDiscountMoney()) > 0f) {
                                    balance_toggle.setEnabled(true);

                                    // 默认设置为选中
                                    UsableDiscount.Optimum optimum = mUsableDiscount.getOptimum();
                                    if (optimum != null && optimum.getBalance() > 0) {
                                        balance_toggle.toggleOn();
                                    }
                                } else {
                                    balance_toggle.setEnabled(false);
                                }

                                balance_layout.setVisibility(VISIBLE);
                            } else {
                                //重置余额选择按钮状态
                                resetBalanceDiscount();

                                balance_layout.setVisibility(GONE);
                            }

                            // Runs after the balance state is settled, because the coupon list
                            // depends on isUseBalance.
                            refreshCouponList();

                            // The outer container is hidden when neither row is visible.
                            if (coupon_layout.getVisibility() == VISIBLE || balance_layout.getVisibility() == VISIBLE) {
                                container_layout.setVisibility(VISIBLE);
                            } else {
                                container_layout.setVisibility(GONE);
                            }

                            //根据获取的值，更新优惠券选择
                            checkDiscount();
                        }

                        // Made clickable even when the response is not a UsableDiscount; in that
                        // case the discount is not recomputed and the calculating labels remain.
                        coupon_layout.setClickable(true);
                    }

                    @Override
                    public void onFailure(RequestError error) {
                        coupon_layout.setClickable(true);

                        // resetAllDiscount already cleared the balance flag and coupon index, so
                        // this reports the reset state to the callback and blanks the calculating
                        // labels.
                        checkDiscount();
                    }
                }, apiPath, businessType.getValue(), orderNo, isBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_layout: {
                if (mUsableDiscount == null) {
                    break;
                }
                Intent intent = new Intent(mContext, SelectCouponActivity.class);
                // Sends the list that matches the balance setting together with the current index,
                // so the index that comes back refers to the same list refreshCouponList used.
                intent.putExtra("key_coupon_list", isUseBalance ? mUsableDiscount.getCouponWithBalanceList() : mUsableDiscount.getCouponDiscountList());
                intent.putExtra("key_coupon_index", couponSelectedIndex);
                // 保存回调对象，选择结果回调回去
                int key = hashCode();
                // Each view uses its own key, and a second tap before a pick replaces the stored
                // callback rather than adding another.
                selectCouponCallbackMap.put(key, selectCouponCallback);
                intent.putExtra("key_callback_map_key", key);
                mContext.startActivity(intent);
                break;
            }
        }
    }

    public void setDiscountCallback(DiscountCallback callback) {
        outerDiscountCallback = callback;
    }

    public interface DiscountCallback {
        void onDiscountChanged(DiscountResult discountResult);
    }

    /**
     * Value handed to DiscountCallback. Depending on the type, amount is the coupon amount, the
     * balance cut or their summed string, and it stays null for NONE.
     */
    public static class DiscountResult {
        private String receiveId; //优惠券不为空时才不为空
        private String amount;
        private DiscountType type = DiscountType.NONE;
        private int firstPayRate; //首付比例

        private int cashbackRule; //返现规则
        private String couponType; // 优惠券类型

        public int getCashbackRule() {
            return cashbackRule;
        }

        public void setCashbackRule(int cashbackRule) {
            this.cashbackRule = cashbackRule;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String type) {
            this.couponType = type;
        }

        public DiscountType getType() {
            return type;
        }

        public void setType(DiscountType type) {
            this.type = type;
        }

        public int getFirstPayRate() {
            return firstPayRate;
        }

        public void setFirstPayRate(int firstPayRate) {
            this.firstPayRate = firstPayRate;
        }

        public String getReceiveId() {
            return receiveId;
        }

        public String getAmount() {
            return amount;
        }

        public void setReceiveId(String receiveId) {
            this.receiveId = receiveId;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    public enum DiscountType {
        COUPON(""),
        BALANCE("1"),
        BALANCE_COUPON("2"),
        NONE("-1");


        DiscountType(String type) {

        }
    }

    /**
     * The value of a constant is sent as the business type argument of the discount fetch.
     */
    public enum BusinessType {
        HOTEL("hotel"),
        WEDDING("wedding"),
        LVPAI("lvpai"),
        CEREMONY("ceremony"),
        HUNCHE("hunche"),
        HONEYMOON("honeymoon");


        private String value;

        BusinessType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
