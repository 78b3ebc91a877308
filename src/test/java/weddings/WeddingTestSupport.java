package weddings;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import com.torvara.android.model.more.City;

import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.LocalDbHelper;

/**
 * What the wedding screens show: the texts of their views, and the rows of their lists.
 */
public final class WeddingTestSupport {

    private WeddingTestSupport() {
    }

    /** A screen of the app's own to start the routes from, as the program's screens do. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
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

    public static List<String> texts(Activity activity) {
        return ScreenText.of(activity);
    }

    /** Runs the app until some text of the screen contains the given one. */
    public static void waitForText(Activity activity, String text) {
        ScreenText.waitFor(activity, text);
    }

    /** Runs the app until the list holds at least count rows, and returns their number. */
    public static int waitForRows(Activity activity, int listId, int count) {
        RecyclerView list = activity.findViewById(listId);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        return list.getAdapter().getItemCount();
    }
}
