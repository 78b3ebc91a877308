/*
 * Shows one business album as a vertical list of full-width photos, together with the business
 * name, a score and links to its info and comment pages. initView sets up the shared image
 * options, takes the album cache bean, finds the views and attaches listeners, then reads the
 * intent extras and requests the album. On success, the data is read back from the cache bean
 * rather than from the handler's result. Each row resizes its image to the screen width while
 * keeping its aspect ratio, and tapping a photo opens a full-screen viewer at that index. The
 * title's right button opens a share dialog that offers two WeChat link variants or SMS.
 */
package com.torvara.android.view.travel;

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
import com.torvara.android.apihepler.BusinessApi;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizDetailAlbumCacheBean;
import com.torvara.android.model.wedding.WeddingBizDetailAlbumModel;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.common.SimpleImageActivity;
import com.torvara.android.view.wedding.WeddingBizDetailActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;
import com.torvara.library.widget.DxlBaseLoadingLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestError;
import unnamed.TipType;
import unnamed.DensityUtil2;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.ShareItemClickListener;
import unnamed.ShareManager;

/**
 * 文件名：TravelDetailAlbumActivity<br>
 * <b>描述：</b>[旅拍照片]<br>
 */
public class TravelDetailAlbumActivity extends BaseActivity implements
        View.OnClickListener {

    private RatingBar ratingBar;
    private TextView scoreView;
    /**
     * Filled by the album request; bindAlbumData and the share handler both read the album model
     * from here, not from the request result.
     */
    private WeddingBizDetailAlbumCacheBean cacheBean;
    private String albumId = "";
    private String bizId = "";
    private String bizName = "";
    private TextView bizNameView;
    private TextView bizLinkView;
    private TextView commentLinkView;
    private DxlLoadMoreListView photoList;
    private DxlLoadingLayout loadingLayout;
    private AlbumAdapter adapter;
    /**
     * Replaced by the model's list in bindAlbumData; the adapter and the photo viewer both read
     * this field directly, so they always see the latest list.
     */
    private List<String> imgUrls = new ArrayList<String>();
    /**
     * Target width of every row image; row heights are derived from it in getView.
     */
    private int screenWidth;

    private DxlTitleView titleView;
    private String albumName;
    private String pageType = "";

    /**
     * Must run after the views are looked up, because it writes to bizNameView and titleView.
     * getStringExtra returns null for a missing extra, so albumId, bizId, bizName and pageType
     * lose their "" defaults when an extra is absent.
     */
    private void loadIntentData() {
        screenWidth = DensityUtil2.getScreenWidth();
        if (getIntent() != null) {
            albumName = getIntent().getStringExtra("album_name");
            albumId = getIntent().getStringExtra("album_id");
            bizId = getIntent().getStringExtra("biz_id");
            bizName = getIntent().getStringExtra("biz_name");
            pageType = getIntent().getStringExtra("page_type");

            bizNameView.setText(bizName);
        }
        // Runs outside the null check, so albumName is still null when there is no intent.
        titleView.setTitle(albumName);
    }

    /**
     * 请求相册
     */
    private void requestAlbum() {
        RequestConfig builder = new RequestConfig();
        // The loading layout is registered with the request config so that a loading view is shown
        // while the album is fetched.
        builder.addLoadingLayouts(new DxlBaseLoadingLayout[]{loadingLayout});
        builder.setShowLoading(true);
        builder.build();

        BusinessApi api = new BusinessApi(builder);
        BusinessHandler handler = new BusinessHandler(this) {

            @Override
            public void onSuccess(Object result) {
                // The result object is ignored; bindAlbumData reads the album from cacheBean
                // instead.
                bindAlbumData();

            }

            @Override
            public void onFailure(RequestError errorObject) {
            }
        };
        // albumId, bizId and pageType come from loadIntentData, which must run before this call.
        api.getAlbum(handler, albumId, bizId, pageType);
    }

    /**
     * 显示相册数据
     */
    private void bindAlbumData() {
        WeddingBizDetailAlbumModel model = cacheBean.getBizDetailAlbumModel();
        imgUrls = model.getImg_paths();
        // An adapter is created only for a non-empty list; a null or empty list shows the "no
        // photo" state, and no adapter is set.
        if (imgUrls != null && imgUrls.size() > 0) {
            adapter = new AlbumAdapter();
            photoList.setAdapter(adapter);
        } else {
            loadingLayout.showNoPhotoData("暂无照片");
        }

        String score = model.getTotal_main_score();
        if (!TextUtils.isEmpty(score)) {
            // The score must be numeric, because Float.parseFloat throws on other text. For
            // example, "4.5" sets the rating to 4.5 and shows the text in the report style, while
            // "0" sets a rating of 0 and leaves the score text as it was.
            ratingBar.setRating(Float.parseFloat(model.getTotal_main_score()));
            if (Float.parseFloat(score) > 0) {
                scoreView.setText(score);
                scoreView.setTextAppearance(this, R.style.dxl_biz_detail_new_text_score_report);
            }
        }
        // Overwrites the name taken from the biz_name extra with the name in the album model.
        bizNameView.setText(model.getBiz());
    }

    class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Safe to call without a null check, because the adapter is created only after imgUrls
            // is found non-empty.
            return imgUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return imgUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Rows are inflated once and then reused through the ViewHolder stored in the tag;
            // later calls only rebind the image.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(TravelDetailAlbumActivity.this)
                        .inflate(R.layout.dxl_travel_photo_list_item, null);
                holder.imageLayout = (DxlImageLayout) convertView
                        .findViewById(R.id.dxl_biz_list_imageLayout);
                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            final DxlImageLayout imageView = holder.imageLayout;
            // The listener is attached again on every bind and captures the current position, so a
            // recycled row opens the photo it is now showing.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(TravelDetailAlbumActivity.this,
                            SimpleImageActivity.class);
                    intent.putExtra("startIndex", position);
                    // The cast requires imgUrls to be an actual ArrayList at runtime.
                    intent.putStringArrayListExtra("urls",
                            (ArrayList<String>) imgUrls);
                    jumpActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            imageView.displayImage(imgUrls.get(position),
                    new DxlImageLayout.SimpleLoadingListener() {

                        @Override
                        public void onLoadingComplete2(String imageUri, DxlImageLayout layout,
                                                  Bitmap bitmap) {
                            // Height is screenWidth × bitmapHeight / bitmapWidth, using integer
                            // math with the multiplication done first; for example, a 1080 px
                            // screen and an 800×600 bitmap give 1080 × 600 / 800 = 810 px.
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.FILL_PARENT, screenWidth
                                    * bitmap.getHeight() / bitmap.getWidth()));

                        }
                    });

            return convertView;
        }

        class ViewHolder {

            DxlImageLayout imageLayout;
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.dxl_travel_photo_list);

        // BaseActivity.options is static, so this assignment replaces the display options for any
        // other code that reads that field.
        BaseActivity.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.dxl_new_ic_default_placehold)
                .showImageForEmptyUri(R.drawable.dxl_new_ic_default_placehold)
                .showImageOnFail(R.drawable.dxl_new_ic_default_placehold)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The cast assumes the cache stored under this tag is the album cache bean.
        cacheBean = (WeddingBizDetailAlbumCacheBean) ViewCacheManager
                .getCacheFromTag("85");
        loadingLayout = (DxlLoadingLayout) this
                .findViewById(R.id.dxl_album_loading);
        photoList = (DxlLoadMoreListView) this
                .findViewById(R.id.dxl_album_listview);

        titleView = (DxlTitleView) this.findViewById(R.id.dxl_wedding_biz_album_title);


        bizLinkView = (TextView) this
                .findViewById(R.id.dxl_tv_album_biz_info_link);
        commentLinkView = (TextView) this
                .findViewById(R.id.dxl_tv_album_biz_comment_link);
        bizNameView = (TextView) this.findViewById(R.id.dxl_album_biz_name);
        ratingBar = (RatingBar) this
                .findViewById(R.id.dxl_detail_report_ratingview);
        scoreView = (TextView) this.findViewById(R.id.dxl_detail_score);
        // Listeners are attached first, then the intent extras are read, and only then is the
        // album requested, because requestAlbum needs the ids read by loadIntentData.
        bindListeners();

        loadIntentData();
        requestAlbum();
    }

    private void bindListeners() {
        bizLinkView.setOnClickListener(this);
        commentLinkView.setOnClickListener(this);

        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
            @Override
            public boolean handleBack() {
                return false;
            }

            @Override
            public void onRightButton2Click() {

            }

            @Override
            public void onRightButton1Click() {
                showShareDialog();
            }
        });
    }

    /**
     * 弹出分享对话框
     */
    private void showShareDialog() {
        ShareManager.getInstance().showShareDialog(TravelDetailAlbumActivity.this, new SharParamter().getData(bizId, bizName, this), new ShareItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the copywriter tip from the common cache as the share text and falls back
                // to a fixed sentence when that tip is empty.
                String text = ((CommUseCacheBean) ViewCacheManager.getCacheFromTag("61")).getCopywriterTips(TipType.ShareSheYingDetail).getContent();
                // Built when the item is tapped, from the album's wap URL plus fixed utm
                // parameters, so the album must have loaded; the same link is sent on all three
                // channels.
                String imagePath = cacheBean.getBizDetailAlbumModel().getWap_url() + "?utm_source=SNS&utm_medium=share";
                String content;
                if (TextUtils.isEmpty(text)) {
                    content = "通过示例平台预订还能参加满1000返100活动，你也来看看吧！！";
                } else {
                    content = text;
                }

                // Indexes 0 and 1 call the same WeChat share and differ only in the boolean flag;
                // index 2 sends the text and link by SMS, and any other index does nothing.
                switch (i) {
                    case 0:
                        ShareManager.getInstance().shareWechatLink(TravelDetailAlbumActivity.this, null, content,
                                imagePath, false);
                        break;
                    case 1:
                        ShareManager.getInstance().shareWechatLink(TravelDetailAlbumActivity.this, null, content,
                                imagePath, true);
                        break;
                    case 2:
                        ShareManager.getInstance().sendSms(TravelDetailAlbumActivity.this, "", content + " "
                                + imagePath);
                        break;
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dxl_tv_album_biz_comment_link:
                // The comment link opens BizInfoFragment through the static pendingFragment
                // handoff, while the info link starts the business detail activity with biz_id.
                BizInfoFragment bizInfoFragment = new BizInfoFragment();
                bizInfoFragment.setBizId(bizId);
                FragmentContainerActivity.pendingFragment = bizInfoFragment;
                jumpActivity(FragmentContainerActivity.class);
                break;
            case R.id.dxl_tv_album_biz_info_link:
                Intent intent = new Intent(TravelDetailAlbumActivity.this,
                        WeddingBizDetailActivity.class);
                intent.putExtra("biz_id", bizId);
                jumpActivity(intent);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public String initAnalyticsScreenName() {
        return "TravelDetailAlbumActivity";
    }

}
