package unnamed;

import com.torvara.android.BaseActivity;
import com.torvara.android.cachebean.WeddingBizWorksCacheBean;
import com.torvara.android.widget.DxlLoadingLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The works list of the current city, shared by the works pages: pages of 20, each parsed into the
 * works cache bean ("84") as its official-photo list, which then holds only the newest page.
 */
public class WorksListManager {

    private static final int PAGE_SIZE = 20;
    private static WorksListManager instance;

    public interface WorksListener {
        void onSuccess(Object data);
    }

    private WorksListener callback;
    private DxlLoadingLayout loadingLayout;
    private BaseActivity activity;
    private boolean refresh;
    /** The next page to request, from 1. */
    private int page = 1;
    /** The list position to return to; -1 when there is none. */
    private int scrollPosition = -1;
    private Disposable pending;

    public static synchronized WorksListManager getInstance() {
        if (instance == null) {
            instance = new WorksListManager();
        }
        return instance;
    }

    public void attach(BaseActivity activity) {
        this.activity = activity;
    }

    public void setCallback(WorksListener callback) {
        this.callback = callback;
    }

    public WorksListener getCallback() {
        return callback;
    }

    public void setLoadingLayout(DxlLoadingLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    /**
     * true: the next request starts again from the first page.
     */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    /**
     * Asks for the next page (the first one after setRefresh(true)). The first page shows the
     * loading layout; a page only counts as loaded once it has arrived.
     */
    public void request() {
        if (pending != null) {
            pending.dispose();
            pending = null;
        }
        if (refresh) {
            page = 1;
            refresh = false;
        }
        final DxlLoadingLayout layout = page == 1 ? loadingLayout : null;
        if (layout != null) {
            layout.showProgress();
        }
        pending = ApiEndpoints.weddingApi.queryWorksList(AppEnvironment.getCurrentCity().getShortName(),
                "", "", "", "", String.valueOf(page), String.valueOf(PAGE_SIZE))
                .subscribeOn(Schedulers.io())
                .map(new Function<String, WeddingBizWorksCacheBean>() {
                    @Override
                    public WeddingBizWorksCacheBean apply(String content) throws Exception {
                        return new WorkListParser("ZhaoPianJi").parse(content);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeddingBizWorksCacheBean>() {
                    @Override
                    public void accept(WeddingBizWorksCacheBean result) throws Exception {
                        pending = null;
                        page++;
                        if (layout != null) {
                            layout.loadSuccess();
                        }
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        pending = null;
                        Logger5.log("works", String.valueOf(throwable.getMessage()));
                        if (layout != null) {
                            layout.loadFail();
                        }
                    }
                });
    }

    /**
     * Drops the page that is on its way, the callback and the views, and starts from page 1 again.
     */
    public void reset() {
        if (pending != null) {
            pending.dispose();
            pending = null;
        }
        callback = null;
        loadingLayout = null;
        activity = null;
        refresh = false;
        page = 1;
        scrollPosition = -1;
    }
}
