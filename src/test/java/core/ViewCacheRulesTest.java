package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvara.android.cachebean.HotelListCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizListCacheBean;
import com.torvara.android.cachebean.WeddingCelebrationCacheBean;

import org.junit.Test;

/**
 * The page cache that the list screens share: one bean per tag until the module's cache is dropped, the
 * hotel list's keyword handed to the wedding lists, and the filters a clean resets.
 */
public class ViewCacheRulesTest {

    @Test
    public void aTagKeepsOneBeanUntilItsModuleIsDropped() {
        HotelListCacheBean list = (HotelListCacheBean) ViewCacheManager.getCacheFromTag(ViewCacheManager.HOTEL_HotelListCacheBean);
        assertSame(list, ViewCacheManager.getCacheFromTag("21"));
        ViewCacheManager.cleanHotelCache("2");
        assertNotSame(list, ViewCacheManager.getCacheFromTag("21"));
    }

    @Test
    public void theHotelKeywordGoesToTheWeddingListsAndACleanKeepsIt() {
        HotelListCacheBean list = (HotelListCacheBean) ViewCacheManager.getCacheFromTag("21");
        list.nKeyword = "花园";
        list.nDeskFilter = "10-20";
        list.save("save_keword");
        assertEquals("花园", ((WeddingBizListCacheBean) ViewCacheManager.getCacheFromTag("81")).nKeyword);
        assertEquals("花园", ((WeddingCelebrationCacheBean) ViewCacheManager.getCacheFromTag("88")).nKeyword);
        list.clean("clean_params");
        assertEquals("", list.nDeskFilter);
        assertEquals("花园", list.nKeyword);
        assertTrue(list.getHotels().isEmpty());
    }
}
