/*
 * Base for the wedding goods detail tabs. It reads the detail object and goods type from the
 * fragment arguments, fills a related-items section, and leaves each subclass to add its own
 * layout and content. initView2 touches recRv and recLayout, so it must run after view binding.
 * Subclasses call super.initView2() first, so detailInfo and goodsType are set before they use
 * them. The more button opens one of two listing screens for the shop, chosen by goodsType.
 */
package com.torvara.android.baihe.fragment.plan;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.torvara.android.R;
import butterknife.OnClick;

import com.torvara.android.baihe.activity.plan.BizGoodsActivity;
import com.torvara.android.baihe.activity.weddings.entity.detail.ChoicenessComboItemInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.WeddinDetailInfo;
import com.torvara.android.baihe.fragment.dress.FullDressAllCommActivity;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.CommodityListAdapter;
import unnamed.WeddingGoodsAdapter;

public abstract class BaseWeddingGoodsFragment extends BaseFragment {

    /**
     * Container for the related-items section; showRelated hides it when there is nothing to list.
     */
    @BindView(R.id.ll_wedding_goods_rec)
    LinearLayout recLayout;
    @BindView(R.id.rv_wedding_goods_rec)
    RecyclerView recRv;

    /**
     * Read from the "mType" argument; it picks the related-items layout and the screen the more
     * button opens.
     */
    protected String goodsType;
    /**
     * Read from the "data" argument. When it is null, showRelated is skipped and the section keeps
     * its layout default; subclasses also skip their own content.
     */
    protected WeddinDetailInfo detailInfo;


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView2() {

        // The related list does not take part in nested scrolling, so it scrolls with its parent.
        recRv.setNestedScrollingEnabled(false);
        detailInfo = (WeddinDetailInfo) getArguments().getSerializable("data");
        goodsType = getArguments().getString("mType");
        if (detailInfo != null) {
            showRelated(detailInfo);
        }
    }

    /**
     * Hides the section when there are no related items. Otherwise goodsType picks the layout: "1"
     * gives a two-column grid with the flagged WeddingGoodsAdapter, "9" gives a two-column grid
     * with CommodityListAdapter, and any other value gives a single-column list. goodsType must be
     * non-null once related items exist.
     */
    protected void showRelated(WeddinDetailInfo detailInfo2) {
        if (detailInfo2 == null ||
                detailInfo2.getRelatedList() == null
                || detailInfo2.getRelatedList().size() == 0) {
            recLayout.setVisibility(View.GONE);
            return;
        }
        recLayout.setVisibility(View.VISIBLE);
        // Starts with a linear manager; the "1" and "9" branches below replace it with a
        // two-column grid.
        recRv.setLayoutManager(new LinearLayoutManager(getContext()));
        List<ChoicenessComboItemInfo> stringList = detailInfo2.getRelatedList();
        //相关套系
        if (!goodsType.equals("9") && !goodsType.equals("1")) {
            WeddingGoodsAdapter gm = new WeddingGoodsAdapter(getContext(), stringList, goodsType);
            recRv.setAdapter(gm);
        } else if (goodsType.equals("1")) {
            WeddingGoodsAdapter gm = new WeddingGoodsAdapter(getContext(), stringList, goodsType, true);
            recRv.setAdapter(gm);
            recRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            CommodityListAdapter bu1 = new CommodityListAdapter(getContext(), stringList, "info_type");
            recRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recRv.setAdapter(bu1);
        }
    }

    /**
     * Bound to the more button. Type "9" opens FullDressAllCommActivity with the shop id as
     * "s_id"; any other type goes to BizGoodsActivity with the shop id and type. It needs
     * detailInfo and its shop info to be set.
     */
    @OnClick
    public void onClick(View view) {
        //跳转套系列表
        if (!goodsType.equals("9")){
            BizGoodsActivity.start(getContext(),
                    detailInfo.getShopInfo().getId(),
                    goodsType);
        } else {
            Intent intent = new Intent(getContext(),
                    FullDressAllCommActivity.class);
            intent.putExtra("s_id",detailInfo.getShopInfo().getId());
            startActivity(intent);
        }

    }

}
