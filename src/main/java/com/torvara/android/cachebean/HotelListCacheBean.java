/*
 * Keeps the state of a hotel list between visits: the loaded hotels, result counts, the keyword,
 * filter and sort selections, a tag map, and the last chosen search tags with price and table
 * bounds. Filter and sort fields are public and are read or written directly, while the rest goes
 * through accessors. save pushes the keyword into two other cache beans held by ViewCacheManager.
 * clean resets a group of fields chosen by the flag, then always empties the hotel list, the count
 * and the tag map.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.hotel.Hotel;
import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.HotelDetailResult;

public class HotelListCacheBean  implements HotelDetailResult {
    private ArrayList<Hotel> hotels = new ArrayList<Hotel>();

    private int nCount;

    private int rCount;

    public int getLastMaxDesk() {
        return lastMaxDesk;
    }

    public void setLastMaxDesk(int lastMaxDesk) {
        this.lastMaxDesk = lastMaxDesk;
    }

    public int getLastMinDesk() {
        return lastMinDesk;
    }

    public void setLastMinDesk(int lastMinDesk) {
        this.lastMinDesk = lastMinDesk;
    }
    /**
     * The constructor leaves lastMinPrice and lastMaxPrice at 0, whereas the clean branches set
     * them to -1, so code reading these bounds sees different values on a fresh bean and on a
     * cleaned one.
     */
    public HotelListCacheBean() {
        nCount = 0;

        rCount = 0;

        tagMap = new HashMap<String, ArrayList<SearchTag>>();
        lastSelectedRegions = new ArrayList<SearchTag>();
        lastSelectedTypes = new ArrayList<SearchTag>();
        lastDeskNum = new ArrayList<SearchTag>();
    }

    public int getrCount() {
        return rCount;
    }

    public void setrCount(int rCount) {
        this.rCount = rCount;
    }

    @Override
    public void save(String flag) {
        // Only the save_keword flag does anything. The objects cached under tags 81 and 88 must
        // already exist and be a WeddingBizListCacheBean and a WeddingCelebrationCacheBean, or the
        // cast or the field write throws.
        if ("save_keword".equals(flag)) {
            WeddingBizListCacheBean restaurant = (WeddingBizListCacheBean) ViewCacheManager
                    .getCacheFromTag("81");
            restaurant.nKeyword = this.nKeyword;
            WeddingCelebrationCacheBean celebration = (WeddingCelebrationCacheBean) ViewCacheManager
                    .getCacheFromTag("88");
            celebration.nKeyword = this.nKeyword;
        }
    }

    @Override
    public void clean(String flag) {
        // The literal is the receiver of equals, so a null or unknown flag matches no branch and
        // only the shared reset below runs. clean_params clears filters and sorts but keeps the
        // keyword and price bounds. clear_smart keeps the region and class filters but sets the
        // price bounds to -1. clean_search_params touches only the last-selected tags and the
        // price bounds.
        if ("clean_params".equals(flag)) {
            this.nEventFilter = "";
            this.nClassFilter = new ArrayList<SearchTag>();
            this.nRegionFilter = new ArrayList<SearchTag>();
            this.nPriceFilter = new ArrayList<SearchTag>();
            this.nDeskFilter = "";
            this.nDeskSort = "";
            this.nPriceSort = "";
        } else if ("clear_smart".equals(flag)) {
            this.nEventFilter = "";
            this.nDeskFilter = "";
            this.nDeskSort = "";
            this.nPriceSort = "";
            this.lastMinPrice = -1;
            this.lastMaxPrice = -1;
            this.nPriceFilter = new ArrayList<SearchTag>();
        } else if ("clean_search_params".equals(flag)) {
            lastSelectedRegions = new ArrayList<SearchTag>();
            lastSelectedTypes = new ArrayList<SearchTag>();
            lastDeskNum = new ArrayList<SearchTag>();

            lastMinPrice = -1;
            lastMaxPrice = -1;
        }
        // Runs for every flag; rCount, nTableFilter, the keyword and the desk bounds are never
        // reset by clean.
        this.hotels = new ArrayList<Hotel>();
        this.nCount = 0;
        this.tagMap = new HashMap<String, ArrayList<SearchTag>>();
    }

    @Override
    public boolean verifyCacheImportData() {
        return false;
    }

    public ArrayList<Hotel> getHotels() {
        return hotels;
    }

    public void setHotels(ArrayList<Hotel> hotels) {
        this.hotels = hotels;
    }

    /**
     * Reads nCount, which clean sets back to 0, while rCount has its own accessors and keeps its
     * value through clean.
     */
    public int getCount() {
        return nCount;
    }

    public void setCount(int count) {
        this.nCount = count;
    }

    public String nEventFilter = "";

    public String nKeyword = "";

    // -------------筛选条件
    public ArrayList<SearchTag> nRegionFilter = new ArrayList<SearchTag>();

    public ArrayList<SearchTag> nClassFilter = new ArrayList<SearchTag>();

    public ArrayList<SearchTag> nPriceFilter = new ArrayList<SearchTag>();

    public String nDeskFilter = "";

    // -------------排序、智能筛选
    public String nDeskSort = "";

    public String nPriceSort = "";

    public ArrayList<SearchTag> nTableFilter = new ArrayList<SearchTag>();

    public String getKeyword() {
        return nKeyword;
    }

    public void setKeyword(String keyword) {
        this.nKeyword = keyword;
    }

    private HashMap<String, ArrayList<SearchTag>> tagMap;

    private ArrayList<SearchTag> lastSelectedRegions;

    private ArrayList<SearchTag> lastSelectedTypes;

    private ArrayList<SearchTag> lastDeskNum;

    private int lastMaxPrice;

    private int lastMinPrice;

    private int lastMaxDesk;

    private int lastMinDesk;

    public HashMap<String, ArrayList<SearchTag>> getTagMap() {
        return tagMap;
    }

    public void setTagMap(HashMap<String, ArrayList<SearchTag>> tagMap) {
        this.tagMap = tagMap;
    }

    public ArrayList<SearchTag> getLastSelectedRegions() {
        return lastSelectedRegions;
    }

    public void setLastSelectedRegions(ArrayList<SearchTag> lastSelectedRegions) {
        this.lastSelectedRegions = lastSelectedRegions;
    }

    public ArrayList<SearchTag> getLastSelectedTypes() {
        return lastSelectedTypes;
    }

    public void setLastSelectedTypes(ArrayList<SearchTag> lastSelectedTypes) {
        this.lastSelectedTypes = lastSelectedTypes;
    }

    public ArrayList<SearchTag> getLastDeskNum() {
        return lastDeskNum;
    }

    public void setLastDeskNum(ArrayList<SearchTag> lastDeskNum) {
        this.lastDeskNum = lastDeskNum;
    }

    public int getLastMaxPrice() {
        return lastMaxPrice;
    }

    public void setLastMaxPrice(int lastMaxPrice) {
        this.lastMaxPrice = lastMaxPrice;
    }

    public int getLastMinPrice() {
        return lastMinPrice;
    }

    public void setLastMinPrice(int lastMinPrice) {
        this.lastMinPrice = lastMinPrice;
    }
}
