/*
 * Shows the detail screen for one wedding banquet business. initView binds the header views and
 * calls loadDetail, which fetches the business by businessId. On a success code it stores the
 * response in detailMap and runs setupContent, which builds a two-tab pager, fills the name and
 * address, and calls onContentReady. detailMap is the shared state: the URL, logo and title
 * getters, the click handler and the pager adapter all read it. Clicks either submit an order,
 * with a title built from detailMap, or open a route screen using the stored coordinates.
 */
package com.torvara.android.view.weddingbanquet;


import unnamed.AppEnvironment;
import unnamed.ApiRequest2;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.widget.TextViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.torvara.android.R;
import com.torvara.android.apihepler.BanquetRequest;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.WeddingBanquetBean;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.util.ActivityUtil;
import com.torvara.android.view.hotel.RouteActvity;
import com.torvara.android.widget.LoadingDialog;
import com.torvara.android.widget.roundedimageview.RoundedImageView;
import com.torvara.library.controller.BusinessHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.RequestError;
import unnamed.ApiRequest;
import unnamed.Logger5;
import unnamed.DeviceUtils;

public class WeddingBanquetBusinessDetailActivity extends DetailBaseActivity implements View.OnClickListener {

    private TextView nameView;

    /**
     * Its length sets the pager's page count and the page titles. getItem handles only indexes 0
     * and 1, and setupContent puts custom views on tabs 0 and 1, so the array must keep exactly
     * two entries.
     */
    private String[] tabTitles = new String[]{"首页", "品牌"};

    @Override
    protected String getInfoUrl() {
        // The path segment comes from getUrlPath. When detailMap has no String "url", the segment
        // is empty and the URL ends in "/XiYan-List/-Info".
        return "http://m.banquet-portal.example/" + AppEnvironment.getCurrentCity().getShortName() + "/XiYan-List/" + getUrlPath() + "-Info";
    }

    @Override
    protected String getIdString() {
        return String.valueOf(businessId);
    }

    @Override
    protected String getLogoUrl() {
        Object logoObj = detailMap.get("logo");
        // Only a String value is used. A missing or non-String "logo" falls back to the parent's
        // logo.
        if (logoObj instanceof String) {
            return logoObj.toString();
        }
        return super.getLogoUrl();
    }

    @Override
    protected String getTitleText() {
        // Reads the on-screen name, so before setupContent sets it, this returns whatever text the
        // layout holds.
        return nameView.getText().toString();
    }

    @Override
    protected String getUrlPath() {
        // The instanceof check also covers a missing key, which yields an empty path.
        if (detailMap.get("url") instanceof String) {
            return detailMap.get("url").toString();
        }
        return "";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wedding_banquet_business_detail;
    }

    @Override
    protected void loadDetail() {
        super.loadDetail();
        new BanquetRequest().requestBusinessDetail(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof BaseModel) {
                    BaseModel baseModel = (BaseModel) obj;
                    // Only code "1" replaces detailMap and builds the content. Any other code
                    // leaves the screen untouched, because onLoadFailed runs only from onFailure.
                    if ("1".equals(baseModel.getCode())) {
                        // detailMap is replaced as a whole, and every later reader (getters,
                        // adapter, click handler) sees this new map.
                        detailMap = JSON.parseObject(baseModel.getData(), Map.class);
                        setupContent();
                    }
                }
            }

            @Override
            public void onFailure(RequestError error) {
                onLoadFailed();
            }
        }, String.valueOf(businessId));
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        // The adapter is attached only after detailMap is filled, because getItem reads from it.
        viewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // The tabs exist only after setupWithViewPager has created them from the adapter's count
        // of two, so getTabAt must come after that call.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        TextView topText = new TextView(this);
        topText.setGravity(Gravity.RIGHT);
        TextViewCompat.setTextAppearance(topText, R.style.banquet_tab_text);
        topText.setText("首页");
        topText.setTextColor(getResources().getColorStateList(R.color.banquet_tab_text_color));
        // The 40dp inner padding pulls the two labels toward the middle: the first is
        // right-aligned with right padding, the second left-aligned with left padding.
        topText.setPadding(0, 0, (int) DeviceUtils.dpToPx(this, 40.0F), 0);
        tab.setCustomView(topText);

        TextView bottomText = new TextView(this);
        bottomText.setGravity(Gravity.LEFT);
        TextViewCompat.setTextAppearance(bottomText, R.style.banquet_tab_text);
        bottomText.setText("品牌");
        bottomText.setTextColor(getResources().getColorStateList(R.color.banquet_tab_text_color));
        bottomText.setPadding((int) DeviceUtils.dpToPx(this, 40.0F), 0, 0, 0);
        tabLayout.getTabAt(1).setCustomView(bottomText);

        String name = (String) detailMap.get("name");
        // A missing or empty name leaves the name view's text as it was.
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
        String address = (String) detailMap.get("address");
        if (!TextUtils.isEmpty(address)) {
            addressView.setText(address);
            // The click listener is registered only when an address exists, so the route screen
            // can be opened only in that case.
            addressView.setOnClickListener(WeddingBanquetBusinessDetailActivity.this);
        }
        onContentReady();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        headerView.notifyViewBackground();
        headerView.setBackgroundColor(Color.WHITE);
        findViewById(R.id.tab_layout_container).setVisibility(View.GONE);
        logoView = (RoundedImageView) findViewById(R.id.logo_view);
        nameView = (TextView) findViewById(R.id.name_view);
        addressView = (TextView) findViewById(R.id.address_view);
        // Runs last, after the views are found, because setupContent writes to nameView and
        // addressView.
        loadDetail();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.book_view) {
            // With businessId 12, name "A", payMinNum 10 and payMaxNum 20, the title is
            // "APP商户下单_(12_A_10-20)". A missing key appends "null" in its place.
            StringBuffer orderTitle = new StringBuffer("APP商户下单_(");
            orderTitle.append(businessId).append("_")
                .append(detailMap.get("name")).append("_")
                .append(detailMap.get("payMinNum")).append("-")
                .append(detailMap.get("payMaxNum")).append(")");
            // A LoadingDialog is shown while the order request runs. build() is called before the
            // config is handed to OrderApi.
            ApiRequest2.RequestConfig builder = new ApiRequest2.RequestConfig();
            builder.setShowLoading(true);
            builder.progressDialog = new LoadingDialog(this);
            builder.build();
            new OrderApi(builder)
                .submitOrder(new BusinessHandler(this) {
                    @Override
                    public void onSuccess(Object obj) {
                        // The response object is ignored; any success shows the order-success
                        // screen.
                        ActivityUtil.showOrderSuccess(orderContext);
                    }

                    @Override
                    public void onFailure(RequestError error) {
                        Logger5.debug("test", "喜宴套系下单失败");
                        showToast("下单失败，请稍后重试");
                    }
                }, 68, "4", orderTitle.toString());
        } else if (v.getId() == R.id.address_view) {
            Intent intent = new Intent(this, RouteActvity.class);
            intent.putExtra("name", nameView.getText().toString());
            Object latitude = detailMap.get("latitude");
            Object longitude = detailMap.get("longitude");
            // Coordinates are added only when both are present. Otherwise the intent carries only
            // the name.
            if (null != latitude && null != longitude) {
                intent.putExtra("latitudeStr", latitude.toString());
                intent.putExtra("longitudeStr", longitude.toString());
            }
            jumpActivity(intent);
        }
        // Runs for every click, including ids that match neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * getItem reads detailMap each time it is called, so each fragment gets the map as it is at
     * that moment.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if (0 == i) {
                ArrayList<WeddingBanquetBean> likeBanquets = new ArrayList<>();
                Object likeObj = detailMap.get("likeBanquets");
                // Nested arrays from the map are checked as JSONArray. They are re-serialized with
                // toString and parsed into beans. Any other value leaves the list empty.
                if (likeObj instanceof JSONArray) {
                    likeBanquets.addAll(JSON.parseArray(likeObj.toString(), WeddingBanquetBean.class));
                }
                ArrayList<SearchTag> searchTags = new ArrayList<>();
                // A fixed tag with id "-1" always sits at index 0, so the list has at least one
                // entry even when "types" is missing.
                searchTags.add(new SearchTag("-1", "全部套系", "", ""));
                Object typesObj = detailMap.get("types");
                if (typesObj instanceof JSONArray) {
                    searchTags.addAll(JSON.parseArray(typesObj.toString(), SearchTag.class));
                }

                Bundle arguments = new Bundle();
                arguments.putInt("id", businessId);
                arguments.putSerializable("likeBanquets", likeBanquets);
                arguments.putSerializable("types", searchTags);
                Fragment fragment = new BanquetRecommendFragment();
                fragment.setArguments(arguments);
                return fragment;
            } else if (1 == i) {
                Bundle arguments = new Bundle();
                // The brand page gets the whole detail map as its "content" argument.
                arguments.putSerializable("content", (HashMap) detailMap);
                Fragment fragment = new BanquetInfoFragment();
                fragment.setArguments(arguments);
                return fragment;
            }
            // Indexes other than 0 and 1 return null; getCount keeps requests within that range.
            return null;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    public Object initAnalyticsScreenName() {
        // The screen name reported for analytics.
        return "喜宴商户详情界面";
    }
}
