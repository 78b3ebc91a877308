/*
 * Hosts a single fragment that is read from the static pendingFragment field and added into a
 * frame container; the field is cleared when the screen is destroyed. It also intercepts touches:
 * on each ACTION_DOWN, if the focused view is an EditText and the touch falls outside its bounds,
 * the keyboard is hidden and focus is cleared, and the event is then dispatched as usual. A result
 * with request code 100 and RESULT_OK closes this screen as well.
 */
package com.torvara.android.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;

import unnamed.FilterFragmentHelper;
import unnamed.BaseFragment2;

/**
 * 搜索页面的Fragment容器
 **/
public class SearchFragmentContainerActivity extends BaseActivity {
    /**
     * Must be set before initView runs, and a null value leaves the container empty. Because the
     * field is static, it holds at most one pending fragment shared by all instances.
     */
    public static BaseFragment2 pendingFragment;

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imService = (InputMethodManager)SearchFragmentContainerActivity.this.
                    getSystemService(INPUT_METHOD_SERVICE);
            imService.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判断触摸点是否在EditText之外，在输入框之外则返回true
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // A null or non-EditText focused view returns false, so dispatchTouchEvent never acts on
        // other views and never calls getWindowToken on a null view.
        if(view != null && view instanceof EditText) {
            int[] location = new int[]{0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Bounds are window coordinates from getLocationInWindow, and the strict comparisons
            // treat an edge as outside. With left 10 and width 100, right is 110, so x 50 is
            // inside but x 110 is outside (for a y within range).
            return !(event.getX() > (float)left && event.getX() < (float)right && event.getY() > (float)top && event.getY() < (float)bottom);
        } else {
            return false;
        }
    }

    private void clearViewFocus(View view) {
        // A view with no parent keeps its focus.
        if(view.getParent() != null) {
            View parent = (View) view.getParent();
            // Making the parent focusable in touch mode lets focus move to the parent when it is
            // cleared, instead of landing on an edit field again.
            if(!parent.isFocusableInTouchMode()) {
                parent.setFocusableInTouchMode(true);
            }
            view.clearFocus();
        }
    }

    /**
     * 点击输入框以外的区域时隐藏输入法并清除焦点
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is checked only at the start of a gesture.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            View focusedView = this.getCurrentFocus();
            if(this.isTouchOutsideEditText(focusedView, event)) {
                this.hideKeyboard(focusedView.getWindowToken());
                this.clearViewFocus(focusedView);
            }
        }

        // The event is always passed on, so the touch still reaches its target after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTheme(R.style.SearchTheme);
        setContentView(R.layout.framelayout_container);
        if (pendingFragment != null) {
            FilterFragmentHelper.addFragment(this, pendingFragment, R.id.framelayout_container);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared so the static field stops holding the fragment once this screen is gone.
        pendingFragment = null;
        super.onDestroy();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "3.2.3版本新增搜索";
    }
}
