package weddings;

import static testsupport.AppTestSupport.route;
import static testsupport.AppTestSupport.startedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.dress.WeddingDressActivity;
import com.torvara.android.baihe.activity.weddings.UserCommentListActivity;
import com.torvara.android.baihe.activity.weddings.WeddingBizListActivity;
import com.torvara.android.baihe.activity.weddings.WeddingGoodsListActivity;
import com.torvara.android.baihe.activity.weddings.WeddingGoodsListInfoActivity;
import com.torvara.android.baihe.activity.weddings.WeddingPhotographyActivity;
import com.torvara.android.baihe.activity.weddings.WeddingSeriesListActivity;
import com.torvara.android.baihe.activity.weddings.seller.DressSellerDetailActivity;
import com.torvara.android.baihe.activity.weddings.seller.GoodsActivity;
import com.torvara.android.baihe.activity.weddings.seller.SellerActivity;
import com.torvara.android.baihe.activity.weddings.seller.SellerCaseActivity;
import com.torvara.android.baihe.activity.weddings.widget.voide.Jzvd;
import com.torvara.android.view.wedding.WeddingBizCommentListActivity;
import com.torvara.android.view.wedding.WeddingCommentActivity;
import com.torvara.android.view.wedding.WeddingThreddStepActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import testsupport.AppTestSupport;
import unnamed.BizRouter;
import unnamed.DeepLinkRouter;
import unnamed.EventBus;

/**
 * The jobs of wedding photography, dresses and shops, each started as the
 * program starts it (DeepLinkRouter host hs, BizRouter), against the server stand-in, in Beijing
 * (city 1), whose photography shop 3001 has the packages 4001..4003, the cases 6001..6002 and two
 * reviews.
 */
@RunWith(RobolectricTestRunner.class)
public class WeddingJobsTest extends AppTestSupport {

    private static final String PHONE = "13900002222";
    private static final String REVIEW = "拍得很好，服务周到，化妆师耐心细致，成片满意，推荐给大家。";

    @Before
    public void setUp() throws Exception {
        WeddingTestSupport.inBeijing();
    }

    /** In Shanghai: the city's best shops, and the first style tab (中式) lists the city's photography packages of that style. */
    @Test
    public void photographyChannelShowsTheCitysBestShops() {
        WeddingTestSupport.pickCity(server, 1);
        Activity home = route("torvara://hs/sj/list");
        assertTrue(home instanceof WeddingPhotographyActivity);
        assertEquals(2, WeddingTestSupport.waitForRows(home, R.id.wedding_photography_seller_top_data_rv, 2));
        WeddingTestSupport.waitForText(home, "上海婚纱摄影馆1");
        // the channel's title, and the heading of its best shops
        assertTrue(WeddingTestSupport.texts(home).containsAll(java.util.Arrays.asList("婚纱摄影", "人气商家")));
        assertEquals(home.findViewById(R.id.wedding_photography_title_toolbar), home.findViewById(R.id.wedding_photography_title_tv).getParent());
        // beside the heading, its 更多 opens the city's popular shops
        assertTrue(AppTestSupport.seen(home, "更多"));
        AppTestSupport.tapText(home, "更多");
        assertTrue(AppTestSupport.waitForStarted(com.torvara.android.view.BaseWebViewActivity.class).getStringExtra("url").endsWith("type=3"));
        // the second package lies below the first: the tab's list is scrolled to it, as a user does
        AppTestSupport.waitFor(() -> WeddingTestSupport.page(home, R.id.wedding_photography_vp, 0) != null);
        AppTestSupport.scrollUntil(AppTestSupport.firstView(WeddingTestSupport.page(home, R.id.wedding_photography_vp, 0),
                androidx.recyclerview.widget.RecyclerView.class), 200, () -> WeddingTestSupport.firstTab(home).contains("上海婚纱摄影馆2"));
        assertTrue(WeddingTestSupport.firstTab(home).containsAll(java.util.Arrays.asList("中式套餐A", "中式套餐C")));
        assertFalse(WeddingTestSupport.firstTab(home).contains("简约套餐B"));
        // its entry to the city's shops
        WeddingTestSupport.waitForText(home, "商家列表");
        AppTestSupport.tap(home.findViewById(R.id.wedding_photography_optimal_merchant_rl));
        assertNotNull(AppTestSupport.waitForStarted(WeddingBizListActivity.class));
        // its footprint button shows its image and takes a tap
        assertNotNull(((android.widget.ImageButton) home.findViewById(R.id.footprint_icon)).getDrawable());
        AppTestSupport.tap(home.findViewById(R.id.footprint_icon));
        WeddingTestSupport.tapBack(home, R.id.wedding_photography_title_toolbar);
    }

    /** The shops sort by price from high to low, a region keeps its shops alone, and a shop opens its detail. */
    @Test
    public void shopListShowsTheCitysPhotographyShops() {
        Activity list = AppTestSupport.launch(new Intent(app, WeddingBizListActivity.class));
        WeddingTestSupport.waitForText(list, "北京婚纱摄影馆1");
        AppTestSupport.tapText(list, "排序");
        AppTestSupport.tapText(list, "价格从高到低");
        AppTestSupport.waitFor(() -> shops(list).equals(java.util.Arrays.asList("北京婚纱摄影馆2", "北京婚纱摄影馆1")));
        AppTestSupport.tapText(list, "全部商区");
        // the drop-down's row, not a shop's that names its region too
        WeddingTestSupport.tapLast(list.getWindow().getDecorView(), "朝阳区");
        AppTestSupport.waitFor(() -> shops(list).equals(java.util.Collections.singletonList("北京婚纱摄影馆1")));
        AppTestSupport.tap(list.findViewById(R.id.wedding_optimal_merchant_title_search_iv));
        assertNotNull(AppTestSupport.waitForStarted(com.torvara.android.view.SearchFragmentContainerActivity.class));
        AppTestSupport.tapText(list, "北京婚纱摄影馆1");
        assertEquals("3001", AppTestSupport.waitForStarted(SellerActivity.class).getStringExtra("sid"));
        // the price panel's 确定 keeps the region's shops of the price picked: none from 3000 to 5000
        AppTestSupport.tapText(list, "商家价格");
        AppTestSupport.tapText(list, "3000-5000");
        AppTestSupport.tapText(list, "确定");
        AppTestSupport.waitFor(() -> shops(list).isEmpty());
        AppTestSupport.titledWithBack(list, "优选商家");
    }

    private static List<String> shops(Activity list) {
        return WeddingTestSupport.texts(list).stream().filter(t -> t.startsWith("北京婚纱摄影馆")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void packageListShowsThePackagesOfTheCity() {
        Activity list = route("torvara://hs/tx/list");
        assertTrue(list instanceof WeddingSeriesListActivity);
        // the city's six photography packages, no other kind
        assertEquals(6, WeddingTestSupport.waitForRows(list, R.id.rcv, 6));
        WeddingTestSupport.waitForText(list, "中式套餐A");
        AppTestSupport.titledWithBack(list, "套餐");
    }

    @Test
    public void caseListShowsTheCitysCases() {
        Activity list = route("torvara://hs/zp/list");
        assertTrue(list instanceof WeddingGoodsListActivity);
        WeddingTestSupport.waitForRows(list, R.id.wedding_classic_sample_list_rv, 2);
        AppTestSupport.titledWithBack(list, "案例");
        // a shop's own cases, as its detail opens them (shop id as CID)
        Activity shops = AppTestSupport.launch(new Intent(app, WeddingGoodsListInfoActivity.class).putExtra("type", "1").putExtra("CID", "3001"));
        WeddingTestSupport.waitForText(shops, "简约风格作品2");
    }

    /** A shop's cases that can't be loaded (the server out of reach) say so. */
    @Test
    public void shopCasesThatCannotLoadSaySo() {
        server.stop();
        AppTestSupport.launch(new Intent(app, WeddingGoodsListInfoActivity.class).putExtra("type", "1").putExtra("CID", "3001"));
        AppTestSupport.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shopDetailShowsTheShop() throws Exception {
        Activity shop = WeddingTestSupport.routeShows("torvara://hs/sj/detail?sid=3001", SellerActivity.class, "北京朝阳区婚庆街3001号");
        // its heart, which keeps the shop among the favourites, shows
        assertTrue(AppTestSupport.seen(shop.findViewById(R.id.seller_collection_iv)));
        // its pictures fill the banner
        assertEquals(shop.findViewById(R.id.video_banner).getHeight(), shop.findViewById(R.id.iv_cover).getHeight());
        // no notice row above them: the shop has no notice
        assertFalse(shop.findViewById(R.id.tv_rank_conent).isShown());
        // its order bar: 电话, 预约 and 咨询 each seen in its own share of the bar, a finger high
        View bar = shop.findViewById(R.id.layout_appoint_bar);
        for (int id : new int[]{R.id.layout_call, R.id.layout_learn_more, R.id.layout_message_seller}) {
            android.view.ViewGroup cell = shop.findViewById(id);
            assertTrue(AppTestSupport.seen(cell.getChildAt(0)) && cell.getWidth() >= bar.getWidth() / 4
                    && cell.getHeight() >= 40 * shop.getResources().getDisplayMetrics().density);
        }
        // its selected cases
        WeddingTestSupport.waitForText(shop, "中式风格作品1");
        // its case section holds its tabs and cases alone: no second banner, name or 更多 of the shop
        assertEquals(1, AppTestSupport.viewsShowing(shop, "更多").size());
        // and its reviews
        WeddingTestSupport.waitForText(shop, "化妆师手艺好，推荐！");
        // a review's package and shop rows stay hidden with their texts and pictures
        assertFalse(shop.findViewById(R.id.comment_goods_name).isShown());
        // the shop of the same kind in its city, recommended at the bottom, in a row wide enough for its name
        // (these tests measure a letter as a pixel, so the width is read against the letters' size)
        WeddingTestSupport.waitForText(shop, "北京婚纱摄影馆2");
        android.widget.TextView recommended = (android.widget.TextView) AppTestSupport.viewsShowing(shop, "北京婚纱摄影馆2").get(0);
        assertTrue(recommended.getWidth() >= recommended.length() * recommended.getTextSize());
        // its address opens the map on the shop
        AppTestSupport.tap(shop.findViewById(R.id.ll_address));
        Intent map = AppTestSupport.waitForStarted(com.torvara.android.view.hotel.MapActvity.class);
        assertEquals("北京朝阳区婚庆街3001号", ((com.torvara.android.bin.InMapInfo) map.getSerializableExtra("in_map_key")).getAddress());
        // its 更多 opens the page of its brand introduction
        AppTestSupport.tap(shop.findViewById(R.id.tv_more));
        String page = AppTestSupport.waitForStarted(com.torvara.android.view.BaseWebViewActivity.class).getStringExtra("url");
        assertTrue(new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8").useDelimiter("\\A").next().contains("专注婚纱摄影服务十年。"));
    }

    /** The shop's heart keeps that shop among the user's favourites. */
    @Test
    public void theShopsHeartFavouritesTheShop() {
        AppTestSupport.logIn(server, PHONE);
        Activity shop = WeddingTestSupport.routeShows("torvara://hs/sj/detail?sid=3001", SellerActivity.class, "北京朝阳区婚庆街3001号");
        AppTestSupport.tap(shop.findViewById(R.id.seller_collection_iv));
        AppTestSupport.waitFor(() -> server.store.isFavourite(server.store.userIdOfPhone(PHONE), "biz", "3001"));
    }

    /** The package shows its price, and its 预约 is kept as the user's appointment with the shop. */
    @Test
    public void packageDetailShowsThePackage() {
        AppTestSupport.logIn(server, PHONE);
        Activity goods = WeddingTestSupport.routeShows("torvara://hs/tx/detail?sid=3001&tid=4001", GoodsActivity.class, "2999");
        // the page dragged up to its tabs, its 产品参数 tab says that it has none
        View page = (View) goods.findViewById(R.id.app_bar_layout).getParent();
        AppTestSupport.waitFor(() -> {
            AppTestSupport.dragUp(page);
            return AppTestSupport.seen(goods, "产品参数");
        });
        // its 图文详情 page shows no empty 'no content' row: the code shows one only when the details fail
        assertFalse(goods.findViewById(R.id.no_content).isShown());
        AppTestSupport.tapText(goods, "产品参数");
        // the pager moves on the frames a user waits for, which Robolectric doesn't draw
        View pager = goods.findViewById(R.id.id_stickynavlayout_viewpager);
        AppTestSupport.waitFor(() -> {
            pager.computeScroll();
            return AppTestSupport.seen(goods, "暂无产品参数");
        });
        AppTestSupport.tapText(goods, "预约");
        AppTestSupport.waitFor(() -> !server.store.where("appointment", "biz_id", "3001").isEmpty());
    }

    /** A dress package's summary row shows its looks: 3 bride's and 2 groom's dresses, 5套. */
    @Test
    public void dressPackageShowsItsSummary() {
        Activity goods = startedBy(() -> BizRouter.openPackageDetail(AppTestSupport.host(), "9", "4019", "3007"));
        WeddingTestSupport.waitForText(goods, "5套");
    }

    @Test
    public void caseDetailShowsTheAlbum() {
        Activity album = startedBy(() -> BizRouter.openCaseDetail(AppTestSupport.host(), "1", "6001", "3001"));
        assertTrue(album instanceof SellerCaseActivity);
        WeddingTestSupport.waitForText(album, "<<中式风格作品1>>");
        assertFalse(AppTestSupport.viewsShowing(album, "案例详情").isEmpty());
    }

    @Test
    public void reviewsAreListedAndAWrittenReviewIsKept() {
        Activity list = startedBy(() -> BizRouter.openCommentList(AppTestSupport.host(), "1", "3001"));
        assertTrue(list instanceof UserCommentListActivity);
        WeddingTestSupport.waitForRows(list, R.id.rv_fetch_more, 2);
        // the list takes the height left, with no 更多 below it that does nothing
        View reviews = list.findViewById(R.id.rv_fetch_more);
        assertTrue(reviews.getBottom() == ((View) reviews.getParent()).getHeight() && !AppTestSupport.seen(list, "更多"));
        // both reviews' texts are seen at a size that can be read
        for (String review : new String[]{"策划很用心，现场效果超出预期。", "化妆师手艺好，推荐！"}) {
            WeddingTestSupport.waitForText(list, review);
            android.widget.TextView text = (android.widget.TextView) AppTestSupport.viewsShowing(list, review).get(0);
            assertTrue(text.getTextSize() > 10 && text.getHeight() > 10);
        }
        WeddingTestSupport.tapBack(list, R.id.toolbar_navigation);

        AppTestSupport.logIn(server, PHONE);
        Activity form = startedBy(() -> BizRouter.openWriteComment(AppTestSupport.host(), "1", "3001", "北京婚纱摄影馆1"));
        assertTrue(form instanceof WeddingCommentActivity);
        ((android.widget.RatingBar) form.findViewById(R.id.total_ratingbar)).setRating(5);
        // each detail bar has its name seen just above it
        List<String> names = new java.util.ArrayList<>();
        for (int id : new int[]{R.id.detail_ratingbar1, R.id.detail_ratingbar2, R.id.detail_ratingbar3}) {
            assertTrue(AppTestSupport.seen(form.findViewById(id)));
            android.view.ViewGroup row = (android.view.ViewGroup) form.findViewById(id).getParent();
            View name = row.getChildAt(row.indexOfChild(form.findViewById(id)) - 1);
            names.add(name instanceof android.widget.TextView && AppTestSupport.seen(name) ? ((android.widget.TextView) name).getText().toString() : "");
            ((com.torvara.android.widget.DxlRatingBar) form.findViewById(id)).setRating(5);
        }
        assertEquals(java.util.Arrays.asList("摄影", "服务", "造型"), names);
        AppTestSupport.tap(form.findViewById(R.id.content));
        ((EditText) form.findViewById(R.id.content)).setText(REVIEW);
        WeddingTestSupport.waitForText(form, "发表");
        AppTestSupport.tapText(form, "发表");
        AppTestSupport.waitFor(() -> !server.store.where("comment", "entity_id", "3001").isEmpty());
        assertEquals(REVIEW, server.store.where("comment", "entity_id", "3001").get(0).get("content"));
    }

    /** A shop's reviews reloaded after a new one is posted: a touch on a review before the reload arrives finds the list emptied, and it fills again. */
    @Test
    public void reviewsReloadedAfterAPostTakeATouch() {
        Activity list = AppTestSupport.launch(new Intent(app, WeddingBizCommentListActivity.class)
                .putExtra("entity_id", "3001").putExtra("review_type", "2"));
        WeddingTestSupport.waitForText(list, "化妆师手艺好，推荐！");
        View reviews = list.findViewById(R.id.comment_listview), second = ((android.view.ViewGroup) reviews).getChildAt(1);
        EventBus.getInstance("update_wedding_comment_view").post(null);
        AppTestSupport.drag(reviews, 10, second.getTop() + 1, 0, 0);
        WeddingTestSupport.waitForText(list, "化妆师手艺好，推荐！");
    }

    /** The dress packages; 商家 turns to the city's dress shops alone, and a shop opens its detail, its case and its reviews. */
    @Test
    public void dressChannelShowsDressesAndShops() {
        Activity dress = WeddingTestSupport.routeShows("torvara://DingZhi", WeddingDressActivity.class, "海景套餐A");
        AppTestSupport.tap(dress.findViewById(R.id.wedding_dress_seller_rb));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) dress.findViewById(R.id.wedding_dress_vp)).getCurrentItem());
        WeddingTestSupport.waitForText(dress, "北京婚纱礼服馆2");
        assertFalse(WeddingTestSupport.texts(dress).toString().contains("摄影"));
        AppTestSupport.tapText(dress, "北京婚纱礼服馆2");
        Intent shopIntent = AppTestSupport.waitForStarted(DressSellerDetailActivity.class);
        assertEquals("3008", shopIntent.getStringExtra("sid"));
        // the shop's case and its reviews open with what they hold
        Activity shop = AppTestSupport.launch(shopIntent);
        WeddingTestSupport.waitForText(shop, "森系风格作品1");
        AppTestSupport.tapText(shop, "森系风格作品1");
        WeddingTestSupport.waitForText(AppTestSupport.launch(AppTestSupport.waitForStarted(SellerCaseActivity.class)), "<<森系风格作品1>>");
        AppTestSupport.tapText(shop, "查看全部评价");
        WeddingTestSupport.waitForText(AppTestSupport.launch(AppTestSupport.waitForStarted(UserCommentListActivity.class)), "化妆师手艺好，推荐！");
        AppTestSupport.titledWithBack(dress, "婚纱礼服");
    }

    /** A dress shop's banner video that the user plays stops once the banner is scrolled out of sight: its play mark shows again. */
    @Test
    public void dressShopVideoStopsWhenScrolledPast() {
        Activity shop = AppTestSupport.launch(BizRouter.sellerDetailIntent(app, "9", "3008"));
        AppTestSupport.waitFor(() -> AppTestSupport.firstView(shop.findViewById(R.id.video_banner), Jzvd.class) != null);
        Jzvd video = AppTestSupport.firstView(shop.findViewById(R.id.video_banner), Jzvd.class);
        AppTestSupport.tap(video.startButton);
        assertFalse(video.startButton.isShown());
        AppTestSupport.scrollUntil(AppTestSupport.firstView(shop.findViewById(R.id.layout_content), androidx.core.widget.NestedScrollView.class),
                100, () -> video.startButton.isShown());
    }

    @Test
    public void threeStepFormKeepsTheBooking() {
        AppTestSupport.logIn(server, PHONE);
        // on its first open (no filters kept, as after a change of city) the form shows the city's regions once they arrive
        EventBus.getInstance("change_city").post("北京");
        Activity form = route("torvara://hs/3Steps");
        assertTrue(form instanceof WeddingThreddStepActivity);
        WeddingTestSupport.waitForText(form, "海淀区");
        // the form comes with a style (个性) and any region (不限) chosen
        GridView styles = form.findViewById(R.id.style_gridview);
        AppTestSupport.waitFor(() -> styles.getAdapter() != null && styles.getAdapter().getCount() == 6);
        WeddingTestSupport.waitForText(form, "立即订制");
        AppTestSupport.tap(form.findViewById(R.id.btn_order));
        AppTestSupport.waitFor(() -> !server.store.where("appointment", "service_type", "5").isEmpty());
        List<Map<String, Object>> kept = server.store.where("appointment", "service_type", "5");
        assertTrue(String.valueOf(kept.get(0).get("remark")).startsWith("App三步下单 (个性_"));
        assertFalse(String.valueOf(kept.get(0).get("mobile")).isEmpty());
        WeddingTestSupport.closeForm(form);
    }
}
