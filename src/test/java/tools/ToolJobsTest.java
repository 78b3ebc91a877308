package tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.torvara.android.baihe.activity.collect.CollectActivity;
import com.torvara.android.baihe.activity.weddingtask.TaskIndexActivity;
import com.torvara.android.view.more.MarriageRegistryActivity;
import com.torvara.android.view.weddingSeats.WeddingSeatMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import discovery.DiscoveryJobsTest;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.DeepLinkRouter;

/** The tools, search, favourites and web jobs (issue 17), each from where the program starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ToolJobsTest {

    private static final String PHONE = "13900001717";

    private StubServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T extends Activity> T open(String uri, Class<T> cls) {
        DeepLinkRouter.startUri(Robolectric.buildActivity(Activity.class).setup().get(), Uri.parse(uri));
        return AppTestSupport.launch(AppTestSupport.waitForStarted(cls));
    }

    /** O2: the task planner shows the task groups. */
    @Test
    public void taskPlanner() {
        AppTestSupport.logIn(server, PHONE);
        TaskIndexActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        TaskIndexActivity tasks = AppTestSupport.launch(AppTestSupport.waitForStarted(TaskIndexActivity.class));
        DiscoveryJobsTest.waitShows(tasks, "婚前一年");
    }

    /** O4: the registry offices of the current city. */
    @Test
    public void registryOffices() {
        MarriageRegistryActivity registry = open("torvara://tool/hd", MarriageRegistryActivity.class);
        AppTestSupport.waitFor(() -> DiscoveryJobsTest.texts(registry).stream().anyMatch(t -> t.endsWith("区婚姻登记处")));
    }

    /** O6: the seating chart starts from its tool route. */
    @Test
    public void seating() {
        AppTestSupport.logIn(server, PHONE);
        WeddingSeatMainActivity seats = open("torvara://tool/zw", WeddingSeatMainActivity.class);
        AppTestSupport.waitFor(() -> !seats.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** F1: my favourites show the hotel the user favourited. */
    @Test
    public void favourites() {
        AppTestSupport.logIn(server, PHONE);
        server.store.favourite(server.store.userIdOfPhone(PHONE), "hotel", "101", true);
        Activity collect = AppTestSupport.launch(new Intent(app, CollectActivity.class));
        DiscoveryJobsTest.waitShows(collect, "酒店(1)");
        DiscoveryJobsTest.waitShows(collect, "北京喜来福酒楼");
    }
}
