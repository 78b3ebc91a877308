package unnamed;

import com.torvara.android.view.SearchFragment;

/**
 * The search page that SearchFragmentContainerActivity shows, for a service type (0: all types,
 * as the home page searches).
 */
public class SearchParamsFactory {

    public static BaseFragment2 create(int searchType) {
        return SearchFragment.newInstance(searchType);
    }

    public static BaseFragment2 createParams(int searchType) {
        return create(searchType);
    }
}
