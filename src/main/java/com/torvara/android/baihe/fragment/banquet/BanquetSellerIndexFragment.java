/*
 * Reads a serialized WeddingBanquetSellerBean from the fragment arguments and turns its type list
 * into a tabbed pager. There is one BanquetGoodsListFragment page per type, plus a prepended first
 * entry. The seller's own type list is handed to BanquetTypePagerAdapter by reference, so the
 * entry inserted in initView2 becomes page 0 and tab 0. Each page receives the seller's liked
 * banquets and the id of its type as arguments, and tab titles come from the type names.
 */
package com.torvara.android.baihe.fragment.banquet;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.model.WeddingBanquetSellerBean;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.List;

import unnamed.BaseFragment;
import androidx.fragment.app.FragmentPagerAdapter;

public class BanquetSellerIndexFragment extends BaseFragment{

    @BindView(R.id.tablayout)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private WeddingBanquetSellerBean seller;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_banquet_seller_index;
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here. A missing "sellerInfo" key leaves seller null, and
        // initView2 then draws nothing.
        seller = (WeddingBanquetSellerBean) getArguments().getSerializable("sellerInfo");
        // the base class draws the view before it reads the data: draw again with the seller
        initView2();
    }

    @Override
    protected void initView2() {
        if (seller != null) {
            List<WeddingBanquetSellerBean.Types> types = seller.getTypes();
            WeddingBanquetSellerBean.Types firstType = new WeddingBanquetSellerBean.Types();
            firstType.setId("");
            firstType.setName("全部套系");
            // Inserts into the seller's own list, so every call adds one more leading entry. With
            // two types from the seller, the pager shows three tabs.
            types.add(0, firstType);
            // The child fragment manager makes the pages children of this fragment rather than of
            // the activity.
            BanquetTypePagerAdapter pagerAdapter = new BanquetTypePagerAdapter(getChildFragmentManager(), types, seller.getLikeBanquets());
            viewPager.setAdapter(pagerAdapter);
            // Builds one tab per adapter page, each titled by getPageTitle.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public Object getStatisticsKey() {
        return "喜宴商家首页";
    }

    private static class BanquetTypePagerAdapter extends FragmentPagerAdapter {

        private List<WeddingBanquetSellerBean.Types> types;

        private List<WeddingBanquetSellerBean.LikeBanquets> likeBanquets;

        public BanquetTypePagerAdapter(FragmentManager fm, List<WeddingBanquetSellerBean.Types> types, List<WeddingBanquetSellerBean.LikeBanquets> likeBanquets) {
            super(fm);
            // Keeps the same list objects, not copies, so getCount and getItem see the prepended
            // entry.
            this.types = types;
            this.likeBanquets = likeBanquets;
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new BanquetGoodsListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("like", (Serializable) likeBanquets);
            // Concatenating with an empty string turns the id into text; a null id becomes "null".
            bundle.putString("typeId", types.get(position).getId()+"");
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return types.get(position).getName();
        }
    }

}
