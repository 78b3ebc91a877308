package orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.card.CardDetailActivity;
import com.torvara.android.view.card.CardsListActivity;
import com.torvara.android.view.pay.PayActivity;
import com.torvara.android.view.pay.PosPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Json;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppointmentOrderFragment;
import unnamed.BaseFragment2;
import unnamed.DeepLinkRouter;
import unnamed.PayListFragment;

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

    /** A pay order waiting for payment, as /user/payorder keeps it. */
    private Map<String, Object> payOrder() {
        return server.store.add("order", Json.obj("user_id", uid, "kind", "pay", "status", "0", "trade_no", "T900001",
                "trade_amount", "5000", "contract_amount", "50000", "service_type", "hotel", "seller_id", "101",
                "common_name", "北京喜来福酒楼", "creator_name", "张三"));
    }

    /** Starts the activity the app started last, of the given class. */
    static <T extends Activity> T next(Class<T> cls) {
        return AppTestSupport.launch(AppTestSupport.waitForStarted(cls));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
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
        waitShows(screen, "北京喜来福酒楼");
    }

    /** A coupon of the data's, taken by the user (as the coupon routes keep it). */
    private Map<String, Object> takeCoupon() {
        return server.store.add("coupon", Json.obj("coupon_id", "c1", "name", "婚宴立减券", "value", 500, "min", 5000,
                "type", "1", "user_id", uid, "status", "0"));
    }

    /**
     * U7: the route kq/list shows the user's cards; the card wallet lists them and opens a card's
     * detail.
     */
    @Test
    public void cardWalletShowsTheCard() {
        takeCoupon();
        waitShows(AppTestSupport.launch(DeepLinkRouter.buildIntentFromUri(app, Uri.parse("torvara://kq/list"))), "婚宴立减券", "￥500");
        Activity wallet = AppTestSupport.launch(new Intent(app, CardsListActivity.class));
        waitShows(wallet, "婚宴立减券");
        ListView cards = wallet.findViewById(R.id.my_cards_listview);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        waitShows(next(CardDetailActivity.class), "婚宴立减券");
    }

    /**
     * U4: my pay list shows the order waiting for payment; its detail leads to the cashier; paying
     * by POS shows the barcode and polls the state, which the stand-in keeps unpaid.
     */
    @Test
    public void payAnOrderStaysUnpaid() {
        payOrder();
        Activity list = open(new PayListFragment());
        waitShows(list, "待付款", "北京喜来福酒楼");
        click(list, R.id.pay_detail);
        Activity detail = next(FragmentContainerActivity.class);
        waitShows(detail, "确认");
        click(detail, R.id.to_pay);
        PayActivity pay = next(PayActivity.class);
        click(pay, R.id.channel_pos_layout);
        click(pay, R.id.btn_confirm_do_pay);
        PosPayActivity pos = next(PosPayActivity.class);
        waitShows(pos, "¥5000");
        List<Map<String, Object>> payments = server.store.where("payment", "trade_no", "T900001");
        assertEquals("POS", payments.get(0).get("pay_method"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppTestSupport.waitFor(() -> true);
        assertFalse(pos.isFinishing());
        assertEquals("0", payments.get(0).get("status"));
    }
}
