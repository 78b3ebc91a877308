/*
 * Shows the banquets given in the "like" argument in a two-column grid. Each card shows a name, a
 * price range and a cover with rounded corners, and a tap opens BanquetSellerActivity with that
 * banquet's id. initView2 builds the grid and the adapter. initData then hands the list to that
 * adapter, so initView2 must have run before initData.
 */
package com.torvara.android.baihe.fragment.banquet;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.banquet.BanquetSellerActivity;
import com.torvara.android.model.WeddingBanquetSellerBean;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter2;
import unnamed.BaseViewHolder;
import unnamed.DensityUtil2;
import unnamed.ImageLoader2;
import unnamed.ImageOptions;

/**
 * One page of a banquet seller's index: the banquets handed over under "like", two to a row, each
 * opening its seller. "typeId" names the page's package type ("" for all).
 */
public class BanquetGoodsListFragment extends BaseFragment {

    /**
     * The grid that shows the banquet cards. It is found in the layout by the id recyclerview.
     */
    RecyclerView listView;
    /**
     * Created in initView2 and filled in initData. It is null until initView2 runs.
     */
    BaseRecyclerAdapter2<WeddingBanquetSellerBean.LikeBanquets, BaseViewHolder> listAdapter;
    private List<WeddingBanquetSellerBean.LikeBanquets> banquets;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_banquet_goods_list;
    }

    /**
     * The cast from Serializable to a typed list cannot be checked at runtime, hence the
     * suppression.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        // The fragment must be created with an arguments bundle whose "like" entry is a
        // serializable list of LikeBanquets.
        banquets = (List<WeddingBanquetSellerBean.LikeBanquets>) getArguments().getSerializable("like");
        listAdapter.setNewData(banquets);
    }

    @Override
    protected void initView2() {
        listView = findView(R.id.recyclerview);
        listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Each row uses the item_wedding_banquet layout and is bound in convert.
        listAdapter = new BaseRecyclerAdapter2<WeddingBanquetSellerBean.LikeBanquets, BaseViewHolder>(R.layout.item_wedding_banquet) {
            @Override
            protected void convert(BaseViewHolder helper, WeddingBanquetSellerBean.LikeBanquets item) {
                helper.setText(R.id.name, item.getName());
                // Builds the price as min + "-" + max by string concatenation, e.g. 3000 and 5000
                // give "3000-5000".
                helper.setText(R.id.tv_price, item.getPayMinNum() + "-" + item.getPayMaxNum());
                // The cover is loaded with an 8 dp corner radius, converted to pixels for this
                // screen.
                ImageLoader2.getInstance().displayImage(item.getCover(), (ImageView) helper.getView(R.id.iv_cover),
                        new ImageOptions().setCornerRadius(DensityUtil2.dp2px(getContext(), 8.0F)));
                helper.getItemView().setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), BanquetSellerActivity.class);
                    // The id is appended to "" so it travels as a String extra, e.g. 42 becomes
                    // "42".
                    intent.putExtra("id", item.getId() + "");
                    startActivity(intent);
                });
            }
        };
        // The whole list comes from the arguments and nothing fetches a next page, so load-more
        // stays off.
        listAdapter.setLoadMoreEnabled(false);
        listView.setAdapter(listAdapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public Object getStatisticsKey() {
        // A fixed label that identifies this page for statistics.
        return "喜宴商家套系列表";
    }
}
