/*
 * Shows a bottom dialog of year, month, day, hour and minute wheels over a transparent activity,
 * with the wheels preset from string extras when a "year" extra is present. Picking a year or
 * month rebuilds the day wheel. The hour and minute wheels hold labels whose positions equal their
 * values. OK packs the five selections as int extras into a result intent with code 102. Closing
 * the dialog by any path finishes the activity through the dismiss listener.
 */
package com.torvara.android.view.invitations;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.torvara.android.BaseActivity;
import com.torvara.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * Description: 喜帖时间选择器 <br/>
 */

public class InvitationDatePickerActivity extends BaseActivity implements WheelPicker.OnItemSelectedListener {

    private TextView cancelButton;
    private TextView okButton;
    private Dialog dialog;
    WheelDayPicker dayPicker;
    WheelMonthPicker monthPicker;
    WheelYearPicker yearPicker;
    WheelPicker hourPicker;
    WheelPicker minutePicker;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The transparent theme is set before anything else, and the activity sets no content view
        // of its own, so only the dialog is visible.
        setTheme(R.style.Transparent);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        showPickerDialog();
    }

    /**
     * Turns a zero-padded extra into an int, with null or empty giving 0; for example "07" becomes
     * 7 and "12" stays 12. Only one leading zero is removed, so "00" parses "0" to 0. A
     * non-numeric string makes Integer.valueOf throw NumberFormatException.
     */
    private int parseNumber(String source) {
        if (TextUtils.isEmpty(source)) {
            return 0;
        }

        if (source.length() > 1 && source.startsWith("0")) {
            return Integer.valueOf(source.substring(1));
        } else {
            return Integer.valueOf(source);
        }
    }

    private void showPickerDialog() {
        int yearNumber = 0;
        int monthNumber = 0;
        int dayNumber = 0;
        int hourNumber = 0;
        int minuteNumber = 0;

        // Presets are read only when a year extra exists; the other four fields then become 0 if
        // they are absent.
        if (getIntent().hasExtra("year")) {
            yearNumber = parseNumber(getIntent().getStringExtra("year"));
            monthNumber = parseNumber(getIntent().getStringExtra("month"));
            dayNumber = parseNumber(getIntent().getStringExtra("day"));
            hourNumber = parseNumber(getIntent().getStringExtra("hour"));
            minuteNumber = parseNumber(getIntent().getStringExtra("minute"));
        }

        // 弹出时间选择框
        LayoutInflater inflater = LayoutInflater.from(this);
        View timeView = inflater.inflate(R.layout.invitation_datepicker_layout, null);

        // The labels "0" to "23" here, and "0" to "59" below, are unpadded and in order, so an
        // item's position equals its value. The OK handler and onItemSelected rely on that.
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = "" + i;
        }
        List<String> hourList = Arrays.asList(hours);

        String[] minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            minutes[i] = "" + i;
        }
        List<String> minuteList = Arrays.asList(minutes);

        yearPicker = (WheelYearPicker) timeView.findViewById(R.id.main_wheel_year);
        yearPicker.setOnItemSelectedListener(this);
        yearPicker.setYearFrame(2016, 2049);
        monthPicker = (WheelMonthPicker) timeView.findViewById(R.id.main_wheel_month);
        monthPicker.setOnItemSelectedListener(this);
        dayPicker = (WheelDayPicker) timeView.findViewById(R.id.main_wheel_day);
        dayPicker.setOnItemSelectedListener(this);
        hourPicker = (WheelPicker) timeView.findViewById(R.id.main_hour);
        hourPicker.setOnItemSelectedListener(this);
        hourPicker.setData(hourList);
        minutePicker = (WheelPicker) timeView.findViewById(R.id.main_minute);
        minutePicker.setOnItemSelectedListener(this);
        minutePicker.setData(minuteList);

        // A year of 0 means no preset and leaves the wheels at their defaults. The day wheel is
        // rebuilt for the preset year and month before the day is selected, so a day such as 31 is
        // set against that month. Hour and minute are set by position, so hour 9 selects item "9".
        if (yearNumber != 0) {
            yearPicker.setSelectedYear(yearNumber);
            monthPicker.setSelectedMonth(monthNumber);
            updateDayPicker();
            dayPicker.setSelectedDay(dayNumber);
            hourPicker.setSelectedItemPosition(hourNumber);
            minutePicker.setSelectedItemPosition(minuteNumber);
        }

        cancelButton = (TextView) timeView.findViewById(R.id.btn_cancel);
        okButton = (TextView) timeView.findViewById(R.id.btn_ok);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Collects the wheels' current values and returns them with result code 102. Hour and
        // minute are positions, so position 15 is sent as 15. The result is set before finish, so
        // the caller receives it.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvitationDatePickerActivity.this, EditInvitationInfoActivity.class);
                intent.putExtra("year", yearPicker.getSelectedYear());
                intent.putExtra("month", monthPicker.getSelectedMonth());
                intent.putExtra("day", dayPicker.getCurrentDay());
                intent.putExtra("hour", hourPicker.getSelectedItemPosition());
                intent.putExtra("minute", minutePicker.getSelectedItemPosition());
                dialog.dismiss();
                setResult(102, intent);
                cleanCacheBean("", "");
                finish();
                overridePendingTransition(R.anim.dialog_mask_in, R.anim.dialog_mask_out);
            }
        });

        // The dialog is anchored to the bottom at full width with no decor padding. Touching
        // outside does not close it, so it closes through the buttons or the back key.
        dialog = new Dialog(this, R.style.TorvaraDialog_Alert);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(timeView);
        dialog.show();

        // Every close path ends here: the cancel button, the OK button and the back key all
        // dismiss the dialog. This listener then clears the cache bean and finishes the activity,
        // so the activity does not stay open without its dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InvitationDatePickerActivity.this.cleanCacheBean("", "");
                finish();
                overridePendingTransition(R.anim.dialog_mask_in, R.anim.dialog_mask_out);
            }
        });
    }

    /**
     * Passes the currently selected year and month to the day wheel so that its list of days is
     * rebuilt for that month.
     */
    private void updateDayPicker() {
        int currentYear = yearPicker.getSelectedYear();
        int currentMonth = monthPicker.getSelectedMonth();
        dayPicker.setYearAndMonth(currentYear, currentMonth);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Each wheel's own selection is written back to it by id. Hour and minute data are the
        // string labels, which are parsed back to the position they equal.
        switch (picker.getId()) {
            case R.id.main_wheel_year:
                yearPicker.setSelectedYear((Integer) data);
                break;

            case R.id.main_hour:
                hourPicker.setSelectedItemPosition(Integer.valueOf(data + ""));
                break;

            case R.id.main_minute:
                minutePicker.setSelectedItemPosition(Integer.valueOf(data + ""));
                break;

            case R.id.main_wheel_month:
                monthPicker.setSelectedMonth((Integer) data);
                break;

            case R.id.main_wheel_day:
                dayPicker.setSelectedDay((Integer) data);
                break;
        }

        // Only a year or month change rebuilds the day wheel; changing the day alone needs no
        // rebuild.
        if (picker.getId() == R.id.main_wheel_year || picker.getId() == R.id.main_wheel_month) {
            updateDayPicker();
        }
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "喜帖时间选择器";
    }
}
