/*
 * Shows a bottom-anchored dialog listing the coupons carried in the launching intent, and lets the
 * user claim one. initView reads the intent into card, coupons, serviceType and leads, then
 * showDialog builds the list and the dialog. CouponAdapter renders its rows from the shared
 * coupons list, and each row button calls receiveCoupon. A claim first passes a login check, then
 * fetches the coupon, submits the optional leads order and, on a successful response, dismisses
 * the dialog. Every dismissal also finishes the activity.
 */
package com.torvara.android.view.card;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.LeadsModel;
import com.torvara.android.model.card.CommCardModel;
import com.torvara.android.model.card.CouponModel;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.BounceListView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.ApiRequest2;
import unnamed.CouponApi;
import unnamed.ToastUtil2;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import com.torvara.android.apihepler.OrderApi;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;

public class CouponDialogActivity extends BaseActivity {
    /**
     * Card from the "data" extra; its biz id tags the analytics event sent when the dialog opens.
     */
    private CommCardModel card;
    private LeadsModel leads;
    /**
     * Taken from the card and sent with every coupon fetch.
     */
    private String serviceType;

    /**
     * Shared with CouponAdapter, which reads its size and items directly, so it must be filled
     * before showDialog attaches the adapter.
     */
    private ArrayList<CouponModel> coupons;

    private BounceListView listView;

    private Dialog dialog;
    private View cancelButton;

    /**
     * Sends the order described by the caller's leads. It returns early when no "couponLeads"
     * extra was given. Both callbacks are empty, so the outcome never reaches the user or the
     * dialog.
     */
    private void submitLeads(){
        // 没有线索信息时不提交
        if (leads == null) {
            return;
        }
        new OrderApi().submitOrder(new BusinessHandler(CouponDialogActivity.this) {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, leads.getOrder_from(), leads.getService_type(), leads.getDetail());
    }

    /**
     * Must run after readIntentData, since it reads card here and, through the adapter, coupons.
     */
    private void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.coupon_dialog_layout, null);

        listView = (BounceListView) view.findViewById(R.id.listview);
        TextView titleText = (TextView) view.findViewById(R.id.title);
        TextView bottomText = (TextView) view.findViewById(R.id.bottom_txt);
        cancelButton = view.findViewById(R.id.btn_cancel);
        CouponAdapter adapter = new CouponAdapter();

        listView.setAdapter(adapter);

        // The listener reads the dialog field only when clicked, after the field is assigned
        // below. Dismissing runs the dismiss listener, which finishes the activity.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(this, R.style.TorvaraDialog_Alert);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        // Bottom gravity, together with full width and wrap-content height set below, lays the
        // dialog out as a sheet along the bottom of the screen.
        lp.gravity = Gravity.BOTTOM;
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 获得对话框的属性并修改
        lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);
        dialog.onWindowAttributesChanged(lp);
        // Touching outside dismisses too, so it also ends the activity through the dismiss
        // listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();

        // 酒店优惠弹窗统计
        Map<String, String> map = new HashMap<String, String>();
        map.put("itemId", card.getBizId());
        Analytics.onEventWithParams(this, "酒店详情", "HotelDetail_Discount",
                "酒店详情_优惠", map);

        // Registered after show, but it runs on every later dismissal: cancel button, outside
        // touch or a successful claim. So the cancel analytics event is also sent after a claim.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                cleanCacheBean("", "");
                finish();
                overridePendingTransition(R.anim.dialog_mask_in,
                        R.anim.dialog_mask_out);

                // 酒店优惠弹窗取消统计
                Analytics.onEventWithParams(CouponDialogActivity.this, "酒店详情",
                        "HotelDetail_Discount_Cancel", "酒店详情_优惠_取消", null);
            }
        });

    }

    /**
     * Without the "data" extra, every field stays null. Leads are read only when a non-null
     * "couponLeads" extra exists; otherwise leads stays null and submitLeads does nothing.
     */
    private void readIntentData() {
        if (getIntent().hasExtra("data")) {
            card = (CommCardModel) getIntent().getSerializableExtra("data");
            serviceType = card.getServiceType();
            coupons = card.getCoupons();
            if (getIntent().getExtras().getSerializable("couponLeads") != null)
                leads = (LeadsModel) getIntent().getExtras().getSerializable(
                        "couponLeads");

        }
    }

    /**
     * Reads the activity's coupons list directly, so getCount and getItem reflect whatever that
     * list holds when called.
     */
    class CouponAdapter extends BaseAdapter {

        LayoutInflater inflater;

        public CouponAdapter() {
            inflater = LayoutInflater.from(CouponDialogActivity.this);
        }

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are inflated and looked up only for a new row. A recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.coupon_dialog_item,
                        null);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.remark = (TextView) convertView
                        .findViewById(R.id.remark);
                holder.button = (TextView) convertView.findViewById(R.id.btn);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();

            final CouponModel coupon = coupons.get(position);

            holder.price.setText(coupon.getCouponValue());
            holder.name.setText(coupon.getCouponName());
            // Fills the string resource's format arguments with the city limit first, then the
            // usable end date.
            holder.remark.setText(String.format(getString(R.string.coupon_limitcity_dateend), coupon.getCityLimit(), coupon.getUsableEnd()));

            if (coupon.getStatus().equals("0") || coupon.getStatus().equals("1")) {

            } else if (coupon.getStatus().equals("2")) {

            }


            // The listener is rebound on every bind, so a recycled row always claims the coupon at
            // its current position.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEventWithParams(CouponDialogActivity.this,
                            "酒店详情", "HotelDetail_Discount_Ok_Order", "酒店详情_优惠_领取", null);
                    receiveCoupon(coupon.getCouponId());
                }
            });


            return convertView;
        }

        class ViewHolder {
            TextView price;
            TextView remark;
            TextView name;
            TextView button;
        }

    }

    /**
     * The fetch is issued from LoginHelper's onLogin callback without checking its success flag,
     * and onCancel leaves the dialog open. ProgressDialogHelper shows progress during the fetch.
     * submitLeads runs right after the fetch is issued, not after it completes.
     */
    private void receiveCoupon(final String couponId) {
        LoginHelper.requireLogin(this, new LoginCallback() {
            @Override
            public void onLogin(boolean success) {
                new CouponApi(new ApiRequest2.RequestConfig().setCallback(new ProgressDialogHelper(CouponDialogActivity.this)).build()).fetchCoupon(new BusinessHandler(CouponDialogActivity.this) {
                    @Override
                    public void onSuccess(Object data) {
                        // Code "1" shows the success toast; any other code shows the second toast.
                        // A result that is not a CodeMsgModel shows no toast but still dismisses
                        // the dialog.
                        if (data instanceof CodeMsgModel) {
                            CodeMsgModel codeMsgModel = (CodeMsgModel) data;
                            if ("1".equals(codeMsgModel.getCode())) {
                                showCommonToast(getResources().getString(R.string.coupon_success_achieve));
                            } else {
                                showCommonToast(getResources().getString(R.string.coupon_already_achieve));
                            }
                        }
                        // Dismissal runs the dismiss listener, which cleans the cache, finishes
                        // the activity and logs the cancel event.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(RequestError error) {
                        // On failure only a toast appears, and the dialog stays open so another
                        // coupon can be tried.
                        showCommonToast(getString(R.string.detail_coupon_fecht_fail));
                    }
                }, couponId, serviceType);
                submitLeads();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTheme(R.style.Transparent);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Order matters: showDialog depends on the fields that readIntentData sets.
        readIntentData();
        showDialog();
    }

    @Override
    public void showCommonToast(String msg) {
        Toast toast = Toast.makeText(this, msg, 1000);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.toast_common_layout, null);
        TextView tvMsg = (TextView) v.findViewById(R.id.msg);
        ImageView image = (ImageView) v.findViewById(R.id.iv_hint_icon);
        if (msg.contains("领取成功")) {
            image.setVisibility(View.VISIBLE);
            image.setBackgroundResource(R.drawable.icon_success_white);
        }

        if (msg.contains("没领到")) {
            image.setVisibility(View.VISIBLE);
            image.setBackgroundResource(R.drawable.icon_fail_white);
        }

        tvMsg.setText(msg);
        toast.setView(v);
        toast.setGravity(Gravity.FILL, 0, 0);
        ToastUtil2.show(toast);
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "优惠券弹框列表";
    }

}
