/*
 * Runs the SMS login screen. Two text watchers keep phoneValid and codeValid current, and
 * updateLoginButton enables the login row only when both hold. onClick sends the code or logs in
 * through LoginViewModel, whose LiveData results drive toasts, the resend countdown and, on
 * success, the move to HomeTabsActivity. The right button starts one-key login through
 * ResultCallbacks, which calls back onKeyLoginUnavailable when that login cannot proceed.
 * setupBackground picks a static picture or a sliding background by device level; the slider is
 * released in onPause and the session timer in onDestroy.
 */
package com.torvara.android.view.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.base.NewBaseActivity;
import com.torvara.android.bin.login.LoginResultInfo;
import com.torvara.android.bin.login.SmsResultInfo;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.HomeTabsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import unnamed.ApiEndpoints;
import unnamed.CodeCountdown;
import unnamed.DeviceUtil;
import unnamed.DrawableHelper;
import unnamed.ImageLoader3;
import unnamed.LoadingHelper;
import unnamed.LoginCallback2;
import unnamed.LoginHelper;
import unnamed.LoginViewModel;
import unnamed.PreferenceStore;
import unnamed.RecyclerBackgroundController;
import androidx.lifecycle.Observer;
import unnamed.ResultCallbacks;
import unnamed.SessionTimer;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;
import androidx.lifecycle.ViewModelProviders;
import unnamed.AppPrefs;

public class SmsLoginActivity extends NewBaseActivity implements ResultCallbacks.KeyLoginListener {


    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.rl_conetnet)
    RelativeLayout rl_conetnet;
    @BindView(R.id.ll_login_conent)
    LinearLayout ll_login_conent;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.rv_bg)
    RecyclerView rv_bg;
    @BindView(R.id.rl_login)
    RelativeLayout rl_login;
    @BindView(R.id.ll_key_login)
    LinearLayout ll_key_login;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.iv_no_sc_bg)
    ImageView iv_no_sc_bg;
    /**
     * Created only in setupBackground's higher-level branch, so it stays null on devices at level
     * 4 or below.
     */
    RecyclerBackgroundController backgroundSlider;


    private SessionTimer sessionTimer;

    /**
     * Obtained in initExtras and reused by onRightButtonClick, which registers this activity as
     * its listener again before starting.
     */
    private ResultCallbacks permissionHelper;
    /**
     * Started only after the server reports the code as sent.
     */
    private CodeCountdown codeCountdown;
    private LoginViewModel loginViewModel;
    //验证码是否可用
    private boolean codeValid = false;
    //手机号是否可用
    private boolean phoneValid = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sms_login_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "短信登录";
    }

    @OnClick({R.id.bt_send,
            R.id.rl_login,
            R.id.tv_yszc,
            R.id.tv_yx, R.id.tv_right_button})
    public void onClick(View view) {
        // Read on every click, including the link and right-button cases that never use it.
        String phone = et_phone.getText().toString().trim();

        switch (view.getId()) {

            case R.id.bt_send:
                // Only an empty number is refused here; the 11-character rule gates the login row,
                // not this button.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号");
                    return;
                }


                LoadingHelper.show(this,
                        "正在发送验证码...");
                loginViewModel.sendSmsCode(phone).observe(this, new Observer<SmsResultInfo>() {
                    @Override
                    public void onChanged(SmsResultInfo result) {
                        LoadingHelper.dismiss();
                        if (result.isSendSucess()) {
                            // The countdown starts only on success, while the message is shown
                            // either way.
                            codeCountdown.start();
                        }
                        ToastUtil.show(result.getMsg());
                    }
                });
                break;

            case R.id.rl_login:
                String code = et_code.getText().toString().trim();

                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                // The row is enabled at exactly 4 raw characters, but this check uses the trimmed
                // text: "12 3" stays length 4 and passes, while "123 " becomes "123" and is
                // refused.
                if (code.length() < 4) {
                    ToastUtil.show("请输入正确的验证码");
                    return;
                }
                // The agreement box is checked last, after both code checks pass.
                if (!checkBox.isChecked()) {
                    ToastUtil.show("请同意并勾选《婚礼助手用户服务协议》和《隐私政策》");
                    return;
                }

                LoadingHelper.show(this,
                        "正在登录...");
                // Tracking key built from the HOME constant, passed with phone and code to
                // loginWithSms.
                String loginAppSrc = LoginHelper.buildZiyouTrackingKey(LoginCallback2.HOME.toString());
                loginViewModel.loginWithSms(SmsLoginActivity.this, phone, code, loginAppSrc).observe(this, new Observer<LoginResultInfo>() {
                    @Override
                    public void onChanged(LoginResultInfo loginResultInfo) {
                        LoadingHelper.dismiss();
                        if (loginResultInfo != null) {

                            // Only the code "1" counts as success; any other code shows the
                            // server's message instead.
                            if ("1".equals(loginResultInfo.getCode())) {//登录成功
                                // Runs on the io scheduler with both consumers empty, so its
                                // result and any error are ignored and the navigation below does
                                // not wait for it.
                                ApiEndpoints.service.notifyLogin(LoginHelper.getUserId())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<String>() {
                                            @Override
                                            public void accept(String string) throws Exception {

                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {

                                            }
                                        });


                                //进入首页
                                Intent intent = new Intent(SmsLoginActivity.this, HomeTabsActivity.class);
                                // finish below removes this screen, so going back from the home
                                // screen does not return to login.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                                // Stores the id from the login result under this key for later
                                // reads.
                                AppPrefs.getInstance().putString("current_login_user_id", loginResultInfo.getUser_id());


                            } else {
                                ToastUtil.show(loginResultInfo.getMsg());
                            }
                        } else {
                            // A null result means no answer object at all, so only a generic retry
                            // toast is shown.
                            ToastUtil.show("登录失败请重试...");
                        }
                    }
                });
                break;
            case R.id.tv_yszc:
                // Both link rows open the same web screen, differing only in the url and title
                // extras; the right title icon is hidden in both.
                Intent intent = new Intent(this, BaseWebViewActivity.class);
                intent.putExtra("titleRightIconShow", false);
                intent.putExtra("url", "https://s4.app-host.example/phone/web/yinsi.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.tv_yx:
                Intent intent2 = new Intent(this, BaseWebViewActivity.class);
                intent2.putExtra("titleRightIconShow", false);
                intent2.putExtra("url", "https://s4.app-host.example/phone/web/statement.html");
                intent2.putExtra("title", "服务协议");
                startActivity(intent2);
                break;
            case R.id.tv_right_button:
                onRightButtonClick();
                break;
        }
    }


    private void onRightButtonClick() {

        // Same HOME source as SMS login, with "flash" as the second part of the tracking key.
        String loginAppSrc = LoginHelper.buildTrackingKey(LoginCallback2.HOME.toString(),
                "flash");

        permissionHelper.setListener(this);
        permissionHelper.startLogin(loginAppSrc,this);

    }


    @Override
    protected void initExtras() {
        super.initExtras();
        permissionHelper = ResultCallbacks.getInstance(this);
        permissionHelper.setListener(this);
        permissionHelper.init();
        // Disabled until both text watchers report valid input.
        rl_login.setEnabled(false);
        StatusBarUtil.setTransparent(getWindow());
        setupBackground();

        // Scoped to this activity, and the observers in onClick are tied to this activity's
        // lifecycle.
        loginViewModel = ViewModelProviders.of(this)
                .get(LoginViewModel.class);

        sessionTimer = new SessionTimer(this);
        // Must exist before a send can succeed, since the send observer calls start on it.
        codeCountdown = new CodeCountdown(this);

    }

    private void setupBackground() {
        // Level 4 and below gets one static image instead of the moving list.
        if (DeviceUtil.getDeviceLevel(this) <= 4) {
            iv_no_sc_bg.setVisibility(View.VISIBLE);
            ImageLoader3.getInstance().display(iv_no_sc_bg,
                    DrawableHelper.getResourceUri(R.drawable.login_bg_1));
        } else {
            rv_bg.setVisibility(View.VISIBLE);
            backgroundSlider = new RecyclerBackgroundController(this);

            // Returning true consumes every touch on the form area, so none passes through to the
            // background behind it.
            ll_login_conent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // Touching the sliding background closes the soft keyboard.
            backgroundSlider.setTouchListener(new RecyclerBackgroundController.TouchListener() {
                @Override
                public void onTouched() {
                    hideKeyboard();
                }
            });
        }

    }

    @Override
    protected void initFragmentContainer() {
        super.initFragmentContainer();

        // A stored 2 hides the one-key row at the start; -1 is the value read when nothing is
        // stored.
        if (PreferenceStore.getInstance().getInt("is_sy_login", -1)==2) {
            ll_key_login.setVisibility(View.GONE);
        }

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Raw length decides: 10 characters leave it false, 11 or more set it true.
                if (s != null && s.length() >= 11) {
                    phoneValid = true;
                } else {
                    phoneValid = false;
                }
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Exactly 4 characters; a fifth makes it false again and disables the login row.
                if (s != null && s.length() == 4) {
                    codeValid = true;
                } else {
                    codeValid = false;
                }
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 更新登录按钮
     */
    private void updateLoginButton() {
        // Called after every change in either field, so the row state always follows both flags.
        if (codeValid && phoneValid) {

            rl_login.setEnabled(true);
            rl_login.setBackgroundResource(R.drawable.log_select_bt_bg);
        } else {
            rl_login.setEnabled(false);
            rl_login.setBackgroundResource(R.drawable.log_bt_bg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sessionTimer != null) {

            sessionTimer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Null on low-level devices, where no slider was created.
        if (backgroundSlider != null) {

            backgroundSlider.release();
        }
    }

    @Override
    public void onKeyLoginUnavailable() {
        // Only when the flag was never stored does the row hide with a toast; any other stored
        // value leaves the view as it is.
        if (PreferenceStore.getInstance().getInt("is_sy_login", -1)==-1 ) {
            ll_key_login.setVisibility(View.GONE);
            ToastUtil.show("您暂时不能用一键登录");
        }
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A focused view and its window token are both needed to close the keyboard; without
        // either, nothing happens.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
