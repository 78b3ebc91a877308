/*
 * Base fragment that inflates its layout once and caches the root view, so later onCreateView
 * calls detach and reuse that view instead of inflating again. Subclasses supply the layout id and
 * hook into a fixed order: onArgumentsReceived in onCreate, then beforeViewBound, ButterKnife
 * binding, restoreState and afterViewBound on first inflation, then initView2, initData and
 * initListener in onActivityCreated. A statistics observer is attached after those hooks, and
 * onLazyInit can run once on first resume. Loading dialogs are tracked by key, and permission
 * results go through EasyPermissions.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.torvara.android.controller.StatisticsLifecycleObserver;

import java.util.HashMap;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Dialogs currently shown, by key; showLoadingDialog always uses one key, so it adds at most
     * one entry.
     */
    protected HashMap<String, ProgressDialogFragment> loadingDialogs = new HashMap<>();
    protected Context context;
    protected View rootView;
    protected Bundle arguments;
    private boolean trackStatistics = true;
    /**
     * When set by initPresenter, this receives permission results in place of the fragment itself.
     */
    public DynamicPermissionsHelper presenter;
    private StatisticsLifecycleObserver statisticsObserver;

    /**
     * Set on the first lazy resume so onLazyInit is not called again for this instance.
     */
    private boolean lazyInitDone;

    protected abstract int getLayoutId();

    public abstract Object getStatisticsKey();

    /**
     * Called from onCreate with the arguments bundle, which is null when none were set.
     */
    protected void onArgumentsReceived(Bundle bundle) {

    }

    protected void beforeViewBound(View view) {

    }

    protected abstract void initView2();

    protected abstract void initData();

    protected abstract void initListener();

    protected void afterViewBound(View view) {

    }

    /**
     * Called only during the first inflation, and only when a saved state bundle exists.
     */
    protected void restoreState(Bundle savedInstanceState) {

    }

    /**
     * Unchecked cast: the caller's expected type must match the view with that id, or a
     * ClassCastException is thrown at the assignment; rootView must already be inflated.
     */
    protected <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    protected void initPresenter() {
        presenter = DynamicPermissionsHelper.create(this);
    }

    public void showLoadingDialog() {
        // Returns early while a dialog is registered, so repeated calls show one dialog until
        // dismissLoadingDialogs clears the key.
        if (loadingDialogs.containsKey("progressName")) {
            return;
        }
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        dialog.setMessage("加载中...");
        dialog.setCancelable(true);
        androidx.fragment.app.FragmentTransaction transactor = getChildFragmentManager().beginTransaction();
        transactor.add(dialog, "loadingDialogFragment");
        transactor.commitAllowingStateLoss();

        loadingDialogs.put("progressName", dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        onArgumentsReceived(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("ActivityManage:", getClass().getName());

        // A cached root view may still be attached to a parent from an earlier view creation; it
        // is detached first so it can be returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            beforeViewBound(rootView);
            // Binding comes after beforeViewBound, so bound fields are usable in restoreState and
            // afterViewBound but not in beforeViewBound.
            ButterKnife.bind(this, rootView);

            if (savedInstanceState != null) {
                restoreState(savedInstanceState);
            }

            afterViewBound(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView2();
        initData();
        initListener();
        // onActivityCreated can run again for the same fragment; removing the previous observer
        // keeps exactly one registered.
        if (statisticsObserver != null) {
            getLifecycle().removeObserver(statisticsObserver);
        }
        statisticsObserver = new StatisticsLifecycleObserver(this, trackStatistics, getStatisticsKey());
        getLifecycle().addObserver(statisticsObserver);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * A lazily loading fragment gets onLazyInit once, the first time it is shown.
     */
    public boolean isLazyLoad() {
        return false;
    }

    protected void onLazyInit() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume fires on every return to the foreground, but the flag limits onLazyInit to one
        // call; it is set before the call, so an exception inside onLazyInit still prevents a
        // second call.
        if (isLazyLoad() && !lazyInitDone) {
            lazyInitDone = true;
            onLazyInit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.arguments = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (presenter != null) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, presenter);
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    public void dismissLoadingDialogs() {
        for (String key : loadingDialogs.keySet()) {
            ProgressDialogFragment dialog = loadingDialogs.get(key);
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
                loadingDialogs.remove(key);
            }
        }
    }
}
