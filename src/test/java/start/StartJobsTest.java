/*
 * Tests each way into the app under Robolectric against the StubServer held by AppTestSupport. The
 * paths are the splash when logged out and when logged in, a first start located in 成都, SMS log-in
 * with a right and a wrong code, picking a city, switching tabs, a deep link and an opened push
 * notification. Each test moves between screens by launching the intents the app records as
 * started, then waits through AppTestSupport until the state it looks for shows. setUp logs out
 * before every test, and tests that need a user log PHONE in first. firstHotelOf reads the
 * server's data to name the hotel home should list for a city; texts and visible read what a
 * screen shows.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.WeddingPhotographyActivity;
import com.torvara.android.broadcast.DxlPushReceiver;
import com.torvara.android.model.more.City;
import com.torvara.android.view.GotoHomeActivity;
import com.torvara.android.view.HomeTabsActivity;
import com.torvara.android.view.SchemeBridgeActivity;
import com.torvara.android.view.SplashActivity;
import com.torvara.android.view.WelcomeActivity;
import com.torvara.android.view.home.NewCityListActivity;
import com.torvara.android.view.invitations.InvitationCardListActivityV2;
import com.torvara.android.view.login.activity.GuideActivity;
import com.torvara.android.view.login.activity.SmsLoginActivity;
import com.torvara.android.view.profile.NewMyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import stubserver.Data;
import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.AppEnvironment;
import unnamed.AppPrefs;
import unnamed.DiscoveryFragment;
import unnamed.EventBus;
import unnamed.LocalDbHelper;
import unnamed.LoginHelper;
import unnamed.LogoutHelper;

/**
 * The jobs of the start, each from its entry point against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTestSupport {

    /**
     * Used by every log-in in this class; the SMS tests read the code the server stored under this
     * number.
     */
    private static final String PHONE = "13900001111";

    @Before
    public void setUp() throws Exception {
        // the app's state outlives a test here: each one starts logged out, as after a log-out
        new LogoutHelper().logout();
    }

    @Test
    public void startLoggedOutOpensTheGuide() {
        AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // With no user, the splash must lead to GuideActivity, and LoginHelper must report
        // incomplete user info.
        assertNotNull(AppTestSupport.waitForStarted(GuideActivity.class));
        assertFalse(LoginHelper.isUserInfoComplete());
    }

    @Test
    public void startLoggedInShowsHomeWithTheCitysData() {
        AppTestSupport.logIn(server, PHONE);
        // a first start: home's guide not shown yet
        AppPrefs.getInstance().putBoolean("hasShowedHomeGuide", false);
        AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // The splash hands over to GotoHomeActivity, which starts HomeTabsActivity; each is
        // launched from the intent the app recorded.
        AppTestSupport.launch(AppTestSupport.waitForStarted(GotoHomeActivity.class));
        Activity home = AppTestSupport.launch(AppTestSupport.waitForStarted(HomeTabsActivity.class));
        // the guide covers home and says to tap; a tap puts it away, and the next tap reaches home
        View guide = home.findViewById(R.id.rl_guide);
        // While the overlay and its prompt are seen, the header's ll_address is not, which shows
        // that the overlay covers the header.
        assertTrue(AppTestSupport.seen(guide) && AppTestSupport.seen(home, "点击任意处继续") && !AppTestSupport.seen(home.findViewById(R.id.ll_address)));
        AppTestSupport.tap(guide);
        // the five tab icons show, the selected tab's (首页) in its own colour
        int[] icons = {R.id.ic_home_tab_1, R.id.ic_home_tab_2, R.id.ic_home_tab_3, R.id.ic_home_tab_4, R.id.ic_home_tab_5};
        for (int icon : icons) {
            assertTrue(AppTestSupport.seen(home.findViewById(icon)));
        }
        // colour reads the colour of the GradientDrawable for each icon's current state; a
        // differing first icon marks the first tab as selected.
        assertTrue(colour(home, R.id.ic_home_tab_1) != colour(home, R.id.ic_home_tab_2));
        // The city comes from home's own header, and firstHotelOf derives the expected hotel from
        // the server data, so the wait below checks the list against that data.
        String city = ((TextView) home.findViewById(R.id.tv_city_name)).getText().toString();
        String hotel = firstHotelOf(city);
        AppTestSupport.waitFor(() -> texts(home).contains(hotel));
        // the header's city, message and phone stand in one row, the task progress's two parts (0, /10) on one line
        View place = home.findViewById(R.id.ll_address), msg = home.findViewById(R.id.rl_msg), phone = home.findViewById(R.id.iv_call_phone);
        View done = home.findViewById(R.id.tv_finish), all = home.findViewById(R.id.tv_all);
        // Requires the same parent and edges in left-to-right order without overlap: city, then
        // message, then phone; and the finished count before the total.
        assertTrue(place.getParent() == msg.getParent() && phone.getParent() == msg.getParent() && place.getRight() <= msg.getLeft() && msg.getRight() <= phone.getLeft()
                && done.getParent() == all.getParent() && done.getRight() <= all.getLeft());
        // the tools row: the invitation tool opens the card list
        ScreenText.waitFor(home, "电子请柬");
        AppTestSupport.tapText(home, "电子请柬");
        assertNotNull(AppTestSupport.waitForStarted(InvitationCardListActivityV2.class));
        // an icon of the channel menu opens its channel
        AppTestSupport.tapText(home, "婚纱摄影");
        assertNotNull(AppTestSupport.waitForStarted(WeddingPhotographyActivity.class));
        // dragging the recommended list up moves the header away: the first hotel shows its price
        AppTestSupport.dragUp(home.findViewById(R.id.home_smar));
        // After the drag, the parent of the first view that shows the hotel's name must come to
        // show its tv_price.
        AppTestSupport.waitFor(() -> AppTestSupport.seen(((View) AppTestSupport.viewsShowing(home, hotel).get(0).getParent()).findViewById(R.id.tv_price)));
    }

    /**
     * NamingGeocoder replaces Geocoder for this test only, so any located position is named 成都市.
     */
    @Test
    @Config(shadows = NamingGeocoder.class)
    public void aFirstStartOnADeviceInChengduShowsChengdu() throws InterruptedException {
        AppTestSupport.logIn(server, PHONE);
        // a first start (no city table, no city chosen) on a device in 成都
        LocalDbHelper.getInstance().clearTable("tb_city");
        // Together with the emptied tb_city table, a City with no fields set leaves the app with
        // no chosen city.
        AppEnvironment.setCurrentCity(new City());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager device = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        device.setLocationEnabled(true);
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A GPS fix with no coordinates set is enough, because NamingGeocoder ignores the
        // coordinates.
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
        AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // the splash opens home with its first guess and again once the device is located: the last home shown.
        // The clock stands while the device locates (here it runs faster than the wall clock), as a device
        // answers within the splash's ten seconds.
        Activity home = null;
        // Thirty-second wall-clock limit, checked at the top of each pass.
        long end = System.currentTimeMillis() + 30000;
        // The loop ends only when the last home launched shows 成都; a home opened with the first
        // guess is replaced by the one started after locating.
        while (!(home instanceof HomeTabsActivity && "成都".equals(((TextView) home.findViewById(R.id.tv_city_name)).getText().toString()))) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppTestSupport.putOffUpdate();
            AppTestSupport.agreeToDialog();
            Intent next;
            // Drains every recorded start in one pass. Only GotoHomeActivity and HomeTabsActivity
            // intents are launched; others are dropped, as is an intent with no component, which
            // gives "".
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                String started = next.getComponent() == null ? "" : next.getComponent().getClassName();
                if (started.equals(GotoHomeActivity.class.getName()) || started.equals(HomeTabsActivity.class.getName())) {
                    home = AppTestSupport.launch(next);
                }
            }
            // A running lookup is recognised by a thread named LocationManager; only then does
            // idle() run the work that is due, followed by a 20 ms sleep. Otherwise one waitFor
            // pass runs.
            if (Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> "LocationManager".equals(thread.getName()))) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            } else {
                AppTestSupport.waitFor(() -> true);
            }
        }
        // An effectively final copy, because the lambda below cannot capture the reassigned home.
        Activity shown = home;
        String hotel = firstHotelOf("成都");
        AppTestSupport.waitFor(() -> texts(shown).contains(hotel));
    }

    /** The device's geocoder: names every place 成都市. */
    @Implements(Geocoder.class)
    public static class NamingGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Lets the app's Geocoder.isPresent check report a geocoder.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and returns one Address whose locality is
            // 成都市.
            Address address = new Address(Locale.CHINA);
            address.setLocality("成都市");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void logInWithTheSmsCodeLandsOnHome() {
        SmsLoginActivity login = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SmsLoginActivity.class));
        // the empty phone and code boxes say which is which
        EditText phone = login.findViewById(R.id.et_phone), code = login.findViewById(R.id.et_code);
        // Both empty fields must be seen and carry their own hint texts.
        assertTrue(AppTestSupport.seen(phone) && "请输入手机号".equals(String.valueOf(phone.getHint())) && AppTestSupport.seen(code) && "请输入验证码".equals(String.valueOf(code.getHint())));
        phone.setText(PHONE);
        AppTestSupport.tap(login.findViewById(R.id.bt_send));
        // The code is read only once the server has stored one for PHONE, so setText never gets
        // null.
        AppTestSupport.waitFor(() -> server.store.codeOf(PHONE) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.store.codeOf(PHONE));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // Waits for the agreement text to show before the log-in tap.
        ScreenText.waitFor(login, "服务协议");
        AppTestSupport.tap(login.findViewById(R.id.rl_login));

        assertNotNull(AppTestSupport.waitForStarted(HomeTabsActivity.class));
        assertTrue(LoginHelper.isUserInfoComplete());
        // A successful log-in completes the user info and stores PHONE as the decoded account.
        assertEquals(PHONE, LoginHelper.getDecodedAccount());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        SmsLoginActivity login = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SmsLoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        AppTestSupport.tap(login.findViewById(R.id.bt_send));
        AppTestSupport.waitFor(() -> server.store.codeOf(PHONE) != null);
        // the screen has taken the answer (and shown its toast) when its send button counts down
        AppTestSupport.waitFor(() -> !login.findViewById(R.id.bt_send).isEnabled());
        // Always differs from the stored code: "1111" if the stored code is "0000", otherwise
        // "0000".
        String wrong = server.store.codeOf(PHONE).equals("0000") ? "1111" : "0000";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // Clears earlier toasts, the send step's included, so the wait below only sees a toast
        // shown after the log-in tap.
        ShadowToast.reset();
        AppTestSupport.tap(login.findViewById(R.id.rl_login));
        // the server's refusal is shown; the screen stays and nobody is logged in
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(login.isFinishing());
        assertFalse(LoginHelper.isUserInfoComplete());
        // No recorded start means the refused log-in opened no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void choosingACityShowsItsDataOnHome() {
        AppTestSupport.logIn(server, PHONE);
        HomeTabsActivity home = AppTestSupport.home(new Intent(RuntimeEnvironment.getApplication(), HomeTabsActivity.class));
        AppTestSupport.tap(home.findViewById(R.id.ll_address));
        NewCityListActivity picker = AppTestSupport.launch(AppTestSupport.waitForStarted(NewCityListActivity.class));
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_city_list);
        // rows: the location header, the hot cities, then a row per letter: the letter, then its cities
        AppTestSupport.waitFor(() -> list.getChildCount() > 2);
        // getChildAt reaches attached rows only, so this is the last row laid out rather than the
        // adapter's last; its child at index 1 is cast to TextView.
        TextView city = (TextView) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(1);
        String name = city.getText().toString();
        AppTestSupport.tap(city);
        // Checked without a wait: the tap finishes the picker at once.
        assertTrue(picker.isFinishing());
        TextView shown = (TextView) home.findViewById(R.id.tv_city_name);
        String hotel = firstHotelOf(name);
        // Both the header's name and the matching hotel must show before the wait ends.
        AppTestSupport.waitFor(() -> name.equals(shown.getText().toString()) && texts(home).contains(hotel));
    }

    @Test
    public void tabsSwitchByButtonExtraAndBusKey() {
        AppTestSupport.logIn(server, PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeTabsActivity.class);
        // The tab URI extra makes home open on NewMyFragment.
        intent.putExtra("uri_target_tab", "torvara://tab/wd");
        HomeTabsActivity home = AppTestSupport.launch(intent);
        assertTrue(visible(home) instanceof NewMyFragment);

        AppTestSupport.tap(home.findViewById(R.id.homebtn_tab_discovery));
        AppTestSupport.waitFor(() -> visible(home) instanceof DiscoveryFragment);
        assertTrue(home.findViewById(R.id.homebtn_tab_discovery).isSelected());

        // Posting null under the go_to_more_tab key must bring NewMyFragment back without a tap.
        EventBus.getInstance("go_to_more_tab").post(null);
        AppTestSupport.waitFor(() -> visible(home) instanceof NewMyFragment);
    }

    @Test
    public void aDeepLinkOpensItsScreen() {
        AppTestSupport.logIn(server, PHONE);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("torvara://tab/fx"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // the manifest's filter gives the link to SchemeBridgeActivity
        String bridge = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name;
        assertEquals(SchemeBridgeActivity.class.getName(), bridge);
        // An explicit class lets launch build the bridge activity from the link.
        link.setClassName(RuntimeEnvironment.getApplication(), bridge);
        AppTestSupport.launch(link);
        Intent opened = AppTestSupport.waitForStarted(HomeTabsActivity.class);
        HomeTabsActivity home = AppTestSupport.launch(opened);
        assertTrue(visible(home) instanceof DiscoveryFragment);
    }

    @Test
    public void anOpenedNotificationOpensItsScreen() {
        AppTestSupport.logIn(server, PHONE);
        Bundle extras = new Bundle();
        // The extra's JSON sets PushToMy to "1"; message and notification ids are 7. The receiver
        // is called directly, with no broadcast.
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"PushToMy\":\"1\"}");
        extras.putString(JPushInterface.EXTRA_MSG_ID, "7");
        extras.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtras(extras);
        new DxlPushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);

        // The opened notification leads through WelcomeActivity and GotoHomeActivity to home.
        Intent next = AppTestSupport.waitForStarted(WelcomeActivity.class);
        AppTestSupport.launch(next);
        AppTestSupport.launch(AppTestSupport.waitForStarted(GotoHomeActivity.class));
        HomeTabsActivity home = AppTestSupport.launch(AppTestSupport.waitForStarted(HomeTabsActivity.class));
        // the pushed "my" target: home opens on the my tab
        AppTestSupport.waitFor(() -> visible(home) instanceof NewMyFragment);
    }

    private String firstHotelOf(String cityName) {
        // Looks up the city's id by name, and a later city with the same name wins. An unknown
        // name leaves "", and then hotels.get(0) throws if no hotel has that city. The hotels are
        // sorted by score with the flag true.
        Data data = server.data;
        String cityId = "";
        for (Map<String, Object> c : data.list("cities")) {
            if (cityName.equals(Data.s(c, "name"))) {
                cityId = Data.s(c, "id");
            }
        }
        List<Map<String, Object>> hotels = Data.sort(Data.eq(data.list("hotels"), "city", cityId), "score", true);
        return Data.s(hotels.get(0), "name");
    }

    private static int colour(Activity home, int icon) {
        // getCurrent gives the drawable for the icon's present state; the cast fails if that
        // drawable is not a GradientDrawable.
        return ((GradientDrawable) ((ImageView) home.findViewById(icon)).getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    /**
     * Returns the first visible fragment in the manager's order, or null when none is visible.
     */
    static Fragment visible(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Unlike StartApp's collector, keeps texts as they are, untrimmed and empty ones included;
     * subtrees that are not shown are skipped.
     */
    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
