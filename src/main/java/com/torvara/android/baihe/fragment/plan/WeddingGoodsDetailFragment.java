/*
 * Package-contents tab. After the base class reads the arguments and fills the related section, it
 * shows the detail's product data in a vertical list through WeddingGoodsDetailAdapter.
 */
package com.torvara.android.baihe.fragment.plan;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.detail.WeddinDetailInfo;

import unnamed.WeddingGoodsDetailAdapter;

public class WeddingGoodsDetailFragment extends BaseWeddingGoodsFragment {

    public static Fragment newInstance(WeddinDetailInfo detailInfo, String mType){
        Fragment fragment = new WeddingGoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",detailInfo);
        // Stored with putSerializable, but the value is a String, so the base class can still read
        // it with getString.
        bundle.putSerializable("mType", mType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @Override
    protected void initView2() {
        // Sets detailInfo, so it must run before the null check below.
        super.initView2();
        recRv.setNestedScrollingEnabled(false);
        //详情
        if (detailInfo != null){
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Nothing is shown in this list when the "data" argument is missing.
            recyclerView.setAdapter(new WeddingGoodsDetailAdapter(getContext(),detailInfo.getProduct()));
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Object getStatisticsKey() {
        return "套系内容";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wedding_goods_detail;
    }



}
