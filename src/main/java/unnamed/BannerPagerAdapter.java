package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.torvara.android.baihe.activity.weddings.entity.detail.BannerEntity;

import java.util.List;

/**
 * Pages of pictures, one full-size picture a page: a banner's picture (a video's page shows its
 * picture until the caller plays it), or a picture's address. Subclasses may draw their pages
 * from the items themselves.
 */
public class BannerPagerAdapter extends PagerAdapter {
    protected final List items;

    /**
     * Told when a page's picture is clicked (the hotel list's banner hands its clicks on to it).
     */
    public ViewClickListener2 listener;

    public BannerPagerAdapter(List items) {
        this.items = items;
    }

    public BannerPagerAdapter(android.content.Context context, List items) {
        this(items);
    }

    public void setViewClickListener(ViewClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = items.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = item instanceof BannerEntity ? ((BannerEntity) item).picUrl : String.valueOf(item);
        ImageLoader2.getInstance().displayImage(url, imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
