/*
 * Builds a wedding-banquet listing screen with a collapsing header, an ad banner, two tabbed pages
 * and a shared filter panel. initView creates the banner and header views, wires the pager and its
 * tabs, attaches the filter fragment, requests the ad list and then binds the app-bar and
 * back-button listeners. The pager adapter keeps themeFragment and brandFragment pointing at the
 * live pages, so the filter listener can send each result to the page that matches its code. The
 * page change listener stores the selected position in currentPage and tells the filter fragment
 * that the tab changed.
 */
package com.torvara.android.view;


import unnamed.AppEnvironment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvara.android.BaseActivity;
import com.torvara.android.BaseApplication;
import com.torvara.android.R;
import unnamed.CommonApi;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.more.AdMasModel;
import com.torvara.android.util.AdRollHelper;
import unnamed.DeepLinkRouter;
import com.torvara.android.view.common.SearchFilterFragment;
import com.torvara.android.view.weddingbanquet.BrandFragment;
import com.torvara.android.view.weddingbanquet.ThemeFragment;
import com.torvara.android.view.weddingbanquet.WeddingBanquetThreeStepActivity;
import com.torvara.android.widget.DxlImageRollView;
import com.torvara.library.controller.BusinessHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Map;

import unnamed.Logger5;
import unnamed.RequestError;
import unnamed.DeviceUtils;

public class WeddingBanquetActivity extends BaseActivity implements View.OnClickListener {
    private AppBarLayout appBarLayout;
    private DxlImageRollView bannerRollView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView backButton;
    private SearchFilterFragment filterFragment;
    private ThemeFragment themeFragment;
    private BrandFragment brandFragment;

    /**
     * Last position reported by onPageSelected. It stays 0 until the user first changes page and
     * is exposed through getCurrentPage.
     */
    private int currentPage = 0;

    /**
     * Key sent to loadAds together with the current city id, and also the key used to look up this
     * screen's entry in the returned ad map.
     */
    private String adPosition = "133";

    /**
     * Index 0 and 1 match pager positions 0 and 1. Both setupTabs and getPageTitle read titles by
     * position.
     */
    private String[] tabTitles = {"主题套系", "品牌商家"};

    /**
     * The banner height follows the screen width in int arithmetic, so the division truncates
     * before the multiply. For example, a width of 1080 gives 1080 / 360 = 3, times 175 is 525 px,
     * and a width of 1000 gives 2 × 175 = 350 px.
     */
    private View createBannerView() {
        LinearLayout bannerContainer = new LinearLayout(this);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getScreenWidth() / 360 * 175);
        // Kept in a field because loadAdBanner's callback later fills this view or hides it.
        bannerRollView = new DxlImageRollView(this);
        bannerRollView.setLayoutParams(bannerParams);
        bannerContainer.addView(bannerRollView);
        
        return bannerContainer;
    }

    private void bindListeners() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar counts as collapsed only when the offset equals minus the full scroll
                // range and is not zero. With a range of 300, an offset of -300 shows the back
                // icon and -299 keeps the clear icon. The non-zero test keeps a bar with a range
                // of 0 from counting as collapsed at rest.
                if (0 != verticalOffset && verticalOffset == -appBarLayout.getTotalScrollRange()) {
                    // 折叠状态
                    backButton.setImageResource(R.drawable.ic_back);
                } else {
                    backButton.setImageResource(R.drawable.ic_clear);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Must run after setupViewPager, because the tabs are created from the pager adapter by
     * setupWithViewPager. Before that, getTabAt(0) and getTabAt(1) have nothing to return. Each
     * tab gets a custom TextView, with 30dp of padding on the side facing the other tab.
     */
    private void setupTabs() {
        TextView tabOne = new TextView(this);
        tabOne.setGravity(Gravity.RIGHT);
        tabOne.setTextAppearance(this, R.style.Base_TextAppearance_AppCompat_Body1);
        tabOne.setText(tabTitles[0]);
        tabOne.setTextColor(getResources().getColorStateList(R.color.weddingbanqeur_tab_color));
        tabOne.setPadding(0, 0, (int) DeviceUtils.dpToPx(this, 30), 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);
        TextView tabTwo = new TextView(this);
        tabTwo.setGravity(Gravity.LEFT);
        tabTwo.setTextAppearance(this, R.style.Base_TextAppearance_AppCompat_Body1);
        tabTwo.setText(tabTitles[1]);
        tabTwo.setTextColor(getResources().getColorStateList(R.color.weddingbanqeur_tab_color));
        tabTwo.setPadding((int) DeviceUtils.dpToPx(this, 30), 0, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab collapses the app bar so that the list page takes the screen.
                appBarLayout.setExpanded(false);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    /**
     * tabLayout must already be looked up, since setupWithViewPager binds it to this pager here.
     */
    private void setupViewPager() {
        viewPager = findViewById(R.id.view_pager);
        WeddingPagerAdapter weddingPagerAdapter = new WeddingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(weddingPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // filterFragment is assigned in setupFragments, which initView calls right after
                // this method and setupTabs.
                currentPage = position;
                filterFragment.onTabChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * The callback handles only a Map result. An empty map hides the banner. Otherwise the entry
     * under adPosition supplies the models shown in bannerRollView, and tapping an ad opens its
     * target through DeepLinkRouter.
     */
    private void loadAdBanner() {
        CommonApi request = new CommonApi();
        request.loadAds(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof Map) {
                    Map<String, AdMasModel> adMap = (Map<String, AdMasModel>) data;
                    AdMasModel adMasModel = adMap.get(adPosition);
                    if (adMap.isEmpty()) {
                        bannerRollView.setVisibility(View.GONE);
                    } else {
                        AdRollHelper.Builder builder = new AdRollHelper.Builder();
                        builder.setOnAdClickListener(new AdRollHelper.ClickListener() {
                            @Override
                            public boolean onAdClick(View view, AdMasModel model) {
                                // Ads with a null model or an empty target do nothing when tapped.
                                if (model != null) {
                                    String url = model.getTarget();
                                    if (!TextUtils.isEmpty(url)) {
                                        DeepLinkRouter.openUri(WeddingBanquetActivity.this, BaseApplication.getInstance(), Uri.parse(url), model.getTitle());
                                    }
                                }
                                // The return value is handed back to AdRollHelper's ClickListener,
                                // and the navigation above has already happened.
                                return false;
                            }
                        });
                        AdRollHelper helper = builder.build();
                        helper.show(WeddingBanquetActivity.this, bannerRollView, "0", adMasModel.getAdMasModels());
                    }
                }
            }

            @Override
            public void onFailure(RequestError error) {
                // A failed load only logs, so the banner view stays as it was created.
                Logger5.error("test", "WeddingBanquetActivity界面加載广告位失败");
            }
        }, AppEnvironment.getCurrentCity().getId(), adPosition);
    }

    /**
     * Builds a fixed header with a title and a "立即定制" label. Its height is scaled by screen width
     * the same way as the banner, for example 1080 / 360 × 100 = 300 px. Tapping anywhere on the
     * header, not just the label, opens the three-step flow.
     */
    private View createHeaderView() {
        LinearLayout headerContainer = new LinearLayout(this);
        // 喜宴专属定制头部
        LinearLayout.LayoutParams headerContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getScreenWidth() / 360 * 100);
        headerContainer.setLayoutParams(headerContainerParams);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setBackgroundColor(Color.parseColor("#FFF76F65"));
        TextView weddingBanquetFavored = new TextView(this);
        weddingBanquetFavored.setTextSize(20);
        weddingBanquetFavored.setTextColor(Color.WHITE);
        weddingBanquetFavored.setText("喜宴专属定制");
        LinearLayout.LayoutParams weddingBanquetFavoredParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        weddingBanquetFavoredParams.topMargin = (int) DeviceUtils.dpToPx(this, 20);
        weddingBanquetFavoredParams.gravity = Gravity.CENTER_HORIZONTAL;
        headerContainer.addView(weddingBanquetFavored, weddingBanquetFavoredParams);
        
        TextView weddingBanquetFavoredButton = new TextView(this);
        weddingBanquetFavoredButton.setTextSize(12);
        weddingBanquetFavoredButton.setTextColor(Color.WHITE);
        weddingBanquetFavoredButton.setText("立即定制");
        weddingBanquetFavoredButton.setPadding((int) DeviceUtils.dpToPx(this, 21), (int) DeviceUtils.dpToPx(this, 5), (int) DeviceUtils.dpToPx(this, 21), (int) DeviceUtils.dpToPx(this, 5));
        weddingBanquetFavoredButton.setBackgroundResource(R.drawable.bg_wedding_banquet_favored);
        // The label is added with the same params object as the title, with topMargin changed to
        // 12dp before the add.
        weddingBanquetFavoredParams.topMargin = (int) DeviceUtils.dpToPx(this, 12);

        headerContainer.addView(weddingBanquetFavoredButton, weddingBanquetFavoredParams);

        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tags come from the static SearchFilterFragment.searchTags list, which is
                // filled by the filter fragment. Null or empty means they have not arrived yet, so
                // a toast is shown instead of navigating. The click is still tracked before
                // returning.
                ArrayList<SearchTag> filterData = SearchFilterFragment.searchTags;
                if (filterData == null || filterData.size() == 0) {
                    Toast.makeText(WeddingBanquetActivity.this, "数据未加载完成", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent(WeddingBanquetActivity.this, WeddingBanquetThreeStepActivity.class);
                intent.putExtra("typeList", filterData);//list必须为Serializable 
                jumpActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
        return headerContainer;
    }
    
    /**
     * The filter fragment is shown in fl_filter_container. Its listener then passes each filter
     * result on to the page fragments held by the adapter.
     */
    private void setupFragments() {
        filterFragment = new SearchFilterFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_filter_container, filterFragment).commit();
        filterFragment.setOnFilterListener(new SearchFilterFragment.FilterListener() {
            @Override
            public void onFilter(int code, Object data) {
                // Code 0 and 1 match pager positions 0 and 1. The targets are the pages the pager
                // last instantiated, and any other code is ignored.
                if (code == 0) {
                    themeFragment.applyFilter(data);
                } else if (1 == code) {
                    brandFragment.applyFilter(data);
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
         // The layout must be set before the findViewById calls, and the banner and header
         // containers must exist before the views built here are added to them.
         setContentView(R.layout.activity_weddingbanquet);
         RelativeLayout bannerContainer = findViewById(R.id.fl_banner_container);
         RelativeLayout coordinatorContainer = findViewById(R.id.fl_coordinator_container);
         appBarLayout = findViewById(R.id.appBarLayout);
         tabLayout = findViewById(R.id.tab_layout);
         backButton = findViewById(R.id.iv_back);
         bannerContainer.addView(createBannerView());
         coordinatorContainer.addView(createHeaderView());
         setupViewPager();
         setupTabs();
         setupFragments();
         // Runs after createBannerView, because the ad callback writes to bannerRollView.
         loadAdBanner();
         // Runs last, once appBarLayout and backButton have been looked up above.
         bindListeners();
    }

    /**
     * The switch has no cases, so a click here is only passed to the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns the page last chosen by the user, or 0 before any change.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "喜宴列表界面";
    }

    private class WeddingPagerAdapter extends FragmentPagerAdapter {
        WeddingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    themeFragment = new ThemeFragment();
                    return themeFragment;
                case 1:
                    brandFragment = new BrandFragment();
                    return brandFragment;
                default: 
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreate the fragment manager hands back the restored pages without getItem,
            // so the fields are taken from here as well.
            Object page = super.instantiateItem(container, position);
            if (position == 0) {
                themeFragment = (ThemeFragment) page;
            } else if (position == 1) {
                brandFragment = (BrandFragment) page;
            }
            return page;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads straight from tabTitles, so the titles and getCount must stay the same length.
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // Two pages, one per entry in tabTitles.
            return 2;
        }
    }
}
