package weddings;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.torvara.android.model.more.City;

import stubserver.Data;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.LocalDbHelper;

/**
 * What the wedding screens show: the texts of their views, and the rows of their lists.
 */
public final class WeddingTestSupport {

    private WeddingTestSupport() {
    }

    /** Beijing (city 1, bj) as the chosen city, kept as the start chain keeps the city list. */
    public static void inBeijing() {
        City city = new City();
        city.setId("1");
        city.setShortName("bj");
        city.setNameCn("北京");
        city.setNameEn("beijing");
        LocalDbHelper.getInstance().saveCities(new ArrayList<>(java.util.Arrays.asList(city)));
        LocalDbHelper.getInstance().saveSetting("selected_city_id", "1");
        unnamed.AppEnvironment.setCurrentCity(city);
    }

    /** Takes the server's first city (Beijing) as the user's, as the city list does (AppEnvironment.setCurrentCity). */
    public static void pickCity(StubServer server) {
        pickCity(server, 0);
    }

    /**
     * Takes the server's city of that place in its list (1 Shanghai) as the user's, kept in the local city list as the
     * start chain keeps it: the app reloads the chosen city from there by its id.
     */
    public static void pickCity(StubServer server, int index) {
        Map<String, Object> row = server.data.list("cities").get(index);
        City city = new City();
        city.setId(Data.s(row, "id"));
        city.setShortName(Data.s(row, "short_name"));
        city.setNameCn(Data.s(row, "name"));
        LocalDbHelper.getInstance().saveCities(new ArrayList<>(java.util.Arrays.asList(city)));
        unnamed.AppEnvironment.setCurrentCity(city);
    }

    /** Opens the screen that an app link names, checks it is of the class, and waits until it shows the text. */
    public static Activity routeShows(String uri, Class<? extends Activity> cls, String text) {
        Activity screen = AppTestSupport.route(uri);
        assertTrue(cls.isInstance(screen));
        waitForText(screen, text);
        return screen;
    }

    public static List<String> texts(Activity activity) {
        return ScreenText.of(activity);
    }

    /** Runs the app until some text of the screen contains the given one. */
    public static void waitForText(Activity activity, String text) {
        ScreenText.waitFor(activity, text);
    }

    /** The texts of a channel's first style tab (page 0 of its FeaturePagerAdapter), none before it is made. */
    public static List<String> firstTab(Activity channel) {
        android.view.View tab = page(channel, com.torvara.android.R.id.wedding_photography_vp, 0);
        return tab == null ? new ArrayList<>() : ScreenText.all(tab);
    }

    /** The view of a FragmentPagerAdapter's page of the pager, null before it is made. */
    public static android.view.View page(Activity activity, int pagerId, int position) {
        androidx.fragment.app.Fragment page = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        return page == null ? null : page.getView();
    }

    /** Taps the last view under the view that shows the text, by the row it lies in (a drop-down's row lies after the list it covers). */
    public static void tapLast(android.view.View within, String text) {
        java.util.ArrayList<android.view.View> views = new java.util.ArrayList<>();
        within.findViewsWithText(views, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        AppTestSupport.tap((android.view.View) views.get(views.size() - 1).getParent());
        AppTestSupport.waitFor(() -> true);
    }

    /** Taps the navigation button of the screen's toolbar, as a user goes back, and checks the screen closes. */
    public static void tapBack(Activity activity, int toolbarId) {
        AppTestSupport.tap(AppTestSupport.firstView(activity.findViewById(toolbarId), android.widget.ImageButton.class));
        assertTrue(activity.isFinishing());
    }

    /** Puts away a 3-step form's notice that the booking is made (确定), then leaves the form by its 关闭, as a user does. */
    public static void closeForm(Activity form) {
        AppTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        AppTestSupport.agreeToDialog();
        AppTestSupport.tapText(form, "关闭");
        assertTrue(form.isFinishing());
    }

    /** Runs the app until the list holds at least count rows, and returns their number. */
    public static int waitForRows(Activity activity, int listId, int count) {
        RecyclerView list = activity.findViewById(listId);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        return list.getAdapter().getItemCount();
    }
}
