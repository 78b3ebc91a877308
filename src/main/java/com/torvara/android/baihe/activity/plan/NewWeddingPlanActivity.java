/*
 * Shows a three-page swiping screen of wedding-plan lists (cases, businesses, goods) under a
 * toolbar with back, search, customer-service and call buttons. onCreate first builds the fragment
 * list, then the views and the pager adapter that read it, and then the listeners. The listeners
 * keep the sliding tab strip and the ViewPager in step by index: a tab tap moves the pager, and a
 * page swipe checks the matching tab. Because of this, the order of the tab labels must match the
 * order in which fragments are added.
 */
package com.torvara.android.baihe.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.baihe.customview.TopSlidingTabs;
import com.torvara.android.baihe.fragment.plan.WeddingPlanBizListFragment;
import com.torvara.android.baihe.fragment.plan.WeddingPlanCaseListFragment;
import com.torvara.android.baihe.fragment.plan.WeddingPlanGoodsListFragment;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.view.SearchFragmentContainerActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallDialog;
import unnamed.ChatLauncher;
import unnamed.DeviceUtils;
import unnamed.DensityUtil2;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.SearchParamsFactory;
import unnamed.StatusBarUtil;

public class NewWeddingPlanActivity extends BaiheBaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.tablayout)
    TopSlidingTabs tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.v_status)
    View statusView;

    /**
     * Index i holds the page shown for tab i. initFragments fills it once, and the pager adapter
     * reads it for every count and item.
     */
    private List<Fragment> fragments;

    @Override
    public String getPageName() {
        return "优选商家列表";
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new WeddingPlanCaseListFragment());
        fragments.add(new WeddingPlanBizListFragment());
        fragments.add(new WeddingPlanGoodsListFragment());
    }

    private void initViews() {
        // The content is drawn under a translucent status bar, so statusView is sized to the
        // status bar height to push the toolbar below it.
        StatusBarUtil.setTranslucentStatus(getWindow());
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        statusView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight));
        tool_bar.setMinimumHeight((int) DeviceUtils.dpToPx(this, 48));

        // These are three labels for the three fragments, in the same order as initFragments.
        tabLayout.setTabs(new String[]{"必看案例", "优选商家", "精选套餐"});
        tabLayout.setLinearGradient(DensityUtil2.dpToPixelSize(this, 16));


        // getCount reads fragments as soon as the adapter is set, so the list must already be
        // filled; onCreate ensures this by calling initFragments first.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // There are only three pages, so a limit of 3 keeps every page's fragment alive while the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(3);
    }

    private void bindListeners() {
        tabLayout.setOnTabSelectedListener(this::setCurrentTab);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCheckedIndex(position);
            }
        });
        // The first tab starts checked, which matches the pager's initial page 0.
        tabLayout.setCheckedIndex(0);
    }

    private void setCurrentTab(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wedding_plan);

        initFragments();
        initViews();
        bindListeners();
    }

    @OnClick({R.id.btn_back, R.id.btn_search, R.id.btn_service, R.id.btn_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_call://打电话
                new CallDialog(this, permissionHelper).show();
                break;
            case R.id.btn_search://搜索
                // The search parameters reach the search activity through its static field, not
                // the Intent, so the field is set just before the activity is started.
                SearchFragmentContainerActivity.pendingFragment = SearchParamsFactory.createParams(0);
                Intent searchIntent = new Intent(this,SearchFragmentContainerActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.btn_service://客服
                ChatLauncher.ServiceChatHelper.startChat(this, "婚礼策划主页");
                break;
            default:
                break;
        }
    }


}
