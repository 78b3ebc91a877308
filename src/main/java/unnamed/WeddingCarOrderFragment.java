/*
 * Shows the user's wedding car orders as a paged list with pull-to-refresh and load-more; each row
 * lists its cars and has a pay button. loadOrders fetches 15 orders at offset pageIndex * 15. Its
 * success callback advances pageIndex, rebuilds or extends the shared orders list and calls
 * updateOrderView, which attaches or refreshes the adapter or shows an empty view. Tapping a row
 * opens a detail fragment through FragmentContainerActivity, and tapping pay loads the payment
 * methods and opens PayActivity. A pay-status event on the "pay_status_change" bus closes the
 * activity; the listener is registered in createContentView and removed in onDestroy.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvara.android.R;
import com.torvara.android.model.profile.order.BasePayModel;
import com.torvara.android.model.profile.order.OrderPayMethodsModel;
import com.torvara.android.model.profile.order.PayCarArgumentModel;
import com.torvara.android.model.weddingCar.WeddingCarOrderBean;
import com.torvara.android.model.weddingCar.WeddingCarOrderListModel;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.pay.PayActivity;
import com.torvara.android.view.pay.PayStrategy;
import com.torvara.android.view.weddingCar.WeddingCarListActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeddingCarOrderFragment extends BaseFragment2 {
    private com.torvara.android.widget.swiperefresh.SwipeRefreshLayout refreshLayout;
    private DxlLoadMoreListView loadMoreListView;
    private DxlLoadingLayout loadingLayout;
    private OrderListAdapter orderAdapter;

    /**
     * Count of pages loaded so far, used as the offset multiplier for the next request; it rises
     * only on a successful list response, so after a failure the same page is requested again.
     */
    private int pageIndex = 0;

    /**
     * Null until the first successful load; the adapter, the item click listener and the pay
     * buttons all read it, and page one replaces it with a new list instead of clearing it.
     */
    private List<WeddingCarOrderBean> orders;

    private SwipeRefreshLayout.OnRefreshListener refreshListener
            = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to 0 makes the next success count as page one, so the response replaces
            // the list instead of being appended.
            pageIndex = 0;
            // false builds the request without the loading layout, so the refresh spinner is the
            // only progress shown.
            loadOrders(false);
        }
    };

    private DxlLoadMoreListView.OnLoadMoreListener loadMoreListener = new DxlLoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Uses the current pageIndex, so this asks for the offset just after the pages already
            // loaded.
            loadOrders(false);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            WeddingCarOrderDetailFragment fragment = new WeddingCarOrderDetailFragment();
            Bundle bundle = new Bundle();
            // position indexes orders directly, and the bean is cast to Serializable so it can be
            // put in the Bundle.
            bundle.putSerializable("orderBean", (Serializable) orders.get(position));
            fragment.setArguments(bundle);
            // The fragment is handed over through this static field, so it must be set before the
            // activity is launched.
            FragmentContainerActivity.pendingFragment = fragment;
            jumpActivity(FragmentContainerActivity.class);
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.wedding_car_order_list_layout, null);
        loadingLayout = (DxlLoadingLayout) view.findViewById(R.id.dll_loading_layout);
        refreshLayout = (com.torvara.android.widget.swiperefresh.SwipeRefreshLayout) view.findViewById(R.id.srl_container);
        loadMoreListView = (DxlLoadMoreListView) view.findViewById(R.id.lv_car_list);

        refreshLayout.setOnRefreshListener(refreshListener);
        loadMoreListView.setOnLoadMoreListener(loadMoreListener);
        loadMoreListView.setOnItemClickListener(itemClickListener);

        // Paired with the unregister in onDestroy.
        EventBus.getInstance("pay_status_change").register(payStatusListener);

        // true attaches loadingLayout to this first request, so the full loading state is shown
        // while it runs.
        loadOrders(true);
        return view;
    }

    private ResultCallback3 payStatusListener = new ResultCallback3() {
        @Override
        public void onResult(Object result) {
            // Any PayStrategy.PayStatus closes the host activity, whatever its value; null and
            // other payloads are ignored.
            if (result == null || !(result instanceof PayStrategy.PayStatus)) {
                return;
            }
            finishActivity();
        }
    };

    /**
     * Builds a WeddingCarApi, with loadingLayout attached only when showLoading is true, and
     * requests 15 orders starting at pageIndex * 15; e.g. pageIndex 2 asks for offset 30.
     */
    private void loadOrders(boolean showLoading) {
        WeddingCarApi carApi = null;
        if (showLoading) {
            carApi = new WeddingCarApi(new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).build());
        } else {
            carApi = new WeddingCarApi();
        }
        carApi.loadOrderList(new BusinessHandler(WeddingCarOrderFragment.this) {
            @Override
            public void onFailure(RequestError error) {
                refreshLayout.setRefreshing(false);
                loadMoreListView.onLoadMoreComplete();
                // The error view is shown only when no orders are on screen; with a list already
                // shown, a failed refresh or load-more just stops the indicators.
                if (orders == null || orders.isEmpty()) {
                    loadingLayout.showErrorLoadFail();
                }
            }

            @Override
            public void onSuccess(Object response) {
                refreshLayout.setRefreshing(false);
                if(response instanceof WeddingCarOrderListModel){
                    // pageIndex is incremented before it is checked, so a value of 1 here marks
                    // the first page of this run, e.g. right after a refresh.
                    ++pageIndex;
                    WeddingCarOrderListModel orderModel = (WeddingCarOrderListModel) response;
                    // Makes orders non-null for the size check below; on page one with no orders
                    // in the response it leaves an empty list, which leads to the empty view.
                    if (orders == null || pageIndex == 1) {
                        orders = new ArrayList<>();
                    }
                    // The first page starts a new list; a null or empty later page leaves orders as it was.
                    if (orderModel.getOrderList() != null && orderModel.getOrderList().size() > 0) {
                        if (pageIndex == 1) {
                            // The model's own list becomes orders, so later pages are appended to
                            // that list.
                            orders = orderModel.getOrderList();
                        } else {
                            orders.addAll(orderModel.getOrderList());
                        }
                    }
                    // The total arrives as a string; e.g. 30 orders held against a total of 30
                    // ends paging, while 15 against 30 keeps load-more enabled.
                    if (orders.size() >= NumberUtils.parseInt(orderModel.getTotal())){
                        loadMoreListView.onAllLoaded();
                    } else {
                        loadMoreListView.setIsAllLoaded(false);
                        loadMoreListView.onLoadMoreComplete();
                    }
                }else{
                    // updateOrderView still runs below, and when there are no orders it replaces
                    // this error with the empty view.
                    loadingLayout.showErrorLoadFail();
                }
                updateOrderView();
            }
        }, pageIndex * 15, 15);

    }

    /**
     * Creates the adapter when the first data arrives and only notifies it afterwards; with no
     * orders it builds a button that leads to the car list and places it in the no-data view.
     */
    private void updateOrderView(){
        if (orders != null && orders.size() > 0) {
            if (orderAdapter == null) {
                orderAdapter = new OrderListAdapter();
                loadMoreListView.setAdapter(orderAdapter);
            } else {
                orderAdapter.notifyDataSetChanged();
            }
        } else {
            TextView tv = new TextView(mContext);
            tv.setText("去选婚车");
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtils.dpToPixelSize(mContext, 200.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundResource(R.drawable.shape_car_goto_list);
            tv.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    jumpActivity(WeddingCarListActivity.class);
                }
            });
            // The adapter exists only if orders was non-empty before, so orders is not null here;
            // notifying it drops the old rows after a refresh that returned nothing.
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }
            loadingLayout.showNoDataView(R.drawable.icon_empty_car, "您还没有婚车订单", "可以去看看有哪些想要的婚车", tv);
        }
    }

    @Override
    public Object getPageName() {
        return "mMyOrderFragment";
    }

    @Override
    public void onDestroy() {
        // Mirrors the register call in createContentView, so the bus no longer holds this listener
        // once the fragment is destroyed.
        EventBus.getInstance("pay_status_change").unregister(payStatusListener);
        super.onDestroy();
    }

    /**
     * Reads the fragment's orders list directly; getItem and getItemId return placeholders, which
     * is why the click listener looks up orders by position.
     */
    class OrderListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final OrderItemHolder holder;
            View view = null;
            // A new row inflates its views and stores them in a holder set as its tag; a recycled
            // row reuses that holder.
            if (convertView == null) {
                holder = new OrderItemHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.wedding_car_order_item_layout, null);
                holder.orderDate = (TextView) view.findViewById(R.id.tv_wedding_car_order_date);
                holder.orderName = (TextView) view.findViewById(R.id.tv_wedding_car_order_name);
                holder.orderStatus = (TextView) view.findViewById(R.id.tv_wedding_car_order_status);
                holder.orderPrice = (TextView) view.findViewById(R.id.tv_wedding_car_order_price);
                holder.orderAmount = (TextView) view.findViewById(R.id.tv_wedding_car_order_amount);
                holder.payButton = (TextView) view.findViewById(R.id.tv_goto_pay);
                holder.carDetailContainer = (LinearLayout) view.findViewById(R.id.ll_wedding_car_detail);
                view.setTag(holder);
            } else {
                holder = (OrderItemHolder) convertView.getTag();
                view = convertView;
            }

            final WeddingCarOrderBean order = orders.get(position);

            holder.orderDate.setText(order.getOrderDate());
            holder.orderPrice.setText(order.getOrderPrice());
            holder.orderStatus.setText(order.getOrderStatus());
            // Status is compared with a fixed label; a matching paid status gets green text here
            // and a hidden pay button below, any other status red text and a visible button.
            if (order.getOrderStatus().equals("支付完结")) {
                holder.orderStatus.setTextColor(Color.parseColor("#22cc88"));
            } else {
                holder.orderStatus.setTextColor(Color.parseColor("#ff3366"));
            }

            // An empty meal id labels the row as a plain order total, otherwise as a package
            // price.
            if (TextUtils.isEmpty(order.getOrderMealId())) {
                holder.orderAmount.setText("合计:¥");
                holder.orderName.setText("婚车订单:");
            } else {
                holder.orderAmount.setText("套餐价:¥");
                holder.orderName.setText("婚车套餐:");
            }

            if (order.getOrderStatus().equals("支付完结")) {
                holder.payButton.setVisibility(View.GONE);
            } else {
                holder.payButton.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind, so on a recycled row it captures the current
            // row's order rather than an earlier one.
            holder.payButton.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Pay methods are always fetched fresh behind a progress dialog; a failure
                    // shows a toast.
                    CommonApi payMethodsApi = new CommonApi(new ApiRequest2.RequestConfig()
                            .setForceRefresh(true).setCallback(new ProgressDialogHelper(WeddingCarOrderFragment.this.mContext)));

                    payMethodsApi.loadPayMethods(new BusinessHandler(WeddingCarOrderFragment.this.mContext) {
                        @Override
                        public void onFailure(RequestError error) {
                            showToast("加载支付方式失败");
                        }

                        @Override
                        public void onSuccess(Object response) {
                            if (response instanceof OrderPayMethodsModel) {
                                Intent intent = new Intent(WeddingCarOrderFragment.this.mContext, PayActivity.class);
                                BasePayModel model = new PayCarArgumentModel();
                                model.setOrderFrom("ANDROID");
                                model.setTrade_no(order.getOrderId());
                                model.setDisplay_money(order.getOrderPrice());
                                model.setOrderAmount(order.getOrderPrice());
                                model.setCommon_name("示例婚车");
                                model.setPayBusiness(PayStrategy.OrderType.WEDDING_CAR);
                                // Adds up carNumber over the order's cars for the pay model's
                                // count, with a floor of 1; e.g. cars of 2 and 3 give 5, and no
                                // cars give 1.
                                int count = 0;
                                for (int i = 0; order.getOrderCarlist() != null && order.getOrderCarlist().size() > 0 && i < order.getOrderCarlist().size(); i++) {
                                    WeddingCarOrderBean.CarInfo carInfo = order.getOrderCarlist().get(i);
                                    count += NumberUtils.parseInt(carInfo.getCarNumber());
                                }
                                model.setCount((count <= 1 ? 1 : count) + "");
                                intent.putExtra("pay_model", model);
                                intent.putExtra("pay_methods_model", (OrderPayMethodsModel) response);
                                jumpActivity(intent);
                            }
                        }
                    }, order.getOrderPrice(), "-1");
                }
            });
            // A recycled row still holds the previous order's car views, so they are removed
            // before this order's cars are added.
            holder.carDetailContainer.removeAllViews();
            // A fresh view is inflated for each car on every bind; unlike the pay loop, this loop
            // requires a non-null car list.
            for (int i = 0; i < order.getOrderCarlist().size(); i++) {
                WeddingCarOrderBean.CarInfo carInfo = order.getOrderCarlist().get(i);
                CarItemHolder itemHolder = new CarItemHolder();
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_wedding_car_detail_layout, null);
                itemHolder.carImage = (DxlImageLayout) itemView.findViewById(R.id.iv_car_pic);
                itemHolder.carName = (TextView) itemView.findViewById(R.id.tv_car_name);
                itemHolder.carSeries = (TextView) itemView.findViewById(R.id.tv_car_series);
                itemHolder.carModelName = (TextView) itemView.findViewById(R.id.tv_car_model_name);
                itemHolder.carColor = (ImageView) itemView.findViewById(R.id.iv_car_color);
                itemHolder.carPrice = (TextView) itemView.findViewById(R.id.tv_car_price);
                itemHolder.carCount = (TextView) itemView.findViewById(R.id.tv_car_count);
                itemHolder.carCountCenter = (TextView) itemView.findViewById(R.id.tv_car_count_center);

                itemHolder.carModelName.setMaxLines(1);
                itemHolder.carModelName.setEllipsize(TextUtils.TruncateAt.END);

                itemHolder.carSeries.setText(carInfo.getCarSeries());
                itemHolder.carModelName.setText(carInfo.getCarModel());
                itemHolder.carImage.displayImage(carInfo.getCarImgUrl());
                itemHolder.carName.setText(carInfo.getCarName());
                // With a price, the row shows ¥price, plus "/" and the service time when one is
                // given, and the count beside it; without a price, the price is hidden and the
                // count moves to the centered view.
                if (!TextUtils.isEmpty(carInfo.getCarPrice())) {
                    itemHolder.carPrice.setVisibility(View.VISIBLE);
                    itemHolder.carPrice.setText("¥" + carInfo.getCarPrice() + (TextUtils.isEmpty(carInfo.getCarServiceTime()) ? "" : "/" + carInfo.getCarServiceTime()));
                    itemHolder.carCount.setVisibility(View.VISIBLE);
                    itemHolder.carCountCenter.setVisibility(View.GONE);
                    itemHolder.carCount.setText("x" + carInfo.getCarNumber());
                } else {
                    itemHolder.carPrice.setVisibility(View.GONE);
                    itemHolder.carCount.setVisibility(View.GONE);
                    itemHolder.carCountCenter.setVisibility(View.VISIBLE);
                    itemHolder.carCountCenter.setText("x" + carInfo.getCarNumber());
                }
                if (!TextUtils.isEmpty(carInfo.getCarColor())) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    try {
                        // White, written with or without "#", gets a grey 1px stroke so the swatch
                        // stays visible; a color that fails to parse falls into the catch, which
                        // draws the same white swatch.
                        if (carInfo.getCarColor().equals("ffffff") || carInfo.getCarColor().equals("#ffffff")) {
                            gradientDrawable.setColor(Color.parseColor("#ffffff"));
                            gradientDrawable.setStroke(1, Color.parseColor("#999999"));
                        } else {
                            gradientDrawable.setColor(Color.parseColor(carInfo.getCarColor()));
                        }
                    } catch (Exception ex) {
                        gradientDrawable.setColor(Color.parseColor("#ffffff"));
                        gradientDrawable.setStroke(1, Color.parseColor("#999999"));
                    }
                    gradientDrawable.setShape(GradientDrawable.OVAL);
                    itemHolder.carColor.setImageDrawable(gradientDrawable);
                }
                holder.carDetailContainer.addView(itemView);
            }
            return view;
        }
    }

    /**
     * Views of one order row, cached as that row's tag.
     */
    class OrderItemHolder {
        TextView orderDate;
        TextView orderName;
        TextView orderStatus;
        TextView orderPrice;
        TextView orderAmount;
        TextView payButton;
        LinearLayout carDetailContainer;
    }

    /**
     * Views of one car entry; a new holder is made for each car on every bind and is not stored.
     */
    class CarItemHolder {
        DxlImageLayout carImage;
        TextView carName;
        TextView carSeries;
        TextView carModelName;
        ImageView carColor;
        TextView carPrice;
        TextView carCount;
        TextView carCountCenter;
    }
}
