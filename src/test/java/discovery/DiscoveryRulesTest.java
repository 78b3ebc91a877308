package discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.torvara.android.R;
import com.torvara.android.view.discovery.DiscoveryProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.AppTestSupport;

/** The rules the discovery jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DiscoveryRulesTest {

    /**
     * On a product: a reply under five characters is refused before any request; the favourite
     * toggles, a second tap taking it off on the server.
     */
    @Test
    public void productReplyAndFavouriteRules() throws Exception {
        StubServer server = AppTestSupport.startServer();
        try {
            AppTestSupport.logIn(server, "13900001618");
            String uid = server.store.userIdOfPhone("13900001618");
            DiscoveryProductDetailActivity detail = AppTestSupport.launch(
                    new Intent(RuntimeEnvironment.getApplication(), DiscoveryProductDetailActivity.class).putExtra("product_id", "9501"));
            DiscoveryJobsTest.waitShows(detail, "伴手礼套装2");

            ((EditText) detail.findViewById(R.id.reply_edit)).setText("好看");
            detail.findViewById(R.id.reply_send).performClick();
            assertEquals("内容过短", ShadowToast.getTextOfLatestToast());
            assertTrue(server.store.all("product_comment").isEmpty());

            detail.findViewById(R.id.product_fav_count).performClick();
            AppTestSupport.waitFor(() -> server.store.isFavourite(uid, "product", "9501"));
            detail.findViewById(R.id.product_fav_count).performClick();
            AppTestSupport.waitFor(() -> !server.store.isFavourite(uid, "product", "9501"));
            assertFalse(server.store.isFavourite(uid, "product", "9501"));
        } finally {
            server.stop();
        }
    }
}
