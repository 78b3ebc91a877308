/*
 * Displays one wedding celebration case from an id passed in the launching Intent. initView binds
 * the views and listeners and starts loadData, whose success callback hands control to bindDetail.
 * bindDetail reads the detail model from a shared cache bean and fills the title, a business panel
 * with name and rating, and a list of full-width photos. The photo list field is replaced in
 * bindDetail and read by the inner ImageAdapter. A photo tap opens a full image viewer, the
 * business row opens the business detail page, and the first right title button opens a share
 * dialog.
 */
package com.torvara.android.view.weddingCelebration;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.ApiRequest;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCelebrationCaseListCacheBean;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationCaseDetailModel;
import com.torvara.android.view.common.SimpleImageActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;
import com.torvara.library.widget.DxlBaseLoadingLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import com.torvara.android.util.Analytics;
import unnamed.RequestError;
import unnamed.DensityUtil2;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.ShareItemClickListener;
import unnamed.ShareManager;
import unnamed.AppPage;

public class WeddingCelebrationCaseDetailInfoActivity extends BaseActivity implements View.OnClickListener {

    private DxlLoadingLayout loadingLayout;
    private DxlLoadMoreListView listView;
    private DxlTitleView titleView;
    private View infoPanel;
    private TextView enterShopView;
    private TextView hiddenText;
    private TextView bizNameView;
    private RatingBar ratingBar;
    private TextView scoreText;

    /**
     * Obtained by tag in initView. bindDetail, onClick and the share item callback read the detail
     * model from this bean and not from the request result.
     */
    private WeddingCelebrationCaseListCacheBean cacheBean;
    private ImageAdapter imageAdapter;

    /**
     * Replaced by the model's list in bindDetail. An adapter is attached only when that list is
     * non-null and has at least one URL.
     */
    private List<String> images = new ArrayList<String>();

    /**
     * Set from the Intent extra in initView. It becomes null when the extra is absent, because
     * getStringExtra returns null then.
     */
    private String caseId = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.dxl_wedding_case_detail_layout);

        cacheBean = (WeddingCelebrationCaseListCacheBean) ViewCacheManager
                .getCacheFromTag("87");

        // Writes a static field of BaseActivity, so every reader of that field now gets these
        // options: one placeholder drawable for loading, empty URI and failure, disk caching and
        // RGB_565 decoding.
        BaseActivity.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loadfailed_kehu)
                .showImageForEmptyUri(R.drawable.loadfailed_kehu)
                .showImageOnFail(R.drawable.loadfailed_kehu)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        loadingLayout = (DxlLoadingLayout) findViewById(R.id.dxl_layout_id);
        listView = (DxlLoadMoreListView) findViewById(R.id.dxl_listview_id);

        titleView = (DxlTitleView) findViewById(R.id.dxl_title_id);

        infoPanel = findViewById(R.id.dxl_business_info_id);
        enterShopView = (TextView) findViewById(R.id.dxl_business_detail_id);
        hiddenText = (TextView) findViewById(R.id.dxl_hidden_text_id);
        hiddenText.setVisibility(View.GONE);
        bizNameView = (TextView) findViewById(R.id.dxl_business_name_id);
        ratingBar = (RatingBar) findViewById(R.id.top_rating_bar_id);
        scoreText = (TextView) findViewById(R.id.dxl_score_id);

        caseId = getIntent().getStringExtra("case_id_key");

        // Hidden until bindDetail receives a non-null model. onFailure is empty, so a failed
        // request never reveals the panel.
        infoPanel.setVisibility(View.GONE);
        bindListeners();
        loadData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cache bean's entry under this tag once the base teardown has run.
        cacheBean.clean("case_detail_page_tag");
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(WeddingCelebrationCaseDetailInfoActivity.this, "婚庆案例底板页", "HunQingALDB_JinRuShangJiaTab", "进入商家");
        Intent intent = new Intent(this, WeddingCelebrationDetailActivity.class);
        intent.putExtra("biz_id", cacheBean.getDetailModel().getBizId());
        jumpActivity(intent);
    }

    /**
     * The request config drives loadingLayout with the loading display enabled, and the call sends
     * caseId. Success runs bindDetail, which does not use obj, and failure does nothing.
     */
    private void loadData() {
        RequestConfig builder = new RequestConfig();
        builder.addLoadingLayouts(new DxlBaseLoadingLayout[]{loadingLayout});
        builder.setShowLoading(true);
        builder.build();
        ApiRequest request = new ApiRequest(builder);
        request.requestCaseDetail(new BusinessHandler(this) {

            @Override
            public void onSuccess(Object obj) {
                bindDetail();
            }

            @Override
            public void onFailure(RequestError error) {

            }

        }, caseId);
    }

    /**
     * Returns quietly when the cached model is null. Otherwise it sets up photos or shows the
     * no-photo message, fills the title and business name, shows the info panel, and picks the
     * rating display.
     */
    private void bindDetail() {
        WeddingCelebrationCaseDetailModel model = cacheBean.getDetailModel();
        if (model != null) {
            images = model.getImages();
            if (images != null && images.size() > 0) {
                imageAdapter = new ImageAdapter();
                listView.setAdapter(imageAdapter);
            } else {
                loadingLayout.showNoPhotoData("暂无照片");
            }
            titleView.setTitle(model.getName());
            bizNameView.setText(model.getBizName());
            infoPanel.setVisibility(View.VISIBLE);
            String score = model.getBizScore();
            // Only an empty string or exactly "0" counts as no score, and the bar is made
            // INVISIBLE so its space is kept. Strings like "0.0" reach the else branch instead.
            if (TextUtils.isEmpty(score) || "0".equals(score)) {
                findViewById(R.id.dxl_score_hidden_text_id)
                        .setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.INVISIBLE);
                scoreText.setTextAppearance(this,
                        R.style.dxlDetailPageHiddenText);
            } else {
                findViewById(R.id.dxl_score_hidden_text_id)
                        .setVisibility(View.GONE);
                ratingBar.setVisibility(View.VISIBLE);
                // The bar shows the parsed value unchanged. For example, "4.5" gives a rating of
                // 4.5.
                ratingBar.setRating(Float.parseFloat(score));
                // scoreText is updated and restyled only for a positive value. For "0.0" the bar
                // shows 0 and the text keeps its earlier content.
                if (Float.parseFloat(score) > 0) {
                    scoreText.setText(score);
                    scoreText.setTextAppearance(this,
                            R.style.dxl_listview_subtitleTextStyle);
                }
            }
        }
    }

    /**
     * Runs before loadData, so title and business clicks can happen before any detail is bound.
     * The second right button and handleBack add no behaviour of their own.
     */
    private void bindListeners() {
        enterShopView.setOnClickListener(this);
        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {

            @Override
            public void onRightButton2Click() {
            }

            @Override
            public boolean handleBack() {
                return false;
            }

            @Override
            public void onRightButton1Click() {
                showShareDialog();
            }
        });
    }

    /**
     * The dialog's parameters use caseId and an empty string, so it can open before the detail
     * loads. The model is checked only when an item is picked, and the pick returns with no action
     * if nothing is cached yet.
     */
    private void showShareDialog() {
        ShareManager.getInstance().showShareDialog(this,
                new SharParamter().getData(caseId, "", this),
                new ShareItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
                        // Read at click time rather than when the dialog opens, so a detail bound
                        // in between is still used.
                        WeddingCelebrationCaseDetailModel detail = cacheBean.getDetailModel();
                        if (detail == null) {
                            return;
                        }
                        String pageUrl = detail.getWapUrl();
                        String url = ShareManager.getInstance().appendShareUtm(pageUrl);
                        // Positions 0 and 1 share the same text and link through shareWechatLink
                        // and differ only by the last boolean. Position 2 sends an SMS with the
                        // link appended. Other positions are ignored.
                        switch (position) {
                            case 0:
                                ShareManager.getInstance().shareWechatLink(WeddingCelebrationCaseDetailInfoActivity.this,
                                        null,
                                        "我在良缘汇找到了理想中的婚庆团队，花最少的钱，办最梦幻的婚礼！现在通过良缘汇预定婚礼策划享受多重优惠，再送豪华大礼包，你也来看看吧！",
                                        url, false);
                                break;
                            case 1:
                                ShareManager.getInstance().shareWechatLink(WeddingCelebrationCaseDetailInfoActivity.this,
                                        null,
                                        "我在良缘汇找到了理想中的婚庆团队，花最少的钱，办最梦幻的婚礼！现在通过良缘汇预定婚礼策划享受多重优惠，再送豪华大礼包，你也来看看吧！",
                                        url, true);
                                break;
                            case 2:
                                ShareManager.getInstance().sendSms(WeddingCelebrationCaseDetailInfoActivity.this, "",
                                        "我在@良缘汇 找到了理想中的婚庆团队，花最少的钱，办#最梦幻的婚礼#"
                                                + "现在通过良缘汇预定婚礼策划享受多重优惠，再送豪华大礼包，你也来看看吧! "
                                                + url);
                                break;
                            default:
                                break;
                        }
                    }

                }
        );
    }

    /**
     * Uses the activity's images field on each call, so rows follow whatever list that field
     * currently holds.
     */
    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflation happens only without a recycled view. The holder stored as the tag saves
            // the image layout lookup for reused rows.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(WeddingCelebrationCaseDetailInfoActivity.this).inflate(
                        R.layout.dxl_wedding_case_item, parent, false);

                holder.imageLayout = (DxlImageLayout) convertView
                        .findViewById(R.id.image_layout_id);
                convertView.setTag(holder);
            }

            final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            final DxlImageLayout imageLayout = viewHolder.imageLayout;

            // Re-bound on every call because rows are recycled. The captured position must match
            // the row's current index.
            imageLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(
                            WeddingCelebrationCaseDetailInfoActivity.this,
                            SimpleImageActivity.class);
                    intent.putExtra("startIndex", position);
                    // The cast needs the model's list to be an ArrayList at runtime. The viewer
                    // receives every URL plus the start index.
                    intent.putStringArrayListExtra("urls", (ArrayList<String>) images);
                    jumpActivity(intent);
                }
            });

            // After the bitmap loads, the height is computed with integer division. For example, a
            // 720-pixel screen and a 400×300 image give 720 * 300 / 400 = 540 pixels.
            imageLayout.displayImage(images.get(position),
                    new DxlImageLayout.SimpleLoadingListener() {

                        @Override
                        public void onLoadingComplete2(String imageUri,
                                      DxlImageLayout view, Bitmap loadedImage) {
                            // scale the item height to the screen width, keeping the image's aspect ratio
                            imageLayout
                                    .setLayoutParams(new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            DensityUtil2.getScreenWidth()
                                                    * loadedImage.getHeight()
                                                    / loadedImage.getWidth()));
                        }
                    });

            return convertView;
        }

        class ViewHolder {
            DxlImageLayout imageLayout;
        }

    }

    /**
     * The screen analytics model here carries only the page constant, without caseId.
     */
    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_HunQing_AnLi_Deatil);
    }
}
