package travel;

import static testsupport.AppTestSupport.route;
import static testsupport.AppTestSupport.startedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.honeymoon.HoneyMoonCustomMadeActivity;
import com.torvara.android.baihe.activity.travel.TravelActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.honeymoon.HoneyMoonIndexActivity;
import com.torvara.android.view.honeymoon.HoneyMoonOrderSuccessActivity;
import com.torvara.android.view.overseaswedding.OverseasWeddingIndexActivity;
import com.torvara.android.view.overseaswedding.OverseasWeddingOrderSuccessActivity;
import com.torvara.android.view.overseaswedding.OverseasWeddingThreddStepActivity;
import com.torvara.android.view.pay.PayActivity;
import com.torvara.android.view.profile.order.MyOrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Json;
import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.DeepLinkRouter;
import weddings.WeddingTestSupport;

/**
 * The jobs of honeymoon, travel photography and overseas weddings, each started
 * as the program starts it (DeepLinkRouter hosts lp, my, hwhl), against the server stand-in, in
 * Beijing (city 1), whose travel-photo shop 3005 has the packages 4013..4015.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelJobsTest extends AppTestSupport {

    @Before
    public void setUp() throws Exception {
        // the user's city is Beijing, as the city list sets it
        WeddingTestSupport.pickCity(server);
    }

    @Test
    public void travelChannelLeadsToShopsPackagesAndCases() {
        Activity channel = route("torvara://lp/sj/list");
        assertTrue(channel instanceof TravelActivity);
        // the title stands in the toolbar by its back; no empty heading row
        assertSame(channel.findViewById(R.id.wedding_photography_title_toolbar), AppTestSupport.viewsShowing(channel, "全球旅拍").get(0).getParent());
        assertFalse(channel.findViewById(R.id.wedding_photography_ad_title_tv).isShown());
        // the first style tab (森系) lists the city's travel packages of that style alone
        AppTestSupport.waitFor(() -> WeddingTestSupport.firstTab(channel).contains("北京旅拍馆1"));
        assertTrue(WeddingTestSupport.firstTab(channel).contains("森系套餐C"));
        assertFalse(WeddingTestSupport.firstTab(channel).contains("森系套餐B"));
        Activity shops = startedBy(() -> AppTestSupport.tap(channel.findViewById(R.id.wedding_photography_optimal_merchant_rl)));
        ScreenText.waitFor(shops, "北京旅拍馆1");
        assertTrue(AppTestSupport.seen(shops, "优选商家"));
        Activity packages = startedBy(() -> AppTestSupport.tap(channel.findViewById(R.id.wedding_photography_featured_package_rl)));
        // the travel packages alone (森系套餐B is the city's photography package of that style)
        AppTestSupport.scrollUntil(packages.findViewById(R.id.rcv), 200, () -> ScreenText.of(packages).contains("森系套餐C"));
        assertFalse(ScreenText.of(packages).contains("森系套餐B"));
        Activity cases = startedBy(() -> AppTestSupport.tap(channel.findViewById(R.id.wedding_photography_classic_sample_rl)));
        ScreenText.waitFor(cases, "海景风格作品1");
        ScreenText.waitFor(cases, "商家");
        // a case's 进店 opens its shop
        RecyclerView caseRows = cases.findViewById(R.id.wedding_classic_sample_list_rv);
        AppTestSupport.tap(caseRows.getChildAt(0).findViewById(R.id.fbl));
        ScreenText.waitFor(AppTestSupport.launch(AppTestSupport.waitForStarted(com.torvara.android.baihe.activity.weddings.seller.SellerActivity.class)), "北京旅拍馆1");
    }

    private List<Map<String, Object>> appointments() {
        AppTestSupport.waitFor(() -> !server.store.all("appointment").isEmpty());
        return server.store.all("appointment");
    }

    private static GridView places(Activity form) {
        GridView services = form.findViewById(R.id.services_gridview);
        GridView places = form.findViewById(R.id.dest_gridview);
        AppTestSupport.waitFor(() -> services.getAdapter() != null && places.getAdapter() != null);
        ScreenText.waitFor(form, "立即订制");
        return places;
    }

    @Test
    public void travelThreeStepOrderReachesTheServer() {
        AppTestSupport.logIn(server, "13900001111");
        // with the preset 不限 (the grid's first cell) untapped no place is chosen: the form sends nothing
        Activity empty = route("torvara://lp/3Steps");
        AppTestSupport.tap(places(empty).getChildAt(0));
        AppTestSupport.tap(empty.findViewById(R.id.btn_order));
        Activity form = route("torvara://lp/3Steps");
        GridView places = places(form);
        // the steps are named: 服务, and 目的地 above its places
        View named = AppTestSupport.viewsShowing(form, "目的地").get(0);
        assertTrue(AppTestSupport.seen(form, "服务") && AppTestSupport.seen(named) && named.getBottom() <= places.getTop());
        // a place drops 不限; 不限 alone clears the place
        AppTestSupport.tap(places.getChildAt(1));
        AppTestSupport.tap(places.getChildAt(0));
        AppTestSupport.waitFor(() -> true);
        assertTrue(places.getChildAt(0).findViewById(R.id.tv_tag).isSelected());
        assertFalse(places.getChildAt(1).findViewById(R.id.tv_tag).isSelected());
        AppTestSupport.tap(places.getChildAt(1));
        AppTestSupport.tap(places.getChildAt(2));
        AppTestSupport.tap(form.findViewById(R.id.btn_order));
        Map<String, Object> order = appointments().get(0);
        assertEquals("5", order.get("service_type"));
        // any service, the two places, the whole price range
        assertEquals("App三步下单 (不限_北京_上海_0-10000)", order.get("remark"));
        WeddingTestSupport.closeForm(form);
    }

    @Test
    public void honeymoonRequestIsKeptAndConfirmed() {
        AppTestSupport.logIn(server, "13900001111");
        Activity index = route("torvara://my/sj/list");
        Activity form = startedBy(() -> AppTestSupport.tap(index.findViewById(R.id.ll_honeymoon_appoint)));
        AppTestSupport.tap(form.findViewById(R.id.iv_feature));
        AppTestSupport.tapText(form, "立即订制");
        Map<String, Object> order = appointments().get(0);
        assertEquals("9", order.get("service_type"));
        Activity result = AppTestSupport.launch(AppTestSupport.waitForStarted(FragmentContainerActivity.class));
        ScreenText.waitFor(result, "订制成功");
    }

    /**
     * The honeymoon order, the pay half: the detail's pay button, the departure city and count (two), the date;
     * the pay page shows the order for both; paying keeps the order on the server, unpaid (the
     * pay stand-in never answers paid), and leaves for the honeymoon orders.
     */
    @Test
    public void honeymoonOrderGoesToPayAndStaysUnpaid() {
        Activity departure = honeymoonDeparture();
        // the departure row and the order's date row say what they take, and its button names itself
        assertTrue(AppTestSupport.seen(departure, "出发城市"));
        Activity order = honeymoonOrder(departure);
        ScreenText.waitFor(order, "¥39600.0");
        assertTrue(AppTestSupport.seen(order, "出发日期") && AppTestSupport.seen(order, "结算"));
        assertEquals("备注", String.valueOf(((android.widget.EditText) order.findViewById(R.id.remarks_edit)).getHint()));
        AppTestSupport.tap(order.findViewById(R.id.select_date_btn));
        AppTestSupport.agreeToDialog();
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.tap(order.findViewById(R.id.settlement_btn));
        Activity pay = AppTestSupport.launch(AppTestSupport.waitForStarted(PayActivity.class));
        assertTrue(ScreenText.of(pay).containsAll(java.util.Arrays.asList("马尔代夫蜜月", "2", "¥39600.0")));
        AppTestSupport.tap(pay.findViewById(R.id.btn_confirm_do_pay));
        Intent orders = AppTestSupport.waitForStarted(MyOrderListActivity.class);
        assertEquals("蜜月游订单", orders.getStringExtra("key_target_order"));
        // the kept order closes the order screen
        assertTrue(order.isFinishing());
        Map<String, Object> kept = server.store.where("order", "kind", "destination").get(0);
        assertEquals("39600.0", kept.get("amount"));
        assertEquals("0", kept.get("status"));
    }

    /** The detail of the honeymoon 9002 (¥19800 a person), for a logged-in user. */
    private Activity honeymoonDetail() {
        AppTestSupport.logIn(server, "13900001111");
        Activity detail = route("torvara://my/sj/detail?tid=9002");
        ScreenText.waitFor(detail, "7天套餐");
        return detail;
    }

    /** The departure screen, from the detail's pay button. */
    private Activity honeymoonDeparture() {
        AppTestSupport.tap(honeymoonDetail().findViewById(R.id.pay_btn));
        return AppTestSupport.launch(AppTestSupport.waitForStarted(FragmentContainerActivity.class));
    }

    private Activity honeymoonOrder(Activity departure) {
        AppTestSupport.tap(departure.findViewById(R.id.next_btn));
        return AppTestSupport.launch(AppTestSupport.waitForStarted(FragmentContainerActivity.class));
    }

    /**
     * The honeymoon order's rules: two travel at least, the total is the price of each less the
     * user's best coupon (a taken ¥500 one); nothing goes to pay before a departure date is picked.
     */
    @Test
    public void honeymoonOrderCountsThePeopleTakesTheCouponAndNeedsADate() {
        Activity departure = honeymoonDeparture();
        server.store.add("coupon", Json.obj("coupon_id", "c1", "name", "婚宴立减券", "value", 500, "min", 5000, "type", "1",
                "user_id", server.store.userIdOfPhone("13900001111"), "status", "0"));
        ViewGroup count = departure.findViewById(R.id.add_sub_num_view);
        // the minus is off at two (the user can't tap it): performClick checks that it keeps two
        count.getChildAt(0).performClick();
        AppTestSupport.tap(count.getChildAt(2));
        Activity order = honeymoonOrder(departure);
        ScreenText.waitFor(order, "¥58900.0");
        ScreenText.waitFor(order, "-¥500");
        AppTestSupport.tap(order.findViewById(R.id.settlement_btn));
        assertEquals("请输入出发日期", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A price of ¥1999.9 each, for three: the order's sum to pay is ¥5999.7, with no float digits. */
    @Test
    public void aHoneymoonPriceWithAFractionSumsToTheFen() {
        server.data.byId("destinations", "9002").put("price", 1999.9);
        Activity departure = honeymoonDeparture();
        AppTestSupport.tap(((ViewGroup) departure.findViewById(R.id.add_sub_num_view)).getChildAt(2));
        Activity order = honeymoonOrder(departure);
        AppTestSupport.waitFor(() -> ScreenText.of(order).contains("实付金额:¥5999.7"));
    }

    /**
     * The honeymoon order, the success page: the detail's "ask for the schedule" keeps a request for the package
     * and opens the success page, whose finish sends the travel month with it and closes.
     */
    @Test
    public void scheduleRequestEndsOnTheSuccessPage() {
        AppTestSupport.tap(honeymoonDetail().findViewById(R.id.order_btn));
        Activity done = AppTestSupport.launch(AppTestSupport.waitForStarted(HoneyMoonOrderSuccessActivity.class));
        assertTrue(String.valueOf(appointments().get(0).get("remark")).contains("7天套餐"));
        // the month row opens the month picker
        AppTestSupport.tap(done.findViewById(R.id.calendar_linearLayout));
        monthPickerShows();
        AppTestSupport.tap(done.findViewById(R.id.finish_btn));
        AppTestSupport.waitFor(done::isFinishing);
        String month = String.valueOf(server.store.all("appointment").get(1).get("remark"));
        assertTrue(month, month.contains("\"_traveldate\":\"20"));
    }

    @Test
    public void honeymoonIndexLeadsToTheDestinationsDetail() {
        Activity index = WeddingTestSupport.routeShows("torvara://my/sj/list", HoneyMoonIndexActivity.class, "马尔代夫");
        GridView grid = index.findViewById(R.id.gd_honeymoon_biz);
        Activity detail = startedBy(() -> grid.performItemClick(null, 1, 0));
        ScreenText.waitFor(detail, "7天套餐");
        // its first picture opens the gallery, which names it
        ViewGroup pictures = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.image_roll_view)).getChildAt(0);
        Activity gallery = startedBy(() -> AppTestSupport.tap(pictures.getChildAt(0)));
        ScreenText.waitFor(gallery, "马尔代夫 1");
        couponsShow(detail);
        AppTestSupport.tapText(detail, "签证须知");
        assertEquals(0, AppTestSupport.waitForStarted(com.torvara.android.view.honeymoon.SignFeeBookActivity.class).getIntExtra("position", -1));
    }

    /** The detail's coupon bar opens the coupon dialog, which lists the coupons the price reaches. */
    private static void couponsShow(Activity detail) {
        startedBy(() -> AppTestSupport.tap(detail.findViewById(R.id.coupon)));
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ScreenText.all(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(java.util.Arrays.asList("婚宴立减券", "婚纱摄影券")));
    }

    @Test
    public void overseasWeddingsLeadToTheDetail() {
        AppTestSupport.logIn(server, "13900001111");
        WeddingTestSupport.routeShows("torvara://hwhl/sj/list", OverseasWeddingIndexActivity.class, "塞班岛");
        Activity detail = route("torvara://hwhl/sj/detail?tid=9005");
        ScreenText.waitFor(detail, "8天套餐");
        AppTestSupport.tapText(detail, "费用说明");
        AppTestSupport.waitForStarted(com.torvara.android.view.overseaswedding.OverseasWeddingSignFeeActivity.class);
        couponsShow(detail);
        // its first coupon taken twice: kept once, and the second time the dialog says it is taken
        takeFirstCoupon("优惠券领取成功");
        couponsShow(detail);
        takeFirstCoupon("优惠券已领取");
        assertEquals(1, server.store.all("coupon").size());
        // asking for the schedule opens the success page, whose month row opens the month picker
        AppTestSupport.tap(detail.findViewById(R.id.order_btn));
        Activity done = AppTestSupport.launch(AppTestSupport.waitForStarted(OverseasWeddingOrderSuccessActivity.class));
        AppTestSupport.tap(done.findViewById(R.id.calendar_linearLayout));
        monthPickerShows();
        // the picker closed unchanged, its finish sends the month that the row shows
        ShadowDialog.getLatestDialog().cancel();
        String shown = ((android.widget.TextView) done.findViewById(R.id.order_time_textView)).getText().toString();
        AppTestSupport.tap(done.findViewById(R.id.finish_btn));
        AppTestSupport.waitFor(() -> server.store.all("appointment").stream().anyMatch(a -> String.valueOf(a.get("remark")).contains("\"海外婚礼-档期" + shown + "\"")));
    }

    /** Taps the coupon dialog's first 领取 and waits until the app says the words. */
    private static void takeFirstCoupon(String said) {
        ListView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        android.widget.TextView take = coupons.getChildAt(0).findViewById(R.id.btn);
        assertEquals("领取", take.getText().toString());
        AppTestSupport.tap(take);
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null && ScreenText.all(ShadowToast.getLatestToast().getView()).contains(said));
    }

    private static void monthPickerShows() {
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ScreenText.all(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("选择时间"));
    }

    @Test
    public void overseasThreeStepOrderReachesTheServer() {
        AppTestSupport.logIn(server, "13900001111");
        // the index's 3-step entry, under its banner, heads its two weddings and starts the form
        Activity index = WeddingTestSupport.routeShows("torvara://hwhl/sj/list", OverseasWeddingIndexActivity.class, "塞班岛");
        ScreenText.waitFor(index, "大溪地");
        AppTestSupport.waitFor(() -> AppTestSupport.seen(index.findViewById(R.id.rollview_banner)));
        View entry = ((RecyclerView) index.findViewById(R.id.water_wall_listView)).getLayoutManager().findViewByPosition(1).findViewById(R.id.image_view);
        assertTrue(AppTestSupport.seen(entry));
        AppTestSupport.tap(entry);
        Activity form = AppTestSupport.launch(AppTestSupport.waitForStarted(OverseasWeddingThreddStepActivity.class));
        AppTestSupport.tap(form.findViewById(R.id.iv_feature));
        AppTestSupport.tapText(form, "立即订制");
        assertTrue(String.valueOf(appointments().get(0).get("remark")).startsWith("App三步下单 ("));
    }

    @Test
    public void customHoneymoonRequestReachesTheServer() {
        AppTestSupport.logIn(server, "13900001111");
        Activity form = AppTestSupport.launch(new Intent(app, HoneyMoonCustomMadeActivity.class));
        // nothing is sent before a place is picked
        AppTestSupport.tap(form.findViewById(R.id.btn_order));
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
        fillCustomHoneymoonForm(form);
        AppTestSupport.tap(form.findViewById(R.id.btn_order));
        String remark = String.valueOf(appointments().get(0).get("remark"));
        assertTrue(remark, remark.contains("烛光晚餐") && remark.contains("印度尼西亚"));
    }

    /** Picks a time, a place and the third tag on the form, as a user does. */
    private static void fillCustomHoneymoonForm(Activity form) {
        // the form's buttons take one tap at a time (ButterKnife lets the next through once the looper runs)
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.tap(form.findViewById(R.id.btn_time));
        Dialog time = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.tap(time.findViewById(R.id.tv_finish));
        // the places come from the server: the picker opens once they are in
        AppTestSupport.waitFor(() -> {
            AppTestSupport.tap(form.findViewById(R.id.btn_dest));
            return ShadowDialog.getLatestDialog() != time;
        });
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        RecyclerView tags = form.findViewById(R.id.rv_tag);
        AppTestSupport.tap(tags.getChildAt(2).findViewById(R.id.tv_tag));
    }

    /** The custom honeymoon request that gets no answer (the server out of reach) says that it failed. */
    @Test
    public void customHoneymoonRequestWithNoAnswerSaysItFailed() {
        AppTestSupport.logIn(server, "13900001111");
        Activity form = AppTestSupport.launch(new Intent(app, HoneyMoonCustomMadeActivity.class));
        fillCustomHoneymoonForm(form);
        server.stop();
        AppTestSupport.tap(form.findViewById(R.id.btn_order));
        AppTestSupport.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
