/*
 * Makes every screen's layout sit inside a FrameLayout of its own, which replaces whatever the
 * platform's content container held. onCreate registers the activity in the application's activity
 * stack, attaches a statistics observer built from the subclass's page name and builds that root.
 * Only after that may setContentView run. setContentView(int) inflates the page layout and then
 * the shared loading overlay into the root, applies a white light status bar and binds
 * ButterKnife. It also routes SSO results to a share service that was set on it, and permission
 * results to a callback and EasyPermissions.
 */
package com.torvara.android.base;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.ButterKnife;

import com.torvara.android.BaseApplication;
import com.torvara.android.R;
import com.torvara.android.controller.StatisticsLifecycleObserver;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import pub.devrel.easypermissions.EasyPermissions;

import unnamed.DensityUtil2;
import unnamed.DynamicPermissionsHelper;
import unnamed.LoadingHelper;
import unnamed.ShareControllerAware;
import unnamed.StatusBarUtil;

/**
 * 所有Activity的基类.这里面主要实现的功能如下: 1.加载，提示框等一些公共的功能. 包括 Loading
 * 页等动画播放..
 * <p/>
 * 2.状态栏样式的调整.
 */

public abstract class BaiheBaseActivity extends AppCompatActivity implements ShareControllerAware {

  protected Context context = this;
  /**
   * The platform's content container; initContentLayout empties it and leaves rootLayout as its
   * only child.
   */
  ViewGroup contentRoot;
  private FrameLayout rootLayout;
  private View loadingPage;
  private AnimationDrawable loadingAnimation;
  private ImageView loadingIcon;
  private PermissionGrantedCallback permissionCallback;

  private StatisticsLifecycleObserver lifecycleObserver;
  /**
   * 动态权限获取的Helper. 不为空时，权限请求结果交给它处理，否则交给当前Activity处理.
   */
  public DynamicPermissionsHelper permissionHelper;
  private UMSocialService shareController;

  /**
   * Read once, when onCreate builds the observer, so changing it later does not affect that
   * observer.
   */
  private boolean statsEnabled = true;

  /**
   * 将布局加载到根布局中，并附加公共的加载页面
   */
  @Override
  public void setContentView(int layoutResID) {
    // The page layout is inflated first and the shared loading layout second, so in the
    // FrameLayout the loading overlay is drawn above the page.
    LayoutInflater.from(this).inflate(layoutResID, rootLayout, true);
    LayoutInflater.from(this).inflate(R.layout.activity_base_activity, rootLayout, true);

    initStatusBar();

    // Binding comes after both inflations so views from the page and from the loading layout can
    // both be found.
    ButterKnife.bind(this);
  }

  @Override
  public void setContentView(View view) {
    // Unlike setContentView(int), these overloads add no loading overlay, do not style the status
    // bar and do not bind ButterKnife; showLoadingPage cannot find its views after them.
    rootLayout.addView(view);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    rootLayout.addView(view, layoutParams);
  }

  private void initContentLayout() {
    contentRoot = (ViewGroup) findViewById(android.R.id.content);
    // Clearing the container first means the new FrameLayout is the only thing the activity shows.
    contentRoot.removeAllViews();
    rootLayout = new FrameLayout(this);
    contentRoot.addView(rootLayout);
  }

  public abstract String getPageName();

  /**
   * 取消掉加载动画
   */
  public void dismissLoading() {
    LoadingHelper.dismiss();
  }

  /**
   * 隐藏掉加载页面
   */
  public void hideLoadingPage() {
    // Acts only on a page that is currently shown; a second call while it is gone does nothing.
    if (loadingPage != null && loadingPage.getVisibility() == View.VISIBLE) {
      loadingPage.setVisibility(View.GONE);
      loadingIcon.post(new Runnable() {
        @Override
        public void run() {
          // Visibility is checked again when the posted task runs, so a showLoadingPage call made
          // in between keeps the animation running instead of stopping it.
          if (loadingAnimation != null && loadingPage.getVisibility() != View.VISIBLE) {
            loadingAnimation.stop();
            loadingIcon.setImageDrawable(null);
            // Dropping the drawable makes the next showLoadingPage load a fresh one.
            loadingAnimation = null;
          }
        }
      });
    }
  }

  protected void setTintedDrawable(ImageView imageView, @DrawableRes int drawableResId,
      float fraction, int colorFrom, int colorTo) {
    // fraction 0 gives colorFrom and fraction 1 gives colorTo; values in between blend each ARGB
    // channel.
    int nextColor = (int) new ArgbEvaluator().evaluate(fraction, colorFrom, colorTo);
    Drawable drawable = getResources().getDrawable(drawableResId);
    // mutate() gives this view its own drawable state, so the tint does not spread to other users
    // of the same resource.
    drawable = DrawableCompat.wrap(drawable.mutate());
    DrawableCompat.setTint(drawable, nextColor);
    imageView.setImageDrawable(drawable);
  }

  public void initStatusBar() {
    StatusBarUtil.setColor(this, Color.WHITE);
    StatusBarUtil.setLightMode(this);
  }

  /**
   * 显示Loading页面
   */
  public void showLoadingPage() {

    // The views are looked up lazily and exist only after setContentView(int) has inflated the
    // shared loading layout.
    if (loadingPage == null) {
      loadingPage = findViewById(R.id.loading_whole_page);
      loadingIcon = (ImageView) findViewById(R.id.loading_iv);
    }

    if (loadingAnimation == null) {
      loadingAnimation = (AnimationDrawable) (getResources().getDrawable(R.drawable.loading_anim));
    }
    loadingIcon.setImageDrawable(loadingAnimation);

    if (loadingPage.getVisibility() != View.VISIBLE) {
      loadingPage.setVisibility(View.VISIBLE);
      // Start is posted to the icon's queue so it runs after the visibility change has been
      // applied.
      loadingIcon.post(new Runnable() {
        @Override
        public void run() {
          if (loadingAnimation != null) {
            loadingAnimation.start();
          }
        }
      });
    }
  }

  /**
   * A dialog-style loading indicator through LoadingHelper, separate from the full-page overlay
   * above; dismissLoading closes it.
   */
  public void showLoading() {
    String strMsg = "正在加载..";
    LoadingHelper.show(this, strMsg);
  }

  protected void initDynamicPermissionsHelp() {
    permissionHelper = DynamicPermissionsHelper.create(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only runs when setController has supplied a share service; otherwise results are left to the
    // superclass.
    if (shareController != null) {
      /** 使用SSO授权必须添加如下代码 */
      UMSsoHandler ssoHandler = shareController.getConfig().getSsoHandler(requestCode);
      if (ssoHandler != null) {
        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
      }
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Removed again in onDestroy, so the stack holds only activities that have not been destroyed.
    BaseApplication.getInstance2().getActivityStack().offer(this);
    // getPageName is called while onCreate is still running, so a subclass must be able to answer
    // before its own setup code has run.
    lifecycleObserver = new StatisticsLifecycleObserver(this, statsEnabled, getPageName());
    getLifecycle().addObserver(lifecycleObserver);
    initContentLayout();
  }

  @Override
  protected void onDestroy() {
    // The loading dialog is closed before the activity is torn down.
    dismissLoading();
    super.onDestroy();
    BaseApplication.getInstance2().getActivityStack().remove(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 123 with at least one result counts here, and only the first result is
    // checked; the callback runs before EasyPermissions sees the same result.
    if (requestCode == 123 && grantResults.length > 0) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        if (permissionCallback != null) {
          permissionCallback.onGranted();
        }
      }
    }

    // Once initDynamicPermissionsHelp has created a helper, it gets the results instead of the
    // activity.
    if (permissionHelper != null) {
      EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionHelper);
    } else {
      EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
    DensityUtil2.onActivityStopped(getApplicationContext());
  }

  @Override
  public void setController(UMSocialService mController) {
    shareController = mController;
  }

  /**
   * Notified from onRequestPermissionsResult when request 123 returns a granted first permission.
   */
  public interface PermissionGrantedCallback {

    void onGranted();
  }
}
