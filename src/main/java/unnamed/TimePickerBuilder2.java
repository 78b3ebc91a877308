package unnamed;

import android.content.Context;

import java.util.Calendar;

/**
 * Builds a TimePickerView: new TimePickerBuilder2(context, listener).set...(..).build().
 * setType chooses the wheels shown: year, month, day, hour, minute, second.
 */
public class TimePickerBuilder2 {

    final Context context;
    final DateSelectListener2 listener;
    int layoutResId;
    CustomLayoutListener layoutListener;
    boolean[] type = {true, true, true, false, false, false};
    String[] labels = {"年", "月", "日", "时", "分", "秒"};
    boolean centerLabel = true;
    Calendar date;
    String titleText;
    int textSize = 18;
    boolean cancelable = true;
    boolean cyclic;
    int backgroundColor = 0xFFFFFFFF;
    int cancelColor = 0xFF057DFF;
    int submitColor = 0xFF057DFF;

    public TimePickerBuilder2(Context context, DateSelectListener2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * An own layout for the picker (the wheels go under its views); the listener sets up
     * its buttons.
     */
    public TimePickerBuilder2 setLayoutRes(int layoutResId, CustomLayoutListener listener) {
        this.layoutResId = layoutResId;
        this.layoutListener = listener;
        return this;
    }

    public TimePickerBuilder2 setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder2 setLabels(String year, String month, String day, String hour, String minute, String second) {
        this.labels = new String[]{year, month, day, hour, minute, second};
        return this;
    }

    public TimePickerBuilder2 setLabel(String year, String month, String day, String hour, String minute, String second) {
        return setLabels(year, month, day, hour, minute, second);
    }

    public TimePickerBuilder2 setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    /**
     * The date the wheels start on (today when not set).
     */
    public TimePickerBuilder2 setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder2 setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TimePickerBuilder2 setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public TimePickerBuilder2 setOutsideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder2 setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder2 setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public TimePickerBuilder2 setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public TimePickerBuilder2 setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
