/*
 * Base screen that every subclass builds on. onCreate hides the title bar and installs a BaseView
 * as the real content view. It then calls initView, ButterKnife binding, setViewListener and
 * initDatas in that order, so subclass layouts land inside BaseView through the overridden
 * setContentView methods. The activity joins the application's activity queue on create and leaves
 * it on destroy, which lets quitApp finish every open screen. Progress dialogs are tracked by a
 * caller key in mProgressMap, and requests in senderTasks are cancelled on destroy. The back key
 * first unwinds extra BaseView children, then fragments, then the activity itself.
 */
package com.torvara.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.controller.StatisticsLifecycleObserver;
import com.torvara.android.model.DxlViewModel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.view.BaseView;
import com.torvara.android.view.WelcomeActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

import pub.devrel.easypermissions.EasyPermissions;

import unnamed.CacheConfigManager;
import unnamed.DeviceUtils;
import unnamed.DialogHelper;
import unnamed.DynamicPermissionsHelper;
import androidx.fragment.app.FragmentTransaction;
import unnamed.HotelDetailResult;
import unnamed.LocalDbHelper;
import unnamed.Logger5;
import unnamed.ProgressDialogFragment;
import unnamed.Request2;
import unnamed.RouteHost;
import unnamed.ShareControllerAware;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;
import unnamed.ToastUtil2;

/**
 * 提供通用的UI操作<br>
 * 如：Toast、Progress Dialog、AlertDialog 以及删除、添加view等
 * 
 * @see Activity
 */
@TargetApi(11)
public abstract class BaseActivity extends FragmentActivity implements RouteHost, ShareControllerAware {

    /**
     * Shared by all instances and rebuilt in every onCreate, so the most recently created
     * activity's build is the one every subclass sees. The loading, empty-URI and failure states
     * all use the same placeholder drawable.
     */
    protected static DisplayImageOptions options;

    private LayoutInflater mLayoutInflater;

    /**
     * MATCH_PARENT in both directions. It is the default when a subclass adds a view through
     * setContentView without its own params.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    /**
     * activity基础view
     */
    private BaseView mBaseView;

    /**
     * Umeng share controller set by setController. onActivityResult uses it to route SSO login
     * results.
     */
    private UMSocialService mController;

    /**
     * Requests registered through addSenderTask. onDestroy cancels each non-null one so their work
     * does not outlive the screen.
     */
    private ArrayList<Request2> senderTasks;

    /**
     * Open progress dialogs keyed by the caller's from string. There is at most one dialog per
     * key, since showProgress ignores a key that is already present.
     */
    private HashMap<String, ProgressDialogFragment> mProgressMap;
    public DynamicPermissionsHelper mDynamicPermissionsHelp;

    /**
     * Passed to the statistics observer in onCreate. It stays true here;
     * shutdownDefaultStatAnalytics disables the observer instead.
     */
    private boolean bNeedStatAnalytics = true;

    private StatisticsLifecycleObserver mStatisticsLifecycleObserver;

    private StatModel mStatModel;

    @Override
    public void addSenderTask(Request2 task) {
        // senderTasks is created in onCreate, so tasks can only be added after that.
        senderTasks.add(task);
    }
    
    public void cleanCacheBean(String requestId, String cacheKey){
        // The cache configuration is looked up by this activity's fully qualified class name, so
        // each subclass needs its own entry.
        DxlViewModel targetModel = CacheConfigManager.getInstance().getModel(getClass().getName());
        if(targetModel == null){
            Logger5.log("cachebean 配置未找到");
            return;
        }
        if(TextUtils.isEmpty(targetModel.getCacheBeanName())){
            return;
        }
        // The cache bean is resolved from its configured class path and cleared only for the given
        // cacheKey. A missing bean is skipped without logging.
        HotelDetailResult cacheBean = ViewCacheManager.getCacheFromClassPath(targetModel.getCacheBeanName());
        if(cacheBean != null){
            cacheBean.clean(cacheKey);
            Logger5.log("--cleanCacheBean---" + targetModel.getCacheBeanName());
        }
    }

    // 统一关闭progress
    @Override
    public void dismissProgress() {
        // The explicit iterator lets entries be removed while walking the map without a
        // ConcurrentModificationException. A key whose value is null stays in the map.
        Iterator<String> keyIterator = mProgressMap.keySet().iterator();
        while (keyIterator.hasNext()) {
            ProgressDialogFragment progressDialogFragment = mProgressMap.get(keyIterator.next());
            if (progressDialogFragment != null) {
                progressDialogFragment.dismissAllowingStateLoss();
                keyIterator.remove();
            }
        }
    }

    @Override
    public void finishActivity() {
        // Cache cleanup runs before finish, with empty strings for both arguments. The slide-out
        // animation is set right after finish so it applies to this exit.
        cleanCacheBean("", "");
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * 获取所添加view的个数</br>
     */
    public int getChildViewCount() {
        // Returns zero before onCreate has built the base view.
        return this.mBaseView != null ? this.mBaseView.getChildCount() : 0;
    }

    public UMSocialService getController() {
        return mController;
    }

    // 隐藏键盘
    @Override
    public void hideInputMethodWindows(Object... views) {
        // Each argument is cast to View, so a non-View argument throws ClassCastException. Null
        // entries are skipped.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        for (Object object : views) {
            if (object != null) {
                inputMethodManager.hideSoftInputFromWindow(((View) object).getWindowToken(), 0);
            }
        }
    }

    /**
     * 初始化动态权限管理
     */
    protected void initDynamicPermissionsHelp() {
        mDynamicPermissionsHelp = DynamicPermissionsHelper.create(this);
    }

    @Override
    public void jumpActivity(Class<?> cls) {
        // A request code of -1 makes startActivityForResult behave like a plain start, so no
        // result comes back to onActivityResult.
        jumpActivityForResult(cls, -1);
    }

    @Override
    public void jumpActivity(Intent intent) {
        jumpActivityForResult(intent, -1);
    }

    @Override
    public void jumpActivityForResult(Class<?> cls, int requestCode) {
        // Built from the application context; the Intent carries only the target class.
        Intent intent = new Intent(getApplicationContext(), cls);
        jumpActivityForResult(intent, requestCode);
    }

    @Override
    public void jumpActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        // Called right after the start so the slide-in pair replaces the default transition.
        // finishActivity uses the mirrored pair.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mController != null) {
            // Only results whose request code maps to an SSO handler in the share config are
            // forwarded. All other results are left to the subclass.
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and the BaseView install.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        super.onCreate(savedInstanceState);

        setTheme(R.style.SwipeBackTheme);
        mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // BaseView becomes the single real content view. The overridden setContentView methods
        // below add subclass layouts as its children instead of replacing it.
        this.mBaseView = new BaseView(getApplicationContext());
        super.setContentView(this.mBaseView, this.mLayoutParams);
        StatusBarUtil.setTransparent(getWindow());
        // Joins the app-wide queue that quitApp walks; onDestroy removes it again.
        BaseApplication.getInstance2().getActivityStack().offer(this);
        // Must be set before initView, because setContentView(int) inflates with it.
        mLayoutInflater = LayoutInflater.from(this);
        senderTasks = new ArrayList<Request2>();
        mProgressMap = new HashMap<String, ProgressDialogFragment>();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_load_m)
                .showImageForEmptyUri(R.drawable.image_load_m).showImageOnFail(R.drawable.image_load_m)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // initView is expected to call setContentView so that ButterKnife.bind on the next line
        // can find the views. Listeners and data loading come only after binding.
        initView(savedInstanceState);
        ButterKnife.bind(this);
        setViewListener();
        initDatas();
        try {
            // WelcomeActivity returns early and gets no statistics observer, so
            // shutdownDefaultStatAnalytics does nothing there.
            if(this instanceof WelcomeActivity){
                return;
            }
            // initAnalyticsScreenName is called here, after initView and initDatas, so a subclass
            // can use state they set. Any exception from creating or adding the observer is only
            // printed.
            mStatisticsLifecycleObserver = new StatisticsLifecycleObserver(this, bNeedStatAnalytics, initAnalyticsScreenName());
            getLifecycle().addObserver(mStatisticsLifecycleObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initDatas() {
    }

    @Override
    protected void onDestroy() {
        // Removed from the queue first, so quitApp will not try to finish this instance again.
        BaseApplication.getInstance2().getActivityStack().remove(this);
        // Tasks are cancelled and dropped one by one; null entries stay in the list.
        Iterator<Request2> iterator = senderTasks.iterator();
        while (iterator.hasNext()) {
            Request2 task = iterator.next();
            if (task != null) {
                task.cancel();
                iterator.remove();
            }
        }
        // The guard avoids touching an image loader that was never initialised. The memory cache
        // is shared, so this clears cached bitmaps for every screen.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            getWindow().getDecorView().clearAnimation();
            // Java picks the no-argument overload below, which uses the base view's window token,
            // not the varargs version.
            hideInputMethodWindows();
            // 如果没有多个view,关闭activity
            if (!this.mBaseView.hasMultiChild()) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    dismissProgress();
                    finishActivity();
                    return true;
                } else {
                    getSupportFragmentManager().popBackStack();
                    return true;
                }
            }
            // 关闭所添加view
            mBaseView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the helper if initDynamicPermissionsHelp has been called,
        // otherwise to this activity as the EasyPermissions receiver.
        if (mDynamicPermissionsHelp != null) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mDynamicPermissionsHelp);
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 退出所有activity
     */
    public void quitApp() {
        MobclickAgent.onKillProcess(this);
        LocalDbHelper.getInstance().saveSetting("isQuite", "yes");
        // LinkedBlockingQueue iterators are weakly consistent, so activities removing themselves
        // in onDestroy do not break this loop. Activities already finishing are skipped.
        LinkedBlockingQueue<Activity> queue = BaseApplication.getInstance2().getActivityStack();
        for (Activity it : queue) {
            if (!it.isFinishing()) {
                it.finish();
            }
        }
    }

    /**
     * 移除baseView中的所有child
     */
    @Override
    public void removeAllChildView() {
        if (this.mBaseView != null) {
            this.mBaseView.removeAllChild();
        }
    }

    public void removeAllTopFragment() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // The count is read once and popBackStack is asynchronous, so this queues one pop for each
        // entry present at call time.
        for (int i = 0; i < count; i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void removeTopFragment() {
        // Guarded so that an empty back stack is left alone.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void setContentView(int resources) {
        // Inflated with no parent, so the XML root's layout params are dropped and the full-size
        // mLayoutParams is used instead.
        View view = mLayoutInflater.inflate(resources, null);
        this.mBaseView.addChildView(view, this.mLayoutParams);
    }

    @Override
    public void setContentView(View view) {
        this.mBaseView.addChildView(view, this.mLayoutParams);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        this.mBaseView.addChildView(view, layoutParams);
    }

    @Override
    public void setController(UMSocialService socialService) {
        this.mController = socialService;
    }

    public void showCommonToast(String msg) {
        // Uses a custom layout with the message in its msg view, fills the screen via
        // Gravity.FILL, and is shown through ToastUtil2.
        final Toast toast = Toast.makeText(this, msg, 1000);
        View view = LayoutInflater.from(this).inflate(R.layout.toast_common_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.msg);
        tv.setText(msg);
        toast.setView(view);
        toast.setGravity(Gravity.FILL, 0, 0);
        ToastUtil2.show(toast);
    }

    @Override
    public void showExcutePopbox(String title, String msg, String cancel, String ok, View.OnClickListener clickCancel,
            View.OnClickListener clickOk) {
        showExcutePopbox(title, msg, cancel, ok, clickCancel, clickOk, true);
    }

    public void showExcutePopbox(String title, String msg, String cancel, String ok, View.OnClickListener clickCancel,
            View.OnClickListener clickOk, boolean isCancelable) {
        DialogHelper.getInstance().showConfirmDialog(this, title, msg, cancel, ok, clickCancel, clickOk, isCancelable);
    }

    public void showExcutePopbox(String msg, View.OnClickListener clickCancel, View.OnClickListener clickOk) {
        // Shorthand with an empty title, the labels 取消 and 确定, and a cancelable dialog.
        showExcutePopbox("", msg, "取消", "确定", clickCancel, clickOk, true);
    }

    public void showGetGiftToast(boolean isSuc) {
        CharSequence title;
        String body;
        final Toast toast = Toast.makeText(this, "", 1000);
        View view = LayoutInflater.from(this).inflate(R.layout.toast_content_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.msg);
        TextView tv_content = (TextView) view.findViewById(R.id.msg_content);
        // isSuc picks both the title and the body, so the two always match.
        if (isSuc) {
            title = getText(R.string.get_gift_success);
            body = getString(R.string.gift_get_success);
        } else {
            title = getText(R.string.get_gift_fail);
            body = getString(R.string.gift_get_fail);
        }
        tv.setText(title);
        tv_content.setText(body);
        toast.setView(view);
        toast.setGravity(Gravity.FILL, 0, 0);
        ToastUtil2.show(toast);
    }

    @Override
    public void showProgress(String from, String msg, boolean cancelAble, DialogInterface.OnCancelListener clickCancel) {
        // A key that already has a dialog is ignored. The overloads without a from argument share
        // one fixed key, so a second call while the first dialog is open shows nothing until
        // dismissProgress or a cancel frees that key.
        if (mProgressMap.containsKey(from)) {
            return;
        }
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        dialogFragment.setMessage(msg);
        dialogFragment.setCancelable(cancelAble);
        // A cancelled dialog frees its key, as dismissProgress does, before the caller hears of it.
        dialogFragment.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mProgressMap.remove(from);
                if (clickCancel != null) {
                    clickCancel.onCancel(dialog);
                }
            }
        });
        FragmentTransaction transactor = getSupportFragmentManager().beginTransaction();
        // Added as a tag-only fragment with no container, and every dialog uses the same tag.
        // commitAllowingStateLoss lets this run even after onSaveInstanceState, but then the
        // dialog is not restored.
        transactor.add(dialogFragment, "loadingDialogFragment");
        transactor.commitAllowingStateLoss();
        // The key is stored after the commit; the cancel listener above removes it again.
        mProgressMap.put(from, dialogFragment);
    }

    @Override
    public void showToast(int msgID) {
        showToast(getResources().getString(msgID), Gravity.CENTER);
    }

    @Override
    public void showToast(String msg) {
        showToast(msg, Gravity.CENTER);
    }

    public void showVerifyToast(String msg) {
        // The default duration is 1000 ms before the toast is cancelled.
        showVerifyToast(msg, 1000);
    }

    protected void shutdownDefaultStatAnalytics() {
        // The observer is null on WelcomeActivity or if its creation failed in onCreate. It is
        // disabled here, not removed.
        if (mStatisticsLifecycleObserver != null) {
            mStatisticsLifecycleObserver.setEnabled(false);
        }
    }

    protected void hideInputMethodWindows() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the base view's window token. Any exception, such as one thrown before onCreate
            // has built the view, is only printed.
            inputMethodManager.hideSoftInputFromWindow(this.mBaseView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showExcutePopbox(String title, String msg, int type, String cancel, String ok, View.OnClickListener clickCancel, View.OnClickListener clickOk,
                                 boolean isCancelOnTouchOutside) {
        // This overload fixes isCancelable to false and forwards only the touch-outside choice.
        showExcutePopbox( title,  msg,  type,  cancel,  ok,  clickCancel,  clickOk,  false,  isCancelOnTouchOutside);
    }

    public void showExcutePopbox(String title, String msg, int type, String cancel, String ok, View.OnClickListener clickCancel, View.OnClickListener clickOk,
                                 boolean isCancelable, boolean isCancelOnTouchOutside) {
        DialogHelper.getInstance().showAlertDialog(this, title, msg, type, cancel, ok, clickCancel, clickOk, isCancelable, isCancelOnTouchOutside);
    }

    public void showToast(String msg, int gravity) {
        ToastUtil.show(msg);
    }

    public void dismissProgress(String from) {
        // Only the dialog for this key is dismissed and removed; other keys stay open.
        if(mProgressMap.containsKey(from)) {
            ProgressDialogFragment progressDialogFragment = mProgressMap.get(from);
            if (progressDialogFragment != null) {
                progressDialogFragment.dismissAllowingStateLoss();
                mProgressMap.remove(from);
            }
        }
    }


    /**
     * 显示标准验证码Toast
     */
    public void showVerifyToast(final String msg, final long millis) {
        final Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        TextView textView = new TextView(this);
        // Sixteen dp goes to top and bottom and thirty dp to left and right, converted with the
        // current display metrics.
        int paddingH = DeviceUtils.dpToPixelSizeWithMetrics(this.getResources().getDisplayMetrics(), 16);
        int paddingV = DeviceUtils.dpToPixelSizeWithMetrics(this.getResources().getDisplayMetrics(), 30);
        textView.setPadding(paddingV, paddingH, paddingV, paddingH);
        textView.setText(msg);
        textView.setTextColor(getResources().getColor(R.color.verify_code_toast_txt));
        textView.setBackgroundResource(R.drawable.shape_verify_code_toast_bg);
        textView.setGravity(Gravity.CENTER);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtil2.show(toast);
        // A new Handler binds to the calling thread's looper, so this must run on a thread that
        // has one, normally the main thread. It cancels the toast after millis, cutting the long
        // duration short.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                toast.cancel();
            }
        }, millis);
    }

    public void showProgress(String msg, boolean cancelAble, DialogInterface.OnCancelListener clickCancel) {
        showProgress("", msg, cancelAble, clickCancel);
    }

    public void showProgress(String msg) {
        showProgress("", msg, true, null);
    }

    public void setSwipeBackEnable(boolean enable) {
    }

    /**
     * Called once in onCreate after initDatas and passed to the statistics observer. It is not
     * called for WelcomeActivity.
     */
    public abstract Object initAnalyticsScreenName();

    /**
     * 初始化view
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 监听
     */
    protected void setViewListener() {
    }

    public String getScreenUrl() {
        return null;
    }
}
