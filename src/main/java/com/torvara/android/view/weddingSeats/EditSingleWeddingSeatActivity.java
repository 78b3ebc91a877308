/*
 * Edits one wedding table's name and guest count. The seat arrives as the "seatInfoKey" extra;
 * without a "page_from" extra the form is filled from it directly, otherwise the table is fetched
 * by desk id and read back from the shared cache bean. The activity joins a static list belonging
 * to the page it came from, and a successful save finishes every activity in that list and posts a
 * refresh event so the seat list reloads. Going back asks for confirmation when the guest count
 * differs from the saved one.
 */
package com.torvara.android.view.weddingSeats;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingSeatsCacheBean;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.weddingSeat.WeddingSeatModel;
import com.torvara.android.widget.DxlClearEditText;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import unnamed.ApiRequest2;
import unnamed.EventBus;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.SaveRequest;
import unnamed.SeatingApi;

// 编辑单桌信息 (Edit Single Wedding Seat)
public class EditSingleWeddingSeatActivity extends BaseActivity implements DxlTitleView.TitleClickListener {

    private DxlClearEditText nameEdit;
    private EditText peopleEdit;
    private WeddingSeatModel seatModel;
    private String pageFrom;
    private WeddingSeatsCacheBean cacheBean;

    /**
     * Does nothing without a seat model, since both paths need it.
     */
    private void fillForm() {
        if (this.seatModel != null) {
            if (TextUtils.isEmpty(this.pageFrom)) {
                this.nameEdit.setText(this.seatModel.getDesk_name());
                this.peopleEdit.setText(this.seatModel.getCustoms());
            } else {
                loadSeatInfo();
            }
        }
    }

    /**
     * The response is not read; the form is filled from the cache bean's single-seat info, which
     * also replaces seatModel, so later back-press comparisons use the loaded guest count.
     */
    private void loadSeatInfo() {
        ApiRequest2.RequestConfig config = new ApiRequest2.RequestConfig().setCallback(new ProgressDialogHelper(this, "加载中"));

        SeatingApi api = new SeatingApi(config.build());
        api.fetchSeatListByDesk(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                if (cacheBean.getSingleSeatInfo() != null) {
                    seatModel = cacheBean.getSingleSeatInfo();
                    nameEdit.setText(seatModel.getDesk_name());
                    peopleEdit.setText(seatModel.getCustoms());
                }
            }

            @Override
            public void onFailure(RequestError error) {
                showToast("加载失败");
            }
        }, this.seatModel.getDesk_id());
    }

    /**
     * Sends the edited guest count and table name with the desk id. Success is a CodeMsgModel with
     * code "1"; any other code shows a failure toast, and a result of another type is ignored.
     */
    private void saveSeat() {
        ApiRequest2.RequestConfig config = new ApiRequest2.RequestConfig().setCallback(new ProgressDialogHelper(this, "保存中"));

        SeatingApi api = new SeatingApi(config.build());
        api.saveSeats(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof CodeMsgModel) {
                    if ("1".equals(((CodeMsgModel) result).getCode())) {
                        if (TextUtils.isEmpty(pageFrom)) {
                            // Finishing the whole list closes this page and the pages that opened
                            // it in one step.
                            for (Activity activity : ShowSingleWeddingSeatActivty.activityList) {
                                if (activity != null) {
                                    activity.finish();
                                }
                            }
                        } else {
                            for (Activity activity : WeddingSeatResearchActivity.activityList) {
                                if (activity != null) {
                                    activity.finish();
                                }
                            }
                        }
                        // Posted after those pages are finished, so the seat list reloads with the
                        // saved values.
                        EventBus.getInstance("refresh_wedding_seat_list").post("refresh");
                    } else {
                        showToast("保存失败");
                    }
                }
            }

            @Override
            public void onFailure(RequestError error) {
                showToast("保存失败");
            }
        }, new SaveRequest(), this.peopleEdit.getText().toString(), this.seatModel.getDesk_id(), this.nameEdit.getText().toString());
    }

    private void confirmDiscard() {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("名单还未保存，确定返回？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishActivity();
            }
        }).setNegativeButton("取消", null).create();
        dialog.show();
        // The button exists only after show(), so this call must follow it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * The name and guest-count fields must both be non-empty; their content is not checked
     * further.
     */
    private boolean validateInput() {
        if (!TextUtils.isEmpty(this.nameEdit.getText()) && !TextUtils.isEmpty(this.peopleEdit.getText())) {
            return true;
        }
        showToast("请填写完整名单信息!");
        return false;
    }

    private void findView() {
        DxlTitleView headerView = (DxlTitleView) findViewById(R.id.editSingleSeatTitleView);
        this.nameEdit = (DxlClearEditText) findViewById(R.id.editSingleSeatName);
        this.peopleEdit = (EditText) findViewById(R.id.editSingleSeatPeople);

        // Requests the soft keyboard for the name field 800 ms after the views are bound.
        nameEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) nameEdit.getContext().getSystemService("input_method")).showSoftInput(nameEdit, 0);
            }
        }, 800);

        headerView.setOnTitleClickListener(this);
    }

    @Override
    public boolean handleBack() {
        // Handles back only when the guest field is non-empty and a seat model exists, and returns
        // false otherwise. Only the guest count is compared, so a changed table name alone leaves
        // without asking.
        if (!TextUtils.isEmpty(this.peopleEdit.getText()) && this.seatModel != null) {
            if (!this.seatModel.getCustoms().equals(this.peopleEdit.getText().toString())) {
                confirmDiscard();
            } else {
                finishActivity();
            }
            return true;
        }
        return false;
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "编辑单桌信息";
    }

    @Override
    public void onRightButton1Click() {
        if (validateInput() && seatModel != null) {
            saveSeat();
        }
    }

    @Override
    public void onRightButton2Click() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.edit_single_wedding_seat_layout);

        // Tag "53" is the same cache bean that EditWeddingSeatActivity uses; loadSeatInfo reads
        // the single-seat info from it.
        cacheBean = (WeddingSeatsCacheBean) ViewCacheManager.getCacheFromTag("53");
        seatModel = getIntent().getSerializableExtra("seatInfoKey") == null ? null : (WeddingSeatModel) getIntent().getSerializableExtra("seatInfoKey");

        pageFrom = getIntent().getStringExtra("page_from");
        // The list joined here decides which pages a successful save finishes.
        if (pageFrom == null) {
            ShowSingleWeddingSeatActivty.activityList.add(this);
        } else {
            WeddingSeatResearchActivity.activityList.add(this);
        }

        findView();
        fillForm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the static list stops it from holding this destroyed activity; the single-seat
        // cache is cleared only on the page_from path, which is the one that loaded it.
        if (TextUtils.isEmpty(this.pageFrom)) {
            ShowSingleWeddingSeatActivty.activityList.remove(this);
        } else {
            WeddingSeatResearchActivity.activityList.remove(this);
            cacheBean.clean("clean_singleinfo");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, using the same people-count comparison as handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike handleBack, an emptied guest field also counts as a change here.
            if (seatModel != null && !seatModel.getCustoms().equals(peopleEdit.getText().toString())) {
                confirmDiscard();
            } else {
                finishActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
