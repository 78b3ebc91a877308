/*
 * Shows one hotel menu: a heading with the menu name, a line with the price and dish count, and a
 * list with one row per dish. newInstance stores the menu as a serialized argument. initView2
 * reads it back, fills the bound views and attaches an anonymous adapter over the dishes of the
 * first content group.
 */
package com.torvara.android.baihe.fragment.hotel;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.model.hotel.DishesEntity;
import com.torvara.android.model.hotel.MealInfoEntity;
import com.torvara.android.model.hotel.MenuInfoEntity;

import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter2;
import unnamed.BaseViewHolder;

public class HotelMenuFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    private MenuInfoEntity menuInfo;



    /**
     * Stores the menu under the "menu" key, which is the key initView2 reads, so the two must stay
     * in step.
     */
    public static Fragment newInstance(MenuInfoEntity item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("menu", item);
        Fragment fragment = new HotelMenuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView2() {
        menuInfo = (MenuInfoEntity) getArguments().getSerializable("menu");
        // Frames the name with dashes, so "Set A" becomes "- Set A -".
        tv_name.setText("- " + menuInfo.getName() + " -");

        // Only the first content group is counted, so getContent() must hold at least one entry. A
        // price of 1888 with 10 dishes reads "￥1888/桌|10道菜".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("￥")
                .append(menuInfo.getPrice())
                .append("/桌|")
                .append(menuInfo.getContent().get(0).getContent().size())
                .append("道菜");
        tv_desc.setText(stringBuilder);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shows the same first-group list that was counted above, so the count and the
        // rows always agree.
        recyclerView.setAdapter(new BaseRecyclerAdapter2<DishesEntity, BaseViewHolder>(R.layout.item_hotel_menu, menuInfo.getContent().get(0).getContent()) {
            @Override
            protected void convert(BaseViewHolder helper, DishesEntity item) {
                // Each row shows the first element of the dish's content list, cast to text, so a
                // dish with an empty content list fails here.
                helper.setText(R.id.text, (CharSequence) item.getContent().get(0));
            }
        });
        // Keeps the list from starting nested scrolls with an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

    }


    @Override
    public Object getStatisticsKey() {
        return "null";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotel_menu;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
