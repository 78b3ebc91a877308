package unnamed;

/**
 * One kind of row of a BaseRecyclerAdapter: the items it takes, its layout and how it fills it.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(CommonViewHolder holder, T item, int position);
}
