package unnamed;

/**
 * 由 ViewCacheManager 按标签缓存的页面数据 bean。
 */
public interface HotelDetailResult {

    /** 按 type 清除对应的数据 */
    void clean(String type);

    /** 缓存中的数据是否可用 */
    boolean verifyCacheImportData();

    /** 保存 url 对应的数据 */
    void save(String url);
}
