/*
 * Lets the user set a new password for the mobile number passed in the arguments.
 * createContentView finds the two entry fields and the button, then reads the arguments and wires
 * the click handler. A click logs an analytics event chosen by the type argument and runs local
 * checks before the SMS service is asked to reset the password. On success, the outcome is read
 * from the shared user-info cache, and a code of "1" records the change and closes the screen.
 */
package unnamed;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torvara.android.R;
import com.torvara.android.cachebean.CommResponeBean;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlEditTextBar;
import com.torvara.library.controller.BusinessHandler;

public class UpdatePasswordFragment extends BaseFragment2 implements View.OnClickListener {
    private DxlEditTextBar etPassword;
    private DxlEditTextBar etRePassword;
    private Button btnUpdatePass;
    private String mMobile;
    private View contentView;
    private UserInfoCacheBean userInfoCacheBean;
    private int type = 0;

    private void submitPassword() {
        String password = etPassword.getText();
        String rePassword = etRePassword.getText();
        // A space in either field is rejected with the same message that the length check uses.
        if (password.contains(" ") || rePassword.contains(" ")) {
            showToast("请填写密码，必须6-18位");
            return;
        }
        // Both entries must be 6 to 18 characters long, limits included: 5 characters fail and 18
        // pass.
        if (password.length() < 6 || rePassword.length() < 6 || password.length() > 18 || rePassword.length() > 18) {
            showToast("请填写密码，必须6-18位");
            return;
        }
        // The two entries are compared only after both have passed the format checks.
        if (!password.equals(rePassword)) {
            showToast("两次密码输入不一致");
            return;
        }
        new SmsService(new ApiRequest2.RequestConfig().setCallback(
                new ProgressDialogHelper(activity, "正在提交...")))
                .resetPassword(new BusinessHandler(this) {

                    @Override
                    public void onSuccess(Object result) {
                        // The reply is read from userInfoCacheBean, not from result. A code of "1"
                        // counts as success, and any other code shows the message that came with
                        // it.
                        CommResponeBean.SimpleResponeModel responeModel = userInfoCacheBean.getGetPasswordResponeModel();
                        if ("1".equals(responeModel.getCode())) {
                            showToast("密码已重置成功,请输入密码登录");
                            userInfoCacheBean.setChangePswSuccess(true);
                            finishActivity();
                        } else {
                            showToast(responeModel.getMsg());
                        }
                    }

                    // Empty, so a failed request shows no message from this fragment.
                    @Override
                    public void onFailure(RequestError error) {

                    }
                }, mMobile, password);

    }

    private void bindListener() {
        btnUpdatePass.setOnClickListener(this);
    }

    private void initArgument() {
        mMobile = getArguments().getString("mMobile");
        String strType =  getArguments().getString("type");
        // The type argument must be an integer string; a null or non-numeric value makes parseInt
        // throw during view creation. 0 selects the forgot-password analytics event, and any other
        // value selects the change-password one.
        type = Integer.parseInt(strType);
        SpannableString spannableString = new SpannableString(
                getResources().getString(R.string.new_password));
        etPassword.setLeftHint(spannableString);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Fetched here so that the success callback in submitPassword can read the response model
        // from it.
        userInfoCacheBean = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
        contentView = inflater.inflate(R.layout.update_pass_layout, null);
        etPassword = (DxlEditTextBar) contentView.findViewById(R.id.new_password);
        etPassword.setBackground(0);
        etRePassword = (DxlEditTextBar) contentView.findViewById(R.id.new_password_confirm);
        etRePassword.setBackground(0);
        btnUpdatePass = (Button) contentView.findViewById(R.id.update_pass_btn);
        // Must run after the views are found, because it sets the hint on etPassword.
        initArgument();
        bindListener();
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.update_pass_btn:
            if (type ==0){
                Analytics.sendEvent(activity, "忘记密码", "Forgotpwd_SMS_Edit", "我的_修改密码_提交");
            }else {
                Analytics.sendEvent(activity, "修改密码", "Setting_SMS_Edit", "设置页_修改密码_提交");
            }
            submitPassword();
            break;
        }
    }

    @Override
    public String getPageName() {
        return "UpdatePassFragment";
    }

}
