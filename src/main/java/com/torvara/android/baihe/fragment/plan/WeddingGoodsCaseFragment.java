/*
 * Related-cases tab. It is built through newInstance with the detail object and type as arguments.
 * The base class fills the related-items section, and this class then lists the detail's albums in
 * its own vertical list.
 */
package com.torvara.android.baihe.fragment.plan;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.detail.WeddinDetailInfo;

import unnamed.WeddingGoodsCaseAdapter;

public class WeddingGoodsCaseFragment extends BaseWeddingGoodsFragment{
    /**
     * Stores the arguments under the "data" and "mType" keys that
     * BaseWeddingGoodsFragment.initView2 reads.
     */
    public static Fragment newInstance(WeddinDetailInfo detailInfo,String type){
        Fragment fragment = new WeddingGoodsCaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",detailInfo);
        bundle.putString("mType",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @Override
    protected void initView2() {
        // Must come first, because it sets the detailInfo and goodsType used below.
        super.initView2();
        recyclerView.setNestedScrollingEnabled(false);
        if (detailInfo != null){
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new WeddingGoodsCaseAdapter(getContext(),detailInfo.getAlbums(),goodsType));
        }
    }

    @Override
    protected int getLayoutId() {
        // Shares its layout with WeddingGoodsDetailFragment; the layout must hold recyclerview and
        // the base section's views, since binding requires them.
        return R.layout.fragment_wedding_goods_detail;
    }

    @Override
    public Object getStatisticsKey() {
        return "套系详情-相关案例";
    }
}
