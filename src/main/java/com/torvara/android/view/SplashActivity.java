/*
 * Runs the launch screen: it waits for two readiness signals, then picks a city, optionally shows
 * a city-specific splash ad, and hands off to login or the home screen. The one-key login SDK's
 * init callback sets shanyanState, and the update observer's onVersionChecked sets versionChecked;
 * each, like the permission callbacks, funnels into proceedIfReady, which continues only once both
 * are set. Continuation runs waitForInit, which resolves cityName, starts location through
 * locateCity and fires the config and activation requests. loadAdOrJump then either asks
 * LoginService to message adHandler or schedules jumpRunnable on jumpHandler, and onDestroy clears
 * both handlers.
 */
package com.torvara.android.view;


import unnamed.AppEnvironment;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.BaseApplication;
import com.torvara.android.R;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.cachebean.CityCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.controller.LocationManager;
import com.torvara.android.util.Analytics;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import com.torvara.android.model.more.City;
import com.torvara.android.observer.UpDataAPKObserver;
import com.torvara.library.controller.BusinessHandler;
import com.torvara.library.controller.LibraryConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;
import unnamed.ApiResponse;
import unnamed.DensityUtil2;
import unnamed.RequestError;
import unnamed.VersionCheckListener;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.Logger5;
import unnamed.LocalDbHelper;
import com.torvara.android.util.TagManager;
import unnamed.DeviceState;
import unnamed.DeepLinkRouter;
import unnamed.LoginCallback2;
import unnamed.ShanyanCallback;
import unnamed.PrivacyGate;
import unnamed.JsonParser;
import unnamed.LoginService;
import unnamed.PreferenceStore;

public class SplashActivity extends BaseActivity implements
        EasyPermissions.PermissionCallbacks,
        VersionCheckListener
{
    /**
     * Debug-only status labels, assigned by the generated view binding and shown only when
     * LibraryConfig.debug is set.
     */
    TextView tv_alter;
    TextView tv_alter_version;
    /**
     * Carries every delayed or immediate post of jumpRunnable, so removeCallbacks here cancels any
     * pending navigation.
     */
    private Handler jumpHandler = new Handler();
    /**
     * Set once the application data is ready; it makes the body of waitForInit run at most once
     * per activity even though proceedIfReady can call it again.
     */
    private boolean initDone = false;
    /**
     * Only set by the fine-location grant; when false and no current city exists, waitForInit
     * falls back to the hardcoded default city instead of waiting for a location fix.
     */
    private boolean locationPermitted = false;
    private boolean versionChecked = false;
    /**
     * -1 until the SDK init callback runs, then 1 for result code 1022 and 2 for any other code;
     * proceedIfReady treats any value above 0 as ready.
     */
    private int shanyanState = -1;
    private UpDataAPKObserver apkObserver;
    /**
     * City used for the first ad request; it stays empty when no current city exists and location
     * is permitted, so the location callbacks decide the city instead.
     */
    private String cityName;

    /**
     * Loops on the calling thread until BaseApplication.dataInitialized turns true, then performs
     * the one-time startup work in order: city resolution must come before locateCity, which reads
     * cityName to decide whether to load the ad immediately.
     */
    private void waitForInit() {
        Analytics.INSTANCE.init();
        // Spin until the application has finished loading its data
        while (!initDone) {
            if (BaseApplication.dataInitialized) {
                initDone = true;
                cityName = AppEnvironment.getCurrentCity().getShortName();
                // Example: with no stored city and location not granted, cityName becomes the
                // default and the ad loads at once; with location granted it stays empty.
                if (TextUtils.isEmpty(cityName)) {
                    if (!locationPermitted) {
                        cityName = "上海";
                    }
                }
                locateCity();
                initRequestConfig();
                activateDevice();
                LocalDbHelper.getInstance().saveSetting("isQuite", "no");
            }
        }
    }

    /**
     * Fires the activation request only while the stored isActivating setting equals "false"; the
     * handler ignores both outcomes, and the parser flips the setting to "true" only when the
     * response code is "1", so a failed activation is retried on a later launch.
     */
    private void activateDevice() {
        if (LocalDbHelper.getInstance().getSetting("isActivating").equals("false")) {
            new OrderApi().activate(new BusinessHandler(this) {
                @Override
                public void onFailure(RequestError error) {
                }

                @Override
                public void onSuccess(Object response) {
                }
            }, new JsonParser<ApiResponse>() {
                @Override
                public ApiResponse parse(String result) throws Exception {
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String code = resultJson.getString("code");
                        if (code.equals("1")) {
                            LocalDbHelper.getInstance().saveSetting("isActivating", "true");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger5.debug("parser" + e.toString());
                    }

                    // Returning null means the handler gets no parsed object; the only effect of
                    // the response is the stored flag.
                    return null;
                }
            }, "");
        }
    }

    /**
     * Loads remote config quietly, with no loading indicator and caching off, and passes a null
     * handler so the result is not consumed here.
     */
    private void initRequestConfig() {
        RequestConfig options = new RequestConfig();
        options.setShowLoading(false);
        options.cache = false;
        new OrderApi(options).loadConfig(null);
    }

    /**
     * Logs the activation event, then continues with waitForInit only through PrivacyGate's
     * callback.
     */
    private void startActivationFlow() {
        Analytics.onEvent(this, "JiHuoTongJi", "JiHuo", "");

        PrivacyGate.getInstance().check(this, new Runnable() {
            @Override
            public void run() {
                waitForInit();
            }
        });
    }

    /**
     * adHandler receives the result of LoginService.check: what 0 goes through the login flow to
     * GotoHomeActivity, and what 1 loads the splash ad for pendingCity.
     */
    private Handler adHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    SplashActivity.this.dismissProgress();
                    LoginHelper.requireLoginWithCallback(SplashActivity.this, new LoginCallback() {
                        @Override
                        public void onLoginCancel() {

                        }

                        @Override
                        public void onLoginSuccess(boolean refresh) {
                            Intent intent = new Intent(SplashActivity.this, GotoHomeActivity.class);
                            jumpActivity(intent);
                        }
                    }, false, LoginCallback2.HOME);
                    // The splash finishes right after starting the login flow, without waiting for
                    // the login callback.
                    SplashActivity.this.finishActivity();
                    break;
                case 1:
                    requestSplashAd(pendingCity);
            }
        }
    };
    /**
     * City captured by loadAdOrJump just before LoginService.check, so adHandler can request the
     * ad for it later.
     */
    private String pendingCity;

    @Override
    public void initView(Bundle savedInstanceState) {

        setSwipeBackEnable(false);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackground(null); // 去掉预览图


        // The permission helper must exist before it is handed to the update observer as its
        // listener.
        initDynamicPermissionsHelp();
        apkObserver = new UpDataAPKObserver(this, this);
        apkObserver.setListener(mDynamicPermissionsHelp);
        getLifecycle().addObserver(apkObserver);


        if (LibraryConfig.debug) {
            tv_alter.setVisibility(View.VISIBLE);
            tv_alter_version.setVisibility(View.VISIBLE);
            tv_alter_version.setText("正在检查更新....");
            tv_alter.setText("闪验正在初始化....");
        }

        // The init callback can arrive before or after onVersionChecked, so both paths call
        // proceedIfReady and only the later one continues.
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", "YOUR_SHANYAN_APP_KEY", new ShanyanCallback() {
            @Override
            public void onInitResult(int resultCode, String result) {
                Log.e("VVV", "初始化code=" + resultCode + "result==" + result);
                if (resultCode == 1022) {
                    shanyanState = 1;
                    showAlterText("闪验初始化成功", tv_alter);
                } else {
                    shanyanState = 2;
                    showAlterText("闪验初始化初始化失败", tv_alter);
                }
                proceedIfReady(false);
            }
        });
    }

    private void showAlterText(String content, TextView tv) {
        if (LibraryConfig.debug) {
            tv.setText(content);
        }
    }

    /**
     * Exact-match linear search; it returns false for an empty list.
     */
    private boolean containsPermission(String permission, List<String> perms) {
        for (String item : perms) {
            if (item.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending jump and every queued adHandler message so neither navigates after
        // the activity is gone.
        jumpHandler.removeCallbacks(jumpRunnable);
        adHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to EasyPermissions only after the version check has completed; earlier
        // results take the base activity's handling.
        if (versionChecked) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String initAnalyticsScreenName() {
        return "SplashActivity";
    }

    /**
     * Called by the update observer once its check completes; it marks that readiness and tries to
     * continue.
     */
    @Override
    public void onVersionChecked() {

        showAlterText("版本更新检查成功", tv_alter_version);
        versionChecked = true;
        proceedIfReady(false);
    }




    /**
     * Registers in the shared city cache (tag "31") that location is pending, loads the ad at once
     * if a city is already known, and then starts location updates whose callbacks may load the ad
     * again for the located city.
     */
    public void locateCity() {
        final CityCacheBean cityCache = (CityCacheBean) ViewCacheManager.getCacheFromTag("31");
        cityCache.setLocationFinished(false);
        final City defaultCity = LocalDbHelper.getInstance().getCityByName("上海");
        if (!TextUtils.isEmpty(cityName)) {
            loadAdOrJump(cityName);
        }
        final LocationManager locationManager = new LocationManager(this);
        LocationManager.OnLocationListener locationListener = new LocationManager.OnLocationListener() {
            @Override
            public void onLocated(String cityName) {
                Logger5.debug("-----setLocationFinished success-----");
                cityCache.setLocationFinished(true);
                // Strips one trailing 市 character so the name matches the local city table, e.g.
                // "X市" becomes "X".
                if (cityName.endsWith("市")) {
                    cityName = cityName.substring(0, cityName.length() - 1);
                }

                City previousCity = AppEnvironment.getCurrentCity();
                City locationCity = LocalDbHelper.getInstance().getCityByName(cityName);


                // When the located city is unknown, the default city replaces the current one only
                // if no English name is stored for it; otherwise the current city is kept.
                if (locationCity == null) {
                    if (TextUtils.isEmpty(previousCity.getNameEn())) {
                        cityCache.setCityCooperation(false);
                        locationCity = defaultCity;
                        AppEnvironment.setCurrentCity(locationCity);
                    }
                } else {
                    // The current city is only overwritten when the previous one has no English
                    // name; the located city is always recorded in the cache and tagged.
                    if (TextUtils.isEmpty(previousCity.getNameEn())) {
                        AppEnvironment.setCurrentCity(locationCity);
                    }
                    cityCache.setLocationCity(locationCity);
                    cityCache.setCityCooperation(true);
                    TagManager tagManager = new TagManager(SplashActivity.this);
                    HashSet<String> set = new HashSet<>();
                    // Builds a push tag from a fixed prefix plus the located city's short name,
                    // re-read from the cache just updated above.
                    String tag = ("dxlapp_android_" + ((CityCacheBean) ViewCacheManager.getCacheFromTag("31")).getLocationCity().getShortName());
                    set.add(tag);
                    set.add("register_fail");
                    tagManager.setTags(set);
                }
                // A second ad load happens when no city was known at startup, or when the located
                // city's short name differs from the one already used.
                if (TextUtils.isEmpty(SplashActivity.this.cityName)
                        || (locationCity != null && !SplashActivity.this.cityName.equals(locationCity.getShortName()))) {
                    String tmpCityName = AppEnvironment.getCurrentCity().getShortName();
                    loadAdOrJump(tmpCityName);
                }

                // Stops updates after the first fix so the callback runs only once.
                locationManager.stop();
            }

            @Override
            public void onTimeout() {
                Logger5.debug("-----setLocationFinished onTimeout-----");

                // On timeout the cache records the default city as the located one; the current
                // city changes only if its short name is empty.
                cityCache.setLocationFinished(true);
                cityCache.setLocationCity(defaultCity);
                if (TextUtils.isEmpty(AppEnvironment.getCurrentCity().getShortName())) {
                    AppEnvironment.setCurrentCity(defaultCity);
                }

                // Loads the ad only if none was loaded at startup; if the default city is missing
                // from the local table, the hardcoded name is used.
                if (TextUtils.isEmpty(cityName)) {

                    if (defaultCity != null) {
                        loadAdOrJump(defaultCity.getShortName());
                    } else {
                        loadAdOrJump("上海");
                    }
                }
                locationManager.stop();
            }
        };
        locationManager.start(locationListener);
    }




    /**
     * Leaves the splash: directly to GotoHomeActivity when the skip_login preference is true,
     * otherwise through the login flow, and finishes the splash in both cases.
     */
    private Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            if (PreferenceStore.getInstance().getBoolean("skip_login", false)) {
                jumpActivity(GotoHomeActivity.class);
            } else {
                LoginHelper.requireLoginWithCallback(SplashActivity.this, new LoginCallback() {
                    @Override
                    public void onLoginCancel() {

                    }

                    @Override
                    public void onLoginSuccess(boolean refresh) {
                        jumpActivity(GotoHomeActivity.class);
                    }
                }, false, LoginCallback2.HOME);
            }

            SplashActivity.this.finishActivity();
        }
    };

    /**
     * Takes the ad path only for a logged-in user with a non-empty city; otherwise it jumps after
     * a one-second delay.
     */
    private void loadAdOrJump(String cityName) {
        if (LoginHelper.isLoggedIn() && !TextUtils.isEmpty(cityName)) {

            pendingCity = cityName;
            new LoginService(this).check(adHandler);

        } else {
            jumpHandler.postDelayed(jumpRunnable, 1000);
        }
    }

    /**
     * Requests the ad with the screen size as width_height, e.g. 1080 by 1920 gives "1080_1920"; a
     * non-"1" code, an exception or a failure jumps immediately.
     */
    private void requestSplashAd(String cityName) {
        RequestConfig requestOptions = new RequestConfig();
        requestOptions.setShowLoading(false);
        requestOptions.cache = false;
        new OrderApi(requestOptions).loadSplashAd(new BusinessHandler(this) {

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject respJson = new JSONObject(response.toString());
                    String code = respJson.optString("code");
                    if ("1".equals(code)) {
                        JSONObject respData = respJson.optJSONObject("data");
                        final String path = respData.optString("path");
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .cacheOnDisc(true).build();
                        final ImageView splashImage = (ImageView) SplashActivity.this
                                .findViewById(R.id.iv_splash_ad);
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.displayImage(path, splashImage, options);
                        // 跳转页面
                        final String urlPath = respData.optString("url_path");
                        if (!TextUtils.isEmpty(urlPath)) {
                            splashImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // Clearing the listener stops a second tap from starting the
                                    // activities twice.
                                    splashImage.setOnClickListener(null);
                                    jumpHandler.removeCallbacks(jumpRunnable);
                                    // Starts the home tabs underneath the deep-link target, so
                                    // backing out of the target returns to the home tabs.
                                    Intent[] intents = new Intent[]{new Intent(SplashActivity.this, HomeTabsActivity.class), DeepLinkRouter.buildIntentFromUri(SplashActivity.this, Uri.parse(urlPath))};
                                    startActivities(intents);
                                    SplashActivity.this.finishActivity();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                        // 渠道
                        String channel = respData.optString("channel");
                        // The channel is stored only when none is saved yet, so the first value
                        // received is kept.
                        if (!TextUtils.isEmpty(channel)
                                && TextUtils.isEmpty(LocalDbHelper.getInstance().getSetting("utm_content"))) {
                            LocalDbHelper.getInstance().saveSetting("utm_content", channel);
                        }

                        // With an ad shown, the jump waits five seconds unless skip or an ad tap
                        // acts first.
                        jumpHandler.postDelayed(jumpRunnable, 5000);
                        View skipView = SplashActivity.this.findViewById(R.id.tv_skip_view);
                        skipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Removing before posting makes the jump run once now rather than
                                // again when the delayed post fires.
                                jumpHandler.removeCallbacks(jumpRunnable);
                                jumpHandler.post(jumpRunnable);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        skipView.setVisibility(View.VISIBLE);

                    } else {
                        jumpHandler.post(jumpRunnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    jumpHandler.post(jumpRunnable);
                }
            }

            @Override
            public void onFailure(final RequestError error) {
                jumpHandler.post(jumpRunnable);
            }
        }, cityName, DensityUtil2.getScreenWidth() + "_" + DensityUtil2.getScreenHeight());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Records whether phone-state access was granted, both in preferences and in DeviceState.
        if (containsPermission(Manifest.permission.READ_PHONE_STATE, perms)) {
            PreferenceStore.getInstance().putBoolean("is_get_device_qx", true);
            DeviceState.setPhoneStateGranted(true);
        }
        if (containsPermission(Manifest.permission.ACCESS_FINE_LOCATION, perms)) {
            locationPermitted = true;
        }

        // Passing true makes continuation call waitForInit directly, without the activation event
        // or privacy check.
        proceedIfReady(true);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (containsPermission(Manifest.permission.READ_PHONE_STATE, perms)) {
            PreferenceStore.getInstance().putBoolean("is_get_device_qx", false);
            DeviceState.setPhoneStateGranted(false);
        }
        // Dismisses the observer's dialog after a denial, then continues in the same way as after
        // a grant.
        if (apkObserver != null) {
            apkObserver.dismissDialog();
        }
        proceedIfReady(true);
    }

    private void proceedIfReady(boolean goWaitForInit) {
        if (!versionChecked || shanyanState <= 0) {
            // Requirements not ready yet; wait for both callbacks.
            return;
        }
        // Stores the SDK init state (1 or 2) for later login screens before continuing.
        PreferenceStore.getInstance().putInt("is_sy_login", shanyanState);
        if (goWaitForInit) {
            waitForInit();
        } else {
            startActivationFlow();
        }
    }
}
