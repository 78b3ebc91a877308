package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.collect.CollectActivity;
import com.torvara.android.baihe.activity.hotel.HotelDetailActivity;
import com.torvara.android.baihe.activity.hotel.HotelListActivity;
import com.torvara.android.baihe.tool.CalendarSinglePickActivity;
import com.torvara.android.baihe.activity.weddingtask.TaskIndexActivity;
import com.torvara.android.baihe.activity.weddingtask.UserPreferenceActivity;
import com.torvara.android.model.card.CardDetail;
import com.torvara.android.model.more.City;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.CityListCardActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.HomeTabsActivity;
import com.torvara.android.view.common.HotelWeddingActivity;
import com.torvara.android.view.PureWebViewActivity;
import com.torvara.android.view.SearchFragmentContainerActivity;
import com.torvara.android.view.event.EventListActivity;
import com.torvara.android.view.invitations.InvitationCardListActivityV2;
import com.torvara.android.view.more.LuckyDaysActivity;
import com.torvara.android.view.more.MarriageRegistryActivity;
import com.torvara.android.view.more.RecommendedAppActivity;
import com.torvara.android.view.weddingSeats.WeddingSeatMainActivity;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.calendar.CalendarPickerView2;
import com.torvara.android.widget.webview.BaseWebView2;
import com.torvara.android.widget.webview.DxlWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import discovery.DiscoveryJobsTest;
import stubserver.Json;
import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.AppEnvironment;
import unnamed.AppPrefs;
import unnamed.CityListAdapter;
import unnamed.EventBus;
import unnamed.SearchParamsFactory;

/** The tools, search, favourites and web jobs, each from where the program starts it. */
@RunWith(RobolectricTestRunner.class)
public class ToolJobsTest extends AppTestSupport {

    private static final String PHONE = "13900001717";

    @Before
    public void setUp() throws Exception {
        weddings.WeddingTestSupport.inBeijing();
    }

    /** The tools tab of home shows the server's tool entries. */
    @Test
    public void toolsTab() {
        AppTestSupport.logIn(server, PHONE);
        HomeTabsActivity home = AppTestSupport.route("torvara://tab/xr", HomeTabsActivity.class);
        DiscoveryJobsTest.waitShows(home, "结婚吉日");
        // the banner shows the city's ads of the tab's position (197), a dot each
        ViewGroup banner = home.findViewById(R.id.head_ads);
        AppTestSupport.waitFor(() -> ((ViewGroup) banner.getChildAt(1)).getChildCount() > 0);
        assertEquals(2, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        // the invitations' entry above the tools opens the template list
        DiscoveryJobsTest.waitShows(home, "请柬");
        AppTestSupport.tapText(home, "请柬");
        AppTestSupport.waitForStarted(InvitationCardListActivityV2.class);
    }

    /**
     * The task planner, once its first-start guide is stepped away, shows the task groups and the set wedding date, its preferences (a text box only where one is typed) keep the chosen style; a task's guide opens its tool: the lucky days
     * mark the almanac's lucky days and show the day's taboos.
     */
    @Test
    public void taskPlanner() {
        AppTestSupport.logIn(server, PHONE);
        // a first start: the guide covers the planner until its steps put it away
        AppPrefs.getInstance().putBoolean("showTaskGuide", false);
        TaskIndexActivity.start(AppTestSupport.host());
        TaskIndexActivity tasks = AppTestSupport.launch(AppTestSupport.waitForStarted(TaskIndexActivity.class));
        DiscoveryJobsTest.waitShows(tasks, "婚前一年");
        assertTrue(AppTestSupport.seen(tasks, "下一步") && !AppTestSupport.seen(tasks, "婚前一年"));
        for (String step : new String[] {"下一步", "下一步", "下一步", "知道了"}) {
            AppTestSupport.tapText(tasks, step);
        }
        // the title bar names the planner beside its back's icon; the task groups' rows share the first screen, a group's progress on one line
        View des = tasks.findViewById(R.id.tv_des), done = tasks.findViewById(R.id.tv_finish), all = tasks.findViewById(R.id.tv_all);
        assertTrue(((ImageView) tasks.findViewById(R.id.btn_back)).getDrawable() != null && AppTestSupport.seen(tasks, "备婚任务") && AppTestSupport.seen(tasks, "婚前半年")
                && des.getRight() <= done.getLeft() && done.getRight() <= all.getLeft());
        AppTestSupport.tapText(tasks, "请设置您的婚期");
        DatePicker date = AppTestSupport.firstView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
        date.updateDate(2027, 4, 1);
        AppTestSupport.tap(((ViewGroup) date.getParent()).getChildAt(1));
        DiscoveryJobsTest.waitShows(tasks, "婚期：2027-05-01");
        // the first group's first task: ticked, it counts as done
        AppTestSupport.tapText(tasks, "婚前一年");
        String progress = ((TextView) tasks.findViewById(R.id.tv_progress)).getText().toString();
        ScreenText.waitFor(tasks, "确定婚期");
        TextView task = texts(tasks.getWindow().getDecorView()).stream().filter(t -> "确定婚期".equals(t.getText().toString())).findFirst().get();
        AppTestSupport.tap(((ViewGroup) task.getParent()).findViewById(R.id.fl_finish));
        AppTestSupport.waitFor(() -> ("1" + progress.substring(progress.indexOf('/'))).equals(((TextView) tasks.findViewById(R.id.tv_progress)).getText().toString()));
        // the group's hotel guide opens the hotels of the user's city
        AppTestSupport.tapText(tasks, "找酒店");
        DiscoveryJobsTest.waitShows(AppTestSupport.launch(AppTestSupport.waitForStarted(HotelListActivity.class)), "北京喜来福酒楼");
        // the preferences keep the chosen style: reopened, it shows checked
        for (int i = 0; i < 2; i++) {
            AppTestSupport.tapText(tasks, "设置偏好");
            Activity style = AppTestSupport.launch(AppTestSupport.waitForStarted(UserPreferenceActivity.class));
            DiscoveryJobsTest.waitShows(style, "西式");
            // only the text question (宾客人数) has a text box; the choice questions have none
            assertEquals(1, texts(style.getWindow().getDecorView()).stream().filter(t -> t instanceof EditText && t.isShown()).count());
            TextView western = texts(style.getWindow().getDecorView()).stream().filter(t -> "西式".equals(t.getText().toString())).findFirst().get();
            if (i == 1) {
                assertTrue(western.isSelected());
                AppTestSupport.titledWithBack(style, "用户偏好");
                break;
            }
            AppTestSupport.tap(western);
            AppTestSupport.tapText(style, "提交");
            AppTestSupport.waitFor(style::isFinishing);
        }
        AppTestSupport.tapText(tasks, "看吉日");
        LuckyDaysActivity days = AppTestSupport.launch(AppTestSupport.waitForStarted(LuckyDaysActivity.class));
        // the day's remark shows for 3 seconds after the day is picked, the lucky days stay: the calendar is scrolled
        // down to them as a user does (the month asked last may show its marks only on the next open, as the screen
        // reads the months back at once after posting the last one's write)
        DiscoveryJobsTest.waitShows(days, "动土 破土");
        AppTestSupport.scrollUntil(AppTestSupport.firstView(days.getWindow().getDecorView(), CalendarPickerView2.class), 300,
                () -> ScreenText.of(days).stream().anyMatch(text -> text.contains("\n吉")));
        // the year's arrow turns to the next year
        AppTestSupport.tap(days.findViewById(R.id.right));
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1), ((TextView) days.findViewById(R.id.tv_current)).getText().toString());
    }

    /** A task the server no longer has (deleted on another phone): its tick is refused, so it stays open and the count stays. */
    @Test
    public void refusedTickLeavesTheTaskOpen() {
        AppTestSupport.logIn(server, PHONE);
        AppPrefs.getInstance().putBoolean("showTaskGuide", true);
        TaskIndexActivity.start(AppTestSupport.host());
        TaskIndexActivity tasks = AppTestSupport.launch(AppTestSupport.waitForStarted(TaskIndexActivity.class));
        DiscoveryJobsTest.waitShows(tasks, "婚前一年");
        AppTestSupport.tapText(tasks, "婚前一年");
        ScreenText.waitFor(tasks, "确定婚期");
        TextView progress = tasks.findViewById(R.id.tv_progress);
        String before = progress.getText().toString();
        server.store.remove("task", String.valueOf(server.store.where("task", "text", "确定婚期").get(0).get("id")));
        TextView task = texts(tasks.getWindow().getDecorView()).stream().filter(t -> "确定婚期".equals(t.getText().toString())).findFirst().get();
        int toasts = ShadowToast.shownToastCount();
        AppTestSupport.tap(((ViewGroup) task.getParent()).findViewById(R.id.fl_finish));
        AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts || !before.equals(progress.getText().toString()));
        assertEquals(before, progress.getText().toString());
    }

    /** A planner opened and closed twice leaves nothing behind: a city chosen after it answers no task's city question. */
    @Test
    public void closedPlannerLeavesTheCityQuestionAlone() {
        AppTestSupport.logIn(server, PHONE);
        AppPrefs.getInstance().putBoolean("showTaskGuide", true);
        for (int i = 0; i < 2; i++) {
            ActivityController<TaskIndexActivity> planner = Robolectric.buildActivity(TaskIndexActivity.class).setup();
            DiscoveryJobsTest.waitShows(planner.get(), "婚前一年");
            // the first task asks for the wedding's city (a question of type 4)
            server.store.where("task", "text", "确定婚期").get(0).put("userStyle", Arrays.asList(Json.obj("id", 7, "type", 4,
                    "title", "婚礼城市", "option", Arrays.asList(Json.obj("id", "1", "text", "北京", "action", "")))));
            planner.pause().stop().destroy();
        }
        weddings.WeddingTestSupport.pickCity(server, 1);
        EventBus.getInstance("change_city").post(AppEnvironment.getCurrentCity());
        long end = System.currentTimeMillis() + 3000;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(server.store.all("style_answer").isEmpty());
    }

    /** Preferences submitted while the server is out of reach: the page says so and stays open with the answer. */
    @Test
    public void preferencesNotSentStayOpen() {
        AppTestSupport.logIn(server, PHONE);
        Activity style = AppTestSupport.launch(new Intent(app, UserPreferenceActivity.class).putExtra("tid", "1"));
        DiscoveryJobsTest.waitShows(style, "西式");
        AppTestSupport.tap(texts(style.getWindow().getDecorView()).stream().filter(t -> "西式".equals(t.getText().toString())).findFirst().get());
        server.stop();
        AppTestSupport.tapText(style, "提交");
        AppTestSupport.waitFor(() -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!style.isFinishing());
    }

    /**
     * The lucky-days calendar marks the server's lucky days of the year; its arrow turns to the next year, whose twelve
     * months show every day's number (January 1 is never lucky); a lucky day picked shows on its picked colour, and its
     * lunar date in a panel that closes; the other arrow turns back a year.
     */
    @Test
    public void luckyDays() {
        CalendarSinglePickActivity calendar = AppTestSupport.route("torvara://tool/jr", CalendarSinglePickActivity.class);
        DiscoveryJobsTest.waitShows(calendar, "吉日");
        String year = ((TextView) calendar.findViewById(R.id.tv_current)).getText().toString();
        // one row: the arrow back on the left of the year, the arrow on on its right
        View back = calendar.findViewById(R.id.left), shownYear = calendar.findViewById(R.id.tv_current), on = calendar.findViewById(R.id.right);
        assertTrue(back.getParent() == shownYear.getParent() && on.getParent() == shownYear.getParent() && back.getRight() <= shownYear.getLeft() && shownYear.getRight() <= on.getLeft());
        RecyclerView months = calendar.findViewById(R.id.rv_calendar);
        RecyclerView.Adapter<?> shown = months.getAdapter();
        AppTestSupport.tap(calendar.findViewById(R.id.right));
        DiscoveryJobsTest.waitShows(calendar, String.valueOf(Integer.parseInt(year) + 1));
        AppTestSupport.waitFor(() -> months.getAdapter() != shown);
        assertTrue(AppTestSupport.viewsShowing(calendar, "1").stream().anyMatch(v -> "1".equals(((TextView) v).getText().toString()) && AppTestSupport.seen(v)));
        // each month's title stands above its days
        View month = months.getChildAt(0);
        assertTrue(month.findViewById(R.id.tv_cal_title).getBottom() <= month.findViewById(R.id.rv_cal).getTop());
        // a lucky day shows its lunar date
        AppTestSupport.tapText(calendar, "吉日");
        assertTrue(AppTestSupport.viewsShowing(calendar, "吉日").stream().anyMatch(v -> AppTestSupport.seen(v) && ((View) v.getParent()).getBackground() != null));
        String lunar = ((TextView) calendar.findViewById(R.id.nongli)).getText().toString();
        assertTrue(lunar, lunar.matches("闰?.月..") && AppTestSupport.seen(calendar.findViewById(R.id.nongli)));
        // it shows in the day's remark panel, which closes after 3 s, its lines with it
        AppTestSupport.waitFor(() -> !DiscoveryJobsTest.texts(calendar).contains(lunar));
        AppTestSupport.tap(calendar.findViewById(R.id.left));
        DiscoveryJobsTest.waitShows(calendar, year);
    }

    /** The registry offices of the current city, under the title 结婚登记 with its back. */
    @Test
    public void registryOffices() {
        MarriageRegistryActivity registry = AppTestSupport.route("torvara://tool/hd", MarriageRegistryActivity.class);
        AppTestSupport.waitFor(() -> DiscoveryJobsTest.texts(registry).stream().anyMatch(t -> t.endsWith("区婚姻登记处")));
        DiscoveryJobsTest.waitShows(registry, "北京");
        AppTestSupport.titledWithBack(registry, "结婚登记");
    }

    /** The budget tool opens its web page from its tool route. */
    @Test
    public void budget() {
        FragmentContainerActivity page = AppTestSupport.route("torvara://tool/ys", FragmentContainerActivity.class);
        WebView web = (WebView) page.getSupportFragmentManager().getFragments().get(0).getView();
        AppTestSupport.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("/M-tools/yusuan/"));
    }

    /** The seating chart from its tool route: a new user makes the desks in its form; a desk opens with its guests; the guest search finds a guest's desk. */
    @Test
    public void seating() {
        AppTestSupport.logIn(server, PHONE);
        String uid = server.store.userIdOfPhone(PHONE);
        WeddingSeatMainActivity seats = AppTestSupport.route("torvara://tool/zw", WeddingSeatMainActivity.class);
        AppTestSupport.waitFor(() -> seats.findViewById(R.id.setWeddingSeatSaveBtn) != null);
        assertEquals(Arrays.asList("新郎姓名", "新娘姓名", "婚宴桌数"), Arrays.asList(((EditText) seats.findViewById(R.id.setWeddingSeatGroomName)).getHint().toString(),
                ((EditText) seats.findViewById(R.id.setWeddingSeatBrideName)).getHint().toString(), ((EditText) seats.findViewById(R.id.setWeddingSeatNum)).getHint().toString()));
        ((EditText) seats.findViewById(R.id.setWeddingSeatGroomName)).setText("张三");
        ((EditText) seats.findViewById(R.id.setWeddingSeatBrideName)).setText("李四");
        ((EditText) seats.findViewById(R.id.setWeddingSeatNum)).setText("2");
        ScreenText.waitFor(seats, "保存");
        AppTestSupport.tap(seats.findViewById(R.id.setWeddingSeatSaveBtn));
        DiscoveryJobsTest.waitShows(seats, "2号桌(0人)");
        android.widget.ListView list = AppTestSupport.firstView(seats.getWindow().getDecorView(), android.widget.ListView.class);
        // a desk without guests shows where to tap to add them
        TextView none = AppTestSupport.startedBy(() -> list.performItemClick(list.getChildAt(2), 2, 2)).findViewById(R.id.showSingleSeatPeople);
        AppTestSupport.waitFor(() -> AppTestSupport.seen(none) && "点击添加宾客".equals(String.valueOf(none.getHint())));
        server.store.where("desk", "user_id", uid).get(0).put("customs", "王五,赵六");
        Activity desk = AppTestSupport.startedBy(() -> list.performItemClick(list.getChildAt(1), 1, 1));
        DiscoveryJobsTest.waitShows(desk, "王五,赵六");
        // the desk's guests open its editor, whose 保存 keeps the edited list
        Activity editor = AppTestSupport.startedBy(() -> AppTestSupport.tap(desk.findViewById(R.id.showSingleSeatPeople)));
        // the desk and its editor name themselves in their title bars; the desk's bar offers its 分享
        assertTrue(AppTestSupport.seen(desk, "座位信息") && AppTestSupport.seen(editor, "编辑单桌信息") && AppTestSupport.seen(desk, "分享"));
        ((EditText) editor.findViewById(R.id.editSingleSeatPeople)).setText("王五,赵六,钱七");
        ScreenText.waitFor(editor, "保存");
        AppTestSupport.tapText(editor, "保存");
        AppTestSupport.waitFor(() -> "王五,赵六,钱七".equals(server.store.where("desk", "user_id", uid).get(0).get("customs")));
        Activity search = AppTestSupport.startedBy(() -> AppTestSupport.tap(list.getChildAt(0)));
        ((EditText) search.findViewById(R.id.researchSeatEdit)).setText("王五");
        AppTestSupport.tap(search.findViewById(R.id.researchSeatBtn));
        DiscoveryJobsTest.waitShows(search, "王五,赵六,钱七");
    }

    /**
     * My favourites show the hotels and the planners the user favourited (one by its detail's heart), each under its
     * tab; the two planners' rows show together once their pictures have loaded.
     */
    @Test
    public void favourites() {
        AppTestSupport.logIn(server, PHONE);
        String uid = server.store.userIdOfPhone(PHONE);
        server.store.favourite(uid, "hotel", "101", true);
        server.store.favourite(uid, "hotel", "105", true);
        server.store.favourite(uid, "biz", "3004", true);
        View heart = AppTestSupport.route("torvara://hq/sj/detail?sid=3003").findViewById(R.id.btn_collect);
        AppTestSupport.waitFor(() -> heart.isShown() && heart.getWidth() > 0);
        AppTestSupport.tap(heart);
        AppTestSupport.waitFor(() -> server.store.isFavourite(uid, "biz", "3003"));
        Activity collect = AppTestSupport.launch(new Intent(app, CollectActivity.class));
        DiscoveryJobsTest.waitShows(collect, "酒店(2)");
        // both hotels' rows show on one screen once their pictures have loaded
        AppTestSupport.waitFor(() -> Arrays.asList("北京喜来福酒楼", "上海金色年华酒店").stream().allMatch(hotel -> AppTestSupport.seen(collect, hotel)
                && ((View) AppTestSupport.viewsShowing(collect, hotel).get(0).getParent().getParent()).<ImageView>findViewById(R.id.iv_cover).getDrawable() != null));
        DiscoveryJobsTest.waitShows(collect, "返回");
        AppTestSupport.tapText(collect, "商家(2)");
        List<String> shops = Arrays.asList("北京婚礼策划馆1", "北京婚礼策划馆2");
        List<ImageView> covers = new ArrayList<>();
        for (String shop : shops) {
            DiscoveryJobsTest.waitShows(collect, shop);
            covers.add(((View) AppTestSupport.viewsShowing(collect, shop).get(0).getParent()).findViewById(R.id.iv_cover));
        }
        AppTestSupport.waitFor(() -> covers.stream().allMatch(cover -> cover.getDrawable() != null));
        assertTrue(ScreenText.of(collect).containsAll(shops));
    }

    /** Search from home: a keyword lists the hotels that match it; a result opens its hotel. */
    @Test
    public void search() {
        SearchFragmentContainerActivity.pendingFragment = SearchParamsFactory.create(0);
        SearchFragmentContainerActivity page = AppTestSupport.launch(new Intent(app, SearchFragmentContainerActivity.class));
        EditText keyword = AppTestSupport.firstView(page.getWindow().getDecorView(), EditText.class);
        keyword.setText("喜来福");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        DiscoveryJobsTest.waitShows(page, "北京喜来福酒楼");
        View row = page.findViewById(R.id.tv_name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        AppTestSupport.tap(row);
        Intent detail = AppTestSupport.waitForStarted(HotelDetailActivity.class);
        assertEquals("101", detail.getStringExtra("hotelId"));
        // the dress shops draw their rows with their names
        keyword.setText("礼服");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        DiscoveryJobsTest.waitShows(page, "北京婚纱礼服馆1");
        DiscoveryJobsTest.waitShows(page, "北京婚纱礼服馆2");
    }

    /** The recommended apps list. */
    @Test
    public void recommendedApps() {
        RecommendedAppActivity apps = AppTestSupport.launch(new Intent(app, RecommendedAppActivity.class));
        DiscoveryJobsTest.waitShows(apps, "婚礼记账本");
    }

    /**
     * A card's cities list (the card detail opens it for a card of several cities), with their
     * letters' index; picking one makes it the current city and opens the card's photography shops.
     */
    @Test
    public void cardCity() {
        CardDetail card = new CardDetail();
        card.setBiz_type("2");
        card.setCityInfos(new ArrayList<>(Arrays.asList(city("1", "北京", "bj", "B"), city("2", "上海", "sh", "S"))));
        CityListCardActivity cities = AppTestSupport.launch(new Intent(app, CityListCardActivity.class).putExtra("cardDetail", card));
        DiscoveryJobsTest.waitShows(cities, "上海");
        View row = cities.getWindow().getDecorView();
        for (TextView t : texts(row)) {
            if ("上海".equals(t.getText().toString())) {
                row = t;
            }
        }
        while (!(row.getTag() instanceof CityListAdapter.CityViewHolder)) {
            row = (View) row.getParent();
        }
        AppTestSupport.tap(row);
        Intent shops = AppTestSupport.waitForStarted(HotelWeddingActivity.class);
        assertEquals("wedding", shops.getStringExtra("fromIn"));
        assertEquals("sh", AppEnvironment.getCurrentCity().getShortName());
        DiscoveryJobsTest.waitShows(AppTestSupport.launch(shops), "上海婚纱摄影馆1");
    }

    private static City city(String id, String name, String shortName, String letter) {
        City city = new City();
        city.setId(id);
        city.setNameCn(name);
        city.setShortName(shortName);
        city.setFirstLetter(letter);
        return city;
    }

    private static List<TextView> texts(View view) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** A web link opens in the app's web page, whose script opens a native screen through the bridge. */
    @Test
    public void webPageBridge() {
        BaseWebViewActivity page = AppTestSupport.route("https://m.wedding.example/budget", BaseWebViewActivity.class);
        DxlWebView web = page.findViewById(R.id.faq_webview);
        AppTestSupport.waitFor(() -> "https://m.wedding.example/budget".equals(shadowOf(web).getLastLoadedUrl()));
        // the title bar with its 分享 stands at the top; the page takes the window's rest below it
        assertTopBarAndPage(page, web);
        web.jumpTicketList();
        AppTestSupport.waitForStarted(EventListActivity.class);
    }

    /** A plain web page loads the address it is given. */
    @Test
    public void plainWebPage() {
        PureWebViewActivity page = AppTestSupport.launch(new Intent(app, PureWebViewActivity.class)
                .putExtra("url", "https://m.wedding.example/sign").putExtra("title", "签到"));
        BaseWebView2 web = page.findViewById(R.id.webview);
        AppTestSupport.waitFor(() -> "https://m.wedding.example/sign".equals(shadowOf(web).getLastLoadedUrl()));
        assertTopBarAndPage(page, web);
    }

    /**
     * The title bar is first, its 分享 seen; the web view below it is measured to the window's rest (under Robolectric a
     * WebView keeps a 0×0 frame, but it is measured as laid out).
     */
    private static void assertTopBarAndPage(Activity page, View web) {
        DxlTitleView title = page.findViewById(R.id.titleView);
        ViewGroup root = (ViewGroup) web.getParent();
        View above = root.getChildAt(root.indexOfChild(web) - 1);
        assertTrue(title.getTop() == 0 && AppTestSupport.seen(title.getRightBtn1()) && above.getBottom() + web.getMeasuredHeight() == root.getHeight());
    }
}
