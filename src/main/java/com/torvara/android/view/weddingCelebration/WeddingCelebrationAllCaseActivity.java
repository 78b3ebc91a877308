/*
 * Lists every case of a wedding business in a grid and opens a case's detail when a cell is
 * tapped. initView gets a shared case-list cache, wires the views, reads the relatedCount and biz
 * extras, and then requests the cases with those two values. The adapter, the click handler and
 * the success callback all read the same cache list rather than the response object. onDestroy
 * calls clean on that cache with the all-case page tag.
 */
package com.torvara.android.view.weddingCelebration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.ApiRequest;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCelebrationCaseListCacheBean;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationCaseListModel;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;
import com.torvara.library.widget.DxlBaseLoadingLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.RequestError;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.AppPage;

public class WeddingCelebrationAllCaseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared cache for the loaded cases. Every list read goes through it, so it must be set before
     * setupAdapter or loadCases runs.
     */
    private WeddingCelebrationCaseListCacheBean caseCache;
    private DxlLoadingLayout loadingLayout;
    private GridView gridView;
    private CaseAdapter adapter;
    private String relatedCount = "";
    private String biz = "";

    private void findView() {
        DxlTitleView title = (DxlTitleView) findViewById(R.id.titleview);

        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loading_layout);
        gridView = (GridView) findViewById(R.id.case_listview);
        gridView.setOnItemClickListener(this);
    }


    /**
     * Reads the two request parameters from the Intent; either one is null when its extra is
     * absent.
     */
    private void setupAdapter() {
        relatedCount = getIntent().getStringExtra("relatedCount");
        biz = getIntent().getStringExtra("biz");
        adapter = new CaseAdapter();
        gridView.setAdapter(adapter);
    }

    private void loadCases() {
        RequestConfig requestBuilders = new RequestConfig();
        // The loading layout shows progress and status while the request runs.
        requestBuilders.addLoadingLayouts(new DxlBaseLoadingLayout[]{loadingLayout});
        requestBuilders.setShowLoading(true);
        requestBuilders.build();
        ApiRequest api = new ApiRequest(requestBuilders);
        api.loadAllCases(new BusinessHandler(this) {
                  @Override
                  public void onSuccess(Object bizObj) {
                      // bizObj is not used. The grid is refreshed only when the cache list has
                      // entries, so an empty result leaves the grid as it was.
                      if (!caseCache.getAllCaseList().isEmpty()) {
                          adapter.notifyDataSetChanged();
                      }
                  }

              @Override
              public void onFailure(RequestError error) {

              }
          }, relatedCount, biz);
    }

    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_HunQing_SJAnLi_List);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weddingcel_all_case);
        caseCache = (WeddingCelebrationCaseListCacheBean)ViewCacheManager
                .getCacheFromTag("87");
        findView();
        setupAdapter();
        loadCases();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleaning runs after super.onDestroy.
        caseCache.clean("all_case_page_tag");
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the cache list directly, because getItem always returns null.
        Intent intent = new Intent(this, WeddingCelebrationCaseDetailActivity.class);
        intent.putExtra("case_id_key",
                caseCache.getAllCaseList().get(position).getId());
        jumpActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private class CaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Both branches give the list size, so an empty list gives 0.
            return caseCache.getAllCaseList().isEmpty() ? 0 : caseCache.getAllCaseList().size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            View view = convertView;
            // Each row is inflated once and its views are kept in a ViewHolder tag; a recycled row
            // reuses the holder and only rebinds the data.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.list_item_wedding_cel_all_case, parent, false);
                viewHolder.nameView = (TextView) view.findViewById(R.id.wedding_cel_all_caseitem_name_tv);
                viewHolder.priceView = (TextView) view.findViewById(R.id.wedding_cel_all_case_price_tv);
                viewHolder.coverView = (DxlImageLayout) view.findViewById(R.id.wedding_cel_all_case_cover_iv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)view.getTag();
            }

            final WeddingCelebrationCaseListModel item = caseCache.getAllCaseList().get(i);
            viewHolder.coverView.displayImage(item.getCover());
            // The price is shown after a ￥ sign, exactly as the model returns it.
            viewHolder.priceView.setText("￥" + item.getPrice());
            viewHolder.nameView.setText(item.getName());

            return view;
        }

        class ViewHolder {
            DxlImageLayout coverView;
            TextView nameView;
            TextView priceView;
        }
    }
}
