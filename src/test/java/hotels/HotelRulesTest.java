package hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import com.torvara.android.cachebean.WeddingBizCommentCacheBean;
import com.torvara.android.model.hotel.Hotel;
import com.torvara.android.model.hotel.HotelDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import testsupport.AppTestSupport;
import unnamed.HotelListParser;
import unnamed.HotelViewModel;
import unnamed.PageResult;
import unnamed.WeddingCommentParser;

/**
 * The rules the hotel jobs rest on: the list parser's fallbacks and a detail request that fails.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelRulesTest extends AppTestSupport {

    /** A hotel without an app cover shows its cover; an event without text gets "". */
    @Test
    public void theListParserFallsBackToTheCoverAndAnEmptyEventText() throws Exception {
        PageResult<Integer, ArrayList<Hotel>> result = new HotelListParser().parse(
                "{\"hotelList\":{\"total\":1,\"entities\":[{\"id\":\"7\",\"name\":\"A\",\"cover\":\"c.png\",\"appCover\":\"\","
                        + "\"activitys\":[{\"title\":\"到店有礼\",\"icon\":\"3\",\"text\":[]}],\"promotions\":[]}]}}");
        Hotel hotel = result.items.get(0);
        assertEquals("c.png", hotel.getImageUrl());
        assertEquals("", hotel.getBizActivityModels().get(0).getText());
    }

    /** A comment whose picture list is empty ("image": []) is kept beside one with pictures. */
    @Test
    public void aCommentWithAnEmptyPictureListStillParses() throws Exception {
        WeddingBizCommentCacheBean comments = new WeddingCommentParser().parse("{\"code\":\"1\",\"total\":\"2\",\"data\":["
                + "{\"content\":\"好\",\"image\":[]},{\"content\":\"棒\",\"image\":{\"count\":\"1\",\"images\":[\"a.png\"]}}]}");
        assertEquals(2, comments.getWeddingCommentModels().size());
        assertEquals("a.png", comments.getWeddingCommentModels().get(1).getImageArr().get(0));
    }

    /** The detail of a hotel the server does not know reaches the screen as null. */
    @Test
    public void anUnknownHotelsDetailIsNull() {
        HotelViewModel viewModel = new HotelViewModel(RuntimeEnvironment.getApplication());
        MutableLiveData<HotelDetailEntity> detail = viewModel.getHotelDetail("1", "no-such-hotel");
        boolean[] delivered = new boolean[1];
        detail.observeForever(value -> delivered[0] = true);
        AppTestSupport.waitFor(() -> delivered[0]);
        assertNull(detail.getValue());
    }
}
