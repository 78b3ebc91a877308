package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torvara.android.ImageOptions;
import com.torvara.android.model.more.AdMasModel;
import com.torvara.android.widget.coverflow.OnCoverItemClickListener;

import java.util.ArrayList;

/**
 * Pages of a cover-flow banner over a list of ads. With more than one ad the pager turns without
 * end: its positions are virtual, and subclasses fold them onto the list (position % size) when
 * they build a page. Subclasses build the page views and tell itemClickListener of taps.
 */
public abstract class CoverPagerAdapter extends PagerAdapter {

    public ArrayList<AdMasModel> items;
    public OnCoverItemClickListener itemClickListener;
    protected DisplayImageOptions imageOptions = ImageOptions.coverOptions;

    public CoverPagerAdapter(ArrayList<AdMasModel> items) {
        this.items = items;
    }

    public void setItemClickListener(OnCoverItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * One ad is one page; several ads give an endless pager.
     */
    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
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
