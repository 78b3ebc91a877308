/*
 * Four business constants, each bound at declaration to the short code that getValue returns
 * unchanged.
 */
package unnamed;

/**
 * 首页的业务类型；值与深链接的主机名一致（hy 婚宴、hs 婚纱摄影、hq 婚庆、hc 婚车）。
 */
public enum BusinessType {
    HUNYAN("hy"),
    HUNSHA("hs"),
    HUNQING("hq"),
    HUNCHE("hc");

    private final String value;

    BusinessType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
