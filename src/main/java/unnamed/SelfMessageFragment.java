package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.cachebean.MsgSelfCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.message.MsgListModel;
import com.torvara.android.view.messageCenter.SelfMessageDetailActivity;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlRoundImageView;
import com.torvara.android.widget.swiperefresh.SwipeRefreshLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's own message threads, paged through NoticeRequest. Rows are read from the cache
 * bean tagged "55".
 */
public class SelfMessageFragment extends BaseFragment2 {


    public static String cancelTipKey = "TIP_CANCEL_SELF_MESSAGE_FRAGMENT";
    public static String jpushTipKey = "TIP_JPUSH_SELF_MESSAGE_FRAGMENT";

    private View rootView;
    private DxlLoadingLayout loadingLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DxlLoadMoreListView listView;

    private List<MsgListModel> messageList = new ArrayList<MsgListModel>();
    private MessageListAdapter adapter;
    private int pageIndex = 1;
    private MsgSelfCacheBean cacheBean;

    /**
     * Bus listener: the cancel key only redraws the rows and posts the notice update again. The
     * push key restarts at page 1 and reloads without the loading view.
     */
    ResultCallback3 messageListener = new ResultCallback3() {

        @Override
        public void onResult(Object obj) {
            if (obj.equals(cancelTipKey)) {
                adapter.notifyDataSetChanged();
                EventBus.getInstance("refresh_notification_point").post(NoticeFragment.NOTICE_UPDATE_ACTION);
            } else if (obj.equals(jpushTipKey)) {
                pageIndex = 1;
                loadMessages(false);
            }
        }
    };

    @Override
    public void onDestroy() {
        EventBus.getInstance("refresh_notification_point").unregister(messageListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        EventBus.getInstance("refresh_notification_point").register(messageListener);
        super.onResume();
    }

    private void initListeners() {

        swipeRefreshLayout.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshMessages(true, false);
            }
        });

        listView.setOnLoadMoreListener(new DxlLoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadMessages(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                MsgListModel msgModel = (MsgListModel) adapter.getItem(position);
                openMessageDetail(msgModel, position);
            }
        });
    }

    /**
     * Both unread counters are cleared on the model first, so the row shows no badge the next time
     * the list is drawn.
     */
    private void openMessageDetail(MsgListModel msgModel, int position) {

        msgModel.setToNewCount(0);
        msgModel.setFromNewCount(0);
        Intent intent = new Intent(getActivity(), SelfMessageDetailActivity.class);
        intent.putExtra("MsgListModel", msgModel);
        intent.putExtra("id", msgModel.getId());
        intent.putExtra("toUid", msgModel.getToUser().getId());
        intent.putExtra("position", position);
        jumpActivity(intent);
    }

    private void onBackClick(View v) {
        finishActivity();
    }

    /**
     * firstLoad only decides whether loadingLayout shows progress during the request.
     */
    private void loadMessages(boolean firstLoad) {
        NoticeRequest sRequest;
        if (firstLoad) {
            sRequest = new NoticeRequest(new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).build());
        } else {
            sRequest = new NoticeRequest();
        }
        // The offset is the number of rows already held for pages after the first, and 0 for page
        // 1; the page size is 10. Example: loading page 3 with 20 rows held sends offset 20.
        sRequest.request(new BusinessHandler(this) {

            @Override
            public void onFailure(RequestError error) {
                listView.onLoadFail();
                swipeRefreshLayout.setRefreshing(false);
                if (messageList.size() == 0) {
                    loadingLayout.loadFail();
                }
            }

            @Override
            public void onSuccess(Object result) {

                if (cacheBean.getMsgModelList() != null && cacheBean.getMsgModelList().size() > 0) {
                    loadingLayout.cancleProgress();
                    swipeRefreshLayout.setRefreshing(false);
                    listView.onLoadMoreComplete();
                    // Once the reported page count is reached, the list stops asking for more.
                    // Otherwise pageIndex moves on so the next load fetches the following page.
                    if (cacheBean.getMsgListPageCount() <= pageIndex) {
                        listView.onAllLoaded();
                    } else {
                        pageIndex++;
                    }
                    // The adapter reads messageList through the field, so the cache bean's list
                    // must be assigned before the notify.
                    messageList = cacheBean.getMsgModelList();
                    adapter.notifyDataSetChanged();
                    EventBus.getInstance("refresh_notification_point").post(NoticeFragment.NOTICE_UPDATE_ACTION);

                } else {
                    // A null or empty result shows the no-data view on any page, not only on the
                    // first.
                    loadingLayout.showNoDataView8("暂无消息");
                }
            }

        }, pageIndex != 1 ? messageList.size() : 0, 10, pageIndex);
    }

    /**
     * force goes back to page 1, clears the all-loaded flag and scrolls to the top over 100 ms
     * before loading.
     */
    private void refreshMessages(boolean force, boolean isFirstLoad) {
        if (force) {
            pageIndex = 1;
            listView.setIsAllLoaded(false);
            listView.smoothScrollToPositionFromTop(0, 0, 100);
        }
        loadMessages(isFirstLoad);
    }


    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.self_message_list_layout, null);
        loadingLayout = (DxlLoadingLayout) rootView.findViewById(R.id.self_loading_layout);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(R.id.self_swipe_container);
        listView = (DxlLoadMoreListView) rootView
                .findViewById(R.id.self_list_iew);
        // messageList starts as the cache bean's list, so the first draw shows cached rows before
        // the request returns.
        cacheBean = (MsgSelfCacheBean) ViewCacheManager.getCacheFromTag("55");
        this.messageList = cacheBean.getMsgModelList();
        adapter = new MessageListAdapter();
        listView.setAdapter(adapter);
        initListeners();
        loadMessages(true);

        rootView.findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackClick(v);
                    }
                });

        return rootView;
    }

    private class MessageListAdapter extends BaseAdapter {
        /**
         * Avatars show sns_def_avatar while loading, for an empty URI and on failure. RGB_565 uses
         * 2 bytes per pixel instead of the 4 of ARGB_8888.
         */
        private DisplayImageOptions displayOptions =  new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.sns_def_avatar)
                .showImageForEmptyUri(R.drawable.sns_def_avatar)
                .showImageOnFail(R.drawable.sns_def_avatar)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();


        private ImageLoader imageLoader = ImageLoader.getInstance();


        public MessageListAdapter() {

        }

        @Override
        public int getCount() {
            return messageList.size();
        }

        @Override
        public Object getItem(int position) {
            return messageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;

            final MsgListModel msgModel = messageList.get(position);
            if (view == null) {
                view = activity.getLayoutInflater().inflate(
                        R.layout.msg_center_self_item_layout, parent, false);
                holder = new ViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.tv_title);
                holder.contentView = (TextView) view
                        .findViewById(R.id.tv_content);
                holder.timeView = (TextView) view.findViewById(R.id.tv_time);
                holder.tipNoView = (TextView) view.findViewById(R.id.tv_tip_no);
                holder.headerView = (DxlRoundImageView) view
                        .findViewById(R.id.iv_header);

                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.titleView.setText(msgModel.getFromUser().getName());
            // The badge appears only for a non-zero from-count. A zero count hides it, so a
            // recycled row never keeps an old number.
            if (msgModel.getFromNewCount() != 0) {
                holder.tipNoView.setVisibility(View.VISIBLE);
                holder.tipNoView.setText("" + msgModel.getFromNewCount());
            } else {
                holder.tipNoView.setVisibility(View.GONE);
            }

            holder.timeView.setText(DateFormatter.formatTime(msgModel.getUpdateTime()));

            // A null or empty latest content falls back to the first content. Both are rendered as
            // HTML.
            if (!"".equals(msgModel.getLatestContent()) && msgModel.getLatestContent() != null) {
                holder.contentView.setText(Html.fromHtml(msgModel
                        .getLatestContent()));
            } else {
                holder.contentView.setText(Html.fromHtml(msgModel
                        .getFirstContent()));
            }

            imageLoader.displayImage(msgModel.getFromUser().getAvatar(),
                    holder.headerView, displayOptions);
            return view;
        }

        class ViewHolder {
            TextView titleView, contentView, timeView, tipNoView;
            DxlRoundImageView headerView;
        }
    }


    @Override
    public Object getPageName() {
        return "SelfMessageFragment";
    }

}
