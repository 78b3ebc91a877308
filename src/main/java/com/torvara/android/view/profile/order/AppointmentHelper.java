package com.torvara.android.view.profile.order;

import com.torvara.android.BaseActivity;
import com.torvara.android.model.profile.order.AppointmentModel;

import unnamed.OrderPayHelper;

/**
 * The appointment payment of the older detail screens: it is OrderPayHelper under another name
 * (log in, ask the server whether the shop's first payment is made, then open the pay-detail or
 * first-pay page). The screens give it their callback in their own names; the one callback is
 * shared by every caller, as OrderPayHelper's is.
 */
public class AppointmentHelper {

    private static AppointmentHelper instance;

    public static AppointmentHelper getInstance() {
        if (instance == null) {
            instance = new AppointmentHelper();
        }
        return instance;
    }

    /**
     * The server's answer reaches onSuccess, a failed request onFailure; the other names are the
     * same two events as some screens call them (onFinish / onError / onFail).
     */
    public abstract static class Callback {

        public void onSuccess() {
            onFinish();
        }

        public void onFinish() {
        }

        public void onFailure() {
            onError();
        }

        public void onError() {
            onFail();
        }

        public void onFail() {
        }

        public abstract void jumpActivity(Class cls);

        public abstract void showToast(String msg);
    }

    public abstract static class Listener extends Callback {
    }

    /**
     * This replaces the callback for every user of the helper.
     */
    public void setCallback(final Callback callback) {
        OrderPayHelper.getInstance().setCallback(new OrderPayHelper.OrderCallback() {
            @Override
            public void showToast(String msg) {
                callback.showToast(msg);
            }

            @Override
            public void jumpActivity(Class cls) {
                callback.jumpActivity(cls);
            }

            @Override
            public void onFinish() {
                callback.onFailure();
            }

            @Override
            public void onStart() {
                callback.onSuccess();
            }
        });
    }

    public void setListener(Listener listener) {
        setCallback(listener);
    }

    public void submit(BaseActivity activity, AppointmentModel appointmentModel, String from, String reservationType) {
        OrderPayHelper.getInstance().pay(activity, appointmentModel, from, reservationType);
    }

    public void start(BaseActivity activity, AppointmentModel appointmentModel, String from, String reservationType) {
        submit(activity, appointmentModel, from, reservationType);
    }

    public void requestAppointment(BaseActivity activity, AppointmentModel appointmentModel, String from, String reservationType) {
        submit(activity, appointmentModel, from, reservationType);
    }

    public void createAppointment(BaseActivity activity, AppointmentModel appointmentModel, String from, String reservationType) {
        submit(activity, appointmentModel, from, reservationType);
    }
}
