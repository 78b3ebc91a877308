package orders;

import android.app.Activity;
import android.content.Intent;

import com.torvara.android.view.FragmentContainerActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.Json;
import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.AppointmentOrderFragment;
import unnamed.BaseFragment2;

/**
 * Set-up of the order, pay, coupon, card and gift tests: the server stand-in, a user logged in, the
 * user's records as the server's routes keep them, and what a screen shows.
 */
abstract class OrderTestBase extends AppTestSupport {

    private static final String PHONE = "13900005555";

    String uid;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.logIn(server, PHONE);
        uid = server.store.userIdOfPhone(PHONE);
        // as in a new process: the appointment tabs keep the last tab's type in a static, which the pay list reads
        AppointmentOrderFragment.reservationType = "hotel";
    }

    /** A hotel appointment (of 101) as the booking routes keep it. */
    Map<String, Object> bookHotel() {
        return bookHotel("101", "北京喜来福酒楼");
    }

    /** An appointment of the hotel, as the booking routes keep it. */
    Map<String, Object> bookHotel(String id, String name) {
        return server.store.add("appointment", Json.obj("user_id", uid, "mobile", PHONE, "type", "1",
                "hotel_id", id, "hotel", name, "cover", "img/hotel_" + id + ".png", "status", "0"));
    }

    /** A pay order waiting for payment, as /user/payorder keeps it. */
    Map<String, Object> payOrder() {
        return server.store.add("order", Json.obj("user_id", uid, "kind", "pay", "status", "0", "trade_no", "T900001",
                "trade_amount", "5000", "contract_amount", "50000", "service_type", "hotel", "seller_id", "101",
                "common_name", "北京喜来福酒楼", "creator_name", "张三"));
    }

    /** A coupon of the data's, taken by the user (as the coupon routes keep it). */
    Map<String, Object> takeCoupon() {
        return server.store.add("coupon", Json.obj("coupon_id", "c1", "name", "婚宴立减券", "value", 500, "min", 5000,
                "type", "1", "user_id", uid, "status", "0"));
    }

    /** Starts the activity the app started last, of the given class. */
    static <T extends Activity> T next(Class<T> cls) {
        return AppTestSupport.launch(AppTestSupport.waitForStarted(cls));
    }

    static void click(Activity activity, int id) {
        AppTestSupport.tap(activity.findViewById(id));
        AppTestSupport.waitFor(() -> true);
    }

    /** Shows a fragment in the container, as the program's screens do (pendingFragment). */
    static FragmentContainerActivity open(BaseFragment2 fragment) {
        FragmentContainerActivity.pendingFragment = fragment;
        return AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class));
    }

    /** Waits until the screen shows every one of the texts. */
    static void waitShows(Activity activity, String... wanted) {
        try {
            AppTestSupport.waitFor(() -> texts(activity).containsAll(java.util.Arrays.asList(wanted)));
        } catch (AssertionError e) {
            throw new AssertionError(activity.getClass().getSimpleName() + " shows " + texts(activity));
        }
    }

    static List<String> texts(Activity activity) {
        return ScreenText.of(activity);
    }
}
