/*
 * Connects a fragment's layout views to its fields and sends taps on fourteen views to the
 * fragment's single onClick method, then undoes both on unbind. The constructor looks up each view
 * by id under the source view. It stores display views into the fragment's fields and keeps its
 * own reference to every clickable view, so that unbind can later detach the listeners. Bindings
 * are live from construction until unbind, and unbind works once: a second call throws.
 */
package com.torvara.android.view.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class NewMyFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled and whose onClick receives taps; unbind sets this to null,
     * and that null is how a repeated unbind is detected.
     */
    private NewMyFragment target;

    /**
     * Clickable views are held here, apart from the fragment's fields, because most have no
     * fragment field at all, yet unbind still needs them to remove listeners; this one is also
     * exposed as target.tv_wedding_date.
     */
    private View weddingDateView;
    private View userEditButton;
    private View appointmentButton;
    private View recommendGiftButton;
    private View orderButton;
    private View collectButton;
    private View orderGiftButton;
    private View payButton;
    private View couponButton;
    private View giftCertificateButton;
    private View mySettingButton;
    private View systemNotifyButton;
    private View serviceEmailButton;
    private View weddingAdviserButton;

    /**
     * Each required lookup in ButterKnife's Utils throws if the id is absent from source or, for
     * typed lookups, if the view is not of the given class; the quoted text names the field or
     * method for that error message.
     */
    public NewMyFragment_ViewBinding(final NewMyFragment target, View source) {
        this.target = target;

        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.iv_head_bg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'iv_head_bg'", ImageView.class);
        target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
        // Looked up once as a plain View and then cast, because the same view serves both as a
        // field and as a click source; its description therefore names both.
        weddingDateView = Utils.findRequiredView(source, R.id.tv_wedding_date, "field 'tv_wedding_date' and method 'onClick'");
        target.tv_wedding_date = Utils.castView(weddingDateView, R.id.tv_wedding_date, "field 'tv_wedding_date'", TextView.class);
        // ButterKnife's debouncing listener drops a tap that arrives while an earlier debounced
        // tap is still pending, so a quick double tap reaches onClick once.
        weddingDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener forwards to the same target.onClick, so that method must tell the
                // views apart, for example by the tapped view's id.
                target.onClick(view);
            }
        });


        // Count labels are display-only fields with no listener, so unbind only has to null them.
        target.tv_appointment_count = Utils.findRequiredViewAsType(source, R.id.tv_appointment_count, "field 'tv_appointment_count'", TextView.class);
        target.tv_pay_count = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tv_pay_count'", TextView.class);
        target.tv_order_count = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tv_order_count'", TextView.class);
        target.tv_collect_count = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tv_collect_count'", TextView.class);
        // From here on, views are bound only for clicks; the fragment gets no field for them,
        // which is why their descriptions mention only the method.
        userEditButton = Utils.findRequiredView(source, R.id.btn_user_edit, "method 'onClick'");
        userEditButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        appointmentButton = Utils.findRequiredView(source, R.id.btn_appointment, "method 'onClick'");
        appointmentButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        recommendGiftButton = Utils.findRequiredView(source, R.id.btn_recommend_gift, "method 'onClick'");
        recommendGiftButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        orderButton = Utils.findRequiredView(source, R.id.btn_order, "method 'onClick'");
        orderButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        collectButton = Utils.findRequiredView(source, R.id.btn_collect, "method 'onClick'");
        collectButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        orderGiftButton = Utils.findRequiredView(source, R.id.btn_order_gift, "method 'onClick'");
        orderGiftButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        payButton = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
        payButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        couponButton = Utils.findRequiredView(source, R.id.btn_coupon, "method 'onClick'");
        couponButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        giftCertificateButton = Utils.findRequiredView(source, R.id.btn_gift_certificate, "method 'onClick'");
        giftCertificateButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        mySettingButton = Utils.findRequiredView(source, R.id.btn_my_setting, "method 'onClick'");
        mySettingButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The system-notify, service-email and wedding-adviser ids carry a my prefix unlike the
        // buttons above; each id must exist in the inflated layout or construction fails.
        systemNotifyButton = Utils.findRequiredView(source, R.id.btn_my_system_notify, "method 'onClick'");
        systemNotifyButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        serviceEmailButton = Utils.findRequiredView(source, R.id.btn_my_service_email, "method 'onClick'");
        serviceEmailButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        weddingAdviserButton = Utils.findRequiredView(source, R.id.btn_my_wedding_adviser, "method 'onClick'");
        weddingAdviserButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field before any clearing means a second
        // unbind call hits the null check and throws instead of touching views again.
        NewMyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields keeps the fragment from holding views after its
        // layout is gone.
        target.iv_head = null;
        target.iv_head_bg = null;
        target.tv_nick_name = null;
        target.tv_wedding_date = null;
        target.tv_appointment_count = null;
        target.tv_pay_count = null;
        target.tv_order_count = null;
        target.tv_collect_count = null;

        // Each listener is removed before its reference is dropped, since the anonymous listeners
        // capture target and would otherwise let the view keep the fragment reachable.
        weddingDateView.setOnClickListener(null);
        weddingDateView = null;
        userEditButton.setOnClickListener(null);
        userEditButton = null;
        appointmentButton.setOnClickListener(null);
        appointmentButton = null;
        recommendGiftButton.setOnClickListener(null);
        recommendGiftButton = null;
        orderButton.setOnClickListener(null);
        orderButton = null;
        collectButton.setOnClickListener(null);
        collectButton = null;
        orderGiftButton.setOnClickListener(null);
        orderGiftButton = null;
        payButton.setOnClickListener(null);
        payButton = null;
        couponButton.setOnClickListener(null);
        couponButton = null;
        giftCertificateButton.setOnClickListener(null);
        giftCertificateButton = null;
        mySettingButton.setOnClickListener(null);
        mySettingButton = null;
        systemNotifyButton.setOnClickListener(null);
        systemNotifyButton = null;
        serviceEmailButton.setOnClickListener(null);
        serviceEmailButton = null;
        // The last of the fourteen clickable views; a view added in the constructor needs a
        // matching pair of lines here, or its listener keeps the fragment reachable.
        weddingAdviserButton.setOnClickListener(null);
        weddingAdviserButton = null;
    }
}
