package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds the honeymoon screen's date picker in the app's own layout; its cancel and finish
 * buttons go to the click listener, and build() gives a TimeSelectDialog.
 */
public class TimeSelectFactory {

    public static class Builder extends TimePickerBuilder2 {

        Builder(Context context, DateSelectListener2 listener) {
            super(context, listener);
        }

        @Override
        public Builder setType(boolean[] type) {
            super.setType(type);
            return this;
        }

        @Override
        public Builder setDate(Calendar date) {
            super.setDate(date);
            return this;
        }

        @Override
        public Builder setTitleText(String titleText) {
            super.setTitleText(titleText);
            return this;
        }

        @Override
        public TimeSelectDialog build() {
            return new TimeSelectDialog(this);
        }
    }

    public static Builder buildTimePicker(Context context, final OnTimeSelectListener listener,
                                          final View.OnClickListener clickListener) {
        Builder builder = new Builder(context, new DateSelectListener2() {
            @Override
            public void onDateSelected(Date date, View v) {
                if (listener != null) {
                    listener.onTimeSelect(date, v);
                }
            }
        });
        TimePickerBuilder2 from = DatePickerFactory.buildTimePicker(context, null, clickListener);
        builder.setLayoutRes(from.layoutResId, from.layoutListener);
        builder.setTextSize(from.textSize).setOutsideCancelable(from.cancelable).setCyclic(from.cyclic)
                .setBackgroundColor(from.backgroundColor).setCenterLabel(from.centerLabel);
        builder.labels = from.labels;
        return builder;
    }
}
