/*
 * Shows a paged list of recommended apps and opens an app's download link when a row or its
 * install button is tapped. The first page is always requested as "1" with the loading layout
 * attached. Later pages come from the load-more list view and track currentPage, which is rolled
 * back when a page fails. Both paths end in showApps, which reads the total count and the app list
 * from the shared CommUseCacheBean under tag "61" and compares them to tell the list whether more
 * can be loaded. Each tap also reports the app id through countAppClick before the link opens.
 */
package com.torvara.android.view.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.MoreApps;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import unnamed.ApiRequest2;
import unnamed.CommonApi;
import unnamed.Logger5;
import unnamed.NumberUtils;
import unnamed.RequestError;

public class RecommendedAppActivity extends BaseActivity {

    private DxlLoadingLayout loadingLayout;

    // 列表视图
    private DxlLoadMoreListView listView;

    // 推荐应用列表
    private ArrayList<MoreApps> apps = new ArrayList<MoreApps>();

    // 数据缓存
    private CommUseCacheBean cacheBean;

    // 总数
    private int totalCount = 0;

    // 数据页数
    private int currentPage = 1;

    // 应用列表的适配器
    private AppAdapter adapter;

    // 加载更多的监听器
    private DxlLoadMoreListView.OnLoadMoreListener loadMoreListener = new DxlLoadMoreListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // Uses the same end test as showApps. With totalCount 25 and 25 apps loaded, the list
            // is marked finished and no request goes out; with 20 loaded, the flag is cleared and
            // page currentPage + 1 is requested.
            if (apps.size() == totalCount) {
                listView.onAllLoaded();
            } else {
                listView.setIsAllLoaded(false);
                loadNextPage();
            }
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.recommended_app_layout);

        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
        listView = (DxlLoadMoreListView) findViewById(R.id.app_list_listview);
        cacheBean = (CommUseCacheBean) ViewCacheManager
                .getCacheFromTag("61");

        // The listener is attached before the first load, so a scroll to the end after page 1 can
        // ask for page 2.
        listView.setOnLoadMoreListener(loadMoreListener);
        loadFirstPage();
    }

    @Override
    protected void onDestroy() {
        // Cleans the moreApps entry of the shared cache bean, which showApps reads from, before
        // the activity is torn down.
        cacheBean.clean("moreApps");
        super.onDestroy();
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        try {
            // Progress shows here and the same layout goes into the request config; a failure
            // switches it to the load-fail view.
            loadingLayout.showProgress();
            BusinessHandler handler = new BusinessHandler(this) {

                @Override
                public void onFailure(RequestError error) {
                    loadingLayout.showErrorLoadFail();

                }

                @Override
                public void onSuccess(Object obj) {
                    showApps();
                }
            };

            CommonApi api = new CommonApi(
                    new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).build()
            );

            // Page 1 is requested as a literal, whatever currentPage holds.
            api.loadApps(
                    handler,
                    "1"
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载数据
     */
    private void loadNextPage() {
        try {
            // The page advances before the request so that the request asks for the next page. The
            // failure callback undoes the step, so after page 2 fails, currentPage goes back from
            // 2 to 1 and the next load more asks for page 2 again.
            currentPage += 1;
            BusinessHandler handler = new BusinessHandler(this) {

                @Override
                public void onFailure(RequestError error) {
                    currentPage -= 1;
                    listView.onLoadFail();
                }

                @Override
                public void onSuccess(Object obj) {
                    showApps();
                }
            };

            // No loading layout is passed here, so failure for later pages is shown on the list
            // view through onLoadFail.
            CommonApi api = new CommonApi();

            api.loadApps(
                    handler,
                    String.valueOf(currentPage)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示数据列表
     */
    private void showApps() {
        // 总数
        totalCount = NumberUtils.toInt(cacheBean.getRecommendAppCount());

        // The total and the list both come from the cache bean, not from the success argument; the
        // list replaces the field, so the load-more check compares against whatever the cache
        // holds.
        apps = cacheBean.getMoreApps();
        if (apps.size() > 0) {
            // The adapter is created and attached once; later loads hand it the new list and
            // notify it.
            if (adapter == null) {
                adapter = new AppAdapter(this);
                adapter.setApps(apps);
                listView.setAdapter(adapter);
            } else {
                adapter.setApps(apps);
                adapter.notifyDataSetChanged();
            }

            // 判断数据是否加载完毕
            if (apps.size() == totalCount) {
                listView.onAllLoaded();
            } else {
                listView.setIsAllLoaded(false);
                listView.onLoadMoreComplete();
            }
            listView.setVisibility(View.VISIBLE);

        } else {
            // An empty list hides the list view and shows the no-data message in the loading
            // layout.
            loadingLayout.showNoDataView2("暂无推荐应用");
            listView.setVisibility(View.GONE);
        }

    }

    // 推荐应用数据列表的适配器
    class AppAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<MoreApps> apps;

        public AppAdapter(Context context) {
            super();
            this.context = context;
        }

        /**
         * Keeps a reference to the list passed in, which getCount and getView read from, so this
         * must run before the adapter is attached, as showApps does.
         */
        public void setApps(ArrayList<MoreApps> apps) {
            this.apps = apps;
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MoreApps app;
            AppViewHolder holder = null;
            // Rows are inflated only when no recycled view is supplied; the holder stored in the
            // tag saves the findViewById lookups when a view is reused.
            if (convertView == null) {
                holder = new AppViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.recommended_app_item, null);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.app_name);
                holder.infoView = (TextView) convertView
                        .findViewById(R.id.app_info);
                holder.logoView = (ImageView) convertView
                        .findViewById(R.id.app_image);
                holder.installButton = (Button) convertView
                        .findViewById(R.id.btn_install);
                convertView.setTag(holder);

            } else {
                holder = (AppViewHolder) convertView.getTag();
            }

            app = apps.get(position);
            holder.nameView.setText(app.getTitle());
            holder.infoView.setText(app.getComment());
            // downloadUrl and appId are rewritten on every bind, so a reused row always carries
            // the current item's values.
            holder.downloadUrl = app.getDownload();
            holder.appId = app.getId();
            ImageLoader.getInstance().displayImage(app.getLogo(),
                    holder.logoView, options);
            // A new listener is built per bind with this item's URL and id, and the row and the
            // install button share it, so both taps behave the same.
            AppClickListener listener = new AppClickListener(
                    holder.downloadUrl, holder.appId);
            convertView.setOnClickListener(listener);
            holder.installButton.setOnClickListener(listener);

            return convertView;
        }

        // 推荐应用的点击监听器
        class AppClickListener implements View.OnClickListener {

            private String downloadUrl;
            private String appId;

            public AppClickListener(String downloadUrl, String appId) {
                super();
                this.appId = appId;
                this.downloadUrl = downloadUrl;
            }

            @Override
            public void onClick(View v) {
                // Both callbacks are empty, so the click count is sent without any reaction to its
                // result.
                BusinessHandler handler = new BusinessHandler(
                        RecommendedAppActivity.this) {

                    @Override
                    public void onFailure(RequestError error) {

                    }

                    @Override
                    public void onSuccess(Object obj) {

                    }
                };

                Logger5.debug("test", downloadUrl);
                CommonApi api = new CommonApi();
                // The count request goes out before the link is opened, so it is sent even when
                // opening fails.
                api.countAppClick(handler, appId);

                try {
                    // VIEW on the download URL lets the system choose an app to open it; an
                    // exception from parsing or from having no matching app is caught and printed.
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(this.downloadUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 推荐应用的ViewHolder
        private class AppViewHolder {

            /**
             * Holds the row's views plus the current item's link and id, which getView sets again
             * on each bind.
             */
            TextView nameView;
            TextView infoView;
            ImageView logoView;
            Button installButton;
            String downloadUrl;
            String appId;
        }
    }

    @Override
    public String initAnalyticsScreenName() {
        // Screen name reported for analytics.
        return "RecommendedAppActivity";
    }

}
