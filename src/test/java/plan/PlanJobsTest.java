package plan;

import static testsupport.AppTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.plan.BizCaseActivity;
import com.torvara.android.baihe.activity.plan.BizGoodsActivity;
import com.torvara.android.baihe.activity.plan.CommentListActivity;
import com.torvara.android.baihe.activity.plan.NewWeddingCommentActivity;
import com.torvara.android.baihe.activity.plan.NewWeddingPlanActivity;
import com.torvara.android.baihe.activity.plan.PlanBizListActivity;
import com.torvara.android.baihe.activity.plan.WeddingPlanCaseActivity;
import com.torvara.android.baihe.activity.plan.WeddingPlanGoodsActivity;
import com.torvara.android.baihe.activity.plan.WeddingPlanSellerActivity;
import com.torvara.android.view.SearchFragmentContainerActivity;
import com.torvara.android.view.weddingCelebration.WeddingCelebrationStyleActivity;
import com.torvara.android.view.weddingCelebration.WeddingCelebrationStyleListFragment;
import com.torvara.android.view.weddingCelebration.WeddingCelebrationThreddStepActivity;
import com.torvara.android.view.weddingCelebration.WeddingCelebrationWorksDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Data;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.CollectChatDialog;
import unnamed.DeepLinkRouter;
import weddings.WeddingTestSupport;

/**
 * The jobs of wedding planning, started as the program starts them
 * (DeepLinkRouter host hq, the planner screen's own starts), against the server stand-in, in
 * Beijing (city 1), whose planner 3003 北京婚礼策划馆1 has the packages 4007..4009 and the cases
 * 6005..6006.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest extends AppTestSupport {

    private static final String PHONE = "13900005555";

    @Before
    public void setUp() throws Exception {
        WeddingTestSupport.inBeijing();
    }

    private Activity startedBy(java.util.function.Consumer<Context> open) {
        return AppTestSupport.startedBy(() -> open.accept(AppTestSupport.host()));
    }

    @Test
    public void planningChannelShowsTheCitysPlanners() {
        Activity channel = WeddingTestSupport.routeShows("torvara://hq/sj/list", NewWeddingPlanActivity.class, "北京婚礼策划馆2");
        WeddingTestSupport.waitForText(channel, "电话");
        // a case of the first tab shows its picture and its title in the window
        AppTestSupport.waitFor(() -> AppTestSupport.seen(channel, "森系风格作品1"));
        // the style menu's options stand on an opaque panel, not drawn over the cases beneath
        AppTestSupport.tapText(channel, "案例风格");
        assertTrue(AppTestSupport.onOpaquePanel(AppTestSupport.viewsShowing(channel, "确定").stream().filter(AppTestSupport::seen).findFirst().get()));
        AppTestSupport.tapText(channel, "案例风格");
        // a planner's row of the 优选商家 tab opens the planner
        AppTestSupport.tapText(channel, "优选商家");
        WeddingTestSupport.tapLast(WeddingTestSupport.page(channel, R.id.viewPager, 1), "北京婚礼策划馆2");
        assertEquals("3004", AppTestSupport.waitForStarted(WeddingPlanSellerActivity.class).getStringExtra("bizId"));
    }

    /** The city's four cases are one page: scrolled to their end, the 必看案例 list says there are no more. */
    @Test
    public void planningCasesEndAtTheLastPage() {
        Activity channel = WeddingTestSupport.routeShows("torvara://hq/sj/list", NewWeddingPlanActivity.class, "森系风格作品1");
        View cases = WeddingTestSupport.page(channel, R.id.viewPager, 0).findViewById(R.id.refresh_layout).findViewById(R.id.recyclerview);
        AppTestSupport.scrollUntil(cases, 300, () -> AppTestSupport.seen(channel, "没有更多了"));
    }

    @Test
    public void plannerIsShownAndFavourited() {
        AppTestSupport.logIn(server, PHONE);
        String uid = server.store.userIdOfPhone(PHONE);
        Activity seller = WeddingTestSupport.routeShows("torvara://hq/sj/detail?sid=3003", WeddingPlanSellerActivity.class, "北京婚礼策划馆1");
        WeddingTestSupport.waitForText(seller, "森系风格作品1");
        titleApart(seller);
        // scrolled down to 精选套餐, the title's white bar has faded in
        View bar = seller.findViewById(R.id.v_title_bg);
        AppTestSupport.scrollUntil(seller.findViewById(R.id.sv_content), 200, () -> AppTestSupport.seen(seller, "精选套餐"));
        assertTrue(bar.getAlpha() > 0 && ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor() == android.graphics.Color.WHITE);
        AppTestSupport.tap(seller.findViewById(R.id.btn_collect));
        AppTestSupport.waitFor(() -> server.store.isFavourite(uid, "biz", "3003"));
        // The screen takes it as collected when the answer reaches it: it offers a chat, which the user declines.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CollectChatDialog && ShadowDialog.getLatestDialog().isShowing());
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        AppTestSupport.tap(seller.findViewById(R.id.btn_collect));
        AppTestSupport.waitFor(() -> !server.store.isFavourite(uid, "biz", "3003"));
    }

    @Test
    public void packageIsShown() {
        Activity goods = WeddingTestSupport.routeShows("torvara://hq/tx/detail?sid=3003&tid=4007", WeddingPlanGoodsActivity.class, "简约套餐A");
        titleApart(goods);
        // the price 5999 and, apart from it, the struck-through original price 6999
        android.widget.TextView price = goods.findViewById(R.id.tv_price), was = goods.findViewById(R.id.tv_original_price);
        assertTrue(AppTestSupport.seen(price) && AppTestSupport.seen(was) && price.getRight() < was.getLeft());
        assertEquals("5999 6999", price.getText() + " " + was.getText());
    }

    @Test
    public void caseIsShown() {
        Activity album = WeddingTestSupport.routeShows("torvara://hq/al/detail?aid=6005", WeddingPlanCaseActivity.class, "森系风格作品1");
        titleApart(album);
        // the case's description is seen at a size that can be read
        android.widget.TextView desc = AppTestSupport.firstView(album.findViewById(R.id.tv_case_desc), android.widget.TextView.class);
        AppTestSupport.waitFor(() -> desc.length() > 0);
        assertTrue(AppTestSupport.seen(desc) && desc.getTextSize() > 10 && desc.getHeight() > 10);
    }

    @Test
    public void caseIsFavourited() {
        AppTestSupport.logIn(server, PHONE);
        String uid = server.store.userIdOfPhone(PHONE);
        Activity album = WeddingTestSupport.routeShows("torvara://hq/al/detail?aid=6005", WeddingPlanCaseActivity.class, "森系风格作品1");
        AppTestSupport.tap(album.findViewById(R.id.btn_collect));
        AppTestSupport.waitFor(() -> server.store.isFavourite(uid, "case", "6005"));
    }

    /** The title bar: 返回 at the start, the heart and 分享 at the end, apart; at the top a dark shade stands behind the white icons, over the picture. */
    private static void titleApart(Activity screen) {
        android.graphics.Rect back = new android.graphics.Rect(), heart = new android.graphics.Rect(), share = new android.graphics.Rect();
        screen.findViewById(R.id.btn_back).getGlobalVisibleRect(back);
        screen.findViewById(R.id.btn_collect).getGlobalVisibleRect(heart);
        screen.findViewById(R.id.btn_share).getGlobalVisibleRect(share);
        assertTrue(AppTestSupport.seen(screen.findViewById(R.id.btn_collect)) && back.right < heart.left && heart.right <= share.left
                && share.right == screen.getWindow().getDecorView().getWidth());
        View shade = screen.findViewById(R.id.v_title_bg1);
        assertTrue(shade.getAlpha() == 1 && shade.getBackground() instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) shade.getBackground()).getAlpha() > 0);
    }

    @Test
    public void aPlannersCasesPackagesAndReviewsAreListed() {
        Activity cases = startedBy(c -> BizCaseActivity.start(c, "3003", "2"));
        WeddingTestSupport.waitForText(cases, "森系风格作品1");
        Activity goods = startedBy(c -> BizGoodsActivity.start(c, "3003", "2"));
        WeddingTestSupport.waitForText(goods, "简约套餐A");
        // more reviews than a screen, 20 a page: the list scrolls down to the next page's, and the write icon stays seen
        for (int i = 0; i < 25; i++) {
            server.store.add("comment", stubserver.Json.obj("entity_id", "3003", "content", "点评" + i, "main_score", "5", "created", "2026-01-01"));
        }
        Activity comments = startedBy(c -> CommentListActivity.start(c, "2", "3003", "北京婚礼策划馆1"));
        assertTrue(comments instanceof CommentListActivity);
        WeddingTestSupport.waitForText(comments, "点评24");
        AppTestSupport.scrollUntil(comments.findViewById(R.id.recyclerview), 300, () -> AppTestSupport.seen(comments, "化妆师手艺好，推荐！"));
        // both reviews' texts are seen at a size that can be read, each in a row as wide as the list
        for (String review : new String[]{"策划很用心，现场效果超出预期。", "化妆师手艺好，推荐！"}) {
            WeddingTestSupport.waitForText(comments, review);
            android.widget.TextView text = (android.widget.TextView) AppTestSupport.viewsShowing(comments, review).get(0);
            assertTrue(AppTestSupport.seen(text) && text.getTextSize() > 10 && text.getHeight() > 10);
            View row = text;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            assertEquals(((View) row.getParent()).getWidth(), row.getWidth());
        }
        AppTestSupport.tap(comments.findViewById(R.id.btn_comment));
        assertEquals("3003", AppTestSupport.waitForStarted(NewWeddingCommentActivity.class).getStringExtra("entity_id"));
    }

    @Test
    public void olderPlannerListShowsTheCitysPlanners() {
        Activity list = AppTestSupport.launch(new Intent(app, PlanBizListActivity.class));
        WeddingTestSupport.waitForText(list, "北京婚礼策划馆1");
        assertFalse(ScreenText.of(list).toString().contains("摄影"));
        // the filter bar names its area, price and sort
        for (String filter : new String[]{"商区", "价格", "排序"}) {
            assertTrue(AppTestSupport.seen(list, filter));
        }
        AppTestSupport.tap(list.findViewById(R.id.wedding_optimal_merchant_title_search_iv));
        assertNotNull(AppTestSupport.waitForStarted(SearchFragmentContainerActivity.class));
        WeddingTestSupport.tapBack(list, R.id.toolbar);
    }

    @Test
    public void olderPlannerListShowsAPlannersSalesAndGiftCoupons() {
        server.data.byId("sellers", "3003").put("coupons", java.util.Arrays.asList(stubserver.Json.obj("couponType", "1", "name", "满万减千"),
                stubserver.Json.obj("couponType", "2", "name", "到店送喜糖")));
        Activity list = AppTestSupport.launch(new Intent(app, PlanBizListActivity.class));
        WeddingTestSupport.waitForText(list, "满万减千");
        assertEquals(1, ScreenText.of(list).stream().filter("到店送喜糖"::equals).count());
    }

    @Test
    public void threeStepFormKeepsTheBooking() {
        AppTestSupport.logIn(server, PHONE);
        Activity form = route("torvara://hq/3Steps");
        assertTrue(form instanceof WeddingCelebrationThreddStepActivity);
        android.widget.GridView styles = form.findViewById(R.id.style_gridview);
        AppTestSupport.waitFor(() -> styles.getAdapter() != null && styles.getAdapter().getCount() > 0);
        // each step is named just above its choices: 风格, 服务 and 价格
        int[] steps = {R.id.style_gridview, R.id.region_gridview, R.id.filter_price_sliderrangebar};
        for (int i = 0; i < steps.length; i++) {
            View choices = form.findViewById(steps[i]);
            android.view.ViewGroup parent = (android.view.ViewGroup) choices.getParent();
            View name = parent.getChildAt(parent.indexOfChild(choices) - 1);
            assertTrue(AppTestSupport.viewsShowing(form, new String[]{"风格", "服务", "价格"}[i]).contains(name));
        }
        AppTestSupport.tap(form.findViewById(R.id.btn_order));
        AppTestSupport.waitFor(() -> !server.store.where("appointment", "service_type", "7").isEmpty());
        assertFalse(String.valueOf(server.store.where("appointment", "service_type", "7").get(0).get("mobile")).isEmpty());
        WeddingTestSupport.closeForm(form);
    }

    /**
     * The celebration cases of a style come ten a page as the list is scrolled to its end: a page lost while the
     * connection is down is asked for again on the next scroll to the end.
     */
    @Test
    public void celebrationCasesAskAgainForAPageLost() throws Exception {
        moreCelebrationCases(server);
        Activity styles = AppTestSupport.launch(new Intent(app, WeddingCelebrationStyleActivity.class));
        AppTestSupport.waitFor(() -> allStyles(styles) != null && allStyles(styles).getCount() == 10);
        ListView list = allStyles(styles);
        server.stop();
        AppTestSupport.scrollUntil(list, 300, () -> list.getLastVisiblePosition() == 9);
        // the second page's request fails at once on the closed port
        long end = System.currentTimeMillis() + 2000;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        server = AppTestSupport.startServer();
        moreCelebrationCases(server);
        list.scrollListBy(-300);
        AppTestSupport.scrollUntil(list, 300, () -> list.getCount() == 12);
    }

    /** Eight more celebration cases in Beijing (copies of its four under new ids): twelve, over two pages of ten. */
    @SuppressWarnings("unchecked")
    private static void moreCelebrationCases(StubServer server) {
        List<Map<String, Object>> cases = (List<Map<String, Object>>) server.data.get("cases");
        for (Map<String, Object> c : server.data.list("cases")) {
            if ("2".equals(Data.s(c, "type")) && "1".equals(Data.s(c, "city"))) {
                for (int i = 1; i <= 2; i++) {
                    Map<String, Object> copy = new LinkedHashMap<>(c);
                    copy.put("id", Data.s(c, "id") + "0" + i);
                    cases.add(copy);
                }
            }
        }
    }

    /** The list of the style tab 全部 (every style), null before it is made. */
    private static ListView allStyles(Activity styles) {
        for (Fragment page : ((FragmentActivity) styles).getSupportFragmentManager().getFragments()) {
            if (page instanceof WeddingCelebrationStyleListFragment && "".equals(page.getArguments().getString("style_name"))) {
                return (ListView) page.getView();
            }
        }
        return null;
    }

    /** A celebration case opened from its style's list is shared to 微信好友, which answers that WeChat is not installed here. */
    @Test
    public void aCelebrationCaseIsShared() {
        AppTestSupport.logIn(server, PHONE);
        Activity styles = AppTestSupport.launch(new Intent(app, WeddingCelebrationStyleActivity.class));
        AppTestSupport.waitFor(() -> allStyles(styles) != null && allStyles(styles).getChildCount() > 0);
        allStyles(styles).performItemClick(allStyles(styles).getChildAt(0), 0, 0);
        Activity works = AppTestSupport.launch(AppTestSupport.waitForStarted(WeddingCelebrationWorksDetailActivity.class));
        AppTestSupport.tap(works.findViewById(R.id.iv_share));
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView panel = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        panel.performItemClick(panel.getChildAt(0), 0, 0);
        AppTestSupport.waitFor(() -> "您还未安装微信请先安装".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theHqRoutesOpenThePlanningScreens() {
        for (String path : new String[]{"sj/list", "al/list", "Style"}) {
            assertEquals(NewWeddingPlanActivity.class.getName(), intentOf("torvara://hq/" + path).getComponent().getClassName());
        }
        Intent album = intentOf("torvara://hq/al/detail?aid=6005");
        assertEquals(WeddingPlanCaseActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("6005", album.getStringExtra("caseId"));
        Intent goods = intentOf("torvara://hq/tx/detail?sid=3003&tid=4007");
        assertEquals("4007", goods.getStringExtra("goodsId"));
        assertEquals("2", goods.getStringExtra("mType"));
    }

    private Intent intentOf(String uri) {
        return DeepLinkRouter.buildIntentFromUri(app, Uri.parse(uri));
    }
}
