/*
 * Screen for picking a city, built from one shared cityList that feeds CityListAdapter2. Row 0 is
 * a location header, an optional hot-city row is inserted at index 1, and then one row is appended
 * per city from the "all" fetch. headerCount tracks the header rows so the letter index can scroll
 * to the right position. Tapping the header triggers onComplete, which checks the location
 * permission, requests the location and rewrites row 0. Picking a city saves it to history, posts
 * it on the "change_city" bus and finishes with SELECT_CITY as the result.
 */
package com.torvara.android.view.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.base.NewBaseActivity;
import com.torvara.android.bin.home.CityBaseInfo;
import com.torvara.android.bin.home.CityInfo;
import com.torvara.android.bin.home.HeadInfo;
import com.torvara.android.model.more.City;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import unnamed.BizItemClickListener;
import unnamed.CityHistory;
import unnamed.CityIndexAdapter;
import unnamed.CityListAdapter2;
import com.torvara.android.viewmodel.CityViewModel;
import unnamed.CompletionListener;
import unnamed.FileUriHelper;
import unnamed.EventBus;
import unnamed.LocalDbHelper;
import com.torvara.android.controller.LocationManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

public class NewCityListActivity extends NewBaseActivity implements BizItemClickListener, CompletionListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_city_list)
    RecyclerView rv_city_list;
    @BindView(R.id.rv_navigation_city)
    RecyclerView rv_navigation_city;
    @BindView(R.id.toolbar_navigation)
    Toolbar toolbar_navigation;
    @BindView(R.id.permission)
    RelativeLayout permission;

    private CityListAdapter2 cityAdapter;
    /**
     * Row order is location header, then the optional hot row, then the city rows. This list is
     * passed to the adapter.
     */
    List<CityBaseInfo> cityList = new ArrayList<>();
    /**
     * Starts at 1 for the location header and becomes 2 once a hot-city row is inserted.
     */
    private int headerCount = 1;
    private LocationManager locationHelper;
    private CityViewModel viewModel;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_city_new_list_layout;
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "新的城市选择界面";
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        viewModel = ViewModelProviders.of(this)
                .get(CityViewModel.class);
        HeadInfo info = new HeadInfo();
        // Row 0 starts with status "2", the same status a failed or empty location produces.
        info.setIsLocSucess("2");
        CityBaseInfo locCityInfo = new CityBaseInfo("1", info);
        // The header reports back through onComplete on this activity.
        locCityInfo.setmOnResLocLinsener(this);
        cityList.add(locCityInfo);
        cityAdapter = new CityListAdapter2(hostActivity, cityList, this);
        rv_city_list.setLayoutManager(new LinearLayoutManager(hostActivity));
        rv_city_list.setAdapter(cityAdapter);
        viewModel
                .fetchCities("hot")
                .observe(this, new Observer<List<CityInfo>>() {
                    @Override
                    public void onChanged(List<CityInfo> data) {
                        if (data != null && data.size() > 0) {
                            headerCount++;
                            CityBaseInfo commonCity = new CityBaseInfo("2", null);
                            commonCity.setmDataList(data);
                            cityList.add(1, commonCity);
                            cityAdapter.setCities(cityList);
                        }
                        // The full list is fetched from inside the hot-city observer, so its rows
                        // always follow the hot row whether or not hot cities arrived.
                        loadCities();
                    }
                });
    }

    @Override
    protected void initFragmentContainer() {
        super.initFragmentContainer();
        tv_title.setText("选择城市");
        toolbar_navigation.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewCityListActivity.this.finish();
            }
        });
    }


    /**
     * Results are converted through CityHistory before becoming type "3" rows. The letter index is
     * set up only after a non-empty result.
     */
    private void loadCities() {
        viewModel
                .fetchCities("all")
                .observe(this, new Observer<List<CityInfo>>() {
                    @Override
                    public void onChanged(List<CityInfo> result) {
                        if (result != null && result.size() > 0) {
                            for (City.CityIndexModel city : CityHistory.toIndexModels(CityHistory.toCityList(result))) {
                                CityBaseInfo commonCity = new CityBaseInfo("3", city);
                                cityList.add(commonCity);
                            }
                            cityAdapter.setCities(cityList);
                            setupNavigation();
                        }
                    }
                });
    }

    private void checkLocationPermission() {
        // The permission panel appears only when access is not yet granted. The request runs in
        // either case, with requestLocation as its callback.
        if (!FileUriHelper.getInstance().isGranted()) {
            permission.setVisibility(View.VISIBLE);
        }
        FileUriHelper.getInstance().request(this, () -> requestLocation());
    }

    /**
     * Letters come from LocalDbHelper, and a null or empty list leaves the index without an
     * adapter.
     */
    private void setupNavigation() {
        ArrayList<String> list = LocalDbHelper.getInstance()
                .getFirstLetters();
        if (list == null || list.isEmpty()) {
            return;
        }
        CityIndexAdapter navigationAdapter = new CityIndexAdapter(hostActivity, list);
        rv_navigation_city.setLayoutManager(new LinearLayoutManager(hostActivity));
        rv_navigation_city.setAdapter(navigationAdapter);
        navigationAdapter.setOnItemClickListener(new BizItemClickListener() {
            @Override
            public void onItemClick(int i, Object o, String source) {
                // Index entries follow the header rows in the city list
                int position = headerCount + i;
                ((LinearLayoutManager) rv_city_list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });
    }

    /**
     * Row 0 gets a fresh HeadInfo, and only item 0 is redrawn. Statuses used are "0" from
     * onComplete, "1" with a city name, and "2" on failure, timeout or denial.
     */
    private void updateLocation(String isSuccess, String newCity) {
        List<CityBaseInfo> headerList = cityAdapter.getCities();
        if (headerList != null && headerList.size() > 0) {
            CityBaseInfo head = headerList.get(0);
            HeadInfo info = new HeadInfo();
            info.setIsLocSucess(isSuccess);
            info.setIsLogCityName(newCity);
            head.setmData(info);
            cityAdapter.notifyItemChanged(0);
        }
    }

    /**
     * An empty name, or one LocalDbHelper cannot resolve, returns early and the screen stays open.
     */
    private void selectCity(String city) {
        if (TextUtils.isEmpty(city)) {
            return;
        }
        City cityObj = LocalDbHelper.getInstance()
                .getCityByName(city);
        if (cityObj == null) {
            return;
        }
        CityHistory.saveCity(city);
        EventBus.getInstance("change_city")
                .post(cityObj);
        Intent data = new Intent();
        data.putExtra("SELECT_CITY", city);
        setResult(RESULT_OK, data);
        finish();
    }

    private void requestLocation() {
        // The helper is created once and reused, and onDestroy stops it.
        if (locationHelper == null) {
            locationHelper = new LocationManager(this);
        }
        locationHelper.start(new LocationManager.OnLocationListener() {
            @Override
            public void onLocated(String city) {
                if (TextUtils.isEmpty(city)) {
                    updateLocation("2", "");
                    return;
                }

                String resultCity = city;
                // A trailing 市 character is removed: a three-character name ending in it becomes
                // two characters.
                if (resultCity.endsWith("市")) {
                    resultCity = resultCity.substring(0, resultCity.length() - 1);
                }
                updateLocation("1", resultCity);
            }

            @Override
            public void onTimeout() {
                updateLocation("2", "");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

    @Override
    public void onPermissionsDenied(int code, List<String> data) {
        updateLocation("2", "");
        permission.setVisibility(View.GONE);
    }

    @Override
    public void onPermissionsGranted(int code, List<String> data) {
        permission.setVisibility(View.GONE);
        requestLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Marks the header "0" before checking the permission, which may then lead to a location
     * request.
     */
    @Override
    public void onComplete() {
        updateLocation("0", "");
        checkLocationPermission();
    }

    /**
     * Sets the result before selectCity, so the result is already set even when selectCity returns
     * early. A null item becomes the string "null".
     */
    @Override
    public void onItemClick(int type, Object o, String source) {
        Intent intent = new Intent();
        intent.putExtra("SELECT_CITY", o + "");
        setResult(RESULT_OK, intent);
        selectCity(o + "");
    }
}
