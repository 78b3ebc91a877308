package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager over a list of items whose pages are views made by the subclass in instantiateItem. With more
 * than one item the pages run on endlessly (the subclass maps a position onto the list by its size);
 * with one item there is one page. A tap on a page goes to the listener set by setOnItemClickListener.
 */
public abstract class ListPagerAdapter<T> extends PagerAdapter {
    protected final List<T> items;
    public ViewClickListener2 clickListener;
    protected ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener();

    public ListPagerAdapter(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    public void setOnItemClickListener(ViewClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return items.size() > 1 ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
