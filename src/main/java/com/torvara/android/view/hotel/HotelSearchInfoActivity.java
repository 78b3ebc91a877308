/*
 * Collects three wedding-banquet preferences from three option grids that hold fixed lists: hotel
 * features (several may be chosen), table count (one) and wedding timeframe (one). The submit
 * button is enabled only when all three have a choice. Each item click updates the adapter's
 * selection, the matching selection field and the button state, and reports an analytics click
 * with a 1-based position. Submitting shows a confirmation toast and opens the hotel list, and
 * then, behind a login, creates an order carrying the chosen table count; the outcome is recorded
 * per user in the "user_order_flag" preference store.
 */
package com.torvara.android.view.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.baihe.activity.hotel.HotelListActivity;
import com.torvara.android.helper.OrderHelper;
import com.torvara.android.widget.DxlGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnvironment;
import com.torvara.android.util.Analytics;
import unnamed.GridOptionAdapter;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.PreferenceStore;
import unnamed.StatusBarUtil;

/**
 * 找酒店信息
 */
public class HotelSearchInfoActivity extends BaseActivity implements View.OnClickListener{
    private GridOptionAdapter hotelTypeAdapter;
    private GridOptionAdapter deskNumAdapter;
    private GridOptionAdapter weddingDateAdapter;
    private List<String> hotelTypes = new ArrayList<>();
    private List<String> deskNumOptions = new ArrayList<>();
    private List<String> weddingDateOptions = new ArrayList<>();
    private ArrayList selectedHotelTypes = new ArrayList<>();
    private ArrayList<String> selectedHotelTags = new ArrayList<>();
    private ArrayList<String> sortedHotelItems = new ArrayList<>();
    private String selectedDesk;
    private String selectedWeddingDate;
    private DxlGridView hotelTypeGrid;
    private DxlGridView deskNumGrid;
    private DxlGridView weddingDateGrid;

    @Override
    public Object initAnalyticsScreenName() {
        return "云悦婚宴查询";
    }

    private TextView submitButton;

    public static void start(Context context){
        Intent intent=new Intent(context,HotelSearchInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.actvitiy_hotel_search_info_layout);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.applyLightStatusBar(this);
        hotelTypeGrid = findViewById(R.id.gv_hotel_type);
        deskNumGrid = findViewById(R.id.gv_desk_num);
        weddingDateGrid = findViewById(R.id.gv_wedding_date);
        submitButton = findViewById(R.id.tv_to_in);
        // The option lists must be filled before the setup methods run, because each adapter is
        // built from its list. bindListeners then attaches the handlers, and the last
        // updateSubmitButton call starts the button disabled, since nothing is selected yet.
        initHotelTypes();
        initDeskNumOptions();
        initWeddingDateOptions();
        setupHotelTypeGrid();
        setupDeskNumGrid();
        setupWeddingDateGrid();
        bindListeners();
        updateSubmitButton();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_to_in) {
            Analytics.INSTANCE.trackClick(HotelSearchInfoActivity.this, "home_3order_chaxun", submitButton);

            // The toast and the list screen come before the login check in submitSearch, so both
            // appear whether or not the user then logs in.
            showCommonToast("提交成功。\n正在为您安排婚礼顾问，请注意接听电话。");
            HotelListActivity.launch(this);
            submitSearch();
        }
    }


    /**
     * Logs an analytics event, then waits on LoginHelper.requireLogin: cancelling clears the
     * user's "<name>show" flag, and after login an order is created.
     */
    private void submitSearch(){
        com.torvara.android.util.Analytics.trackEvent(this, "酒店筛选", "B_HotelSearch_search", "价格");
        LoginHelper.requireLogin(this, new LoginCallback() {
            @Override
            public void onCancel() {
                String username = LoginHelper.getUserName();
                PreferenceStore.getInstance("user_order_flag").putBoolean(username + "show", false);
            }

            @Override
            public void onLogin(boolean b) {
                AppEnvironment.getCurrentCity().getShortName();
                String phone = LoginHelper.getDecodedAccount();

                OrderHelper orderHelper = new OrderHelper(new OrderHelper.OrderCallback() {
                    @Override
                    public void onSuccess(String orderId) {
                        String username = LoginHelper.getUserName();
                        // The bare user-name flag marks that this user has ordered, and
                        // "<name>show" is raised only on the first success. E.g. the first success
                        // for "amy" reads amy=false and sets both amy and amyshow to true; a later
                        // one leaves amyshow unchanged.
                        boolean ordered = PreferenceStore.getInstance("user_order_flag").getBoolean(username, false);
                        PreferenceStore.getInstance("user_order_flag").putBoolean(username, true);
                        if (!ordered) {
                            PreferenceStore.getInstance("user_order_flag").putBoolean(username + "show", true);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // A failed order shows a retry toast and clears the show flag.
                        showToast(("预约失败，请重试！"));
                        String username = LoginHelper.getUserName();
                        PreferenceStore.getInstance("user_order_flag").putBoolean(username + "show", false);

                    }
                });
                // Of the user's choices only selectedDesk reaches the order; the hotel name and
                // price are passed as 全部酒店 and "", and the features and wedding date are not
                // included.
                orderHelper.createOrder("全部地区", selectedDesk, 10, "", "全部酒店", phone);
            }
        });
    }
    /**
     * The adapters show these texts in this order, and click positions index into them. Reordering
     * the list therefore changes which 1-based analytics id each option reports.
     */
    private void initHotelTypes() {
        hotelTypes.add("户外婚礼");
        hotelTypes.add("私密性");
        hotelTypes.add("地铁沿线");
        hotelTypes.add("免费试菜");
        hotelTypes.add("专车接送");
        hotelTypes.add("露台仪式");
        hotelTypes.add("宴会无柱");
        hotelTypes.add("挑空层高");
    }

    private void initDeskNumOptions() {
        deskNumOptions.add("10桌以下");
        deskNumOptions.add("10-20桌");
        deskNumOptions.add("20-30桌");
        deskNumOptions.add("30桌以上");
    }

    private void initWeddingDateOptions() {
        weddingDateOptions.add("1个月内");
        weddingDateOptions.add("半年以内");
        weddingDateOptions.add("1年以内");
        weddingDateOptions.add("1年以上");
    }

    private void setupHotelTypeGrid() {
        hotelTypeAdapter = new GridOptionAdapter(this, hotelTypes);
        // Each grid starts with no selection, which keeps the submit button disabled until the
        // user picks.
        hotelTypeAdapter.clearSelection();
        hotelTypeGrid.setAdapter(hotelTypeAdapter);
    }

    private void setupDeskNumGrid() {
        deskNumAdapter = new GridOptionAdapter(this, deskNumOptions);
        deskNumAdapter.clearSelection();
        deskNumGrid.setAdapter(deskNumAdapter);
    }

    private void setupWeddingDateGrid() {
        weddingDateAdapter = new GridOptionAdapter(this, weddingDateOptions);
        weddingDateAdapter.clearSelection();
        weddingDateGrid.setAdapter(weddingDateAdapter);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);

        hotelTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Features toggle. Tapping an unchosen item adds it to selectedHotelTypes and logs
                // "home_3order_jiudian_" plus the 1-based position; tapping a chosen item removes
                // it and logs nothing. E.g. tapping position 2 (地铁沿线) logs home_3order_jiudian_3,
                // and tapping it again removes it.
                int i = position + 1;
                hotelTypeAdapter.select(position);
                // contains and remove compare by equals, so membership is decided by the option
                // text.
                if (!selectedHotelTypes.contains(hotelTypeAdapter.items.get(position))) {
                    Analytics.INSTANCE.trackClick(HotelSearchInfoActivity.this, "home_3order_jiudian_" + i, view);

                    selectedHotelTypes.add(hotelTypeAdapter.items.get(position));
                } else {
                    selectedHotelTypes.remove(hotelTypeAdapter.items.get(position));
                }
                updateSubmitButton();
            }
        });

        deskNumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = position + 1;
                Analytics.INSTANCE.trackClick(HotelSearchInfoActivity.this, "home_3order_zhuoshu_" + i, view);
                // clearSelection runs before select so that the previous table count is dropped
                // first, and selectedDesk is replaced by the tapped text, not added to.
                deskNumAdapter.clearSelection();
                deskNumAdapter.select(position);
                selectedDesk = deskNumAdapter.items.get(position);
                updateSubmitButton();
            }
        });

        weddingDateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = position + 1;
                Analytics.INSTANCE.trackClick(HotelSearchInfoActivity.this, "home_3order_hunqi_" + i, view);
                // The wedding timeframe follows the same one-choice pattern, logged as
                // home_3order_hunqi_ plus the 1-based position.
                weddingDateAdapter.clearSelection();
                weddingDateAdapter.select(position);
                selectedWeddingDate = weddingDateAdapter.items.get(position);
                updateSubmitButton();
            }
        });
    }

    /**
     * The button is enabled only when at least one feature, a non-empty table count and a
     * non-empty timeframe are chosen; otherwise it is disabled and drawn with grey text and the
     * unchecked background. E.g. a feature and 10-20桌 with no timeframe still leaves it disabled.
     */
    private void updateSubmitButton() {
        if (selectedHotelTypes.size() > 0 && !TextUtils.isEmpty(selectedDesk) && !TextUtils.isEmpty(selectedWeddingDate)) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(getResources().getColor(R.color.white));
            submitButton.setBackgroundResource(R.drawable.common_button_checked_bg);
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(getResources().getColor(R.color.lightGrayColor));
            submitButton.setBackgroundResource(R.drawable.common_button_unchecked_bg);
        }
    }
}
