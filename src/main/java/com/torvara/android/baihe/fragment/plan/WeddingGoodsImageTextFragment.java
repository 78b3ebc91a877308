/*
 * Image-and-text tab. The base class fills the related section, then the web view loads the
 * address held in the detail's image-text field. Without a detail object nothing is loaded.
 */
package com.torvara.android.baihe.fragment.plan;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.detail.WeddinDetailInfo;
import com.torvara.android.widget.webview.DxlWebView;

public class WeddingGoodsImageTextFragment extends BaseWeddingGoodsFragment{

    public static Fragment newInstance(WeddinDetailInfo detailInfo,String type){
        Fragment fragment = new WeddingGoodsImageTextFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",detailInfo);
        // Stored with putSerializable, but the value is a String, so the base class can still read
        // it with getString.
        bundle.putSerializable("mType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.webView)
    DxlWebView webView;

    @Override
    protected void initView2() {
        // Sets detailInfo, so it must run before the load below.
        super.initView2();
        if (detailInfo != null){
            webView.loadUrl(detailInfo.getImgText());
        }
    }

    @Override
    public Object getStatisticsKey() {
        return "图文详情";
    }

    @Override
    protected int getLayoutId() {
        // Its own layout must also carry webView and the base section's views for binding to
        // succeed.
        return R.layout.fragment_wedding_goods_img_text;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
