/*
 * Shows one wedding-car order. The bean from the fragment arguments supplies the order id;
 * loadOrder fetches the full detail and merges it into that same bean. bindOrderInfo then fills
 * the price, status, fee and contact views, and renderCarList rebuilds one row per car.
 * Pull-to-refresh repeats the fetch without the loading layout or cache. The pay button loads
 * payment methods and opens PayActivity. payStatusListener is registered on the
 * "pay_status_change" bus in onCreateContentView and unregistered in onDestroy, and it greys out
 * the button or closes the activity as payment proceeds.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvara.android.R;
import com.torvara.android.model.profile.order.BasePayModel;
import com.torvara.android.model.profile.order.OrderPayMethodsModel;
import com.torvara.android.model.profile.order.PayCarArgumentModel;
import com.torvara.android.model.weddingCar.WeddingCarOrderBean;
import com.torvara.android.view.pay.PayActivity;
import com.torvara.android.view.pay.PayStrategy;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

/**
 * Every view field is looked up in onCreateContentView, and the listeners and bind methods only
 * touch the views after that has run.
 */
public class WeddingCarOrderDetailFragment extends BaseFragment2 {

    /**
     * 订单金额
     */
    private TextView actualPriceText;
    /**
     * 订单编号
     */
    private TextView orderNumberText;
    /**
     * 订单状态
     */
    private TextView orderStatusText;

    private TextView orderDateText;

    private TextView orderAddressText;

    private TextView distanceText;

    /**
     * Shows the over-distance label, built in bindOrderInfo from the order distance.
     */
    private TextView outerDistancePriceText;

    private TextView timeText;

    /**
     * Shows the over-time label, built from the order time.
     */
    private TextView outerTimePriceText;
    /**
     * 是否超出
     */
    private TextView outerText;

    /**
     * Shows the total extra fee, written with a "+¥" prefix.
     */
    private TextView outerPriceText;

    /**
     * Shows the extra fee for distance, with a "+¥" prefix.
     */
    private TextView outerDistanceFeeText;

    /**
     * Shows the extra fee for time, with a "+¥" prefix.
     */
    private TextView outerTimeFeeText;

    /**
     * Shows the order price with a "¥" prefix, while actualPriceText shows the same price without
     * one.
     */
    private TextView actualPriceValueText;

    /**
     * Starts as the serialized bean from the arguments. Each successful load merges the server
     * copy into it with setBean, so the pay click and both bind methods read this one instance.
     */
    private WeddingCarOrderBean orderBean;

    /**
     * bindOrderInfo shows or hides this button's parent view by order status, and
     * payStatusListener disables the button itself while a payment is running.
     */
    private TextView payButton;

    /**
     * renderCarList clears and refills this container on every bind.
     */
    private LinearLayout carListLayout;

    private LinearLayout orderStatusLayout;
    private ImageView orderStatusIcon;

    /**
     * Switches to the load-failed state on a failed request or a rejected order. The request is
     * attached to it only on the first load.
     */
    private DxlLoadingLayout loadingLayout;
    private com.torvara.android.widget.swiperefresh.SwipeRefreshLayout refreshLayout;
    /**
     * These discount label/value pairs are made visible only in bindOrderInfo, when the matching
     * discount parses above zero.
     */
    private TextView balanceDiscountLabel;
    private TextView balanceDiscountValue;
    private TextView couponDiscountLabel;
    private TextView couponDiscountValue;
    private TextView orderNameText;
    private TextView orderPhoneText;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
           // Passes false, so the request has no loading layout and no cache, and only the swipe
           // spinner shows progress.
           loadOrder(false);
        }
    };

    private ViewClickListener payClickListener = new ViewClickListener(){

        @Override
        public void onViewClick(View v) {
            // Each tap forces a fresh pay-methods request with a progress dialog as its callback.
            // It passes the order price as text and "-1" as the second argument.
            new CommonApi(

                    new ApiRequest2.RequestConfig().
                            setForceRefresh(true)
                            .setCallback(new ProgressDialogHelper(activity)))

                    .loadPayMethods(new BusinessHandler(activity) {
                        @Override
                        public void onSuccess(Object obj) {
                            // Only an OrderPayMethodsModel result opens the payment screen. Any
                            // other result, and any failure (onFailure is empty), leaves the
                            // screen unchanged.
                            if(obj instanceof OrderPayMethodsModel) {
                                Intent intent = new Intent(activity, PayActivity.class);
                                BasePayModel payModel = new PayCarArgumentModel();
                                payModel.setOrderFrom("ANDROID");
                                // The trade number is the order id, and both the displayed and the
                                // charged amount are the order price string.
                                payModel.setTrade_no(orderBean.getOrderId());

                                payModel.setDisplay_money(orderBean.getOrderPrice());
                                payModel.setOrderAmount(orderBean.getOrderPrice());
                                payModel.setCommon_name("悦途婚车");
                                payModel.setPayBusiness(PayStrategy.OrderType.WEDDING_CAR);

                                // Sums each row's getCarNumber as parsed by NumberUtils.toInt, and
                                // the loop condition re-checks for a null or empty list. For
                                // example, rows "2" and "1" give 3, sent as "3"; a total of 0 or 1
                                // is sent as "1".
                                int count = 0;
                                for (int i =0 ; orderBean.getOrderCarlist() != null && orderBean.getOrderCarlist().size() > 0 && i < orderBean.getOrderCarlist().size();i ++) {
                                    count += NumberUtils.toInt(orderBean.getOrderCarlist().get(i).getCarNumber());
                                }
                                payModel.setCount(count > 1 ? count + "" : "1");
                                // Both models travel as intent extras, under "pay_model" and
                                // "pay_methods_model".
                                intent.putExtra("pay_model", payModel);
                                intent.putExtra("pay_methods_model", (OrderPayMethodsModel) obj);
                                jumpActivity(intent);
                            }
                        }

                        @Override
                        public void onFailure(RequestError error) {

                        }
                    }, orderBean.getOrderPrice() + "", "-1");
        }
    };


    /**
     * Receives events from the "pay_status_change" bus. Results that are not a PayStatus, and
     * statuses other than the four checked here, change nothing.
     */
    private ResultCallback3 payStatusListener = new ResultCallback3() {
        @Override
        public void onResult(Object result) {
            if(result != null && result instanceof PayStrategy.PayStatus) {
                // While a payment runs, the button turns dark gray and stops taking clicks, and
                // nothing in this fragment turns it back.
                if(PayStrategy.PayStatus.PAYING == result) {
                    payButton.setBackgroundResource(R.color.dark_gray);
                    payButton.setClickable(false);
                } else if(PayStrategy.PayStatus.PAY_UNABLE == result || PayStrategy.PayStatus.CREATED_ORDER == result || PayStrategy.PayStatus.CHANNEL_PAY == result) {
                    finishActivity();
                }
            }
        }
    };


    /**
     * Holds the views of one inflated car row. renderCarList creates a new holder for each row and
     * keeps none after the loop.
     */
    class CarItemHolder {
        DxlImageLayout carImage;

        /**
         * 车类型名字
         */
        TextView carNameText;

        /**
         * 车辆系列
         */
        TextView carSeriesText;

        /**
         * 车辆型号
         */
        TextView carModelText;

        /**
         * 车辆颜色图标
         */
        ImageView colorIcon;

        /**
         * 车价格
         */
        TextView priceText;

        /**
         * 车辆数量
         */
        TextView countText;

        /**
         * Shows the count in place of countText when the car has no price.
         */
        TextView countCenterText;

        /**
         * 上方分割线
         */
        View dividerTop;

        /**
         * 下方分割线
         */
        View dividerBottom;
    }

    /**
     * The first load ties the request to loadingLayout and turns on caching, and later loads use a
     * default WeddingCarApi. In both cases the order id comes from the current bean.
     */
    private void loadOrder(boolean isFirst) {
        WeddingCarApi carApi = isFirst ?  new WeddingCarApi(new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).enableCache().build()) :  new WeddingCarApi();
        carApi.loadOrderDetail(new BusinessHandler(activity) {
            @Override
            public void onFailure(RequestError error) {
                // Stops the pull-to-refresh spinner before switching to the error state.
                refreshLayout.setRefreshing(false);
                loadingLayout.showErrorLoadFail();
            }

            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof WeddingCarOrderBean) {
                    refreshLayout.setRefreshing(false);
                    // This local variable hides the field, which is why the lines below qualify
                    // the field with the class name.
                    WeddingCarOrderBean orderBean = (WeddingCarOrderBean) obj;
                    // Merges the response into the existing bean rather than replacing the
                    // reference, so other readers of the field see the new data.
                    WeddingCarOrderDetailFragment.this.orderBean.setBean(orderBean);
                    // Only code "1" binds the order, and any other code shows the load-failed
                    // state.
                    if (WeddingCarOrderDetailFragment.this.orderBean.getCode().equals("1")) {
                        bindOrderInfo();
                    } else {
                        loadingLayout.showErrorLoadFail();
                    }
                } else {
                    loadingLayout.showErrorLoadFail();
                }
            }
        }, orderBean.getOrderId());
    }

    /**
     * Clears the container first, so a rebind after refresh replaces rows instead of adding more.
     * A non-empty meal id adds a package tag above the cars.
     */
    private void renderCarList() {
        carListLayout.removeAllViews();
        if(!TextUtils.isEmpty(orderBean.getOrderMealId())) {
            // Sizes are given in dp and converted to pixels for the screen density: 12 dp top
            // spacing, 2 dp side padding and 15 dp right spacing.
            int topMargin = DeviceUtils.dpToPixelSize(activity, 12);
            int padding = DeviceUtils.dpToPixelSize(activity, 2);
            int rightMargin = DeviceUtils.dpToPixelSize(activity, 15);

            RelativeLayout relativeLayout = new RelativeLayout(activity);
            TextView taoTextView = new TextView(activity);
            taoTextView.setTextSize(12);
            taoTextView.setText("婚车套餐");
            taoTextView.setTextColor(Color.WHITE);
            taoTextView.setBackgroundColor(Color.parseColor("#ccaa77"));
            taoTextView.setPadding(padding,0, padding, 0);
            relativeLayout.addView(taoTextView);
            // The tag's spacing comes from its wrapper's padding, so no layout params are needed.
            relativeLayout.setPadding(0, topMargin, rightMargin, 0);
            carListLayout.addView(relativeLayout);
        }

        // Adds one inflated row per car, in list order.
        for (int index = 0; index < orderBean.getOrderCarlist().size(); index++) {
            WeddingCarOrderBean.CarInfo carInfo = orderBean.getOrderCarlist().get(index);
            CarItemHolder carItemHolder = new CarItemHolder();
            // The row is inflated without a parent and appended to carListLayout at the end of the
            // loop body.
            View contentView = LayoutInflater.from(activity).inflate(R.layout.item_wedding_car_detail_layout, null);

            carItemHolder.carImage = (DxlImageLayout) contentView.findViewById(R.id.iv_car_pic);
            carItemHolder.carNameText = (TextView) contentView.findViewById(R.id.tv_car_name);
            carItemHolder.carSeriesText = (TextView) contentView.findViewById(R.id.tv_car_series);
            carItemHolder.carModelText = (TextView) contentView.findViewById(R.id.tv_car_model_name);
            carItemHolder.colorIcon = (ImageView) contentView.findViewById(R.id.iv_car_color);
            carItemHolder.priceText = (TextView) contentView.findViewById(R.id.tv_car_price);
            carItemHolder.countText = (TextView) contentView.findViewById(R.id.tv_car_count);
            carItemHolder.countCenterText = (TextView) contentView.findViewById(R.id.tv_car_count_center);
            carItemHolder.dividerTop = contentView.findViewById(R.id.divider_line_top);
            carItemHolder.dividerBottom = contentView.findViewById(R.id.divider_line_bottom);

            carItemHolder.carModelText.setText(carInfo.getCarModel());
            carItemHolder.carSeriesText.setText(carInfo.getCarSeries());
            carItemHolder.carImage.displayImage(carInfo.getCarImgUrl());
            carItemHolder.carNameText.setText(carInfo.getCarName());
            carItemHolder.countText.setText(carInfo.getCarNumber());

            // Every row shows its bottom divider and hides its top one.
            carItemHolder.dividerBottom.setVisibility(View.VISIBLE);
            carItemHolder.dividerTop.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(carInfo.getCarPrice())) {
                carItemHolder.priceText.setVisibility(View.VISIBLE);
                carItemHolder.priceText.setText(carInfo.getCarPrice());
            } else {
                carItemHolder.priceText.setVisibility(View.GONE);
            }

            // This check sets the final state. With a price, the text becomes "¥" plus the price,
            // then "/" and the service time if present: price "800" with time "4" gives "¥800/4".
            // The count then shows as "x2" in countText. Without a price, both views hide and the
            // count moves to countCenterText.
            if (!TextUtils.isEmpty(carInfo.getCarPrice())) {
                carItemHolder.priceText.setVisibility(View.VISIBLE);
                carItemHolder.priceText.setText("¥" + carInfo.getCarPrice() + (TextUtils.isEmpty(carInfo.getCarServiceTime()) ? "" : "/" + carInfo.getCarServiceTime()));
                carItemHolder.countText.setVisibility(View.VISIBLE);
                carItemHolder.countCenterText.setVisibility(View.GONE);
                carItemHolder.countText.setText("x" + carInfo.getCarNumber());
            } else {
                carItemHolder.priceText.setVisibility(View.GONE);
                carItemHolder.countText.setVisibility(View.GONE);
                carItemHolder.countCenterText.setVisibility(View.VISIBLE);
                carItemHolder.countCenterText.setText("x" + carInfo.getCarNumber());
            }


            // When the color is empty, colorIcon keeps whatever the layout gave it.
            if (!TextUtils.isEmpty(carInfo.getCarColor())) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                try {
                    // White, written with or without '#', gets a 1-pixel gray stroke so the oval
                    // stays visible. The same look is the fallback when Color.parseColor throws,
                    // as it does for a hex value without '#' such as "aa0000".
                    if (carInfo.getCarColor().equals("ffffff") || carInfo.getCarColor().equals("#ffffff")) {
                        gradientDrawable.setColor(Color.parseColor("#ffffff"));
                        gradientDrawable.setStroke(1, Color.parseColor("#999999"));
                    } else {
                        gradientDrawable.setColor(Color.parseColor(carInfo.getCarColor()));
                    }
                } catch (Exception e) {
                    gradientDrawable.setColor(Color.parseColor("#ffffff"));
                    gradientDrawable.setStroke(1, Color.parseColor("#999999"));
                }
                // Makes the swatch an oval whatever color was chosen.
                gradientDrawable.setShape(GradientDrawable.OVAL);
                carItemHolder.colorIcon.setImageDrawable(gradientDrawable);
            }
            carListLayout.addView(contentView);
        }
    }

    /**
     * Fills each order view from orderBean and rebuilds the car list last.
     */
    private void bindOrderInfo() {
        actualPriceText.setText(orderBean.getOrderPrice());

        orderNumberText.setText(orderBean.getOrderNumber());
        orderDateText.setText(orderBean.getOrderDate());
        orderAddressText.setText(orderBean.getOrderPath());
        orderStatusText.setText(orderBean.getOrderStatus());
        outerText.setText(orderBean.getOrderOuter());

        // Appends kilometre and hour suffixes, and the over-limit labels below reuse the same
        // distance and time values.
        distanceText.setText(orderBean.getOrderDistance() + "公里");
        timeText.setText(orderBean.getOrderTime() + "小时");

        // Extra fees get a "+¥" prefix, and discounts below get "-¥".
        outerPriceText.setText("+¥" + orderBean.getOrderOuterPrice());
        outerDistanceFeeText.setText("+¥" + orderBean.getOrderOuterOutOfPrice());
        outerTimeFeeText.setText("+¥" + orderBean.getOrderOuterHourPrice());
        actualPriceValueText.setText("¥" + orderBean.getOrderPrice());
        outerDistancePriceText.setText("超公里" + orderBean.getOrderDistance() + "公里");
        outerTimePriceText.setText("超过" + orderBean.getOrderTime() + "小时");
        orderNameText.setText(orderBean.getOrderName());
        orderPhoneText.setText(orderBean.getOrderMobile());

        // A discount pair is only ever made visible here when its value parses above zero. Nothing
        // here hides it, so otherwise it keeps its current visibility.
        if(NumberUtils.toDouble(orderBean.getBalanceDiscount()) > 0) {
            balanceDiscountLabel.setVisibility(View.VISIBLE);
            balanceDiscountValue.setText("-¥" + orderBean.getBalanceDiscount());
            balanceDiscountValue.setVisibility(View.VISIBLE);
        }

        if(NumberUtils.toDouble(orderBean.getCouponDiscount()) > 0) {
            couponDiscountLabel.setVisibility(View.VISIBLE);
            couponDiscountValue.setText("-¥" + orderBean.getCouponDiscount());
            couponDiscountValue.setVisibility(View.VISIBLE);
        }

        // Overwrites the raw value set above: "0" shows "否" (no), and any other value, null
        // included, shows "是" (yes).
        if("0".equals(orderBean.getOrderOuter())) {
            outerText.setText("否");
        }else {
            outerText.setText("是");
        }


        // Only the exact status text "支付完结" counts as paid, giving a green bar, a success icon and
        // a hidden pay row. Any other status gets the main color, a fail icon and a visible pay
        // row.
        if(orderBean.getOrderStatus().equals("支付完结")) {
            orderStatusLayout.setBackgroundResource(R.color.title_bar_green);
            orderStatusIcon.setImageResource(R.drawable.icon_order_success);
            ((View)payButton.getParent()).setVisibility(View.GONE);
        } else {
            orderStatusLayout.setBackgroundResource(R.color.new_main_color);
            orderStatusIcon.setImageResource(R.drawable.icon_order_fail);
            ((View)payButton.getParent()).setVisibility(View.VISIBLE);
        }
        // Rebuilds the car rows after the order text is bound.
        renderCarList();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wedding_car_order_detail_layout, null);

        loadingLayout = (DxlLoadingLayout) view.findViewById(R.id.dll_loading_layout);
        refreshLayout = (com.torvara.android.widget.swiperefresh.SwipeRefreshLayout) view.findViewById(R.id.srl_container);

        actualPriceText = (TextView) view.findViewById(R.id.tv_actual_price);
        orderNumberText = (TextView) view.findViewById(R.id.tv_order_number_txt);
        orderStatusText = (TextView) view.findViewById(R.id.tv_order_status);

        orderDateText = (TextView) view.findViewById(R.id.tv_order_date_txt);
        orderAddressText = (TextView) view.findViewById(R.id.tv_order_address_txt);

        outerText = (TextView) view.findViewById(R.id.tv_order_outer_txt);

        distanceText = (TextView) view.findViewById(R.id.tv_order_distance_txt);
        outerDistancePriceText = (TextView) view.findViewById(R.id.tv_order_outer_distance_price);

        timeText = (TextView) view.findViewById(R.id.tv_order_time_txt);
        outerTimePriceText = (TextView) view.findViewById(R.id.tv_order_outer_time_price);

        outerPriceText = (TextView) view.findViewById(R.id.tv_order_outer_price_txt);
        outerDistanceFeeText = (TextView) view.findViewById(R.id.tv_order_outer_distance_price_txt);
        outerTimeFeeText = (TextView) view.findViewById(R.id.tv_order_outer_time_price_txt);
        actualPriceValueText = (TextView) view.findViewById(R.id.tv_order_actual_price_txt);

        payButton = (TextView) view.findViewById(R.id.tv_goto_pay);

        carListLayout = (LinearLayout) view.findViewById(R.id.ll_wedding_car_list);
        orderStatusLayout = (LinearLayout) view.findViewById(R.id.ll_order_status);
        orderStatusIcon = (ImageView) view.findViewById(R.id.iv_order_status);
        balanceDiscountLabel = (TextView) view.findViewById(R.id.label_balance_discount);
        balanceDiscountValue = (TextView) view.findViewById(R.id.balance_discount_value);
        couponDiscountLabel = (TextView) view.findViewById(R.id.label_coupon_discount);
        couponDiscountValue = (TextView) view.findViewById(R.id.coupon_discount_value);
        orderNameText = (TextView) view.findViewById(R.id.tv_order_name_txt);
        orderPhoneText = (TextView) view.findViewById(R.id.tv_order_phone_txt);


        // Listeners are attached only after every view has been found.
        payButton.setOnClickListener(payClickListener);
        refreshLayout.setOnRefreshListener(refreshListener);

        // Must be read before loadOrder(true), which takes the order id from this bean.
        orderBean = (WeddingCarOrderBean) getArguments().getSerializable("orderBean");

        loadOrder(true);

        // Registers the listener instance that onDestroy later unregisters.
        EventBus.getInstance("pay_status_change").register(payStatusListener);

        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters the same instance so the bus stops calling this fragment once it is
        // destroyed.
        EventBus.getInstance("pay_status_change").unregister(payStatusListener);
        super.onDestroy();
    }

    @Override
    public Object getPageName() {
        // Returns a fixed page-name string for the order detail screen.
        return "婚车订单详情";
    }
}
