package unnamed;

/**
 * The search page of one business list (hotels 1, photography 5, planning 7, cars 11, travel 555);
 * the same page as SearchParamsFactory's.
 */
public class SearchParamsFactoryBiz {

    public static BaseFragment2 create(int searchType) {
        return SearchParamsFactory.create(searchType);
    }

    public static BaseFragment2 newInstance(int searchType) {
        return create(searchType);
    }

    public static BaseFragment2 createBizParams(int searchType) {
        return create(searchType);
    }
}
