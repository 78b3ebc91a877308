package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torvara.android.BaseActivity;
import com.torvara.android.controller.StatisticsLifecycleObserver;
import com.torvara.android.widget.DxlTitleView;

/**
 * Fragment 基类: a page shown inside a BaseActivity (FragmentContainerActivity.pendingFragment).
 * Toasts, progress dialogs, jumps and the fragment stack go through the host activity.
 */
public abstract class BaseFragment2 extends Fragment implements RouteHost {

    /**
     * Shared image options of these pages; a page may replace displayOptions with its own.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public DisplayImageOptions displayOptions = imageOptions;

    /**
     * The host, set from onAttach to onDetach. The five names are the same activity.
     */
    protected BaseActivity activity;
    protected BaseActivity baseContext;
    protected BaseActivity context;
    protected BaseActivity mContext;
    protected BaseActivity hostActivity;

    /**
     * Asks for runtime permissions on behalf of this page.
     */
    protected final DynamicPermissionsHelper permissionsHelper = DynamicPermissionsHelper.create(this);

    /**
     * The owner handed to BusinessHandler: the page itself, which passes toasts and jumps on to its host.
     */
    protected RouteHost handlerOwner = this;

    private StatisticsLifecycleObserver statisticsObserver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bindHost(getActivity());
    }

    /**
     * Gives the host activity a white status bar with dark icons, as BaiheBaseActivity does.
     */
    public void initStatusBar() {
        StatusBarUtil.setColor(getActivity(), Color.WHITE);
        StatusBarUtil.setLightMode(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The statistics observer is made once the view is: a page may take its name from its
     * arguments there (ForumTopicFragment's forum name).
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateContentView(inflater, container, savedInstanceState);
        // a page that declares bound views (@BindView) gets them on its content view
        if (view != null) {
            butterknife.ButterKnife.bind(this, view);
        }
        if (statisticsObserver == null) {
            statisticsObserver = new StatisticsLifecycleObserver(this, true, getPageName());
            getLifecycle().addObserver(statisticsObserver);
        }
        return view;
    }

    /**
     * Builds the page's view; by default createContentView does it.
     */
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * The page name that the statistics observer reports.
     */
    public Object getPageName() {
        return getTitle();
    }

    /**
     * The page's title; by default the class name.
     */
    public Object getTitle() {
        return getClass().getSimpleName();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        bindHost(null);
    }

    private void bindHost(Activity host) {
        BaseActivity base = host instanceof BaseActivity ? (BaseActivity) host : null;
        activity = base;
        baseContext = base;
        context = base;
        mContext = base;
        hostActivity = base;
    }

    /**
     * Binds the host fields again, for pages that build views before they are attached through
     * onAttach (onCreate of a subclass, or createContentView).
     */
    protected void initBaseView() {
        if (activity == null) {
            bindHost(getActivity());
        }
    }

    protected void initBaseViews() {
        initBaseView();
    }

    protected void afterCreateView() {
        initBaseView();
    }

    protected void beforeCreate() {
        initBaseView();
    }

    protected void onPreCreate() {
        initBaseView();
    }

    /**
     * A page built in code: a vertical layout whose first row is a title bar with the title and
     * the back button.
     */
    protected LinearLayout newTitledPage(String title) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        DxlTitleView titleView = new DxlTitleView(activity, null);
        titleView.setTitle(title);
        titleView.showLeftBackBtn(true);
        layout.addView(titleView);
        return layout;
    }

    /**
     * Called by the host activity with its key events. The back key goes to onBackKey.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKey(keyCode, event);
            return true;
        }
        return false;
    }

    public void onBackKey(int keyCode, KeyEvent keyEvent) {
    }

    public void jumpActivity(Class<?> cls) {
        activity.jumpActivity(cls);
    }

    public void jumpActivity(Intent intent) {
        activity.jumpActivity(intent);
    }

    public void finishActivity() {
        if (activity != null) {
            activity.finishActivity();
        }
    }

    public void showToast(String msg) {
        if (activity != null) {
            activity.showToast(msg);
        }
    }

    public void showToast(int msgId) {
        if (activity != null) {
            activity.showToast(msgId);
        }
    }

    public void showProgress(String msg) {
        if (activity != null) {
            activity.showProgress(msg);
        }
    }

    public void showProgress(String msg, boolean cancelAble, DialogInterface.OnCancelListener clickCancel) {
        if (activity != null) {
            activity.showProgress(msg, cancelAble, clickCancel);
        }
    }

    public void dismissProgress() {
        if (activity != null) {
            activity.dismissProgress();
        }
    }

    public void removeTopFragment() {
        activity.removeTopFragment();
    }

    public void removeAllChildView() {
        activity.removeAllChildView();
    }

    public void hideInputMethodWindows(Object... views) {
        if (activity != null) {
            activity.hideInputMethodWindows(views);
        }
    }

    public void jumpActivityForResult(Intent intent, int reqcode) {
        startActivityForResult(intent, reqcode);
    }

    public void jumpActivityForResult(Class<?> cls, int reqcode) {
        startActivityForResult(new Intent(getActivity(), cls), reqcode);
    }

    public void showProgress(String title, String body, boolean isHorizontal,
            DialogInterface.OnCancelListener cancelListener) {
        if (activity != null) {
            activity.showProgress(title, body, isHorizontal, cancelListener);
        }
    }

    public void showExcutePopbox(String title, String message, String okName, String cancelName,
            View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        if (activity != null) {
            activity.showExcutePopbox(title, message, okName, cancelName, confirmListener, cancelListener);
        }
    }

    public void addSenderTask(Request2 send) {
        if (activity != null) {
            activity.addSenderTask(send);
        }
    }
}
