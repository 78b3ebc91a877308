/*
 * Shows the detailed introduction of one hotel, read from an intent extra, and lets the user call,
 * chat with customer service or request a booking. start packs the hotel, city id and sn into the
 * intent, and onCreate reads them back, fills each bound text view and loads the cover image.
 * Button clicks reach onClick through the binding class. The booking button goes through
 * submitBooking to the view model, whose reply arrives in onBookingResult. hotelInfo must be
 * present, since onCreate and the service button read it without a null check.
 */
package com.torvara.android.baihe.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.hotel.HotelInfoEntity;
import com.torvara.android.util.Analytics;

import unnamed.AppEnvironment;
import unnamed.CallDialog;
import unnamed.ChatLauncher;
import unnamed.DensityUtil2;
import unnamed.HotelViewModel;
import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.ReserveDialog;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;
import unnamed.TrackNameHelper;
import androidx.lifecycle.ViewModelProviders;

public class HotelIntroduceActivity extends BaiheBaseActivity {

    @BindView(R.id.v_status)
    View statusBar;

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.tv_selling_point)
    TextView tv_selling_point;
    @BindView(R.id.tv_caoping)
    TextView tv_caoping;
    @BindView(R.id.tv_jiaotang)
    TextView tv_jiaotang;
    @BindView(R.id.tv_tingchechang)
    TextView tv_tingchechang;
    @BindView(R.id.tv_huazhuangjian)
    TextView tv_huazhuangjian;
    @BindView(R.id.tv_zaocan)
    TextView tv_zaocan;
    @BindView(R.id.tv_zidaijiushui)
    TextView tv_zidaijiushui;
    @BindView(R.id.tv_jiushuiyouhui)
    TextView tv_jiushuiyouhui;
    @BindView(R.id.tv_hunfang)
    TextView tv_hunfang;
    @BindView(R.id.tv_jinchangfei)
    TextView tv_jinchangfei;
    @BindView(R.id.tv_kaipingfei)
    TextView tv_kaipingfei;
    @BindView(R.id.tv_fuwufei)
    TextView tv_fuwufei;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    /**
     * Set once in onCreate from the "hotelInfo" extra. The cover listener and the click handler
     * read it later.
     */
    private HotelInfoEntity hotelInfo;
    /**
     * Obtained from ViewModelProviders in onCreate, so it is scoped to this activity and is not
     * set before onCreate runs.
     */
    private HotelViewModel bookingService;
    private String cityId;
    /**
     * Optional: when null or empty, the service URL falls back to the current city's short name.
     */
    private String sn;

    /**
     * Does nothing if hotelInfo is null, so no loading indicator is shown in that case. The
     * indicator shown here is dismissed only in onBookingResult, and the result is observed with
     * this activity as lifecycle owner.
     */
    private void submitBooking() {
        if (hotelInfo != null) {
            showLoading();
            bookingService.createOrder(hotelInfo.getId(), hotelInfo.getName(), "", cityId, "App查询档期", TrackNameHelper.getTrackName(9)).observe(this,
                    this::onBookingResult);
        }
    }

    /**
     * Has three outcomes: code "1" shows a success dialog, any other non-null reply shows the
     * server's message as a toast, and a null reply shows a network-error toast. Loading is
     * dismissed first in all three cases.
     */
    private void onBookingResult(BaseModel bookingResponse) {
        dismissLoading();
        if (bookingResponse != null && "1".equals(bookingResponse.getCode())) {
            new ReserveDialog(this, "预约成功").show();
        } else if (bookingResponse != null) {
            ToastUtil.show(bookingResponse.getMsg());
        } else {
            ToastUtil.show("网络异常");
        }
    }

    /**
     * The extra keys must match those read in onCreate. HotelInfoEntity goes in as a Serializable,
     * and onCreate casts it back to that type.
     */
    public static void start(Context context, HotelInfoEntity hotelInfo, String cityId, String sn) {
        Intent starter = new Intent(context, HotelIntroduceActivity.class);
        starter.putExtra("hotelInfo", hotelInfo);
        starter.putExtra("cityId", cityId);
        starter.putExtra("sn", sn);
        context.startActivity(starter);
    }

    @OnClick({R.id.btn_service, R.id.btn_order, R.id.btn_back, R.id.btn_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.btn_call:
                Analytics.onEvent(this, "N_Hotelintroduce_Tel");
                CallDialog callDialog = new CallDialog(this, permissionHelper);
                callDialog.show();
                break;
            case R.id.btn_service:
                Analytics.onEvent(this, "N_Hotelintroduce_Service");
                // TextUtils.isEmpty treats null and "" alike, so an sn of either falls back to the
                // current city's short name. The hotel's URL segment, a fixed "-Info" suffix and
                // the share query follow.
                String url = "http://m.wedding.example/" + (TextUtils.isEmpty(sn) ? AppEnvironment.getCurrentCity().getShortName() : sn) + "/HunYan/" + hotelInfo.getUrl() + "-Info?" + "utm_source=SNS&utm_medium=share";
                ChatLauncher.INSTANCE.startChat(this, url, hotelInfo.getName(), "");
                break;
            case R.id.btn_order:
                Analytics.onEvent(this, "N_Hotelintroduce_Consult");
                // Goes through submitBooking, which skips the request when hotelInfo is null.
                submitBooking();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_introduce);
        hotelInfo = (HotelInfoEntity) getIntent().getSerializableExtra("hotelInfo");
        cityId = getIntent().getStringExtra("cityId");
        sn = getIntent().getStringExtra("sn");
        bookingService = ViewModelProviders.of(this).get(HotelViewModel.class);
        // The status bar is made translucent, so the placeholder view is sized to its height to
        // keep content below it.
        StatusBarUtil.setTranslucentStatus(getWindow());
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight));
        titleTv.setText(hotelInfo.getName());
        tv_selling_point.setText(hotelInfo.getSellingPoint());
        // Each facility flag maps "1" to provided, "2" to not provided, and any other value,
        // including null, to ask in store. For example, a null turf flag makes both equals calls
        // false, so the text is 店询. Calling equals on the literal keeps null flags from throwing.
        tv_caoping.setText("1".equals(hotelInfo.getTurf_flag()) ? "提供" : "2".equals(hotelInfo.getTurf_flag()) ? "不提供" : "店询");
        tv_jiaotang.setText("1".equals(hotelInfo.getChurch_flag()) ? "提供" : "2".equals(hotelInfo.getChurch_flag()) ? "不提供" : "店询");
        tv_tingchechang.setText("1".equals(hotelInfo.getParking_flag()) ? "提供" : "2".equals(hotelInfo.getParking_flag()) ? "不提供" : "店询");
        tv_huazhuangjian.setText("1".equals(hotelInfo.getDressing_room_flag()) ? "提供" : "2".equals(hotelInfo.getDressing_room_flag()) ? "不提供" : "店询");
        tv_zaocan.setText("1".equals(hotelInfo.getCouple_breakfast_flag()) ? "提供" : "2".equals(hotelInfo.getCouple_breakfast_flag()) ? "不提供" : "店询");
        tv_zidaijiushui.setText("1".equals(hotelInfo.getBring_drinks_flag()) ? "提供" : "2".equals(hotelInfo.getBring_drinks_flag()) ? "不提供" : "店询");
        tv_jiushuiyouhui.setText("1".equals(hotelInfo.getDrinks_discount_flag()) ? "提供" : "2".equals(hotelInfo.getDrinks_discount_flag()) ? "不提供" : "店询");
        tv_hunfang.setText("1".equals(hotelInfo.getMarriage_room_flag()) ? "提供" : "2".equals(hotelInfo.getMarriage_room_flag()) ? "不提供" : "店询");
        // The three fee flags use has/has-not wording instead, with the same "1", "2", other rule.
        tv_jinchangfei.setText("1".equals(hotelInfo.getEntry_fee_flag()) ? "有" : "2".equals(hotelInfo.getEntry_fee_flag()) ? "没有" : "店询");
        tv_kaipingfei.setText("1".equals(hotelInfo.getOpen_fee_flag()) ? "有" : "2".equals(hotelInfo.getOpen_fee_flag()) ? "没有" : "店询");
        tv_fuwufei.setText("1".equals(hotelInfo.getService_fee_flag()) ? "有" : "2".equals(hotelInfo.getService_fee_flag()) ? "没有" : "店询");
        tv_desc.setText(hotelInfo.getDescription());
        // The 10 dp corner radius is converted to pixels for the screen density. The same drawable
        // is shown while loading and on failure.
        ImageLoader2.getInstance().displayImage(hotelInfo.getCover(), iv_cover, new ImageOptions()
                .cornerRadius(DensityUtil2.dp2px(this, 10.0F))
                .placeholder(R.drawable.default_loading_img)
                .error(R.drawable.default_loading_img));
        // A tap on the cover opens the image category screen with the hotel's site images, which
        // are read at tap time rather than during setup.
        iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageCategoryActivity.start(HotelIntroduceActivity.this, hotelInfo.getSiteImages());
            }
        });
    }

    @Override
    public String getPageName() {
        return "酒店商家详细介绍";
    }
}
