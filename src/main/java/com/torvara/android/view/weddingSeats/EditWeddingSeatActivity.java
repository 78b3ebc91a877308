/*
 * Sets the groom's and bride's names and the number of banquet tables. On start it requests the
 * seat totals and fills the form from the total seat info in the shared cache bean. Saving needs
 * all three fields and a table count from 1 to 199, asks for confirmation when the count drops
 * below the cached one, then sends all three values. A success code of "1" closes the page and
 * posts a refresh event for the seat list, and the cached totals are cleared when the page is
 * destroyed.
 */
package com.torvara.android.view.weddingSeats;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingSeatsCacheBean;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.weddingSeat.WeddingSeatModel;
import com.torvara.library.controller.BusinessHandler;

import unnamed.ApiRequest2;
import unnamed.DialogHelper;
import unnamed.EventBus;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.SaveRequest;
import unnamed.SeatingApi;

// 设置婚宴桌数和新郎新娘姓名 (Edit Wedding Seat / Set Wedding Seat List)
public class EditWeddingSeatActivity extends BaseActivity implements View.OnClickListener {

    private EditText groomNameEdit;
    private EditText brideNameEdit;
    private EditText totalDesksEdit;
    private WeddingSeatsCacheBean cacheBean;

    /**
     * The response is not read; the values come from cacheBean.getTotalSeatInfo(). On failure the
     * form stays empty and no message appears.
     */
    private void loadSeatTotals() {
        ApiRequest2.RequestConfig config = new ApiRequest2.RequestConfig().setCallback(new ProgressDialogHelper(this, "加载中"));
        SeatingApi api = new SeatingApi(config.build());

        api.fetchSeatList(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                WeddingSeatModel existingSeat = cacheBean.getTotalSeatInfo();
                if (existingSeat != null) {
                    groomNameEdit.setText(existingSeat.getGroom_name());
                    brideNameEdit.setText(existingSeat.getBride_name());
                    totalDesksEdit.setText(existingSeat.getTotal_desks());
                }
            }

            @Override
            public void onFailure(RequestError error) {
            }
        });
    }

    private void saveSeats(String groomName, String brideName, String totalDesks) {
        ApiRequest2.RequestConfig config = new ApiRequest2.RequestConfig().setCallback(new ProgressDialogHelper(this, "保存中"));
        SeatingApi api = new SeatingApi(config.build());

        api.batchSaveSeats(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                // Anything other than a CodeMsgModel with code "1", or a failed request, leaves
                // the page open without feedback.
                if (result instanceof CodeMsgModel && "1".equals(((CodeMsgModel) result).getCode())) {
                    finishActivity();
                    EventBus.getInstance("refresh_wedding_seat_list").post("refresh");
                }
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, new SaveRequest(), groomName, brideName, totalDesks);
    }

    private void findView() {
        groomNameEdit = (EditText) findViewById(R.id.setWeddingSeatGroomName);
        brideNameEdit = (EditText) findViewById(R.id.setWeddingSeatBrideName);
        totalDesksEdit = (EditText) findViewById(R.id.setWeddingSeatNum);
        Button saveButton = (Button) findViewById(R.id.setWeddingSeatSaveBtn);

        // Requests the soft keyboard for the groom field 800 ms after the views are bound.
        groomNameEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) groomNameEdit.getContext().getSystemService("input_method")).showSoftInput(groomNameEdit, 0);
            }
        }, 800);

        totalDesksEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only warns and blocks nothing while typing. "200" triggers it; "00" parses
                // to 0 and passes here because only the exact text "0" is caught, but the 1-199
                // check in onClick still rejects it.
                if (!TextUtils.isEmpty(s) && ("0".equals(s.toString()) || Integer.parseInt(s.toString()) > 199)) {
                    showToast("输入有误，婚宴桌数只能在1-199之间!");
                }
            }
        });

        saveButton.setOnClickListener(this);
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "编辑桌数等信息";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.set_wedding_seat_layout);

        cacheBean = (WeddingSeatsCacheBean) ViewCacheManager.getCacheFromTag("53");

        findView();
        loadSeatTotals();
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(this.groomNameEdit.getText()) || TextUtils.isEmpty(this.brideNameEdit.getText()) || TextUtils.isEmpty(this.totalDesksEdit.getText())) {
            showToast("请填写完整名单信息");
            return;
        }
        // This range check is what gates saving; both ends are inclusive, so 1 and 199 pass.
        if (Integer.parseInt(this.totalDesksEdit.getText().toString()) >= 1 && Integer.parseInt(this.totalDesksEdit.getText().toString()) <= 199) {
            // Comparing with the cached total is what lets a reduction be confirmed first.
            WeddingSeatModel existingSeat = this.cacheBean.getTotalSeatInfo();
            if (existingSeat != null) {
                int originalDesks = Integer.parseInt(existingSeat.getTotal_desks());
                int newDesks = Integer.parseInt(this.totalDesksEdit.getText().toString());
                // reducing the table count asks for confirmation first
                if (newDesks < originalDesks) {
                    // With 10 tables cached and 7 entered, the message says "删除3桌", and only the
                    // dialog's confirm button saves; entering 12 would save at once.
                    String message = "您的婚宴将删除" + (originalDesks - newDesks) + "桌 , 确定吗？";
                    DialogHelper.getInstance().showConfirmDialog(this, "", message, "取消", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            saveSeats(groomNameEdit.getText().toString(), brideNameEdit.getText().toString(), totalDesksEdit.getText().toString());
                        }
                    }, true);
                } else {
                    saveSeats(this.groomNameEdit.getText().toString(), this.brideNameEdit.getText().toString(), this.totalDesksEdit.getText().toString());
                }
            }
        } else {
            showToast("输入有误，婚宴桌数只能在1-199之间!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the total seat info so the cached totals do not outlive this page.
        this.cacheBean.clean("clean_total_seatinfo");
    }
}
