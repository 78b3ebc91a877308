/*
 * Shows one wedding album case. initLayout reads the case type, gallery id and seller id from the
 * launching Intent and passes them to the base class. If the network is reachable it loads the
 * album through WeddingDetailViewModel; otherwise it shows the error state. When an AlbumInfo
 * arrives, showAlbum sets the title, turns each album entry into a BannerEntity in bannerList,
 * updates the share data and attaches an adapter to the RecyclerView. A tap opens GalleryActivity
 * with bannerList and the tapped position, so bannerList and the adapter must list entries in the
 * same order.
 */
package com.torvara.android.baihe.activity.weddings.seller;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.WeddingCaseDetail;
import com.torvara.android.baihe.activity.weddings.entity.detail.AlbumInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.BannerEntity;
import com.torvara.android.baihe.activity.weddings.entity.detail.WeedingImgnfo;
import com.torvara.android.baihe.images.GalleryActivity;
import com.torvara.android.base.BaseDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumImageAdapter;
import unnamed.BizItemClickListener;
import unnamed.DensityUtil2;
import unnamed.NetworkUtils2;
import androidx.lifecycle.Observer;
import unnamed.WeddingDetailViewModel;
import androidx.lifecycle.ViewModelProviders;

public class SellerCaseActivity extends BaseDetailActivity implements BizItemClickListener {

    private View rootView;
    private TextView titleView;
    private RecyclerView imagesRecycler;
    private WeddingCaseDetail caseDetail;
    private String sellerId3;
    private String galleryId;
    /**
     * Entries are appended in showAlbum in the adapter's item order, and the whole list is handed
     * to GalleryActivity on a tap.
     */
    private ArrayList<BannerEntity> bannerList = new ArrayList<>();
    /**
     * Starts as an empty string and is replaced by the "type" extra in initLayout, which may be
     * null if the extra is absent. It goes both to initOrderInfo and to the view model as the
     * business type.
     */
    private String caseType = "";

    /**
     * A null album returns at once and leaves the views unfilled. The observer has already called
     * showDetailView by then.
     */
    private void showAlbum(AlbumInfo info) {
        if (info == null) {
            return;
        }
        titleView.setText("<<" + info.getName() + ">>");
        List<WeedingImgnfo> list = buildAlbumImages(info);
        // Entries tagged "1" are videos and keep their path as videoUrl. Every other entry becomes
        // a type "3" banner with its cover as picUrl. For example, a video album with two entries
        // gives two type "1" banners.
        for (WeedingImgnfo item : list) {
            BannerEntity bannerEntity = new BannerEntity();
            if ("1".equals(item.getmType())) {
                bannerEntity.type = "1";
                bannerEntity.videoUrl = item.getPath();
            } else {
                bannerEntity.type = "3";
                bannerEntity.picUrl = item.getCover();
            }
            bannerList.add(bannerEntity);
        }
        // The share image is the first entry's cover, or an empty string when the album has no
        // entries.
        String shareImage = "";
        if (list.size() > 0) {
            WeedingImgnfo shareimgnfo = list.get(0);
            if ("1".equals(shareimgnfo.getmType())) {
                shareImage = shareimgnfo.getCover();
            } else {
                shareImage = shareimgnfo.getCover();
            }
        }
        // Uses the album name as the share title and the shop name as the second argument, so the
        // album is expected to carry shop info.
        updateShareInfo(info.getName(), info.getShopInfo().getName(), info.getWapUrl(), shareImage);

        // The adapter gets its own list, built from the same AlbumInfo in the same order, so
        // positions it reports in onItemClick index the matching bannerList entries.
        AlbumImageAdapter imageAdapter = new AlbumImageAdapter(this, buildAlbumImages(info));
        imageAdapter.setBizItemClickListener(this);
        imagesRecycler.setLayoutManager(new LinearLayoutManager(this));
        imagesRecycler.setAdapter(imageAdapter);
    }

    /**
     * Album type "2" is treated as a video album: each entry from getVideosPath is tagged "1". Any
     * other type wraps each image path string in a new entry tagged "0", with the path as its
     * cover. A null or empty source list gives an empty result.
     */
    private List<WeedingImgnfo> buildAlbumImages(AlbumInfo info) {
        List<WeedingImgnfo> list = new ArrayList<>();
        if ("2".equals(info.getAlbumType())) {
            List<WeedingImgnfo> weedingImgnfos = info.getVideosPath();
            if (weedingImgnfos != null && weedingImgnfos.size() > 0) {
                for (WeedingImgnfo weedingImgnfo : weedingImgnfos) {
                    weedingImgnfo.setmType("1");
                    list.add(weedingImgnfo);
                }
            }
        } else {
            List<String> images = info.getImagesPath();
            if (images != null && images.size() > 0) {
                for (String s : images) {
                    WeedingImgnfo weedingImgnfo = new WeedingImgnfo();
                    weedingImgnfo.setmType("0");
                    weedingImgnfo.setCover(s);
                    list.add(weedingImgnfo);
                }
            }
        }
        return list;
    }

    private void bindViews(View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        imagesRecycler = rootView.findViewById(R.id.images_recycler);
        // Currently an empty hook called once the views are looked up.
        onViewsBound();
    }

    private void onViewsBound() {
    }

    @Override
    public String getPageName() {
        // Page name handed back to the base class.
        return "\u5a5a\u7eb1\u6444\u5f71_\u6848\u4f8b\u8be6\u60c5";
    }

    @Override
    protected void tryLoadData() {
        super.tryLoadData();
        // ViewModelProviders scopes the view model to this activity, so later calls get the same
        // instance. The business type is set on it before loadAlbum is called.
        WeddingDetailViewModel viewModel = ViewModelProviders.of(this).get(WeddingDetailViewModel.class);
        viewModel.setBusinessType(caseType);
        viewModel.loadAlbum(galleryId).observe(this, new Observer<AlbumInfo>() {
            @Override
            public void onChanged(AlbumInfo result) {
                // The detail view is revealed before the album is bound, so a null result still
                // shows the detail layout, left empty.
                showDetailView();
                showAlbum(result);
            }
        });
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected void share() {
        super.share();
    }

    @Override
    protected void initLayout() {
        int width = context.getResources().getDisplayMetrics().widthPixels;

        DensityUtil2.dpToPx(context, 24.0F);
        Intent intent = getIntent();
        // Absent extras come back as null and are passed on unchanged.
        caseType = intent.getStringExtra("type");
        galleryId = intent.getStringExtra("gid");
        sellerId3 = intent.getStringExtra("sid");
        initOrderInfo(caseType, "set_of_info", galleryId);
        setSellerIds(sellerId3, galleryId);
        setToolbarTitle("\u6848\u4f8b\u8be6\u60c5");
        applyThemeStyle(0x000000);
        // Loading starts only if the network is reachable when the layout is set up; otherwise the
        // base class error view is shown.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            tryLoadData();
        } else {
            showError();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The popup is shown only once caseDetail holds a value.
        if (caseDetail != null) {
            showDelayedPopup(caseDetail.logo, caseDetail.marketingSlogan);
        }
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent. bindViews runs right away, so titleView and imagesRecycler
        // exist before any album result is bound.
        rootView = View.inflate(this, R.layout.activity_wedding_party_photo_case_layout_v3, null);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onItemClick(int position, Object item, String tag) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putParcelableArrayListExtra("data", bannerList);
        intent.putExtra("index", position);
        startActivity(intent);
    }
}
