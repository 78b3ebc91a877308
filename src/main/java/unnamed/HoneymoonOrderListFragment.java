/*
 * Shows the honeymoon orders in a list that grows page by page. createContentView wires
 * pull-to-refresh and load-more to loadOrders. Each successful load merges a page into the shared
 * orders list and refreshes a single adapter that is created lazily. pageIndex counts the pages
 * loaded so far and sets where the next request starts, so a refresh resets it and a success
 * advances it. A row's pay button goes through repay to PayActivity, and any pay status posted on
 * the bus afterwards closes the hosting activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvara.android.R;
import com.torvara.android.model.ListDataModel;
import com.torvara.android.model.profile.order.HoneymoonPayModel;
import com.torvara.android.model.profile.order.OrderPayMethodsModel;
import com.torvara.android.model.profile.order.PayModel;
import com.torvara.android.view.pay.PayActivity;
import com.torvara.android.view.pay.PayStrategy;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The honeymoon tab of my orders (MyOrderListActivity's "蜜月游订单", where PayActivity sends the user
 * after a honeymoon payment): the user's honeymoon orders in pages of 15, with pull-to-refresh and
 * load-more; an unpaid order is paid again through PayActivity with its trade number
 * (HoneymoonPayStrategy's repay). The wedding car tab, WeddingCarOrderFragment, is its pattern.
 */
public class HoneymoonOrderListFragment extends BaseFragment2 {
    private com.torvara.android.widget.swiperefresh.SwipeRefreshLayout refreshLayout;
    private DxlLoadMoreListView loadMoreListView;
    private DxlLoadingLayout loadingLayout;
    /**
     * Created on the first non-empty page and then kept; later pages only notify it.
     */
    private OrderListAdapter orderAdapter;
    /**
     * Pages received since the last reset; the next request starts at pageIndex * 15, so after two
     * pages it asks from item 30.
     */
    private int pageIndex = 0;
    /**
     * The rows the adapter reads; cleared only when a first page arrives, so older rows stay
     * visible while a refresh is running.
     */
    private List<PayModel> orders = new ArrayList<>();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.wedding_car_order_list_layout, null);
        loadingLayout = (DxlLoadingLayout) view.findViewById(R.id.dll_loading_layout);
        refreshLayout = (com.torvara.android.widget.swiperefresh.SwipeRefreshLayout) view.findViewById(R.id.srl_container);
        loadMoreListView = (DxlLoadMoreListView) view.findViewById(R.id.lv_car_list);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Zeroing first makes the next success count as page 1, which clears the old rows
                // before the new ones are added.
                pageIndex = 0;
                // false leaves the loading layout out of the request; the pull spinner stands for
                // the progress instead.
                loadOrders(false);
            }
        });
        loadMoreListView.setOnLoadMoreListener(new DxlLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex is left as it is, so this asks for the page after the last one
                // received.
                loadOrders(false);
            }
        });
        // Registered here and unregistered in onDestroy; without that pairing the bus would keep a
        // reference to this fragment after it is destroyed.
        EventBus.getInstance("pay_status_change").register(payStatusListener);
        loadOrders(true);
        return view;
    }

    private ResultCallback3 payStatusListener = new ResultCallback3() {
        @Override
        public void onResult(Object result) {
            // Any PayStatus closes the hosting activity, whatever the status; other objects posted
            // on the bus are ignored.
            if (result instanceof PayStrategy.PayStatus) {
                finishActivity();
            }
        }
    };

    /**
     * Only the first load passes showLoading true, which hands loadingLayout to the request
     * config.
     */
    private void loadOrders(boolean showLoading) {
        DestinationRequest request = showLoading
                ? new DestinationRequest(new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).build())
                : new DestinationRequest();
        // The last two arguments are pageIndex * 15 and the page size 15, both read before this
        // page's increment.
        request.loadOrders(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError error) {
                // A failure does not advance pageIndex, so the next load-more asks for the same
                // page again; the error view replaces the list only when nothing is shown yet.
                refreshLayout.setRefreshing(false);
                loadMoreListView.onLoadMoreComplete();
                if (orders.isEmpty()) {
                    loadingLayout.showErrorLoadFail();
                }
            }

            @Override
            public void onSuccess(Object response) {
                refreshLayout.setRefreshing(false);
                // Any other answer type shows the error view, even over rows already loaded, and
                // leaves pageIndex unchanged.
                if (!(response instanceof ListDataModel)) {
                    loadingLayout.showErrorLoadFail();
                    return;
                }
                ListDataModel<PayModel> page = (ListDataModel<PayModel>) response;
                // The increment counts this page; reaching 1 means a first page, either at startup
                // or after a refresh, so the old rows are dropped.
                if (++pageIndex == 1) {
                    orders.clear();
                }
                orders.addAll(page.getData());
                // Ends load-more once the rows reach the server's total: with 32 orders, pages of
                // 15, 15 and 2 give 32 >= 32.
                if (orders.size() >= page.getTotal()) {
                    loadMoreListView.onAllLoaded();
                } else {
                    loadMoreListView.setIsAllLoaded(false);
                    loadMoreListView.onLoadMoreComplete();
                }
                // An empty first page keeps the adapter but still notifies it, so rows from an
                // earlier load do not linger behind the empty view.
                if (orders.isEmpty()) {
                    loadingLayout.showNoDataView(R.drawable.icon_empty_pay, "您还没有蜜月游订单", "");
                    if (orderAdapter != null) {
                        orderAdapter.notifyDataSetChanged();
                    }
                } else if (orderAdapter == null) {
                    orderAdapter = new OrderListAdapter();
                    loadMoreListView.setAdapter(orderAdapter);
                } else {
                    orderAdapter.notifyDataSetChanged();
                }
            }
        }, pageIndex * 15, 15);
    }

    /** Pays an unpaid order again: the pay methods for its amount, then PayActivity with its trade number. */
    private void repay(final PayModel order) {
        // Force-refreshes the pay methods for this order's amount, with "-1" as the second
        // argument, while a progress dialog covers the screen.
        new CommonApi(new ApiRequest2.RequestConfig().setForceRefresh(true).setCallback(new ProgressDialogHelper(mContext)))
                .loadPayMethods(new BusinessHandler(mContext) {
                    // Nothing opens on failure.
                    @Override
                    public void onFailure(RequestError error) {
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // Only a pay-methods model opens PayActivity. The trade number ties the
                        // payment to the existing order, and the order's money is used both as the
                        // shown amount and as the charged amount.
                        if (response instanceof OrderPayMethodsModel) {
                            HoneymoonPayModel model = new HoneymoonPayModel();
                            model.setOrderFrom("ANDROID");
                            model.setTrade_no(order.getPayOrder());
                            model.setDisplay_money(order.getPayMoney());
                            model.setOrderAmount(order.getPayMoney());
                            model.setCommon_name(order.getBizName());
                            model.setPayBusiness(PayStrategy.OrderType.HONEYMOON);
                            Intent intent = new Intent(mContext, PayActivity.class);
                            intent.putExtra("pay_model", model);
                            intent.putExtra("pay_methods_model", (OrderPayMethodsModel) response);
                            jumpActivity(intent);
                        }
                    }
                }, order.getPayMoney(), "-1");
    }

    @Override
    public Object getPageName() {
        return "mMyOrderFragment";
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in createContentView.
        EventBus.getInstance("pay_status_change").unregister(payStatusListener);
        super.onDestroy();
    }

    /**
     * Reads the fragment's orders list directly, so calling notifyDataSetChanged after each change
     * to that list is what keeps the rows in step.
     */
    class OrderListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused without a holder, so every view is looked up and every field is set
            // again on each bind.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.wedding_car_order_item_layout, null);
            final PayModel order = orders.get(position);
            ((TextView) view.findViewById(R.id.tv_wedding_car_order_date)).setText(order.getPayDate());
            ((TextView) view.findViewById(R.id.tv_wedding_car_order_name)).setText(order.getBizName());
            ((TextView) view.findViewById(R.id.tv_wedding_car_order_status)).setText(order.getPayState());
            ((TextView) view.findViewById(R.id.tv_wedding_car_order_amount)).setText("合计:¥");
            ((TextView) view.findViewById(R.id.tv_wedding_car_order_price)).setText(order.getPayMoney());
            View payButton = view.findViewById(R.id.tv_goto_pay);
            // The button shows only when the state text equals "待付款" exactly. The listener is
            // replaced on each bind, so a reused row pays its current order.
            payButton.setVisibility("待付款".equals(order.getPayState()) ? View.VISIBLE : View.GONE);
            payButton.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    repay(order);
                }
            });
            return view;
        }
    }
}
