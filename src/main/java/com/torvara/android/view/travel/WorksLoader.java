package com.torvara.android.view.travel;

import com.torvara.android.model.travel.TravelWorksModel;
import com.torvara.android.model.travel.WorksParamModel;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.NumberUtils;
import unnamed.RouteHost;

/**
 * The works behind the travel works pager: it starts from the works and pages the list screen
 * handed over (WorksParamModel) and loads the following pages of the same query, one at a time,
 * telling every callback of each new page. With autoLoad the next page is asked for as soon as
 * the last work is shown; a pager opened from search holds its one work and loads nothing.
 */
public class WorksLoader extends TravelWorksLoader {

    public interface LoadCallback extends Callback {
    }

    private final boolean autoLoad;
    private final ArrayList<LoadCallback> callbacks = new ArrayList<LoadCallback>();
    private ArrayList<TravelWorksModel> datas = new ArrayList<TravelWorksModel>();
    private boolean fromSearch;
    private boolean loading;

    public WorksLoader(RouteHost host, boolean autoLoad) {
        super(host);
        this.autoLoad = autoLoad;
        setCallback(new Callback() {
            @Override
            public void onSuccess(Object works) {
                loading = false;
                datas.addAll((Collection<TravelWorksModel>) works);
                for (LoadCallback callback : new ArrayList<LoadCallback>(callbacks)) {
                    callback.onSuccess(works);
                }
            }
        });
    }

    public void setFromSearch() {
        fromSearch = true;
    }

    @Override
    public void setParam(WorksParamModel param) {
        super.setParam(param);
        setCurrentPage(NumberUtils.parseInt(param.getCurrentPage()));
    }

    public void setDatas(ArrayList<TravelWorksModel> datas) {
        this.datas = datas == null ? new ArrayList<TravelWorksModel>() : new ArrayList<TravelWorksModel>(datas);
    }

    public void addCallback(LoadCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(LoadCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * The pager shows the work at this position.
     */
    public void loadPosition(int position) {
        if (autoLoad && position >= datas.size() - 1) {
            loadMore();
        }
    }

    /**
     * Asks for the next page, unless one is on its way, the server's total is reached or the
     * pager came from search.
     */
    public void loadMore() {
        if (fromSearch || loading || (getTotal() > 0 && datas.size() >= getTotal())) {
            return;
        }
        loading = true;
        load();
    }

    @Override
    protected void onLoadFailed() {
        loading = false;
    }
}
