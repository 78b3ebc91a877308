/*
 * Screen for editing an invitation card's names, wedding time and hotel location, then saving the
 * card. On start it reads the card id from the intent, loads the card through the view model and
 * fills the inputs. The wedding date and time are kept as five string fields, which the date-time
 * picker, the default-time logic and the parser all write. The formatting, weekday and
 * lunar-calendar helpers read those fields. The hotel search screen returns coordinates, which are
 * stored on the loaded card and shown as a marker on a static map. On save, the inputs are
 * validated and copied into the card and its first template page, then sent as request parameters.
 */
package com.torvara.android.view.invitations;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.InvitationCardInfoParams;
import com.torvara.android.model.invitations.InvitationCardInfo;
import com.torvara.android.util.Analytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.DateTimePickerDialog;
import unnamed.DynamicPermissionsHelper;
import com.torvara.android.viewmodel.InvitationViewModel;
import unnamed.Logger5;
import unnamed.LunarCalendar;
import unnamed.NumberUtils;
import androidx.lifecycle.Observer;
import unnamed.StatusBarUtil;
import androidx.lifecycle.ViewModelProviders;

public class EditInvitationInfoActivity extends BaseActivity implements View.OnClickListener,
        BaiduMap.OnMapLoadedCallback {

    private EditText groomNameInput;
    private EditText brideNameInput;
    private TextView weddingTimeView;
    private EditText hotelNameInput;
    private LinearLayout locationLayout;
    private Button saveButton;
    private View statusBarView;

    /**
     * Parts of the wedding time as decimal strings, possibly without zero padding (for example "5"
     * for May). They are null until parseWeddingTime, setDefaultWeddingTime or the picker sets
     * them.
     */
    private String weddingYear;
    private String weddingMonth;
    private String weddingDay;
    private String weddingHour;
    private String weddingMinute;

    private InvitationViewModel viewModel;
    private String cardId;
    private InvitationCardInfo cardInfo;
    /**
     * Matches two or more Latin letters or CJK ideographs and nothing else.
     */
    private Pattern namePattern = Pattern.compile("^[A-Za-z\u4e00-\u9fa5]{2,}$");

    private TextView hotelLocationLabel;
    private MapView mapView;
    private BaiduMap baiduMap;
    private UiSettings uiSettings;
    /**
     * Created on the first click on the time view and then reused, so its listener is attached
     * only once.
     */
    private DateTimePickerDialog dateTimePicker;

    /**
     * Binds the views and makes the status-bar spacer match the real status-bar height under the
     * transparent window. It then starts loading the card and sets up the map. cardId must be read
     * from the intent before loadCard runs, because the load uses it.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.invitation_edit_info_layout);

        Analytics.sendEvent(this,"\u4fe1\u606f\u7f16\u8f91", "Information", "\u4fe1\u606f\u7f16\u8f91");
        setSwipeBackEnable(false);
        initDynamicPermissionsHelp();

        groomNameInput = (EditText) findViewById(R.id.edit_groom_name);
        brideNameInput = (EditText) findViewById(R.id.edit_bride_name);
        weddingTimeView = (TextView) findViewById(R.id.edit_wedding_time);
        hotelNameInput = (EditText) findViewById(R.id.edit_hotel_address);
        locationLayout = (LinearLayout) findViewById(R.id.location_layout);
        hotelLocationLabel = (TextView) findViewById(R.id.label_hotel_location);
        mapView = (MapView) findViewById(R.id.mapView);
        saveButton = (Button) findViewById(R.id.btn_save);
        statusBarView = findViewById(R.id.status_bar);

        weddingTimeView.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        StatusBarUtil.setTransparent(getWindow());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarUtil.getStatusBarHeight(this));
        statusBarView.setLayoutParams(layoutParams);

        viewModel = ViewModelProviders.of(this).get(InvitationViewModel.class);
        cardId = getIntent().getStringExtra("cardId");
        loadCard();
        initMap();

        // Pressing the keyboard's search key in the hotel field starts the same hotel search as
        // tapping the location row.
        hotelNameInput.setOnEditorActionListener(this::onHotelEditorAction);
    }

    /**
     * 检查输入是否有误
     * warn false/true
     */
    private boolean validateInput() {

        String groomName = groomNameInput.getText().toString();
        String brideName = brideNameInput.getText().toString();
        String weddingTime = weddingTimeView.getText().toString();
        String hotelName = hotelNameInput.getText().toString();

        // The checks run in a fixed order, and the first failure shows a toast and stops. Names
        // and hotel need at least two characters. A time must already be shown, the loaded card
        // must have non-zero latitude and longitude from the hotel search, and no field may
        // contain emoji.
        if (TextUtils.isEmpty(groomName)) {
            showToast("请填入真实姓名！");
            return false;
        }
        namePattern.matcher(groomName);
        if (groomName.length() < 2) {
            showToast("姓名必须2-8个字！");
            return false;
        }
        if (TextUtils.isEmpty(brideName)) {
            showToast("请填入真实姓名！");
            return false;
        }
        if (brideName.length() < 2) {
            showToast("姓名必须2-8个字！");
            return false;
        }
        if (TextUtils.isEmpty(weddingTime)) {
            showToast("请选择婚礼时间！");
            return false;
        }
        if (TextUtils.isEmpty(hotelName)) {
            showToast("请输入酒店名称！");
            return false;
        }
        if (hotelName.length() < 2) {
            showToast("请输入2-50个字符婚礼场地名称");
            return false;
        }
        if (cardInfo == null || TextUtils.isEmpty(String.valueOf(cardInfo.getLatitude())) || cardInfo.getLatitude() == 0 ||
                cardInfo.getLongitude() == 0) {
            showToast("尚未在地图上定位！");
            return false;
        }
        if (NumberUtils.containsEmoji(groomName) || NumberUtils.containsEmoji(brideName) ||
                NumberUtils.containsEmoji(hotelName)) {
            showToast("保存失败，不能含有表情字符请重新输入");
            return false;
        }
        return cardInfo != null;
    }

    /**
     * 转换cardinfo 到param card info
     */
    private InvitationCardInfoParams toCardParams(InvitationCardInfo cardInfo) {
        // Copies the card's fields into a request object. The template list is not copied as
        // objects; it is turned into a JSON string with Gson, so any edits made to the template
        // before this call end up in that string.
        if (cardInfo == null) {
            return null;
        }
        Logger5.log("template", cardInfo.getTemplate().get(0).toString());
        InvitationCardInfoParams cardInfoParam = new InvitationCardInfoParams();
        cardInfoParam.setBrideName(cardInfo.getBrideName());
        cardInfoParam.setCity(cardInfo.getCity());
        cardInfoParam.setCoverImageUrl(cardInfo.getCoverImageUrl());
        cardInfoParam.setGroomName(cardInfo.getGroomName());
        cardInfoParam.setId(cardInfo.getId());
        cardInfoParam.setHotelAddress(cardInfo.getHotelAddress());
        cardInfoParam.setHotelName(cardInfo.getHotelName());
        cardInfoParam.setTemplateId(cardInfo.getTemplateId());
        cardInfoParam.setLatitude(cardInfo.getLatitude());
        cardInfoParam.setLongitude(cardInfo.getLongitude());
        cardInfoParam.setWeddingTime(cardInfo.getWeddingTime());
        cardInfoParam.setPoiId(cardInfo.getPoiId());
        cardInfoParam.setMusicId(cardInfo.getMusicId());

        Gson gson = new GsonBuilder().create();
        cardInfoParam.setTemplate(gson.toJson(cardInfo.getTemplate()));
        Logger5.print(gson.toJson(cardInfo.getTemplate()));

        return cardInfoParam;
    }

    /**
     * 格式化婚礼日期
     *
     * @param formatVersion 1:2016-05-12 11:12;2:2016年05月12日 11:12
     */
    private String formatWeddingTime(int formatVersion) {

        // Builds the time from the five fields and pads each part after the year to two digits.
        // With year "2016", month "5", day "12", hour "9" and minute "30", version 1 gives
        // "2016-05-12 09:30". Version 2, or any other value, gives the Chinese year/month/day form
        // followed by " 09:30".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(weddingYear);

        if (formatVersion == 1) {

            stringBuffer.append("-");
            appendPadded(stringBuffer, weddingMonth);
            stringBuffer.append("-");

            appendPadded(stringBuffer, weddingDay);
            stringBuffer.append(" ");
        } else {

            stringBuffer.append("年");
            appendPadded(stringBuffer, weddingMonth);
            stringBuffer.append("月");

            appendPadded(stringBuffer, weddingDay);
            stringBuffer.append("日 ");
        }

        appendPadded(stringBuffer, weddingHour);
        stringBuffer.append(":");
        appendPadded(stringBuffer, weddingMinute);

        return stringBuffer.toString();
    }

    /**
     * Pads only one-character values: "5" becomes "05", while "12" and any longer value are
     * appended unchanged.
     */
    private void appendPadded(StringBuffer stringBuffer, String value) {

        if (value.length() == 1) {
            stringBuffer.append("0" + value);
        } else {
            stringBuffer.append(value);
        }
    }

    /**
     * Builds a Chinese-unit form with no space between the day and the hour. For example,
     * 2016/5/12 11:12 gives "2016年05月12日11时12分". parseWeddingTime accepts this form because it
     * turns the day marker into a space.
     */
    private String formatChineseTime() {

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(weddingYear).append("年");
        appendPadded(stringBuffer, weddingMonth);
        stringBuffer.append("月");
        appendPadded(stringBuffer, weddingDay);
        stringBuffer.append("日");

        appendPadded(stringBuffer, weddingHour);
        stringBuffer.append("时");
        appendPadded(stringBuffer, weddingMinute);
        stringBuffer.append("分");

        return stringBuffer.toString();
    }

    /**
     * Sets the default time to the 15th of next month at 11:30. It does this by printing that date
     * as "yyyy-MM-dd hh:mm" and parsing the result back into the fields. In December, month 12
     * rolls over into January of the next year, because Calendar is lenient by default.
     */
    private void setDefaultWeddingTime() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at zero, so this adds one month to the current date.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        calendar.set(Calendar.DAY_OF_MONTH, 15);
        calendar.set(Calendar.HOUR_OF_DAY, 11);
        calendar.set(Calendar.MINUTE, 30);
        Date date = calendar.getTime();
        String weddingTimeString = formatter.format(date);
        parseWeddingTime(weddingTimeString);
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the
     * table, which starts with Sunday.
     */
    private String getWeekdayName() {

        Calendar calendar = buildWeddingCalendar();
        String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        return weekdays[dayOfWeek - 1];
    }

    /**
     * Sets only year, month and day; hour and minute stay at the current time. The month string is
     * 1-based and is changed to Calendar's 0-based month. Integer.parseInt throws if any of these
     * fields is null or not numeric.
     */
    private Calendar buildWeddingCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(weddingYear));
        calendar.set(Calendar.MONTH, Integer.parseInt(weddingMonth) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(weddingDay));
        return calendar;
    }

    /**
     * Sets the map up once as a static preview. Zoom controls, scale, compass and all gestures are
     * turned off, so the user cannot move it. The location is changed only through
     * showLocationMarker.
     */
    private void initMap() {
        if (baiduMap == null) {
            baiduMap = mapView.getMap();
            baiduMap.setMapStatus(MapStatusUpdateFactory
                    .zoomBy(2f));
            baiduMap.setOnMapLoadedCallback(this);
            uiSettings = baiduMap.getUiSettings();
            mapView.showZoomControls(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
            mapView.showScaleControl(false);
            uiSettings.setAllGesturesEnabled(false);
        }
    }

    /**
     * Only the IME search action starts a hotel search, and only after the runtime permission
     * request is granted and the trimmed hotel name is not empty. Request code 1 is used, and the
     * result arrives in onActivityResult. Returning false lets the editor's default handling still
     * run.
     */
    private boolean onHotelEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mDynamicPermissionsHelp.request(new DynamicPermissionsHelper.PermissionResultCallback() {
                @Override
                public void onDenied() {

                }

                @Override
                public void onGranted() {

                    Analytics.onEvent(EditInvitationInfoActivity.this, "N_TemplatePreview_Start_Location");
                    if (!TextUtils.isEmpty(hotelNameInput.getText().toString().trim())) {
                        Intent intent = new Intent(EditInvitationInfoActivity.this,
                                SearchHotelActivity.class);
                        intent.putExtra("key_keyword", hotelNameInput.getText().toString().trim());
                        jumpActivityForResult(intent, 1);
                    }
                }
            });
        }
        return false;
    }

    /**
     * Dismisses the progress shown by loadCard whether or not a card came back. A null card leaves
     * the form empty, and validateInput will then refuse to save.
     */
    private void onCardLoaded(InvitationCardInfo cardInfo) {
        if (cardInfo != null) {
            bindCard(cardInfo);
        }
        dismissProgress();
    }


    /**
     * Opens this screen for a card with request code 1001. On a successful save the caller
     * receives RESULT_OK.
     */
    public static void start(Activity activity, String cardId) {
        Intent intent = new Intent(activity, EditInvitationInfoActivity.class);
        intent.putExtra("cardId", cardId);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * The progress dialog stays up until the observer's first value reaches onCardLoaded.
     */
    private void loadCard() {
        showProgress("加载中...");
        viewModel.getInvitationCardInfo(cardId)
                .observe(this, cardInfo -> onCardLoaded(cardInfo));
    }

    /**
     * 解析婚礼时间
     */
    private void parseWeddingTime(String timeString) {
        if (TextUtils.isEmpty(timeString)) {
            return;
        }
        // Accepts either "yyyy-MM-dd HH:mm" or the Chinese-unit form made by formatChineseTime.
        // The Chinese form is rewritten into the first only when all five unit characters are
        // present: "2016年05月12日11时12分" becomes "2016-05-12 11:12".
        if (timeString.contains("年") && timeString.contains("月") && timeString.contains("日") &&
                timeString.contains("时") && timeString.contains("分")) {
            timeString = timeString.replace("年", "-").replace("月", "-")
                    .replace("日", " ").replace("时", ":").replace("分", "");
        }

        Logger5.log("EiditInvitationInfo", timeString);
        // Expects exactly one space between date and time, a date with three "-" parts and a time
        // with two ":" parts. Anything else throws ArrayIndexOutOfBoundsException when the parts
        // are indexed.
        String[] strs = timeString.split(" ");

        String datePart = strs[0];
        String timePart = strs[1];

        String[] dateStrs = datePart.split("-");
        weddingYear = dateStrs[0];
        weddingMonth = dateStrs[1];
        weddingDay = dateStrs[2];

        String[] timeParts = timePart.split(":");
        weddingHour = timeParts[0];
        weddingMinute = timeParts[1];
    }

    /**
     * Shows the "located" state and the marker only when latitude is non-zero and the given name
     * is not empty. Otherwise it hides the map and shows the prompt to locate again.
     */
    private void updateLocation(String hotelName, double latitude, double longitude) {
        if (latitude == 0 || TextUtils.isEmpty(hotelName)) {
            hotelLocationLabel.setText("去定位");
            mapView.setVisibility(View.GONE);
        } else {
            hotelLocationLabel.setText("已定位");
            mapView.setVisibility(View.VISIBLE);
            showLocationMarker(latitude, longitude);
        }
    }

    /**
     * Writes the edited values into the first five text slots of the first page of the first
     * template. Slot 0 gets the groom, 1 the bride, 2 the Chinese-unit date, 3 the lunar date plus
     * weekday, and 4 the hotel. Nothing is written unless the page has more than four texts.
     */
    private void fillTemplateTexts() {
        if (cardInfo != null) {

            List<InvitationCardInfo.Pages> pages = cardInfo.getTemplate().get(0).getPages();
            if (pages == null) {
                return;
            }

            List<InvitationCardInfo.Text> texts = pages.get(0).getText();

            if (texts == null || texts.size() <= 4) {
                return;
            }

            InvitationCardInfo.Text groomText = texts.get(0);
            InvitationCardInfo.Text brideText = texts.get(1);
            InvitationCardInfo.Text dateText = texts.get(2);
            InvitationCardInfo.Text lunarDateText = texts.get(3);
            InvitationCardInfo.Text hotelText = texts.get(4);

            if (groomText != null) {
                groomText.setContent(cardInfo.getGroomName());
                brideText.setContent(cardInfo.getBrideName());
                dateText.setContent(formatChineseTime());
                lunarDateText.setContent("农历" + new LunarCalendar
                                (buildWeddingCalendar()).toString() + "(" + getWeekdayName() +
                                ")");
                hotelText.setContent(cardInfo.getHotelName());
            }
        }
    }

    /**
     * Stores the card so that validation, the hotel search result and saving all work on this
     * object. It parses the card's time into the five fields before formatting it for display. The
     * map is shown only when both coordinates are positive and the card has a hotel address;
     * otherwise the layout's default state stays.
     */
    private void bindCard(InvitationCardInfo cardInfo) {
        this.cardInfo = cardInfo;
        parseWeddingTime(cardInfo.getWeddingTime());
        groomNameInput.setText(TextUtils.isEmpty(cardInfo.getGroomName()) ? "" :
                cardInfo.getGroomName());
        brideNameInput.setText(TextUtils.isEmpty(cardInfo.getBrideName()) ? "" :
                cardInfo.getBrideName());
        hotelNameInput.setText(TextUtils.isEmpty(cardInfo.getHotelName()) ? "" : cardInfo.getHotelName());

        if (!TextUtils.isEmpty(this.cardInfo.getWeddingTime())) {
            weddingTimeView.setText(formatWeddingTime(2));
        }

        if (cardInfo.getLongitude() > 0 && cardInfo.getLatitude() > 0 && !TextUtils.isEmpty(cardInfo
                .getHotelAddress())) {
            hotelLocationLabel.setText("已定位");
            showLocationMarker(cardInfo.getLatitude(), cardInfo.getLongitude());
            mapView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears every existing overlay first, so the map never holds more than one marker, then
     * centres the map on the new point.
     */
    private void showLocationMarker(double latitude, double longitude) {
        baiduMap.clear();
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_location1);
        OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap);
        baiduMap.addOverlay(option);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    /**
     * Result code 101 carries the chosen hotel's POI id, coordinates, address and name. Writing
     * the coordinates into cardInfo is what lets validateInput pass its location check. Missing
     * coordinates default to 0, which updateLocation treats as not located.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            String uid = data.getStringExtra("poiID");
            double lat = data.getDoubleExtra("lat", 0);
            double lon = data.getDoubleExtra("lon", 0);
            String address = data.getStringExtra("address");

            String name = data.getStringExtra("hotelName");

            if (cardInfo != null) {
                cardInfo.setLatitude(lat);
                cardInfo.setLongitude(lon);
                cardInfo.setHotelAddress(address);
                cardInfo.setPoiId(uid);
            }
            // Appending "" turns a missing name into the text "null" instead of passing null to
            // setText.
            hotelNameInput.setText(name + "");
            updateLocation(address, lat, lon);
        }
    }

    /**
     * Handles taps on three views. Tapping the time opens the picker, filled with the current
     * fields or the default time. Tapping save validates, writes the inputs into the card and
     * sends it. Tapping the location row requests permission and opens the hotel search.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_wedding_time:
                if (TextUtils.isEmpty(weddingYear)) {
                    setDefaultWeddingTime();
                }
                if (dateTimePicker == null) {
                    dateTimePicker = new DateTimePickerDialog(this);
                    dateTimePicker.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                        @Override
                        public void onDateTimeSet(int year, int month, int day, int hour, int miniute) {
                            weddingYear = year + "";
                            weddingMonth = month + "";
                            weddingDay = day + "";
                            weddingHour = hour + "";
                            weddingMinute = miniute + "";
                            weddingTimeView.setText(formatWeddingTime(2));
                        }
                    });
                }
                // The fields must be set before this call. That is why the default time is filled
                // in above when no year exists yet.
                dateTimePicker.setDateTime(weddingYear, weddingMonth, weddingDay, weddingHour, weddingMinute);
                dateTimePicker.show();
                break;

            case R.id.btn_save:

                if (!validateInput()) break;
                Analytics.onEvent(this, "N_TemplatePreview_Start_Creat");
                String groomName = groomNameInput.getText().toString();
                String brideName = brideNameInput.getText().toString();
                // Saved in the dash form, which parseWeddingTime can read back when the card is
                // loaded again.
                String weddingTime = formatWeddingTime(1);
                String hotelName = hotelNameInput.getText().toString();

                cardInfo.setGroomName(groomName);
                cardInfo.setBrideName(brideName);
                cardInfo.setWeddingTime(weddingTime);
                cardInfo.setHotelName(hotelName);
                // This must run after the setters above and before toCardParams. The template
                // texts need the new names, hotel and time fields, and toCardParams serializes the
                // template as it is at that moment.
                fillTemplateTexts();

                showProgress("正在保存...");
                viewModel.saveInvitationCard(toCardParams(cardInfo))
                        .observe(this, new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean result) {
                                dismissProgress();
                                if (result) {
                                    showToast("保存成功");
                                    setResult(RESULT_OK);
                                    finishActivity();
                                } else {
                                    showToast("保存失败");
                                }
                            }
                        });
                break;

            case R.id.location_layout:
                mDynamicPermissionsHelp.request(new DynamicPermissionsHelper.PermissionResultCallback() {
                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onGranted() {
                        Analytics.onEvent(EditInvitationInfoActivity.this, "N_TemplatePreview_Start_Location");
                        if (!TextUtils.isEmpty(hotelNameInput.getText().toString().trim())) {
                            Intent intent = new Intent(EditInvitationInfoActivity.this,
                                    SearchHotelActivity.class);
                            intent.putExtra("key_keyword", hotelNameInput.getText().toString().trim());
                            jumpActivityForResult(intent, 1);
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Forwards the activity's lifecycle to the MapView, which the Baidu map SDK needs so it can
     * pause, resume and release its rendering.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Required by OnMapLoadedCallback, which initMap registers; nothing is done once the map has
     * loaded.
     */
    @Override
    public void onMapLoaded() {

    }

    @Override
    public Object initAnalyticsScreenName() {
        return "编辑喜帖信息";
    }
}
