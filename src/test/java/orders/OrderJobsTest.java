package orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import com.torvara.android.R;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.HomeTabsActivity;
import com.torvara.android.view.card.ApplyUseCouponActivity;
import com.torvara.android.view.card.CardDetailActivity;
import com.torvara.android.view.card.CardInstructionsActivity;
import com.torvara.android.view.card.CardsListActivity;
import com.torvara.android.view.card.CashBackStatementActivity;
import com.torvara.android.view.card.ChoseBankActivity;
import com.torvara.android.view.card.SurveyDialogActivity;
import com.torvara.android.view.ordergift.OrderGiftAddressSubmitActivity;
import com.torvara.android.view.ordergift.OrderGiftDetailActivity;
import com.torvara.android.view.ordergift.OrderGiftSelectHotelActivity;
import com.torvara.android.view.ordergift.OrderGiftSubmitActivity;
import com.torvara.android.view.pay.GiftZhuCeListActivity;
import com.torvara.android.view.pay.PayActivity;
import com.torvara.android.view.wedding.WeddingCommentActivity;
import com.torvara.android.view.pay.PosPayActivity;
import com.torvara.android.view.profile.order.MyOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Json;

import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.AppointmentOrderFragment;
import unnamed.CouponGiftFragment;
import unnamed.CouponGiftFragment2;
import unnamed.DeepLinkRouter;
import unnamed.PayListFragment;

/**
 * The jobs of appointments, orders, pay, coupons, cards and gifts, each from the place
 * the program starts it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends OrderTestBase {

    /**
     * My appointments list the hotel the user booked, and review it from there; a booking of the
     * planning 3-step form lists under planning, with its day and city.
     */
    @Test
    public void myAppointmentsShowTheBookedHotel() {
        bookHotel();
        Activity form = AppTestSupport.route("torvara://hq/3Steps");
        GridView styles = form.findViewById(R.id.style_gridview);
        AppTestSupport.waitFor(() -> styles.getAdapter() != null && styles.getAdapter().getCount() > 0);
        // the button lies below the option grids: scroll down to it, as a user does
        AppTestSupport.firstView(form.getWindow().getDecorView(), ScrollView.class).fullScroll(View.FOCUS_DOWN);
        click(form, R.id.btn_order);
        AppTestSupport.waitFor(() -> server.store.all("appointment").size() == 2);
        Activity screen = open(new AppointmentOrderFragment());
        waitShows(screen, "北京喜来福酒楼");
        assertFalse(texts(screen).toString().contains("App三步下单"));
        tapText(screen, "评价获积分");
        Intent review = AppTestSupport.waitForStarted(WeddingCommentActivity.class);
        assertEquals("101", review.getStringExtra("entity_id"));
        assertEquals("1", review.getStringExtra("review_type"));
        tapText(screen, "婚礼策划");
        waitShows(screen, LocalDate.now() + "    北京");
        ScreenText.waitFor(screen, "App三步下单 (");
        AppTestSupport.titledWithBack(screen, "我的预约单");
    }

    /** More appointments than a page of 15: scrolling to the end adds the rest below the first page, which stays. */
    @Test
    public void myAppointmentsAddTheNextPage() {
        for (int i = 1; i <= 17; i++) {
            server.store.add("appointment", Json.obj("user_id", uid, "service_type", "hotel", "hotel", "酒店预约" + i, "status", "0"));
        }
        Activity screen = open(new AppointmentOrderFragment());
        waitShows(screen, "酒店预约1");
        View row = AppTestSupport.viewsShowing(screen, "酒店预约1").get(0);
        while (!(row instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row;
        AppTestSupport.waitFor(() -> {
            AppTestSupport.dragUp(list);
            return texts(screen).contains("酒店预约17");
        });
        AppTestSupport.scrollUntil(list, -300, () -> texts(screen).contains("酒店预约1"));
    }

    /**
     * The coupon page (my tab's coupon button) lists the data's coupons; taking one keeps it
     * for the user and marks it taken; the first taken coupon opens the survey.
     */
    @Test
    public void takeACoupon() {
        Activity page = open(new CouponGiftFragment2());
        waitShows(page, "婚宴立减券", "婚纱摄影券");
        AppTestSupport.tap(page.findViewById(R.id.tv_grab_coupon));
        waitShows(page, "已领取");
        assertEquals("c1", server.store.where("coupon", "user_id", uid).get(0).get("coupon_id"));
        waitShows(next(SurveyDialogActivity.class));
        AppTestSupport.titledWithBack(page, "优惠券");
    }

    /**
     * The gift centre (route libao/list) opens the registration gifts, whose pages list the
     * coupons to take (待领取) and the one the user took (已领取).
     */
    @Test
    public void giftCentreOpensTheRegistrationGifts() {
        takeCoupon();
        Activity centre = AppTestSupport.launch(DeepLinkRouter.buildIntentFromUri(app, Uri.parse("torvara://libao/list")));
        for (String gift : Arrays.asList("订单礼", "到店礼", "注册礼", "推荐礼")) {
            assertTrue(AppTestSupport.seen(centre, gift));
        }
        AppTestSupport.tap(centre.findViewById(R.id.gift_center_icon3));
        Intent gifts = AppTestSupport.waitForStarted(GiftZhuCeListActivity.class);
        assertEquals(0, gifts.getIntExtra("position", -1));
        Activity list = AppTestSupport.launch(gifts);
        waitShows(list, "婚宴立减券", "婚纱摄影券");
        assertTrue(ScreenText.all(list.findViewById(R.id.titleview)).contains("礼券"));
        tapText(list, "已领取");
        ListView taken = ((androidx.fragment.app.FragmentActivity) list).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CouponGiftFragment).findFirst().get().getView().findViewById(R.id.list_view);
        AppTestSupport.waitFor(() -> taken.getChildCount() > 0);
        // the taken coupon alone
        assertEquals("[¥500, 婚宴酒店, 婚宴立减券, 有效期至2027-12-31]", ScreenText.all(taken).toString());
    }

    /**
     * The order gift (route libao/dingdanli) offers the booked hotel: applying opens the form,
     * whose hotel picker lists it and fills it in; with the contract and ID card photographed, a
     * Shanghai hotel's application goes on to the address step.
     */
    @Test
    public void claimAnOrderGiftForTheBookedHotel() {
        bookHotel("104", "上海滨江宴会中心");
        Activity main = AppTestSupport.launch(DeepLinkRouter.buildIntentFromUri(app, Uri.parse("torvara://libao/dingdanli")));
        AppTestSupport.waitFor(() -> main.findViewById(R.id.get_ordergift_btn).getVisibility() == View.VISIBLE);
        // the title's rules and the gift list entry show their words
        tapText(main, "领取规则");
        AppTestSupport.waitForStarted(com.torvara.android.view.BaseWebViewActivity.class);
        tapText(main, "查看礼品单");
        assertEquals("很抱歉，暂时没有礼品", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tapText(main, "领取订单礼");
        Activity form = next(OrderGiftSubmitActivity.class);
        // the form names itself, its fields, its photo slots and its button
        assertTrue(texts(form).containsAll(Arrays.asList("申请订单礼", "预订酒店", "桌数", "每桌价格", "婚宴总金额", "婚期", "签署姓名", "手机号", "合同照片", "身份证正面", "提交")));
        click(form, R.id.edit_hotel);
        Activity picker = next(OrderGiftSelectHotelActivity.class);
        waitShows(picker, "上海滨江宴会中心");
        ListView hotels = picker.findViewById(R.id.listview);
        hotels.performItemClick(hotels.getChildAt(0), 0, 0);
        shadowOf(form).receiveResult(new Intent(form, OrderGiftSelectHotelActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("上海滨江宴会中心", ((TextView) form.findViewById(R.id.edit_hotel)).getText().toString());
        waitShows(form, "上海滨江宴会中心");
        type(form, R.id.edit_desk_count, "20");
        type(form, R.id.edit_desk_price, "5000");
        type(form, R.id.edit_total_amount, "100000");
        click(form, R.id.text_date);
        tapInDialog("确定");
        type(form, R.id.edit_user_name, "张三");
        type(form, R.id.edit_phone, "13900005555");
        type(form, R.id.edit_id_card, "110101199001011234");
        // the photo slots ask for the camera, storage and phone
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        takePhoto(form, R.id.btn_add_order_photo);
        takePhoto(form, R.id.btn_add_idcard_photo);
        AppTestSupport.waitFor(() -> server.store.all("file").size() == 2);
        // a photo taken shows its delete
        assertTrue(AppTestSupport.seen(form, "删除"));
        // the app hears of its uploads after the server has them: until then 提交 only says 图片上传中，请稍后, and the user taps again
        AppTestSupport.waitFor(() -> {
            org.robolectric.shadows.ShadowToast.reset();
            click(form, R.id.btn_next);
            return org.robolectric.shadows.ShadowToast.shownToastCount() == 0;
        });
        AppTestSupport.waitForStarted(OrderGiftAddressSubmitActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view of the showing dialog that shows the text. */
    private static void tapInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        AppTestSupport.tap(found.get(0));
        AppTestSupport.waitFor(() -> true);
    }

    /** Photographs for the form's photo slot, as a user does: the slot, "拍照", and the camera's answer. */
    private static void takePhoto(Activity form, int slot) {
        click(form, slot);
        tapInDialog("拍照");
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /**
     * An applied order gift lists with its hotel and state; its row opens the application's
     * detail.
     */
    @Test
    public void appliedOrderGiftOpensItsDetail() {
        // as /api/gift/submit-apply keeps an application
        Map<String, Object> apply = server.store.add("gift_apply", Json.obj("user_id", uid, "status", "0", "status_show", "审核中",
                "hotel_id", "101", "hotel_name", "北京喜来福酒楼", "user_name", "张三", "mobile", "13900005555"));
        apply.put("order_id", apply.get("id"));
        Activity main = AppTestSupport.launch(DeepLinkRouter.buildIntentFromUri(app, Uri.parse("torvara://libao/dingdanli")));
        waitShows(main, "北京喜来福酒楼", "审核中");
        // an application without an address offers to give one
        tapText(main, "填写收货地址");
        AppTestSupport.waitForStarted(OrderGiftAddressSubmitActivity.class);
        tapText(main, "北京喜来福酒楼");
        waitShows(next(OrderGiftDetailActivity.class), "北京喜来福酒楼", "张三");
    }

    /**
     * The route kq/list shows the user's cards; the card wallet lists them, explains cards and
     * opens a card's detail.
     */
    @Test
    public void cardWalletShowsTheCard() {
        takeCoupon();
        waitShows(AppTestSupport.launch(DeepLinkRouter.buildIntentFromUri(app, Uri.parse("torvara://kq/list"))), "婚宴立减券", "￥500");
        Activity wallet = AppTestSupport.launch(new Intent(app, CardsListActivity.class));
        // the card's rule (where it holds) and the type picker's 全部 show
        waitShows(wallet, "婚宴立减券", LocalDate.now() + "至2027-12-31", "全国婚宴酒店可用", "全部");
        tapText(wallet, "卡券说明");
        waitShows(next(CardInstructionsActivity.class), "卡券说明", "什么是卡券？");
        ListView cards = wallet.findViewById(R.id.my_cards_listview);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        Activity detail = next(CardDetailActivity.class);
        waitShows(detail, "婚宴立减券", "查看适用商户");
        AppTestSupport.titledWithBack(detail, "卡券详情");
    }

    /**
     * A card used in an order offers cash back: its detail leads through the bank to the claim
     * form, whose disclaimer opens.
     */
    @Test
    public void usedCardOffersCashBack() throws Exception {
        // the claim names the user's city
        weddings.WeddingTestSupport.pickCity(server);
        Map<String, Object> card = takeCoupon();
        card.put("status", "1");
        Activity wallet = AppTestSupport.launch(new Intent(app, CardsListActivity.class));
        waitShows(wallet, "婚宴立减券");
        ListView cards = wallet.findViewById(R.id.my_cards_listview);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        Activity detail = next(CardDetailActivity.class);
        waitShows(detail, "申请返现");
        tapText(detail, "申请返现");
        click(next(ChoseBankActivity.class), R.id.onClickChoseICBC);
        Activity claim = next(ApplyUseCouponActivity.class);
        // the form names its photo slot, what its fields take and which one each 清除 empties
        waitShows(claim, "持卡人身份证正面照", "清除卡号", "清除姓名");
        assertEquals("银行卡号", String.valueOf(((TextView) claim.findViewById(R.id.alipay_acount_edit)).getHint()));
        assertEquals("持卡人姓名", String.valueOf(((TextView) claim.findViewById(R.id.alipay_user_name_edit)).getHint()));
        // a photo taken of the receipt shows its delete, which takes the photo off again
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the roots it read in a static map, and each test has its own external storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        photographReceipt(claim);
        AppTestSupport.tap(claim.findViewById(R.id.delete));
        assertFalse(claim.findViewById(R.id.delete).isShown());
        click(claim, R.id.cashBack_statement);
        waitShows(next(CashBackStatementActivity.class), "返现免责声明");
        // photographed again, the card filled in and the disclaimer agreed to, the dialog's 确定 sends the claim
        photographReceipt(claim);
        type(claim, R.id.alipay_acount_edit, "6222020200112233445");
        type(claim, R.id.alipay_user_name_edit, "张三");
        click(claim, R.id.read_and_agree);
        click(claim, R.id.submit_applay);
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        AppTestSupport.waitFor(() -> "2".equals(card.get("status")));
    }

    /** Photographs the receipt, as a user does: the photo slot, its popup's camera, and the camera's answer. */
    private static void photographReceipt(Activity claim) throws Exception {
        AppTestSupport.tap(claim.findViewById(R.id.take_photo));
        AppTestSupport.waitFor(() -> true);
        AppTestSupport.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.take_photo));
        Intent camera = shadowOf(claim).getNextStartedActivityForResult().intent;
        try (OutputStream out = claim.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(claim).receiveResult(camera, Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> true);
    }

    /**
     * The my tab's orders button opens my orders, whose tabs list the user's car order and
     * honeymoon order from the server.
     */
    @Test
    public void myOrdersListTheUsersCarAndHoneymoonOrders() {
        server.store.add("order", Json.obj("user_id", uid, "kind", "hunche", "status", "0", "orderNo", "HC1",
                "createTime", "2027-01-02 10:00:00", "paidAmount", "1200", "carList", Arrays.asList(
                        Json.obj("id", "7001", "brand", "奔驰", "serie", "S级", "model", "S级", "price", "1200", "num", "1"))));
        server.store.add("order", Json.obj("user_id", uid, "kind", "destination", "status", "0", "trade_no", "D1",
                "title", "马尔代夫", "amount", "19800", "date", "2027-05-01"));
        Activity home = AppTestSupport.launch(new Intent(app, HomeTabsActivity.class).putExtra("uri_target_tab", "torvara://tab/wd"));
        AppTestSupport.waitFor(() -> home.findViewById(R.id.btn_order) != null);
        click(home, R.id.btn_order);
        Activity orders = next(MyOrderListActivity.class);
        waitShows(orders, "2027-01-02 10:00:00", "奔驰");
        // the price follows 合计:¥ on its line
        View total = orders.findViewById(R.id.tv_wedding_car_order_amount), price = orders.findViewById(R.id.tv_wedding_car_order_price);
        assertTrue(price.getTop() == total.getTop() && price.getLeft() == total.getRight());
        tapText(orders, "蜜月游订单");
        waitShows(orders, "马尔代夫", "19800", "待付款");
        AppTestSupport.titledWithBack(orders, "我的订单");
    }

    /**
     * My pay list shows the order waiting for payment; its detail leads to the cashier; paying
     * by POS shows the barcode and polls the state, which the stand-in keeps unpaid.
     */
    @Test
    public void payAnOrderStaysUnpaid() {
        payOrder();
        Activity list = open(new PayListFragment());
        waitShows(list, "待付款", "北京喜来福酒楼");
        tapText(list, "去支付");
        Activity detail = next(FragmentContainerActivity.class);
        // the day the order was made, as a date; the detail names itself and its rows, and its title's 更多 holds 取消订单
        waitShows(detail, "确认", LocalDate.now().toString(), "支付详情", "订单号：", "下单日期：", "应付金额：", "合同金额：");
        // 确认 comes after the rows, 合同金额 too
        assertEquals("确认", texts(detail).get(texts(detail).size() - 1));
        tapText(detail, "更多");
        assertTrue(ScreenText.all(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("取消订单"));
        click(detail, R.id.to_pay);
        PayActivity pay = next(PayActivity.class);
        // the cashier is titled 支付订单 and names each row, and its pay methods stand above 确认支付
        assertEquals("[支付订单, 商品名称, 北京喜来福酒楼, 客户姓名, 张三, 数量, 1, 合计, ¥5000, 支付金额, 5000元, 支付宝, POS刷卡, 微信支付, 确认支付]", texts(pay).toString());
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
