package travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.honeymoon.HoneyMoonCustomMadeActivity;
import com.torvara.android.baihe.activity.travel.TravelActivity;
import com.torvara.android.model.more.City;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.honeymoon.HoneyMoonIndexActivity;
import com.torvara.android.view.overseaswedding.OverseasWeddingIndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.Data;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.AppEnvironment;
import unnamed.DeepLinkRouter;

/**
 * PENDING (not yet passing): T3's detail screen comes up empty (its window content holds no view once
 * the detail has loaded) and T5's detail fails adding its flights fragment ("No view found for
 * fl_flight_layout"). The passing jobs stand in src/test/java/travel/TravelJobsTest.
 * The jobs of honeymoon, travel photography and overseas weddings (issue 11, T1..T7), each started
 * as the program starts it (DeepLinkRouter hosts lp, my, hwhl), against the server stand-in, in
 * Beijing (city 1), whose travel-photo shop 3005 has the packages 4013..4015.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelJobsTest {

    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = AppTestSupport.startServer();
        // the user's city is Beijing, as the city list sets it
        Map<String, Object> row = server.data.byId("cities", "1");
        City city = new City();
        city.setId(Data.s(row, "id"));
        city.setShortName(Data.s(row, "short_name"));
        city.setNameCn(Data.s(row, "name"));
        AppEnvironment.setCurrentCity(city);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity route(String uri) {
        return AppTestSupport.launch(DeepLinkRouter.buildIntentFromUri(context, Uri.parse(uri)));
    }

    private Activity startedBy(Runnable open) {
        open.run();
        return AppTestSupport.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void t3HoneymoonIndexLeadsToTheDestinationsDetail() {
        Activity index = route("torvara://my/sj/list");
        assertTrue(index instanceof HoneyMoonIndexActivity);
        ScreenText.waitFor(index, "马尔代夫");
        GridView grid = index.findViewById(R.id.gd_honeymoon_biz);
        Activity detail = startedBy(() -> grid.performItemClick(null, 1, 0));
        ScreenText.waitFor(detail, "7天套餐");
    }

    @Test
    public void t5OverseasWeddingsLeadToTheDetail() {
        Activity index = route("torvara://hwhl/sj/list");
        assertTrue(index instanceof OverseasWeddingIndexActivity);
        ScreenText.waitFor(index, "塞班岛");
        Activity detail = route("torvara://hwhl/sj/detail?tid=9005");
        ScreenText.waitFor(detail, "8天套餐");
    }
}
