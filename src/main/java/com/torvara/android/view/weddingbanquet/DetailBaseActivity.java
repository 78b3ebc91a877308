package com.torvara.android.view.weddingbanquet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvara.android.BaseActivity;
import com.torvara.android.ImageOptions;
import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTopControllerViewNew;
import com.torvara.android.widget.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import unnamed.ShareManager;

/**
 * The frame of a banquet detail screen (a hotel's business page, a banquet series): the top bar
 * with back and share, the loading state, the header (logo, address, picture roll, tabs and
 * pages) and the order button. The screen's "id" extra is the business or series id. Subclasses
 * give the layout (getLayoutResId or getLayoutId), load their detail in loadDetail (calling
 * super first), fill their views in setupContent or populateViews and then call onContentReady,
 * or onLoadFailed / showLoadError when the request fails. Share goes to the page getInfoUrl names.
 */
public abstract class DetailBaseActivity extends BaseActivity implements View.OnClickListener {

    protected BaseActivity context;
    protected Context orderContext;
    protected int businessId;
    protected int banquetId;
    protected Map detailMap = new HashMap();
    protected Map banquetDetail = new HashMap();

    protected DxlTopControllerViewNew headerView;
    protected DxlLoadingLayout loadingLayout;
    protected AppBarLayout appBarLayout;
    protected View toolbarLayout;
    protected ViewGroup imageRollContainer;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected RoundedImageView logoView;
    protected TextView addressView;

    protected abstract String getInfoUrl();

    protected int getLayoutResId() {
        return 0;
    }

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected String getIdString() {
        return String.valueOf(banquetId);
    }

    protected String getHotelId() {
        return getIdString();
    }

    protected String getLogoUrl() {
        return "";
    }

    protected String getTitleText() {
        return "";
    }

    protected String getShareTitle() {
        return getTitleText();
    }

    protected String getUrlPath() {
        return "";
    }

    protected String getBanquetUrl() {
        return "";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        context = this;
        orderContext = this;
        setContentView(getLayoutId());
        int id = getIntent().getIntExtra("id", 0);
        businessId = id;
        banquetId = id;
        headerView = (DxlTopControllerViewNew) findViewById(R.id.top_controller_view);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loading_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        imageRollContainer = (ViewGroup) findViewById(R.id.image_roll_container);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        headerView.setNormalLeftViewResId(R.drawable.top_left_btn_bg);
        headerView.setTransLeftViewResId(R.drawable.top_left_btn_bg);
        headerView.setNormalRight02ViewResId(R.drawable.top_share_btn_bg);
        headerView.setTransRight02ViewResId(R.drawable.top_share_btn_bg);
        headerView.setOnTitleControllerListener(new DxlTopControllerViewNew.OnTitleControllerListener() {
            @Override
            public void onRight02Click() {
                share();
            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRight01Click() {
            }
        });
        View bookView = findViewById(R.id.book_view);
        if (bookView != null) {
            bookView.setOnClickListener(this);
        }
        View submitView = findViewById(R.id.tv_submit);
        if (submitView != null) {
            submitView.setOnClickListener(this);
        }
    }

    /**
     * Shows the loading state; subclasses then send their request.
     */
    protected void loadDetail() {
        loadingLayout.showProgress();
    }

    /**
     * The header's logo, once the detail is in.
     */
    protected void setupContent() {
        ImageLoader.getInstance().displayImage(getLogoUrl(), logoView, ImageOptions.defaultOptions);
    }

    protected void populateViews() {
        setupContent();
        onContentReady();
    }

    /**
     * A hook for subclasses to wire the views that need the loaded content.
     */
    protected void setListeners() {
    }

    protected void onContentReady() {
        loadingLayout.loadSuccess();
    }

    protected void onLoadFailed() {
        loadingLayout.loadFail();
    }

    protected void showLoadError() {
        onLoadFailed();
    }

    /**
     * The share panel with the page of getInfoUrl under getShareTitle; a picked channel gets it as
     * a web page.
     */
    protected void share() {
        final String title = getShareTitle();
        final String url = getInfoUrl();
        ShareManager.getInstance().showSharePanel(this, new SharParamter().getData(getIdString(), title, "banquet"),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String platform = String.valueOf(view.getTag());
                        ShareManager shareManager = ShareManager.getInstance();
                        if ("weixin_friend".equals(platform)) {
                            shareManager.shareWechatWebpage(DetailBaseActivity.this, null, title, title, url, false);
                        } else if ("weixin_timeline".equals(platform)) {
                            shareManager.shareWechatWebpage(DetailBaseActivity.this, null, title, title, url, true);
                        } else if ("qq_client".equals(platform)) {
                            shareManager.shareQqFriend(DetailBaseActivity.this, title, title, url, getLogoUrl());
                        } else if ("weibo".equals(platform)) {
                            shareManager.shareWeiboText(DetailBaseActivity.this, title + " " + url);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }
}
