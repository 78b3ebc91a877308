package unnamed;

import android.os.Bundle;

import com.torvara.android.view.SearchFragment;

/**
 * The search page of the wedding photography shops: SearchFragment of type 5 (photography).
 */
public class WeddingBizSearchFragment extends SearchFragment {

    public WeddingBizSearchFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 5);
        setArguments(bundle);
    }
}
