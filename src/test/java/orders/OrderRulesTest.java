package orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.torvara.android.R;
import com.torvara.android.model.profile.order.AppointmentModel;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.ordergift.OrderGiftSubmitActivity;
import com.torvara.android.view.pay.PayActivity;
import com.torvara.android.view.pay.PosPayActivity;
import com.torvara.android.view.profile.order.MyOrderListActivity;
import com.torvara.android.widget.DxlEditTextBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Json;
import testsupport.AppTestSupport;
import unnamed.CouponGiftFragment2;
import unnamed.OrderPayHelper;
import unnamed.OrderStartFirstPayFragment;
import unnamed.PayDetailFragment;
import unnamed.PayListFragment;

/**
 * The rules the order, pay, coupon and gift jobs rest on: the pay state, the states of a pay order,
 * the first-pay branch, the coupons' stock, the gift form's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest extends OrderTestBase {

    /** POS: the screen keeps polling while unpaid and closes once the payment service says paid. */
    @Test
    public void posScreenClosesOnlyOncePaid() {
        Map<String, Object> order = payOrder();
        Activity pos = AppTestSupport.launch(new Intent(app, PosPayActivity.class)
                .putExtra("key_trade_no", "T900001").putExtra("key_barcode", "900001").putExtra("key_price", "5000"));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            AppTestSupport.waitFor(() -> true);
        }
        assertFalse(pos.isFinishing());
        // the payment service's answer, set by the test alone
        order.put("status", "1");
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return pos.isFinishing();
        });
    }

    /**
     * Cancelling a waiting pay order from the list: the server closes it, it leaves the waiting
     * tab, and the cancelled tab shows it as "已取消" (the server's "交易关闭").
     */
    @Test
    public void cancelledOrderMovesToTheCancelledTab() {
        Map<String, Object> order = payOrder();
        Activity list = open(new PayListFragment());
        waitShows(list, "北京喜来福酒楼");
        click(list, R.id.cancel_order);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> !texts(list).contains("北京喜来福酒楼"));
        assertEquals("2", order.get("status"));
        Activity all = open(new PayListFragment());
        waitShows(all, "已取消");
        tapText(all, "已取消");
        waitShows(all, "北京喜来福酒楼");
    }

    /** Paying an appointment: with no waiting pay order the first-pay form opens, else the waiting order. */
    @Test
    public void payingAnAppointmentOpensTheFirstPayOrTheWaitingOrder() {
        Activity host = open(new PayListFragment());
        AppointmentModel appointment = appointmentOf101();
        List<Object> opened = fragmentsOpenedByPay();
        OrderPayHelper.getInstance().pay((unnamed.RouteHost) host, appointment, "", "hotel");
        AppTestSupport.waitFor(() -> opened.size() == 1);
        assertTrue(opened.get(0) instanceof OrderStartFirstPayFragment);
        payOrder();
        OrderPayHelper.getInstance().pay((unnamed.RouteHost) host, appointment, "", "hotel");
        AppTestSupport.waitFor(() -> opened.size() == 2);
        assertTrue(opened.get(1) instanceof PayDetailFragment);
    }

    /** The first-pay form, paid in parts: the typed amount, shown as "¥5000", opens the cashier. */
    @Test
    public void theFirstPayFormOpensTheCashierForTheTypedAmount() {
        Activity host = open(new PayListFragment());
        AppointmentModel appointment = appointmentOf101();
        appointment.setEntityType("hotel");
        List<Object> opened = fragmentsOpenedByPay();
        OrderPayHelper.getInstance().pay((unnamed.RouteHost) host, appointment, "", "hotel");
        AppTestSupport.waitFor(() -> opened.size() == 1);
        Activity form = open((OrderStartFirstPayFragment) opened.get(0));
        ((DxlEditTextBar) form.findViewById(R.id.total_money)).setValueText("10000");
        click(form, R.id.v_select_installment);
        ((DxlEditTextBar) form.findViewById(R.id.tv_current_pay)).setValueText("5000");
        click(form, R.id.next_step);
        assertEquals("¥5000", ((DxlEditTextBar) form.findViewById(R.id.tv_current_pay)).getText());
        assertTrue(AppTestSupport.waitForStarted(PayActivity.class) != null);
    }

    /** A tap on the pay list's footer, below the last order, opens nothing. */
    @Test
    public void tappingThePayListsFooterOpensNothing() {
        payOrder();
        Activity list = open(new PayListFragment());
        waitShows(list, "北京喜来福酒楼");
        ListView rows = list.findViewById(R.id.order_list);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        int footer = rows.getCount() - 1;
        rows.performItemClick(rows.getChildAt(footer - rows.getFirstVisiblePosition()), footer, rows.getItemIdAtPosition(footer));
        AppTestSupport.waitFor(() -> true);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * My honeymoon orders (the tab the cashier opens after a honeymoon payment): a paid order offers
     * no payment; an unpaid one is paid again under its trade number and stays unpaid.
     */
    @Test
    public void honeymoonOrdersArePaidAgainOnlyWhileUnpaid() {
        server.store.add("order", Json.obj("user_id", uid, "kind", "destination", "status", "1", "trade_no", "D2",
                "title", "巴厘岛", "amount", "9800", "date", "2027-04-01"));
        Map<String, Object> unpaid = server.store.add("order", Json.obj("user_id", uid, "kind", "destination", "status", "0",
                "trade_no", "D1", "title", "马尔代夫", "amount", "19800", "date", "2027-05-01"));
        Activity orders = AppTestSupport.launch(new Intent(app, MyOrderListActivity.class).putExtra("key_target_order", "蜜月游订单"));
        waitShows(orders, "马尔代夫", "待付款", "巴厘岛", "付款成功");
        ViewGroup pages = orders.findViewById(R.id.view_pager);
        ListView rows = pages.getChildAt(0).findViewById(R.id.lv_car_list);
        if (rows.getAdapter() == null) {
            rows = pages.getChildAt(1).findViewById(R.id.lv_car_list);
        }
        assertEquals(View.GONE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_goto_pay).getVisibility());
        AppTestSupport.tap(rows.getChildAt(0).findViewById(R.id.tv_goto_pay));
        Activity pay = next(PayActivity.class);
        click(pay, R.id.channel_pos_layout);
        click(pay, R.id.btn_confirm_do_pay);
        assertEquals("D1", AppTestSupport.waitForStarted(PosPayActivity.class).getStringExtra("key_trade_no"));
        assertEquals("POS", unpaid.get("pay_method"));
        assertEquals("0", unpaid.get("status"));
    }

    /** A coupon the user holds shows as taken; one whose stock is gone shows as all taken. */
    @Test
    public void couponsShowTakenAndSoldOut() {
        takeCoupon();
        for (int i = 0; i < 100; i++) {
            server.store.add("coupon", Json.obj("coupon_id", "c2", "user_id", "other" + i, "status", "0"));
        }
        Activity page = open(new CouponGiftFragment2());
        waitShows(page, "已领取", "已领完");
    }

    /** The gift form asks for the booked hotel before anything is sent. */
    @Test
    public void giftFormAsksForTheHotelFirst() {
        Activity form = AppTestSupport.launch(new Intent(app, OrderGiftSubmitActivity.class)
                .putExtra("key_recommend_list", new ArrayList<>()));
        click(form, R.id.btn_next);
        assertEquals("请选择您预订的酒店", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.all("gift_apply").isEmpty());
    }

    /** An appointment of 101, as the appointment list hands it to OrderPayHelper. */
    private static AppointmentModel appointmentOf101() {
        AppointmentModel appointment = new AppointmentModel();
        appointment.setBizID("101");
        appointment.setBizName("北京喜来福酒楼");
        return appointment;
    }

    /** The fragments that OrderPayHelper hands to the container to open, in order. */
    private static List<Object> fragmentsOpenedByPay() {
        List<Object> opened = new ArrayList<>();
        OrderPayHelper.getInstance().setCallback(new OrderPayHelper.OrderCallback() {
            public void showToast(String msg) {
            }

            public void jumpActivity(Class cls) {
                opened.add(FragmentContainerActivity.pendingFragment);
            }

            public void onFinish() {
            }

            public void onStart() {
            }
        });
        return opened;
    }
}
