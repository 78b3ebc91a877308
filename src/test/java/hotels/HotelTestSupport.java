package hotels;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import com.torvara.android.model.more.City;

import org.robolectric.Robolectric;

import stubserver.Data;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.AppEnvironment;
import unnamed.DeepLinkRouter;

/**
 * Set-up of the hotel and banquet tests beside the common one (testsupport.AppTestSupport): what a
 * screen shows, a tap on a shown text, and the server's data of the current city.
 */
final class HotelTestSupport {

    private HotelTestSupport() {
    }

    /** Routes the URI from a screen, as the app's links do, and opens the screen it starts. */
    static <T extends Activity> T route(String uri, Class<T> cls) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.startUri(from, Uri.parse(uri));
        return AppTestSupport.launch(AppTestSupport.waitForStarted(cls));
    }

    /** The texts the activity's window shows, in view order. */
    static List<String> texts(Activity activity) {
        return ScreenText.of(activity);
    }

    /** Taps the first clickable view that shows the text (the text's view or the row around it). */
    static void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTestSupport.waitFor(() -> true);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Takes the server's first city as the user's, as the city list does (AppEnvironment.setCurrentCity). */
    static void pickCity(StubServer server) {
        Map<String, Object> row = server.data.list("cities").get(0);
        City city = new City();
        city.setId(Data.s(row, "id"));
        city.setShortName(Data.s(row, "short_name"));
        city.setNameCn(Data.s(row, "name"));
        AppEnvironment.setCurrentCity(city);
    }

    /** The first of the names that the activity shows. */
    static String firstShown(Activity activity, List<String> names) {
        return texts(activity).stream().filter(names::contains).findFirst().orElse(null);
    }

    /** The server's rows of a data file that belong to a city. */
    static List<Map<String, Object>> ofCity(StubServer server, String file, String cityId) {
        return Data.eq(server.data.list(file), "city", cityId);
    }
}
