/*
 * Shows the banquet landing screen: a collapsing header above two tabs, each backed by a
 * BanquetListFragment in a ViewPager, with pull-to-refresh reloading both lists at once. onCreate
 * builds the fragment list, sizes the title area to the status bar, then attaches listeners and
 * starts an automatic refresh. Tab taps and page swipes keep each other in step, and the app bar's
 * scroll offset sets how opaque the title bar is.
 */
package com.torvara.android.baihe.activity.banquet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.baihe.customview.TopSlidingTabs;
import com.torvara.android.baihe.fragment.banquet.BanquetListFragment;
import com.torvara.android.base.BaiheBaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil2;
import unnamed.DeviceUtils;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.Logger5;
import unnamed.OnRefreshListener;
import unnamed.StatusBarUtil;

public class BanquetIndexActivity extends BaiheBaseActivity {
    @BindView(R.id.sv_content)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.tab_indicator)
    TopSlidingTabs tab_indicator;

    @BindView(R.id.vp_banquet)
    ViewPager vp_banquet;

    @BindView(R.id.v_status)
    View statusBar;

    @BindView(R.id.v_title_bg)
    View titleBgView;

    @BindView(R.id.ll_content)
    LinearLayout contentLayout;

    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.btn_action)
    ImageView btn_action;

    /**
     * Holds exactly two fragments, in tab order; the pager adapter and the refresh listener both
     * index into it.
     */
    List<Fragment> fragments;
    /**
     * Status bar height in pixels, read once in setupViews and added to the 44dp title height.
     */
    int statusBarHeight;
    @Override
    public String getPageName(){
        return "喜宴首页";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the adapter in setupViews reads fragments, and autoRefresh runs last
        // so the refresh listener is already set and can call refreshList on both fragments.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banquet_index);
        initFragments();
        setupViews();
        setListeners();
        refreshLayout.autoRefresh();
    }

    /**
     * Both pages share one fragment class and differ only by the flag argument: 0 for the first
     * tab, 1 for the second.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        BanquetListFragment banquetListFragment = new BanquetListFragment();
        BanquetListFragment banquetListFragment2 = new BanquetListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 0);
        banquetListFragment.setArguments(bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("flag", 1);
        banquetListFragment2.setArguments(bundle2);
        fragments.add(banquetListFragment);
        fragments.add(banquetListFragment2);
    }

    private void setupViews() {
        StatusBarUtil.setTranslucent(getWindow());
        statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The spacer takes the status bar height. The title background and the content's minimum
        // height both take that height plus 44dp, so the collapsed header still covers the status
        // bar and the title row.
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        titleBgView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (statusBarHeight + DeviceUtils.dpToPx(this,44.0F))));
        contentLayout.setMinimumHeight((int) (statusBarHeight + DeviceUtils.dpToPx(this,44.0F)));

        tab_indicator.setTabs(new String[]{"主题套系", "品牌商家"});
        tab_indicator.setLinearGradient(DensityUtil2.dp2px(this,16.0F));
        // getItem hands back the prebuilt instances from fragments rather than creating new ones.
        vp_banquet.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()){
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        vp_banquet.setOffscreenPageLimit(3);

    }

    private void setListeners() {
        // One pull refreshes both lists; the casts rely on indices 0 and 1 holding
        // BanquetListFragment instances.
        refreshLayout.setOnRefreshListener_2((OnRefreshListener) refreshLayout -> {
            ((BanquetListFragment)fragments.get(0)).refreshList();
            ((BanquetListFragment)fragments.get(1)).refreshList();
        });

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));

        tab_indicator.setOnTabSelectedListener(select -> onTabSelected(select));

        // Swiping to a page marks the matching tab, while tab selection moves the pager, so the
        // two stay in step in both directions.
        vp_banquet.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tab_indicator.setCheckedIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tab_indicator.setCheckedIndex(0);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BanquetIndexActivity.this, BanquetCustomMadeActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * verticalOffset is zero when the app bar is fully expanded and grows negative as it
     * collapses. With a 300px header image, an offset of -150 gives alpha 0.5, and -450 gives 1.5,
     * which is clamped to 1.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, final int verticalOffset) {
        Logger5.debug("verticalOffset","verticalOffset="+verticalOffset);
        // Title bar becomes opaque as the header image scrolls out of view
        float alpha = 1.f * -verticalOffset / iv_head.getHeight();
        if(alpha > 1)
            alpha = 1;
        updateTitleAlpha(alpha);
    }


    /**
     * Applies one alpha to the back icon tint, the title background and the title text so they
     * fade together; the white and black colors go to setTintedDrawable along with it.
     */
    private void updateTitleAlpha(float alpha) {
        setTintedDrawable(btn_back, R.drawable.back_white, alpha,Color.WHITE,Color.BLACK);
        titleBgView.setAlpha(alpha);
        tv_title.setAlpha(alpha);
    }

    private void onTabSelected(int position) {
        vp_banquet.setCurrentItem(position);
    }

    /**
     * Ends the loading state by telling refreshLayout to finish the refresh started by autoRefresh
     * or by a pull.
     */
    @Override
    public void hideLoadingPage(){
        refreshLayout.finishRefresh_2();
    }
    /**
     * Public so other code can collapse the header; setExpanded(false) moves the app bar to its
     * collapsed state.
     */
    public void collapseAppBar(){
        appBarLayout.setExpanded(false);
    }
}
