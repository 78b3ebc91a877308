/*
 * Robolectric tests that drive the app's BizRouter and the screens it opens, using the app and the
 * stub server that AppTestSupport supplies to each test. The first test checks only the target
 * class and extras of the intents BizRouter builds, without starting them. The middle two tests
 * follow one pattern: call a BizRouter open method on the host, take the next started intent from
 * the application's shadow, launch it, run the main looper, then check the screen or the server's
 * store. The last test checks that Java serialization of one package detail completes.
 */
package weddings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.plan.WeddingPlanSellerActivity;
import com.torvara.android.baihe.activity.weddings.entity.detail.GoodsDetailBaseEntity;
import com.torvara.android.baihe.activity.weddings.entity.detail.GoodsFineNormal;
import com.torvara.android.baihe.activity.weddings.entity.detail.PromiseEntity;
import com.torvara.android.baihe.activity.weddings.entity.detail.SalesListEntity;
import com.torvara.android.baihe.activity.weddings.entity.detail.ServiceStepEntity;
import com.torvara.android.baihe.activity.weddings.seller.DressGoodsDetailActivity;
import com.torvara.android.baihe.activity.weddings.seller.DressSellerDetailActivity;
import com.torvara.android.baihe.activity.weddings.seller.GoodsActivity;
import com.torvara.android.baihe.activity.weddings.seller.SellerActivity;
import com.torvara.android.widget.DxlTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import testsupport.AppTestSupport;
import unnamed.BizRouter;

/**
 * The rules the wedding jobs rest on: the business type picks the shop and package screens, a
 * failed comment request leaves an empty list, an empty review is not sent, and a package detail
 * with its sales, promises, service steps and refined attributes can be serialized.
 */
@RunWith(RobolectricTestRunner.class)
public class WeddingRulesTest extends AppTestSupport {

    @Test
    public void theBusinessTypePicksTheScreens() {
        // Business types 1 and 4 both lead to SellerActivity, type 2 to WeddingPlanSellerActivity
        // and type 9 to DressSellerDetailActivity; only the component's class name is compared.
        assertEquals(SellerActivity.class.getName(), BizRouter.sellerDetailIntent(app, "1", "3001").getComponent().getClassName());
        assertEquals(SellerActivity.class.getName(), BizRouter.sellerDetailIntent(app, "4", "3021").getComponent().getClassName());
        assertEquals(WeddingPlanSellerActivity.class.getName(), BizRouter.sellerDetailIntent(app, "2", "3011").getComponent().getClassName());
        assertEquals(DressSellerDetailActivity.class.getName(), BizRouter.sellerDetailIntent(app, "9", "3031").getComponent().getClassName());
        // The series intent is checked for its class and for the ids it carries as extras.
        Intent goods = BizRouter.seriesDetailIntent(app, "1", "3001", "4001");
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        // The third argument, 4001, comes back as gid and the second, 3001, as sid.
        assertEquals("4001", goods.getStringExtra("gid"));
        assertEquals("3001", goods.getStringExtra("sid"));
        assertEquals(DressGoodsDetailActivity.class.getName(), BizRouter.seriesDetailIntent(app, "9", "3031", "4031").getComponent().getClassName());
    }

    @Test
    public void aFailedCommentRequestLeavesTheListEmpty() {
        // Stopping the server first makes the list's request fail, so this checks the list that
        // the failure path leaves behind.
        server.stop();
        BizRouter.openCommentList(AppTestSupport.host(), "1", "3001");
        // openCommentList starts the screen from the host, so its intent is taken from the
        // application's queue of started activities and launched by hand.
        Activity list = AppTestSupport.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Forty idle passes of the main looper are a fixed bound that lets queued callbacks run;
        // nothing here waits on a condition.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView rows = list.findViewById(R.id.rv_fetch_more);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyReviewIsNotSent() {
        // The user is logged in with the server before the form opens, so the submission is made
        // as a logged-in user.
        AppTestSupport.logIn(server, "13900003333");
        BizRouter.openWriteComment(AppTestSupport.host(), "1", "3001", "北京婚纱摄影馆1");
        Activity form = AppTestSupport.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((DxlTitleView) form.findViewById(R.id.titleView)).getOnTitleClickListener().onRightButton1Click();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No comment row for entity 3001 in the server's store shows that the empty review never
        // reached the server.
        assertTrue(server.store.where("comment", "entity_id", "3001").isEmpty());
    }

    @Test
    public void aPackageDetailWithItsListsCanBeSerialized() throws Exception {
        // writeObject throws if any object it reaches cannot be serialized, so the detail and each
        // element class of its four lists must all serialize for the test to pass.
        GoodsDetailBaseEntity detail = new GoodsDetailBaseEntity();
        SalesListEntity sale = new SalesListEntity();
        sale.salesTitle = "到店有礼";
        // Each list holds one element, so serialization reaches that element's class as well as
        // the list.
        detail.salesList = new ArrayList<>(Collections.singletonList(sale));
        detail.promiseList = new ArrayList<>(Collections.singletonList(new PromiseEntity()));
        detail.serviceStep = new ArrayList<>(Collections.singletonList(new ServiceStepEntity()));
        detail.goodsRefineAttr = new ArrayList<>(Collections.singletonList(new GoodsFineNormal()));
        // The bytes are discarded; the test passes only if writeObject does not throw.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(detail);
    }
}
