/*
 * Adds getTravelSeries, which passes offset and the caller's pairs unchanged to
 * TravelApi.loadSeriesList. It therefore sends the same goodslist request and yields the same
 * total-and-series pair.
 */
package com.torvara.android.apihepler;

import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * The travel shop page's name for TravelApi's series list.
 */
public class SeriesApi extends TravelApi {

    public SeriesApi() {
    }

    public SeriesApi(RequestConfig config) {
        super(config);
    }

    public void getTravelSeries(BusinessHandler handler, int offset, ArrayList<NameValuePair> params) {
        loadSeriesList(handler, offset, params);
    }
}
