/*
 * Lets the user pick wedding-hotel filters (hotel class, table count and price) from tag grids,
 * then opens HotelWeddingActivity with those choices. onCreate gets a ViewModel and observes its
 * search-tag data, and each emission goes to bindSearchTags. That method builds tag adapters from
 * the "class", "desk" and "price" lists, preselects each list's first tag and stores later choices
 * in selectedClass, selectedDesk and selectedPrice; a no-limit tag is stored as null. The query
 * click copies only the non-null choices into the Intent.
 */
package com.torvara.android.view.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.SearchTagCacheBean;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.view.common.HotelWeddingActivity;
import com.torvara.android.widget.flexbox.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.OnItemSelectListener;
import androidx.lifecycle.Observer;
import com.torvara.android.viewmodel.HoteScrrenViewModel;
import unnamed.TagAdapter;
import androidx.lifecycle.ViewModelProviders;

public class WeeddingParyConditionSelectActivity extends BaseActivity {

    @BindView(R.id.zs_layout)
    TagFlowLayout zs_layout;  //桌数
    @BindView(R.id.price_layout)
    TagFlowLayout price_layout; //价格

    /**
     * classAdapter is rebuilt on every emission, while the desk and price adapters are built only
     * on the first.
     */
    private TagAdapter classAdapter;
    private TagAdapter deskAdapter;
    private TagAdapter priceAdapter;
    /**
     * The current choices. Null means no filter for that group, and null fields are left out of
     * the query Intent.
     */
    private SearchTag selectedClass;
    private SearchTag selectedDesk;
    private SearchTag selectedPrice;
    private HoteScrrenViewModel viewModel;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weedding_pat_layout);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        setupData();
    }

    private void setupData() {
    }

    private void bindSearchTags(SearchTagCacheBean searchTagCacheBean) {
        // Screen width in pixels, passed to each TagAdapter, which lays its tags out three per
        // row.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // One list is reused for all three default selections and cleared before each use, so each
        // holds just its group's first tag.
        ArrayList<SearchTag> defaultTagHotelList = new ArrayList<>();
        HashMap<String, ArrayList<SearchTag>> hotel_hashMap = searchTagCacheBean.getHotel_hashMap();
        // Expects the map to hold "class", "desk" and "price" lists, each non-empty; get(0) throws
        // on an empty list.
        ArrayList<SearchTag> searchTagHotelList = hotel_hashMap.get("class");
        defaultTagHotelList.clear();
        defaultTagHotelList.add(searchTagHotelList.get(0));
        classAdapter = new TagAdapter(this, searchTagHotelList, width);
        classAdapter.setColumnCount(3);
        classAdapter.setSelectedList(defaultTagHotelList);

        classAdapter.setOnSelectListener(new OnItemSelectListener<SearchTag>() {
            @Override
            public void onSelected(List<SearchTag> tagList) {
                // Only the first selected tag is read, so this listener expects a non-empty,
                // single-choice list.
                SearchTag tag = tagList.get(0);
                // Picking "全部酒店" stores null, which removes the class filter.
                if (!"全部酒店".equals(tag.getName())) {
                    selectedClass = tag;
                } else {
                    selectedClass = null;
                }
            }
        });


        // Because of this null check, later emissions leave the desk and price layouts bound to
        // their first adapters.
        if (deskAdapter == null) {
            ArrayList<SearchTag> deskTagHotelList = hotel_hashMap.get("desk");
            deskAdapter = new TagAdapter(this, deskTagHotelList, width);
            deskAdapter.setColumnCount(3);
            deskAdapter.setOnSelectListener(new OnItemSelectListener<SearchTag>() {
                @Override
                public void onSelected(List<SearchTag> tagList) {
                    SearchTag tag = tagList.get(0);
                    if (!"不限桌数".equals(tag.getName())) {
                        selectedDesk = tag;
                    } else {
                        selectedDesk = null;
                    }
                }
            });

            defaultTagHotelList.clear();
            defaultTagHotelList.add(deskTagHotelList.get(0));
            deskAdapter.setSelectedList(defaultTagHotelList);
            zs_layout.setAdapter(deskAdapter);
        }

        if (priceAdapter == null) {
            ArrayList<SearchTag> priceTagHotelList = hotel_hashMap.get("price");
            defaultTagHotelList.clear();
            defaultTagHotelList.add(priceTagHotelList.get(0));
            priceAdapter = new TagAdapter(this, priceTagHotelList, width);
            priceAdapter.setColumnCount(3);
            priceAdapter.setSelectedList(defaultTagHotelList);
            priceAdapter.setOnSelectListener(new OnItemSelectListener<SearchTag>() {
                @Override
                public void onSelected(List<SearchTag> tagList) {
                    SearchTag tag = tagList.get(0);
                    // Picking "不限" stores null, so no price filter is sent.
                    if (!tag.getName().equals("不限")) {
                        selectedPrice = tag;
                    } else {
                        selectedPrice = null;
                    }
                }
            });
            price_layout.setAdapter(priceAdapter);
        }
    }

    @OnClick({R.id.tv_to_query})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_to_query) {
            // The extras type 1001 and fromIn "hotel" are always added; the three tags are added
            // only when chosen.
            Intent intent = new Intent(this, HotelWeddingActivity.class);
            if (selectedClass != null) {
                intent.putExtra("hoteClass", selectedClass);
            }
            if (selectedDesk != null) {
                intent.putExtra("hoteDesk", selectedDesk);
            }
            if (selectedPrice != null) {
                intent.putExtra("hotePrice", selectedPrice);
            }
            intent.putExtra("type", 1001);
            intent.putExtra("fromIn", "hotel");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this activity. Observing with the activity as owner delivers
        // updates only while it is active and stops when it is destroyed.
        viewModel = ViewModelProviders.of(this).get(HoteScrrenViewModel.class);
        viewModel.getSearchTags(this)
                .observe(this, new Observer<SearchTagCacheBean>() {
                    @Override
                    public void onChanged(SearchTagCacheBean searchTagCacheBean) {
                        bindSearchTags(searchTagCacheBean);
                    }
                });
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "婚宴条件选择";
    }

}
