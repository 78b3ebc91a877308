/*
 * Shows an almanac calendar of lucky days from the current month to December two years ahead, with
 * the selected day's lunar text and its yi and ji items, and a button that submits a request and
 * opens a deep link. The first onResume builds the calendar list after an 80 ms delay and then
 * calls initData, which draws what the local database already holds, shows a spinner and starts
 * loadLuckyDaysForMonth. That method walks months backward from the last December, fetching any
 * month not cached, until it passes the present and redraws through showLuckyDaysFrom. Arrow
 * clicks, the scroll listener and date selection share pageIndex, currentCalendar, pendingScroll
 * and the two scroll offsets to keep the year label and list position in step.
 */
package com.torvara.android.view.more;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.apihepler.HotelApiHelper;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.LuckyDay;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.order.BaseOrderActivity;
import com.torvara.android.widget.calendar.CalendarPickerView2;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiRequest2;
import unnamed.AppEnvironment;
import unnamed.AppInfo;
import unnamed.CommonApi;
import unnamed.DateUtils;
import unnamed.DeepLinkRouter;
import unnamed.DeviceUtils;
import unnamed.DialogHelper;
import unnamed.EventBus;
import unnamed.InfoType;
import unnamed.LocalDbHelper;
import unnamed.LoginHelper;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.SmsService;
import unnamed.TrackNameHelper;
import unnamed.ViewClickListener;

/**
 * Depends on initView running before the first onResume, because initData reads currentCalendar
 * and the views that initView binds.
 */
public class LuckyDaysActivity extends BaseOrderActivity {

    /**
     * Year page reached with the arrows, clamped to 0..2 and passed to updateYearText as an offset
     * from currentCalendar's year.
     */
    private int pageIndex = 0;
    /**
     * Selected day; set in initView, replaced by the "selectedCalendar" intent extra if present,
     * then by every date selection.
     */
    protected Calendar currentCalendar;
    private ImageView rightArrow;
    private ImageView leftArrow;
    private TextView yiText;
    private TextView jiText;
    private TextView nongliText;
    protected Button scanHotelButton;
    private TextView currentYearText;
    private CalendarPickerView2 calendarPickerView;
    private CommUseCacheBean cacheBean;
    private View remarkLayout;
    private TextView currentDateText;
    /**
     * Time of the latest selection, sent as the token in hideHandler's delayed message so only the
     * newest selection hides the remark panel.
     */
    private long lastSelectTime;
    /**
     * Month index 0..11 taken in initView; the scroll listener adds it to the list position to
     * work out the year offset.
     */
    private int currentMonth;
    private FrameLayout calendarContainer;
    private ProgressBar progressBar;

    /**
     * Only a user with complete info posts the selected date in FORMAT_YYYY_MM_DD form as "date";
     * both callbacks are empty, so nothing is shown on success or failure.
     */
    private void requestWeddingInfo() {
        if (LoginHelper.isUserInfoComplete()) {
            String dateStr = DateUtils.formatDate(currentCalendar, DateUtils.FORMAT_YYYY_MM_DD);
            Map<String, String> params = new HashMap<>();
            params.put("date", dateStr);
            new SmsService().submitInfo(new BusinessHandler(this) {
                @Override
                public void onFailure(RequestError e) {}

                @Override
                public void onSuccess(Object t) {}
            }, params, InfoType.WEDDING_INFO);
        }
    }

    /**
     * Sends the selected date in FORMAT_YY_MM_DD form, with the account, city short name and track
     * name, as positional arguments; both callbacks are empty, so the result is not shown.
     */
    private void requestHotelSchedule() {
        String selectedDate = DateUtils.formatDate(currentCalendar, DateUtils.FORMAT_YY_MM_DD);
        new HotelApiHelper().submitHotelOrder(new BusinessHandler(this) {

            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(RequestError e) {
            }

        },
                LoginHelper.getDecodedAccount(),
                AppEnvironment.getCurrentCity().getShortName(),
                "",
                "",
                "",
                "",
                "",
                "",
                selectedDate,
                "",
                TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity()
                        .getShortName(), 6),
                AppInfo.getOsInfo(),
                AppInfo.getSource(),
                "");
    }

    /**
     * The label is the year of currentCalendar plus the given offset, so offset 2 for year Y shows Y + 2.
     * currentCalendar must already be set.
     */
    private void updateYearText(int year) {
        currentYearText.setText("" + (currentCalendar.get(Calendar.YEAR) + year));
    }

    /**
     * Reads the day's LuckyDay from the local database and fills the date, lunar and yi/ji views.
     */
    private void updateDayInfo(Date date) {
        LuckyDay luckyDay = LocalDbHelper.getInstance().getLuckyDay(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        currentDateText.setText(DateUtils.formatDate(calendar, DateUtils.FORMAT_YY_MM_DD));
        String nongliStr = luckyDay.getNongli();
        String[] nonglis = nongliStr.split(" ");
        // Only a three-part lunar string is shortened: the first part loses any digits followed by
        // 年, the second is kept and the third is dropped.
        if (nonglis.length == 3) {
            nongliStr = nonglis[0].replaceAll("\\d+年", "") + " " + nonglis[1];
        }
        nongliText.setText(nongliStr);
        // The padding spaces in the label set the gap before the items.
        yiText.setText(buildHighlightedText("宜       ", luckyDay.getYi()));
        jiText.setText(buildHighlightedText("忌       ", luckyDay.getJi()));
    }

    /**
     * 构建字符串，将“嫁娶”移到开头并高亮显示
     */
    private CharSequence buildHighlightedText(String label, String items) {
        // Only the first 嫁娶 is moved; removing it leaves its two neighbouring spaces, so "祭祀 嫁娶
        // 出行" becomes "嫁娶 祭祀  出行".
        StringBuilder sb = new StringBuilder(items);
        if (sb.indexOf("嫁娶") != -1) {
            int idx = sb.indexOf("嫁娶");
            sb.delete(idx, idx + 2);
            sb.insert(0, "嫁娶 ");
        }
        SpannableString spannableString = new SpannableString(sb);
        // Every occurrence is coloured, so a second 嫁娶 left in the items is highlighted too.
        Pattern p = Pattern.compile("嫁娶");
        Matcher m = p.matcher(spannableString);
        // 循环找出匹配的字符串进行设置
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // Opaque red in ARGB form.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff0000);
            // Exclusive on both ends, so text typed at the edges does not take the colour.
            spannableString.setSpan(colorSpan, start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Recursive backward walk over months that mutates the calendar passed in, so each step starts
     * from where the last one left off; the string is the yyyyMM prefix used as the database key.
     */
    private void loadLuckyDaysForMonth(final Calendar calendar) {
        final String targetMonthStr = DateUtils.formatDate(calendar, DateUtils.FORMAT_YYYYMMDD).substring(0, 6);
        if (!LocalDbHelper.getInstance().hasLuckyDate(targetMonthStr)) {
            // Month is 0-based in Calendar, so one is added before it is sent as the month
            // argument.
            CommonApi torvaraApi = new CommonApi(new ApiRequest2.RequestConfig().build());
            torvaraApi.loadAlmanac(new BusinessHandler(LuckyDaysActivity.this) {
                @Override
                public void onFailure(RequestError e) {
                    // A failed fetch only hides the spinner; the walk stops there and earlier
                    // months are not loaded.
                    showContent();
                }

                @Override
                public void onSuccess(Object data) {
                    // Reads the days held in cacheBean and saves them to the database only when
                    // the list is not empty.
                    if (!cacheBean.getLuckyDays().isEmpty()) {
                        LocalDbHelper.getInstance().saveLuckyDays(cacheBean.getLuckyDays());
                    }
                    ArrayList<LuckyDay> luckyDays = LocalDbHelper.getInstance().getLuckyDaysByDate(targetMonthStr);
                    showLuckyDays(luckyDays, new Date());
                    updateDayInfo(calendar.getTime());
                    // Steps back six days and selects that date only if it is still in the future;
                    // the shift stays on the calendar for the month step below.
                    calendar.add(Calendar.DATE, -6);
                    if (calendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
                        calendarPickerView.selectDate(calendar.getTime());
                    }
                    // 加载上个月
                    calendar.add(Calendar.MONTH, -1);
                    // Continues while the stepped month is not before now, so the first step that
                    // lands in the past ends the walk with one full redraw from that month.
                    if (!calendar.before(Calendar.getInstance())) {
                        loadLuckyDaysForMonth(calendar);
                    } else {
                        showLuckyDaysFrom(calendar);
                    }
                }
            }, String.valueOf(calendar.get(Calendar.YEAR)), String.valueOf(calendar.get(Calendar.MONTH) + 1));
        } else {
            // 加载上个月
            calendar.add(Calendar.MONTH, -1);
            // Cached months take the same step at once with no request, so a fully cached range
            // recurses synchronously down to showLuckyDaysFrom.
            if (!calendar.before(Calendar.getInstance())) {
                loadLuckyDaysForMonth(calendar);
            } else {
                showLuckyDaysFrom(calendar);
            }
        }
    }

    /**
     * Re-reads from the database and draws the whole span from the calendar's month up to
     * December two years ahead.
     */
    private void showLuckyDaysFrom(Calendar calendar) {
        // Hides the spinner first, since this ends the walk started by loadInitialLuckyDays.
        showContent();

        Calendar maxCalendar = Calendar.getInstance();
        // Works on a copy so adding years does not move the caller's calendar.
        maxCalendar.setTime(calendar.getTime());
        // 显示两年
        maxCalendar.add(Calendar.YEAR, 2);
        // Adding 11 minus the month lands on December; month index 4 adds 7 to reach 11.
        maxCalendar.add(Calendar.MONTH, 11 - maxCalendar.get(Calendar.MONTH));
        String startDateStr = DateUtils.formatDate(calendar, DateUtils.FORMAT_YYYYMMDD).substring(0, 6);
        String endDateStr = DateUtils.formatDate(maxCalendar, DateUtils.FORMAT_YYYYMMDD).substring(0, 6);

        ArrayList<LuckyDay> allLuckDays = LocalDbHelper.getInstance().getLuckyDaysInRange(startDateStr,
                endDateStr);
        showLuckyDays(allLuckDays, calendar.getTime());
    }

    /**
     * Draws what the database already holds for this month through December two years ahead, then
     * shows the spinner until the walk ends in showLuckyDaysFrom or a failure.
     */
    private void loadInitialLuckyDays() {
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTime(DateUtils.now().getTime());
        // 显示两年
        maxCalendar.add(Calendar.YEAR, 2);
        // Today in month M of year Y gives December of Y + 2 with the same day of month; this
        // calendar is then handed to the walk, which mutates it.
        maxCalendar.add(Calendar.MONTH, 11 - maxCalendar.get(Calendar.MONTH));
        String startDateStr = DateUtils.formatDate(DateUtils.now(), DateUtils.FORMAT_YYYYMMDD).substring(0, 6);
        String endDateStr = DateUtils.formatDate(maxCalendar, DateUtils.FORMAT_YYYYMMDD).substring(0, 6);

        ArrayList<LuckyDay> allLuckDays = LocalDbHelper.getInstance().getLuckyDaysInRange(startDateStr,
                endDateStr);
        showLoading();
        showLuckyDays(allLuckDays, currentCalendar.getTime());
        loadLuckyDaysForMonth(maxCalendar);
    }

    /**
     * Marks each lucky day on the picker, then resets its range to run from now to the last day of
     * December two years ahead, in single selection, showing currentCalendar.
     */
    private void showLuckyDays(ArrayList<LuckyDay> allLuckDays, Date date) {
        ArrayList<Calendar> calendars = new ArrayList<>();
        for (LuckyDay luckyDay : allLuckDays) {
            calendars.add(DateUtils.toCalendar(luckyDay.getDate()));
        }
        calendarPickerView.initLuckydays(calendars);

        Calendar today = DateUtils.now();

        Calendar nextCalendar = Calendar.getInstance();
        nextCalendar.set(Calendar.YEAR, today.get(Calendar.YEAR));
        nextCalendar.set(Calendar.MONTH, today.get(Calendar.MONTH));
        nextCalendar.add(Calendar.YEAR, 2);
        nextCalendar.add(Calendar.MONTH, 11 - today.get(Calendar.MONTH));
        // Setting the day to the month's actual maximum makes the end date the 31st of that
        // December.
        nextCalendar.set(Calendar.DAY_OF_MONTH, nextCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendarPickerView.init(Calendar.getInstance().getTime(), nextCalendar.getTime())//
                .inMode(CalendarPickerView2.SelectionMode.SINGLE)//
                .withDisplayedDate(currentCalendar.getTime());
    }

    private void initData() {
        scanHotelButton.setText("查询有档期的酒店");

        Intent intent = getIntent();
        // A passed calendar overrides the default set in initView; with no extra the default
        // stays.
        Calendar intentCalendar = (Calendar) intent.getSerializableExtra("selectedCalendar");
        boolean isJumpLuckyday = intent.getBooleanExtra("is_jump_Luckyday", true);
        String calendarMonthActivityTitle = intent.getStringExtra("CalendarMonthActivity_title");
        // 日期初始化
        if (intentCalendar != null) {
            currentCalendar.setTime(intentCalendar.getTime());
        }
        loadInitialLuckyDays();
        updateDayInfo(currentCalendar.getTime());
        // Registered on the "LuckyDays" channel and removed again in onDestroy.
        EventBus.getInstance("LuckyDays").register(luckyDaysListener);
    }

    /**
     * Scrolls the list by the number of months between now and the posted calendar; results of any
     * other type are ignored.
     */
    ResultCallback3 luckyDaysListener = new ResultCallback3() {
        @Override
        public void onResult(Object result) {
            if (result instanceof Calendar) {
                Calendar calendar = (Calendar) result;
                int monthBetween = DateUtils.monthsBetween(DateUtils.shanghaiCalendar(), calendar);
                calendarPickerView.setSelection(monthBetween);
            }
        }
    };

    /**
     * Offsets in dp for arrow scrolling; the scroll listener retunes them by scroll direction.
     */
    private int scrollOffset = 86;
    private int scrollOffsetTop = 0;
    /**
     * True after arrow navigation until the user next touches the list, so the scroll listener
     * does not retune offsets during the scroll the arrows start.
     */
    private boolean pendingScroll = true;

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int i = v.getId();
            if (i == R.id.left) {
                pageIndex -= 1;
                if (pageIndex < 0) {
                    pageIndex = 0;
                }
                updateYearText(pageIndex);
                if (pageIndex == 0) {
                    // Position 0 is the spacer header added in onResume, so page 0 scrolls to the
                    // top.
                    scrollToOffset(0, DeviceUtils.dpToPixelSize(LuckyDaysActivity.this, scrollOffsetTop));
                } else if (pageIndex == 1) {
                    // With one item per month after the header, this year's months fill positions
                    // 1 to 12 - m, so January of next year sits at 13 - m; month index 4 gives 9.
                    // Page 2 adds another twelve.
                    scrollToOffset(13 - Calendar.getInstance().get(Calendar.MONTH),
                            DeviceUtils.dpToPixelSize(LuckyDaysActivity
                                    .this, scrollOffset));
                } else if (pageIndex == 2) {
                    scrollToOffset(25 - Calendar.getInstance().get(Calendar.MONTH),
                            DeviceUtils.dpToPixelSize(LuckyDaysActivity.this, scrollOffset));
                }
                pendingScroll = true;
            } else if (i == R.id.right) {
                pageIndex += 1;
                if (pageIndex > 2) {
                    pageIndex = 2;
                }
                if (pageIndex == 0) {
                    scrollToOffset(0, DeviceUtils.dpToPixelSize(LuckyDaysActivity.this, scrollOffsetTop));
                } else if (pageIndex == 1) {
                    scrollToOffset(13 - Calendar.getInstance().get(Calendar.MONTH), DeviceUtils.dpToPixelSize(LuckyDaysActivity
                            .this, scrollOffset));
                } else if (pageIndex == 2) {
                    scrollToOffset(25 - Calendar.getInstance().get(Calendar.MONTH), DeviceUtils.dpToPixelSize(LuckyDaysActivity.this, scrollOffset));
                }
                updateYearText(pageIndex);
                pendingScroll = true;
            } else if (i == R.id.scan_hotel_btn) {
                Analytics.onEventWithParams(LuckyDaysActivity.this, "黄道吉日",
                        "B_Tools_JiRi_HotelSchedule", "工具_黄道吉日_查询有档期的酒店", null);
                // Reads the same cache bean as initView; the online parameter "1" chooses the
                // confirm dialog path.
                CommUseCacheBean comUseCacheBean = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
                if ("1".equals(comUseCacheBean.getOnlineParamByKey("Order_Tools_JiRi"))) {
                    DialogHelper.getInstance().showNewAlertDialog(LuckyDaysActivity.this, "提示",
                            "由于酒店档期随时变动\n所以我们会安排婚礼顾问为您跟进档期\n请留意我们给您的去电 400-000-0000", "好", "取消", new View
                                    .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.onEventWithParams(LuckyDaysActivity.this, "黄道吉日", "AuspiciousDay_Submit_Ok_Order", "黄道吉日_提交_确定", null);
                            // Only the confirm button submits the schedule request and opens the
                            // list; cancel only logs an event.
                            requestHotelSchedule();
                            DeepLinkRouter.openUri(LuckyDaysActivity.this, LuckyDaysActivity.this, Uri.parse("torvara://hy/sj/list"), null);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.onEventWithParams(LuckyDaysActivity.this, "黄道吉日", "AuspiciousDay_Submit_Cancel", "黄道吉日_提交_取消", null);
                        }
                    }, true);
                } else {
                    // Without the parameter, the wedding-info request is sent, which is skipped
                    // for incomplete users, and the same deep-link URI is opened with no dialog.
                    requestWeddingInfo();
                    DeepLinkRouter.openUri(LuckyDaysActivity.this, LuckyDaysActivity.this, Uri.parse("torvara://hy/sj/list"), null);
                }
            }
        }
    };

    /**
     * Scrolls so list position selection sits verticalOffset pixels from the top.
     */
    private void scrollToOffset(int selection, int verticalOffset) {
        calendarPickerView.setSelectionFromTop(selection, verticalOffset);
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        // Starts at -1 so the first callback always counts as a change.
        int lastFirstVisibleItem = -1;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!pendingScroll) {
                // A forward scroll sets the smaller offsets; a backward scroll, or reaching the
                // top, sets the larger ones.
                if (firstVisibleItem > lastFirstVisibleItem) {
                    scrollOffset = 38;
                    scrollOffsetTop = -48;
                }
                if (firstVisibleItem < lastFirstVisibleItem || firstVisibleItem == 0) {
                    scrollOffset = 83;
                    scrollOffsetTop = -3;
                }
                // An unchanged first item leaves the label alone, but only when no arrow scroll is
                // pending.
                if (firstVisibleItem == lastFirstVisibleItem) {
                    return;
                }
            }
            lastFirstVisibleItem = firstVisibleItem;
            // Year offset is (position + currentMonth) / 12; with currentMonth 4, position 9 gives
            // 13 / 12 = 1, next year.
            updateYearText((firstVisibleItem + currentMonth) / 12);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The first touch scroll ends arrow mode, so direction tracking resumes.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                if (pendingScroll) {
                    pendingScroll = false;
                }
            }
        }
    };

    /**
     * Shows the calendar and hides the spinner; showLoading does the reverse.
     */
    private void showContent() {
        calendarContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showLoading() {
        calendarContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private CalendarPickerView2.OnDateSelectedListener dateSelectedListener = new CalendarPickerView2.OnDateSelectedListener() {
        @Override
        public void onDateSelected(Date date) {
            currentCalendar.setTime(date);
            updateDayInfo(date);
            // These locals hold today's year and month; the local currentMonth hides the field of
            // the same name.
            Calendar today = Calendar.getInstance();
            int currentYear = today.get(Calendar.YEAR);
            int currentMonth = today.get(Calendar.MONTH);

            today.setTime(date);
            int selectYear = today.get(Calendar.YEAR);
            int selectMonth = today.get(Calendar.MONTH);
            int selectWeekInMonth = today.get(Calendar.WEEK_OF_MONTH);
            // Months from today's month to the selected one; the header then adds one to the list
            // position.
            int offset = selectMonth - currentMonth + (selectYear - currentYear) * 12;
            // Shifts the month item by week rows of 45 dp so the selected week lands near the top;
            // week 5 gives -(2 × 45) dp, and week 3 gives 0.
            scrollToOffset(offset + 1, -((selectWeekInMonth - 3) * DeviceUtils.dpToPixelSize
                    (LuckyDaysActivity.this, 45f)));
            lastSelectTime = System.currentTimeMillis();
            Message message = new Message();
            message.obj = lastSelectTime;
            // The delayed message carries this selection's stamp; a later selection replaces
            // lastSelectTime, so an older message no longer hides the panel.
            hideHandler.sendMessageDelayed(message, 3000);
            Animation animIn = AnimationUtils.loadAnimation(LuckyDaysActivity.this, R.anim
                    .anim_dialog_in_from_bottom);
            remarkLayout.setAnimation(animIn);
            // The panel is hidden when the slide-in starts and shown when it ends.
            animIn.setAnimationListener(new Animation.AnimationListener() {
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
        public void onDateUnselected(Date date) {

        }
    };


    /**
     * Hides the remark panel only if it is visible and the message's stamp still equals
     * lastSelectTime.
     */
    private Handler hideHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (remarkLayout.getVisibility() == View.VISIBLE) {
                if (msg != null && msg.obj != null && lastSelectTime == (Long) msg.obj) {
                    Animation animOut = AnimationUtils.loadAnimation(LuckyDaysActivity.this,
                            R.anim.anim_dialog_out_to_bottom);
                    remarkLayout.setAnimation(animOut);
                    remarkLayout.setVisibility(View.GONE);
                }
            }
        }

    };

    @Override
    public void initView(Bundle intent) {
        setContentView(R.layout.luckdays_layout);
        // Stored once here, so the year label math keeps the month at creation.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        calendarContainer = (FrameLayout) findViewById(R.id.calendarPickerView_container);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        cacheBean = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
        remarkLayout = findViewById(R.id.remark_layout);
        scanHotelButton = (Button) findViewById(R.id.scan_hotel_btn);
        currentYearText = (TextView) findViewById(R.id.tv_current);
        currentDateText = (TextView) findViewById(R.id.current_date_text);
        nongliText = (TextView) findViewById(R.id.nongli);
        jiText = (TextView) findViewById(R.id.ji);
        yiText = (TextView) findViewById(R.id.yi);
        rightArrow = (ImageView) findViewById(R.id.right);
        leftArrow = (ImageView) findViewById(R.id.left);
        rightArrow.setOnClickListener(clickListener);
        leftArrow.setOnClickListener(clickListener);
        scanHotelButton.setOnClickListener(clickListener);
        // Default selection before any intent override in initData.
        currentCalendar = DateUtils.shanghaiCalendar();
        updateYearText(0);
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "酒店详情_礼包页";
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance("LuckyDays").unregister(luckyDaysListener);
        // Clears the "jiri" entry of the cache bean that loadLuckyDaysForMonth reads.
        cacheBean.clean("jiri");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only an empty container builds the picker, so initData runs on the first resume and not
        // on later ones.
        if (calendarContainer.getChildCount() == 0) {
            // 延迟创建日历视图
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    calendarPickerView = new CalendarPickerView2(LuckyDaysActivity.this, null);
                    calendarPickerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                    // Spacer of 86.5 dp added as a list header; this is why month positions start
                    // at 1 in the arrow and selection math.
                    lp.height = DeviceUtils.dpToPixelSize(LuckyDaysActivity.this, 86.5f);
                    View headerView = new View(LuckyDaysActivity.this);
                    headerView.setLayoutParams(lp);
                    calendarPickerView.addHeaderView(headerView);
                    calendarContainer.addView(calendarPickerView);
                    calendarPickerView.setBackgroundColor(Color.TRANSPARENT);
                    calendarPickerView.setOnDateSelectedListener(dateSelectedListener);
                    calendarPickerView.setOnInvalidDateSelectedListener(new CalendarPickerView2
                            .OnInvalidDateSelectedListener() {
                        @Override
                        public void onInvalidDateSelected(Date date) {
                            showToast("过去日子的就让她过去吧");
                        }
                    });
                    calendarPickerView.setOnScrollListener(scrollListener);
                    // Loading starts only after the picker exists, because every drawing method
                    // uses calendarPickerView.
                    initData();
                }
            }, 80);
        }
    }

}
