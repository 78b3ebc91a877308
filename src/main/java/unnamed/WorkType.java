package unnamed;

/**
 * The two kinds of works a wedding photo studio shows: its sample shots (官照) and its customers'
 * shots (客照). The value is the type string that WeddingWorksParser and WorkListParser read
 * ("ZhaoPianJi" fills the sample list, anything else the customer list), and the code is what the
 * screens keep and pass on as the page type, which they compare with the same string.
 */
public enum WorkType {
    GUANZHAO("ZhaoPianJi"),
    KEZHAO("KeZhao");

    private final String value;

    WorkType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return value;
    }
}
