/*
 * Hosts one fragment that a caller stores in the static pendingFragment before starting the
 * activity, and shows it in the frame container from initView. The static reference is cleared in
 * onDestroy. Key presses are offered to the visible fragment before the normal activity handling
 * runs.
 */
package com.torvara.android.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.torvara.android.R;
import com.torvara.android.view.order.BaseOrderActivity;

import unnamed.BaseFragment2;
import unnamed.FilterFragmentHelper;
import unnamed.StatusBarUtil;

public class FragmentContainerActivity extends BaseOrderActivity {

    // 要加载哪个fragment
    public static BaseFragment2 pendingFragment;
    private int containerId = R.id.framelayout_container;

    //    如果要重写oncreate必须调用super.oncreate(saveInstanceState);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.framelayout_container);
        StatusBarUtil.setColor(this,Color.WHITE);
        StatusBarUtil.setLightMode(this);
        // fragment 跳转
        if (pendingFragment != null) {
            // Nothing is shown when no fragment was stored, leaving the container empty.
            FilterFragmentHelper.showFragment(this,pendingFragment, containerId);
        }
    }

    @Override
    public String initAnalyticsScreenName() {
        return "加载frament界面";
    }

    @Override
    protected void onDestroy() {
        pendingFragment = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(containerId);
        // The fragment's return value is discarded, and super always receives the same key
        // afterwards.
        if (fragment != null && fragment instanceof BaseFragment2 && fragment.isVisible()) {
            BaseFragment2 mFragment = (BaseFragment2) fragment;
            mFragment.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
