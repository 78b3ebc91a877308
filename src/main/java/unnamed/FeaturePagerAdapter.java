/*
 * Pager adapter that shows one FeatureFragment per entry in the features list, so the page count
 * always equals the list size. Every page gets the same type and shortName, and only the feature
 * string differs by position. The fragment reads these three values from its arguments Bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;

public class FeaturePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<String> features;

    String type;

    String shortName;

    public FeaturePagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, List<String> features, String type, String shortName) {
        super(fragmentManager);
        this.features = features;
        this.type = type;
        this.shortName = shortName;
    }

    @Override
    public int getCount() {
        return features.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment per call; the base pager adapter calls getItem only when it has no
        // existing fragment for that position.
        Fragment fragment = new FeatureFragment();
        Bundle bundle = new Bundle();
        // The keys "feature", "type" and "shortName" must match what FeatureFragment reads from
        // its arguments.
        bundle.putString("feature", features.get(position));
        bundle.putString("type", type);
        bundle.putString("shortName", shortName);
        fragment.setArguments(bundle);
        return fragment;
    }
}
