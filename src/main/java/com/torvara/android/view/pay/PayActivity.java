/*
 * Runs the checkout screen for an order. It shows the product, merchant, count and amount from the
 * serialized pay model, lists the payment channels named in an optional methods model, and lets
 * the user pick one. Picking a channel stores it on the pay model. Confirming builds a pay
 * strategy for the order type and hands it the model, while startPay performs the Alipay, WeChat,
 * POS or loan payment. Asynchronous outcomes meet in the handler, which posts status events on the
 * pay_status_change bus and closes the screen, while reportPayResult logs results using the trade
 * number and channel code that startPay recorded.
 */
package com.torvara.android.view.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.profile.order.AliPayResult;
import com.torvara.android.model.profile.order.BasePayModel;
import com.torvara.android.model.profile.order.OrderPayMethodsModel;
import com.torvara.android.model.profile.order.PayArgumentModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.profile.order.MyOrderListActivity;
import com.torvara.library.controller.BusinessHandler;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import unnamed.CommonApi;
import unnamed.EventBus;
import unnamed.LoginHelper;
import unnamed.NamedThread;
import unnamed.OrderTracker;
import unnamed.RequestError;
import unnamed.PassThroughParser;
import unnamed.ResultCallback3;
import unnamed.ToastUtil2;

public class PayActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Carries the selected channel, which selectChannel writes and onClick reads when the user
     * confirms.
     */
    private BasePayModel payModel;                                  //传递过来的payModel对象
    private PayStrategy.OrderType businessType;                     //当前支付的订单类型
    private OrderPayMethodsModel payMethodsModel;                   //支付方式列表model

    /**
     * Set together with channelCode at the start of startPay and read by reportPayResult, so both
     * stay null until a payment starts.
     */
    private String tradeNo;                                         //记录订单号
    private String channelCode;                                     //记录支付渠道码
    /**
     * Raw key_service_type extra, possibly null. "1" makes the loan row eligible, and the value
     * also chooses the analytics event fired on confirm.
     */
    private String serviceType;


    private TextView productName;                                   //产品名称
    private TextView customerName;                                  //商家名称
    private TextView count;                                         //数量
    private TextView amount;                                        //合计
    private TextView confirmAmount;                                 //支付金额

    private TextView alipayText;
    private TextView posText;
    private TextView wxpayText;
    private TextView yinlianText;
    private TextView happyAmountText;

    private TextView alipayRemark;
    private TextView posRemark;
    private TextView wxpayRemark;
    private TextView yinlianRemark;
    private TextView happyAmountRemark;

    private Button confirmButton;                                   //确认支付按钮
    private ImageView alipaySelect;
    private ImageView posSelect;
    private ImageView wxpaySelect;
    private ImageView yinlianSelect;
    private ImageView happyAmountSelect;

    private View alipayLayout;
    private View posLayout;
    private View wxpayLayout;
    private View yinlianLayout;
    private View happyAmountLayout;

    //微信支付回调通知
    private ResultCallback3 wxPayObserver = new ResultCallback3() {
        @Override
        public void onResult(Object responseData) {
            // Message 3 is queued before the response is inspected, so the handler closes the
            // screen whatever WeChat returns. Only a BaseResp of type 5 is reported: errCode 0 as
            // success and anything else as failure.
            handler.sendEmptyMessage(3);
            if (responseData != null) {
                if(responseData instanceof BaseResp){
                    BaseResp resp = (BaseResp)responseData;
                    if(resp.getType() == 5){
                        if(resp.errCode == 0){
                            //支付成功
                            reportPayResult("微信", true);
                        }else{
                            //支付失败
                            reportPayResult("微信", false);
                        }
                    }
                }
            }
            // The observer removes itself after one callback, so each WeChat registration in
            // startPay yields at most one report, and a later payment must register again.
            EventBus.getInstance("observer_wx_pay").unregister(wxPayObserver);
        }
    };


    /**
     * Built on the thread that constructs the activity, so results posted from the Alipay worker
     * thread are handled on that thread's looper. Message 1 carries the Alipay result string, 2
     * follows the POS launch, 3 follows the WeChat callback and 4 carries activity result extras.
     * Only message 1 has its own case.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Every message, of any kind, first announces CHANNEL_PAY to listeners.
            EventBus.getInstance("pay_status_change").post(PayStrategy.PayStatus.CHANNEL_PAY);
            switch (msg.what){
                case 1:
                    // msg.obj is the raw string returned by PayTask.pay in startPay.
                    AliPayResult result = new AliPayResult((String) msg.obj);

                    String resultStatus = result.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        reportPayResult("支付宝", true);
                        if(businessType == PayStrategy.OrderType.TRADITION){
                            // Only traditional orders get the PAYING status here; other order
                            // types post nothing extra in this branch.
                            EventBus.getInstance("pay_status_change").post(PayStrategy.PayStatus.PAYING);
                        }
                        finishActivity();
                    } else {
                        reportPayResult("支付宝", false);
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            if(businessType == PayStrategy.OrderType.TRADITION){
                                EventBus.getInstance("pay_status_change").post(PayStrategy.PayStatus.PAYING);
                            }
                            //支付结果确认中
                            finishActivity();
                        } else {
                            // 其他值就可以判断为支付失败
                            handlePayResult(result.getMemo(), false);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs for every message. Wedding car and honeymoon orders open the order list on
            // their tab; for example, a honeymoon order passes 蜜月游订单 as key_target_order.
            // Traditional orders only close the screen.
            if(businessType == PayStrategy.OrderType.WEDDING_CAR){
                Intent intent = new Intent(PayActivity.this, MyOrderListActivity.class);
                intent.putExtra("key_target_order", "婚车订单");
                jumpActivity(intent);
            }else if(businessType == PayStrategy.OrderType.HONEYMOON){
                Intent intent = new Intent(PayActivity.this, MyOrderListActivity.class);
                intent.putExtra("key_target_order", "蜜月游订单");
                jumpActivity(intent);
            }
            finishActivity();
        }
    };


    /**
     * 绑定按钮点击事件
     */
    private void bindClickListeners(){
        // All channel rows and the confirm button share onClick, which dispatches on the view id.
        alipayLayout.setOnClickListener(this);
        posLayout.setOnClickListener(this);
        wxpayLayout.setOnClickListener(this);
        yinlianLayout.setOnClickListener(this);
        happyAmountLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Shows only the channels listed in the methods model. With no model, or with an empty map,
     * the layout's own visibility is kept (plus POS for traditional orders), and only the loan row
     * is hidden.
     */
    private void updatePayMethods(){
        

        // The loan row starts hidden in every case and can be shown only through the loan branch
        // below.
        happyAmountLayout.setVisibility(View.GONE);
        if(payMethodsModel != null){
            if(payMethodsModel.getPayMethods() != null && payMethodsModel.getPayMethods().size() > 0){
                // All rows are hidden first, so only keys present in the map are shown again by
                // bindChannelView.
                alipayLayout.setVisibility(View.GONE);
                posLayout.setVisibility(View.GONE);
                wxpayLayout.setVisibility(View.GONE);
                yinlianLayout.setVisibility(View.GONE);
                HashMap<String, OrderPayMethodsModel.MethodModel> payMtehods = payMethodsModel.getPayMethods();
                Iterator<String> iterator = payMtehods.keySet().iterator();
                while(iterator.hasNext()) {
                    String key = iterator.next();
                    OrderPayMethodsModel.MethodModel methodModel = payMtehods.get(key);
                    // Keys are matched by substring in this fixed order, so a key containing two
                    // channel values binds only the first match. The default is found by exact key
                    // equality: if getDefaultMethod() equals this key, the row is also checked.
                    if(key.contains(PayStrategy.PayChannel.ALIPAY.getValue())){
                        bindChannelView(alipayText, alipayRemark, alipayLayout, alipaySelect, key.equals(payMethodsModel.getDefaultMethod()), methodModel, PayStrategy.PayChannel.ALIPAY);
                    }else if(key.contains(PayStrategy.PayChannel.WXPAY.getValue())){
                        bindChannelView(wxpayText, wxpayRemark, wxpayLayout, wxpaySelect, key.equals(payMethodsModel.getDefaultMethod()), methodModel, PayStrategy.PayChannel.WXPAY);
                    }else if(key.contains(PayStrategy.PayChannel.POS.getValue())){
                        bindChannelView(posText, posRemark, posLayout, posSelect, key.equals(payMethodsModel.getDefaultMethod()), methodModel, PayStrategy.PayChannel.POS);
                    }else if(key.contains(PayStrategy.PayChannel.UNIONPAY.getValue())){
                        bindChannelView(yinlianText, yinlianRemark, yinlianLayout, yinlianSelect, key.equals(payMethodsModel.getDefaultMethod()), methodModel, PayStrategy.PayChannel.UNIONPAY);
                    }else if(key.contains(PayStrategy.PayChannel.QDDLOAN.getValue())){
                        // 幸福额度支付只在酒店订单时显示
                        boolean hideHotelPay = false;
                        // When hideHotelPay ends up true, the loan row is bound and shown. That
                        // happens when the model is a PayArgumentModel whose service_type is
                        // hotel, or when the key_service_type extra is "1".
                        if(payModel != null && payModel instanceof PayArgumentModel){
                            if ("hotel".equals(((PayArgumentModel)payModel).getService_type())){
                                hideHotelPay = true;
                            }
                        }
                        if ("1".equals(serviceType)){
                            hideHotelPay = true;
                        }
                        if(hideHotelPay){
                            bindChannelView(happyAmountText, happyAmountRemark, happyAmountLayout, happyAmountSelect, key.equals(payMethodsModel.getDefaultMethod()), methodModel, PayStrategy.PayChannel.QDDLOAN);
                        }
                    }
                }
            }

        }
    }



    /**
     * Clears all five check marks, then marks the chosen one and records it on payModel. A null
     * channel leaves every row unchecked and payModel unchanged.
     */
    private void selectChannel(PayStrategy.PayChannel channel){
        alipaySelect.setImageResource(R.drawable.hc_checkbox_normal);
        posSelect.setImageResource(R.drawable.hc_checkbox_normal);
        wxpaySelect.setImageResource(R.drawable.hc_checkbox_normal);
        yinlianSelect.setImageResource(R.drawable.hc_checkbox_normal);
        happyAmountSelect.setImageResource(R.drawable.hc_checkbox_normal);
        if(PayStrategy.PayChannel.ALIPAY == channel){
            alipaySelect.setImageResource(R.drawable.ic_pay_channel_selected);
            payModel.setPayChannel(PayStrategy.PayChannel.ALIPAY);
        }else if(PayStrategy.PayChannel.POS == channel){
            posSelect.setImageResource(R.drawable.ic_pay_channel_selected);
            payModel.setPayChannel(PayStrategy.PayChannel.POS);
        }else if(PayStrategy.PayChannel.WXPAY == channel){
            wxpaySelect.setImageResource(R.drawable.ic_pay_channel_selected);
            payModel.setPayChannel(PayStrategy.PayChannel.WXPAY);
        }else if(PayStrategy.PayChannel.UNIONPAY == channel){
            yinlianSelect.setImageResource(R.drawable.ic_pay_channel_selected);
            payModel.setPayChannel(PayStrategy.PayChannel.UNIONPAY);
        }else if(PayStrategy.PayChannel.QDDLOAN == channel){
            happyAmountSelect.setImageResource(R.drawable.ic_pay_channel_selected);
            payModel.setPayChannel(PayStrategy.PayChannel.QDDLOAN);
        }
    }


    /**
     * Only successes reach OrderTracker, using the tradeNo and channelCode last set by startPay.
     * Both outcomes go to Analytics under the given channel label.
     */
    private void reportPayResult(String channel, boolean paySuccess){
        if(paySuccess){
            OrderTracker.getInstance().onEvent(tradeNo,channelCode);
            Analytics.INSTANCE.onPayResult(channel, "成功");
        }else{
            Analytics.INSTANCE.onPayResult(channel, "失败");
        }
    }

    /**
     * Makes the row visible and fills it from methodModel. An empty name keeps the label from the
     * layout, and a remark such as fee 1% is shown as (fee 1%), or hidden when empty.
     */
    private void bindChannelView(TextView text, TextView textRemark, View layout, ImageView imageView, boolean isSelected, OrderPayMethodsModel.MethodModel methodModel, PayStrategy.PayChannel channel){
        layout.setVisibility(View.VISIBLE);
        if(!methodModel.getName().isEmpty()){
            text.setText(methodModel.getName());
        }

        if(methodModel.getRemark().isEmpty()){
            textRemark.setVisibility(View.GONE);
        }else{
            textRemark.setText("(" + methodModel.getRemark() + ")");
            textRemark.setVisibility(View.VISIBLE);
        }

        // Selection does not depend on the availability check that follows.
        if(isSelected){
            selectChannel(channel);
        }

        // Only the exact string "1" counts as available. A disabled row gets grey text and
        // receives no clicks, so onClick cannot select it.
        if(methodModel.getIsAvailable().equals("1")){
            text.setTextColor(Color.parseColor("#333333"));
            layout.setEnabled(true);
        }else{
            text.setTextColor(Color.parseColor("#999999"));
            layout.setEnabled(false);
        }
    }

    /**
     * 第三方支付
     * @param tradeNo 订单号
     *
     */
    public void startPay(final String tradeNo, final String payInfo,PayStrategy.PayChannel channel) {

        // Recorded first, for every channel, so reportPayResult can attach them to a success
        // report.
        this.tradeNo = tradeNo;
        this.channelCode = channel.getValue();
        if(channel == PayStrategy.PayChannel.ALIPAY){
            // PayTask.pay blocks until the Alipay flow ends, so it runs off the UI thread and
            // hands its result back as message 1.
            NamedThread thread = new NamedThread(new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(PayActivity.this);
                    //调用支付宝
                    String result = alipay.pay(payInfo, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }, "\u200bcom.torvara.android.view.pay.PayActivity");
            NamedThread.setThreadName(thread, "\u200bcom.torvara.android.view.pay.PayActivity").start();
        }else if(channel == PayStrategy.PayChannel.WXPAY){
            //进行微信支付
            try{
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                api.registerApp("YOUR_WECHAT_APP_ID");
                // payInfo must be a JSON object. Fields missing from it become empty strings
                // through optString, while malformed JSON throws here, so no request is sent.
                JSONObject json = new JSONObject(payInfo);

                // The observer is registered before sendReq so that the reply reaches
                // wxPayObserver, which unregisters itself after handling it.
                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                req.partnerId = json.optString("partnerid");
                req.prepayId = json.optString("prepayid");
                req.nonceStr = json.optString("noncestr");
                req.timeStamp = json.optString("timestamp");
                req.packageValue = json.optString("package");
                req.sign = json.optString("sign");
                //订阅微信支付回调通知
                EventBus.getInstance("observer_wx_pay").register(wxPayObserver);
                //启动微信支付
                api.sendReq(req);
            }catch(Exception e){
                // A failure here is only printed; the confirm button is still re-enabled at the
                // end of startPay.
                e.printStackTrace();
            }
        }else if(channel == PayStrategy.PayChannel.POS){
            // payInfo travels as the barcode, together with the trade number and the display
            // price.
            Intent intent = new Intent(PayActivity.this, PosPayActivity.class);
            intent.putExtra("key_trade_no", tradeNo);
            intent.putExtra("key_barcode", payInfo);
            intent.putExtra("key_price", payModel.getDisplay_money());
            jumpActivity(intent);
            // Message 2 makes the handler announce CHANNEL_PAY and close this screen, or open the
            // order list, right after the POS screen is launched.
            handler.sendEmptyMessage(2);
        }else if(channel == PayStrategy.PayChannel.QDDLOAN){

            // payInfo is passed to sendRequest along with trade_no and the current user id.
            // onSuccess casts the parsed result to String.
            CommonApi api = new CommonApi();
            api.sendRequest(new BusinessHandler(PayActivity.this) {

                @Override
                public void onFailure(RequestError error) {
                    // A request failure toasts a fixed message and closes the screen without
                    // reporting to analytics.
                    ToastUtil2.show(Toast.makeText(PayActivity.this,"支付失败",Toast.LENGTH_SHORT));
                    PayActivity.this.finishActivity();
                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject json = new JSONObject((String) result);
                        // Only code "-1" counts as failure; any other value, including a missing
                        // code, is reported as success.
                        String code = json.optString("code");
                        if ("-1".equals(code)){
                            // When msg is missing, the toast shows empty text.
                            String msg = "";
                            if(TextUtils.isEmpty(json.optString("msg"))){
                                msg = "";
                            }else{
                                msg = json.optString("msg");
                            }
                            reportPayResult("幸福额度支付", false);
                            ToastUtil2.show(Toast.makeText(PayActivity.this,msg,Toast.LENGTH_SHORT));
                        }else{
                            reportPayResult("幸福额度支付", true);
                            ToastUtil2.show(Toast.makeText(PayActivity.this,"支付成功",Toast.LENGTH_SHORT));
                        }
                    } catch (Exception e) {
                        // Unparseable JSON skips both the report and the toast, but the screen
                        // still closes below.
                        e.printStackTrace();
                    }
                    PayActivity.this.finishActivity();
                }
            }, new PassThroughParser(), payInfo, new BasicNameValuePair("trade_no", tradeNo), new BasicNameValuePair("user_id", LoginHelper.getUserId()));
        }
        // Re-enabled synchronously in every branch, before any asynchronous result arrives. A
        // channel without a branch here, such as UNIONPAY, only reaches this line.
        confirmButton.setClickable(true);
    }

    /**
     * Toasts a non-empty message. On success, traditional and wedding car orders post PAY_UNABLE
     * and every order type closes the screen. On failure the screen stays open and the confirm
     * button is re-enabled.
     */
    public void handlePayResult(String result, boolean success) {
        if(!TextUtils.isEmpty(result)){
            showToast(result);
        }
        if (success) {
            if(businessType == PayStrategy.OrderType.TRADITION){
                EventBus.getInstance("pay_status_change").post(PayStrategy.PayStatus.PAY_UNABLE);
            }else if(businessType == PayStrategy.OrderType.WEDDING_CAR){
                EventBus.getInstance("pay_status_change").post(PayStrategy.PayStatus.PAY_UNABLE);
            }
            finishActivity();
        }
        confirmButton.setClickable(true);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        //接收页面参数
        Intent intent = getIntent();
        // pay_model must be present, because the text setup below reads it directly.
        // pay_methods_model is optional and leaves payMethodsModel null when absent.
        payModel = (BasePayModel) intent.getSerializableExtra("pay_model");
        serviceType = getIntent().getStringExtra("key_service_type");
        if(getIntent().hasExtra("pay_methods_model")){
            payMethodsModel = (OrderPayMethodsModel)intent.getSerializableExtra("pay_methods_model");
        }
        setContentView(R.layout.pay_layout);
        TextView labelTextView = (TextView) findViewById(R.id.label_product_name);
        //绑定控件
        productName = (TextView) findViewById(R.id.product_name);
        customerName = (TextView) findViewById(R.id.customer_name);
        count = (TextView) findViewById(R.id.count);
        amount = (TextView) findViewById(R.id.amount);
        confirmAmount = (TextView) findViewById(R.id.confirm_amount);
        confirmButton = (Button) findViewById(R.id.btn_confirm_do_pay);

        alipayLayout = findViewById(R.id.channel_alipay_layout);
        posLayout = findViewById(R.id.channel_pos_layout);
        wxpayLayout = findViewById(R.id.channel_wxpay_layout);
        yinlianLayout = findViewById(R.id.channel_yinlian_layout);
        happyAmountLayout = findViewById(R.id.channel_happyamount_layout);

        alipayText = (TextView) findViewById(R.id.text_alipay);
        wxpayText = (TextView) findViewById(R.id.text_wxpay);
        yinlianText = (TextView) findViewById(R.id.text_yinlian);
        posText = (TextView) findViewById(R.id.text_pos);
        happyAmountText = (TextView) findViewById(R.id.text_happyamount);

        alipaySelect = (ImageView) findViewById(R.id.select_alipay);
        posSelect = (ImageView) findViewById(R.id.select_pos);
        wxpaySelect = (ImageView) findViewById(R.id.select_wxpay);
        yinlianSelect = (ImageView) findViewById(R.id.select_yinlian);
        happyAmountSelect = (ImageView) findViewById(R.id.select_happyamount);

        alipayRemark = (TextView) findViewById(R.id.remark_alipay);
        wxpayRemark = (TextView) findViewById(R.id.remark_wxpay);
        yinlianRemark = (TextView) findViewById(R.id.remark_yinlian);
        posRemark = (TextView) findViewById(R.id.remark_pos);
        happyAmountRemark = (TextView) findViewById(R.id.remark_happyamount);

        //设置值
        productName.setText(payModel.getCommon_name());
        customerName.setText(payModel.getCreator_name());
        // An empty or null count is shown as 1.
        if(TextUtils.isEmpty(payModel.getCount())){
            count.setText("1");
        }else{
            count.setText(payModel.getCount());
        }
        // For example, a display money of 2000 shows ¥2000 on the amount line and 2000元 on the
        // confirm line.
        amount.setText("¥" + payModel.getDisplay_money());
        confirmAmount.setText(payModel.getDisplay_money() + "元");
        // A missing business type is treated as traditional. That type drives the POS row, the
        // strategy choice and the status events.
        businessType = payModel.getPayBusiness();
        if(businessType == null){
            businessType = PayStrategy.OrderType.TRADITION; //默认为传统服务类型
        }
        // POS is forced visible for traditional orders, but updatePayMethods runs next and hides
        // it again if a non-empty methods map has no POS key.
        if(businessType == PayStrategy.OrderType.TRADITION){
            posLayout.setVisibility(View.VISIBLE);
        }

        //根据配置信息展示支付渠道
        updatePayMethods();
        

        // Listeners are bound last, after every view field has been assigned.
        bindClickListeners();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The extras are forwarded as message 4, so the handler announces CHANNEL_PAY and closes
        // the screen for any returned result.
        if (data != null) {
            Message msg = handler.obtainMessage();
            msg.what = 4;
            msg.setData(data.getExtras());
            handler.sendMessage(msg);

            // A pay_result of success is reported as a success and fail or cancel as failures; any
            // other value is not reported.
            String str = data.getExtras().getString("pay_result");
            if(str.equalsIgnoreCase("success"))
            {
                reportPayResult("银联", true);
            }else if(str.equalsIgnoreCase("fail"))
            {
                reportPayResult("银联", false);
            }else if(str.equalsIgnoreCase("cancel"))
            {
                reportPayResult("银联", false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.channel_alipay_layout:
                selectChannel(PayStrategy.PayChannel.ALIPAY);
                break;
            case R.id.channel_pos_layout:
                selectChannel(PayStrategy.PayChannel.POS);
                break;
            case R.id.channel_wxpay_layout:
                selectChannel(PayStrategy.PayChannel.WXPAY);
                break;
            case R.id.channel_yinlian_layout:
                selectChannel(PayStrategy.PayChannel.UNIONPAY);
                break;
            case R.id.channel_happyamount_layout:
                selectChannel(PayStrategy.PayChannel.QDDLOAN);
                break;
            case R.id.btn_confirm_do_pay:

                // The WeChat install check runs before the button is disabled, so returning here
                // leaves it clickable.
                if(PayStrategy.PayChannel.WXPAY == payModel.getPayChannel()){
                    //检测是否安装微信
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                    if(!api.isWXAppInstalled()){
                        showToast("您还未安装微信，请先安装");
                        return;
                    }
                }
                // Disabled to stop repeated taps during payment; startPay and handlePayResult turn
                // it back on.
                confirmButton.setClickable(false);
                // The strategy is chosen by order type and given this activity plus the pay model
                // carrying the selected channel. An order type with no matching strategy starts no
                // payment.
                PayStrategy payStrategy = null;
                if(businessType == PayStrategy.OrderType.TRADITION){
                    payStrategy = new NormalPayStrategy();
                }else if(businessType == PayStrategy.OrderType.WEDDING_CAR){
                    payStrategy = new WeddingCarPayStrategy();
                }else if(businessType == PayStrategy.OrderType.HONEYMOON){
                    payStrategy = new HoneymoonPayStrategy();
                }

                if(payStrategy != null){
                    //调用支付策略进行支付
                    payStrategy.pay(PayActivity.this, payModel);
                }
                // The confirm event is logged according to serviceType even when no strategy ran.
                // Values other than 555, 7, 5 and 1 log nothing.
                if(!TextUtils.isEmpty(serviceType)){
                    switch (serviceType){
                        case "555":
                            Analytics.onEventWithParams(this,"支付页面","B_MiYueDetail_PayOrder_SurePay","蜜月底板页_支付订单_确认付款",null);
                            break;
                        case "7":
                            Analytics.onEventWithParams(this,"支付页面","B_HunQing_DetailSJ_PayOrder_SurePay","婚庆商户底板页_支付订单_确认付款",null);
                            break;
                        case "5":
                            Analytics.onEventWithParams(this,"支付页面","B_HunSha_DetailSJ_PayOrder_SurePay","婚纱商户底板页_支付订单_确认付款",null);
                            break;
                        case "1":
                            Analytics.onEventWithParams(this,"支付页面","B_HotelDetail_PayOrder_SurePay","婚宴底板页_支付订单_确认付款",null);
                            break;
                        default:
                            break;

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Object initAnalyticsScreenName() {
        // Fixed screen name reported to analytics for this activity.
        return "PayActivity";
    }
}
