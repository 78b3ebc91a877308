/*
 * Hosts a merchant list fragment under a toolbar that has a search icon. onCreate inflates the
 * layout, puts a WeddingPlanBizListFragment with type 1 into layout_container, and then wires the
 * back button and the search icon. The search icon opens a search container screen and logs an
 * analytics event.
 */
package com.torvara.android.baihe.activity.weddings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.torvara.android.R;
import com.torvara.android.baihe.fragment.plan.WeddingPlanBizListFragment;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.SearchFragmentContainerActivity;

import unnamed.PageTracker;
import unnamed.SearchParamsFactoryBiz;

public class WeddingBizListActivity extends BaiheBaseActivity {

    private ImageView searchIcon;

    /**
     * Also looks up the search icon, which initListeners needs, so this must run first.
     */
    private void initFragment() {

        searchIcon = (ImageView) findViewById(R.id.wedding_optimal_merchant_title_search_iv);

        WeddingPlanBizListFragment bizListFragment = new WeddingPlanBizListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        bizListFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, bizListFragment).commit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wedding_optimal_merchant);

        PageTracker.trackEvent(context, "26.568.2656.8377.17740");
        initFragment();
        setupData();
        initListeners();

    }

    private void setupData() {

    }

    private void openSearch(View view) {
        // The search fragment is handed over through a static field on the target activity, not
        // through the intent, and it is set before that activity is started.
        SearchFragmentContainerActivity.pendingFragment = SearchParamsFactoryBiz.newInstance(5);
        Intent it = new Intent(context, SearchFragmentContainerActivity.class);
        startActivity(it);

        Analytics.onEvent(context, "B_HunSha_List_Search");
    }

    private void initListeners() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        searchIcon.setOnClickListener(this::openSearch);
    }

    @Override
    public String getPageName() {
        return "婚纱摄影_优选商家列表页";
    }
}
