package com.torvara.android.view.weddingCelebration;

import com.torvara.android.model.weddingCelebration.WeddingCelebrationWorksParamModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteHost;

/**
 * The cases that the works browser pages through: the ones the list screen had loaded (with its
 * query and the pages it had loaded), and more pages of the same query when the browser nears
 * their end. Every registered callback hears the whole list after each page.
 */
public class WorksPresenter {

    public interface DataCallback {
        void onSuccess(Object data);
    }

    private final WeddingCelebrationWorksLoader loader;
    private final boolean fromSearch;
    private final List<DataCallback> callbacks = new ArrayList<DataCallback>();
    private ArrayList works = new ArrayList();
    private boolean pageLoaded;

    /**
     * @param fromSearch a single case opened from the search, with no list to page through
     */
    public WorksPresenter(RouteHost host, boolean fromSearch) {
        this.loader = new WeddingCelebrationWorksLoader(host);
        this.fromSearch = fromSearch;
    }

    /** The next load shows the loading dialog. */
    public void showLoading() {
        loader.setShowLoading(true);
    }

    /** The query of the list screen, and the pages it had loaded. */
    public void setParamModel(WeddingCelebrationWorksParamModel paramModel) {
        loader.setParam(paramModel);
        loader.setCurrentPage(paramModel.getCurrentPage());
    }

    public void setWorks(ArrayList works) {
        this.works = works == null ? new ArrayList() : works;
    }

    public void registerCallback(DataCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(DataCallback callback) {
        callbacks.remove(callback);
    }

    /** The browser shows the case at index; on the last one the next page is asked for. */
    public void loadWorkAt(int index) {
        if (index >= works.size() - 1) {
            loadMore();
        }
    }

    /** The next page of the query, when the server has more cases than are loaded. */
    public void loadMore() {
        if (fromSearch || (pageLoaded && loader.getTotal() <= works.size())) {
            return;
        }
        loader.setCallback(new WeddingCelebrationWorksLoader.Callback() {
            @Override
            public void onSuccess(Object page) {
                loader.setShowLoading(false);
                pageLoaded = true;
                works.addAll((ArrayList) page);
                for (DataCallback callback : new ArrayList<DataCallback>(callbacks)) {
                    callback.onSuccess(works);
                }
            }
        });
        loader.load();
    }
}
