package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.cachebean.MsgNoticeCacheBean;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.message.NoticeModel;
import com.torvara.android.view.messageCenter.NotificationDetailActivity;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.swiperefresh.SwipeRefreshLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice list backed by the cache bean under tag "54". It reloads on pull-to-refresh, load-more
 * and push events, and posts NOTICE_UPDATE_ACTION to keep the notice badge in step.
 */
public class NotificationListFragment extends BaseFragment2 {

    public static String PUSH_TIP_ACTION = "TIP_JPUSH_NOTIFICATION_LIST_FRAGMENT";
    public static String REFRESH_ACTION = "NOTIFICATION_LIST_REFRESH";

    private View rootView;
    private DxlLoadingLayout loadingLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DxlLoadMoreListView listView;
    private MsgNoticeCacheBean cacheBean;
    private NoticeAdapter adapter;
    private List<NoticeModel> notices = new ArrayList();

    /**
     * obj must be non-null. A push event reloads from the start without the loading overlay.
     * REFRESH_ACTION only redraws the current list.
     */
    ResultCallback3 pushListener = new ResultCallback3() {
        @Override
        public void onResult(Object obj) {
            if (obj.equals(PUSH_TIP_ACTION)) {
                Logger5.debug("notice", "接收到通知推送");
                loadNotices(true, false);
            } else if (obj.equals(REFRESH_ACTION)) {
                adapter.notifyDataSetChanged();
                EventBus.getInstance("refresh_notification_point").post(NoticeFragment.NOTICE_UPDATE_ACTION);
            }
        }
    };

    private class NoticeAdapter extends BaseAdapter {

        /**
         * The list argument is ignored and the adapter reads the fragment's notices field.
         * Reassigning notices before notifyDataSetChanged is therefore enough to show new data.
         */
        public NoticeAdapter(List<NoticeModel> list) {
        }

        @Override
        public int getCount() {
            return notices.size();
        }

        @Override
        public Object getItem(int position) {
            return notices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NoticeModel notice = notices.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = hostActivity.getLayoutInflater().inflate(R.layout.msg_center_notice_item_layout, parent, false);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (1 == notice.getIsRead()) {
                holder.titleView.setText(TextFormatUtils.spaceCjkBoundaries(Html.fromHtml(notice.getTitle()).toString()));
            } else {
                // unread notices get a "new" icon in front of the title
                SpannableString spannableString = new SpannableString(" "
                        + TextFormatUtils.spaceCjkBoundaries(Html.fromHtml(notice.getTitle()).toString()));
                Drawable drawable = hostActivity.getResources().getDrawable(R.drawable.tip_new);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // The leading space is a placeholder that the icon replaces over index 0 to 1.
                spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.titleView.setText(spannableString);
            }
            holder.timeView.setText(Html.fromHtml(notice.getAgoTime()));
            String content = Html.fromHtml(notice.getContent()).toString();
            holder.contentView.setText(TextFormatUtils.spaceCjkBoundaries(content));

            return convertView;
        }

        class ViewHolder {
            TextView contentView;
            TextView timeView;
            TextView titleView;
        }
    }

    private void bindListeners() {
        this.swipeRefreshLayout.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNotices(true, false);
            }
        });
        this.listView.setOnLoadMoreListener(new DxlLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNotices(false, false);
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NotificationDetailActivity.class);
                // Only the list position is sent to the detail screen.
                intent.putExtra("position", position);
                jumpActivity(intent);
            }
        });
    }

    private void onBackClick(View view) {
        finishActivity();
    }

    /**
     * A refresh clears the all-loaded state, scrolls to the top and requests from offset 0.
     * Load-more requests from the current item count. Pages hold 10 items. isWithLoading shows
     * progress in loadingLayout.
     */
    private void loadNotices(boolean isRefresh, boolean isWithLoading) {
        if (isRefresh) {
            this.listView.setIsAllLoaded(false);
            this.listView.smoothScrollToPositionFromTop(0, 0, 100);
        }
        NoticeRequest request = isWithLoading ? new NoticeRequest(new ApiRequest2.RequestConfig().addLoadingLayouts(this.loadingLayout).build())
                : new NoticeRequest();
        request.fetchNotices(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object obj) {
                // An empty result shows the no-data view and returns before the refresh and
                // load-more indicators are stopped.
                if (cacheBean.getNoticeList() == null || cacheBean.getNoticeList().size() <= 0) {
                    loadingLayout.showNoDataView(R.drawable.icon_empty_notification, "很抱歉", "暂无通知内容");
                    return;
                }
                Logger5.info("--msg---" + obj);
                loadingLayout.cancleProgress();
                swipeRefreshLayout.setRefreshing(false);
                listView.onLoadMoreComplete();
                // The value from getNoticePageCount is compared with the number of items held.
                // Once the list reaches it, load-more stops.
                if (cacheBean.getNoticePageCount() <= cacheBean.getNoticeList().size()) {
                    listView.onAllLoaded();
                }
                // notices now points at the cache bean's own list.
                notices = cacheBean.getNoticeList();
                adapter.notifyDataSetChanged();
                EventBus.getInstance("refresh_notification_point").post(NoticeFragment.NOTICE_UPDATE_ACTION);
            }

            @Override
            public void onFailure(RequestError requestError) {
                // Expects the cache under tag "51" to hold a user; the log line reads its id.
                Logger5.info("success--msg--error"
                        + ((UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51")).getUser().getId());
                listView.onLoadFail();
                swipeRefreshLayout.setRefreshing(false);
                if (notices.size() == 0) {
                    loadingLayout.loadFail();
                }
            }
        }, isRefresh ? 0 : this.notices.size(), 10, 1, isRefresh);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.notification_list_layout, null);
        this.loadingLayout = (DxlLoadingLayout) this.rootView.findViewById(R.id.notification_loading_layout);
        this.swipeRefreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.notification_swipe_container);
        this.listView = (DxlLoadMoreListView) this.rootView.findViewById(R.id.notification_list_iew);
        this.cacheBean = (MsgNoticeCacheBean) ViewCacheManager.getCacheFromTag("54");
        // Cached notices are shown at once, before the first request returns.
        this.notices = this.cacheBean.getNoticeList();
        this.adapter = new NoticeAdapter(this.notices);
        this.listView.setAdapter(this.adapter);
        bindListeners();
        loadNotices(true, true);
        this.rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationListFragment.this.onBackClick(v);
            }
        });
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance("refresh_notification_point").unregister(this.pushListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        EventBus.getInstance("refresh_notification_point").register(this.pushListener);
        super.onResume();
    }

    @Override
    public Object getPageName() {
        return "NotificationListFragment";
    }
}
