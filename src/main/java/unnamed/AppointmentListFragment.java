/*
 * Shows a paged list of appointment orders for one pay type, with pull-to-refresh and load-more;
 * the pay type comes from the fragment arguments. Every load goes through loadData. Its success
 * handler stores the response in orderModel and totalCount, then calls showOrders, which replaces
 * the list on page 0 and appends later pages. pageIndex is the shared cursor: the refresh listener
 * resets it and the load-more listener advances it before loading. Row taps and row buttons open a
 * payment list, a comment screen or the payment flow. The chosen appointment reaches the next
 * screen through static fields on other classes, set before the jump.
 */
package unnamed;

import unnamed.ApiRequest2.RequestConfig;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvara.android.R;
import com.torvara.android.model.profile.order.AppointmentModel;
import com.torvara.android.model.profile.order.AppointmentOrderModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.wedding.WeddingCommentActivity;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AppointmentListFragment extends BaseFragment2 {

    private DxlLoadMoreListView listView;
    private DxlLoadingLayout loadingLayout;
    private com.torvara.android.widget.swiperefresh.SwipeRefreshLayout swipeRefresh;
    private AppointmentAdapter adapter;
    /**
     * Latest page response; showOrders reads its appointment list, so it must be set before that
     * call.
     */
    private AppointmentOrderModel orderModel;

    /**
     * Stays "hotel" unless the "pay_type_key" argument is non-empty; it also selects the analytics
     * event and the review codes sent to the comment screen.
     */
    private String payType = "hotel";
    /**
     * Zero-based page, sent to the server as a string. Load-more raises it, refresh resets it, and
     * a failed later page lowers it again.
     */
    private int pageIndex;
    /**
     * Server total from the last response whose total was non-empty; compared with (page + 1) * 15
     * to decide whether more pages exist.
     */
    private int totalCount;

    /**
     * Rows shown by the adapter: page 0 replaces this list with the response list, and later pages
     * append to it.
     */
    private ArrayList<AppointmentModel> appointments;

    private DxlLoadMoreListView.OnLoadMoreListener loadMoreListener = new DxlLoadMoreListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // Advanced before loading so the request asks for the next page; onFailure undoes this
            // if the request fails.
            pageIndex++;
            loadData(payType, false);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Back to page 0 so showOrders rebuilds the list and adapter instead of appending.
            pageIndex = 0;
            loadData(payType, false);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes the accumulated list shown by the adapter.
            if (appointments != null && position < appointments.size()
                    && appointments.get(position) != null) {

                if ("hotel".equals(payType)) {
                    Analytics.onEventWithParams(activity, "我的",
                            "My_Reservation_HotelListItem", "我的_我的预约单_酒店ListItem", null);
                } else if ("wedding".equals(payType)) {
                    Analytics.onEventWithParams(activity, "我的",
                            "My_Reservation_SheYingListItem", "我的_我的预约单_婚纱ListItem", null);
                } else if ("ceremony".equals(payType)) {
                }

                // The ID goes through a static field and the fragment through
                // FragmentContainerActivity.pendingFragment, so both must be set before
                // jumpActivity starts the container.
                AppointmentOrderFragment.pendingType =
                        appointments.get(position).getAppointmentID();
                PayListFragment fragment = new PayListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("appointment_model",
                        appointments.get(position));
                fragment.setArguments(bundle);
                FragmentContainerActivity.pendingFragment = fragment;
                jumpActivity(FragmentContainerActivity.class);
            }
        }
    };

    private ViewClickListener clickListener = new ViewClickListener() {

        @Override
        public void onViewClick(final View view) {
            int id = view.getId();
            if (id == R.id.comment) {
                // getView tags each button with its row's model under the button's own id, so the
                // same key reads the model back here.
                AppointmentModel model = (AppointmentModel) view.getTag(view.getId());
                Intent intent = new Intent(activity, WeddingCommentActivity.class);
                intent.putExtra("entity_id", model.getBizID());
                intent.putExtra("bizname", model.getBizName());
                // Review and service codes depend on the pay type; any type other than these three
                // sends neither extra.
                if ("hotel".equals(payType)) {
                    intent.putExtra("review_type", "1");
                    intent.putExtra("service_type", "1");
                } else if ("wedding".equals(payType)) {
                    intent.putExtra("review_type", "2");
                    intent.putExtra("service_type", "5");
                } else if ("ceremony".equals(payType)) {
                    intent.putExtra("review_type", "3");
                    intent.putExtra("service_type", "7");
                }
                jumpActivity(intent);
            } else if (id == R.id.pay_money) {
                // pay process
                showProgress("");
                payForOrder((AppointmentModel) view.getTag(view.getId()));
            } else if (id == R.id.reading_order) {
                if ("hotel".equals(payType)) {
                    Analytics.onEventWithParams(activity, "我的",
                            "My_Reservation_HotelListItem", "我的_我的预约单_酒店ListItem", null);
                } else if ("wedding".equals(payType)) {
                    Analytics.onEventWithParams(activity, "我的",
                            "My_Reservation_SheYingListItem", "我的_我的预约单_婚纱ListItem", null);
                } else if ("ceremony".equals(payType)) {
                }

                // Same navigation as tapping the row, but the model comes from the button tag
                // rather than from a list position.
                AppointmentOrderFragment.pendingType =
                        ((AppointmentModel) view.getTag(view.getId())).getAppointmentID();

                PayListFragment fragment = new PayListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("appointment_model",
                        (AppointmentModel) view.getTag(view.getId()));
                fragment.setArguments(bundle);
                FragmentContainerActivity.pendingFragment = fragment;
                jumpActivity(FragmentContainerActivity.class);
            }
        }
    };

    private void payForOrder(AppointmentModel appointment) {
        // The helper is a singleton, so this replaces any callback set by an earlier payment. It
        // is registered before pay so the helper's events go to this fragment's activity, and the
        // progress shown before the call is dismissed on start or finish.
        OrderPayHelper.getInstance().setCallback(new OrderPayHelper.OrderCallback() {

            @Override
            public void onStart() {
                activity.dismissProgress();
            }

            @Override
            public void onFinish() {
                activity.dismissProgress();

            }

            @Override
            public void jumpActivity(Class c1) {
                activity.jumpActivity(c1);
            }

            @Override
            public void showToast(String str) {
                activity.showToast(str);
            }
        });

        // These setters change the model object held in the list, so the row keeps the pay type
        // and the empty price afterwards.
        appointment.setEntityType(payType);
        appointment.setAppointmentPrice("");
        OrderPayHelper.getInstance().pay(activity, appointment,
                appointment.getOrderID(), AppointmentOrderFragment.reservationType);
    }

    private void loadData(String payType, boolean isForce) {
        // Only the forced first load passes loadingLayout to the request config; refresh and
        // load-more build the config without a loading layout.
        CommonApi api = isForce ?
                new CommonApi(new RequestConfig()
                        .enableCache()
                        .addLoadingLayouts(loadingLayout)
                        .build()) :
                new CommonApi(new RequestConfig()
                        .enableCache()
                        .build());
        api.loadUserAppointments(new BusinessHandler(activity) {
            @Override
            public void onFailure(RequestError error) {
                // The refresh spinner is stopped on both failure and success. A failed later page
                // is rolled back and offered again from the list footer.
                swipeRefresh.setRefreshing(false);
                // Example: load-more raised pageIndex from 1 to 2 and the call failed, so it drops
                // back to 1 and the list footer reports the failure. A failed page 0 shows the
                // full-screen error instead.
                if (pageIndex > 0) {
                    pageIndex--;
                    listView.onLoadFail();
                } else {
                    loadingLayout.showErrorLoadFail();
                }
            }

            @Override
            public void onSuccess(Object object) {
                swipeRefresh.setRefreshing(false);
                loadingLayout.cancleProgress();

                // A response of any other type is treated as a failed load.
                if (object instanceof AppointmentOrderModel) {
                    orderModel = (AppointmentOrderModel) object;
                    // An empty total leaves totalCount at its previous value, which is 0 before
                    // any total arrives.
                    if (!TextUtils.isEmpty(orderModel.getTotal())) {
                        totalCount = NumberUtils.parseInt(orderModel.getTotal());
                    }

                    showOrders(pageIndex);
                } else {
                    loadingLayout.showErrorLoadFail();
                }
            }
        }, payType, pageIndex + "");
    }

    private void showOrders(int page) {
        // A missing model or missing list shows the error view and leaves the current rows
        // untouched.
        if (null == orderModel || null == orderModel.getAppointmentModels()) {
            loadingLayout.showErrorLoadFail();
            return;
        }

        // An empty page shows the empty view only when nothing is listed yet. With rows already
        // shown, it falls through: load-more is closed or reopened and zero rows are appended.
        if (orderModel.getAppointmentModels().size() <= 0) {
            if (appointments == null || appointments.size() <= 0) {
                loadingLayout.showNoDataView(R.drawable.icon_empty_yuyue,
                        "很抱歉", "目前还没有预约过商家");
                return;
            }
        }

        // 15 items per page
        int currentCount = (page + 1) * 15;
        // Example: with totalCount 40, page 1 gives 30 < 40, so load-more stays open; page 2 gives
        // 45 >= 40, so the list is marked fully loaded. A totalCount of 0 marks it fully loaded
        // after page 0.
        if (currentCount >= totalCount) {
            listView.onAllLoaded();
        } else {
            listView.setIsAllLoaded(false);
            listView.onLoadMoreComplete();
        }

        // Later pages append only when an adapter already exists. Otherwise the response list
        // itself becomes appointments, and a new adapter and item click listener are set, which is
        // how a refresh starts over.
        if (page > 0 && adapter != null) {
            appointments.addAll(orderModel.getAppointmentModels());
            adapter.notifyDataSetChanged();
        } else {
            appointments = orderModel.getAppointmentModels();
            adapter = new AppointmentAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    private void bindListeners() {
        listView.setOnLoadMoreListener(loadMoreListener);
        swipeRefresh.setOnRefreshListener(refreshListener);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.listview_appointment_layout, null);

        listView = (DxlLoadMoreListView) rootView.findViewById(R.id.container_list);
        loadingLayout = (DxlLoadingLayout) rootView.findViewById(R.id.loadingLayout);
        swipeRefresh = (com.torvara.android.widget.swiperefresh.SwipeRefreshLayout) rootView
                .findViewById(R.id.swipe_container);

        listView.setDividerHeight(0);

        listView.setSelector(R.color.main_bg);

        // getArguments() must be non-null here; only the pay_type_key entry is optional.
        if (!TextUtils.isEmpty(getArguments().getString("pay_type_key"))) {
            payType = getArguments().getString("pay_type_key");
        }

        bindListeners();

        // The first load is forced, so its request carries loadingLayout.
        loadData(payType, true);
        return rootView;
    }

    @Override
    public Object getPageName() {
        return "预约单列表";
    }

    /**
     * Reads appointments on every call, so replacing that list or appending to it, followed by
     * notifyDataSetChanged or a new adapter, is enough to update the rows.
     */
    class AppointmentAdapter extends BaseAdapter {

        public AppointmentAdapter() {
        }

        @Override
        public int getCount() {
            return appointments == null ? 0 : appointments.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the model; the click handlers read appointments or
            // the button tags directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            final AppointmentModel model = appointments.get(position);
            // Views are looked up once per inflated row and kept in a ViewHolder stored as the
            // row's plain tag. The buttons use id-keyed tags, so the two do not collide.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_appointment_order, null);
                viewHolder = new ViewHolder();
                viewHolder.dateView = (TextView) convertView.findViewById(R.id.appointment_date);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.appointment_img);
                viewHolder.stateView = (TextView) convertView.findViewById(R.id.appointment_state);
                viewHolder.bizNameView = (TextView) convertView
                        .findViewById(R.id.appointment_biz_name);
                TextView priceView = (TextView) convertView.findViewById(R.id.appointment_price);
                viewHolder.orderButton = (TextView) convertView.findViewById(R.id.reading_order);
                viewHolder.payButton = (TextView) convertView.findViewById(R.id.pay_money);
                viewHolder.containerView = convertView.findViewById(R.id.rl_appointment_order);
                viewHolder.commentButton = (TextView) convertView.findViewById(R.id.comment);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.dateView.setText(model.getAppointmentDate() + "    " + model.getCity());

            ImageLoader.getInstance().displayImage(model.getBizImg(), viewHolder.imageView);
            viewHolder.stateView.setText(model.getAppointmentState());
            viewHolder.bizNameView.setText(model.getBizName());

            viewHolder.orderButton.setText("查看支付单");
            viewHolder.orderButton.setVisibility(View.VISIBLE);
            // A recycled row rebinds its buttons to the current model, so a click reads the model
            // for the row's present position.
            viewHolder.orderButton.setTag(viewHolder.orderButton.getId(), model);
            viewHolder.orderButton.setOnClickListener(clickListener);

            viewHolder.payButton.setText("发起付款");
            // The pay button is hidden on every row.
            viewHolder.payButton.setVisibility(View.GONE);
            viewHolder.payButton.setTag(viewHolder.payButton.getId(), model);
            viewHolder.payButton.setOnClickListener(clickListener);

            viewHolder.commentButton.setText("评价获积分");
            viewHolder.commentButton.setTag(viewHolder.commentButton.getId(), model);
            viewHolder.commentButton.setOnClickListener(clickListener);

            return convertView;
        }

        class ViewHolder {
            TextView dateView;
            ImageView imageView;
            TextView stateView;
            TextView bizNameView;
            TextView orderButton;
            TextView payButton;
            TextView commentButton;
            View containerView;
        }
    }
}
