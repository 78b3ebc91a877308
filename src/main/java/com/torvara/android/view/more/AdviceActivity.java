package com.torvara.android.view.more;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.CommResponeBean;
import com.torvara.library.controller.BusinessHandler;

import unnamed.CommonApi;
import unnamed.LoginHelper;
import unnamed.RequestError;
import unnamed.ToastUtil;

/**
 * 意见反馈 (from the my tab): the user's opinion and contact go to the server
 * (CommonApi.submitOpinion); the screen closes once it has them.
 */
public class AdviceActivity extends BaseActivity {

    private EditText contentEdit;
    private EditText contactEdit;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advice);
        contentEdit = (EditText) findViewById(R.id.et_advice_content);
        contactEdit = (EditText) findViewById(R.id.et_advice_contact);
        findViewById(R.id.btn_advice_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        new CommonApi().submitOpinion(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object response) {
                // A refusal (a code other than "1") shows the server's message and keeps the screen.
                CommResponeBean.SimpleResponeModel model = (CommResponeBean.SimpleResponeModel) response;
                if (model == null || !"1".equals(model.getCode())) {
                    ToastUtil.show(model == null ? "提交失败，请稍后重试" : model.getMsg());
                    return;
                }
                ToastUtil.show("感谢您的反馈");
                finish();
            }

            // The screen stays, so that the text can be sent again.
            @Override
            public void onFailure(RequestError error) {
                ToastUtil.show("提交失败，请稍后重试");
            }
        }, LoginHelper.getUserId(), contentEdit.getText().toString().trim(),
                contactEdit.getText().toString().trim(), LoginHelper.getUserName());
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "意见反馈";
    }
}
