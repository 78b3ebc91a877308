/*
 * Builds the profile tab. It loads the user's info through MyInfoViewModel, fills the name,
 * wedding date, counter and avatar views, and sends each button to its screen. Several buttons
 * first pass through LoginHelper's login gate and continue only from its success callback. Screens
 * hosted by FragmentContainerActivity are chosen by assigning its static pendingFragment just
 * before that activity is started. The wedding date is picked in a date picker and sent to the
 * server; on success it is stored in LocalDbHelper under "wedding_date", which the picker reads
 * back to preselect. The info reloads on data init, on resume while not hidden, and after a
 * successful edit.
 */
package com.torvara.android.view.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvara.android.R;
import com.torvara.android.baihe.activity.collect.CollectActivity;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.profile.MyInfoEntity;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.HomeTabsActivity;
import com.torvara.android.view.NotificationListActivity;
import com.torvara.android.view.more.AdviceActivity;
import com.torvara.android.view.ordergift.OrderGiftMainActivity;
import com.torvara.android.view.pay.GiftZhuCeListActivity;
import com.torvara.android.view.profile.order.MyOrderListActivity;
import com.torvara.library.controller.BusinessHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginCallback;
import unnamed.BaseFragment;
import unnamed.AppEnvironment;
import unnamed.ToastUtil;
import unnamed.RouteHost;
import unnamed.BackgroundTransformation;
import unnamed.DisplayOptions;
import unnamed.ChatLauncher;
import androidx.lifecycle.ViewModelProviders;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.AppointmentOrderFragment;
import unnamed.ApiEndpoints;
import unnamed.PayListFragment;
import unnamed.CouponGiftFragment2;
import unnamed.LoginHelper;
import unnamed.DatePickerFactory;
import unnamed.DateSelectListener2;
import unnamed.LocalDbHelper;
import unnamed.Logger5;
import unnamed.OrderGiftFragment;
import unnamed.PopupState;
import unnamed.TimePickerView;
import unnamed.SmsService;
import unnamed.RequestError;
import unnamed.MyInfoViewModel;

public class NewMyFragment extends BaseFragment {
    /**
     * Created in initData; loadUserInfo depends on it, so it must exist before the first load.
     */
    MyInfoViewModel viewModel;

    /**
     * Holds the latest onHiddenChanged value so onResume can skip reloading while the tab is
     * hidden.
     */
    boolean hidden;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_wedding_date)
    TextView tv_wedding_date;
    @BindView(R.id.tv_pay_count)
    TextView tv_pay_count;
    @BindView(R.id.tv_collect_count)
    TextView tv_collect_count;
    @BindView(R.id.tv_order_count)
    TextView tv_order_count;
    @BindView(R.id.tv_appointment_count)
    TextView tv_appointment_count;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_head_bg)
    ImageView iv_head_bg;

    /**
     * Last known wedding date, taken from loaded info or from a successful save.
     */
    private String weddingDate;
    /**
     * Built lazily on first use in showWeddingDatePicker and reused after that.
     */
    TimePickerView datePicker = null;
    /**
     * Holds the gift order request so onDestroyView can drop it along with its callbacks.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A null result shows a load-failure toast and leaves the views unchanged. Empty counts show
     * "0", and an empty nickname falls back to a default member name.
     */
    private void showUserInfo(MyInfoEntity userInfo) {
        if (null != userInfo) {
            tv_nick_name.setText(TextUtils.isEmpty(userInfo.getNickName()) ? "婚礼汇会员" : userInfo.getNickName());
            tv_wedding_date.setText(!TextUtils.isEmpty(userInfo.getWeddingDate()) ? ("婚期：" + userInfo.getWeddingDate()) : "暂无婚期，点击这里选择婚期");
            tv_appointment_count.setText(TextUtils.isEmpty(userInfo.getAppointmentCount()) ? "0" : userInfo.getAppointmentCount());
            tv_pay_count.setText(TextUtils.isEmpty(userInfo.getPaymentCount()) ? "0" : userInfo.getPaymentCount());
            tv_collect_count.setText(TextUtils.isEmpty(userInfo.getCollectCount()) ? "0" : userInfo.getCollectCount());
            tv_order_count.setText(TextUtils.isEmpty(userInfo.getOrderCount()) ? "0" : userInfo.getOrderCount());
            weddingDate = userInfo.getWeddingDate();

            // Without an avatar, both image views use local drawables. With one, the same URL is
            // loaded twice: plainly into the head view, and through BackgroundTransformation(20)
            // into the background view, each with its own placeholder and error image.
            if (TextUtils.isEmpty(userInfo.getAvatar())) {
                iv_head.setImageResource(R.drawable.icon_my_default_avatar);
                iv_head_bg.setImageResource(R.drawable.bg_my_avatar);
            } else {
                Glide.with(this)
                        .load(userInfo.getAvatar())
                        .apply(DisplayOptions.defaults()
                                .placeholder(R.drawable.icon_my_default_avatar)
                                .error(R.drawable.icon_my_default_avatar))
                        .into(iv_head);

                Glide.with(this)
                        .load(userInfo.getAvatar())
                        .apply(DisplayOptions.withTransformation(new BackgroundTransformation(20))
                                .error(R.drawable.bg_my_avatar)
                                .placeholder(R.drawable.bg_my_avatar))
                        .into(iv_head_bg);
            }
        } else {
            ToastUtil.show("加载失败");
        }
    }

    @OnClick({R.id.btn_user_edit, R.id.tv_wedding_date, R.id.btn_collect, R.id.btn_appointment,
            R.id.btn_pay, R.id.btn_order, R.id.btn_coupon, R.id.btn_gift_certificate,
            R.id.btn_my_setting, R.id.btn_my_wedding_adviser, R.id.btn_my_system_notify,
            R.id.btn_my_service_email, R.id.btn_recommend_gift, R.id.btn_order_gift})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_user_edit:
                // A user whose info is not complete goes through requireLogin instead, and the tab
                // reloads on success rather than opening the editor.
                if(!LoginHelper.isUserInfoComplete()){
                    LoginHelper.requireLogin(getActivity(), new LoginCallback() {
                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onSuccess(boolean isNewUser) {
                            loadUserInfo();
                        }
                    });
                    return;
                }
                Analytics.sendEvent(getActivity(), "我的", "My_Edit", "编辑");
                Intent[] infoIntent = {new Intent(getActivity(), UserInfoActivity.class)};
                // Request code 100 is matched in onActivityResult, which reloads the info when the
                // editor returns RESULT_OK.
                startActivityForResult(infoIntent[0], 100);
                break;
            case R.id.tv_wedding_date:
                showWeddingDatePicker(getActivity());
                break;
            case R.id.btn_collect:
                Analytics.sendEvent(getActivity(), "我的", "My_Favorite", "收藏");
                // Same gate as the edit button, but on success CollectActivity opens directly; the
                // analytics event is sent before the gate either way.
                if(!LoginHelper.isUserInfoComplete()){
                    LoginHelper.requireLogin(getActivity(), new LoginCallback() {
                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onSuccess(boolean isNewUser) {
                            startActivity(new Intent(getActivity(), CollectActivity.class));
                        }
                    });
                    return;
                }

                startActivity(new Intent(getActivity(), CollectActivity.class));
                break;
            case R.id.btn_appointment:
                Analytics.sendEvent(getActivity(), "我的", "My_Reservation", "我的预约单");
                // Appointments, payments and orders always go through requireLogin and open their
                // screen only from its success callback.
                LoginHelper.requireLogin(getActivity(), new LoginCallback() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(boolean isNewUser) {
                        // pendingFragment has to be assigned before the container activity is
                        // started.
                        FragmentContainerActivity.pendingFragment = new AppointmentOrderFragment();
                        jumpActivity(FragmentContainerActivity.class);
                    }
                });

                break;
            case R.id.btn_pay:
                Analytics.sendEvent(getActivity(), "我的", "My_KaQuan", "支付单");
                LoginHelper.requireLogin(getActivity(), new LoginCallback() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(boolean isNewUser) {
                        PayListFragment payFragment = new PayListFragment();
                        // Resets the static reservationType to empty before showing the pay list.
                        AppointmentOrderFragment.reservationType = "";
                        FragmentContainerActivity.pendingFragment = payFragment;
                        startActivity(new Intent(getActivity(), FragmentContainerActivity.class));
                    }
                });
                break;
            case R.id.btn_order:
                LoginHelper.requireLogin(getActivity(), new LoginCallback() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(boolean isNewUser) {
                        Analytics.sendEvent(getActivity(), "更多-首页", "My_ReturnCash", "我的订单");
                        jumpActivity(MyOrderListActivity.class);
                    }
                });
                break;
            // Coupons and gift certificates open without any login check.
            case R.id.btn_coupon:
                Analytics.sendEvent(getActivity(), "卡券包", "My_KaQuan_Item", "我的_卡券包_优惠券点击");
                CouponGiftFragment2 couponFragment = new CouponGiftFragment2();
                FragmentContainerActivity.pendingFragment = couponFragment;
                jumpActivity(FragmentContainerActivity.class);
                break;
            case R.id.btn_gift_certificate:
                Analytics.sendEvent(getActivity(), "卡券包", "B_Card_LiQuan", "卡券包_礼券按钮");
                final Intent[] giftCertificateIntent = {new Intent(getActivity(), GiftZhuCeListActivity.class)};
                giftCertificateIntent[0].putExtra("position", 1);
                startActivity(giftCertificateIntent[0]);
                break;
            case R.id.btn_my_setting:
                Analytics.sendEvent(getActivity(), "我的", "My_Setting", "设置");
                Analytics.INSTANCE.track("设置");
                FragmentContainerActivity.pendingFragment = new SettingFragment();
                jumpActivity(FragmentContainerActivity.class);
                break;
            case R.id.btn_my_wedding_adviser:
                ChatLauncher.INSTANCE.openChat(getActivity(), "个人中心");
                break;
            case R.id.btn_my_system_notify:
                jumpActivity(NotificationListActivity.class);
                break;
            case R.id.btn_my_service_email:
                Analytics.sendEvent(getActivity(), "更多-首页", "More_Feedback", "意见反馈");
                jumpActivity(AdviceActivity.class);
                break;
            case R.id.btn_recommend_gift:
                Analytics.sendEvent(getContext(), "领取礼包", "B_Gift_TuiJianLi", "推荐礼");
                final Intent[] recommendGiftIntent = {new Intent(getContext(), BaseWebViewActivity.class)};
                recommendGiftIntent[0].putExtra("title", "推荐礼");
                // The page address carries the current city's short name as its city query value.
                recommendGiftIntent[0].putExtra("url",
                        "http://m.weddinghub.example/CuXiao/2106?utm_source=APP&utm_medium=other&utm_campaign=laxin&city="+ AppEnvironment.getCurrentCity().getShortName());
                recommendGiftIntent[0].putExtra("titleRightIconShow", false);
                recommendGiftIntent[0].putExtra("statString", "P_Gift_TuiJianLi");
                startActivity(recommendGiftIntent[0]);
                break;
            case R.id.btn_order_gift:
                // One-element array so the lambda path can store the intent it creates.
                final Intent[] orderGiftIntent = {null};
                // The callable shows the loading dialog, ignoreElements drops its value, and
                // andThen starts the checkActivity request only after that. Work is subscribed on
                // the io scheduler and results arrive on the main thread. Errors and completion
                // each dismiss the dialog.
                disposables.add(Observable.fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        showLoadingDialog();
                        return 0;
                    }
                }).ignoreElements()
                        .andThen(ApiEndpoints.apiClient.checkActivity(String.valueOf(106), AppEnvironment.getCurrentCity().getId()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                model -> handleGiftOrderResult(orderGiftIntent, model),
                                error -> onGiftOrderError(error),
                                () -> onGiftOrderComplete()
                        ));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_new;
    }

    private void loadUserInfo() {
        // Each call observes the LiveData from loadMyInfo with this fragment as lifecycle owner,
        // so showUserInfo receives results only while the fragment is active.
        viewModel.loadMyInfo().observe(this, this::showUserInfo);
    }

    private void handleGiftOrderResult(Intent[] intent, BaseModel model) throws Exception {
        // Code "1" opens OrderGiftMainActivity; any other code shows OrderGiftFragment inside the
        // container.
        if("1".equals(model.getCode())) {
            Analytics.sendEvent(getContext(), "领取礼包", "B_Gift_DingDanLi", "订单礼");
            intent[0] = new Intent(getContext(), OrderGiftMainActivity.class);
            startActivity(intent[0]);
        }else {
            FragmentContainerActivity.pendingFragment = new OrderGiftFragment();
            jumpActivity(FragmentContainerActivity.class);
        }
    }

    private void onGiftOrderError(Throwable error) throws Exception {
        dismissLoadingDialogs();
        ToastUtil.show("加载失败");
        Logger5.debug("dff","订单礼跳转失败");
    }

    /**
     * Closes the loading dialog when the request stream completes; handleGiftOrderResult does not
     * close it itself.
     */
    private void onGiftOrderComplete() throws Exception {
        dismissLoadingDialogs();
        Logger5.debug("dff", "Action run");
    }

    private void showWeddingDatePicker(Context context){
        Calendar selectedDate = Calendar.getInstance();
        // Preselects the stored "wedding_date" when present. A value not in yyyy-MM-dd form is
        // logged, and the current date stays selected.
        String date = LocalDbHelper.getInstance().getSetting("wedding_date");
        if (!TextUtils.isEmpty(date)) {
            try {
                SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd");
                selectedDate.setTime(dtf.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // The picker is built only once, so the date preselected above takes effect only on the
        // first call.
        if (datePicker == null) {
            datePicker = DatePickerFactory.buildTimePicker(context, new DateSelectListener2() {
                @Override
                public void onDateSelected(Date date, View v) {
                    SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd");
                    // Formats the picked date as yyyy-MM-dd before it is sent to the server.
                    saveWeddingDate(dtf.format(date));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_finish:
                            // submit runs before dismiss so the selection reaches onDateSelected
                            // and gets saved.
                            datePicker.submit();
                            datePicker.dismiss();
                            break;
                        case R.id.tv_cancel:
                            datePicker.dismiss();
                            break;
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setDate(selectedDate).setTitleText("请设置您的婚期").build();
        }
        datePicker.show();
    }

    @SuppressLint("HandlerLeak")
    private void saveWeddingDate(String date) {
        // Sends the user id from LoginHelper and the formatted date to the server.
        SmsService smsService = new SmsService(new RequestConfig().build());
        smsService.updateWeddingDate(new BusinessHandler((RouteHost) getActivity()) {
            @Override
            public void onSuccess(Object response) {
                CodeMsgModel msg = (CodeMsgModel) response;
                ToastUtil.show(msg.getMsg());
                // The server message is shown first in every case. Only code "1" updates local
                // state: the "wedding_date" value from the response data JSON is saved locally,
                // kept in the field and shown. optString yields an empty string when the key is
                // missing.
                if (msg.getCode().equals("1")) {
                    try {
                        JSONObject obj = new JSONObject(msg.getData());
                        String weddingDate = obj.optString("wedding_date");
                        LocalDbHelper.getInstance().saveSetting("wedding_date", weddingDate);
                        NewMyFragment.this.weddingDate = weddingDate;
                        tv_wedding_date.setText("婚期 " + weddingDate);
                        ToastUtil.show("婚期设置成功");
                        // When PopupState reports shown, the host's settingInfoView is hidden; the
                        // cast requires the host to be HomeTabsActivity.
                        if (PopupState.isShown()) {
                            ((HomeTabsActivity) NewMyFragment.this.getActivity()).settingInfoView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(RequestError requestError) {
                ToastUtil.show("婚期设置失败");
            }
        }, LoginHelper.getUserId(), date);
    }

    /**
     * Starts the given activity from the host activity with no extras.
     */
    private void jumpActivity(Class<?> activity){
        startActivity(new Intent(getActivity(), activity));
    }

    @Override
    protected void initView2() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The ViewModel is scoped to this fragment and must be created before loadUserInfo runs.
        viewModel = ViewModelProviders.of(this).get(MyInfoViewModel.class);
        loadUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && requestCode == 100) {
            loadUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposes any pending gift order request so its callbacks no longer reach the destroyed
        // views.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public Object getStatisticsKey() {
        return "首页我的TAB";
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        this.hidden = isHidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload while the tab is hidden behind another one.
        if (!hidden) {
            loadUserInfo();
        }
    }
}
