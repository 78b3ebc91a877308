/*
 * Feeds a ViewPager with one ImageFragment per hotel image, built from the list passed to the
 * constructor.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torvara.android.cachebean.HotelImgBean;
import com.torvara.android.view.hotel.fragment.ImageFragment;

import java.util.List;

public class HotelImagePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
	
	private List<HotelImgBean> images;

	public HotelImagePagerAdapter(FragmentManager fm, List<HotelImgBean> images) {
		super(fm);
		this.images = images;
	}
	
	@Override
	public Fragment getItem(int position) {
		// A position outside the list makes List.get throw.
		return ImageFragment.newInstance(images.get(position));
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty pager.
		return images == null ? 0 : images.size();
	}
}
