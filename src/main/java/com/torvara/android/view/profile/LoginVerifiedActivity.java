/*
 * Shows a phone-and-code entry screen that sends an SMS verification code as soon as it opens and
 * signs the user in with the code they enter. The static AppEnvironment.launchTime is set only
 * when the server answers a send with code "1". A countdown based on it locks the resend button
 * for 60 seconds, and a new instance picks the countdown up again while that time is nonzero. The
 * next button validates both inputs, then runs two LoginHelper calls in sequence. Only when the
 * second call succeeds does the screen open the home activity and finish.
 */
package com.torvara.android.view.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.view.GotoHomeActivity;
import com.torvara.android.widget.DxlEditTextBar;
import com.torvara.library.controller.BusinessHandler;

import unnamed.LoginCallback;
import unnamed.AppEnvironment;
import unnamed.LoginHelper;
import unnamed.VerifyCodeService;
import unnamed.RequestError;
import unnamed.NumberUtils;

@Deprecated
public class LoginVerifiedActivity extends BaseActivity implements View.OnClickListener {
    private String mobile;
    private UserInfoCacheBean userInfo;
    private DxlEditTextBar verifyCodeBar, phoneBar;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Button nextButton, resendButton;
    /**
     * Runs on the main looper once per second while under 60000 ms have passed since launchTime.
     * For example, 15500 ms elapsed gives 60 - 15 = 45 in the label. After 60 s it resets
     * launchTime to 0, which stops startCountdown from posting again, and restores the normal
     * resend label.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            if (now - AppEnvironment.launchTime < 60000) {
                resendButton.setText((60 - (int) ((now - AppEnvironment.launchTime) / 1000)) + "秒后重新\n发送验证码");
                resendButton.setEnabled(false);
                handler.postDelayed(this, 1000);
            } else {
                AppEnvironment.launchTime = 0L;
                resendButton.setText(getString(R.string.forget_psw_btn_02));
                resendButton.setEnabled(true);
            }
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.login_verified_layout);
        // Cached user info; its login message is the toast shown after a successful sign-in.
        userInfo = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
        verifyCodeBar = (DxlEditTextBar) findViewById(R.id.register_verify_code);
        phoneBar = (DxlEditTextBar) findViewById(R.id.user_phone);
        nextButton = (Button) findViewById(R.id.next_btn);
        resendButton = (Button) findViewById(R.id.resend_verify_code_psw);
        bindClickListeners();
        setupInputs();
        startCountdown();
        // Sends a code right away using the mobile read in setupInputs, so setupInputs must run
        // before this call.
        sendVerifyCode();
    }

    private void bindClickListeners() {
        nextButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
    }

    private void setupInputs() {
        verifyCodeBar.setBackground(0);
        phoneBar.setBackground(0);
        if (getIntent() != null) {
            // The number passed in by the launching screen under "mMobile". It stays in this field
            // and is what the first sendVerifyCode call from initView sends.
            mobile = getIntent().getStringExtra("mMobile");
            phoneBar.setValueText(mobile);
        }
        startCountdown();
    }

    private void startCountdown() {
        // Zero means no send is inside its 60 second window, so nothing is posted.
        if (AppEnvironment.launchTime != 0L) {
            handler.post(countdownRunnable);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resend_verify_code_psw:
                mobile = phoneBar.getText().trim();
                // A number passes when it is non-empty, NumberUtils.parseNumber does not return 0,
                // and it has at least 11 characters; no upper length is enforced.
                if (!TextUtils.isEmpty(mobile) && NumberUtils.parseNumber(mobile) != 0 && mobile.length() >= 11) {
                    sendVerifyCode();
                } else {
                    showToast("请输入11位正确的手机号码");
                }
                break;
            case R.id.next_btn:
                String code = verifyCodeBar.getText().trim();
                mobile = phoneBar.getText().trim();
                if (!TextUtils.isEmpty(mobile) && NumberUtils.parseNumber(mobile) != 0 && mobile.length() >= 11) {
                    // The code only has to be non-empty with a parsed value other than 0; its
                    // length is not checked here.
                    if (!TextUtils.isEmpty(code) && NumberUtils.parseNumber(code) != 0) {
                        this.verifyCode();
                    } else {
                        showToast("请输入6位正确的验证码");
                    }
                } else {
                    showToast("请输入11位正确的手机号码");
                }
                break;
        }
    }

    private void sendVerifyCode() {
        showProgress("正在发送验证码...");
        new VerifyCodeService().sendCode(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError requestError) {
                dismissProgress();
                showToast("短信发送失败，请稍后再试");
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                // A result of any other type only dismisses the progress dialog.
                if (result instanceof CodeMsgModel) {
                    CodeMsgModel msg = (CodeMsgModel) result;
                    // Only code "1" stamps launchTime and starts the countdown; the server message
                    // is shown in either case.
                    if ("1".equals(msg.getCode())) {
                        AppEnvironment.launchTime = System.currentTimeMillis();
                        startCountdown();
                    }
                    showToast(msg.getMsg());
                }
            }
        }, mobile);
    }

    private void verifyCode() {
        final String code = verifyCodeBar.getText().trim();
        // The account login must succeed before loginWithCode runs; on failure only a toast
        // appears.
        new LoginHelper(this).loginWithAccount(mobile, code, new LoginCallback() {
            @Override
            public void onFailure() {
                showToast("验证码验证失败，请重新输入");
            }

            @Override
            public void onSuccess(boolean isNew) {
                loginWithCode();
            }
        });
    }

    private void loginWithCode() {
        String code = verifyCodeBar.getText().trim();
        // Re-reads the code from the field and passes a tracking key built from the "reg_scene"
        // intent extra.
        new LoginHelper(this).loginWithMobile(mobile, code,
                LoginHelper.buildZiyouTrackingKey(getIntent().getStringExtra("reg_scene")),
                new LoginCallback() {
                    @Override
                    public void onSuccess(boolean isNew) {
                        showToast(userInfo.getLoginMsg());
                        jumpActivity(GotoHomeActivity.class);
                        finishActivity();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the tick so the runnable no longer touches this activity's button. launchTime is
        // left as it is, so a later instance resumes the countdown.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @Override
    public String initAnalyticsScreenName() {
        return "ForgetPswActivity";
    }
}
