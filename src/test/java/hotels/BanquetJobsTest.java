package hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.banquet.BanquetCustomMadeActivity;
import com.torvara.android.baihe.activity.banquet.BanquetGoodsActivity;
import com.torvara.android.baihe.activity.banquet.BanquetIndexActivity;
import com.torvara.android.baihe.activity.banquet.BanquetSellerActivity;
import com.torvara.android.bin.InMapInfo;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.view.hotel.MapActvity;
import com.torvara.android.view.weddingbanquet.WeddingBanquetThreeStepActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Data;
import testsupport.AppTestSupport;
import unnamed.AppEnvironment;
import weddings.WeddingTestSupport;

/**
 * The banquet jobs, each from the place the program starts it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BanquetJobsTest extends AppTestSupport {

    private static final String PHONE = "13900003333";

    @Before
    public void setUp() throws Exception {
        WeddingTestSupport.pickCity(server);
    }

    /** The banquet sellers of the current city. */
    private List<Map<String, Object>> sellers() {
        return Data.eq(HotelTestSupport.ofCity(server, "sellers", AppEnvironment.getCurrentCity().getId()), "type", "6");
    }

    private List<Map<String, Object>> packages() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> seller : sellers()) {
            out.addAll(Data.eq(server.data.list("packages"), "seller_id", Data.s(seller, "id")));
        }
        return out;
    }

    /** Host xy opens the banquet index, whose two lists show the city's packages and sellers. */
    @Test
    public void theBanquetIndexListsPackagesAndSellers() {
        Activity index = AppTestSupport.route("torvara://xy/sj/list", BanquetIndexActivity.class);
        String aPackage = Data.s(packages().get(0), "name");
        String aSeller = Data.s(sellers().get(0), "name");
        AppTestSupport.waitFor(() -> HotelTestSupport.texts(index).contains(aPackage));
        // its head image shows; pulled up, the title bar says 喜宴
        android.widget.ImageView head = index.findViewById(R.id.iv_head);
        assertTrue(AppTestSupport.seen(head) && head.getDrawable() != null);
        android.widget.TextView title = index.findViewById(R.id.tv_title);
        AppTestSupport.waitFor(() -> {
            AppTestSupport.dragUp(index.findViewById(R.id.sv_content));
            return title.getAlpha() > 0.5;
        });
        assertTrue(AppTestSupport.seen(title) && "喜宴".equals(title.getText().toString()));
        ((androidx.viewpager.widget.ViewPager) index.findViewById(R.id.vp_banquet)).setCurrentItem(1);
        AppTestSupport.waitFor(() -> HotelTestSupport.texts(index).contains(aSeller));
    }

    /** Six copies of the city's last package make twelve, two pages of ten: scrolled to its end, the list shows the last. */
    @SuppressWarnings("unchecked")
    @Test
    public void thePackageListLoadsItsSecondPage() {
        Map<String, Object> last = packages().get(packages().size() - 1);
        for (int i = 1; i <= 6; i++) {
            Map<String, Object> copy = new LinkedHashMap<>(last);
            copy.put("id", Data.s(last, "id") + "0" + i);
            copy.put("name", Data.s(last, "name") + i);
            ((List<Map<String, Object>>) server.data.get("packages")).add(copy);
        }
        Activity index = AppTestSupport.route("torvara://xy/sj/list", BanquetIndexActivity.class);
        AppTestSupport.waitFor(() -> HotelTestSupport.texts(index).contains(Data.s(packages().get(0), "name")));
        RecyclerView list = AppTestSupport.firstView(index.findViewById(R.id.vp_banquet), RecyclerView.class);
        AppTestSupport.scrollUntil(list, 300, () -> HotelTestSupport.texts(index).contains(Data.s(last, "name") + 6));
    }

    /** A package of the index opens with its name, price and seller, and its order is kept by the server; its head opens the seller. */
    @Test
    public void aPackageShowsItselfAndTakesAnOrder() {
        AppTestSupport.logIn(server, PHONE);
        Map<String, Object> pkg = packages().get(0);
        String seller = Data.s(server.data.byId("sellers", Data.s(pkg, "seller_id")), "name");
        Activity index = AppTestSupport.route("torvara://xy/sj/list", BanquetIndexActivity.class);
        AppTestSupport.waitFor(() -> HotelTestSupport.texts(index).contains(Data.s(pkg, "name")));
        AppTestSupport.tapText(index, Data.s(pkg, "name"));
        Activity goods = AppTestSupport.launch(AppTestSupport.waitForStarted(BanquetGoodsActivity.class));
        AppTestSupport.waitFor(() -> HotelTestSupport.texts(goods).containsAll(java.util.Arrays.asList(Data.s(pkg, "name"), seller)));
        assertTrue(HotelTestSupport.texts(goods).contains(String.valueOf((int) Data.n(pkg, "price"))));
        assertTrue(HotelTestSupport.texts(goods).contains("预约"));
        AppTestSupport.tap(goods.findViewById(R.id.btn_order));
        AppTestSupport.waitFor(() -> !server.store.where("appointment", "mobile", PHONE).isEmpty());
        assertEquals("4", server.store.where("appointment", "mobile", PHONE).get(0).get("service_type"));
        // the seller's logo at the head opens the seller
        AppTestSupport.tap(goods.findViewById(R.id.btn_head_seller));
        Activity sellerScreen = AppTestSupport.launch(AppTestSupport.waitForStarted(BanquetSellerActivity.class));
        AppTestSupport.waitFor(() -> HotelTestSupport.texts(sellerScreen).contains(seller));
    }

    /** Host xy's seller route opens the seller with its name and address; the address row opens the map on the seller. */
    @Test
    public void theSellerRouteShowsTheSeller() {
        Map<String, Object> seller = sellers().get(0);
        Activity screen = AppTestSupport.route("torvara://xy/sj/detail?sid=" + Data.s(seller, "id"), BanquetSellerActivity.class);
        AppTestSupport.waitFor(() -> HotelTestSupport.texts(screen).contains(Data.s(seller, "name")));
        assertTrue(HotelTestSupport.texts(screen).containsAll(java.util.Arrays.asList(Data.s(seller, "address"), "预约")));
        // 返回 and 分享 in a row at the top, above the seller's name
        Rect back = new Rect(), share = new Rect(), name = new Rect();
        screen.findViewById(R.id.btn_back).getGlobalVisibleRect(back);
        screen.findViewById(R.id.btn_share).getGlobalVisibleRect(share);
        screen.findViewById(R.id.tv_seller_name).getGlobalVisibleRect(name);
        assertTrue(AppTestSupport.seen(screen, "返回") && AppTestSupport.seen(screen, "分享"));
        assertTrue(back.right <= share.left && share.top < back.centerY() && back.centerY() < share.bottom && share.bottom <= name.top);
        // its pages: the package tabs over the sellers alike, and its introduction
        AppTestSupport.waitFor(() -> AppTestSupport.seen(screen, "全部套系") && AppTestSupport.seen(screen, Data.s(sellers().get(1), "name")));
        AppTestSupport.tapText(screen, "品牌商家");
        AppTestSupport.waitFor(() -> HotelTestSupport.texts(screen).contains(Data.s(seller, "description")));
        AppTestSupport.tap(screen.findViewById(R.id.btn_address));
        InMapInfo map = (InMapInfo) AppTestSupport.waitForStarted(MapActvity.class).getSerializableExtra("in_map_key");
        assertEquals(Data.s(seller, "address"), map.getAddress());
        AppTestSupport.tapText(screen, "返回");
        assertTrue(screen.isFinishing());
    }

    /** The custom banquet form sends the picked price and tables, kept as an order. */
    @Test
    public void aCustomBanquetRequestIsKept() {
        AppTestSupport.logIn(server, PHONE);
        Activity form = AppTestSupport.launch(new Intent(app, BanquetCustomMadeActivity.class));
        AppTestSupport.waitFor(() -> HotelTestSupport.texts(form).contains("4000-4999"));
        AppTestSupport.tapText(form, "4000-4999");
        AppTestSupport.tapText(form, "5-8");
        AppTestSupport.tap(form.findViewById(R.id.btn_commit));
        AppTestSupport.waitFor(() -> !server.store.where("appointment", "mobile", PHONE).isEmpty());
        String remark = String.valueOf(server.store.where("appointment", "mobile", PHONE).get(0).get("remark"));
        assertTrue(remark, remark.contains("4000-4999") && remark.contains("5-8"));
    }

    /** The older three-step order, with the types its host passes, keeps the picked tags as an order. */
    @Test
    public void theThreeStepOrderIsKept() {
        AppTestSupport.logIn(server, PHONE);
        Intent host = new Intent(app, WeddingBanquetThreeStepActivity.class).putExtra("typeList", new ArrayList<SearchTag>());
        Activity form = AppTestSupport.launch(host);
        AppTestSupport.tap(form.findViewById(R.id.submit_btn));
        AppTestSupport.waitFor(() -> !server.store.where("appointment", "mobile", PHONE).isEmpty());
        String remark = String.valueOf(server.store.where("appointment", "mobile", PHONE).get(0).get("remark"));
        assertTrue(remark, remark.startsWith("App三步下单 (全部喜宴_"));
    }
}
