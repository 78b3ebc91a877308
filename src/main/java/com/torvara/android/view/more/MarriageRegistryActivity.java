/*
 * Shows the marriage registration entries for one city in a list and lets the user dial the phone
 * number of an entry. Loading goes through CommonApi.loadDengji with the city's short name. On
 * success, showRegistrations reads the entries back from the shared CommUseCacheBean fetched under
 * tag "61", not from the callback argument. A city chosen elsewhere arrives on the "change_city"
 * EventBus channel, which is registered in initView and unregistered in onDestroy, and triggers a
 * reload. Tapping an entry stores it in selectedRegistration, then either dials at once or asks
 * for the call permission first and dials from the grant callback.
 */
package com.torvara.android.view.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.City;
import com.torvara.android.model.wedding.WeddingRegistration;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.home.NewCityListActivity;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import unnamed.ApiRequest2;
import unnamed.AppEnvironment;
import unnamed.CommonApi;
import unnamed.EventBus;
import unnamed.FileUriHelper;
import unnamed.PhoneFormatter;
import unnamed.RegistrationAdapter;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.ToastUtil2;

/**
 * Implements EasyPermissions.PermissionCallbacks so that the outcome of the call-permission
 * request made in requestCallPermission comes back through onPermissionsGranted and
 * onPermissionsDenied.
 */
public class MarriageRegistryActivity extends BaseActivity implements
        EasyPermissions.PermissionCallbacks {

    private View backLayout;

    // 城市名称
    private TextView cityNameView;

    // 城市
    private City city = new City();

    // 城市简称
    private String cityShortName = "";

    // 数据缓存
    private CommUseCacheBean cacheBean;

    // 选择的登记对象
    private WeddingRegistration selectedRegistration;

    private ArrayList<WeddingRegistration> registrations = new ArrayList<>();

    // 列表适配器
    private RegistrationAdapter adapter;

    private DxlLoadingLayout loadingLayout;

    /**
     * Reloads the list for whatever cityShortName holds at the time of the refresh.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            loadRegistrations();
        }
    };

    // 城市修改更新
    private ResultCallback3 cityChangeListener = new ResultCallback3() {

        @Override
        public void onResult(Object result) {
            // Events on this channel that are not City objects are ignored; for a City, the label,
            // the short name and the list all switch to it, and the reload uses the new short
            // name.
            if (result instanceof City) {
                city = (City) result;
                cityNameView.setText(city.getNameCn());
                cityShortName = city.getShortName();
                loadRegistrations();
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_layout) {
                finishActivity();
            } else if (id == R.id.city_name) {
                Analytics.sendEvent(MarriageRegistryActivity.this,
                        "结婚登记", "dengji_ChangeCity", "选择城市");
                Intent intent = new Intent(MarriageRegistryActivity.this,
                        NewCityListActivity.class);
                // Both extras are passed to NewCityListActivity as they are; the chosen city
                // reaches this screen through cityChangeListener, since onActivityResult here does
                // nothing beyond the superclass.
                intent.putExtra("flag", true);
                intent.putExtra("fromMarriage", true);
                jumpActivity(intent);
            }
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.marriage_registry_layout);

        backLayout = findViewById(R.id.back_layout);
        cityNameView = (TextView) findViewById(R.id.city_name);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);

        backLayout.setOnClickListener(clickListener);
        cityNameView.setOnClickListener(clickListener);

        // RecommendedAppActivity fetches the cache under the same tag; showRegistrations reads the
        // loaded entries from this object.
        cacheBean = (CommUseCacheBean) ViewCacheManager
                .getCacheFromTag("61");

        // 当前城市
        City currentCity = AppEnvironment.getCurrentCity();
        // The short name must be set before loadRegistrations runs at the end of this method,
        // because the request is built from it.
        cityShortName = currentCity.getShortName();
        // Progress is shown before the request starts, and the same loadingLayout is handed to the
        // request config in loadRegistrations.
        loadingLayout.showProgress();
        cityNameView.setText(AppEnvironment.getCurrentCity().getNameCn());

        // 注册城市切换监听
        EventBus.getInstance("change_city").register(cityChangeListener);
        // 加载登记
        loadRegistrations();
    }

    /**
     * 拨打电话
     */
    private void dialPhone() {
        if (selectedRegistration == null) {
            return;
        }

        String phone = selectedRegistration.getTel();

        // 多个号码时优先选人工号码，否则取最后一个
        if (phone.contains("、")) {
            String[] phones = phone.split("、");
            if (phone.contains("人工")) {
                // The whole string contains 人工 and the separator is not part of that word, so one
                // of the parts always contains it and this empty default is always replaced.
                String wokerPhone = "";
                for (String pho : phones) {
                    if (pho.contains("人工")) {
                        wokerPhone = pho;
                        break;
                    }
                }
                phone = wokerPhone;
            } else {
                phone = phones[phones.length - 1];
            }
        }

        /**
         * 调用系统接口，跳转到拨打电话界面
         */
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in; the number passes through
        // PhoneFormatter.format before it is put after the tel: scheme.
        Uri data = Uri.parse("tel:" + PhoneFormatter.format(phone));
        intent.setData(data);
        startActivity(intent);

    }

    /**
     * 加载登记信息
     */
    private void loadRegistrations() {
        try {


            // Failure gets no handling in this class; on success the data is not taken from obj
            // but read back from the cache by showRegistrations.
            BusinessHandler handler = new BusinessHandler(this) {

                @Override
                public void onFailure(RequestError error) {

                }

                @Override
                public void onSuccess(Object obj) {

                    showRegistrations();
                }
            };

            // enableCache and the loading layout apply to this request only; the surrounding try
            // prints any exception thrown while building or sending it, so the exception does not
            // propagate out of this method.
            CommonApi api = new CommonApi(
                    new ApiRequest2.RequestConfig().enableCache().addLoadingLayouts(loadingLayout).build()
            );
            api.loadDengji(handler, cityShortName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestCallPermission() {
        FileUriHelper helper = FileUriHelper.getHelper();
        // The permissions to check come from FileUriHelper. When all are already held the number
        // is dialed right away; otherwise the result arrives in onPermissionsGranted or
        // onPermissionsDenied under request code 1001.
        if (EasyPermissions.hasPermissions(this, helper.getPermissions())) {
            dialPhone();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this,
                    1001,
                    helper.getPermissions())
                    .setNegativeButtonText(R.string.pickerview_cancel)
                    .setPositiveButtonText("确定")
                    .setRationale("获取拨打电话权限")
                    .setTheme(5)
                    .build());
        }
    }

    /**
     * 显示登记信息
     */
    private void showRegistrations() {

        // The list is taken from the cache bean and replaces the field, so the adapter gets
        // whichever list the cache holds at this moment.
        registrations = cacheBean.getWeddingRegistrations();

        if (registrations.size() > 0) {
            // 对登记数据处理
            WeddingRegistration emptyRegistration = new WeddingRegistration();
            // A blank entry goes in at index 0 before the list reaches the adapter, so the real
            // entries start at position 1; an empty result skips this and shows the no-data view
            // instead.
            registrations.add(0, emptyRegistration);

            // The adapter, its layout manager and the RecyclerView wiring are created once, on the
            // first non-empty result; later loads only swap the data and notify.
            if (adapter == null) {
                adapter = new RegistrationAdapter(this, registrations);
                helper_gv.setLayoutManager(new LinearLayoutManager(this));
                helper_gv.setAdapter(adapter);
            } else {
                adapter.updateData(registrations);
                adapter.notifyDataSetChanged();
            }
            // RegistrationAdapter的监听
            adapter.setOnItemClickListener(new RegistrationAdapter.OnRegistrationClickListener() {
                @Override
                public void onClick(WeddingRegistration weddingRegistration) {
                    selectedRegistration = weddingRegistration;
                    requestCallPermission();
                }
            });
            helper_gv.setVisibility(View.VISIBLE);

        } else {
            loadingLayout.showNoDataView2("该城市无相关记录");
            helper_gv.setVisibility(View.GONE);
        }

    }

    /**
     * Filled by MarriageRegistryActivity_ViewBinding rather than by findViewById like the other
     * views; only showRegistrations uses it.
     */
    @BindView(R.id.helper_gv)
    RecyclerView helper_gv;


    @Override
    protected void onDestroy() {
        // Unregistering stops the event bus from calling cityChangeListener, and through it this
        // activity, after the activity is destroyed.
        EventBus.getInstance("change_city").unregister(cityChangeListener);
        // Asks the shared cache bean to clean its MarriageRegistry entry before the activity goes
        // away.
        cacheBean.clean("MarriageRegistry");
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 统计页面名字
     */
    @Override
    public Object initAnalyticsScreenName() {
        return "结婚登记";
    }

    /**
     * Dials for any granted request code, since this screen makes only request 1001.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        dialPhone();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a short toast pointing to the settings screen; selectedRegistration
        // stays set.
        ToastUtil2.show(
            Toast.makeText(this, "请到设置界面打开拨打电话权限", Toast.LENGTH_SHORT)
        );
    }

}
