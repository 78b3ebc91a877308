/*
 * Lists the user's gift tickets and reloads them from the server each time the screen resumes or
 * is pulled down. loadTickets empties the shown list and sends the ticket request. On success,
 * refreshList copies the list out of the shared cache bean into the tickets field, which the
 * adapter reads on every call. An empty result swaps the list for an error view whose button leads
 * to the event list. Tapping a row opens the ticket detail page by id.
 */
package com.torvara.android.view.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.ActivityTicketCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.profile.TicketDetail;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import unnamed.ApiRequest2;
import unnamed.DateUtils;
import unnamed.LoginHelper;
import unnamed.RequestError;
import unnamed.TicketListRequest;

/**
 * 我的礼券列表页面
 */
public class TicketsListActivity extends BaseActivity {

    private ListView ticketListView;
    private com.torvara.android.widget.swiperefresh.SwipeRefreshLayout swipeContainer;
    private DxlLoadingLayout loadingLayout;
    private View errorView; // 空view

    /**
     * Replaced, not mutated, on each load and refresh. The adapter always reads this field, so a
     * reassignment followed by notifyDataSetChanged is what updates the list on screen.
     */
    private ArrayList<TicketDetail> tickets; // 礼券列表
    /**
     * Cache bean looked up by tag in initView; refreshList takes the ticket list from here rather
     * than from the request's result argument.
     */
    private ActivityTicketCacheBean cache;
    /**
     * Null until the first non-empty refresh, which creates it and sets it on the list view; later
     * refreshes only notify it.
     */
    private TicketAdapter adapter;

    // 下拉刷新监听
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            loadTickets();
        }
    };

    /**
     * Starts from an empty list and notifies any existing adapter, so old rows disappear while the
     * request runs. Both callbacks stop the pull-to-refresh spinner, so a load started by a pull
     * does not leave it spinning. Only success redraws the list, so after a failure the list stays
     * empty.
     */
    private void loadTickets() {
        tickets = new ArrayList<>();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The request is set up with the loading layout and with caching, and is made for the
        // logged-in user's id.
        new TicketListRequest(new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).enableCache()
                .build()).requestTicketList(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                swipeContainer.setRefreshing(false);
                refreshList();
            }

            @Override
            public void onFailure(RequestError error) {
                swipeContainer.setRefreshing(false);
            }
        }, null, LoginHelper.getUserId());
    }

    /*
     * 刷新礼券列表
     */
    private void refreshList() {
        // Expects the cache bean to hand back a non-null list once the request has succeeded.
        tickets = cache.getTicketList();
        if (tickets.isEmpty()) {
            // The listener is attached on every empty refresh, and setting it again replaces the
            // previous one. Its button opens the event list and closes this screen.
            errorView.findViewById(R.id.error_button).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    jumpActivity(EventListActivity.class);
                    finishActivity();
                }
            });
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = (new TicketAdapter());
                ticketListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    // 列表item点击监听
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(TicketsListActivity.this, TicketDetailActivity.class);
            // The list has no header rows, so the click position indexes tickets directly.
            intent.putExtra("ticket_id", tickets.get(position).getId());
            startActivity(intent);
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.my_tickets_layout);
        this.ticketListView = (ListView) findViewById(R.id.my_tickets_listview);
        this.loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
        this.errorView = findViewById(R.id.error_no_ticket);
        this.cache = (ActivityTicketCacheBean) ViewCacheManager.getCacheFromTag("32");
        ticketListView.setOnItemClickListener(itemClickListener);

        swipeContainer = (com.torvara.android.widget.swiperefresh.SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeContainer.setOnRefreshListener(refreshListener);
        // Progress is shown here, before onResume triggers the first loadTickets.
        loadingLayout.showProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a ticket's detail page fetches the list
        // again.
        loadTickets();
    }

    private class TicketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tickets.size();
        }

        @Override
        public Object getItem(int position) {
            return tickets.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions; no stable ids are used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row and its ViewHolder when one is passed in, so the four
            // findViewById lookups happen only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(TicketsListActivity.this).inflate(R.layout.my_tickets_item,
                        null);
                holder.nameView = (TextView) convertView.findViewById(R.id.ticket_name);
                holder.remarkView = (TextView) convertView.findViewById(R.id.ticket_remark);
                holder.endTimeView = (TextView) convertView.findViewById(R.id.ticket_end_time);
                holder.stateView = (TextView) convertView.findViewById(R.id.ticket_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TicketDetail ticket = tickets.get(position);
            holder.nameView.setText(ticket.getTitle());
            holder.remarkView.setText(ticket.getRemark());
            // The end date goes through parseTimestamp and then formatDate with the year-month-day
            // pattern, and is shown after the expiry label.
            String sTime = DateUtils.formatDate(DateUtils.parseTimestamp(ticket.getTicketEndDate()), DateUtils.FORMAT_YYYY_MM_DD);
            holder.endTimeView.setText("到期时间：" + sTime);

            // Visibility is reset on every bind because a recycled row may still be GONE from an
            // earlier ticket with code type "3" and status "2".
            holder.stateView.setVisibility(View.VISIBLE);
            if ("3".equals(ticket.getCodeType()) && "2".equals(ticket.getStatus())) {
                // 此类礼券不显示状态
                holder.stateView.setVisibility(View.GONE);
            }
            // Status "3" gets the used label and icon; any other status, including null, gets the
            // unused ones. The text is set even when the state view was hidden above.
            if ("3".equals(ticket.getStatus())) {
                // 已使用
                holder.stateView.setText("已使用");
                holder.stateView.setBackgroundResource(R.drawable.icon_used);
            } else {
                // 未使用
                holder.stateView.setText("未使用");
                holder.stateView.setBackgroundResource(R.drawable.icon_unuse);
            }
            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            TextView remarkView;
            TextView stateView;
            TextView endTimeView;
        }
    }

    @Override
    public String initAnalyticsScreenName() {
        // Screen name reported for analytics.
        return "礼券列表";
    }
}
