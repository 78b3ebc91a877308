/*
 * Shows one banquet seller's detail page. The seller id comes from the launching intent, the view
 * model loads that seller, and bindSeller fills the header and a two-page pager of fragments.
 * Loading runs through the pull-to-refresh layout: its automatic first refresh calls onRefresh and
 * so loadSeller, and every later pull repeats that. The loaded seller is kept in the seller field,
 * which the share, service and order actions read, so onClick holds those actions back until it is
 * set. An order is sent on an IO thread, its result is handled on the main thread, and onDestroy
 * disposes the request.
 */
package com.torvara.android.baihe.activity.banquet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.baihe.customview.TopSlidingTabs;
import com.torvara.android.baihe.fragment.banquet.BanquetSellerIndexFragment;
import com.torvara.android.baihe.fragment.banquet.BanquetSellerIntroduceFragment;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.bin.InMapInfo;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.model.WeddingBanquetSellerBean;
import com.torvara.android.view.hotel.MapActvity;
import com.torvara.android.widget.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppEnvironment;
import unnamed.BanquetSellerViewModel;
import unnamed.ToastUtil;
import unnamed.ReserveDialog;
import unnamed.ImageOptions;
import unnamed.ImageLoader2;
import unnamed.DensityUtil2;
import unnamed.RefreshEvent;
import unnamed.ChatLauncher;
import androidx.lifecycle.ViewModelProviders;
import unnamed.ApiEndpoints;
import unnamed.ApiResponse;
import unnamed.LoginHelper;
import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentStatePagerAdapter;
import unnamed.CallDialog;
import unnamed.StatusBarUtil;
import unnamed.ShareManager;
import unnamed.OnRefreshListener;
import unnamed.TrackNameHelper;

/**
 * Registered as the refresh layout's listener in setupRefresh, so each refresh arrives at
 * onRefresh.
 */
public class BanquetSellerActivity extends BaiheBaseActivity implements OnRefreshListener {
    /**
     * Read from the "id" intent extra in initData and stays null if that extra is absent. It is
     * used for loading, the order remark and the share data.
     */
    private String sellerId;
    BanquetSellerViewModel viewModel;

    @BindView(R.id.v_status)
    View statusBar;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.sv_content)
    CoordinatorLayout contentSv;

    @BindView(R.id.iv_seller_logo)
    RoundedImageView sellerLogoIv;
    @BindView(R.id.tv_seller_name)
    TextView sellerNameTv;
    @BindView(R.id.tv_count)
    TextView countTv;
    @BindView(R.id.tv_address)
    TextView addressTv;
    @BindView(R.id.btn_address)
    LinearLayout addressBtn;

    @BindView(R.id.id_stickynavlayout_indicator)
    TopSlidingTabs id_stickynavlayout_indicator;
    @BindView(R.id.vp_goods)
    ViewPager viewPager;
    /**
     * Null until the first non-null bean is bound, and replaced on each later bind. The header,
     * map, share, service and order code all read it.
     */
    private WeddingBanquetSellerBean seller;
    /**
     * Reassigned by each submitOrder call and disposed in onDestroy, so that a late response does
     * not show a dialog over a destroyed activity.
     */
    private Disposable orderDisposable;


    /**
     * A null bean is ignored and leaves the page as it was. A non-null bean rebuilds the header,
     * the map handler and both pager pages from scratch.
     */
    private void bindSeller(WeddingBanquetSellerBean bean) {
        if (bean == null) {
            return;
        }
        seller = bean;
        contentSv.setVisibility(View.VISIBLE);
        ImageOptions imgOptions = new ImageOptions().cacheEnabled(true).placeholder(R.drawable.default_loading_img).errorImage(R.drawable.default_loading_img);
        ImageLoader2.getInstance().displayImage(bean.getLogo(), sellerLogoIv, imgOptions);
        sellerNameTv.setText(bean.getName());
        countTv.setText(bean.getSystemCount() + "个套系");
        addressTv.setText(bean.getAddress());
        // The lambda captures this bean, so the map opens with the data from the most recent bind.
        addressBtn.setOnClickListener((v) -> openMap(bean, v));

        List<Fragment> fragments = new ArrayList<>();
        // Both fragments get the same bundle, and each reads the seller from it under
        // "sellerInfo".
        Bundle bundle = new Bundle();
        bundle.putSerializable("sellerInfo", seller);
        Fragment indexFragment = new BanquetSellerIndexFragment();
        indexFragment.setArguments(bundle);
        Fragment introduceFragment = new BanquetSellerIntroduceFragment();
        introduceFragment.setArguments(bundle);

        fragments.add(indexFragment);
        fragments.add(introduceFragment);
        // A new adapter is created on every bind, so a refresh replaces the old pages instead of
        // keeping them.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        // Moves the tab highlight back to the first tab after a rebuild.
        id_stickynavlayout_indicator.setCheckedIndex(0);
    }


    /**
     * Dereferences seller without a check. Every caller is reached only through onClick, which
     * returns early while seller is null.
     */
    protected String getShareUrl() {
        return seller.getUrl();
    }

    /**
     * 下单
     */
    @SuppressLint("CheckResult")
    protected void submitOrder() {
        // The order needs no seller id in its own fields. The seller is identified only through
        // the remark text built by buildOrderRemark.
        Map<String, String> params = new HashMap<>();
        params.put("order_from", TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getNameCn(), 68));
        params.put("service_type", "4");
        params.put("city", AppEnvironment.getCurrentCity().getId());
        params.put("mobile", LoginHelper.getDecodedAccount());
        params.put("remark", buildOrderRemark());
        params.put("act", "createorder");
        // The HTTP call runs on the IO scheduler, passThrough leaves the body unchanged, and the
        // result is handled on the main thread, where the toast and the dialog can be shown.
        orderDisposable = ApiEndpoints.nClient.request(params)
                .subscribeOn(Schedulers.io()).map((body) -> passThrough(body))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // An empty body counts as a failure. Any other body is parsed, and the
                        // server's own message is shown when it reports no success.
                        if (TextUtils.isEmpty(s)) {
                            ToastUtil.show("请求失败");
                        } else {
                            ApiResponse response = new ApiResponse(s);
                            if (response.isSuccess()) {
                                new ReserveDialog(BanquetSellerActivity.this, "提交成功").show();
                            } else {
                                ToastUtil.show(response.getMessage());
                            }
                        }
                    }
                }, (e) -> onLoadError(e));
    }

    /**
     * Identity mapping step; the body passes through unchanged.
     */
    private static String passThrough(String body) throws Exception {
        return body;
    }

    /**
     * 构建下单Remark
     */
    private String buildOrderRemark() {
        // Returns an empty remark if the name or either price bound is missing. Example: sellerId
        // "12", name "A", bounds 10 and 20 give "APP商户下单_(12_A_10-20)". A null sellerId is
        // appended as the text "null".
        if (seller == null || seller.getName() == null || seller.getPayMinNum() == null || seller.getPayMaxNum() == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer("APP商户下单_(");
        sb.append(sellerId).append("_").append(seller.getName()).append("_").
                append(seller.getPayMinNum()).append("-").append(seller.getPayMaxNum()).append(")");
        return sb.toString();
    }


    private void initData() {
        sellerId = getIntent().getStringExtra("id");
        // Must run before setupRefresh, because the first automatic refresh calls loadSeller,
        // which uses viewModel.
        viewModel = ViewModelProviders.of(this).get(BanquetSellerViewModel.class);
    }


    // 初始化视图
    private void initView() {
        // The layout has to be set before the views below are configured.
        setContentView(R.layout.activity_banquet_seller);
        StatusBarUtil.setTranslucent(getWindow());
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(BanquetSellerActivity.this);
        // The window is made translucent, so this spacer view is sized to the status bar height to
        // keep content out from under it.
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));


        // The two titles match the two fragments that bindSeller adds, by index.
        String[] titles = new String[]{"首页", "品牌商家"};
        id_stickynavlayout_indicator.setTabs(titles);
        id_stickynavlayout_indicator.setLinearGradient(DensityUtil2.dip2px(this, 48.0F));
        id_stickynavlayout_indicator.setShouldExpand(true);
        // Tab clicks scroll the pager, and the page listener below moves the tab highlight back.
        // Together they keep swipes and taps in step.
        id_stickynavlayout_indicator.setOnTabSelectedListener((i) -> selectTab(i));
        id_stickynavlayout_indicator.setLinearGradient(DensityUtil2.dip2px(this, 16.0F));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                id_stickynavlayout_indicator.setCheckedIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void openMap(WeddingBanquetSellerBean seller, View view) {
        Intent intent1 = new Intent(this, MapActvity.class);
        InMapInfo info = new InMapInfo();
        info.setName(seller.getName());
        info.setAddress(seller.getAddress());
        info.setFromIn("2");
        // Concatenating with "" turns these values into the strings that InMapInfo stores.
        info.setId("" + seller.getId());
        info.setLatitudeStr("" + seller.getLatitude());
        info.setLongitudeStr("" + seller.getLongitude());
        intent1.putExtra("in_map_key", info);
        startActivity(intent1);
    }

    private void selectTab(int pos) {
        viewPager.setCurrentItem(pos, true);
    }

    /**
     * Shared error handler for the order request: it logs the error and shows a generic failure
     * toast.
     */
    private static void onLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        ToastUtil.show("请求失败");
    }

    @Override
    public String getPageName() {
        return "喜宴商户详情";
    }

    private void loadSeller() {
        // Called on every refresh, so each pull adds another observer to the LiveData returned for
        // this id.
        viewModel.getSellerDetail(sellerId).observe(this, new Observer<WeddingBanquetSellerBean>() {
            @Override
            public void onChanged(WeddingBanquetSellerBean bean) {
                bindSeller(bean);
                // Stops the refresh spinner even when the bean is null and nothing is bound.
                refreshLayout.finishRefresh();
            }
        });
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        // Starts a refresh at once, which reaches onRefresh and loads the seller for the first
        // time.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshEvent refreshEvent) {
        loadSeller();
    }

    protected void callSeller() {
        // Uses permissionHelper from the base activity and does not read the seller.
        CallDialog dialog = new CallDialog(this, permissionHelper);
        dialog.show();
    }

    protected void shareSeller() {
        final String url = getShareUrl();
        // An empty seller url means nothing to share, so no dialog opens.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String city = AppEnvironment.getCurrentCity().getNameCn();
        final String title = "【" + city + "喜宴案例_聚会派对套系策划方案】预订,报价 - 宴会通移动版";
        final String msg = "宴会通为您提供{city}百日宴案例、{city}生日派对套系、{city}满月酒策划方案以及寿宴，谢师宴，开锁宴等宴会、聚会案例,及策划方案，订喜宴,首选宴会通！免费咨询热线: 400-000-0000".replace("{city}", city);
        ShareManager.getInstance().showShareDialog(this, new SharParamter().getData("" + sellerId, "", this), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The page link is built from the current city's short name and the seller url.
                // Indexes 0 and 1 differ only in the last flag passed, index 2 also passes the
                // seller logo, and any other index does nothing.
                String sUrl = "http://m.banquet.example/" + AppEnvironment.getCurrentCity().getShortName() + "/XiYan-List/" + getShareUrl() + "-Info";
                switch (i) {
                    case 0:
                        ShareManager.getInstance().shareWechatWebpage(context, null, title, msg, sUrl, false);
                        break;
                    case 1:
                        ShareManager.getInstance().shareWechatWebpage(context, null, title, msg, sUrl, true);
                        break;
                    case 2:
                        ShareManager.getInstance().shareQqFriend(BanquetSellerActivity.this, title, msg, sUrl, seller.getLogo());
                        break;
                }
            }
        });
    }

    protected void openService() {
        if (seller == null) {
            return;
        }
        // Uses the same page link as sharing and hands it to the chat screen along with the seller
        // name.
        String sUrl = "http://m.banquet.example/" + AppEnvironment.getCurrentCity().getShortName() + "/XiYan-List/" + getShareUrl() + "-Info";
        // 在线客服
        ChatLauncher.ServiceChatHelper.startChat(this, sUrl, seller.getName(), "");
    }

    @OnClick({R.id.btn_back, R.id.btn_share, R.id.btn_call, R.id.btn_service, R.id.btn_order})
    public void onClick(View view) {
        // Every button except back does nothing until a seller has loaded. This guard is what
        // keeps getShareUrl, openService and buildOrderRemark from running with a null seller.
        if (seller == null && view.getId() != R.id.btn_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_share:
                shareSeller();
                break;
            case R.id.btn_call:
                callSeller();
                break;
            case R.id.btn_service:
                openService();
                break;
            case R.id.btn_order:
                submitOrder();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        setupRefresh();
    }

    @Override
    protected void onDestroy() {
        // Null when no order was ever submitted.
        if (orderDisposable != null) {
            orderDisposable.dispose();
        }
        super.onDestroy();
    }
}
