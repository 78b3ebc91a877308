/*
 * Single-layout list adapter. The constructor registers one ItemViewDelegate that matches every
 * item and position, reports layoutId as its layout, and hands each convert call to bindItem, so
 * subclasses only implement binding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

public abstract class BindingAdapter<T>  extends    BaseRecyclerAdapter<T> {

    public BindingAdapter(Context context  , int layoutId ,   List<T> mDatas) {
        super(context, mDatas);
        LayoutInflater.from(context);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert( CommonViewHolder holder, T item, int position) {
                bindItem(holder, item, position);
            }


        });
    }



    /**
     * Called for every item, since the registered delegate accepts all items and positions.
     */
    protected abstract void bindItem(CommonViewHolder holder, T item, int position);

}
