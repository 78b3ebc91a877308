/*
 * Shows a single-choice calendar one year at a time. loadMonths builds a LuckyDayGroup per month
 * from the starting month to December, then fetches that year's lucky days, and bindLuckyDays
 * merges them into cells with the same date string and installs a fresh MonthAdapter. Day taps
 * come back through onDayClick, which moves the selected marker and, for cells that received
 * lucky-day data, fills and slides in a remark panel that hideHandler hides three seconds after
 * the latest tap. The arrow buttons move calendar to another year and rebuild everything through
 * loadMonths, and disposables ties pending requests to the activity's lifetime.
 */
package com.torvara.android.baihe.tool;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.more.LuckyDay;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiEndpoints;
import unnamed.DeepLinkRouter;
import unnamed.JsonUtils;
import unnamed.LuckyDayGroup;

public class CalendarSinglePickActivity extends AppCompatActivity implements MonthAdapter.OnDayClickListener {

    private RecyclerView recyclerView;
    private MonthAdapter adapter;
    /**
     * Year being shown; the arrow handlers change it first, then loadMonths rereads it from
     * calendar.
     */
    private int year;
    /**
     * Cell index (leading blanks included) and month-group index of the selected cell; -1 means
     * nothing is selected.
     */
    private int selectedDayPos = -1;
    private int selectedMonthPos = -1;
    private int month;
    private int dayOfMonth;
    /**
     * Days before this number in the first built month are greyed out; it is copied from
     * dayOfMonth.
     */
    private int todayDay;

    private List<LuckyDayGroup> months = new ArrayList();

    private TextView titleText;

    private LinearLayout remarkLayout;
    private TextView currentDateText;
    private TextView yiText;
    private TextView jiText;
    private TextView lunarText;

    /**
     * Cursor for building months: it starts at today, loadMonths moves it to the 1st of each month
     * in turn, and it is left on the last month built.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Stamp of the latest remark display, compared with the stamp carried by each delayed hide
     * message.
     */
    private long lastShowTime;
    private final CompositeDisposable disposables = new CompositeDisposable();

    // 只有在之后没有再次展示时才隐藏备注栏
    @SuppressLint("HandlerLeak")
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (remarkLayout.getVisibility() == View.VISIBLE) {
                if (msg == null || msg.obj == null) {
                    return;
                }
                // msg.obj carries the lastShowTime of the tap that scheduled it, so a message from
                // an earlier tap sees a newer stamp and leaves the panel shown.
                if (lastShowTime == (long) msg.obj) {
                    remarkLayout.setAnimation(AnimationUtils.loadAnimation(CalendarSinglePickActivity.this, R.anim.anim_dialog_out_to_bottom));
                    remarkLayout.setVisibility(View.GONE);
                }
            }
        }
    };


    // 将“嫁娶”移到开头并标红
    private CharSequence highlightText(String prefix, String ori) {
        // Only the first occurrence is moved, while the Matcher below colours every occurrence.
        // Example: "祭祀 嫁娶 出行" loses "嫁娶" at index 3 to give "祭祀  出行", then becomes "嫁娶 祭祀  出行"
        // with characters 0 to 2 coloured red.
        StringBuilder sb = new StringBuilder(ori);
        if (sb.indexOf("嫁娶") != -1) {
            int start = sb.indexOf("嫁娶");
            int end = start + 2;
            sb.delete(start, end);
            sb.insert(0, "嫁娶 ");
        }
        SpannableString result = new SpannableString(sb);
        Pattern p = Pattern.compile("嫁娶");
        Matcher matcher = p.matcher(result);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            result.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }


    private void initViews() {
        recyclerView = findViewById(R.id.rv_calendar);
        ImageView right = findViewById(R.id.right);
        ImageView left = findViewById(R.id.left);
        titleText = findViewById(R.id.tv_current);
        remarkLayout = findViewById(R.id.remark_layout);
        currentDateText = findViewById(R.id.current_date_text);
        yiText = findViewById(R.id.yi);
        jiText = findViewById(R.id.ji);
        lunarText = findViewById(R.id.nongli);

        findViewById(R.id.btn_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // Moving into the current year resets calendar to today, so the list starts at the current
        // month with earlier days greyed; any other year starts at January 1st and shows all
        // twelve months.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year++;
                if (year != Calendar.getInstance().get(Calendar.YEAR)) {
                    calendar.set(year, 0, 1);
                } else {
                    calendar = Calendar.getInstance();
                }
                loadMonths();
            }
        });

        // Same rule as the right arrow, one year back.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year--;
                if (year != Calendar.getInstance().get(Calendar.YEAR)) {
                    calendar.set(year, 0, 1);
                } else {
                    calendar = Calendar.getInstance();
                }
                loadMonths();
            }
        });

        // Opens an in-app link through DeepLinkRouter with a fixed URI.
        findViewById(R.id.scan_hotel_btn).setOnClickListener(v -> DeepLinkRouter.startUri(this, Uri.parse("torvara://hy/sj/list"), null));
    }

    /**
     * Only the layout manager is set here; the adapter is attached later by bindLuckyDays once the
     * fetch finishes or fails.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @SuppressLint("DefaultLocale")
    private void loadMonths() {
        // Rebuilding replaces every cell, so any old selection indices would point at new cells;
        // both are reset to -1.
        months.clear();
        selectedDayPos = -1;
        selectedMonthPos = -1;
        year = calendar.get(Calendar.YEAR);//获取年份
        month = calendar.get(Calendar.MONTH);//获取月份
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);//获取日
        todayDay = dayOfMonth;
        // Moving to day 1 makes DAY_OF_WEEK below give the weekday of the month's first day.
        calendar.set(year, month, 1);
        titleText.setText(year + "");
        // One group per month from the current month index to December: month index 8 gives 12 - 8
        // = 4 groups, and a year started at January (index 0) gives 12.
        for (int pos = 0 ; pos < 12 - month; pos++) {
            List<LuckyDay> luckyDays = new ArrayList<>();
            LuckyDayGroup calendarMonth = new LuckyDayGroup();
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//获取今年这个月一共多少天

            int weekIndex = calendar.get(Calendar.DAY_OF_WEEK);//本月第一天是星期几
            // Turns the Calendar weekday into the number of leading blanks in a Monday-first grid:
            // Sunday (1) gives 6, Monday (2) gives 0, Wednesday (4) gives 4 - 2 = 2.
            if (weekIndex == 1) {//周日
                weekIndex = 6;
            } else {
                weekIndex = weekIndex - 2;//因为Calendar中周一至周日为2，3，4，5，6，7，1
            }

            for (int i = 0; i < weekIndex; i++) {
                LuckyDay date = new LuckyDay();
                date.setType(1);//1 为空白占位，0 为普通日期，3 为选中态，4 为不可选的过去日期
                luckyDays.add(date);
            }

            for (int i = 1; i <= maxDay; i++) {
                LuckyDay date = new LuckyDay();
                // Only the first group greys out days before todayDay (type 4); for a year started
                // at January 1st todayDay is 1, so no day is greyed.
                if (pos == 0) {
                    int tag = i < todayDay ? 4 : 0;
                    date.setType(tag);
                } else {
                    date.setType(0);
                }
                date.setDay(i);
                // parentPos equals this group's index in months, which is also its row position in
                // MonthAdapter, so tap positions index straight back into months.
                date.setParentPos(pos);
                // yyyyMMdd key used to match server records in bindLuckyDays; month index 8, pos 1
                // and day 5 give the suffix "1005".
                date.setDate(String.format("%d%02d%02d", year, (month + 1 + pos), i));
                date.setDesc("");
                luckyDays.add(date);
            }
            year = calendar.get(Calendar.YEAR);//更新年份
            calendarMonth.setName((month + 1 + pos) + "月");
            calendarMonth.setIndex(year);
            calendarMonth.setLuckyDays(luckyDays);
            months.add(calendarMonth);
            // calendar advances only while before December, so it never rolls into the next year
            // and year stays the same across the loop.
            if (calendar.get(Calendar.MONTH) < 11) {
                calendar.add(Calendar.MONTH, 1);//切换到下个月
            }
        }
        // The fetch starts only after every cell exists, because bindLuckyDays writes into these
        // cells.
        loadLuckyDays();
    }

    /**
     * Parses the whole response string as a LuckyDay array.
     */
    private static List parseLuckyDays(String s) throws Exception{
        return JsonUtils.parseArray(s, LuckyDay.class);
    }

    /**
     * Copies lunar text, yi and ji onto each cell whose date string equals a server record's and
     * sets its desc to "吉日"; onDayClick shows the remark panel only for cells with non-empty desc.
     * Every cell is compared with every record, and a new MonthAdapter is installed each time, so
     * every loadMonths ends with a fresh grid.
     */
    private void bindLuckyDays(List<LuckyDay> list) throws Exception{
        for (LuckyDayGroup month: months) {
            List<LuckyDay> days = month.getLuckyDays();
            for (LuckyDay day: days) {
                for (LuckyDay luckDay: list) {
                    if( luckDay.getDate().equals(day.getDate())) {
                        day.setNongli(luckDay.getNongli());
                        day.setYi(luckDay.getYi());
                        day.setJi(luckDay.getJi());
                        day.setDesc("吉日");
                    }
                }
            }
        }
        adapter = new MonthAdapter(CalendarSinglePickActivity.this, months);
        adapter.setOnDayClickListener(CalendarSinglePickActivity.this);
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("CheckResult")
    public void loadLuckyDays() {
        // Requests lucky days for year; on failure bindLuckyDays still runs with an empty list, so
        // the grid is shown without lucky-day marks.
        disposables.add(ApiEndpoints.apiClient.getLuckyDays(year + "")
                .subscribeOn(Schedulers.io()).map(s -> parseLuckyDays(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> { bindLuckyDays(list); }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        bindLuckyDays(new ArrayList<>());
                    }
                }));
    }

    @Override
    public void onDayClick(int parentPos, int pos) {
        // Tapping the already selected cell does nothing, leaving the remark panel and its hide
        // timer as they are.
        if (parentPos == selectedMonthPos && pos == selectedDayPos) {
            return ;
        }
        LuckyDay clickedDay = this.months.get(parentPos).getLuckyDays().get(pos);
        // notifyItemChanged(parentPos) rebinds the whole month row, whose new DayAdapter reads the
        // updated type.
        clickedDay.setType(3);
        adapter.notifyItemChanged(parentPos);

        // The previous cell goes back to type 0 even when it is in the same month as the new one;
        // that month is then notified twice.
        if (selectedDayPos != -1) {
            LuckyDay preSelectedDate = this.months.get(selectedMonthPos).getLuckyDays().get(selectedDayPos);
            preSelectedDate.setType(0);
            adapter.notifyItemChanged(selectedMonthPos);
        }
        selectedMonthPos = parentPos;
        selectedDayPos = pos;


        LuckyDay luckyDay = this.months.get(parentPos).getLuckyDays().get(pos);
        // Cells without lucky-day data keep desc "", so the selection still moves but the remark
        // panel is neither refreshed nor shown.
        if (TextUtils.isEmpty(luckyDay.getDesc())) {
            return;
        }
        try {
            // Turns the yyyyMMdd key into a dotted form, so a key ending "1005" is shown ending
            // ".10.05".
            Date date = new SimpleDateFormat("yyyyMMdd").parse(luckyDay.getDate());
            currentDateText.setText(new SimpleDateFormat("yyyy.MM.dd").format(date));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        String nongli = luckyDay.getNongli();
        // With three space-separated parts, the digits and 年 are stripped from the first part and
        // the third part is dropped: "12年三月 初八 x" becomes "三月 初八".
        int noIndex = nongli.split(" ").length;
        if (noIndex == 3) {
            nongli = nongli.split(" ")[0].replaceAll("\\d+年","") + " " + nongli.split(" ")[1];
            
        }
        lunarText.setText(nongli);
        yiText.setText(highlightText("宜       ", luckyDay.getYi()));
        jiText.setText(highlightText("忌       ", luckyDay.getJi()));
        // Each display stamps lastShowTime and schedules a hide 3000 ms later carrying that stamp.
        lastShowTime = System.currentTimeMillis();
        Message msg = new Message();
        msg.obj = lastShowTime;
        hideHandler.sendMessageDelayed(msg, 3000);
        // The panel's visibility is set to VISIBLE once the slide-in animation ends.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_dialog_in_from_bottom);
        remarkLayout.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                remarkLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                remarkLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_calendar);
        super.onCreate(savedInstanceState);
        initViews();
        // loadMonths needs the views found by initViews to set the title; the layout manager is
        // set right after, before any fetch result can reach the main thread.
        loadMonths();
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        // clear cancels pending requests so no binding runs after the activity is gone.
        disposables.clear();
        super.onDestroy();
    }
}
