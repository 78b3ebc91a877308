package unnamed;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.x_recycler_view.XRecyclerView;
import com.torvara.android.base.BaiheBaseActivity;

/**
 * The refresh and load-more state of a list screen (its list is rv_fetch_more): a refresh shows
 * the screen's loading indicator until it is stopped; stopping load-more tells the list that no
 * more pages come.
 */
public class RefreshLoadHelper {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final BaiheBaseActivity activity;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;

    public RefreshLoadHelper(BaiheBaseActivity activity) {
        this.activity = activity;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void startRefresh() {
        refreshing = true;
        activity.showLoading();
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            activity.dismissLoading();
        }
    }

    public void stopLoadMore() {
        XRecyclerView list = (XRecyclerView) activity.findViewById(R.id.rv_fetch_more);
        if (list != null) {
            list.noMoreLoading();
        }
    }
}
