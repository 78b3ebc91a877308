package hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import com.torvara.android.baihe.customview.RatingBar;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;


import com.torvara.android.R;
import com.torvara.android.baihe.activity.hotel.CommentListActivity;
import com.torvara.android.baihe.activity.hotel.HallDetailActivity;
import com.torvara.android.baihe.activity.hotel.HotelDetailActivity;
import com.torvara.android.baihe.activity.hotel.ImageCategoryActivity;
import com.torvara.android.baihe.activity.hotel.HotelListActivity;
import com.torvara.android.baihe.activity.hotel.MenuDetailActivity;
import com.torvara.android.baihe.activity.plan.NewWeddingCommentActivity;
import com.torvara.android.bin.InMapInfo;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.card.HotelGiftActivity;
import com.torvara.android.view.hotel.AppointmentActivity;
import com.torvara.android.view.hotel.HotelDateActivity;
import com.torvara.android.view.hotel.MapActvity;
import com.torvara.android.view.hotel.VRContentActivity;
import com.torvara.android.view.hotel.activity.HotelMenuActivity;
import com.torvara.android.view.common.HotelWeddingActivity;
import com.torvara.android.view.wedding.WeddingCommentActivity;
import com.torvara.android.widget.DxlRatingBar;
import com.torvara.android.widget.album.NewPhotoHorizontalView;
import com.torvara.android.widget.album.SelectPicsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.Data;
import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.AppEnvironment;
import weddings.WeddingTestSupport;
import unnamed.BaseRecyclerAdapter2;

/**
 * The hotel jobs, each from the place the program starts it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelJobsTest extends AppTestSupport {

    private static final String PHONE = "13900002222";

    @Before
    public void setUp() throws Exception {
        WeddingTestSupport.pickCity(server);
    }

    private String cityId() {
        return AppEnvironment.getCurrentCity().getId();
    }

    private Map<String, Object> firstHotel() {
        return HotelTestSupport.ofCity(server, "hotels", cityId()).get(0);
    }

    private HotelDetailActivity openDetail(String hotelId) {
        // a phone's window is in touch mode: no list takes the focus on opening and scrolls the page down to it
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        HotelDetailActivity detail = AppTestSupport.route("torvara://hy/sj/detail?sid=" + hotelId, HotelDetailActivity.class);
        String name = Data.s(server.data.byId("hotels", hotelId), "name");
        AppTestSupport.waitFor(() -> HotelTestSupport.texts(detail).contains(name));
        return detail;
    }

    /** The list shows the city's hotels; the sort menu's "价格从高到低" puts the dearest first. */
    @Test
    public void hotelListShowsTheCitysHotelsAndSortsThem() {
        HotelListActivity list = AppTestSupport.route("torvara://hy/sj/list", HotelListActivity.class);
        List<Map<String, Object>> hotels = HotelTestSupport.ofCity(server, "hotels", cityId());
        List<String> names = hotels.stream().map(h -> Data.s(h, "name")).collect(Collectors.toList());
        RecyclerView rv = list.findViewById(R.id.refresh_layout).findViewById(R.id.recyclerview);
        AppTestSupport.waitFor(() -> ((BaseRecyclerAdapter2<?, ?>) rv.getAdapter()).getData().size() == names.size()
                && names.get(0).equals(HotelTestSupport.firstShown(list, names)));
        rv.scrollToPosition(names.size());
        ScreenText.waitFor(list, "没有更多了");
        // the title's 返回 搜索 电话 客服 stand apart, and so do the quick tags (VR实景 五星级 ...)
        View[] title = {list.findViewById(R.id.btn_back), list.findViewById(R.id.btn_search), list.findViewById(R.id.btn_call), list.findViewById(R.id.btn_service)};
        android.view.ViewGroup tags = list.findViewById(R.id.ll_tags);
        AppTestSupport.waitFor(() -> tags.getChildCount() > 2);
        for (int i = 1; i < title.length; i++) {
            assertTrue(title[i - 1].getRight() - title[i - 1].getPaddingRight() < title[i].getLeft() + title[i].getPaddingLeft());
            View tag = tags.getChildAt(i - 1), next = tags.getChildAt(i);
            assertTrue(tag.getLeft() + tag.findViewById(R.id.tv_tag).getRight() < next.getLeft() + next.findViewById(R.id.tv_tag).getLeft());
        }

        AppTestSupport.tapText(list, "排序");
        // the sort options stand on an opaque panel, not drawn over the list beneath
        View menu = AppTestSupport.viewsShowing(list, "价格从高到低").get(0);
        while (!(menu instanceof RecyclerView)) {
            menu = (View) menu.getParent();
        }
        assertTrue(AppTestSupport.onOpaquePanel(menu));
        AppTestSupport.tapText(list, "价格从高到低");
        String dearest = Data.s(hotels.stream().max(Comparator.comparingDouble(h -> Data.n(h, "priceMin"))).get(), "name");
        AppTestSupport.waitFor(() -> dearest.equals(HotelTestSupport.firstShown(list, names)));
        // the price/desk panel names its 重置 and 确定, on an opaque panel
        AppTestSupport.tapText(list, "价格/桌数");
        assertTrue(AppTestSupport.seen(list, "重置"));
        assertTrue(AppTestSupport.onOpaquePanel(AppTestSupport.viewsShowing(list, "重置").stream().filter(AppTestSupport::seen).findFirst().get()));
        // a price picked filters the list; picked off again, the list holds every hotel again
        RecyclerView prices = list.findViewById(R.id.rv_price);
        ArrayList<View> found = new ArrayList<>();
        prices.findViewsWithText(found, "3000-5000", View.FIND_VIEWS_WITH_TEXT);
        View price = found.get(0);
        AppTestSupport.tap(price);
        AppTestSupport.tapText(list, "确定");
        int inRange = Data.range(hotels, "priceMin", "priceMax", 3000, 5000).size();
        AppTestSupport.waitFor(() -> ((BaseRecyclerAdapter2<?, ?>) rv.getAdapter()).getData().size() == inRange);
        AppTestSupport.tapText(list, "3000-5000");
        AppTestSupport.tap(price);
        AppTestSupport.tapText(list, "确定");
        AppTestSupport.waitFor(() -> ((BaseRecyclerAdapter2<?, ?>) rv.getAdapter()).getData().size() == names.size());
    }

    /** The detail shows the hotel with its halls and menus. */
    @Test
    public void hotelDetailShowsItsHallsAndMenus() throws Exception {
        Map<String, Object> hotel = firstHotel();
        HotelDetailActivity detail = openDetail(Data.s(hotel, "id"));
        List<String> texts = HotelTestSupport.texts(detail);
        for (Map<String, Object> hall : Data.eq(server.data.list("halls"), "hotel_id", Data.s(hotel, "id"))) {
            assertTrue(texts.contains(Data.s(hall, "name")));
        }
        Map<String, Object> menu = Data.eq(server.data.list("menus"), "hotel_id", Data.s(hotel, "id")).get(0);
        assertTrue(texts.contains(Data.s(menu, "name")) && !texts.contains("宴会厅"));
        // at the top, 返回 shows white on the dark shade of the title, readable even over a white picture; the picture fills its band
        View back = detail.findViewById(R.id.btn_back), shade = detail.findViewById(R.id.v_title_bg1), head = detail.findViewById(R.id.vp_head);
        Rect icon = new Rect(), band = new Rect();
        assertTrue(AppTestSupport.seen(back) && back.getGlobalVisibleRect(icon) && shade.getGlobalVisibleRect(band) && band.contains(icon.centerX(), icon.centerY()));
        assertTrue(shade.getAlpha() == 1 && shade.getBackground() instanceof ColorDrawable && band.height() < head.getHeight());
        int dark = ColorUtils.compositeColors(((ColorDrawable) shade.getBackground()).getColor(), Color.WHITE);
        assertTrue(ColorUtils.calculateContrast(Color.WHITE, dark) >= 3);
        View cover = head.findViewById(R.id.iv_cover);
        assertTrue(cover.getWidth() == head.getWidth() && cover.getHeight() == head.getHeight());
        // 返回, the heart and 分享 stand apart, each its own shape
        View heart = detail.findViewById(R.id.btn_collect), share = detail.findViewById(R.id.btn_share);
        Rect h = new Rect(), s = new Rect();
        heart.getGlobalVisibleRect(h);
        share.getGlobalVisibleRect(s);
        assertTrue(AppTestSupport.seen(heart) && AppTestSupport.seen(share) && icon.right < h.left && h.right <= s.left);
        assertEquals(3, new java.util.HashSet<>(java.util.Arrays.asList(shape(R.drawable.back_white),
                shape(R.drawable.icon_wedding_collect), shape(R.drawable.icon_wedding_share))).size());
        // the photo count, at the picture's lower corner, opens the gallery
        View count = detail.findViewById(R.id.tv_image_count);
        Rect picture = new Rect(), corner = new Rect();
        head.getGlobalVisibleRect(picture);
        count.getGlobalVisibleRect(corner);
        assertTrue(picture.contains(corner) && corner.top > picture.centerY() && corner.left > picture.centerX());
        AppTestSupport.tap(count);
        AppTestSupport.waitForStarted(ImageCategoryActivity.class);
    }

    /** Where the picture of the drawable is drawn (its pixels with some alpha), as a user sees its shape under a tint. */
    private String shape(int res) throws Exception {
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(app.getResources().openRawResource(res));
        StringBuilder mask = new StringBuilder();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                mask.append((image.getRGB(x, y) >>> 24) > 0 ? '#' : '.');
            }
        }
        return mask.toString();
    }

    /** A hall of the detail opens the hall screen on that hall, whose heart keeps the hotel among the favourites. */
    @Test
    public void aHallOpensTheHallScreen() {
        AppTestSupport.logIn(server, PHONE);
        Activity hall = opensItsScreen("halls", HallDetailActivity.class, "characteristic");
        barsFrameThePages(hall);
        // each of the hall's facts stands beside its name: the most tables beside 最大桌数
        assertTrue(AppTestSupport.seen(hall, "最大桌数"));
        View name = AppTestSupport.viewsShowing(hall, "最大桌数").stream().filter(AppTestSupport::seen).findFirst().get();
        View most = ((View) name.getParent()).findViewById(R.id.zuidazhuoshu);
        assertTrue(AppTestSupport.seen(most) && name.getRight() <= most.getLeft()
                && name.getTop() < most.getBottom() && most.getTop() < name.getBottom());
        AppTestSupport.tap(hall.findViewById(R.id.btn_collect));
        AppTestSupport.waitFor(() -> server.store.isFavourite(server.store.userIdOfPhone(PHONE), "hotel", Data.s(firstHotel(), "id")));
    }

    /** A menu of the detail opens the menu screen with its dishes, its 预约 and its heart. */
    @Test
    public void aMenuOpensTheMenuScreen() {
        Activity menu = opensItsScreen("menus", MenuDetailActivity.class, "name");
        assertTrue(HotelTestSupport.texts(menu).contains("预约") && AppTestSupport.seen(menu.findViewById(R.id.btn_collect)));
        barsFrameThePages(menu);
        // the page names the menu and its price above its dishes, each dish's name at the start of its row
        View price = menu.findViewById(R.id.tv_desc), row = ((RecyclerView) menu.findViewById(R.id.recyclerview)).getChildAt(0);
        assertTrue(AppTestSupport.seen(price) && AppTestSupport.seen(row.findViewById(R.id.text)) && price.getBottom() <= ((View) row.getParent()).getTop());
        assertEquals(row.getPaddingLeft(), row.findViewById(R.id.text).getLeft());
    }

    /** A hall or menu screen: its title bar (返回 and the heart on one line) above the tabs, its 预约 below the pages. */
    private static void barsFrameThePages(Activity screen) {
        Rect back = new Rect(), heart = new Rect(), tabs = new Rect(), pages = new Rect(), order = new Rect();
        screen.findViewById(R.id.btn_back).getGlobalVisibleRect(back);
        screen.findViewById(R.id.btn_collect).getGlobalVisibleRect(heart);
        screen.findViewById(R.id.tablayout).getGlobalVisibleRect(tabs);
        screen.findViewById(R.id.viewPager).getGlobalVisibleRect(pages);
        screen.findViewById(R.id.btn_order).getGlobalVisibleRect(order);
        assertTrue(heart.top < back.centerY() && back.centerY() < heart.bottom && back.bottom <= tabs.top && pages.bottom <= order.top);
        assertTrue(AppTestSupport.seen(screen.findViewById(R.id.btn_back)) && AppTestSupport.seen(screen.findViewById(R.id.btn_order)));
        // the heart is a heart (clear at its box's corner), not a dark square
        android.graphics.drawable.Drawable icon = ((android.widget.ImageView) screen.findViewById(R.id.btn_collect)).getDrawable();
        assertEquals(0, Color.alpha(((android.graphics.drawable.BitmapDrawable) icon).getBitmap().getPixel(0, 0)));
    }

    /**
     * Taps the first hotel's first row of the data file (a hall, a menu) on its detail, waits for the screen it opens to
     * show the row's name and the row's field, and returns the screen.
     */
    private Activity opensItsScreen(String file, Class<? extends Activity> cls, String field) {
        Map<String, Object> hotel = firstHotel();
        HotelDetailActivity detail = openDetail(Data.s(hotel, "id"));
        Map<String, Object> row = Data.eq(server.data.list(file), "hotel_id", Data.s(hotel, "id")).get(0);
        AppTestSupport.tapText(detail, Data.s(row, "name"));
        Activity screen = AppTestSupport.launch(AppTestSupport.waitForStarted(cls));
        AppTestSupport.waitFor(() -> HotelTestSupport.texts(screen).containsAll(java.util.Arrays.asList(Data.s(row, "name"), Data.s(row, field))));
        return screen;
    }

    /** "more comments" opens the review list with the hotel's reviews. */
    @Test
    public void theReviewListShowsTheHotelsReviews() {
        Map<String, Object> hotel = firstHotel();
        HotelDetailActivity detail = openDetail(Data.s(hotel, "id"));
        AppTestSupport.tap(detail.findViewById(R.id.btn_more_comment));
        Activity screen = AppTestSupport.launch(AppTestSupport.waitForStarted(CommentListActivity.class));
        // the status spacer tops the screen, above the title bar and 用户评价
        assertTrue(screen.findViewById(R.id.v_status).getBottom() <= screen.findViewById(R.id.tool_bar).getTop());
        // the hotel's first two reviews both show in the window, their halls' pictures loaded
        for (Map<String, Object> review : Data.eq(server.data.list("comments"), "entity_id", Data.s(hotel, "id")).subList(0, 2)) {
            AppTestSupport.waitFor(() -> AppTestSupport.seen(screen, Data.s(review, "content")));
        }
    }

    /**
     * "book a visit" on the detail is kept by the server as the user's appointment; on the older detail (as the order
     * success page opens it) 档期查询 opens the hotel's dates and 预约场地 the booking form.
     */
    @Test
    public void aBookingInquiryIsKeptAsAnAppointment() {
        AppTestSupport.logIn(server, PHONE);
        Map<String, Object> hotel = firstHotel();
        HotelDetailActivity detail = openDetail(Data.s(hotel, "id"));
        assertTrue(HotelTestSupport.texts(detail).contains("预约"));
        AppTestSupport.tap(detail.findViewById(R.id.btn_order));
        AppTestSupport.waitFor(() -> !server.store.where("appointment", "hotel_id", Data.s(hotel, "id")).isEmpty());
        // the success dialog tells what comes next
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.widget.TextView said = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reserve_content);
        assertTrue(said.length() > 0 && AppTestSupport.seen(said));
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reserve_ok));
        Map<String, Object> kept = server.store.where("appointment", "hotel_id", Data.s(hotel, "id")).get(0);
        assertEquals(PHONE, kept.get("mobile"));
        assertEquals(Data.s(hotel, "name"), kept.get("hotel"));
        // the hotel's gift (到店有礼) is claimed by its 领取
        AppTestSupport.tapText(detail, "领取");
        AppTestSupport.waitFor(() -> !server.store.where("appointment", "remark", "App婚宴礼包领取").isEmpty());
        Activity older = AppTestSupport.launch(new Intent(app, com.torvara.android.view.hotel.HotelDetailActivity.class)
                .putExtra("hotel_id", Data.s(hotel, "id")));
        ScreenText.waitFor(older, Data.s(hotel, "name"));
        assertTrue(ScreenText.of(older).containsAll(java.util.Arrays.asList("档期查询", "预约场地")));
        AppTestSupport.tap(older.findViewById(R.id.check_dangqi));
        assertEquals(Data.s(hotel, "id"), AppTestSupport.waitForStarted(HotelDateActivity.class).getStringExtra("hotel_id"));
        AppTestSupport.tap(older.findViewById(R.id.order_yuyue));
        AppTestSupport.waitForStarted(AppointmentActivity.class);
    }

    /** The detail's heart keeps the hotel among the user's favourites, and a second tap takes it out. */
    @Test
    public void theHeartFavouritesAndUnfavouritesTheHotel() {
        AppTestSupport.logIn(server, PHONE);
        String id = Data.s(firstHotel(), "id");
        String uid = server.store.userIdOfPhone(PHONE);
        HotelDetailActivity detail = openDetail(id);
        AppTestSupport.tap(detail.findViewById(R.id.btn_collect));
        // the app takes the answer when it shows the share dialog
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.store.isFavourite(uid, "hotel", id));
        AppTestSupport.tap(detail.findViewById(R.id.btn_collect));
        AppTestSupport.waitFor(() -> !server.store.isFavourite(uid, "hotel", id));
    }

    /** The quick query (tool/yj) keeps the picked tables as the user's order and opens the list with them. */
    @Test
    public void theQuickQueryKeepsAnOrderAndOpensTheList() {
        AppTestSupport.logIn(server, PHONE);
        FragmentContainerActivity query = AppTestSupport.route("torvara://tool/yj", FragmentContainerActivity.class);
        AppTestSupport.waitFor(() -> HotelTestSupport.texts(query).contains("10-30桌"));
        AppTestSupport.tapText(query, "10-30桌");
        AppTestSupport.tap(query.findViewById(R.id.tv_to_query));
        assertEquals("10-30桌", AppTestSupport.waitForStarted(HotelListActivity.class).getStringExtra("desk"));
        AppTestSupport.waitFor(() -> !server.store.where("appointment", "mobile", PHONE).isEmpty());
        assertEquals("10-30桌", server.store.where("appointment", "mobile", PHONE).get(0).get("desk"));
    }

    /** The 3.5.2 hotel list (view.hotel's HotelListActivity): its 搜索 above the lists opens the search. */
    @Test
    public void theNewerHotelListsSearchOpensTheSearch() {
        Activity list = AppTestSupport.launch(new Intent(app, com.torvara.android.view.hotel.activity.HotelListActivity.class));
        AppTestSupport.tap(list.findViewById(R.id.edit_search));
        AppTestSupport.waitForStarted(com.torvara.android.view.SearchFragmentContainerActivity.class);
    }

    /** The web page's hotel list (HotelWeddingActivity, fromIn "hotel") opens the list of the city it names. */
    @Test
    public void theOldHotelEntryOpensTheListOfItsCity() {
        String city = Data.s(server.data.list("cities").get(1), "id");
        Intent web = new Intent(app, HotelWeddingActivity.class).putExtra("fromIn", "hotel").putExtra("cityId", city);
        AppTestSupport.launch(web);
        HotelListActivity list = AppTestSupport.launch(AppTestSupport.waitForStarted(HotelListActivity.class));
        List<String> names = HotelTestSupport.ofCity(server, "hotels", city).stream().map(h -> Data.s(h, "name"))
                .collect(Collectors.toList());
        AppTestSupport.waitFor(() -> !names.isEmpty() && names.get(0).equals(HotelTestSupport.firstShown(list, names)));
    }

    /** A hotel's link followed from outside the app opens that hotel alone, and not the welcome screen after it. */
    @Test
    public void aHotelLinkFromOutsideOpensTheHotelAlone() {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("torvara://hy/sj/detail?sid=" + Data.s(firstHotel(), "id")))
                .setClassName(app, com.torvara.android.view.SchemeBridgeActivity.class.getName());
        AppTestSupport.launch(link);
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertEquals(java.util.Collections.singletonList(HotelDetailActivity.class.getName()), opened);
    }

    /** "comment" on the detail opens the review form; a text under 20 characters is not sent, a gallery photo shows as a tile that can be taken off, a full review is kept with the hall picked on the form. */
    @Test
    public void aReviewIsKeptForTheHotel() throws Exception {
        AppTestSupport.logIn(server, PHONE);
        String id = Data.s(firstHotel(), "id");
        String hall = Data.s(Data.eq(server.data.list("halls"), "hotel_id", id).get(0), "name");
        AppTestSupport.tap(openDetail(id).findViewById(R.id.btn_comment));
        Activity form = AppTestSupport.launch(AppTestSupport.waitForStarted(NewWeddingCommentActivity.class));
        assertTrue(ScreenText.of(form).containsAll(java.util.Arrays.asList(hall, "提交", "取消")));
        assertTrue(AppTestSupport.seen(form.findViewById(R.id.btn_cancel)));
        // the title bar stands first; 大厅, 菜品 and 服务 each beside its bar
        Rect title = new Rect(), total = new Rect();
        form.findViewById(R.id.titleView).getGlobalVisibleRect(title);
        form.findViewById(R.id.total_ratingbar).getGlobalVisibleRect(total);
        assertTrue(AppTestSupport.seen(form.findViewById(R.id.titleView)) && title.bottom <= total.top);
        String[] labels = {"大厅", "菜品", "服务"};
        int[] hints = {R.id.rating_hint1, R.id.rating_hint2, R.id.rating_hint3};
        int[] bars = {R.id.detail_ratingbar1, R.id.detail_ratingbar2, R.id.detail_ratingbar3};
        for (int i = 0; i < 3; i++) {
            android.widget.TextView hint = form.findViewById(hints[i]);
            Rect label = new Rect(), bar = new Rect();
            hint.getGlobalVisibleRect(label);
            form.findViewById(bars[i]).getGlobalVisibleRect(bar);
            assertEquals(labels[i], hint.getText().toString());
            assertTrue(AppTestSupport.seen(hint) && label.right <= bar.left && bar.top <= label.centerY() && label.centerY() <= bar.bottom);
        }
        // each bar takes a touch on its fifth star (a star is as high as the bar, a quarter of it apart)
        for (int bar : new int[]{R.id.total_ratingbar, R.id.detail_ratingbar1, R.id.detail_ratingbar2, R.id.detail_ratingbar3}) {
            RatingBar stars = form.findViewById(bar);
            assertTrue(AppTestSupport.seen(stars));
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, stars.getHeight() * 5.5f, stars.getHeight() / 2f, 0));
            }
            assertEquals(5, stars.getRating(), 0);
        }
        // a user who types first still sees the halls below the field and picks one: the spacer that lifts the field
        // shrinks back once the keyboard is down (Robolectric has none: the window is laid out again, as its going down does)
        assertTrue(AppTestSupport.seen(form.findViewById(R.id.content)));
        typeThenKeyboardDown(form, "很好");
        AppTestSupport.tapText(form, hall);
        AppTestSupport.tapText(form, "提交");
        String text = "宴会厅宽敞明亮，菜品丰富可口，服务人员热情周到，婚礼当天一切顺利。";
        ((EditText) form.findViewById(R.id.content)).setText(text);
        // a photo from the gallery shows as a tile, is uploaded and goes with the review
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        NewPhotoHorizontalView photos = form.findViewById(R.id.hsv_image);
        AppTestSupport.tap(photos.getPick());
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.album));
        Intent pick = AppTestSupport.waitForStarted(SelectPicsActivity.class);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", photo("hall.png")));
        AppTestSupport.waitFor(() -> photos.checkUploadState() != NewPhotoHorizontalView.UPLOAD_STATE_UPLOADING);
        assertEquals(2, photos.getContainer().getChildCount());
        AppTestSupport.tapText(form, "提交");
        AppTestSupport.waitFor(() -> !server.store.where("comment", "entity_id", id).isEmpty());
        assertEquals(java.util.Collections.singletonList(text), server.store.where("comment", "entity_id", id).stream()
                .map(c -> c.get("content")).collect(Collectors.toList()));
        assertEquals(1, ((List<?>) server.store.where("comment", "entity_id", id).get(0).get("images")).size());
        assertEquals("{\"hall\":\"" + hall + "\"}", server.store.where("comment", "entity_id", id).get(0).get("extra"));
    }

    /**
     * A finger on the review field (it takes focus and the form lifts it), the text typed, then the window laid out again
     * as the keyboard going down does (Robolectric has none).
     */
    private static void typeThenKeyboardDown(Activity form, String text) {
        EditText field = form.findViewById(R.id.content);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            field.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, field.getWidth() / 2f, field.getHeight() / 2f, 0));
        }
        field.setText(text);
        AppTestSupport.waitFor(() -> true);
        form.getWindow().getDecorView().requestLayout();
    }

    /** A picture file of the gallery, as the picker answers it. */
    private ArrayList<String> photo(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new ArrayList<>(java.util.Collections.singletonList(file.getPath()));
    }

    /**
     * On the older detail (view.hotel.HotelDetailActivity, as the order success page opens it): the detail shows
     * the hotel; "comment" opens the older form, which offers the hotel's halls; the picked hall is kept with the review.
     */
    @Test
    public void theOlderDetailsReviewNamesAHall() {
        AppTestSupport.logIn(server, PHONE);
        Map<String, Object> hotel = firstHotel();
        String id = Data.s(hotel, "id");
        String hall = Data.s(Data.eq(server.data.list("halls"), "hotel_id", id).get(0), "name");
        Activity detail = AppTestSupport.launch(new Intent(app, com.torvara.android.view.hotel.HotelDetailActivity.class)
                .putExtra("hotel_id", id));
        AppTestSupport.waitFor(() -> HotelTestSupport.texts(detail).containsAll(java.util.Arrays.asList(Data.s(hotel, "name"), Data.s(hotel, "address"), "点评")));
        AppTestSupport.tap(detail.findViewById(R.id.comment));
        Activity form = AppTestSupport.launch(AppTestSupport.waitForStarted(WeddingCommentActivity.class));
        ((android.widget.RatingBar) form.findViewById(R.id.total_ratingbar)).setRating(5);
        for (int bar : new int[]{R.id.detail_ratingbar1, R.id.detail_ratingbar2, R.id.detail_ratingbar3}) {
            assertTrue(AppTestSupport.seen(form.findViewById(bar)));
            ((DxlRatingBar) form.findViewById(bar)).setRating(5);
        }
        // a user who types first still sees the halls below the field (the keyboard goes down: the window is laid out again)
        typeThenKeyboardDown(form, "宴会厅宽敞明亮，菜品丰富可口，服务人员热情周到，婚礼当天一切顺利。");
        AppTestSupport.tapText(form, hall);
        AppTestSupport.tapText(form, "发表");
        AppTestSupport.waitFor(() -> !server.store.where("comment", "entity_id", id).isEmpty());
        assertEquals("{\"hall\":\"" + hall + "\"}", server.store.where("comment", "entity_id", id).get(0).get("extra"));
    }

    /** The older detail's wedding series row opens the series, whose banquet group lists its attributes by label and value. */
    @Test
    public void theOlderDetailsSeriesShowsItsAttributes() {
        String id = Data.s(firstHotel(), "id");
        Map<String, Object> meal = Data.eq(server.data.list("meals"), "hotel_id", id).get(0);
        Activity detail = AppTestSupport.launch(new Intent(app, com.torvara.android.view.hotel.HotelDetailActivity.class)
                .putExtra("hotel_id", id));
        scrollTo(detail, Data.s(meal, "name"));
        Activity series = AppTestSupport.launch(AppTestSupport.waitForStarted(FragmentContainerActivity.class));
        // the groups lie below the package's picture: its list is scrolled to them, as a user does
        AppTestSupport.scrollUntil(AppTestSupport.firstView(series.getWindow().getDecorView(), RecyclerView.class), 100, () -> {
            List<String> shown = ScreenText.of(series);
            return shown.contains("酒水") && shown.contains(Data.s(meal, "beverage"));
        });
    }

    /**
     * The older detail: its quality row opens 安心保障; a menu opens the menu screen, whose 返回 closes it; the
     * recommended hotels of the city show by name, and one opens its own detail.
     */
    @Test
    public void theOlderDetailsQualityRowMenuAndRecommendations() {
        Map<String, Object> hotel = firstHotel();
        Activity detail = AppTestSupport.launch(new Intent(app, com.torvara.android.view.hotel.HotelDetailActivity.class)
                .putExtra("hotel_id", Data.s(hotel, "id")));
        ScreenText.waitFor(detail, Data.s(hotel, "name"));
        AppTestSupport.tap(detail.findViewById(R.id.rl_pinzhi_lianmeng));
        assertEquals("安心保障", AppTestSupport.waitForStarted(BaseWebViewActivity.class).getStringExtra("title"));
        scrollTo(detail, Data.s(Data.eq(server.data.list("menus"), "hotel_id", Data.s(hotel, "id")).get(0), "name"));
        Activity menu = AppTestSupport.launch(AppTestSupport.waitForStarted(HotelMenuActivity.class));
        AppTestSupport.tapText(menu, "返回");
        assertTrue(menu.isFinishing());
        Map<String, Object> other = HotelTestSupport.ofCity(server, "hotels", cityId()).get(1);
        scrollTo(detail, Data.s(other, "name"));
        assertEquals(Data.s(other, "id"), AppTestSupport.waitForStarted(com.torvara.android.view.hotel.HotelDetailActivity.class)
                .getStringExtra("hotel_id"));
    }

    /** Scrolls the older detail's sections down, as a user does, until the text shows, and taps it. */
    private static void scrollTo(Activity detail, String text) {
        AppTestSupport.scrollUntil(detail.findViewById(R.id.rcv), 200, () -> HotelTestSupport.texts(detail).contains(text));
        AppTestSupport.tapText(detail, text);
    }

    /** The address opens the map on the hotel; its reserve button keeps a visit as the user's appointment. */
    @Test
    public void theMapShowsTheHotelAndBooksAVisit() {
        AppTestSupport.logIn(server, PHONE);
        Map<String, Object> hotel = firstHotel();
        AppTestSupport.tap(openDetail(Data.s(hotel, "id")).findViewById(R.id.btn_address));
        Intent intent = AppTestSupport.waitForStarted(MapActvity.class);
        InMapInfo info = (InMapInfo) intent.getSerializableExtra("in_map_key");
        assertEquals(Data.s(hotel, "name"), info.getName());
        assertEquals(Data.s(hotel, "latitude"), info.getLatitudeStr());
        AppTestSupport.tap(AppTestSupport.launch(intent).findViewById(R.id.tv_yy));
        AppTestSupport.waitFor(() -> !server.store.where("appointment", "mobile", PHONE).isEmpty());
    }

    /** The older detail's gift row opens the hotel gift with its title and text, and keeps its claim as an order. */
    @Test
    public void theHotelGiftIsClaimed() {
        AppTestSupport.logIn(server, PHONE);
        Map<String, Object> hotel = firstHotel();
        Activity detail = AppTestSupport.launch(new Intent(app, com.torvara.android.view.hotel.HotelDetailActivity.class)
                .putExtra("hotel_id", Data.s(hotel, "id")));
        // the gift row lies below the window: the user scrolls the detail down to it
        scrollTo(detail, "到店有礼");
        Activity screen = AppTestSupport.launch(AppTestSupport.waitForStarted(HotelGiftActivity.class));
        assertTrue(HotelTestSupport.texts(screen).containsAll(java.util.Arrays.asList("到店有礼", "到店看场地送精美礼品")));
        AppTestSupport.tap(screen.findViewById(R.id.v_receive));
        AppTestSupport.waitFor(() -> !server.store.where("appointment", "mobile", PHONE).isEmpty());
        assertEquals("App婚宴礼包领取", server.store.where("appointment", "mobile", PHONE).get(0).get("remark"));
    }

    /** The VR page that a VR picture of the detail opens, left for home and come back to, still holds its web page. */
    @Test
    public void theVrPageStaysUsableAfterHome() {
        org.robolectric.android.controller.ActivityController<VRContentActivity> vr = org.robolectric.Robolectric.buildActivity(
                VRContentActivity.class, new Intent(app, VRContentActivity.class).putExtra("url", "https://vr.example/hall")).setup();
        vr.pause().stop().restart().start().resume();
        assertTrue(!shadowOf((android.webkit.WebView) vr.get().findViewById(R.id.webView)).wasDestroyCalled());
    }
}
