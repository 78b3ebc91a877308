/*
 * Drives a row of three filter buttons over a hotel list: area, price and sort. The host must call
 * setFilterJson before initData runs. The regions and prices arrays in that JSON become
 * conditionInfo, and if either is missing, clicks do nothing. Each button builds its DropDownPopup
 * on the first click, registers it in popupMap under a fixed key, shows it and hides the others.
 * Picking an option stores the chosen id, closes the popup and calls applyFilter, which reports
 * the whole filter state to the callback set by setFilterListener.
 */
package com.torvara.android.view.hotel.fragment;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.R;
import com.torvara.android.bin.hotel.CityAraeInfo;
import com.torvara.android.bin.hotel.HotelChildInfo;
import com.torvara.android.bin.hotel.HotelConditionInfo;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.ConditionLayout;
import com.torvara.android.widget.DxlSortTextView;
import com.torvara.android.widget.SortLayout;
import com.torvara.android.widget.WeddingAreaSelectLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.BizItemClickListener;
import unnamed.DropDownPopup;
import unnamed.ResultCallback2;
import unnamed.OnConfirmListener;

public class FilterFragment extends BaseFragment {

    @BindView(R.id.ll_sec_type)
    View ll_sec_type;

    @BindView(R.id.sortText1)
    DxlSortTextView sortText1;
    @BindView(R.id.sortText3)
    DxlSortTextView sortText3;
    @BindView(R.id.sortText4)
    DxlSortTextView sortText4;
    /**
     * Built in initView2 from the three bound buttons, in display order.
     */
    private List<DxlSortTextView> sortTextViews;

    /**
     * Each popup is built on its first click and reused after that, so its option list is fixed
     * from then on.
     */
    DropDownPopup areaPopup;
    DropDownPopup pricePopup;
    DropDownPopup sortPopup;

    /**
     * Parsed filter options. This stays null when filterJson is empty or lacks regions or prices,
     * and onClick then ignores every click.
     */
    private HotelConditionInfo conditionInfo;

    private SortLayout sortLayout;

    /**
     * Keys are fixed per button: 0 for area, 2 for price, 3 for sort. dismissOtherPopups uses
     * these keys to tell which popup to keep open.
     */
    private HashMap<Integer, DropDownPopup> popupMap = new HashMap<>();
    /**
     * Only the value "1" turns on the analytics events sent on button clicks.
     */
    private String sourceType;
    /**
     * Current filter values that applyFilter sends to the callback. All of them start empty.
     */
    private String cityId = "";
    private String areaId = "";
    private String categoryId = "";
    private String priceId = "";
    private String sortType = "";
    private ResultCallback2 listCallback;
    private String filterJson = "";
    /**
     * Used to preselect a row in the price list by name. When it is null, row 0 is selected.
     */
    HotelChildInfo selectedPrice;

    @Override
    public Object getStatisticsKey() {
        return "新酒店列表条件筛选";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sort_fragment;
    }

    @Override
    protected void initData() {
        // With no JSON, conditionInfo stays null and the filter buttons do nothing.
        if (TextUtils.isEmpty(filterJson)) {
            return;
        }

        JSONObject jsonObject = JSON.parseObject(filterJson);

        // Both arrays must be present, or conditionInfo is left as it was.
        if (jsonObject.containsKey("regions") &&
                jsonObject.containsKey("prices")) {
            // Each array is written back to text and then parsed into typed beans.
            String cityinfosJson = jsonObject.getJSONArray("regions").toString();
            String priceListJson = jsonObject.getJSONArray("prices").toString();
            List<CityAraeInfo> cityinfos = JSON.parseArray(cityinfosJson, CityAraeInfo.class);
            List<HotelChildInfo> priceList = JSON.parseArray(priceListJson, HotelChildInfo.class);
            conditionInfo = new HotelConditionInfo();
            conditionInfo.setRegion(cityinfos);
            conditionInfo.setPrice(priceList);
        }
    }

    @Override
    protected void initView2() {

        sortTextViews = new ArrayList<>();
        sortTextViews.add(sortText1);
        sortTextViews.add(sortText3);
        sortTextViews.add(sortText4);

    }

    @Override
    protected void initListener() {
    }

    public void setFilterJson(String filterJson) {
        this.filterJson = filterJson;
    }
    public void setFilterListener(ResultCallback2 callback) {
        this.listCallback = callback;
    }

    /**
     * Returns the first position whose name equals info's name. Returns 0 when info or the list is
     * null or no name matches. For example, names [X, A, B] and info named B give 2.
     */
    private int indexOfPrice(List<HotelChildInfo> priceList, HotelChildInfo info) {
        if (info == null || priceList == null) {
            return 0;
        }

        for (int i = 0; i < priceList.size(); i++) {
            HotelChildInfo temp = priceList.get(i);
            if (temp.getName().equals(info.getName())) {
                return i;
            }
        }

        return 0;
    }

    @OnClick(value = {R.id.sortText1,
            R.id.sortText3,
            R.id.sortText4})
    public void onClick(View view) {
        // Options are not loaded yet, so the click is ignored.
        if (conditionInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.sortText1:
                // The area list's callback takes the chosen area's tag as the area id.
                if (areaPopup == null) {
                    WeddingAreaSelectLayout areaSelectLayout = new WeddingAreaSelectLayout(getContext(),
                            conditionInfo.getRegion(), new BizItemClickListener() {
                                @Override
                                public void onItemClick(int itemPosition, Object data, String tag) {
                                    areaPopup.dismiss();
                                    areaId = tag;
                                    applyFilter();
                                }
                            });
                    // Each popup gets its anchor button plus ll_sec_type.
                    areaPopup = new DropDownPopup(getActivity(), sortText1, areaSelectLayout, ll_sec_type);
                    popupMap.put(0, areaPopup);
                }
                // The popup is shown first and the others are hidden after, so only one drop-down
                // stays open.
                areaPopup.show();
                dismissOtherPopups(0);

                if ("1".equals(sourceType)) {
                    Analytics.onEvent(getContext(), "B_HunSha_List_ShangQu");
                }
                break;
            case R.id.sortText3:
                if (pricePopup == null) {

                    List<HotelChildInfo> priceList = conditionInfo.getPrice();

                    // 没有“不限价格”选项时补到首位
                    boolean isHasDefault = true;
                    // isHasDefault starts true and turns false once an entry named 不限价格 is found,
                    // so the insert below happens only when no such entry exists.
                    if (priceList != null && priceList.size() > 0) {
                        for (int i = 0; i < priceList.size(); i++) {
                            if (TextUtils.equals(priceList.get(i).getName(),"不限价格")) {
                                isHasDefault = false;
                                break;
                            }
                        }
                    }
                    if (isHasDefault) {
                        // This runs only while the popup is being built, which happens once, so
                        // the list never gets two of these entries.
                        priceList.add(0,new HotelChildInfo()
                                .setData("","不限价格","",""));
                    }

                    // The first selection is computed after the insert, so it is a position in the
                    // padded list.
                    ConditionLayout priceLayout = new ConditionLayout(getContext(), indexOfPrice(priceList, selectedPrice), new BizItemClickListener() {
                        @Override
                        public void onItemClick(int itemPosition, Object data, String tag) {
                            pricePopup.dismiss();
                            // Reset before reading, so a null selection clears the price filter.
                            priceId = "";
                            if (data != null) {

                                HotelChildInfo info = (HotelChildInfo) data;
                                // Any name containing 不限 counts as no limit and sends an empty
                                // price id. Every other entry sends its url field as the id.
                                if (info.getName().contains("不限")) {
                                    priceId = "";
                                } else {
                                    priceId = info.getUrl();
                                }
                            }

                            applyFilter();
                        }
                    }, "价格", priceList);
                    pricePopup = new DropDownPopup(getActivity(), sortText3, priceLayout, ll_sec_type);
                    popupMap.put(2, pricePopup);
                }
                pricePopup.show();
                dismissOtherPopups(2);

                if ("1".equals(sourceType)) {
                    Analytics.onEvent(getContext(), "B_HunSha_List_JiaGe");
                }
                break;
            case R.id.sortText4:
                if (sortPopup == null) {
                    // Kept in a field so that syncSortType can read the layout's current sort
                    // choice.
                    sortLayout = new SortLayout(getContext());
                    sortLayout.setmOnComfirmListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm(String name, String key) {
                            sortPopup.dismiss();
                            // applyFilter then replaces this name with sortLayout.getSortType()
                            // through syncSortType.
                            sortType = name;
                            applyFilter();
                        }
                    });

                    sortPopup = new DropDownPopup(getActivity(), sortText4, sortLayout, ll_sec_type);
                    popupMap.put(3, sortPopup);
                }
                sortPopup.show();
                dismissOtherPopups(3);

                if ("1".equals(sourceType)) {
                    Analytics.onEvent(getContext(), "B_HunSha_List_PaiXu");
                }
                break;
        }
    }

    private void applyFilter() {
        syncSortType();
        if (listCallback != null) {
            // Argument order is city, area, category, price, sort, and then an empty sixth value.
            listCallback.onResult(cityId, areaId, categoryId, priceId, sortType, "");
        }
    }

    /**
     * Until the sort popup has been opened once, sortLayout is null and sortType keeps its last
     * value.
     */
    private void syncSortType() {
        if (sortLayout != null) {
            sortType = sortLayout.getSortType();
        }
    }

    /**
     * Checks every key in popupMap and hides every existing popup except the one at
     * position.
     */
    private void dismissOtherPopups(int position) {
        for (int i : popupMap.keySet()) {
            DropDownPopup popup = popupMap.get(i);
            if (popup != null && position != i) {
                popup.hide();
            }
        }
    }
}
