/*
 * Holds four collection counts (albums, ceremonies, hotels and plans) as plain string properties
 * with getters and setters.
 */
package com.torvara.android.model.collect;

public class CollectionCountEntity {

    /**
     * Counts are kept as strings exactly as set, so callers must parse them before any arithmetic
     * and must handle null, which each field holds until it is set.
     */
    private String albumCount;
    private String ceremonyCount;
    private String hotelCount;
    private String planCount;

    public String getAlbumCount() {
        return albumCount;
    }

    public String getCeremonyCount() {
        return ceremonyCount;
    }

    public String getHotelCount() {
        return hotelCount;
    }

    public String getPlanCount() {
        return planCount;
    }

    public void setAlbumCount(String albumCount) {
        this.albumCount = albumCount;
    }

    public void setCeremonyCount(String ceremonyCount) {
        this.ceremonyCount = ceremonyCount;
    }

    public void setHotelCount(String hotelCount) {
        this.hotelCount = hotelCount;
    }

    public void setPlanCount(String planCount) {
        this.planCount = planCount;
    }
}
