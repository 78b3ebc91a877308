/*
 * Checks three start-up rules under Robolectric. A tab link becomes an intent for
 * HomeTabsActivity, while an unrecognised link is answered with -1 and an update toast. A stored
 * user id with an empty account does not count as logged in. The log-in check answers 0 once its
 * server is gone.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torvara.android.view.HomeTabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.DeepLinkRouter;
import unnamed.LocalDbHelper;
import unnamed.LoginHelper;
import unnamed.LoginService;

/**
 * Rules the start rests on: the router's branches, the log-in state, the log-in check when the
 * server cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    @Test
    public void aTabLinkNamesItsTabAndAnUnknownOldLinkAsksForAnUpdate() {
        Intent tab = DeepLinkRouter.buildIntentFromUri(RuntimeEnvironment.getApplication(), Uri.parse("torvara://tab/zs"));
        assertEquals(HomeTabsActivity.class.getName(), tab.getComponent().getClassName());
        // The whole link, not only the tab's name, travels in the extra.
        assertEquals("torvara://tab/zs", tab.getStringExtra("uri_target_tab"));

        int routed = DeepLinkRouter.startUri(RuntimeEnvironment.getApplication(), Uri.parse("weddingapp://nothing/here"));
        assertEquals(-1, routed);
        assertEquals("此功能已更新，请下载最新版本！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserIdWithoutAnAccountIsNotLoggedIn() {
        // Both settings are written first, so the check sees an id but an empty account.
        LocalDbHelper.getInstance().saveSetting("user_id", "42");
        LocalDbHelper.getInstance().saveSetting("account", "");
        assertFalse(LoginHelper.isUserInfoComplete());
    }

    @Test
    public void theLogInCheckAnswersNoWhenTheServerIsGone() throws Exception {
        StubServer server = AppTestSupport.startServer();
        // The server is stopped before the check, so the proxy port that startServer stored
        // answers nothing.
        server.stop();
        List<Integer> answers = new ArrayList<>();
        // The handler is bound to the main looper, so messages reach it only while waitFor idles
        // that looper.
        new LoginService(RuntimeEnvironment.getApplication()).check(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(msg.what);
            }
        });
        // Steps the looper for at most 20 seconds, then fails the test.
        AppTestSupport.waitFor(() -> !answers.isEmpty());
        // Only the first message's what is checked.
        assertEquals(Integer.valueOf(0), answers.get(0));
    }
}
