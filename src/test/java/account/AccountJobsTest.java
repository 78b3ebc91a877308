/*
 * Drives the app's own screens under Robolectric, starting each job from the activity or deep link
 * a user would use. Each test checks both what the screen shows and what the server's store holds
 * afterwards. Every test begins logged in with one phone: setUp first ends any session and then
 * logs in against the server, and tests that need to be logged out log out again themselves. A
 * screen that the app starts is caught with waitForStarted and then brought up with launch, so
 * each hop between screens is an explicit step. clickText and withText find views by their exact
 * visible text.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.GotoHomeActivity;
import com.torvara.android.view.HomeTabsActivity;
import com.torvara.android.view.NotificationListActivity;
import com.torvara.android.view.SplashActivity;
import com.torvara.android.view.messageCenter.NotificationDetailActivity;
import com.torvara.android.view.messageCenter.SelfMessageDetailActivity;
import com.torvara.android.view.login.activity.GuideActivity;
import com.torvara.android.view.login.activity.SmsLoginActivity;
import com.torvara.android.view.more.AdviceActivity;
import com.torvara.android.view.profile.LoginVerifiedActivity;
import com.torvara.android.view.profile.UserInfoActivity;
import com.torvara.android.view.profile.UserSelectActivity;
import com.torvara.android.view.profile.order.CustomerServiceConsultActivity;
import com.torvara.android.widget.DxlEditTextBar;
import com.torvara.android.widget.DxlWheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Data;
import stubserver.Json;
import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.LoginHelper;
import unnamed.LogoutHelper;
import unnamed.PreferenceStore;

/**
 * The jobs of the account, profile, settings and messages, each from its entry point
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestSupport {

    /**
     * The phone every test logs in with; the feedback test also sends it as the contact.
     */
    private static final String PHONE = "13900002222";

    @Before
    public void setUp() throws Exception {
        // Logging out first gives the log-in a clean session, whatever an earlier test left
        // behind.
        new LogoutHelper().logout();
        AppTestSupport.logIn(server, PHONE);
    }

    static void clickText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        // Fails with the text as its message when nothing on the screen shows it exactly.
        assertNotNull(text, view);
        // the row that holds the text takes the click
        while (!view.isClickable()) {
            // Each pass moves one level up until a clickable view is reached, so a label inside a
            // row taps the row that owns the listener.
            view = (View) view.getParent();
        }
        AppTestSupport.tap(view);
    }

    static View withText(View view, String text) {
        // The match is exact on the whole text, so a label with extra spaces or a suffix is not
        // found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth first in child order; when a text appears twice, the first match in
            // that order is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private HomeTabsActivity openMyTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeTabsActivity.class);
        // The tab URI extra selects the my tab as the home screen opens.
        intent.putExtra("uri_target_tab", "torvara://tab/wd");
        return AppTestSupport.launch(intent);
    }

    /** Opens the settings from the my tab (its settings button: SettingFragment in FragmentContainerActivity). */
    private Activity openSettings() {
        AppTestSupport.tap(openMyTab().findViewById(R.id.btn_my_setting));
        return AppTestSupport.launch(AppTestSupport.waitForStarted(FragmentContainerActivity.class));
    }

    @Test
    public void logOutLandsOnTheGuide() {
        // The logout row asks for confirmation, and agreeToDialog accepts it.
        clickText(openSettings(), "退出当前帐号");
        AppTestSupport.agreeToDialog();
        assertNotNull(AppTestSupport.waitForStarted(GuideActivity.class));
        // The stored user info is gone after the logout.
        assertFalse(LoginHelper.isUserInfoComplete());
    }

    @Test
    public void cancellingTheAccountRemovesItOnTheServerAndLandsOnTheGuide() {
        String uid = LoginHelper.getUserId();
        clickText(openSettings(), "注销账号");
        AppTestSupport.agreeToDialog();
        assertNotNull(AppTestSupport.waitForStarted(GuideActivity.class));
        // The server holds no user under the id read before cancelling.
        assertNull(server.store.user(uid));
        assertFalse(LoginHelper.isUserInfoComplete());
    }

    @Test
    public void oneKeyLogInUnavailableFallsBackToTheSmsLogIn() {
        // Logged out again, so the guide opens as the log-in gate.
        new LogoutHelper().logout();
        // the guide (the log-in gate's screen) asks for one-key log-in as it opens
        Activity guide = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        // With one-key log-in unavailable, the guide passes on to the SMS log-in screen, while the
        // guide itself still shows its 进入 entry.
        assertNotNull(AppTestSupport.waitForStarted(SmsLoginActivity.class));
        ScreenText.waitFor(guide, "进入");
    }

    @Test
    public void bookingAnAdviserIsKeptByTheServerAndShowsTheSuccessPage() {
        // Routed through the deep link, so the consult screen opens as it does from the tools
        // entry.
        Activity consult = AppTestSupport.route("torvara://tool/gw", CustomerServiceConsultActivity.class);
        AppTestSupport.tapText(consult, "预约专属顾问");
        Activity success = AppTestSupport.launch(AppTestSupport.waitForStarted(FragmentContainerActivity.class));
        assertNotNull(withText(success.getWindow().getDecorView(), "我们已收到您的预约请求"));
        // the adviser place (24) names where the booking came from (after the current city, if one is chosen)
        List<Map<String, Object>> booked = server.store.where("appointment", "user_id", LoginHelper.getUserId());
        // Exactly one appointment row for this user: the tap books once.
        assertEquals(1, booked.size());
        assertTrue(String.valueOf(booked.get(0).get("order_from")).endsWith("Hotel_Consult"));
    }

    /** One-key log-in is unavailable here: the SMS log-in says so and drops its 一键登录; after a splash start (which asked first) it shows none. */
    @Test
    public void theSmsLogInSaysOneKeyLogInIsUnavailableAndOffersItNoMore() {
        new LogoutHelper().logout();
        SmsLoginActivity login = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SmsLoginActivity.class));
        // The toast arrives later than the launch, so the test waits for one to exist before
        // reading its text.
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("您暂时不能用一键登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ScreenText.of(login).contains("一键登录"));
        // The screen stays open after the toast.
        assertFalse(login.isFinishing());
        // the agreement box says what ticking it means
        CheckBox agree = login.findViewById(R.id.checkbox);
        assertTrue(AppTestSupport.seen(agree) && "我已阅读并同意".equals(agree.getText().toString()));
        // The splash start goes through the guide to the SMS log-in; each waitForStarted and
        // launch pair follows one hop.
        AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        AppTestSupport.launch(AppTestSupport.waitForStarted(GuideActivity.class));
        SmsLoginActivity again = AppTestSupport.launch(AppTestSupport.waitForStarted(SmsLoginActivity.class));
        // Waiting for the agreement text makes sure the second screen has filled in before the
        // absence check.
        ScreenText.waitFor(again, "服务协议");
        assertFalse(ScreenText.of(again).contains("一键登录"));
    }

    @Test
    public void bookingAnAdviserLoggedOutAsksForTheLogInAndBooksNothing() {
        new LogoutHelper().logout();
        Activity consult = AppTestSupport.route("torvara://tool/gw", CustomerServiceConsultActivity.class);
        // The consult button is tapped by its id here; logged out, it leads to the guide instead
        // of booking.
        AppTestSupport.tap(consult.findViewById(R.id.btn_consult));
        assertNotNull(AppTestSupport.waitForStarted(GuideActivity.class));
        // No appointment for any user is on the server.
        assertTrue(server.store.all("appointment").isEmpty());
    }

    @Test
    public void myTabShowsMyNameAndCounters() {
        String uid = LoginHelper.getUserId();
        // The nickname and two favourites of different kinds are put on the server before the tab
        // opens, so the tab's first load shows them; the collect counter adds up both kinds.
        server.store.user(uid).put("nickname", "小王");
        server.store.favourite(uid, "hotel", "101", true);
        server.store.favourite(uid, "case", "5001", true);
        HomeTabsActivity home = openMyTab();
        TextView name = (TextView) home.findViewById(R.id.tv_nick_name);
        TextView collected = (TextView) home.findViewById(R.id.tv_collect_count);
        // Waits until the name and the counter have both been filled.
        AppTestSupport.waitFor(() -> "小王".equals(name.getText().toString()) && "2".equals(collected.getText().toString()));
        // each counter is named
        assertTrue(ScreenText.of(home).containsAll(java.util.Arrays.asList("预约单：", "支付单：", "订单：", "收藏：")));
        // no picker words stand on the tab
        assertFalse(AppTestSupport.seen(home, "取消"));
        // 支付单 counts the pay orders its list shows, not a car order beside them
        server.store.add("order", Json.obj("user_id", uid, "kind", "pay", "status", "0", "trade_no", "T1",
                "trade_amount", "5000", "service_type", "hotel", "seller_id", "101", "common_name", "北京喜来福酒楼"));
        // The car order stands beside the pay order, so a pay count of 1 shows that it is left
        // out.
        server.store.add("order", Json.obj("user_id", uid, "kind", "hunche", "status", "0", "orderNo", "HC1"));
        // A new my tab is opened so that its counters load after the orders were added.
        HomeTabsActivity again = openMyTab();
        TextView pays = (TextView) again.findViewById(R.id.tv_pay_count);
        AppTestSupport.waitFor(() -> "1".equals(pays.getText().toString()));
        AppTestSupport.tap(again.findViewById(R.id.btn_pay));
        Activity list = AppTestSupport.launch(AppTestSupport.waitForStarted(FragmentContainerActivity.class));
        ScreenText.waitFor(list, "北京喜来福酒楼");
        // The counter has to equal the number of rows in the pay list it opens, here one.
        assertEquals(pays.getText().toString(), String.valueOf(AppTestSupport.rowsOf(list.findViewById(R.id.order_list))));
    }

    /** 订单 counts the car orders waiting for payment and the paid ones, each once */
    @Test
    public void myTabCountsPendingAndPaidCarOrders() {
        String uid = LoginHelper.getUserId();
        // One order waiting for payment and two paid ones, so the counter reads 3.
        for (String status : new String[]{"0", "1", "1"}) server.store.add("order", Json.obj("user_id", uid, "kind", "hunche", "status", status));
        TextView orders = (TextView) openMyTab().findViewById(R.id.tv_order_count);
        AppTestSupport.waitFor(() -> "3".equals(orders.getText().toString()));
    }

    /** The my tab's wedding date on 29 February, its year wheel turned back to 2027: the day wheel and the date kept read 28 February. */
    @Test
    public void aLeapDayTurnedToACommonYearStaysInFebruary() {
        String uid = LoginHelper.getUserId();
        // The server holds a leap-day wedding date before the tab loads it.
        server.store.user(uid).put("wedding_date", "2028-02-29");
        HomeTabsActivity home = openMyTab();
        TextView date = (TextView) home.findViewById(R.id.tv_wedding_date);
        AppTestSupport.waitFor(() -> date.getText().toString().contains("2028-02-29"));
        AppTestSupport.tap(date);
        Dialog picker = ShadowDialog.getLatestDialog();
        DxlWheelView year = AppTestSupport.firstView(picker.getWindow().getDecorView(), DxlWheelView.class);
        // The day wheel is the third child of the year wheel's parent, which holds the year, month
        // and day wheels in that order.
        DxlWheelView day = (DxlWheelView) ((ViewGroup) year.getParent()).getChildAt(2);
        // A scrollY above 0 shows that the year wheel has moved to the stored year, and the day
        // wheel shows the stored day.
        AppTestSupport.waitFor(() -> year.getScrollY() > 0 && "29日".equals(day.getSelectedItem()));
        // the year wheel turned one row up and let go
        year.scrollBy(0, -((ViewGroup) year.getChildAt(0)).getChildAt(0).getHeight());
        // The up event ends the drag, so the wheel settles on the year before and the day wheel is
        // refilled for it.
        year.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Waits for the refill, then checks that the day was clamped to the last day of February
        // in a common year.
        AppTestSupport.waitFor(() -> !"29日".equals(day.getSelectedItem()));
        assertEquals("28日", day.getSelectedItem());
        // Confirming sends the changed date; the test waits until the server's value differs from
        // the one it started with.
        AppTestSupport.tap(picker.findViewById(R.id.tv_finish));
        AppTestSupport.waitFor(() -> !"2028-02-29".equals(server.store.user(uid).get("wedding_date")));
        assertEquals("2027-02-28", server.store.user(uid).get("wedding_date"));
    }

    @Test
    public void feedbackFromTheMyTabReachesTheServer() {
        AppTestSupport.tap(openMyTab().findViewById(R.id.btn_my_service_email));
        AdviceActivity advice = AppTestSupport.launch(AppTestSupport.waitForStarted(AdviceActivity.class));
        ((EditText) advice.findViewById(R.id.et_advice_content)).setText("希望多些酒店");
        ((EditText) advice.findViewById(R.id.et_advice_contact)).setText(PHONE);
        AppTestSupport.tap(advice.findViewById(R.id.btn_advice_submit));
        // A successful submit shows in the screen closing itself.
        AppTestSupport.waitFor(advice::isFinishing);
        // The first opinion row on the server, which here is the only one.
        Map<String, Object> opinion = server.store.all("opinion").get(0);
        assertEquals("希望多些酒店", opinion.get("content"));
        assertEquals(LoginHelper.getUserId(), opinion.get("user_id"));
    }

    @Test
    public void aNotificationOpensFromTheListWithItsText() {
        AppTestSupport.tap(openMyTab().findViewById(R.id.btn_my_system_notify));
        Activity notices = AppTestSupport.launch(AppTestSupport.waitForStarted(NotificationListActivity.class));
        ListView list = (ListView) notices.findViewById(R.id.notification_list_iew);
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString().trim();
        // Opens the first row; its title has to come back unchanged on the detail screen.
        list.performItemClick(row, 0, 0);
        Activity detail = AppTestSupport.launch(AppTestSupport.waitForStarted(NotificationDetailActivity.class));
        assertEquals(title, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString().trim());
    }

    @Test
    public void debugSettingsFromAboutKeepTheProxy() {
        Activity settings = openSettings();
        clickText(settings, "关于佳期");
        Activity about = AppTestSupport.launch(AppTestSupport.waitForStarted(FragmentContainerActivity.class));
        ScreenText.waitFor(about, "版本:");
        View logo = about.findViewById(R.id.company_logo);
        // seven taps on the logo turn the debug mode on; the about screen then offers it
        for (int i = 0; i < 7; i++) {
            // Each tap goes to the same logo view; the count of seven is what turns the mode on.
            AppTestSupport.tap(logo);
        }
        // Reopens the about screen from the settings still below it, so the debug entry is
        // offered.
        clickText(settings, "关于佳期");
        clickText(AppTestSupport.launch(AppTestSupport.waitForStarted(FragmentContainerActivity.class)), "调试模式");
        Activity debug = AppTestSupport.launch(AppTestSupport.waitForStarted(FragmentContainerActivity.class));
        ((EditText) debug.findViewById(R.id.edit_host).findViewById(R.id.edit_text2)).setText(" localhost ");
        // The host was typed with spaces around it, so the saved value has to be trimmed.
        clickText(debug, "保存");
        assertEquals("localhost", PreferenceStore.getInstance().getString("proxy_ip", ""));
        // The saved port has to equal the port the test server listens on.
        assertEquals(server.port(), PreferenceStore.getInstance().getInt("proxy_port", 0));
    }

    @Test
    public void checkingForANewVersionOffersTheServersLatest() {
        // the storage that the download needs is granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickText(openSettings(), "关于佳期");
        Activity about = AppTestSupport.launch(AppTestSupport.waitForStarted(FragmentContainerActivity.class));
        clickText(about, "检查新版本");
        Dialog[] offer = new Dialog[1];
        // Polls until the latest dialog is the update offer, told apart by its force-update
        // layout; the one-slot array lets the lambda keep the dialog it found.
        AppTestSupport.waitFor(() -> (offer[0] = ShadowDialog.getLatestDialog()) != null && offer[0].findViewById(R.id.ll_force_update) != null);
        // the data's latest version is later than the app's 1.0
        Map<?, ?> latest = (Map<?, ?>) server.data.map("config").get("version");
        List<String> shown = ScreenText.all(offer[0].getWindow().getDecorView());
        assertTrue(offer[0].isShowing());
        // The title joins fixed words to the version taken from the server's config data, with no
        // space before 新版上线.
        assertTrue(shown.contains("发现新版本 " + latest.get("version") + "新版上线"));
        // The release notes shown are the config's content text.
        assertTrue(shown.contains(latest.get("content")));
    }

    @Test
    public void aNewNicknameIsKeptByTheServer() {
        HomeTabsActivity home = openMyTab();
        AppTestSupport.tap(home.findViewById(R.id.btn_user_edit));
        // The intent is kept so the profile screen's result can be handed back for it later.
        Intent infoIntent = AppTestSupport.waitForStarted(UserInfoActivity.class);
        Activity info = AppTestSupport.launch(infoIntent);
        // a new user has not told the role: it shows no code
        assertFalse(ScreenText.all(info.findViewById(R.id.setting_role)).contains("1"));
        // the avatar row offers the camera and the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        // The permissions granted just above let the avatar row open its picker dialog.
        AppTestSupport.tap(info.findViewById(R.id.setting_headpic_layout));
        Dialog pick = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(() -> true);
        assertTrue(ScreenText.all(pick.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("拍照", "从相册选择")));
        // Closes the avatar dialog, so the checks that follow see the profile screen alone.
        AppTestSupport.tap(pick.findViewById(R.id.btn_cancel));
        // the rows name what they edit; the pickers' words show only in their dialogs
        assertTrue(java.util.Arrays.asList("姓名", "昵称", "性别", "婚期", "身份").stream().allMatch(row -> AppTestSupport.seen(info, row)));
        assertFalse(ScreenText.of(info).contains("取消"));
        AppTestSupport.tapText(info, "昵称");
        Activity edit = AppTestSupport.launch(AppTestSupport.waitForStarted(FragmentContainerActivity.class));
        // the field above the save button
        ((EditText) ((ViewGroup) withText(edit.getWindow().getDecorView(), "保存").getParent()).getChildAt(0)).setText("小李");
        // The save goes to the server first, and the profile screen then shows the answer.
        clickText(edit, "保存");
        String uid = LoginHelper.getUserId();
        AppTestSupport.waitFor(() -> "小李".equals(server.store.user(uid).get("nickname")));
        // the profile screen takes the answer (and sets its result) when it shows the new nickname
        AppTestSupport.waitFor(() -> withText(info.getWindow().getDecorView(), "小李") != null);
        // the profile screen's result makes the my tab load it from the server
        shadowOf(home).receiveResult(infoIntent, shadowOf(info).getResultCode(), null);
        // The my tab shows the new name only after it has received the result handed back above.
        TextView name = (TextView) home.findViewById(R.id.tv_nick_name);
        AppTestSupport.waitFor(() -> "小李".equals(name.getText().toString()));
        // the sex picker's 完成 shows and confirms the wheel's choice (its first, 男, kept as "1")
        server.store.user(uid).put("sex", "2");
        AppTestSupport.tap(info.findViewById(R.id.setting_sex));
        TextView done = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish);
        AppTestSupport.waitFor(() -> true);
        assertEquals("完成", done.getText().toString());
        AppTestSupport.tap(done);
        AppTestSupport.waitFor(() -> "1".equals(server.store.user(uid).get("sex")));
        // The profile screen still shows its title with a back button at the end.
        AppTestSupport.titledWithBack(info, "编辑资料");
    }

    @Test
    public void theMessageCentreOfTheAdviserTabReadsAndAnswersAMessage() {
        String uid = LoginHelper.getUserId();
        // Another user, found by phone, acts as the adviser; its nickname is what the conversation
        // has to show.
        Map<String, Object> adviserUser = server.store.userOfPhone("13900009999");
        adviserUser.put("nickname", "王顾问");
        String adviser = Data.s(adviserUser, "user_id");
        // A conversation row with one message in it from the adviser to the logged-in user; mId is
        // set on the stored message afterwards.
        Map<String, Object> talk = server.store.add("pm_list", Json.obj("from_uid", adviser, "to_uid", uid));
        server.store.add("pm", Json.obj("msg_list_id", talk.get("id"), "fromUid", adviser, "toUid", uid,
                "content", "您好，我是您的顾问", "time", "2026-12-01 10:00:00", "status", 1)).put("mId", "1");
        HomeTabsActivity home = AppTestSupport.home(new Intent(RuntimeEnvironment.getApplication(), HomeTabsActivity.class));
        AppTestSupport.tap(home.findViewById(R.id.homebtn_tab_guwen));
        // The letter icon appears only once the adviser tab's page has been built.
        AppTestSupport.waitFor(() -> home.findViewById(R.id.iv_home_letter) != null);
        AppTestSupport.tap(home.findViewById(R.id.iv_home_letter));
        Activity centre = AppTestSupport.launch(AppTestSupport.waitForStarted(FragmentContainerActivity.class));
        // one 返回, in the title bar above the 通知/消息 tabs, not a row of the page under them
        AppTestSupport.waitFor(() -> centre.findViewById(R.id.notification_list_iew) != null);
        java.util.List<View> backs = AppTestSupport.viewsShowing(centre, "返回");
        // Only the 返回 views that are seen count, so hidden ones in other pages are dropped.
        backs.removeIf(v -> !AppTestSupport.seen(v));
        View tabs = AppTestSupport.firstView(centre.getWindow().getDecorView(), com.google.android.material.tabs.TabLayout.class);
        // Sharing the tabs' parent and ending above them places the single 返回 in the title bar.
        assertTrue(backs.size() == 1 && backs.get(0).getParent() == tabs.getParent() && backs.get(0).getBottom() <= tabs.getTop());
        clickText(centre, "消息");
        AppTestSupport.waitFor(() -> withText(centre.getWindow().getDecorView(), "您好，我是您的顾问") != null);
        // the conversation is titled with the adviser who wrote, not with the viewer
        assertTrue(ScreenText.of(centre).contains("王顾问"));
        ListView list = (ListView) centre.findViewById(R.id.self_list_iew);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = AppTestSupport.launch(AppTestSupport.waitForStarted(SelfMessageDetailActivity.class));
        AppTestSupport.waitFor(() -> withText(detail.getWindow().getDecorView(), "您好，我是您的顾问") != null);
        ((EditText) detail.findViewById(R.id.reply_edit)).setText("谢谢，想了解婚宴");
        AppTestSupport.tap(detail.findViewById(R.id.reply_send));
        // The reply is stored on the server exactly once.
        AppTestSupport.waitFor(() -> server.store.where("pm", "content", "谢谢，想了解婚宴").size() == 1);
        AppTestSupport.tapText(centre, "返回");
        // 返回 closes the message centre itself.
        assertTrue(centre.isFinishing());
    }

    @Test
    public void onboardingKeepsTheRoleAndInterestsWhereHomeReadsThem() {
        Intent intent = new Intent(app, UserSelectActivity.class).putExtra("FROM_TAG", "FROM_REGISTER_TAG");
        Activity select = AppTestSupport.launch(intent);
        // Reads a view's fill colour from its GradientDrawable background, to compare chosen and
        // unchosen states.
        java.util.function.ToIntFunction<View> colour = v -> ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
        // The 进入 button's colour before any choice, for the off and on comparison below.
        int off = colour.applyAsInt(select.findViewById(R.id.tv_to_in));
        AppTestSupport.tap(select.findViewById(R.id.rl_bride));
        GridView interests = (GridView) select.findViewById(R.id.gv_category);
        // The second cell of each grid is chosen, and the first stays unchosen for comparison.
        interests.performItemClick(interests.getChildAt(1), 1, 1);
        GridView cities = (GridView) select.findViewById(R.id.gv_city);
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        // the chosen role's tick stands beside its label; chosen and unchosen cells, and 进入 off and on, look apart
        AppTestSupport.waitFor(() -> true);
        View tick = select.findViewById(R.id.cb_bride);
        // The tick's left edge lies past the width the label's text takes, so the tick does not
        // cover the label.
        assertTrue(AppTestSupport.seen(tick) && tick.getLeft() > ((TextView) select.findViewById(R.id.tv_bride)).getPaint().measureText("新娘"));
        assertTrue(colour.applyAsInt(interests.getChildAt(1)) != colour.applyAsInt(interests.getChildAt(0))
                && colour.applyAsInt(cities.getChildAt(1)) != colour.applyAsInt(cities.getChildAt(0)) && colour.applyAsInt(select.findViewById(R.id.tv_to_in)) != off);
        AppTestSupport.tap(select.findViewById(R.id.tv_to_in));
        assertNotNull(AppTestSupport.waitForStarted(HomeTabsActivity.class));
        // the fields that HomeTabsActivity.loadUserInfo reads back from getUserOption
        Map<String, Object> user = server.store.user(LoginHelper.getUserId());
        // Waits until the server holds both the role and the chosen interest.
        AppTestSupport.waitFor(() -> "新娘".equals(user.get("role")) && "婚礼策划".equals(user.get("tos")));
    }

    @Test
    public void theOlderCodeLogInSendsTheCodeAsPasswordAndLandsOnHome() {
        new LogoutHelper().logout();
        String phone = "13900003333";
        // This log-in screen takes the phone as an extra.
        Activity login = AppTestSupport.launch(new Intent(app, LoginVerifiedActivity.class).putExtra("mMobile", phone));
        // the screen sends the code as it opens
        AppTestSupport.waitFor(() -> server.store.codeOf(phone) != null);
        ((DxlEditTextBar) login.findViewById(R.id.register_verify_code)).setValueText(server.store.codeOf(phone));
        // The code typed is the one the server issued for that phone.
        AppTestSupport.tap(login.findViewById(R.id.next_btn));
        assertNotNull(AppTestSupport.waitForStarted(GotoHomeActivity.class));
        // The account stored after log-in decodes back to the phone used.
        assertEquals(phone, LoginHelper.getDecodedAccount());
    }

    @Test
    public void anEmptyFeedbackIsRefusedWithTheServersWordAndTheScreenStays() {
        AdviceActivity advice = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), AdviceActivity.class));
        // Clears earlier toasts, so the toast checked comes from this submit.
        ShadowToast.reset();
        AppTestSupport.tap(advice.findViewById(R.id.btn_advice_submit));
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());
        // Nothing was stored for the refused submit.
        assertTrue(server.store.all("opinion").isEmpty());
    }
}
