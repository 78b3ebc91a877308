package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.torvara.android.cachebean.CommUseCacheBean;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RegistrationCacheParser;

/** The rules the tools jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {

    /** The registry offices: every field is read; an office without its phone fails the whole answer. */
    @Test
    public void registryOfficesNeedEveryField() throws Exception {
        String office = "{\"name\":\"朝阳区婚姻登记处\",\"address\":\"民政路1号\",\"work_time\":\"9:00-17:00\",\"region\":\"朝阳区\"";
        CommUseCacheBean bean = new RegistrationCacheParser().parse("[" + office + ",\"tel\":\"010\"}]");
        assertEquals("朝阳区", bean.getWeddingRegistrations().get(0).getRegion());
        try {
            new RegistrationCacheParser().parse("[" + office + "}]");
            fail("an office without tel parsed");
        } catch (JSONException expected) {
        }
    }
}
