/*
 * Shows invitation card templates as a swipeable pager with one fragment per entry in
 * cardTemplates and a circle indicator underneath. initView binds the views, installs the adapter
 * and page transformer, attaches the indicator and registers closeListener on the
 * "invitation_close_bussiness_page" event channel. It also posts a first-page runnable and adds a
 * global layout listener. requestTemplates loads templates through CardTemplateService with a
 * loading view and hands the result to a callback that holds this activity. refreshPages posts a
 * refresh runnable and, 100 ms later, a second runnable. The adapter builds each fragment from the
 * template at its position and records it in fragmentCache; onDestroy unregisters the close
 * listener.
 */
package com.torvara.android.view.invitations;

import unnamed.ApiRequest2;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.widget.RelativeLayout;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.invitations.newcard.CardTemplateModel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.widget.LoadingView;
import com.torvara.android.widget.viewflow.CirclePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CardPageTransformer;
import unnamed.CardTemplateService;
import unnamed.EventBus;
import unnamed.ResultCallback3;
import com.bumptech.glide.request.RequestOptions;
import unnamed.AppPage;

/**
 * 喜帖的模板页面的管理类
 * 功能是关联和生成分页文件，以及分页管理容器。
 */
public class InvitationCardListActivity extends BaseActivity {

    private RelativeLayout container;
    ViewPager viewPager; // 滑动主界面对象
    /**
     * Data source for the adapter: getCount and createFragment read this list directly, so its
     * size bounds every page position.
     */
    List<CardTemplateModel> cardTemplates = new ArrayList<CardTemplateModel>();

    InvitationCardPagerAdapter pagerAdapter;
    private CirclePageIndicator indicator;

    /**
     * Stays null until the InvitationCardPagerAdapter constructor assigns it; keyed by page
     * position, and a fragment re-created for the same position replaces the earlier entry.
     */
    private SparseArray<InvitationCardFragment> fragmentCache = null;

    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_XiTie_MoBan);
    }


    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.invitation_card_list_layout);

        bindViews();
        // 分页基础处理
        setupViewPager();
        // post defers the runnable to a later pass of the UI thread's message queue, so it runs
        // after initView returns and the adapter is attached.
        viewPager.post(new InitialPageRunnable(this));
        // 设置页面指示
        setupIndicator();
        // closeListener is a field initializer, so it is already non-null here; onDestroy must
        // unregister with the same channel string.
        EventBus.getInstance("invitation_close_bussiness_page").register(closeListener);
        // 监听布局完成
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new CardListLayoutListener(this));
    }


    /**
     * 绑定控件
     */
    private void bindViews() {
        container = (RelativeLayout) findViewById(R.id.createWeddingCardContainer);
        viewPager = (ViewPager) findViewById(R.id.createWeddingCardViewerPager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
    }

    /**
     * 设置关联索引
     */
    private void setupIndicator() {
        // 关联viewPager,ViewPager缺省为显示第0个Item
        indicator.setViewPager(viewPager);
        indicator.setSnap(true);
    }

    /**
     * 配置分页容器
     */
    private void setupViewPager() {

        // 关闭侧滑手势
        setSwipeBackEnable(false);
        viewPager.setPageMargin(0);
        viewPager.setPadding(0, 0, 0, 0);
        // Keeps three pages on each side of the current one alive; FragmentStatePagerAdapter
        // destroys pages further away and saves their state.
        viewPager.setOffscreenPageLimit(3);
        // The true argument reverses drawing order so later pages draw beneath earlier ones while
        // CardPageTransformer animates them.
        viewPager.setPageTransformer(true, new CardPageTransformer());
        pagerAdapter = new InvitationCardPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Touches on the surrounding container go to a listener that holds this activity.
        container.setOnTouchListener(new CardContainerTouchListener(this));
    }

    /**
     * 请求模板数据
     */
    final void requestTemplates() {
        // A new service is built on each call, with a LoadingView as the request callback.
        CardTemplateService service = new CardTemplateService(new ApiRequest2.RequestConfig()
                .setCallback(new LoadingView(this))
                .build());
        service.fetchTemplates(new CardTemplateCallback(this, this));
    }

    /**
     * 刷新并且加载模板
     */
    final void refreshPages() {
        // pagerAdapter is assigned in setupViewPager, so calling this before initView posts
        // nothing.
        if (pagerAdapter != null) {
            viewPager.post(new CardListRefreshRunnable(this));
            // Queued 100 ms after the refresh runnable, so it runs after that runnable has run.
            viewPager.postDelayed(new DelayedPageRunnable(this), 100);
        }
    }

    /**
     * 指定当前页面
     *
     * @param position
     */
    final void setCurrentPage(int position) {
        // false jumps to the page with no smooth-scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        // closeListener is set at construction, so this check passes unless the field was
        // reassigned to null.
        if(closeListener != null) {
            EventBus.getInstance("invitation_close_bussiness_page").unregister(closeListener);
        }
    }

    /**
     * 页面管理器
     */
    class InvitationCardPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * 获得分页内容
         */
        @Override
        public Fragment getItem(int pos) {
            return createFragment(pos);
        }

        /**
         * Each new adapter replaces fragmentCache with an empty array, so entries from an earlier
         * adapter are dropped.
         */
        public InvitationCardPagerAdapter(FragmentManager fm) {
            super(fm);
            // 生成缓存容器进行管理
            fragmentCache = new SparseArray<InvitationCardFragment>();
        }

        public InvitationCardFragment createFragment(int pos) {
            Bundle args = new Bundle();
            // The template is cast to Serializable to travel in the Bundle; the fragment reads it
            // back under "model" and its index under "position".
            args.putSerializable("model", (Serializable) cardTemplates.get(pos));
            args.putInt("position", pos);
            // Fragment.instantiate creates the fragment by class name and attaches args as its
            // arguments.
            InvitationCardFragment fragment = (InvitationCardFragment) Fragment
                    .instantiate(InvitationCardListActivity.this,
                            InvitationCardFragment.class.getName(), args);
            fragmentCache.put(pos, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return cardTemplates.size();
        }

    }

    // 关闭事件响应处理
    ResultCallback3 closeListener = new CardListCloseListener(this);

}
