/*
 * Shows one of three personal forum lists in a pull-to-refresh, load-more list, chosen by type
 * before the view is created. Types 0 and 2 fill topics through a TopicPlateAdapter, and type 1
 * fills replies through a MyReplyAdapter. onCreateView builds the adapter and title from type,
 * wires the listeners and starts loadData. Later loads come from scrolling to the end, from swipe
 * refresh or, for type 2 only, from a "favorite_refresh" event bus callback. Each load asks for
 * page in pages of 10, and on success replaces the list with the result's list before refreshView
 * updates the empty view, spinner and adapter.
 */
package com.torvara.android.view.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.MyFavoriteCacheBean;
import com.torvara.android.cachebean.MyReplyCacheBean;
import com.torvara.android.cachebean.MyThreadCacheBean;
import com.torvara.android.model.social.Reply;
import com.torvara.android.model.social.TopicPlate;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.swiperefresh.SwipeRefreshLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest2;
import unnamed.BaseFragment2;
import unnamed.EventBus;
import unnamed.ForumApi;
import unnamed.HotelDetailResult;
import unnamed.MyReplyAdapter;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.TopicPlateAdapter;

public class MyPostListFragment extends BaseFragment2 {


    private View view;
    private DxlLoadingLayout loadingLayout;
    private DxlLoadMoreListView listView;
    private SwipeRefreshLayout refreshLayout;
    private TextView titleView;

    /**
     * Selects both the list and the request, and is read in onCreateView, loadData, refreshView,
     * item clicks and onDestroy, so setType must run before the view is created.
     */
    private int type;
    // 0 我的话题，1 我的回复,2 我的关注

    private List<TopicPlate> topics = new ArrayList<TopicPlate>();
    private List<Reply> replies = new ArrayList<Reply>();
    /**
     * onCreateView replaces this for types 0, 1 and 2, and refreshView notifies whichever adapter
     * is current.
     */
    private BaseAdapter adapter = new MyReplyAdapter(getActivity(), replies, ImageLoader.getInstance(), null);

    /**
     * loadData sends the current value and then increments it, and a failed request decrements it
     * again, so if page 1 fails the next try asks for page 1 again.
     */
    private int page = 1;
    /**
     * Kept so the same instance can be unregistered from the favorite_refresh bus in onCreateView
     * and onDestroy.
     */
    private ResultCallback3 favoriteListener;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            Intent intent = new Intent(getActivity(), ThreadDetailActivity.class);

            // Positions index replies for type 1 and topics for types 0 and 2, matching the list
            // the adapter was built on.
            if (type == 1) {
                intent.putExtra("tid", replies.get(position).getTid());
                intent.putExtra("fid", replies.get(position).getFid());
            } else {
                intent.putExtra("tid", topics.get(position).getTid());
                intent.putExtra("fid", topics.get(position).getFid());
            }

            jumpActivity(intent);
        }


    };

    private void loadData() {

        try {

            ForumApi api = null;
            // Only the first page binds loadingLayout to the request, so the full loading view
            // shows on initial load and on refresh but not on load-more.
            if (page == 1) {
                api = new ForumApi(
                        new ApiRequest2.RequestConfig().addLoadingLayouts(
                                loadingLayout).build());
            } else {
                api = new ForumApi();
            }
            BusinessHandler handler = new BusinessHandler(this) {

                @Override
                public void onFailure(RequestError requestError) {
                    listView.onLoadFail();
                    // Undoes the increment made when the request was sent.
                    page--;
                }

                @Override
                public void onSuccess(Object object) {

                    listView.onLoadMoreComplete();
                    HotelDetailResult result = (HotelDetailResult) object;
                    // Each type casts the result to its own cache bean, and onAllLoaded stops
                    // further load-more once the bean reports the end. The list is cleared and
                    // refilled with the bean's whole list rather than appended to.
                    switch (type) {
                        case 0:
                            MyThreadCacheBean cacheBean= (MyThreadCacheBean) result;
                            List<TopicPlate> myThreads = cacheBean.getMyThreads();
                            if(cacheBean.isAllLoaded()){
                                listView.onAllLoaded();
                            }

                            topics.clear();
                            topics.addAll(myThreads);

                            break;
                        case 1:
                            MyReplyCacheBean myReplyCacheBean = (MyReplyCacheBean) result;
                            List<Reply> myReplies = myReplyCacheBean.getMyReplies();
                            if(myReplyCacheBean.isAllLoaded()){
                                listView.onAllLoaded();
                            }

                            replies.clear();
                            replies.addAll(myReplies);

                            break;
                        case 2:
                            MyFavoriteCacheBean myFavoriteResult = (MyFavoriteCacheBean) result;
                            List<TopicPlate> myFavorite = myFavoriteResult.getMyFavorite();
                            if(myFavoriteResult.isAllLoaded()){
                                listView.onAllLoaded();
                            }
                            topics.clear();
                            topics.addAll(myFavorite);
                            break;
                    }
                    refreshView();
                }
            };


            // The request uses page and then increments it: page 1 is sent and page becomes 2. A
            // type outside 0 to 2 sends nothing.
            switch (type) {
                case 0:

                    api.getMyThreads(handler, page++, 10);
                    break;
                case 1:

                    api.getMyReplies(handler, page++, 10);
                    break;
                case 2:

                    api.getFavorites(handler, page++, 10);
                    break;
            }

        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only printed.
            e.printStackTrace();
        }

    }

    // 刷新UI
    private void refreshView() {
        // The no-data view appears only when the list for the current type is empty, while the
        // spinner is stopped and the adapter notified in every case.
        if (type == 1) {

            if (replies.size() == 0) {
                loadingLayout.showNoDataView5("暂无内容");
            }

        } else {

            if (topics.size() == 0) {
                loadingLayout.showNoDataView5("暂无内容");
            }
        }

        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    // 绑定列表事件
    private void bindListeners() {

        listView.setOnItemClickListener(itemClickListener);
        listView.setOnLoadMoreListener(new DxlLoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        refreshLayout
                .setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh restarts from page 1 and clears the all-loaded flag so load-more
                        // works again on the reloaded list.
                        page = 1;
                        listView.setIsAllLoaded(false);
                        loadData();
                    }
                });
    }

    // 获取标题
    @Override
    public Object getPageName() {
        // Any type other than 0 or 1 gets the type 2 title.
        switch (type) {
            case 0:
                return "我的话题";
            case 1:
                return "我的回复";
            default:
                return "关注的话题";
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.my_reply_fragment, null);

        loadingLayout = (DxlLoadingLayout) view
                .findViewById(R.id.loadingLayout);

        listView = (DxlLoadMoreListView) view
                .findViewById(R.id.myThreadListView);

        refreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_container);


        titleView = (TextView) view.findViewById(R.id.title);

        // The adapter must wrap the same list that loadData fills for this type.
        switch (type) {
            case 0:

                adapter = new TopicPlateAdapter((BaseActivity) getActivity(), topics);
                titleView.setText("我的话题");
                break;
            case 1:

                adapter = new MyReplyAdapter(getActivity(), replies, ImageLoader.getInstance(),null);

                titleView.setText("我的回复");
                break;
            case 2:

                adapter = new TopicPlateAdapter((BaseActivity) getActivity(), topics);

                titleView.setText("关注的话题");

                // Drops a listener left from an earlier view creation, so the fragment stays
                // registered at most once.
                if (favoriteListener != null) {
                    EventBus.getInstance("favorite_refresh").unregister(favoriteListener);
                }
                favoriteListener = new ResultCallback3() {
                    @Override
                    public void onResult(Object result) {
                        // A favorite change reloads from page 1, the same as a swipe refresh.
                        page = 1;
                        listView.setIsAllLoaded(false);
                        loadData();
                    }
                };
                EventBus.getInstance("favorite_refresh").register(favoriteListener);
                break;
        }
        listView.setAdapter(adapter);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops the host activity's fragment back stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        bindListeners();

        loadData();

        return view;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only type 2 registers a listener, so only type 2 unregisters one.
        if(type == 2){
            EventBus.getInstance("favorite_refresh").unregister(favoriteListener);
        }
    }
}
