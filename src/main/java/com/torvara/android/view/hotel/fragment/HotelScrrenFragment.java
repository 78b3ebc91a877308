/*
 * Drives the hotel list's filter bar. Four sort tabs each open a dropdown for area, table count,
 * price or sorting, and every choice updates the fragment's filter strings and reports all of them
 * together to the callback set through setPresenter. The dropdowns are built lazily on the first
 * tap from the HotelConditionInfo that HotelViewModel delivers for hotelId, so taps before that
 * data arrives only close the overlay. initData may preload class, desk and price selections from
 * the host intent, and the same condition data fills a horizontal list of activities and hotel
 * classes. Only one dropdown stays visible, and popupMap keys 0 to 3 match the tabs' order in
 * sortTexts.
 */
package com.torvara.android.view.hotel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.bin.hotel.ActivityInfo;
import com.torvara.android.bin.hotel.HotelChildInfo;
import com.torvara.android.bin.hotel.HotelConditionInfo;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.widget.DxlSortTextView;
import com.torvara.android.widget.hotel.CityAraeSelectLayout;
import com.torvara.android.widget.hotel.HoteConditionLayout;
import com.torvara.android.widget.hotel.HoteSortLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.BizItemClickListener;
import unnamed.DropdownPopup;
import unnamed.HotelViewModel;
import unnamed.OverlayListener;
import unnamed.ResultCallback2;
import androidx.lifecycle.Observer;
import unnamed.OnConfirmListener;
import unnamed.TextStyleUtils;
import unnamed.TextViewStyler;
import androidx.lifecycle.ViewModelProviders;

/***
 * 酒店列表筛选
 */
public class HotelScrrenFragment extends BaseFragment {

    @BindView(R.id.ll_sec_type)
    LinearLayout ll_sec_type;
    /**
     * Filled in initView2 in tab order; dismissOtherPopups loops over its size, so it must be
     * built before any tab is clicked.
     */
    private List<DxlSortTextView> sortTexts;
    @BindView(R.id.sortText1)
    DxlSortTextView sortText1;
    @BindView(R.id.sortText2)
    DxlSortTextView sortText2;
    @BindView(R.id.sortText3)
    DxlSortTextView sortText3;
    @BindView(R.id.sortText4)
    DxlSortTextView sortText4;

    /**
     * Null until the ViewModel's first emission; every tab click returns early while it is null.
     */
    private HotelConditionInfo conditionInfo;

    DropdownPopup cityPopup, sortPopup, deskPopup, pricePopup;
    private HoteSortLayout sortLayout;

    /**
     * Current filter values sent by notifyConditionChanged; an empty string means no restriction
     * for that field.
     */
    private String regionId = "";
    private String regionName = "";

    private String deskNum = "";
    private String priceRange = "";
    private String sortType = "";
    /**
     * Starts as "0" and is overwritten from the sort layout or from its confirm callback.
     */
    private String giftType = "0";
    /**
     * Key for the condition query in initData, so setHotelId takes effect only if it is called
     * before initData runs.
     */
    private String hotelId = "";

    /**
     * Maps a tab index to its popup once that popup is created; tabs never tapped have no entry.
     */
    private HashMap<Integer, DropdownPopup> popupMap = new HashMap<>();
    private ResultCallback2 presenter2;
    private OverlayListener overlayListener;
    private HotelViewModel viewModel;

    /**
     * Preselected tags from the intent. classInfo sets the highlighted class in the activity list,
     * while deskInfo and priceInfo fill tab labels and set the starting index of their dropdowns.
     */
    HotelChildInfo classInfo, deskInfo, priceInfo;

    /**
     * Find the position of the selected class, placed after the operate activities.
     *
     * @param mclass            酒店等级列表
     * @param selected          选中的酒店等级
     * @param operateActivities 运营活动
     * @return 位置，未找到时为 -1
     */
    private int findSelectedIndex(List<HotelChildInfo> mclass,
                                  HotelChildInfo selected, List<ActivityInfo> operateActivities) {
        // The scan does not stop at a match, so the last name match wins. For example, names A, B,
        // A with A selected and three activities give 3 + 2 = 5.
        if (selected != null && mclass != null) {
            int index = -1;
            for (int i = 0; i < mclass.size(); i++) {
                if (mclass.get(i).getName().equals(selected.getName())) {
                    index = i;
                }
            }
            if (index >= 0) {
                return operateActivities.size() + index;
            }
        }
        return -1;
    }

    /**
     * 根据 HotelChildInfo.name 值，找到 index，未找到时为 0
     */
    private int indexOfChild(List<HotelChildInfo> children, HotelChildInfo selected) {
        // The first name match wins; the fallback 0 lands on the "no limit" entry that the
        // dropdowns insert at the front.
        if (selected != null && children != null) {
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).getName().equals(selected.getName())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Runs before each report so the sort layout's current gift and sort choices take precedence;
     * until the sort popup exists, the stored values are sent.
     */
    private void readSortLayout() {
        if (null != sortLayout) {
            giftType = sortLayout.getGift();
            sortType = sortLayout.getSortType();
        }
    }

    /**
     * Puts the preselected desk and price names on their tabs and primes the filters with them, so
     * the first report keeps them even if those dropdowns are never opened.
     */
    private void showSelectedNames() {
        if (deskInfo != null) {
            sortText2.setText(deskInfo.getName());
            deskNum = deskInfo.getName();
        }
        if (priceInfo != null) {
            sortText3.setText(priceInfo.getName());
            priceRange = priceInfo.getName();
        }
    }

    /**
     * 通知上层，筛选条件改变了
     */
    private void notifyConditionChanged() {
        // All six values go out together, so changing one filter resends the others unchanged.
        readSortLayout();
        if (presenter2 != null) {
            presenter2.onResult(regionId, regionName, deskNum, priceRange, sortType, giftType);
        }
    }

    private void showActivityList() {
        List<ActivityInfo> operateActivities = conditionInfo.getOperateActivities();
        // A missing activity list becomes an empty one because findSelectedIndex adds its size.
        if (operateActivities == null) {
            operateActivities = new ArrayList<ActivityInfo>();
        }
        ActivityAdapter activityAdapter = new ActivityAdapter(getActivity(), operateActivities, conditionInfo.getMclass(),
                findSelectedIndex(conditionInfo.getMclass(), classInfo, operateActivities),
                new ItemSelectListener() {

                    @Override
                    public void onChildSelected(int position, Object data) {
                        // A null item reports an empty name, otherwise the tapped class's name.
                        if (data == null) {
                            presenter2.onFailure("");
                        } else {
                            HotelChildInfo hotelChildInfo = (HotelChildInfo) data;
                            presenter2.onFailure(hotelChildInfo.getName());
                        }
                    }

                    @Override
                    public void onActivitySelected(int position, Object data) {
                        // A null item reports an empty id, otherwise the tapped activity's id.
                        if (data == null) {
                            presenter2.onCancel("");
                        } else {
                            ActivityInfo activityInfo = (ActivityInfo) data;
                            presenter2.onCancel(activityInfo.getId());
                        }
                    }
                });
        activityAdapter.setOverlayListener(overlayListener);
        RecyclerView rv = (RecyclerView) findView(R.id.rv_acicity_content_t);
        TextViewStyler.setMargins(rv, -1, -2, 0, 0, 15, 0);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(activityAdapter);
    }

    /**
     * Hide every created popup except the one at the given index.
     */
    private void dismissOtherPopups(int showing) {
        // Indices come from sortTexts but popups come from popupMap, so a tab whose popup was
        // never created is skipped.
        for (int i = 0; i < sortTexts.size(); i++) {
            DropdownPopup pop = popupMap.get(i);
            if (pop != null && showing != i) {
                pop.hide();
            }
        }
    }

    private void closeOverlay() {
        if (overlayListener != null) {
            // Every tab tap closes the overlay first, even when condition data is missing and the
            // tap does nothing else.
            overlayListener.onClose(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotel_scrrent_lauout;
    }

    @Override
    protected void initData() {
        Activity act = getActivity();
        if (act != null && act.getIntent() != null) {
            Intent intent = act.getIntent();
            int type = intent.getIntExtra("type", -1);
            // The preselected tags are read only when the intent's type extra equals 1001;
            // otherwise all three stay null.
            if (type == 1001) {
                classInfo = new HotelChildInfo().setData((SearchTag) intent.getSerializableExtra("hoteClass"));
                deskInfo = new HotelChildInfo().setData((SearchTag) intent.getSerializableExtra("hoteDesk"));
                priceInfo = new HotelChildInfo().setData((SearchTag) intent.getSerializableExtra("hotePrice"));
            }
        }
        showSelectedNames();
        viewModel = ViewModelProviders.of(this).get(HotelViewModel.class);
        // Observed with the fragment as lifecycle owner. Each emission replaces conditionInfo and
        // rebuilds the activity list, but popups already built keep the lists they were made from.
        viewModel.getHotelConditions(hotelId).observe(this, new Observer<HotelConditionInfo>() {
            @Override
            public void onChanged(HotelConditionInfo data) {
                conditionInfo = data;
                showActivityList();
            }

        });

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView2() {
        sortTexts = new ArrayList<>();
        sortTexts.add(sortText1);
        sortTexts.add(sortText2);
        sortTexts.add(sortText3);
        sortTexts.add(sortText4);
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    /**
     * 设置 筛选 回调
     */
    public void setPresenter(ResultCallback2 presenter2) {
        this.presenter2 = presenter2;
    }

    public void setOverlayListener(OverlayListener overlayListener) {
        this.overlayListener = overlayListener;
    }

    @OnClick({R.id.sortText1, R.id.sortText2, R.id.sortText3, R.id.sortText4})
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.sortText1:
                closeOverlay();
                //城市区域
                if (conditionInfo == null) {
                    return;
                }

                // Each popup is built once and then reused; its item listener reads the popup
                // field, which is assigned before any item can be tapped.
                if (cityPopup == null) {
                    CityAraeSelectLayout areaLayout = new CityAraeSelectLayout(getContext(), conditionInfo.getRegion(), new BizItemClickListener() {

                        @Override
                        public void onItemClick(int pos, Object obj, String name) {
                            cityPopup.dismiss();
                            if (obj != null) {
                                HotelChildInfo area = (HotelChildInfo) obj;
                                String areaName = area.getName();
                                // The exact "全部商区" entry clears both id and name. Other entries
                                // containing "全部" send no id and only a name stripped by
                                // removeAllLabel. Any remaining area sends its id and the name
                                // given by the layout.
                                if ("全部商区".equals(areaName)) {
                                    regionId = "";
                                    regionName = "";
                                } else {
                                    if (areaName.contains("全部")) {
                                        regionId = "";
                                        regionName = TextStyleUtils.removeAllLabel(area.getName());
                                    } else {
                                        regionId = area.getId();
                                        regionName = name;
                                    }
                                }
                            } else {
                                regionId = "";
                                regionName = "";
                            }
                            notifyConditionChanged();
                        }
                    });
                    cityPopup = new DropdownPopup(getActivity(), sortText1, areaLayout, ll_sec_type);
                    popupMap.put(0, cityPopup);
                }
                cityPopup.show();
                dismissOtherPopups(0);
                break;

            case R.id.sortText2:
                //桌数
                closeOverlay();
                if (conditionInfo == null) {
                    return;
                }

                if (deskPopup == null) {
                    List<HotelChildInfo> childs = conditionInfo.getDesk();
                    // Inserts the "no limit" choice at the front of the list returned by getDesk;
                    // this runs only while deskPopup is null, so the insertion happens once.
                    childs.add(0, new HotelChildInfo().setData("", "不限桌数", "", ""));
                    int currentIndex = indexOfChild(childs, deskInfo);
                    HoteConditionLayout deskTable = new HoteConditionLayout(getContext(), currentIndex, new BizItemClickListener() {

                        @Override
                        public void onItemClick(int pos, Object obj, String name) {
                            deskPopup.dismiss();
                            if (obj != null) {
                                HotelChildInfo hotelChildInfo = (HotelChildInfo) obj;
                                // Any name containing "不限" clears the filter, and the inserted
                                // front entry is one such name.
                                if (hotelChildInfo.getName().contains("不限")) {
                                    deskNum = "";
                                } else {
                                    deskNum = hotelChildInfo.getName();
                                }
                            } else {
                                deskNum = "";
                            }
                            notifyConditionChanged();
                        }

                    }, "桌数", childs);

                    deskPopup = new DropdownPopup(getActivity(), sortText2, deskTable, ll_sec_type);
                    popupMap.put(1, deskPopup);
                }
                deskPopup.show();
                dismissOtherPopups(1);
                break;


            case R.id.sortText3:
                closeOverlay();
                //价格
                if (conditionInfo == null) {
                    return;
                }
                if (pricePopup == null) {
                    List<HotelChildInfo> price = conditionInfo.getPrice();
                    // Same front insertion as the desk list, done once when the price popup is
                    // first built.
                    price.add(0, new HotelChildInfo().setData("", "不限价格", "", ""));
                    int currentIndex = indexOfChild(price, priceInfo);
                    HoteConditionLayout priceLayout = new HoteConditionLayout(getContext(), currentIndex, new BizItemClickListener() {

                        @Override
                        public void onItemClick(int pos, Object obj, String name) {
                            pricePopup.dismiss();
                            if (obj != null) {
                                HotelChildInfo hotelChildInfo = (HotelChildInfo) obj;
                                if (hotelChildInfo.getName().contains("不限")) {
                                    priceRange = "";
                                } else {
                                    priceRange = hotelChildInfo.getName();
                                }
                            } else {
                                priceRange = "";
                            }
                            notifyConditionChanged();
                        }

                    }, "价格", price);

                    pricePopup = new DropdownPopup(getActivity(), sortText3, priceLayout, ll_sec_type);
                    popupMap.put(2, pricePopup);
                }
                pricePopup.show();
                dismissOtherPopups(2);
                break;


            case R.id.sortText4:
                closeOverlay();
                //排序
                if (conditionInfo == null) {
                    return;
                }

                if (sortPopup == null) {
                    // The sort layout is kept in a field because readSortLayout queries it on
                    // every report, not only on confirm.
                    sortLayout = new HoteSortLayout(getContext(), conditionInfo, new OnConfirmListener() {
                        @Override
                        public void onConfirm(String sort, String giftType) {
                            sortPopup.dismiss();
                            sortType = sort;
                            // Qualified because the callback parameter shadows the field of the
                            // same name.
                            HotelScrrenFragment.this.giftType = giftType;
                            notifyConditionChanged();
                        }
                    });

                    sortPopup = new DropdownPopup(getActivity(), sortText4, sortLayout, ll_sec_type);

                    // Index 3 lines up with sortText4's place in sortTexts, which
                    // dismissOtherPopups relies on.
                    popupMap.put(3, sortPopup);
                }
                sortPopup.show();
                dismissOtherPopups(3);
                break;
        }
    }

    @Override
    public Object getStatisticsKey() {
        return "新酒店列表条件筛选";
    }

}
