/*
 * Pages through a list with one ImageView for each position, made in instantiateItem and removed
 * in destroyItem. The ImageView itself serves as the page's key object. Subclasses decide what
 * picture each position shows and what a tap does.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Full-screen pictures to page through, one page for each item of the list: the subclass shows an
 * item's picture in displayImage, and a tap on a picture calls onPictureClick.
 */
public abstract class PicturePagerAdapter extends PagerAdapter {
    private final List<?> pictures;

    public PicturePagerAdapter(List<?> pictures) {
        this.pictures = pictures;
    }

    protected abstract void displayImage(ImageView imageView, int position);

    protected abstract void onPictureClick();

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the very ImageView it added as the page's object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPictureClick();
            }
        });
        // The picture is set before the view joins the container, and the position is passed on
        // unchanged.
        displayImage(imageView, position);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView from instantiateItem, so the cast to View holds.
        container.removeView((View) object);
    }
}
