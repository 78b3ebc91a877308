package hotels;

import android.app.Activity;

import java.util.List;
import java.util.Map;

import stubserver.Data;
import stubserver.StubServer;
import testsupport.ScreenText;

/**
 * Set-up of the hotel and banquet tests beside the common one (testsupport.AppTestSupport): what a
 * screen shows, and the server's data of the current city.
 */
final class HotelTestSupport {

    private HotelTestSupport() {
    }

    /** The texts the activity's window shows, in view order. */
    static List<String> texts(Activity activity) {
        return ScreenText.of(activity);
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
