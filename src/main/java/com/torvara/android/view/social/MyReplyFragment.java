/*
 * Lists the user's replies, or the user's posts when tabType is 1, in a pull-to-refresh, load-more
 * list backed by one replies list and a MyReplyAdapter. onCreateView wires refresh, item click and
 * load-more to loadData and makes the first call. Each load requests page with pageSize. On
 * success it reads the whole list from a view cache entry chosen by tabType, replaces replies with
 * it, resets a stored prompt count and requests a fresh prompt. page advances only after a
 * success.
 */
package com.torvara.android.view.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torvara.android.R;
import com.torvara.android.cachebean.MyPostCacheBean;
import com.torvara.android.cachebean.MyReplyCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.social.Reply;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.swiperefresh.SwipeRefreshLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest2;
import unnamed.BaseFragment2;
import unnamed.ForumApi;
import unnamed.MyReplyAdapter;
import unnamed.PreferenceStore;
import unnamed.RequestError;

public class MyReplyFragment extends BaseFragment2 {

    private DxlLoadingLayout loadingLayout;
    private SwipeRefreshLayout refreshLayout;
    private DxlLoadMoreListView listView;

    private MyReplyAdapter adapter;

    private List<Reply> replies = new ArrayList<Reply>();

    private int page = 1;

    /**
     * Read on every loadData, where it picks both the request and the cache entry read on success.
     */
    private int tabType = 0;//0我的回复，1我的发布列表
    private MyReplyTabActivity.OnReplyClickListener tabListener;
    /**
     * When set and enabled, row taps are ignored.
     */
    private MyReplyTabActivity.ReplyEnabledChecker clickInterceptor;
    private int pageSize = 10;

    @Override
    public Object getPageName() {
        return "我的回复页";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View resultView = inflater.inflate(R.layout.sns_my_reply_list_fragment, null);

        loadingLayout = (DxlLoadingLayout) resultView.findViewById(R.id.loadingLayout);
        refreshLayout = (SwipeRefreshLayout) resultView
                .findViewById(R.id.swipe);

        listView = (DxlLoadMoreListView) resultView.findViewById(R.id.lv_my_replies);
        refreshLayout
                .setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh restarts from page 1 and clears the all-loaded flag so load-more
                        // is possible again.
                        page = 1;
                        listView.setIsAllLoaded(false);
                        loadData();
                    }
                });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Taps do nothing while the interceptor reports enabled.
                if (clickInterceptor != null && clickInterceptor.isEnabled()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ThreadDetailActivity.class);
                intent.putExtra("tid", replies.get(position).getTid());
                intent.putExtra("fid", replies.get(position).getFid());
                jumpActivity(intent);
            }
        });

        listView.setOnLoadMoreListener(new DxlLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        // tabListener is passed to the adapter here, so calling setTabListener after the view is
        // created does not reach the adapter.
        adapter = new MyReplyAdapter(getActivity(), replies, ImageLoader.getInstance(),tabListener);
        listView.setAdapter(adapter);

        loadData();

        return resultView;
    }


    public void loadData() {

        ForumApi forumApi = null;
        // The loading layout is attached only while the list is empty, which covers the first load
        // and any load after an empty result.
        if (replies.size() == 0) {
            forumApi = new ForumApi(
                    new ApiRequest2.RequestConfig()
                            .addLoadingLayouts(loadingLayout)
                            .build());
        } else {
            forumApi = new ForumApi();
        }
        BusinessHandler handler = new BusinessHandler(handlerOwner) {

            @Override
            public void onFailure(RequestError requestError) {
                // Failure stops the spinners and shows the full fail view only when there is
                // nothing to show. page stays unchanged, so the next try repeats the same page.
                loadingLayout.cancleProgress();

                listView.onLoadFail();
                refreshLayout.setRefreshing(false);

                if (replies.size() == 0) {
                    loadingLayout.loadFail();
                }
            }

            @Override
            public void onSuccess(Object object) {
                loadingLayout.cancleProgress();

                listView.onLoadMoreComplete();
                // The list is taken from the view cache by tag rather than from the callback
                // argument, and then replaces replies entirely.
                List<Reply> resultList = new ArrayList<Reply>();
                if (tabType == 1) {
                    MyPostCacheBean cacheBean =(MyPostCacheBean)ViewCacheManager.getCacheFromTag("77");
                    resultList.addAll(cacheBean.getMyPosts());
                    if (cacheBean.isAllLoaded()) {
                        listView.onAllLoaded();
                    }
                    // Resets the stored post count to 0 and requests a new post prompt with no
                    // handler, and the else branch does the same for the quote count.
                    PreferenceStore.getInstance().putInt("postNum",0);
                    new ForumApi().getPostPrompt(null);

                } else {
                    MyReplyCacheBean cacheBean =(MyReplyCacheBean)ViewCacheManager.getCacheFromTag("74");
                    resultList.addAll(cacheBean.getMyReplies());
                    if (cacheBean.isAllLoaded()) {
                        listView.onAllLoaded();
                    }
                    PreferenceStore.getInstance().putInt("quoteNum",0);
                    new ForumApi().getQuotePrompt(null);
                }
                replies.clear();
                replies.addAll(resultList);

                refreshView();
                // Incremented only on success, so after page 1 succeeds the next load-more asks
                // for page 2.
                page++;
            }
        };

        if (tabType == 1) {
            forumApi.getSentReplies(handler, page, pageSize);
        } else {
            forumApi.getMyReplies(handler, page, pageSize);
        }
    }

    public void refreshView() {
        // The no-data view shows only for an empty list, while the spinner stop and adapter notify
        // always run.
        if (replies.size() == 0) {
            loadingLayout.showNoDataView5("暂无内容");
        }
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();

    }

    public void setClickInterceptor(MyReplyTabActivity.ReplyEnabledChecker clickInterceptor) {
        this.clickInterceptor = clickInterceptor;
    }

    public void setTabListener(MyReplyTabActivity.OnReplyClickListener listener) {
        tabListener = listener;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
}
