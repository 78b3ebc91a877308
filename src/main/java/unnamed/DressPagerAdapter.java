/*
 * Two-page fragment pager: position 0 gets a new commodity fragment and any other position gets a
 * merchant fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.torvara.android.baihe.fragment.dress.FullDressCommodityFragment;
import com.torvara.android.baihe.fragment.dress.FullDressMerchantFragment;

public class DressPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {


    public DressPagerAdapter(androidx.fragment.app.FragmentManager fm, String string) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new FullDressCommodityFragment();
        }
        // Every position except 0 lands here, so adding a page needs both a new branch and a
        // higher getCount.
        return new FullDressMerchantFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
