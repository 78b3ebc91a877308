package com.torvara.android.view.common;

import com.torvara.android.model.KeyValuePair;
import com.torvara.library.controller.BusinessHandler;

import unnamed.RequestError;
import unnamed.RouteHost;

/**
 * The paging of a list loaded a page at a time: each load asks for the page after the last one
 * loaded (from getOffset) and the page's handler, when the server answers KeyValuePair(total,
 * page), keeps the total, counts the page and hands the page to the callback. A failed page is not
 * counted, so the next load asks for it again.
 */
public abstract class PageLoader {

    public interface Callback {
        void onSuccess(Object works);
    }

    protected static final int PAGE_SIZE = 10;

    protected final RouteHost host;
    private Callback callback;
    private int currentPage;
    private int total;

    protected PageLoader(RouteHost host) {
        this.host = host;
    }

    /**
     * Starts over at the first page.
     */
    public void reset() {
        currentPage = 0;
        total = 0;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public int getTotal() {
        return total;
    }

    /**
     * The number of pages loaded so far.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Goes on after pages loaded elsewhere: the next load asks for the page after these.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public abstract void load();

    /**
     * Where the next page starts.
     */
    protected int getOffset() {
        return currentPage * PAGE_SIZE;
    }

    /**
     * Told when a page could not be loaded.
     */
    protected void onLoadFailed() {
    }

    /**
     * The handler of the next page's request.
     */
    protected BusinessHandler newPageHandler() {
        return new BusinessHandler(host) {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof KeyValuePair) {
                    KeyValuePair pair = (KeyValuePair) result;
                    total = (Integer) pair.first;
                    currentPage++;
                    if (callback != null) {
                        callback.onSuccess(pair.second);
                    }
                }
            }

            @Override
            public void onFailure(RequestError error) {
                onLoadFailed();
            }
        };
    }
}
