/*
 * Receives results returned by the WeChat SDK. onCreate registers an IWXAPI and passes the
 * launching intent to handleIntent, and onNewIntent does the same for later intents; the SDK then
 * calls back onReq or onResp. onResp broadcasts the raw response, may notify the points backend
 * through PointsRequest, sends a share-state message toward web content for responses other than
 * mini-program launches, and then finishes the activity.
 */
package com.torvara.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torvara.android.R;
import com.torvara.android.model.webview.JsModel;
import com.torvara.library.controller.BusinessHandler;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.PointsRequest;
import unnamed.EventBus;
import unnamed.RequestError;
import unnamed.ToastUtil2;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
        // The api is created and registered before handleIntent, which dispatches to onReq or
        // onResp on this object.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent, and the existing api handles it
		// because onCreate does not run again for a reused activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        req.getType();
    }

	@Override
	public void onResp(BaseResp resp) {
        // The raw response is posted before any interpretation, so subscribers on "weixin_share"
        // see every response, failures included.
        EventBus.getInstance("weixin_share").post(resp);
        boolean shareSuccess = false;
        int type = resp.getType();
        // Only ERR_OK counts as success; any other error code leaves shareSuccess false.
        switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
            shareSuccess = true;
            // The backend is notified only when the transaction id ends with "notifyIS", for
            // example "share_17notifyIS".
            if (resp.transaction != null && resp.transaction.endsWith("notifyIS")) {
                 Log.d("ShareUtil", "通知后台积分系统 微信分享成功");
                 notifyIntegralServer();
            }
			break;
        }

        // Mini-program launch responses do not produce a web notification.
        if (type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
        } else {
            JsModel js = new JsModel();
            js.setAction("share");
            Map<String, Object> dataMap = new HashMap<>();
            // share_state is 1 on success and 0 otherwise, and it is posted with action "share" on
            // the "nofity_h5_method" bus.
            dataMap.put("share_state", shareSuccess ? 1 : 0);
            js.setDataMap(dataMap);
            EventBus.getInstance("nofity_h5_method").post(js);
        }
        // The activity finishes after every response, so it stays open only long enough to receive
        // the callback.
        finish();
	}

    private void notifyIntegralServer() {
        PointsRequest request = new PointsRequest();
        // The handler has a null listener, so BusinessHandler shows no toast for this request.
        request.notifyShare(new BusinessHandler(null) {
            @Override
            public void onSuccess(Object tag) {
                try {
                    // The success tag is parsed as a JSON string. It counts as success only when
                    // code is "1" and data is non-empty; parse errors and other responses fall
                    // through to the failure log.
                    JSONObject json = new JSONObject((String)tag);
                    if ("1".equals(json.optString("code")) && !TextUtils.isEmpty(json.optString("data"))) {
                        Log.d("ShareUtil", "微信分享通知积分商城后台成功");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("ShareUtil", "微信分享通知积分商城后台失败");
            }

            @Override
            public void onFailure(RequestError error) {
                Log.d("ShareUtil", "微信分享通知积分商城后台失败");
            }
        });
    }

    private void showToast(String msg){
		Toast toast = Toast.makeText(this,msg, 2000);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastView = (LinearLayout) toast.getView();
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        toastView.setLayoutParams(params);
        toastView.setBackgroundResource(R.drawable.toast_background);
        toast.setView(toastView);
        ToastUtil2.show(toast);
	}
}
