/*
 * A pair of a total and one page's items, generic in both types, held in final fields.
 */
package unnamed;

/**
 * 列表的一页：服务端报告的总数与本页的条目。
 */
public class PageResult<T, L> {

    public final T total;
    public final L items;

    public PageResult(T total, L items) {
        this.total = total;
        this.items = items;
    }
}
