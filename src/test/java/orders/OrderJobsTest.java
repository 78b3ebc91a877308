package orders;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvara.android.view.FragmentContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Json;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppointmentOrderFragment;
import unnamed.BaseFragment2;

/**
 * The jobs of appointments, orders, pay, coupons, cards and gifts (issue 15), each from the place
 * the program starts it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private static final String PHONE = "13900005555";

    private StubServer server;
    private Context app;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.logIn(server, PHONE);
        uid = server.store.userIdOfPhone(PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A hotel appointment as the booking routes keep it. */
    private Map<String, Object> bookHotel() {
        return server.store.add("appointment", Json.obj("user_id", uid, "mobile", PHONE, "type", "1",
                "hotel_id", "101", "hotel", "北京喜来福酒楼", "cover", "img/hotel_101.png", "status", "0"));
    }

    /** Shows a fragment in the container, as the program's screens do (pendingFragment). */
    static FragmentContainerActivity open(BaseFragment2 fragment) {
        FragmentContainerActivity.pendingFragment = fragment;
        return AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class));
    }

    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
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

    /** U3: my appointments list the hotel the user booked. */
    @Test
    public void myAppointmentsShowTheBookedHotel() {
        bookHotel();
        Activity screen = open(new AppointmentOrderFragment());
        AppTestSupport.waitFor(() -> texts(screen).contains("北京喜来福酒楼"));
    }
}
