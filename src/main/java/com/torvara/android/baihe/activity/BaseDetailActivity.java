/*
 * Base for detail screens that build an order record and submit it. onCreate creates orderInfo,
 * keeping one a subclass already set, and the share/order provider. Subclasses then fill the
 * record through setOrderParams, setIds and setShareInfo, and call saveOrder. setOrderParams must
 * run before saveOrder, which otherwise only shows a toast, and before setShareInfo for that call
 * to configure the order client. setIds and setShareInfo dereference orderInfo, so they need
 * onCreate to have run.
 */
package com.torvara.android.baihe.activity;

import android.os.Bundle;

import com.torvara.android.baihe.activity.weddings.entity.OderMnagerInfo;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.helper.OrderHelper;

import unnamed.ChatLauncher;
import unnamed.CallDialog;
import unnamed.InfoDialog;
import unnamed.LoadingHelper;
import unnamed.OerClient;
import unnamed.ReserveDialog;
import unnamed.ShareAndOrderProvider;
import unnamed.ShareApi;
import unnamed.ToastUtil;

public abstract class BaseDetailActivity extends BaiheBaseActivity {

    protected String sid;
    protected String gid;

    protected OderMnagerInfo orderInfo;

    private OrderHelper saveHelper;

    private OerClient orderHelper;

    protected ShareApi dataHelper;

    private ReserveDialog messageDialog;

    private InfoDialog otherDialog;

    /**
     * Defaults that subclasses may overwrite; setOrderParams replaces serviceType.
     */
    protected String serviceType = "2";

    protected String successMessage = "预约成功";

    /**
     * Empty hook a subclass can override to react to a submitted order id.
     */
    public void onOrderSubmitted(String orderId) {
    }

    private void initOrderInfo() {
        if (orderInfo == null) {
            orderInfo = new OderMnagerInfo();
        }
    }

    protected void showSuccessDialog() {
        // A new success dialog is created only when neither dialog is showing, so repeated calls
        // do not stack dialogs.
        if (this.messageDialog == null || !this.messageDialog.isShowing()) {
            if (this.otherDialog == null || !this.otherDialog.isShowing()) {
                this.messageDialog = new ReserveDialog(this, successMessage);
                this.messageDialog.show();
            }
        }
    }

    protected void showPromptDialog() {
        new CallDialog(this, permissionHelper).show();
    }

    protected void saveOrder(String orderId, final OrderHelper.OrderCallback callback) {
        if (orderHelper == null) {
            ToastUtil.show("缺少下单ID");
            return;
        }
        // The save helper is created once, and its own callback only hides the loading indicator
        // on either outcome. The caller's callback is set again as the secondary callback on every
        // call, replacing the previous one.
        if (saveHelper == null) {
            saveHelper = new OrderHelper(new OrderHelper.OrderCallback() {
                @Override
                public void onError(String message) {
                    LoadingHelper.dismiss();
                }

                @Override
                public void onSuccess(String message) {
                    LoadingHelper.dismiss();
                }
            });
        }
        saveHelper.setSecondaryCallback(callback);

        // Dismissed by the save helper's callback above, whether the save succeeds or fails.
        LoadingHelper.show(this, "正在保存数据...");
        saveHelper.submitBizOrder(orderHelper.fetch(orderId, orderInfo.getmClassType(), dataHelper));
    }

    protected void setOrderParams(String serviceType, String classType, String sessionId) {
        orderInfo.setId(sessionId);
        orderInfo.setmClassType(classType);
        this.serviceType = serviceType;
        orderHelper = new OerClient(serviceType, sessionId);
    }

    protected void setIds(String sessionId, String planId) {
        this.sid = sessionId;
        this.gid = planId;
        this.orderInfo.setmGid(planId);
        this.orderInfo.setmSid(sessionId);
    }

    protected void setShareInfo(String title, String orderNo, String location, String desc) {
        this.orderInfo.setName(title);
        this.orderInfo.setmSharUrl(location);
        this.orderInfo.setmCommercialName(orderNo);
        this.orderInfo.setmSharImg(desc);
        if (this.orderHelper != null) {
            this.orderHelper.setApiKey(orderNo);
            // The secret is whatever sid setIds stored last, so setIds has to run before this call
            // for the session id to be used.
            this.orderHelper.setApiSecret(this.orderInfo.getmSid());
        }
    }

    protected void share() {
        // Reads back the share URL, commercial name and name stored by setShareInfo.
        ChatLauncher.serviceChatHelper.open(this, this.orderInfo.getmSharUrl(), this.orderInfo.getmCommercialName(), this.orderInfo.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orderInfo and the permission setup come right after super.onCreate, so subclass code
        // running after this call can use them.
        initOrderInfo();
        initDynamicPermissionsHelp();
        dataHelper = new ShareAndOrderProvider();
    }
}
