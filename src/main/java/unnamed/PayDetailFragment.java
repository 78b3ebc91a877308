/*
 * Shows the payment detail of a reservation order and lets the user pay for it or cancel it.
 * createContentView binds the views and registers payStatusListener on the "pay_status_change"
 * bus. It then reads "biz_id" and calls loadOrderDetail, whose success callback stores orderDetail
 * and couponType and runs bindPayDetail to fill the rows. orderDetail is shared state read by
 * bindPayDetail, showPopupMenu, the pay button and goToPay, so those only work after a load has
 * succeeded. When the button reads "确认", a tap fetches payment methods, and goToPay fills
 * payArgument and starts PayActivity. The title's right button opens a popup whose cancel item
 * posts PAY_CANCEL on the same bus.
 */
package unnamed;

import unnamed.ApiRequest2.RequestConfig;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torvara.android.R;
import com.torvara.android.cachebean.CommResponeBean;
import com.torvara.android.model.profile.order.OrderPayDetailModel;
import com.torvara.android.model.profile.order.OrderPayMethodsModel;
import com.torvara.android.model.profile.order.PayArgumentModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.pay.PayActivity;
import com.torvara.android.view.pay.PayStrategy.PayStatus;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

/**
 * 描述:支付详情页面
 */
public class PayDetailFragment extends BaseFragment2 {

    /**
     * Its right button is shown only for orders whose status is "待付款"; bindPayDetail decides this
     * after each load.
     */
    private DxlTitleView titleView;
    /**
     * Stays "" when the fragment has no arguments; goToPay sends it as both the common id and the
     * seller id.
     */
    protected String bizId="";
    protected TextView payOrder;
    protected TextView payDate;
    protected TextView payUserName;
    protected TextView payBizName;
    protected TextView payShouldMoney;
    protected TextView payMoney;
    protected TextView toPay;
    protected TextView balanceDiscountValue;
    protected TextView couponDiscountValue;
    protected TextView cashBack;
    protected TextView payTotalMoney;
    protected TextView payMoneyDes;
    protected TextView cashBackText;

    protected View cashBackLayout;
    protected View cashBackDivider;
    protected View totalMoneyLayout;
    protected View listCellDividerPay;
    protected View listCellDividerMoney;
    protected View balanceDiscountLayout;
    protected View balanceDiscountLine;
    protected View couponDiscountLayout;
    protected View couponDiscountLine;
    protected DxlLoadingLayout loadingLayout;
    /**
     * Null until loadOrderDetail succeeds; bindPayDetail rewrites its trade status in place, so
     * later checks see the rewritten label.
     */
    protected OrderPayDetailModel orderDetail;
    /**
     * Recreated on every loadOrderDetail call and filled only in goToPay.
     */
    protected PayArgumentModel payArgument;
    /**
     * Copied from the loaded detail and passed to the payment-methods request.
     */
    private String couponType;
    /**
     * Back finishes the activity and returns false; right button 1 opens the popup menu, and
     * button 2 does nothing.
     */
    private DxlTitleView.TitleClickListener titleClickListener = new DxlTitleView.TitleClickListener() {

        @Override
        public boolean handleBack() {
            finishActivity();
            return false;
        }

        @Override
        public void onRightButton1Click() {
            showPopupMenu();
        }

        @Override
        public void onRightButton2Click() {

        }
    };
    /**
     * Builds one popup row: centered black 14sp text on a transparent background, 86dp wide and
     * 40dp high.
     */
    private View createMenuItemView(String text, int[][] spans){
        final TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams((int)DeviceUtils.dpToPx(getContext(),86),DeviceUtils.dpToPixelSize(context, 40)));
        tv.setTextColor(Color.rgb(0, 0, 0));
        tv.setTextSize(14);
        tv.setBackgroundColor(Color.TRANSPARENT);
        tv.setGravity(Gravity.CENTER);                                        //内容对齐方式
        tv.setText(text);
        return tv;
    }


    /**
     * Popup menu dialog set by showPopupMenu; dismissDialog is called from onPause and from the
     * cancel callbacks.
     */
    private Dialog dialog;

    /**
     * Nulling the field after dismissing makes repeated calls do nothing.
     */
    private void dismissDialog(){
        if (dialog != null){
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }
    }
    /**
     * selectedIndex works as an item count, adding the first selectedIndex entries of names, so it
     * must be 0..2. A value of 1 gives only the cancel row, and 0 gives an empty layout.
     */
    private View createPopupMenu(int selectedIndex){
        final String[] names = {"取消订单", "我的返利"};

        // Parallel to names: listeners[i] is attached to the row labelled names[i].
        ViewClickListener[] listeners = {new ViewClickListener() {
            @Override
            public void onViewClick(View clickedView) {
                showCancelDialog();
            }
        }, new ViewClickListener() {
            @Override
            public void onViewClick(View clickedView) {
                jumpToReturnCash();
            }
        }};

        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundResource(R.drawable.img_menu_right);
        layout.setGravity(Gravity.RIGHT);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < selectedIndex; i++){
            View sv = createMenuItemView(names[i], null);
            sv.setOnClickListener(listeners[i]);
            layout.addView(sv);
        }
        return layout;
    }

    /**
     * Sends an analytics event, then sets the static pendingFragment before starting
     * FragmentContainerActivity.
     */
    private void jumpToReturnCash(){
        Analytics.sendEvent(context,"我的","My_Reservation_ViewPayment_Detail_MyReturnCash","我的预约单_查看支付单_支付明细_我的返利");
        FragmentContainerActivity.pendingFragment = new OrderCashBackDetailFragment();
        jumpActivity(FragmentContainerActivity.class);
    }

    /**
     * Reacts to statuses posted on "pay_status_change". PAYING greys out the button and makes it
     * unclickable. PAY_UNABLE or CHANNEL_PAY closes the screen, and any other status, PAY_CANCEL
     * included, is ignored here.
     */
    private ResultCallback3 payStatusListener = new ResultCallback3() {
        @Override
        public void onResult(Object result) {
            if (result == null || !(result instanceof PayStatus)){
                return;
            }
            PayStatus status = (PayStatus)result;
            if (PayStatus.PAYING == status){ // 交易中
                toPay.setBackgroundResource(R.color.dark_gray);
                toPay.setText("交易中");
                toPay.setClickable(false);
            }else if (PayStatus.PAY_UNABLE == status || PayStatus.CHANNEL_PAY == status){
                finishActivity();
            }
        }
    };

    /**
     * Requires orderDetail and its bizName to be non-null. loadOrderDetail calls it only after
     * checking that totalPrice and payDate are non-empty.
     */
    private void bindPayDetail(){
        int screenWidth = DeviceUtils.getScreenWidth();
        int paddingLeft = DeviceUtils.dpToPixelSize(context, 32);

        TextPaint tp = payBizName.getPaint();
        float[] widths = new float[orderDetail.getBizName().length()];
        tp.getTextWidths(orderDetail.getBizName(), widths);

        payBizName.setText(orderDetail.getBizName());
        // Maps server status labels to displayed ones on the model itself, so showPopupMenu and
        // the checks below see the mapped text.
        if ("交易关闭".equals(orderDetail.getTradeStatus())){
            orderDetail.setTradeStatus("已取消");
        }

        if ("付款成功".equals(orderDetail.getTradeStatus())){
            orderDetail.setTradeStatus("交易中");
        }

        if ("交易结束".equals(orderDetail.getTradeStatus())){
            orderDetail.setTradeStatus("交易成功");
        }
        toPay.setText(orderDetail.getTradeStatus());
        payOrder.setText(orderDetail.getPayOrder());
        payUserName.setText("姓名:  " + orderDetail.getCreatorName());
        payDate.setText(orderDetail.getPayDate());
        payShouldMoney.setText(orderDetail.getShouldPay()+"元");

        // With payMoney "100.00" the text is "实际支付金额   100.00元", and the span 0..6 styles exactly
        // the six-character label.
        SpannableString spannableString = buildSpannableText("实际支付金额   "+ orderDetail.getPayMoney()+"元",
                new int[][]{{0, 6, R.style.text_14_333333}});
        payMoney.setText(spannableString);

        // Discount rows become visible only for values above zero; otherwise they keep their
        // layout visibility. For example, "5.00" shows "-¥5.00".
        if (NumberUtils.toDouble(orderDetail.getBalanceDiscount()) > 0d) {
            balanceDiscountLayout.setVisibility(View.VISIBLE);
            balanceDiscountLine.setVisibility(View.VISIBLE);
            balanceDiscountValue.setText("-¥"+orderDetail.getBalanceDiscount());
        }
        if (NumberUtils.toDouble(orderDetail.getCouponDiscount()) > 0d) {
            couponDiscountLayout.setVisibility(View.VISIBLE);
            couponDiscountLine.setVisibility(View.VISIBLE);
            couponDiscountValue.setText("-¥"+orderDetail.getCouponDiscount());
        }
        // A value like "12.50" shows as "12.50元". Empty, "0", "00" or "0.00" leave the row as laid
        // out, since each of those strings ends "0.00".
        if (!TextUtils.isEmpty(orderDetail.getCashBack()) && !"0.00".endsWith(orderDetail.getCashBack()) && !"0".endsWith(orderDetail.getCashBack())){
            cashBackLayout.setVisibility(View.VISIBLE);
            cashBackDivider.setVisibility(View.VISIBLE);
            cashBack.setText(orderDetail.getCashBack()+"元");
        }
        // The description header and its divider are hidden when none of the three optional rows
        // is visible.
        if (cashBackLayout.getVisibility() != View.VISIBLE && balanceDiscountLayout.getVisibility() != View.VISIBLE && couponDiscountLayout.getVisibility() != View.VISIBLE){
            payMoneyDes.setVisibility(View.GONE);
            listCellDividerPay.setVisibility(View.GONE);
        }
        // The total row appears unless the price is empty or exactly "0.00".
        if (!TextUtils.isEmpty(orderDetail.getTotalPrice()) && !"0.00".equals(orderDetail.getTotalPrice())) {
            totalMoneyLayout.setVisibility(View.VISIBLE);
            payTotalMoney.setText(orderDetail.getTotalPrice()+"元");
        } 
        
        if ("已申请退款".equals(orderDetail.getTradeStatus())){
            cashBackText.setVisibility(View.GONE);
        }else{
            cashBackText.setVisibility(View.GONE);
        }

        // Only the "待付款" status sets the button text to "确认", which is the text the pay click
        // handler checks for. Every other status shows the status text on grey and hides the menu
        // button.
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.getTradeStatus()) && "待付款".equals(orderDetail.getTradeStatus())){
            if ("待付款".equals(orderDetail.getTradeStatus())){
				toPay.setBackgroundResource(R.color.common_button);
				toPay.setText("确认");
                titleView.showRightButton(true);
            }
        } else {
            titleView.showRightButton(false);
            toPay.setBackgroundResource(R.color.dark_gray);
            toPay.setText(orderDetail.getTradeStatus());
        }
    }
    /**
     * Asks for confirmation, then calls cancelPayOrder with the cached type. Code "1" shows the
     * server message, posts PAY_CANCEL and finishes the activity; other outcomes show distinct
     * toasts. Every callback path ends by dismissing the popup dialog.
     */
    private void showCancelDialog(){
        String message = "是否删除该订单？\n";
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("是",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        new CommonApi().cancelPayOrder(new BusinessHandler(context) {

                            @Override
                            public void onFailure(RequestError error) {
                                showToast("取消失败3");
                                dismissDialog();
                            }

                            @SuppressWarnings("unchecked")
                            @Override
                            public void onSuccess(Object object) {
                                if (object instanceof CommResponeBean.SimpleResponeModel){
                                    CommResponeBean.SimpleResponeModel resp = (CommResponeBean.SimpleResponeModel)object;
                                    if ("1".equals(resp.getCode())){
                                        showToast(resp.getMsg());
                                        EventBus.getInstance("pay_status_change").post(PayStatus.PAY_CANCEL);
                                        finishActivity();
                                    }else{
                                        showToast("取消失败1");
                                    }
                                }else{
                                    showToast("取消失败2");
                                }
                                dismissDialog();
                            }
                        }, AppointmentOrderFragment.getCachedType());
                    }
                })
                .setNegativeButton("不，先放着",null).create();
        alert.show();
        // getButton has to be called after show(), because AlertDialog creates its buttons only
        // when it is shown.
        Button button1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        button1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));    //加粗
    }
    /**
     * A "待付款" order gets one row (cancel); any other status gets an empty menu. The window is
     * anchored top-left with y at a third of the title height and x at the screen width minus
     * 110dp. For example, a 1080px screen at density 3 gives x = 1080 - 330 = 750.
     */
    private void showPopupMenu(){
        View view = null;
        if(orderDetail != null && !TextUtils.isEmpty(orderDetail.getTradeStatus()) && "待付款".equals(orderDetail.getTradeStatus()) ){
            view = createPopupMenu(1);
        }else{
            view = createPopupMenu(0);
        }
        dialog = new Dialog(context, R.style.popup_style_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        dialogWindow.getAttributes().y = (int) (getResources().getDimension(R.dimen.title_view_height) / 3);
        dialogWindow.getAttributes().x = DeviceUtils.getScreenWidth() - (int) DeviceUtils.dpToPx(getContext(),110);
        dialog.show();
    }
    /**
     * Views are bound before the bus registration and the load, because both callbacks write to
     * them.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_pay_detail, null);
        titleView   = (DxlTitleView)rootView.findViewById(R.id.title_view);
        payOrder   = (TextView) rootView.findViewById(R.id.pay_order);

        payDate      = (TextView) rootView.findViewById(R.id.pay_date);
        payUserName     = (TextView) rootView.findViewById(R.id.pay_user_name);
        payBizName      = (TextView) rootView.findViewById(R.id.pay_biz_name);
        payShouldMoney     = (TextView) rootView.findViewById(R.id.pay_should_money);
        payMoney     = (TextView) rootView.findViewById(R.id.pay_money);
        toPay      = (TextView) rootView.findViewById(R.id.to_pay);
        cashBack      = (TextView) rootView.findViewById(R.id.cash_back);
        payTotalMoney      = (TextView) rootView.findViewById(R.id.pay_total_money);

        cashBackLayout = rootView.findViewById(R.id.cash_back_layout);
        cashBackDivider = rootView.findViewById(R.id.cash_back_divider);
        listCellDividerPay = rootView.findViewById(R.id.list_cell_divider_pay);
        totalMoneyLayout = rootView.findViewById(R.id.total_money_layout);
        listCellDividerMoney = rootView.findViewById(R.id.list_cell_divider_money);
        payMoneyDes = (TextView) rootView.findViewById(R.id.pay_money_des);
        cashBackText = (TextView) rootView.findViewById(R.id.cash_back_txt);
        balanceDiscountLayout = rootView.findViewById(R.id.balance_discount_layout);
        balanceDiscountLine = rootView.findViewById(R.id.balance_discount_line);
        balanceDiscountValue = (TextView) rootView.findViewById(R.id.balance_discount_value);
        couponDiscountLayout = rootView.findViewById(R.id.coupon_discount_layout);
        couponDiscountLine = rootView.findViewById(R.id.coupon_discount_line);
        couponDiscountValue = (TextView) rootView.findViewById(R.id.coupon_discount_value);

        
        loadingLayout = (DxlLoadingLayout) rootView.findViewById(R.id.loadingLayout);
        titleView.setOnTitleClickListener(titleClickListener);
        titleView.showRightButton(false);

        
        
        // Payment methods are always fetched fresh (force refresh, not local only). Only an
        // OrderPayMethodsModel result leads to the pay screen, and failures show a toast.
        toPay.setOnClickListener(new ViewClickListener() {
			@Override
			public void onViewClick(View clickedView) {
                    // Any label other than "确认", such as "交易中" set by the PAYING status, makes the
                    // tap do nothing.
                    if (!TextUtils.isEmpty(toPay.getText()) && "确认".equals(toPay.getText())){
                        new CommonApi(new RequestConfig()
                                .setLocalOnly(false)
                                .setForceRefresh(true)
                                .setCallback(new ProgressDialogHelper(context))
                                .build()).loadPayMethodsWithService(new BusinessHandler(context) {

                            @Override
                            public void onFailure(RequestError e) {
                                showToast("加载支付方式失败");
                            }

                            @Override
                            public void onSuccess(Object object) {
                                if (object instanceof OrderPayMethodsModel){
                                    goToPay((OrderPayMethodsModel)object);
                                }
                            }
                        },
                                orderDetail.getShouldPay(), couponType,
                                AppointmentOrderFragment.reservationType,
                                TextUtils.isEmpty(orderDetail.getOrder_serno()) ? "" : orderDetail.getOrder_serno());
					}
				}
        });
        // Must stay paired with the unregister call in onDestroy.
        EventBus.getInstance("pay_status_change").register(payStatusListener);
        if (getArguments() != null){
            bizId = getArguments().getString("biz_id");
        }
        // The first load shows the loading layout while the request runs.
        loadOrderDetail(true);
        return rootView;
    }
    
    /**
     * Each spans row is {start, end, styleRes} applied as an exclusive span. start and end must
     * lie within the text, or setSpan throws IndexOutOfBoundsException.
     */
    protected  SpannableString buildSpannableText(String dateTime, int[][] spans){
        SpannableString ss = new SpannableString(dateTime);
        for (int i = 0; i < spans.length; i++){
            ss.setSpan(new TextAppearanceSpan(this.context, spans[i][2]),
                    spans[i][0], spans[i][1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
    
        /**
         * Resets payArgument and requests the payment detail keyed by AppointmentOrderFragment's
         * static pendingType, cached type and reservationType. Passing true attaches loadingLayout
         * to the request. Any failure, a wrong result type, or an empty total price or pay date
         * puts loadingLayout into its error state.
         */
        protected void loadOrderDetail(boolean isWithLoadBar) {
            payArgument = new PayArgumentModel();
            CommonApi api;
            if (isWithLoadBar) {
                api = new CommonApi(new RequestConfig()
                        .addLoadingLayouts(loadingLayout)
                        .build());
            } else {
                api = new CommonApi(new RequestConfig()
                        .build());
            }
            api.loadPaymentDetail(
                    new BusinessHandler(context) {

                        @Override
                        public void onFailure(RequestError e) {
                            loadingLayout.showErrorLoadFail();

                        }

                        @Override
                        public void onSuccess(Object object) {
                            // Progress is cancelled first, so either bindPayDetail's content or an
                            // error state replaces it.
                            loadingLayout.cancleProgress();
                            if (object instanceof OrderPayDetailModel) {
                                orderDetail = (OrderPayDetailModel) object;
                                // Kept for the pay button's payment-methods request.
                                couponType = orderDetail.getCouponType();
                                if (TextUtils.isEmpty(orderDetail.getTotalPrice()) || TextUtils.isEmpty(orderDetail.getPayDate())) {
                                    loadingLayout.showErrorLoadFail();
                                } else {
                                    bindPayDetail();
                                }
                            } else {
                                loadingLayout.showErrorLoadFail();
                            }

                        }
                    },
                    AppointmentOrderFragment.pendingType,
                    AppointmentOrderFragment.getCachedType(),
                    AppointmentOrderFragment.reservationType
            );
        }

        /**
         * reservationType must be non-null. "hotel", "wedding" and "ceremony" each build a track
         * name from the current city, and any other type leaves fromAct empty.
         */
        protected void goToPay(OrderPayMethodsModel object) {
            Analytics.sendEvent(context,"我的","My_Reservation_ViewPayment_Detail_MyReturnCash","我的预约单_查看支付单_支付明细_去付款");
            String fromAct = "";
            if (AppointmentOrderFragment.reservationType.equals("hotel")){
                fromAct = TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getShortName(), 25);
            }else if (AppointmentOrderFragment.reservationType.equals("wedding")){
                fromAct = TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getShortName(), 26);
            }else if (AppointmentOrderFragment.reservationType.equals("ceremony")){
                fromAct = TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getShortName(), 27);
            }
            Intent intent = new Intent(context,PayActivity.class);
            // Recovers the name from the label text: "姓名:  abc" is cut after the first colon and
            // trimmed to "abc".
            String orederInfo = payUserName.getText().toString();
            String username = orederInfo.substring(orederInfo.indexOf(":") + 1).trim();
            payArgument.setProduct_name(orderDetail.getBizName() + "-" + username);
            payArgument.setOrderAmount(orderDetail.getPayMoney());
            payArgument.setDisplay_money(orderDetail.getPayMoney());
            // The order id comes from pendingType, while the common id and seller id both come
            // from bizId.
            payArgument.setOrder_id(AppointmentOrderFragment.pendingType);
            payArgument.setService_type(AppointmentOrderFragment.reservationType);
            payArgument.setCommon_id(bizId);
            payArgument.setCommon_name(orderDetail.getBizName());
            payArgument.setCreator_name(username);
            payArgument.setSeller_id(bizId);
            payArgument.setOrderFrom(fromAct);
            payArgument.setContract_amount(orderDetail.getTotalPrice());
            // PayActivity receives the filled argument under "pay_model" and the fetched methods
            // under "pay_methods_model".
            intent.putExtra("pay_model", payArgument);
            intent.putExtra("pay_methods_model",object);
            jumpActivity(intent);
        }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so the listener stops touching this fragment's views.
        EventBus.getInstance("pay_status_change").unregister(payStatusListener);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the popup so it does not outlive the paused screen.
        dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Object getPageName() {
        // Fixed name this fragment reports as its page name.
        return "PayDetailFragment";
    }
}
