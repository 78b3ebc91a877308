package travel;

import static org.junit.Assert.assertEquals;

import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.view.travel.TravelThreddStepActivity;

import org.junit.Test;

import java.util.ArrayList;

/** The price range that the travel three-step order sends: the slider's tags from left to right. */
public class TravelRulesTest {

    private static ArrayList<SearchTag> tags(int n) {
        ArrayList<SearchTag> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            SearchTag tag = new SearchTag();
            tag.setUrl(String.valueOf(i * 1000));
            list.add(tag);
        }
        return list;
    }

    @Test
    public void sliderRangeTakesItsTagsInclusiveAndStopsAtTheEnd() {
        ArrayList<SearchTag> five = tags(5);
        ArrayList<SearchTag> middle = TravelThreddStepActivity.subTags(1, 3, five);
        assertEquals(3, middle.size());
        assertEquals("1000", middle.get(0).getUrl());
        assertEquals("3000", middle.get(2).getUrl());
        // the last position reaches past the end: the tags up to the end are kept
        assertEquals(2, TravelThreddStepActivity.subTags(3, 4, five).size());
        assertEquals(5, TravelThreddStepActivity.subTags(0, 9, five).size());
    }
}
