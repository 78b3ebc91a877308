/*
 * Holds one cached entry as a plain value object: a time and name, value, url and type strings,
 * starting at 0 or empty. The string getters are public, while getTime and every setter are
 * package-private.
 */
package unnamed;

public class CacheInfo {
    private long time = 0;
    private String name = "";
    private String value = "";
    private String url = "";
    private String type = "";

    long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    void setTime(long time) {
        this.time = time;
    }

    void setUrl(String url) {
        this.url = url;
    }

    void setName(String name) {
        this.name = name;
    }

    void setValue(String value) {
        this.value = value;
    }

    void setType(String type) {
        this.type = type;
    }

    void setTimeout(long timeout) {

    }
}
