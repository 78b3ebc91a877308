package unnamed;

/**
 * The business categories that a channel page is opened for, by the code that the "WEDDING_CID"
 * extra carries: "1" photography, "2" planning, "4" travel photo.
 */
public enum WeddingCategory {
    PHOTO_GRAPHY("1"),
    PLANNING("2"),
    GLOBAL_TRIP_SHOOT("4");

    private final String cid;

    WeddingCategory(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public String getValue() {
        return cid;
    }
}
