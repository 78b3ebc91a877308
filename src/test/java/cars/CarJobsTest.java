package cars;

import static testsupport.AppTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.torvara.android.R;
import com.torvara.android.model.profile.order.PayCarArgumentModel;
import com.torvara.android.model.weddingCar.ShopcartItem;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.SearchFragmentContainerActivity;
import com.torvara.android.view.pay.PayActivity;
import com.torvara.android.view.pay.PayStrategy;
import com.torvara.android.view.pay.PosPayActivity;
import com.torvara.android.view.profile.order.MyOrderListActivity;
import com.torvara.android.view.weddingCar.WeddingCarCreateOrderActivity;
import com.torvara.android.view.weddingCar.WeddingCarDetailActivity;
import com.torvara.android.view.weddingCar.WeddingCarListActivity;
import com.torvara.android.view.weddingCar.WeddingCarShopcartActivity;
import com.torvara.android.widget.DxlTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewConfiguration;

import java.util.Arrays;
import java.util.Map;

import stubserver.Json;
import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.DeepLinkRouter;
import unnamed.LocalDbHelper;
import weddings.WeddingTestSupport;

/**
 * The jobs of wedding cars, started as the program starts them (DeepLinkRouter
 * host hc), against the server stand-in, in Beijing (city 1), whose cars
 * include 7001 奔驰S级.
 */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest extends AppTestSupport {

    private static final String PHONE = "13900004444";

    @Before
    public void setUp() throws Exception {
        WeddingTestSupport.inBeijing();
        LocalDbHelper.getInstance().saveSetting("car_shopcart_data", "");
    }

    @Test
    public void carListShowsTheCitysCars() {
        // a phone with on-screen keys (no menu key), as most are: the brand list keeps clear of them
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        Activity list = route("torvara://hc/sj/list");
        assertTrue(list instanceof WeddingCarListActivity);
        ListView rows = list.findViewById(R.id.list_view);
        AppTestSupport.waitFor(() -> rowsOf(rows) > 0);
        AppTestSupport.waitFor(() -> ScreenText.all(rows).contains("奔驰S级"));
        // its title bar tops the screen, named 婚车, and leads to the search; the sort bar is one row of its three tabs
        assertEquals(0, list.findViewById(R.id.title_view).getTop());
        assertTrue(AppTestSupport.viewsShowing(list, "婚车").stream().anyMatch(v -> AppTestSupport.seen(v) && v.getParent() == list.findViewById(R.id.title_view)));
        AppTestSupport.tap(((DxlTitleView) list.findViewById(R.id.title_view)).getRightBtn1());
        AppTestSupport.waitForStarted(SearchFragmentContainerActivity.class);
        assertTrue(!AppTestSupport.seen(list, "确定") && list.findViewById(R.id.sortText3).getTop() == list.findViewById(R.id.sortText1).getTop());
        // the brand tab's hot brands, on the popup's own panel: picking one leaves only its cars
        AppTestSupport.tap(list.findViewById(R.id.sortText1));
        AppTestSupport.waitFor(() -> true);
        // its letter index stands beside the brand list, not above it
        View index = latestPopup().findViewById(R.id.brand_index_layout), brands = latestPopup().findViewById(R.id.brand_listview);
        int[] at = new int[2], listAt = new int[2];
        index.getLocationOnScreen(at);
        brands.getLocationOnScreen(listAt);
        assertTrue(AppTestSupport.seen(((android.view.ViewGroup) index).getChildAt(1)) && at[1] == listAt[1] && at[0] >= listAt[0] + brands.getWidth());
        View second = ((AdapterView<?>) latestPopup().findViewById(R.id.hot_brand_gridview)).getChildAt(1);
        assertTrue(AppTestSupport.seen(second.findViewById(R.id.brand_name)) && onPanel(second));
        assertTrue(ScreenText.all(second).contains("宝马"));
        AppTestSupport.tap(second);
        AppTestSupport.waitFor(() -> ScreenText.all(rows).contains("宝马7系") && !ScreenText.all(rows).contains("奔驰S级"));
        // 筛选 shows the types and the colours: the picked type 豪华车 leaves its cars, and shows its word when 筛选 opens again
        AppTestSupport.tap(list.findViewById(R.id.sortText3));
        AppTestSupport.waitFor(() -> true);
        AppTestSupport.tap(((AdapterView<?>) latestPopup().findViewById(R.id.style_filter_container).findViewById(R.id.gridView)).getChildAt(2));
        AppTestSupport.waitFor(() -> ScreenText.all(rows).contains("劳斯莱斯幻影") && !ScreenText.all(rows).contains("宝马7系"));
        AppTestSupport.tap(list.findViewById(R.id.sortText3));
        AppTestSupport.waitFor(() -> true);
        TextView luxury = (TextView) ((AdapterView<?>) latestPopup().findViewById(R.id.style_filter_container).findViewById(R.id.gridView)).getChildAt(2);
        assertTrue(AppTestSupport.seen(luxury) && "豪华车".equals(luxury.getText().toString()) && readable(luxury));
        // picking 白色 leaves the white cars
        View white = ((AdapterView<?>) latestPopup().findViewById(R.id.color_filter_container).findViewById(R.id.gridView)).getChildAt(2);
        assertTrue(AppTestSupport.seen(white) && ScreenText.all(white).contains("白色"));
        AppTestSupport.tap(white);
        AppTestSupport.waitFor(() -> ScreenText.all(rows).contains("劳斯莱斯幻影") && !ScreenText.all(rows).contains("奔驰S级"));
        // 智能排序: 价格从高到低 puts the dearest first
        AppTestSupport.tap(list.findViewById(R.id.sortText2));
        AppTestSupport.waitFor(() -> true);
        ListView sorts = latestPopup().findViewById(R.id.list_view);
        View dearest = sorts.getChildAt(2);
        assertTrue(AppTestSupport.seen(dearest) && ScreenText.all(dearest).contains("价格从高到低") && onPanel(dearest));
        sorts.performItemClick(dearest, 2, 2);
        AppTestSupport.waitFor(() -> ScreenText.all(rows).indexOf("劳斯莱斯幻影") < ScreenText.all(rows).indexOf("宝马7系"));
    }

    /** Whether the popup's row stands on an opaque panel of the popup, which hides the words beneath it. */
    private static boolean onPanel(View row) {
        for (View v = row; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() != null && v.getBackground().getOpacity() == PixelFormat.OPAQUE) {
                return true;
            }
        }
        return false;
    }

    /** Whether the picked cell's word stands out from its placeholder's fill. */
    private static boolean readable(TextView cell) {
        return ColorUtils.calculateContrast(cell.getCurrentTextColor(), ((GradientDrawable) cell.getBackground()).getColor().getDefaultColor()) > 2;
    }

    private static View latestPopup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aCarIsShownAndAddedToTheCart() {
        AppTestSupport.logIn(server, PHONE);
        addToCart("7001", "奔驰S级");
    }

    /** Opens the car from its route, waits for its name and adds it to the cart by its style dialog. */
    private void addToCart(String id, String name) {
        int before = WeddingCarShopcartActivity.getTotalCount();
        Activity detail = route("torvara://hc/sj/detail?sid=" + id);
        assertTrue(detail instanceof WeddingCarDetailActivity);
        ScreenText.waitFor(detail, name);
        assertEquals(0, detail.findViewById(R.id.title_view).getTop());
        // its bar is one row: back at the start, share at the end
        View back = detail.findViewById(R.id.iv_back_view), share = detail.findViewById(R.id.iv_right02_view);
        assertTrue(AppTestSupport.seen(share) && share.getTop() == back.getTop() && share.getRight() == detail.findViewById(R.id.title_view).getWidth());
        View add = detail.findViewById(R.id.add_shopcart_btn);
        assertTrue(add.isShown());
        AppTestSupport.tap(add);
        // its style dialog, not another that shows meanwhile (under load, c4 once met one)
        android.app.Dialog[] style = new android.app.Dialog[1];
        AppTestSupport.waitFor(() -> (style[0] = ShadowDialog.getLatestDialog()) != null
                && style[0].findViewById(R.id.select_style_add_shopcart_btn) != null);
        assertTrue(AppTestSupport.seen(style[0].findViewById(R.id.add_sub_num_view)));
        assertEquals("加入购物车", ((TextView) style[0].findViewById(R.id.select_style_add_shopcart_btn)).getText().toString());
        AppTestSupport.tap(style[0].findViewById(R.id.select_style_add_shopcart_btn));
        AppTestSupport.waitFor(() -> WeddingCarShopcartActivity.getTotalCount() == before + 1);
        // the cart badge counts it
        View cart = detail.findViewById(R.id.go_shopcart);
        assertTrue(cart.isShown());
        assertTrue(ScreenText.all(cart).contains(String.valueOf(before + 1)));
    }

    /**
     * The cart's order of two cars, each seen on the form, with no coupon, goes to the cashier;
     * paying there creates the order of both on the server, which stays unpaid.
     */
    @Test
    public void theCartsOrderGoesToPay() {
        AppTestSupport.logIn(server, PHONE);
        addToCart("7002", "宝马7系");
        Map<String, Object> order = orderTheCart("¥2200.0", "宝马7系", "奔驰S级");
        assertEquals(2, ((java.util.List<?>) order.get("carList")).size());
        assertEquals("0", order.get("status"));
    }

    /**
     * Adds car 7001 to the cart and orders the cart at the sum, with no coupon, its cars seen on the form, and confirms it
     * at the cashier; returns the order the server keeps.
     */
    private Map<String, Object> orderTheCart(String sum, String... cars) {
        addToCart("7001", "奔驰S级");
        Activity cart = AppTestSupport.launch(new Intent(app, WeddingCarShopcartActivity.class));
        ScreenText.waitFor(cart, "结算");
        AppTestSupport.tap(cart.findViewById(R.id.settlement_btn));
        Activity form = AppTestSupport.launch(AppTestSupport.waitForStarted(WeddingCarCreateOrderActivity.class));
        // the sum to pay is known once the order's discounts are in
        ScreenText.waitFor(form, sum);
        ScreenText.waitFor(form, "结算");
        // the form names its rows and fields
        assertTrue(ScreenText.of(form).containsAll(Arrays.asList("接亲日期", "接亲地址", "请选择")));
        // its out-of-ring toggle is named 出外环; the package label stays hidden for a cart's order
        assertTrue(AppTestSupport.seen(form, "出外环") && !form.findViewById(R.id.label_package).isShown());
        assertEquals("新人名字", ((EditText) form.findViewById(R.id.et_order_name)).getHint().toString());
        ((EditText) form.findViewById(R.id.et_order_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_order_mobile)).setText(PHONE);
        AppTestSupport.tap(form.findViewById(R.id.select_date_btn));
        AppTestSupport.agreeToDialog();
        // the picked date shows on its row; 结算 asks for the address until one is picked
        ScreenText.waitFor(form, "日");
        AppTestSupport.tap(form.findViewById(R.id.settlement_btn));
        assertEquals("请输入接亲地址", ShadowToast.getTextOfLatestToast());
        AppTestSupport.tap(form.findViewById(R.id.select_addr_btn));
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        for (String car : cars) {
            AppTestSupport.scrollUntil(form.findViewById(R.id.scroll_view), 100, () -> AppTestSupport.seen(form, car));
        }
        // and the last car's price and count, as the page scrolls
        AdapterView<?> grid = form.findViewById(R.id.grid_view);
        View last = grid.getChildAt(grid.getChildCount() - 1);
        AppTestSupport.scrollUntil(form.findViewById(R.id.scroll_view), 100,
                () -> AppTestSupport.seen(last.findViewById(R.id.car_price_text)) && AppTestSupport.seen(last.findViewById(R.id.car_count_text)));
        AppTestSupport.tap(form.findViewById(R.id.settlement_btn));
        Activity pay = AppTestSupport.launch(AppTestSupport.waitForStarted(PayActivity.class));
        AppTestSupport.tap(pay.findViewById(R.id.channel_alipay_layout));
        AppTestSupport.tap(pay.findViewById(R.id.btn_confirm_do_pay));
        AppTestSupport.waitFor(() -> !server.store.where("order", "kind", "hunche").isEmpty());
        // Alipay's answer comes from the cashier's own thread: it is shown here, not in a later test
        AppTestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().contains("pay.PayActivity")));
        return server.store.where("order", "kind", "hunche").get(0);
    }

    /**
     * My car orders (where the cashier leads) list the order made in the app at its amount; its
     * detail pays it again by POS, for that amount, on the same order, which stays unpaid.
     */
    @Test
    public void myCarOrderIsShownAndPaidAgain() {
        AppTestSupport.logIn(server, PHONE);
        Map<String, Object> order = orderTheCart("¥1200.0");
        Activity orders = AppTestSupport.launch(new Intent(app, MyOrderListActivity.class).putExtra("key_target_order", "婚车订单"));
        ListView rows = orders.findViewById(R.id.lv_car_list);
        AppTestSupport.waitFor(() -> rowsOf(rows) == 1);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = AppTestSupport.launch(AppTestSupport.waitForStarted(FragmentContainerActivity.class));
        AppTestSupport.waitFor(() -> ScreenText.all(detail.getWindow().getDecorView()).containsAll(Arrays.asList((String) order.get("orderNo"), "待付款", "张三", "¥1200.0")));
        AppTestSupport.tap(detail.findViewById(R.id.tv_goto_pay));
        Activity pay = AppTestSupport.launch(AppTestSupport.waitForStarted(PayActivity.class));
        assertTrue(ScreenText.of(pay).contains("1200.0元"));
        AppTestSupport.tap(pay.findViewById(R.id.channel_pos_layout));
        AppTestSupport.tap(pay.findViewById(R.id.btn_confirm_do_pay));
        Intent pos = AppTestSupport.waitForStarted(PosPayActivity.class);
        assertEquals(order.get("id"), pos.getStringExtra("key_trade_no"));
        assertEquals("POS", order.get("pay_method"));
        assertEquals("0", order.get("status"));
    }

    /**
     * My car orders: with none, the tab offers the car list; a paid order shows "支付完结" and
     * offers no payment.
     */
    @Test
    public void carOrdersOfferTheCarsWhenNoneAndNoPaymentOncePaid() {
        AppTestSupport.logIn(server, PHONE);
        Activity none = AppTestSupport.launch(new Intent(app, MyOrderListActivity.class));
        AppTestSupport.waitFor(() -> ScreenText.all(none.getWindow().getDecorView()).contains("去选婚车"));
        AppTestSupport.tap(AppTestSupport.viewsShowing(none, "去选婚车").get(0));
        AppTestSupport.waitForStarted(WeddingCarListActivity.class);
        server.store.add("order", Json.obj("user_id", LocalDbHelper.getInstance().getSetting("user_id"), "kind", "hunche",
                "status", "1", "orderNo", "HC900003", "paidAmount", "1200", "carList", Arrays.asList(Json.obj("id", "7001", "num", "1"))));
        Activity orders = AppTestSupport.launch(new Intent(app, MyOrderListActivity.class));
        ListView rows = orders.findViewById(R.id.lv_car_list);
        AppTestSupport.waitFor(() -> rowsOf(rows) == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(ScreenText.all(row).contains("支付完结"));
        assertEquals(View.GONE, row.findViewById(R.id.tv_goto_pay).getVisibility());
    }

    /**
     * The cashier's car order, refused by the server (no session): the cashier shows why and
     * closes, and the server keeps no order.
     */
    @Test
    public void aRefusedCarOrderShowsWhyAndKeepsNothing() {
        PayCarArgumentModel model = new PayCarArgumentModel();
        model.setPayBusiness(PayStrategy.OrderType.WEDDING_CAR);
        model.setOrderAmount("1200");
        model.setDisplay_money("1200");
        model.setExtra("[{\"colorId\":\"7001\",\"num\":1}]");
        Activity pay = AppTestSupport.launch(new Intent(app, PayActivity.class).putExtra("pay_model", model));
        AppTestSupport.tap(pay.findViewById(R.id.channel_pos_layout));
        AppTestSupport.tap(pay.findViewById(R.id.btn_confirm_do_pay));
        AppTestSupport.waitFor(pay::isFinishing);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.where("order", "kind", "hunche").isEmpty());
    }

    @Test
    public void theCartKeepsOneLinePerCarAndColour() {
        WeddingCarShopcartActivity.addItem(cartItem("7001", "黑色", 1));
        WeddingCarShopcartActivity.addItem(cartItem("7001", "黑色", 2));
        assertEquals(3, WeddingCarShopcartActivity.getTotalCount());
        WeddingCarShopcartActivity.addItem(cartItem("7001", "白色", 1));
        Activity cart = AppTestSupport.launch(new Intent(app, WeddingCarShopcartActivity.class));
        assertEquals(2, rowsOf(cart.findViewById(R.id.list_view)));
        assertEquals(4, WeddingCarShopcartActivity.getTotalCount());
    }

    private static ShopcartItem cartItem(String id, String colour, int count) {
        ShopcartItem item = new ShopcartItem();
        item.setId(id);
        item.setColorId(colour);
        item.setPrice("1200");
        item.setCount(count);
        return item;
    }
}
