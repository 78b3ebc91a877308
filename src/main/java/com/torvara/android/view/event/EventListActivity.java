/*
 * Lists the gift events for the current city and marks the ones the user has not opened yet.
 * initView takes the shared ActivityTicketCacheBean under tag "32", starts loadList and reads the
 * still-new ids for the city from LocalDbHelper. Pull-to-refresh calls loadList again. Each
 * successful load replaces eventList with the cache's list, saves every returned id for the city
 * with status "1", posts on the "new_activity_message" bus and redraws. Tapping a row clears its
 * new mark in the row, the database and newActivityIds, then opens EventDetailActivity with that
 * event's id.
 */
package com.torvara.android.view.event;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.ActivityTicketCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.event.EventDetail;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.swiperefresh.SwipeRefreshLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import unnamed.AppEnvironment;
import unnamed.RequestError;
import unnamed.DateUtils;
import unnamed.EventController;
import unnamed.LocalDbHelper;
import unnamed.EventBus;
import unnamed.ApiRequest2.RequestConfig;

public class EventListActivity extends BaseActivity {

    private DxlLoadingLayout loadingLayout;

    private ListView listView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * EventAdapter reads this field on every call, so after a reload, assigning a new list and
     * calling notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<EventDetail> eventList = new ArrayList<EventDetail>();
    private EventAdapter adapter;
    private ActivityTicketCacheBean ticketCache;
    /**
     * Ids still marked new for the current city. getView uses it to show the new icon, and the
     * click listener removes each opened id.
     */
    private ArrayList<String> newActivityIds;

    /**
     * Style FORMAT_YYYY_M_D is passed to DateUtils unchanged, unlike the styles used on the detail screens.
     */
    private String formatDate(String date) {
        return DateUtils.formatDate(DateUtils.parseTimestamp(date), DateUtils.FORMAT_YYYY_M_D);
    }

    /**
     * Pull-to-refresh reuses the normal load path, so a refresh has the same side effects as the
     * first load: database writes and a bus post.
     */
    private void refreshList() {
        loadList();
    }

    private void loadList() {
        // The shared cache bean is cleaned before each request; the success callback then reads
        // the list back out of it.
        ticketCache.clean("");
        RequestConfig requestConfig = new RequestConfig()
                .addLoadingLayouts(loadingLayout).build();
        EventController controller = new EventController(requestConfig);

        // Read once per load and captured by the callback, so the ids are saved under the city
        // that was current when the request started.
        final String cityShortName = AppEnvironment.getCurrentCity()
                .getShortName();

        controller.loadActivities(new BusinessHandler(this) {

            @Override
            public void onSuccess(Object result) {
                // The refresh spinner is stopped on both success and failure, otherwise a failed
                // pull would keep it spinning.
                swipeRefresh.setRefreshing(false);
                // Replaces the field. The adapter therefore shows the new list, and the click
                // listener indexes into it by row position.
                eventList = ticketCache.getActivityDetailList();

                // 保存新活动信息到数据库
                for (EventDetail ed : eventList) {
                    LocalDbHelper.getInstance().saveCityActivity(cityShortName, ed.getId(), "1");
                }

                // 发送新活动消息
                EventBus.getInstance("new_activity_message").post(null);

                // 显示活动列表
                showList(eventList);
            }

            @Override
            public void onFailure(RequestError error) {
                swipeRefresh.setRefreshing(false);
            }
        }, cityShortName);
    }

    /**
     * The parameter shadows the field, but the only caller passes the field itself.
     */
    private void showList(ArrayList<EventDetail> eventList) {
        if (eventList.size() > 0) {
            // The adapter is created once, on the first non-empty load; later loads only notify
            // it.
            if (listView.getAdapter() == null) {
                adapter = new EventAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            listView.setVisibility(View.VISIBLE);
        } else {
            // An empty result shows the no-data message and hides the list instead of showing an
            // empty list.
            loadingLayout.showNoDataView2("又一大波礼券正在来袭！\n 敬请期待！");
            listView.setVisibility(View.GONE);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // Hides the new icon on the tapped row at once, without waiting for a redraw.
            Object tag = view.getTag();
            if (tag instanceof EventAdapter.ViewHolder) {
                ((EventAdapter.ViewHolder) tag).newIconView.setVisibility(View.GONE);
            }

            // 已查看某个活动后, 更新查看本条活动的状态
            LocalDbHelper.getInstance().resetActivityStatus(eventList.get(position).getId());

            // 如果数据库中已无新活动，则发送新活动消息
            if (LocalDbHelper.getInstance().getActivityIds(AppEnvironment.getCurrentCity().getShortName()).size() == 0) {
                // The bus message is posted only once no unopened ids remain for the city in the
                // database.
                EventBus.getInstance("new_activity_message").post(null);
            }

            // 更新本页面新活动列表
            newActivityIds.remove(eventList.get(position).getId());

            Intent intent = new Intent(EventListActivity.this,
                    EventDetailActivity.class);
            // EventDetailActivity reads this "id" extra as its eventId.
            intent.putExtra("id", eventList.get(position).getId());
            startActivity(intent);
        }

    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activities_list_layout);
        listView = (ListView) findViewById(R.id.listview);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
        listView.setOnItemClickListener(itemClickListener);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh
                .setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        refreshList();
                    }
                });

        // Taken before loadList, because loadList calls clean on it immediately and the success
        // callback reads the list from it.
        ticketCache = (ActivityTicketCacheBean) ViewCacheManager
                .getCacheFromTag("32");
        loadingLayout.showProgress();
        loadList();

        newActivityIds = LocalDbHelper.getInstance().getActivityIds(AppEnvironment.getCurrentCity().getShortName());
    }

    /**
     * A view-holder adapter over the activity's eventList field.
     */
    class EventAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return eventList.size();
        }

        @Override
        public Object getItem(int position) {
            return eventList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder viewHolder = null;

            // Holder views are looked up only when a row is first inflated; recycled rows reuse
            // the holder stored in the view's tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(EventListActivity.this).inflate(
                        R.layout.activities_item, null);
                viewHolder.titleView = (TextView) view.findViewById(R.id.title);
                viewHolder.remarkView = (TextView) view
                        .findViewById(R.id.remark);
                viewHolder.timeView = (TextView) view.findViewById(R.id.time);
                viewHolder.newIconView = (TextView) view.findViewById(R.id.new_icon);
                viewHolder.imageView = (ImageView) view
                        .findViewById(R.id.imageView_activities);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            EventDetail event = eventList.get(position);
            viewHolder.titleView.setText(event.getTitle());
            viewHolder.remarkView.setText(event.getRemark());
            // The label is grey and the two dates share one orange span, giving "label
            // start-to-end".
            String datePattern = "<font color=\"#666666\">有效期：</font>"
                    + "<font color=\"#ff7700\">%s至%s</font>";
            String date = String.format(datePattern, formatDate(event.getStartDate()), formatDate(event.getEndDate()));
            viewHolder.timeView.setText(Html.fromHtml(date));
            ImageLoader.getInstance().displayImage(event.getImageUrl(),
                    viewHolder.imageView, options);


            // The icon is set on both paths because recycled rows may still show it from a
            // previous event.
            if (newActivityIds.contains(event.getId()))
                viewHolder.newIconView.setVisibility(View.VISIBLE);
            else
                viewHolder.newIconView.setVisibility(View.GONE);

            return view;
        }

        class ViewHolder {
            ImageView imageView;
            TextView titleView;
            TextView remarkView;
            TextView timeView;
            TextView newIconView;
        }
    }

    @Override
    public String initAnalyticsScreenName() {
        return "活动列表";
    }
}
