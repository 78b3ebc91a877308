/*
 * Counts down days, hours, minutes and seconds, shown in four TextViews from an inflated layout.
 * The view itself is the Runnable: run takes one second off the time, writes the four fields, and
 * reposts itself every 1000 ms through postDelayed while the run flag is set. Callers set the
 * start with setTimes and then call beginRun; the countdown stops by itself at zero or after
 * stopRun.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;

public class DxlTimerTextView extends LinearLayout implements Runnable {

    private TextView mDayText;
    private TextView mHourText;
    private TextView mMinuteText;
    private TextView mSecondText;

    private long mday, mhour, mmin, msecond;

    private boolean run = false;

    public DxlTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public DxlTimerTextView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.wedding_coupon_time_layout, this);
        mDayText = (TextView) view.findViewById(R.id.day);
        mHourText = (TextView) view.findViewById(R.id.hour);
        mMinuteText = (TextView) view.findViewById(R.id.minute);
        mSecondText = (TextView) view.findViewById(R.id.second);
    }

    private void ComputeTime() {

        // At all zeros the countdown ends, and run then sees the cleared flag and stops reposting.
        if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0) {
            run = false;
            removeCallbacks(this);
            return;
        }

        // Borrows cascade upward, so 1d 0h 0m 0s becomes 0d 23h 59m 59s.
        msecond--;
        if (msecond < 0) {
            mmin--;
            msecond = 59;
            if (mmin < 0) {
                mmin = 59;
                mhour--;
                if (mhour < 0 && mday > 0) {
                    mhour = 23;
                    mday--;
                }
            }
        }
    }

    public void beginRun() {
        run = true;
        // Removing any pending post first stops a second beginRun call from starting a second
        // chain that would count down twice per second.
        removeCallbacks(this);
        // The first tick runs at once, so the display starts one second below the set time; a
        // start of 5 seconds shows 4.
        run();
    }

    public void stopRun() {
        // Only clears the flag; the tick already posted still fires once, finds run false and
        // removes its callbacks without changing the time.
        run = false;
    }

    @Override
    public void run() {

        if (run) {
            ComputeTime();
            mDayText.setText("" + mday);
            mHourText.setText("" + mhour);
            mMinuteText.setText("" + mmin);
            mSecondText.setText("" + msecond);
            // Checked again because ComputeTime may have cleared the flag on reaching zero, after
            // the final zeros were written.
            if (run) {
                postDelayed(this, 1000);
            }
        } else {
            removeCallbacks(this);
        }

    }

    public void setTimes(long day, long hour, long min, long second) {
        mday = day;
        mhour = hour;
        mmin = min;
        msecond = second;

    }

    public boolean isRun() {
        return run;
    }
}
