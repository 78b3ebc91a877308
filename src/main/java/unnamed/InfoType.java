/*
 * Lists four information categories, each carrying the string code that getCode returns.
 */
package unnamed;

public enum InfoType {
    // 客户标签
    USER_TAGS("1"),
    // 基本信息
    BASE_INFO("2"),
    // 需求得分
    DEMAND_SCORE("3"),
    WEDDING_INFO("4");

    private String code;

    InfoType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
