/*
 * Builds the honeymoon index page: a rolling header of promoted trips, a grid of trips and an
 * entry to the appointment form. initView finds the views, takes the shared HoneyMoonCacheBean
 * registered under tag "b1" and starts requestData. On success, renderPage reads the trip and ad
 * lists from that cache bean rather than from the response object, so the request must have filled
 * it. Taps on grid items, header images and the appointment entry all open
 * FragmentContainerActivity after placing the fragment to show in its static pendingFragment
 * field.
 */
package com.torvara.android.view.honeymoon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.HoneyMoonCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.honeymoon.HoneyMoonIndexModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.widget.DxlGridView;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlImageRollView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest2;
import unnamed.DestinationRequest;
import unnamed.DeviceUtils;
import unnamed.HoneyMoonDetailFragment;
import unnamed.HoneymoonAppointFragment;
import unnamed.RequestError;
import unnamed.ViewClickListener;

public class HoneyMoonIndexActivity extends BaseActivity {
    private DxlLoadingLayout loadingLayout;
    private DxlGridView bizGridView;
    private DxlImageRollView headRollView;
    private List<HoneyMoonIndexModel> indexModels;
    private HoneyMoonCacheBean cacheBean;
    private TextView nameView;
    private TextView descriptionView;

    /**
     * The request is built with caching enabled and is given loadingLayout. Each callback ends the
     * progress indicator itself, and a failure also switches the layout to its failed state and
     * leaves the page unrendered.
     */
    private void requestData() {
        new DestinationRequest(new ApiRequest2.RequestConfig()
                .enableCache()
                .addLoadingLayouts(loadingLayout)
                .build()).execute(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError error) {
                loadingLayout.loadFail();
                loadingLayout.cancleProgress();
            }

            @Override
            public void onSuccess(Object data) {
                loadingLayout.cancleProgress();
                renderPage();
            }
        });
    }

    private void renderPage() {
        // indexModels is assigned before the adapter is set, because BizAdapter and the click
        // listener read this field directly.
        indexModels = cacheBean.getHoneyMoonIndexModels();
        bizGridView.setAdapter(new BizAdapter());
        bizGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items whose id is null or empty do nothing when tapped; the others open
                // HoneyMoonDetailFragment for that id.
                if (!TextUtils.isEmpty(indexModels.get(position).getId())) {
                    Analytics.sendEvent(HoneyMoonIndexActivity.this,"MiYue","MiYueHome_XianLu", "蜜月首页_线路");

                    HoneyMoonDetailFragment fragment = new HoneyMoonDetailFragment();
                    fragment.setProductId(indexModels.get(position).getId());
                    // The fragment is handed over through the static pendingFragment field, so it
                    // is set before jumpActivity starts the container.
                    FragmentContainerActivity.pendingFragment = fragment;
                    jumpActivity(FragmentContainerActivity.class);
                }
            }
        });

        // The header image URLs are the ads' background values in list order, so a header page
        // position is also an index into getHoneymoonIndexAdsModels.
        ArrayList<String> boundUrls = new ArrayList<>();
        for(int i = 0; i < cacheBean.getHoneymoonIndexAdsModels().size(); i++){
            boundUrls.add(cacheBean.getHoneymoonIndexAdsModels().get(i).getBackground());
        }
        headRollView.setOnImageRollViewClickListener(new DxlImageRollView.OnImageClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //接入推广位点击事件
                Analytics.sendEvent(HoneyMoonIndexActivity.this, "MiYue", "MiYueHome_XianLu", "蜜月首页_线路");
                // The tapped index selects the ad whose id becomes the detail fragment's product
                // id; no id check is made here.
                HoneyMoonDetailFragment fragment = new HoneyMoonDetailFragment();
                fragment.setProductId(cacheBean.getHoneymoonIndexAdsModels().get(position).getId());
                FragmentContainerActivity.pendingFragment = fragment;
                jumpActivity(FragmentContainerActivity.class);
            }
        });
        headRollView.addOnPageChangListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // While scrolling, the name and description follow the page under the finger, and
                // the empty check keeps an empty ad list from being indexed. The description is
                // wrapped in curly quotes.
                if(!cacheBean.getHoneymoonIndexAdsModels().isEmpty()) {
                    nameView.setText(cacheBean.getHoneymoonIndexAdsModels().get(position).getName());

                    descriptionView.setText("“" + cacheBean.getHoneymoonIndexAdsModels().get(position).getDiscription() + "”");
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // When a page settles, the same name and quoted description are set for it.
                nameView.setText(cacheBean.getHoneymoonIndexAdsModels().get(position).getName());

                descriptionView.setText("“" + cacheBean.getHoneymoonIndexAdsModels().get(position).getDiscription() + "”");
            }
        });
        headRollView.initImageRollView(boundUrls, true, ImageView.ScaleType.CENTER_CROP);
        // The page-dot row's existing LayoutParams object is edited in place, setting its bottom
        // margin to DeviceUtils.dpToPixelSize for 40.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headRollView.getPointsLayout().getLayoutParams();
        lp.bottomMargin = DeviceUtils.dpToPixelSize(getApplicationContext(), 40);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        setContentView(R.layout.honeymoon_index_layout);
        // The cache bean must be in place before requestData, because renderPage reads both lists
        // from it.
        cacheBean = (HoneyMoonCacheBean) ViewCacheManager.getCacheFromTag("b1");
        headRollView = (DxlImageRollView) findViewById(R.id.vp_honeymoon_head);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
        bizGridView = (DxlGridView) findViewById(R.id.gd_honeymoon_biz);
        nameView = findViewById(R.id.tv_honeymoon_name);
        descriptionView = findViewById(R.id.tv_honeymoon_description);
        findViewById(R.id.ll_honeymoon_appoint).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Only ll_honeymoon_appoint is handled, the single view this listener is attached
                // to.
                switch (v.getId()) {
                    case R.id.ll_honeymoon_appoint:
                        FragmentContainerActivity.pendingFragment = new HoneymoonAppointFragment();
                        jumpActivity(FragmentContainerActivity.class);
                        break;
                }
            }
        });
        // Started last, once every view the callbacks use has been found.
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "蜜月游首页";
    }

    /**
     * Holds one grid cell's child views and is stored as the cell's tag, so a recycled cell skips
     * the lookups.
     */
    class ViewHolder {
        DxlImageLayout imageLayout;
        TextView nameText;
        TextView priceText;
    }

    /**
     * Grid adapter over indexModels. getItem and getItemId return fixed values because the item
     * click reads indexModels by position instead.
     */
    class BizAdapter extends BaseAdapter {

        public int getCount() {
            return indexModels.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A null convertView means a new cell: it is inflated and its views are cached in a
            // ViewHolder tag. Otherwise the holder is taken back from the recycled cell.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(HoneyMoonIndexActivity.this, R.layout.item_honeymoon_biz_view, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_name);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_item_price);
                holder.imageLayout = (DxlImageLayout) convertView.findViewById(R.id.dl_item_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HoneyMoonIndexModel item = indexModels.get(position);
            holder.nameText.setText(item.getName());
            // The price gets a yen-sign prefix; for example, a price of 5999 shows as "¥5999".
            holder.priceText.setText("¥" + item.getPrice());
            holder.imageLayout.displayImage(item.getBackground());
            convertView.setTag(convertView.getId(), item);

            return convertView;
        }
    }

}
