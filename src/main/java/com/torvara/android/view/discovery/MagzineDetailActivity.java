/*
 * Shows one magazine, fetched by the "mid" intent extra, as a swipeable pager. Its first page is
 * the cover and each later page is a magazine page with a favorite toggle and a detail button.
 * initView wires the views and title buttons, starts loadDetail and registers refreshListener on
 * the "discovery_refresh_product" bus; a successful load stores magzine and builds the pager.
 * Favorite toggles pass through LoginHelper, CollectToggleCallback and CollectRequestHandler,
 * whose broadcast comes back through refreshListener to redraw the visible page. currentPage ties
 * the page counter to that redraw, and coverImageView, captured when the cover is built, supplies
 * the share image.
 */
package com.torvara.android.view.discovery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.model.discovery.Magzine;
import com.torvara.android.model.discovery.MagzinePage;
import com.torvara.android.model.discovery.Product;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ApiRequest2;
import unnamed.EventBus;
import unnamed.HunPinApi;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.ShareManager;

public class MagzineDetailActivity extends BaseActivity {
    private DxlTitleView titleView;
    private String magzineId;
    /**
     * Null until loadDetail succeeds; the adapter count, refreshListener and shareMagzine all
     * check for that.
     */
    private Magzine magzine;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    /**
     * Set when the cover page is instantiated; shareMagzine reads its drawing cache for the share
     * bitmap.
     */
    private ImageView coverImageView;

    private TextView pageIndexView;
    private TextView pageTotalView;

    /**
     * 1-based position of the selected pager page, so 1 is the cover and 2 is the first magazine
     * page.
     */
    private int currentPage;

    private DxlLoadingLayout loadingLayout;

    /**
     * Receives favorite changes posted on the bus, either a Product or a MagzinePage. It copies
     * the new flag and count onto the magazine page with the same id, then redraws that page's
     * favorite views if it is the page currently shown.
     */
    private ResultCallback3 refreshListener = new ResultCallback3() {
        @Override
        public void onResult(Object o) {
            if (o != null && magzine != null && magzine.getPages() != null) {
                boolean hasFav = false;
                int favorCount = 0;
                String productId = null;

                // Any other payload leaves productId null, so no page id matches and nothing
                // changes.
                if (o instanceof Product) {
                    Product p = (Product) o;
                    productId = p.getId();
                    hasFav = p.isFav();
                    favorCount = p.getCollectionCount();
                } else if (o instanceof MagzinePage) {
                    MagzinePage magazinePage = (MagzinePage) o;
                    productId = magazinePage.getId();
                    hasFav = magazinePage.isCollect();
                    favorCount = magazinePage.getCollectionCount();
                }

                // Only the first page with a matching id is updated.
                outer_loop: for (MagzinePage magzinePage : magzine.getPages()) {
                    if (magzinePage.getId().equals(productId)) {
                        magzinePage.setIsCollect(hasFav);
                        magzinePage.setCollectionCount(favorCount);
                        break outer_loop;
                    }
                }

                // the cover is page 1, so the current page shows magazine page currentPage - 2
                int index = currentPage - 2;

                // The range check skips the cover (currentPage 1 gives index -1) and any index
                // past the end of the list.
                if (index >= 0 && index < magzine.getPages().size()) {
                    MagzinePage magzinePage2 = magzine.getPages().get(index);
                    if (magzinePage2.getId().equals(productId)) {
                        // Pager views are tagged with their position, which is index + 1; for
                        // currentPage 3 the index is 1 and the tag is 2.
                        View item = viewPager.findViewWithTag(index + 1);
                        if (item != null) {
                            ImageView ivFavorite = (ImageView) item
                                    .findViewById(R.id.iv_favor);
                            TextView tvFavorite = (TextView) item
                                    .findViewById(R.id.tv_favor);
                            updateFavorViews(magzinePage2, ivFavorite,
                                    tvFavorite);
                        }
                        return;
                    }
                }
            }
        }
    };

    /**
     * Pager position 0 is the cover, and any position p above 0 shows magazine page p - 1; each
     * page view serves as its own key object.
     */
    private class MagzinePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            // The count stays zero until the detail has loaded, so the pager builds nothing before
            // magzine is set.
            if (magzine == null || magzine.getPages() == null) {
                return 0;
            }
            // One extra slot holds the cover, so 5 magazine pages give 6 pager pages.
            return magzine.getPages().size() + 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (position == 0) {
                view = LayoutInflater.from(MagzineDetailActivity.this).inflate(
                        R.layout.item_magzine_page_cover, null);
                TextView magzineDesc = (TextView) view
                        .findViewById(R.id.cover_description);
                ImageView cover = (ImageView) view
                        .findViewById(R.id.iv_cover_photo);
                // Kept for sharing; if the cover is rebuilt, the new view replaces the old one
                // here.
                coverImageView = cover;
                TextView coverTitle = (TextView) view.findViewById(R.id.cover_title);

                magzineDesc.setText(magzine.getRecommend());
                coverTitle.setText(magzine.getName());
                ImageLoader.getInstance().displayImage(magzine.getCoverPath(),
                        cover, options);
                // The Integer tag lets refreshListener find this view with findViewWithTag.
                view.setTag(position);
            } else {
                view = LayoutInflater.from(MagzineDetailActivity.this).inflate(
                        R.layout.item_magzine_page, null);
                // position - 1 skips the cover slot, so position 1 shows the first magazine page.
                final MagzinePage magzinePage = magzine.getPages().get(
                        position - 1);

                TextView magzineDesc = (TextView) view
                        .findViewById(R.id.magzine_page_desciption);
                final TextView favor = (TextView) view
                        .findViewById(R.id.tv_favor);
                DxlImageLayout image = (DxlImageLayout) view
                        .findViewById(R.id.iv_page_photo);
                LinearLayout repelButton = (LinearLayout) view
                        .findViewById(R.id.rl_favor);
                final ImageView favorIcon = (ImageView) view
                        .findViewById(R.id.iv_favor);
                Button btnPageDetail = (Button) view
                        .findViewById(R.id.btn_page_detail);

                magzineDesc.setText(magzinePage.getName());
                // The count and icon are set the same way as in updateFavorViews, so a rebuilt
                // page shows the model's latest state.
                favor.setText(magzinePage.getCollectionCount() + "");

                favorIcon
                        .setImageResource(magzinePage.isCollect() ? R.drawable.icon_magazine_fav
                                : R.drawable.icon_magazine_unfav);

                image.displayImage(magzinePage.getCoverPath());

                // Tapping the favor area starts the login-gated toggle for this page object, which
                // is the same instance that refreshListener updates.
                repelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleFavor(magzinePage, favorIcon, favor);
                    }
                });

                btnPageDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetail(magzinePage.getId());
                    }
                });

                view.setTag(position);
            }

            ((ViewPager) container).addView(view);
            // The view itself is returned as the page key, matching the identity check in
            // isViewFromObject.
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void openProductDetail(String productId) {
        Intent intent = new Intent(this, DiscoveryProductDetailActivity.class);
        // SINGLE_TOP keeps a detail activity already on top from being stacked a second time.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("product_id", productId);
        jumpActivity(intent);
    }

    private void updateFavorViews(MagzinePage magzinePage, ImageView favorIcon,
            TextView favorTitle) {
        favorTitle.setText(magzinePage.getCollectionCount() + "");
        favorIcon
                .setImageResource(magzinePage.isCollect() ? R.drawable.icon_magazine_fav
                        : R.drawable.icon_magazine_unfav);
    }

    /**
     * Runs only after magzine is set; the counter starts at page 1 of getCount(), which includes
     * the cover.
     */
    private void setupPager() {
        pagerAdapter = new MagzinePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        updatePageIndex(1, pagerAdapter.getCount());
    }

    /**
     * The favor views are not changed here; they are redrawn when CollectRequestHandler's
     * broadcast reaches refreshListener.
     */
    public void toggleFavor(final MagzinePage magzinePage,
            final ImageView favorIcon, final TextView favorTitle) {
        LoginHelper.requireLogin(this, new CollectToggleCallback(this, magzinePage));
    }

    /**
     * Fetches the magazine by magzineId, with loadingLayout tied to the request through its
     * config.
     */
    public void loadDetail() {
        ApiRequest2.RequestConfig requestConfig = new ApiRequest2.RequestConfig().addLoadingLayouts(
                loadingLayout).build();
        new HunPinApi(requestConfig).getDetailByMid(new BusinessHandler(this) {

            @Override
            public void onSuccess(Object result) {
                // Only a Magzine result stores the data, builds the pager and marks loading as
                // done; failures and other results change nothing here.
                if (result != null && result instanceof Magzine) {
                    magzine = (Magzine) result;
                    setupPager();
                    loadingLayout.loadSuccess();
                }
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, magzineId);
    }

    /**
     * Also stores current into currentPage, which refreshListener uses to find the visible
     * magazine page.
     */
    public void updatePageIndex(int current, int count) {
        currentPage = current;
        pageIndexView.setText(current + "");
        pageTotalView.setText(count + "");
    }

    public void shareMagzine() {
        // There is nothing to share before the detail has loaded.
        if (magzine == null)
            return;
        final String url = magzine.getWap_url();
        final String title = "良缘坊—" + magzine.getName();
        // The drawing cache must be enabled before getDrawingCache returns the cover bitmap; it is
        // turned off again after a share option is chosen.
        coverImageView.setDrawingCacheEnabled(true);
        final Bitmap bitmap = coverImageView.getDrawingCache();
        final String content = magzine.getRecommend();
        ShareManager.getInstance().showShareDialog(this,
                new SharParamter().getData(magzineId, "婚品", this),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // Options 0 and 1 make the same webpage share and differ only in its last
                        // flag; option 2 shares the cover path with a text ending in the link; any
                        // other position shares nothing.
                        switch (position) {
                        case 0:
                            ShareManager.getInstance().shareWechatWebpage(MagzineDetailActivity.this, bitmap,
                                    title, content, url, false);
                            break;

                        case 1:
                            ShareManager.getInstance().shareWechatWebpage(MagzineDetailActivity.this, bitmap,
                                    title, content, url, true);
                            break;

                        case 2:
                            ShareManager.getInstance().shareWeiboPath(
                                    MagzineDetailActivity.this,
                                    magzine.getCoverPath(),
                                    "我在良缘坊APP发现了" + magzine.getName() + "这个很棒的婚品专辑，你肯定会喜欢哒！ "
                                            + url);
                            break;

                        default:
                            break;
                        }
                        coverImageView.setDrawingCacheEnabled(false);
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.magzine_detail_activity);
        // The "mid" extra supplies the id used by loadDetail and by the share and comment actions.
        magzineId = getIntent().getStringExtra("mid");
        Button btnPageDetail = (Button) findViewById(R.id.btn_page_detail);
        pageIndexView = (TextView) findViewById(R.id.tv_page_index);
        pageTotalView = (TextView) findViewById(R.id.tv_page_index_total);

        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);

        titleView = (DxlTitleView) findViewById(R.id.titleview);

        viewPager = (ViewPager) findViewById(R.id.viewpager_magzine);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions are 0-based, while the counter is 1-based.
                updatePageIndex(position + 1, pagerAdapter.getCount());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
            @Override
            public boolean handleBack() {
                return false;
            }

            @Override
            public void onRightButton1Click() {
                LoginHelper.requireLogin(MagzineDetailActivity.this, new LoginCallback() {
                    @Override
                    public void onLoginResult(boolean success) {
                        // Sharing runs only after a successful login.
                        if (success) {
                            Analytics.sendEvent(MagzineDetailActivity.this,
                                    "杂志详情", "Faxian_Magazine_Share", "分享");
                            shareMagzine();
                        }
                    }

                    @Override
                    public void onLoginCancel() {
                    }
                });
            }

            @Override
            public void onRightButton2Click() {
                LoginHelper.requireLogin(MagzineDetailActivity.this, new LoginCallback() {
                    @Override
                    public void onLoginResult(boolean success) {
                        Analytics.sendEvent(MagzineDetailActivity.this, "杂志详情",
                                "Faxian_Magazine_Comment", "评论");
                        // Opens the reply screen for this magazine, passing its id through the
                        // "magzine_id" extra.
                        Intent intent = new Intent(MagzineDetailActivity.this,
                                DiscoveryReplyActivity.class);
                        intent.putExtra("magzine_id", magzineId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        jumpActivity(intent);
                    }

                    @Override
                    public void onLoginCancel() {
                    }
                });
            }
        });

        // The listener is registered after the request starts, and it ignores posts until magzine
        // has pages.
        loadDetail();

        EventBus.getInstance("discovery_refresh_product").register(
                refreshListener);
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before the activity is torn down, so later posts no longer
        // reach it or its views.
        EventBus.getInstance("discovery_refresh_product")
                .unregister(refreshListener);
        super.onDestroy();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "杂志详情页";
    }

}
