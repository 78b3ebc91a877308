/*
 * Full-screen picture pager built in createContentView. It reads the URL list, the name list and
 * the start index from the arguments. The URLs go to a PicturePagerAdapter subclass that loads
 * each page through ImageLoader2 and finishes the activity on a tap. A page-change listener
 * calling showPage keeps the caption and counter in step with the page shown.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvara.android.R;

import java.util.ArrayList;

/**
 * Pages through pictures full screen, opening at "index". The arguments carry the picture URLs
 * under "imgs" and, optionally, a name for each under "names"; the name and "n/total" of the page
 * shown stand below the picture. A tap on a picture closes the screen.
 */
public class ImagePreviewFragment extends BaseFragment2 {

    private ArrayList<String> images;
    private ArrayList<String> names;
    private TextView nameView;
    private TextView indexView;

    @SuppressWarnings("unchecked")
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_preview, container, false);
        Bundle bundle = getArguments();
        // Missing arguments leave images and names null. images is then replaced by an empty list,
        // so the adapter and showPage can rely on it.
        images = bundle == null ? null : (ArrayList<String>) bundle.getSerializable("imgs");
        names = bundle == null ? null : (ArrayList<String>) bundle.getSerializable("names");
        if (images == null) {
            images = new ArrayList<>();
        }
        int index = bundle == null ? 0 : bundle.getInt("index", 0);
        nameView = view.findViewById(R.id.tv_name);
        indexView = view.findViewById(R.id.tv_index);
        ViewPager viewPager = view.findViewById(R.id.vp_images);
        viewPager.setAdapter(new PicturePagerAdapter(images) {
            @Override
            protected void displayImage(ImageView imageView, int position) {
                ImageLoader2.getInstance().displayImage(images.get(position), imageView);
            }

            @Override
            protected void onPictureClick() {
                finishActivity();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // An index outside the list, say 5 with three pictures, is ignored and the pager stays on
        // page 0.
        if (index >= 0 && index < images.size()) {
            // Passing false skips the scroll animation, so the screen opens directly on the chosen
            // picture.
            viewPager.setCurrentItem(index, false);
        }
        // Called once by hand so the caption is filled for the first page shown, even when no
        // page-selected event fires.
        showPage(viewPager.getCurrentItem());
        return view;
    }

    private void showPage(int position) {
        // names may be shorter than images, and pages past its end get an empty name. The counter
        // is one-based: position 0 of 4 shows "1/4", and it is empty when there are no pictures.
        nameView.setText(names != null && position < names.size() ? names.get(position) : "");
        indexView.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    public Object getPageName() {
        return "图片预览";
    }
}
