/*
 * Application that sets up global state at start and tracks activities. A static block registers
 * default SmartRefreshLayout headers and footers before any layout exists. onCreate initialises
 * the image loader and creates the activity queue that BaseActivity fills, then sets
 * dataInitialized last. Acting as its own lifecycle callback, it counts started activities. When
 * that count climbs back to one after the app had gone fully to the background, it requests the
 * user's info again.
 */
package com.torvara.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.torvara.android.baihe.customview.SmartRefreshFooter;
import com.torvara.android.baihe.customview.SmartRefreshHeader;
import com.torvara.library.BaseLibraryApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.LinkedBlockingQueue;

import unnamed.AppComponent;
import unnamed.AppPaths;
import unnamed.ApiEndpoints;
import unnamed.AsyncTaskOptimizer;
import unnamed.BoosterHook;
import unnamed.ControllerFactory;
import unnamed.DensityUtil2;
import unnamed.ImageLoader2;
import unnamed.LoginHelper;
import unnamed.PreferenceStore;
import unnamed.RefreshEvent;
import unnamed.RefreshFooter;
import unnamed.RefreshHeader;
import unnamed.ScreenAdapter;
import unnamed.ViewFactory;

public class BaseApplication extends BaseLibraryApplication implements Application.ActivityLifecycleCallbacks{
    public static boolean debugMode;
    /**
     * Set once onCreate has set up what the app reads at start; SplashActivity waits for it.
     */
    public static volatile boolean dataInitialized;
    /**
     * Created in onCreate. BaseActivity adds itself in onCreate and removes itself in onDestroy,
     * and quitApp walks the queue.
     */
    private LinkedBlockingQueue<Activity> activityStack;
    /**
     * Assigned in onCreate, so getInstance2 returns null before that.
     */
    public static BaseApplication instance2;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installs the secondary dex files before onCreate so classes outside the main dex can
        // load.
        MultiDex.install(this);
    }

    private AppComponent appComponent;

    public static BaseApplication getInstance2() {
        return instance2;
    }

    public static AppComponent getComponent(Context mContext) {
        BaseApplication app = (BaseApplication) mContext.getApplicationContext();

        AppComponent component = app.appComponent;

        // Created on first request and cached on the application object. The given context's
        // application must be a BaseApplication, or the cast fails.
        if (component == null) {
            component = app.createAppComponent();
            app.appComponent = component;
        }
        return component;
    }

    private AppComponent createAppComponent() {
        return new AppComponent(this);
    }

    public LinkedBlockingQueue<Activity> getActivityStack() {
        return activityStack;
    }

    private long lastStopTime;

    /**
     * Rises in onActivityStarted and falls in onActivityStopped; zero means no activity is
     * started.
     */
    private int startedActivityCount = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount ++;

        // 重新进入app, 判断用户信息
        long now = System.currentTimeMillis();
        // Example: the last started screen stops at time T, which sets lastStopTime. When a screen
        // starts later, the count goes from 0 to 1 and the user info is fetched again. On first
        // launch lastStopTime is still 0, so no request is made.
        if(DensityUtil2.isNetworkAvailable() && startedActivityCount == 1 && lastStopTime != 0 && now -
                lastStopTime > 0){
            // Runs on the io scheduler and returns to the main thread; both the result and any
            // error are ignored here.
            ApiEndpoints.apiClient.getUserInfo(LoginHelper.getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }
                           });
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        if(startedActivityCount == 0){
            // Recorded only when the last started activity stops, which marks the move to the
            // background.
            lastStopTime = System.currentTimeMillis();
        }
    }

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new ControllerFactory() {
            @Override
            public RefreshHeader create(Context context, RefreshEvent layout) {
                return new SmartRefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new ViewFactory() {
            @Override
            public RefreshFooter create(Context context, RefreshEvent layout) {
                // Each footer it creates also turns on content scrolling after a load finishes for
                // the layout that asked for it.
                layout.setEnableScrollContentWhenLoaded(true);
                return new SmartRefreshFooter(context);
            }
        });

        // optimize AsyncTask
        AsyncTaskOptimizer.optimizeAsyncTaskExecutor();
    }

    @Override
    public void onCreate() {
        super.onCreate();



        ImageLoader2.getInstance().init(this);

        // Registers this object for activity callbacks so the start and stop counting above runs.
        registerActivityLifecycleCallbacks(this);
        activityStack = new LinkedBlockingQueue<Activity>();
        instance2 = this;
        if (AppPaths.forceRefresh) {
            AppPaths.defaultEnabled = PreferenceStore.getPreferences("setting").getBoolean("httplog", true);
        }
        ScreenAdapter.init(this);
        initExtras();
        BoosterHook.installHook("");
        // Set last, after all the set-up above. Because the field is volatile, a thread that reads
        // true also sees those earlier writes.
        dataInitialized = true;
    }

    private void initExtras(){
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
