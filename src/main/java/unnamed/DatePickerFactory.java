/*
 * Builds a preconfigured date picker on TimePickerBuilder2 with a custom layout whose title,
 * cancel and finish views are wired once the layout is created. The selection listener goes
 * straight to the builder, while both buttons forward their clicks to the one clickListener passed
 * in.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torvara.android.R;

public class DatePickerFactory {

    public static TimePickerBuilder2 buildTimePicker(Context context, DateSelectListener2 dateSelectListener, View.OnClickListener clickListener) {

        // The flags given to setType follow the label order: year, month and day are shown, and
        // hour, minute and second are hidden.
        TimePickerBuilder2 timePickerBuilder2 = new TimePickerBuilder2(context, dateSelectListener)
                .setTextSize(18)
                .setOutsideCancelable(true)
                .setCyclic(false)
                .setBackgroundColor(Color.WHITE)
                .setLabels("年", "月", "日", "时", "分", "秒")
                .setCenterLabel(false)
                .setLayoutRes(R.layout.layout_custom_time_piker, new CustomLayoutListener() {
                    @Override
                    public void onLayoutCreated(View v) {
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);

                        tvTitle.setText("请设置您的婚期");

                        // Cancel and finish share one callback, which receives the tapped view, so
                        // a caller tells them apart by its id, R.id.tv_cancel or R.id.tv_finish.
                        tvCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                clickListener.onClick(v);
                            }
                        });
                        tvFinish.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                clickListener.onClick(v);
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, true, false, false, false});

        return timePickerBuilder2;
    }

}
