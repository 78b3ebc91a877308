/*
 * Shows a paged list of payment records, either for one appointment (when the arguments carry an
 * "appointment_model") or for all of the user's payments, filtered by a status tab. Each load goes
 * through loadPayList and requestPayList to CommonApi. Both callbacks re-enable canLoadMore, and a
 * successful OrderPayModel goes to showPayList, which rebuilds the order-info header and then
 * replaces or extends payModels. canLoadMore works as a single in-flight flag shared by refresh,
 * load-more and tab switching, and pageIndex advances only after a non-empty page is shown. Paying
 * goes through the OrderPayHelper singleton, cancelling goes through a confirmation dialog, and a
 * pay-cancel event on the "pay_status_change" bus reloads page 0.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvara.android.R;
import com.torvara.android.cachebean.CommResponeBean;
import com.torvara.android.model.profile.order.AppointmentModel;
import com.torvara.android.model.profile.order.OrderPayModel;
import com.torvara.android.model.profile.order.PayModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.pay.PayStrategy;
import com.torvara.android.view.wedding.WeddingCommentActivity;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.viewflow.TitleIndicator;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class PayListFragment extends BaseFragment2 {

    private DxlTitleView titleView;
    private DxlLoadingLayout loadingLayout;
    private DxlLoadMoreListView listView;
    private PayListAdapter payAdapter;
    private com.torvara.android.widget.swiperefresh.SwipeRefreshLayout refreshLayout;
    /**
     * Backing list for PayListAdapter. After the first page it is the response's own list object,
     * and later pages are appended into it with addAll.
     */
    private ArrayList<PayModel> payModels;
    private TitleIndicator tabIndicator;
    private View headerView;
    private View gotoPayView;
    private View appointmentOrderView;
    /**
     * Comes from the arguments in appointment mode; in the general list it is a blank new
     * AppointmentModel.
     */
    private AppointmentModel appointmentModel;
    private OrderPayModel orderPayModel;
    /**
     * Number of pages shown so far. It is sent as the page parameter, so the next request asks for
     * a zero-based page equal to this count.
     */
    private int pageIndex;

    /**
     * Comma-separated status codes sent with each request. It stays empty in appointment mode,
     * which also makes a cancelled row get relabelled instead of removed.
     */
    private String payStatusFilter = "";
    /**
     * Empty in the general list, which makes buildOrderInfoView return an empty header.
     */
    private String bizId = "";
    private int totalCount;
    /**
     * True while no list request is pending. Load-more, refresh and tab selection clear it, and
     * both request callbacks set it back.
     */
    private boolean canLoadMore = true;
    private boolean fromAppointment = false;

    /**
     * Listens on the "pay_status_change" bus. Only PAY_CANCEL reloads page 0 with the current
     * filter, and it bypasses the canLoadMore guard.
     */
    private ResultCallback3 payStatusListener = new ResultCallback3() {
        @Override
        public void onResult(Object event) {
            if (event != null && event instanceof PayStrategy.PayStatus) {
                if (event == PayStrategy.PayStatus.PAY_CANCEL) {
                    pageIndex = 0;
                    loadPayList(false, payStatusFilter);
                }
            }

        }
    };

    private DxlLoadMoreListView.OnLoadMoreListener loadMoreListener = new DxlLoadMoreListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            if (!canLoadMore) {
                return;
            }
            // Cleared before the request so that repeated load-more triggers while scrolling
            // cannot request the same page twice.
            canLoadMore = false;
            loadPayList(false, payStatusFilter);
        }
    };
    /**
     * The right button is hidden in onCreateContentView; when it is shown, it starts a payment
     * behind a progress indicator that the OrderPayHelper callbacks dismiss.
     */
    DxlTitleView.TitleClickListener titleClickListener = new DxlTitleView.TitleClickListener() {

        @Override
        public boolean handleBack() {
            finishActivity();
            return false;
        }

        @Override
        public void onRightButton1Click() {
            showProgress("");
            startPayment();
        }

        @Override
        public void onRightButton2Click() {
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // pageIndex is reset only after the guard, so a refresh dropped during a load leaves
            // the pending response on its own page.
            if (!canLoadMore) {
                return;
            }
            canLoadMore = false;
            pageIndex = 0;
            loadPayList(false, payStatusFilter);
        }
    };

    /**
     * Maps the tab index to a status filter, e.g. index 1 sends "TRADE_SUCCESS,PAY_FINISHED". An
     * index outside 0..4 keeps the previous filter, and the reload uses the full loading layout.
     */
    private TitleIndicator.TabListener tabSelectListener = new TitleIndicator.TabListener() {
        @Override
        public void onTabSelected(int index) {
            // While a request is pending, the tap is ignored completely, including the tab
            // highlight update.
            if (!canLoadMore)
                return;
            canLoadMore = false;
            pageIndex = 0;
            tabIndicator.setTabsDisplay(activity, index);
            switch (index) {
                case 0:
                    payStatusFilter = "WAIT_PAY";
                    break;
                case 1:
                    payStatusFilter = "TRADE_SUCCESS,PAY_FINISHED";
                    break;
                case 2:
                    payStatusFilter = "TRADE_FINISHED";
                    break;
                case 3:
                    payStatusFilter = "TRADE_CLOSED";
                    break;
                case 4:
                    payStatusFilter = "REFUNDING,REFUND_SUCCESS,REFUND_FAIL";
                    break;
                default:
                    break;
            }
            loadPayList(true, payStatusFilter);
        }
    };

    /**
     * Builds the header rows for order number, city and name. Hotel orders also get deposit-gated
     * price rows and an account-available row. The header is discarded for an empty LinearLayout
     * when reservationType, the order number or bizId is empty.
     */
    private View buildOrderInfoView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setPadding(0, DeviceUtils.dpToPixelSize(activity, 6.0f), 0, DeviceUtils.dpToPixelSize(activity, 15.0f));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.white);

        // One LayoutParams instance is shared by every row: an 11dp top margin and a 27dp left
        // indent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DeviceUtils.dpToPixelSize(activity, 11.0f);
        params.leftMargin = DeviceUtils.dpToPixelSize(activity, 27.0f);

        String orderNumber = "订单编号：" + orderPayModel.getOrderNumber();
        layout.addView(createInfoText(orderNumber, new int[][]{{0, orderNumber.length(), R.style.text_12_000000}}), params);
        String orderCity = "城市：" + orderPayModel.getOrderCity();
        layout.addView(createInfoText(orderCity, new int[][]{{0, orderCity.length(), R.style.text_12_000000}}), params);
        String orderName = "姓名：" + orderPayModel.getOrderName();
        layout.addView(createInfoText(orderName, new int[][]{{0, orderName.length(), R.style.text_12_000000}}), params);
        // The hotel section applies when either the appointment's entity type contains "hotel" or
        // the shared reservationType equals "hotel".
        if (appointmentModel.getEntityType().contains("hotel") || AppointmentOrderFragment.reservationType.equals("hotel")) {
            // Price, desk, total, deposit and balance rows appear only when the deposit is
            // non-empty and is not exactly the string "0".
            if (!TextUtils.isEmpty(orderPayModel.getDeposit()) && !"0".equals(orderPayModel.getDeposit())) {
                // The zero checks are exact string comparisons: "0.00" for the unit price and "0"
                // for desks.
                if (!TextUtils.isEmpty(orderPayModel.getOne_price()) && !"0.00".equals(orderPayModel.getOne_price())) {
                    String onePrice = "婚宴单价：" + orderPayModel.getOne_price() + "元";
                    layout.addView(createInfoText(onePrice, new int[][]{{0, onePrice.length(), R.style.text_12_000000}}), params);
                }
                if (!TextUtils.isEmpty(orderPayModel.getDesks()) && !"0".equals(orderPayModel.getDesks())) {
                    String desks = "桌数：" + orderPayModel.getDesks() + "桌";
                    layout.addView(createInfoText(desks, new int[][]{{0, desks.length(), R.style.text_12_000000}}), params);
                }
                if (!TextUtils.isEmpty(orderPayModel.getReserv_desks())) {
                    String reserveDesks = "备桌：" + orderPayModel.getReserv_desks() + "桌";
                    layout.addView(createInfoText(reserveDesks, new int[][]{{0, reserveDesks.length(), R.style.text_12_000000}}), params);
                }
                String totalMoney = "婚宴总价：" + orderPayModel.getTotalMoney() + "元";
                layout.addView(createInfoText(totalMoney, new int[][]{{0, totalMoney.length(), R.style.text_12_000000}}), params);
                String deposit = "已收定金：" + orderPayModel.getDeposit() + "元";
                layout.addView(createInfoText(deposit, new int[][]{{0, deposit.length(), R.style.text_12_000000}}), params);
                // The balance is computed with doubles. For example, total "30000" minus deposit
                // "5000" gives 25000.0, which is shown as "25000.0元" and only when it is positive.
                double toPayMoney = NumberUtils.parseDouble(orderPayModel.getTotalMoney()) - NumberUtils.parseDouble(orderPayModel.getDeposit());
                if (toPayMoney > 0) {
                    String toPayStr = "待付尾款: " + toPayMoney + "元";
                    layout.addView(createInfoText(toPayStr, new int[][]{{0, toPayStr.length(), R.style.text_12_000000}}), params);
                }
            }

            // Shown for any hotel order that has an account-available value, even when there is no
            // deposit.
            if (!TextUtils.isEmpty(orderPayModel.getAccountAvailable())) {
                String accountAvailableStr = "幸福额度可支付款：" + orderPayModel.getAccountAvailable();
                layout.addView(createInfoText(accountAvailableStr, new int[][]{{0, accountAvailableStr.length(), R.style.text_12_000000}}), params);
            }
        }
        return TextUtils.isEmpty(AppointmentOrderFragment.reservationType) || TextUtils.isEmpty(orderPayModel.getOrderNumber()) || TextUtils.isEmpty(bizId) ? new LinearLayout(activity) : layout;
    }

    private View createInfoText(String str, int[][] id) {
        TextView textView = new TextView(activity);
        textView.setText(buildSpannableText(str, id));
        return textView;
    }

    /**
     * Installs a fresh callback on the shared OrderPayHelper each time, replacing any earlier one.
     * Both onStart and onFinish dismiss the progress the caller showed, and the payment uses the
     * appointment's order ID and the current shared reservationType.
     */
    private void startPayment() {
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
            public void jumpActivity(Class cls) {
                // In appointment mode, this adds the order serial to the arguments of whatever
                // FragmentContainerActivity.pendingFragment holds at jump time, so that fragment
                // must already have arguments.
                if (fromAppointment) {
                    FragmentContainerActivity.pendingFragment.getArguments().putString("order_serno", appointmentModel.getId());
                }
                activity.jumpActivity(cls);
            }

            @Override
            public void showToast(String msg) {
                activity.showToast(msg);
            }
        });
        OrderPayHelper.getInstance().pay(activity, appointmentModel, appointmentModel.getOrderID(), AppointmentOrderFragment.reservationType);
    }

    /**
     * Each row of id is {start, end, style resource}, applied as a TextAppearanceSpan over [start,
     * end). For example, the money text styles only its "实际支付：" prefix (5 chars) and leaves the
     * amount in the default style.
     */
    private SpannableString buildSpannableText(String str, int[][] id) {
        SpannableString spn = new SpannableString(str);
        for (int i = 0; i < id.length; i++) {
            spn.setSpan(new TextAppearanceSpan(activity, id[i][2]), id[i][0],
                    id[i][1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spn;
    }

    /**
     * With isLoadingLayout set, loadingLayout is attached to the request so it shows progress. The
     * page parameter is pageIndex as a string, and bizId narrows the result to one business.
     */
    private void requestPayList(String reservationType, String pengdingType, boolean isLoadingLayout, String status) {
        CommonApi api;
        if (isLoadingLayout) {
            api = new CommonApi(new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).build());
        } else {
            api = new CommonApi(new ApiRequest2.RequestConfig().build());
        }

        api.loadPaymentRecords(new BusinessHandler(activity) {
            @Override
            public void onFailure(RequestError error) {
                // Shows the error view even if earlier pages are already on screen.
                canLoadMore = true;
                refreshLayout.setRefreshing(false);
                loadingLayout.showErrorLoadFail();
            }

            @Override
            public void onSuccess(Object obj) {
                canLoadMore = true;
                refreshLayout.setRefreshing(false);
                loadingLayout.cancleProgress();
                // Any response that is not an OrderPayModel is handled like a failure.
                if (obj instanceof OrderPayModel) {
                    orderPayModel = (OrderPayModel) obj;
                    totalCount = NumberUtils.parseInt(orderPayModel.getTotal());
                    showPayList();
                } else {
                    loadingLayout.showErrorLoadFail();
                }
            }
        }, reservationType, pengdingType, "" + pageIndex, status, bizId);
    }

    /**
     * Reads reservationType and pendingType from AppointmentOrderFragment's static fields at call
     * time, so any value written there by a pay click or by onCreateContentView applies to later
     * loads.
     */
    private void loadPayList(boolean isLoadingLayout, String status) {
        requestPayList(AppointmentOrderFragment.reservationType, AppointmentOrderFragment.pendingType, isLoadingLayout, status);
    }

    /**
     * If the model or its list is null, the error view is shown. Otherwise the header is rebuilt,
     * and the page either replaces the adapter data (first page) or is appended; the all-loaded
     * state then follows from totalCount.
     */
    private void showPayList() {
        if (orderPayModel != null && orderPayModel.getPayModels() != null) {
            // An empty first page, or an empty page while nothing is shown, shows the no-data view
            // and leaves the list, header and paging untouched.
            if (orderPayModel.getPayModels().size() <= 0 && (pageIndex <= 0 || payModels == null || payModels.size() <= 0)) {
                loadingLayout.showNoDataView(R.drawable.icon_empty_pay, "目前没有支付单", "赶快去逛逛吧");
            } else {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position 0 is the order info header
                        if (position <= 0 || position > payModels.size()) return;
                        Analytics.sendEvent(activity, "我的", "My_Reservation_ViewPayment_Detail", "我的预约单_查看支付单_查看支付");
                        // The row index is shifted by one for the header. The row's pay order is
                        // stored in AppointmentOrderFragment's shared cache before the detail
                        // screen opens.
                        AppointmentOrderFragment.setCachedType(payModels.get(position - 1).getPayOrder());
                        PayDetailFragment payDetailFragment = new PayDetailFragment();
                        Bundle b = new Bundle();
                        if (appointmentModel != null && !TextUtils.isEmpty(appointmentModel.getBizID())) {
                            b.putString("biz_id", appointmentModel.getBizID());
                        }
                        payDetailFragment.setArguments(b);
                        // The detail fragment is handed to FragmentContainerActivity through its
                        // static pendingFragment.
                        FragmentContainerActivity.pendingFragment = payDetailFragment;
                        jumpActivity(FragmentContainerActivity.class);
                    }
                });

                // The header is rebuilt on every page so it reflects the latest OrderPayModel; the
                // old one is removed first so headers don't stack.
                if (headerView != null) {
                    listView.removeHeaderView(headerView);
                }
                headerView = buildOrderInfoView();
                listView.addHeaderView(headerView);

                // pageIndex is incremented before the branch, so the first page yields 1 and
                // replaces the data. With totalCount 32, the checks give 15<32 and 30<32 (more to
                // load), then 45>=32 (all loaded).
                pageIndex++;
                if (pageIndex <= 1 || payAdapter == null) {
                    payModels = orderPayModel.getPayModels();
                    payAdapter = new PayListAdapter();
                    listView.setAdapter(payAdapter);
                } else {
                    payModels.addAll(orderPayModel.getPayModels());
                    payAdapter.notifyDataSetChanged();
                }
                // pages hold 15 entries
                if (pageIndex * 15 >= totalCount || payModels.size() >= totalCount) {
                    listView.onAllLoaded();
                } else {
                    listView.setIsAllLoaded(false);
                }
            }
            // The appointment order view is shown in appointment mode even when the no-data view
            // was chosen.
            if (fromAppointment) {
                appointmentOrderView.setVisibility(View.VISIBLE);
            }
        } else {
            loadingLayout.showErrorLoadFail();
        }
    }

    /**
     * Cached row views. useBackDefaultText keeps the layout's original label so a recycled row can
     * restore it after showing a custom cash flag.
     */
    static
    class PayItemHolder {
        ImageView bizImageView;
        TextView bizNameView;
        TextView payStateView;
        TextView payMoneyView;
        TextView useBackView;
        CharSequence useBackDefaultText;
        TextView detailButton;
        TextView cancelButton;
        View dividerLine;
    }

    /**
     * Reads the fragment's payModels directly, so replacing or mutating that list and calling
     * notifyDataSetChanged updates the rows.
     */
    class PayListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return payModels != null ? payModels.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The ListView's header wrapping excludes the header, so position indexes payModels
            // directly.
            final PayModel payModel = payModels.get(position);

            final PayItemHolder itemHolder;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_pay_detail, null);
                itemHolder = new PayItemHolder();
                itemHolder.payMoneyView = (TextView) convertView.findViewById(R.id.pay_money);
                itemHolder.payStateView = (TextView) convertView.findViewById(R.id.pay_state);
                itemHolder.detailButton = (TextView) convertView.findViewById(R.id.pay_detail);
                itemHolder.cancelButton = (TextView) convertView.findViewById(R.id.cancel_order);
                itemHolder.dividerLine = convertView.findViewById(R.id.divider_line2);
                itemHolder.bizImageView = (ImageView) convertView.findViewById(R.id.biz_img);
                itemHolder.bizNameView = (TextView) convertView.findViewById(R.id.biz_name);
                itemHolder.useBackView = (TextView) convertView.findViewById(R.id.use_back);
                itemHolder.useBackDefaultText = itemHolder.useBackView.getText();
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (PayItemHolder) convertView.getTag();
            }

            String moneyString = "实际支付：￥" + payModel.getPayMoney();
            itemHolder.payMoneyView.setText(buildSpannableText(moneyString, new int[][]{{0, "实际支付：".length(), R.style.text_12_666666}}));
            // The state labels are rewritten in the model itself, so the change persists across
            // rebinds; for example, "交易关闭" becomes "已取消", the same label a successful cancel
            // writes.
            if ("交易关闭".equals(payModel.getPayState())) {
                payModel.setPayState("已取消");
            }
            if ("付款成功".equals(payModel.getPayState())) {
                payModel.setPayState("交易中");
            }

            if ("交易结束".equals(payModel.getPayState())) {
                payModel.setPayState("交易成功");
            }

            itemHolder.payStateView.setText(payModel.getPayState());
            itemHolder.bizNameView.setText(payModel.getBizName());
            // A cash flag of "1" restores the layout's default text, any other non-empty flag is
            // shown verbatim, and an empty flag hides the view.
            if (!TextUtils.isEmpty(payModel.getCash_flag()) && "1".equals(payModel.getCash_flag())) {
                itemHolder.useBackView.setVisibility(View.VISIBLE);
                itemHolder.useBackView.setText(itemHolder.useBackDefaultText);
            } else if (!TextUtils.isEmpty(payModel.getCash_flag())) {
                itemHolder.useBackView.setVisibility(View.VISIBLE);
                itemHolder.useBackView.setText(payModel.getCash_flag());
            } else {
                itemHolder.useBackView.setVisibility(View.GONE);
            }

            DisplayImageOptions option = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.image_load_l)
                    .showImageForEmptyUri(R.drawable.image_load_l)
                    .showImageOnFail(R.drawable.image_load_l)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(payModel.getBizImg(), itemHolder.bizImageView, option);
            // Only "待付款" rows show the pay and cancel buttons; the other rows hide them explicitly
            // so recycled views don't keep them.
            if ("待付款".equals(payModel.getPayState())) {
                itemHolder.detailButton.setVisibility(View.VISIBLE);
                itemHolder.cancelButton.setVisibility(View.VISIBLE);
                itemHolder.dividerLine.setVisibility(View.VISIBLE);

                itemHolder.detailButton.setOnClickListener(new ViewClickListener() {

                    @Override
                    public void onViewClick(View v) {
                        Analytics.sendEvent(activity, "我的", "My_Reservation_ViewPayment_Detail", "我的预约单_查看支付单_去支付");
                        // Overwrites the shared reservationType with the item's service type, or
                        // with empty, which later loads and startPayment then read.
                        if (!TextUtils.isEmpty(payModel.getService_type())) {
                            AppointmentOrderFragment.reservationType = payModel.getService_type();
                        } else {
                            AppointmentOrderFragment.reservationType = "";
                        }

                        AppointmentOrderFragment.setCachedType(payModel.getPayOrder());
                        PayDetailFragment payDetailFragment = new PayDetailFragment();
                        Bundle b = new Bundle();
                        if (appointmentModel != null && !TextUtils.isEmpty(appointmentModel.getBizID())) {
                            b.putString("biz_id", appointmentModel.getBizID());
                        }
                        if (fromAppointment) {
                            b.putString("order_serno", appointmentModel.getId());
                        }
                        payDetailFragment.setArguments(b);
                        FragmentContainerActivity.pendingFragment = payDetailFragment;
                        jumpActivity(FragmentContainerActivity.class);
                    }
                });
                itemHolder.cancelButton.setOnClickListener(new ViewClickListener() {

                    @Override
                    public void onViewClick(View v) {
                        Analytics.sendEvent(activity, "我的", "My_Reservation_ViewPayment_Detail", "我的预约单_查看支付单_取消订单");
                        AppointmentOrderFragment.setCachedType(payModel.getPayOrder());
                        // The position is captured at bind time and indexes payModels when the
                        // cancel succeeds.
                        showCancelDialog(position);
                    }
                });
            } else {
                itemHolder.detailButton.setVisibility(View.GONE);
                itemHolder.cancelButton.setVisibility(View.GONE);
                itemHolder.dividerLine.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * On confirm, calls cancelPayOrder with the pay order cached by the cancel button. When the
     * code is "1", the row is relabelled "已取消" if there is no status filter, or removed if a
     * filter is set, and the server message is toasted. Any other response type only dismisses the
     * progress.
     */
    private void showCancelDialog(final int position) {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage("是否取消该订单？")
                .setPositiveButton("确定取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress("");
                        CommonApi api = new CommonApi();
                        api.cancelPayOrder(new BusinessHandler(activity) {

                            @Override
                            public void onSuccess(Object obj) {
                                PayListFragment.this.dismissProgress();
                                if (obj instanceof CommResponeBean.SimpleResponeModel) {
                                    CommResponeBean.SimpleResponeModel model = (CommResponeBean.SimpleResponeModel) obj;
                                    if ("1".equals(model.getCode())) {
                                        if (TextUtils.isEmpty(payStatusFilter)) {
                                            payModels.get(position).setPayState("已取消");
                                        } else {
                                            payModels.remove(position);
                                        }
                                        payAdapter.notifyDataSetChanged();
                                        PayListFragment.this.showToast(model.getMsg());
                                    } else {
                                        PayListFragment.this.showToast(model.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(RequestError error) {
                                PayListFragment.this.dismissProgress();
                            }
                        }, AppointmentOrderFragment.getCachedType());
                    }
                })
                .setNegativeButton("不，先放着", null).create();
        dialog.show();

        // AlertDialog buttons are available only after show(), so the bold styling must come after
        // it.
        Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Binds the views and listeners, then chooses appointment mode or general mode from the
     * "appointment_model" argument. It then registers the pay-status listener and starts the first
     * load with the loading layout.
     */
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_my_pay_list, null);
        titleView = (DxlTitleView) rootView.findViewById(R.id.title_view);
        tabIndicator = (TitleIndicator) rootView.findViewById(R.id.title_layout);
        listView = (DxlLoadMoreListView) rootView.findViewById(R.id.order_list);
        refreshLayout = (com.torvara.android.widget.swiperefresh.SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        loadingLayout = (DxlLoadingLayout) rootView.findViewById(R.id.loadingLayout);
        gotoPayView = rootView.findViewById(R.id.tv_goto_pay);
        appointmentOrderView = rootView.findViewById(R.id.rl_appointment_order);

        refreshLayout.setOnRefreshListener(refreshListener);

        titleView.setOnTitleClickListener(titleClickListener);

        titleView.showRightButton(false);


        listView.setOnLoadMoreListener(loadMoreListener);
        listView.setDividerHeight(0);
        listView.setSelector(R.color.main_bg);

        View footerView = View.inflate(getContext(), R.layout.recycleview_footer, null);
        listView.addFooterView(footerView);

        if (getArguments() != null && getArguments().getSerializable("appointment_model") != null) {
            appointmentModel = (AppointmentModel) getArguments().getSerializable("appointment_model");
            String biznameStr = appointmentModel.getBizName();
            bizId = appointmentModel.getBizID();
            if (biznameStr.length() > 11) {
                biznameStr = biznameStr.substring(0, 11) + "...";
            }
            tabIndicator.setVisibility(View.GONE);
            titleView.setTitle("订单详情");
            if ("定金已付".equals(appointmentModel.getAppointmentState())
                    && (appointmentModel.getEntityType().equals("wedding") ||
                    appointmentModel.getEntityType().equals("lvpai"))) {
                gotoPayView.setVisibility(View.GONE);
            } else {
                gotoPayView.setVisibility(View.GONE);
                gotoPayView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showProgress("");
                        startPayment();
                    }
                });
            }
            rootView.findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentGoReview = new Intent(activity, WeddingCommentActivity.class);
                    intentGoReview.putExtra("entity_id", appointmentModel.getBizID());
                    intentGoReview.putExtra("bizname", appointmentModel.getBizName());
                    // The checks run in order, so an entity type containing "hotel" maps to
                    // review/service type 1/1, then "wedding" to 2/5 and "ceremony" to 3/7; any
                    // other type sends neither extra.
                    if (appointmentModel.getEntityType().contains("hotel")) {
                        intentGoReview.putExtra("review_type", "1");
                        intentGoReview.putExtra("service_type", "1");
                    } else if (appointmentModel.getEntityType().contains("wedding")) {
                        intentGoReview.putExtra("review_type", "2");
                        intentGoReview.putExtra("service_type", "5");
                    } else if (appointmentModel.getEntityType().contains("ceremony")) {
                        intentGoReview.putExtra("review_type", "3");
                        intentGoReview.putExtra("service_type", "7");
                    }
                    jumpActivity(intentGoReview);
                }
            });
            fromAppointment = true;
        } else {
            // General mode clears the shared pendingType and starts with "WAIT_PAY", the filter of
            // tab 0.
            AppointmentOrderFragment.pendingType = "";
            appointmentModel = new AppointmentModel();
            bizId = "";
            payStatusFilter = "WAIT_PAY";
            titleView.setTitle("我的支付单");
            tabIndicator.setVisibility(View.VISIBLE);
            String[] tabTitles = new String[]{"待付款", "已支付", "交易成功", "已取消", "退款"};
            tabIndicator.setmItemTxtSize(14);
            ArrayList<Integer> colorArrayList = new ArrayList<Integer>();
            colorArrayList.add(Color.parseColor("#FF003F"));
            colorArrayList.add(Color.parseColor("#4A4A4A"));
            tabIndicator.setmSelectTvColor(colorArrayList);

            tabIndicator.setItemTitleValue(activity, tabTitles);
            tabIndicator.setOnTopIndicatorListener(tabSelectListener);
        }

        // Registered before the first load and unregistered in onDestroy.
        EventBus.getInstance("pay_status_change").register(payStatusListener);
        loadPayList(true, payStatusFilter);
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance("pay_status_change").unregister(payStatusListener);
        super.onDestroy();
    }

    @Override
    public Object getPageName() {
        return "订单支付列表";
    }

}
