/*
 * Runs a one-key phone login page through OneKeyLoginManager, gated on the READ_PHONE_STATE
 * permission. On load, initData starts a number prefetch, whose callback only logs. It then calls
 * authenticateByPhone straight away, without waiting for the prefetch result. authenticateByPhone
 * sets the auth page theme and opens the login page, toasting the result text for any code other
 * than 1000. Clicks come in through onClick, which SyLoginFragment_ViewBinding wires to the phone
 * login button and the cancel button.
 */
package com.torvara.android.view.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.torvara.android.R;
import unnamed.BaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import unnamed.PreferenceStore;
import unnamed.OnAuthCodeListener;
import unnamed.OnAuthResultListener;
import unnamed.OnPrefetchListener;
import unnamed.ShanyanConfigFactory;
import unnamed.ToastUtil;

public class SyLoginFragment extends BaseFragment {

    /**
     * authenticateByPhone compares this to "normal". With the starting value "normalss" that test
     * is false, so the two-argument theme config is used unless this field is changed.
     */
    private String loginType = "normalss";

    @Override
    protected void initData() {
        // Prefetch and authentication each request the same permission separately; a denial in
        // either flow is ignored.
        AndPermission.with(this).runtime()
                .permission("android.permission.READ_PHONE_STATE")
                .onGranted(new Action<List<String>>() {
                    @TargetApi(23)
                    @Override
                    public void onAction(List<String> permissions) {
                        //预取号
                        OneKeyLoginManager.getInstance().getPhoneInfo(new OnPrefetchListener() {
                            @Override
                            public void onResult(int i, String result) {
                                Log.e("VVV", "预取号code=" + i + "result=" + result);
                            }
                        });
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                })
                .start();
        // Called right after the prefetch request is started, not from its callback, so neither
        // flow waits for the other.
        authenticateByPhone();
    }

    @Override
    protected void initView2() {
    }

    @Override
    protected void initListener() {

    }

    /**
     * Runs on load and again each time the phone login button is tapped. Every call asks for the
     * permission again, resets the theme config, then opens the login page.
     */
    private void authenticateByPhone() {
        AndPermission.with(this).runtime()
                .permission("android.permission.READ_PHONE_STATE")
                .onGranted(new Action<List<String>>() {
                    @TargetApi(23)
                    @Override
                    public void onAction(List<String> permissions) {
                        if (loginType.equals("normal")) {
                            OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanyanConfigFactory.create(getActivity().getApplicationContext()));
                        } else {
                            OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanyanConfigFactory.create(getActivity().getApplicationContext(), null));
                        }

                        // Every auth code is logged, and any code other than 1000 also shows the
                        // result text as a toast. The second listener only logs the result.
                        OneKeyLoginManager.getInstance().openLoginAuth(false, 10, new OnAuthCodeListener() {
                            @Override
                            public void onResult(final int code, String result) {
                                if (code != 1000) {
                                    ToastUtil.show(getActivity().getApplicationContext(), result);
                                }
                                Log.e("VVV", "getAuthCodesss=" + code + "result=" + result);
                            }
                        }, new OnAuthResultListener() {
                            @Override
                            public void onResult(int code, String result) {
                                Log.i("VVV", "result:" + result);
                            }
                        });
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .start();
    }

    @Override
    public Object getStatisticsKey() {
        return "闪验登录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shanyan_login_page;
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.other_login_cancle:
                // Stores -1 under "is_sy_login" before the host activity is given RESULT_OK and
                // finished.
                PreferenceStore.getInstance().setInt("is_sy_login", -1);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case R.id.phone_login_btn:
                authenticateByPhone();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
