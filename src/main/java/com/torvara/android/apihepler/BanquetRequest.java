/*
 * Sends three GET requests, for a package, a hotel and a business detail, each carrying a single
 * id pair. Every answer goes through the same BaseModelParser, so the handler receives a BaseModel
 * whichever endpoint was called.
 */
package com.torvara.android.apihepler;

import com.alibaba.fastjson.JSON;
import com.torvara.android.model.BaseModel;
import com.torvara.library.controller.BusinessHandler;

import org.apache.http.message.BasicNameValuePair;

import unnamed.ApiRequest2;
import unnamed.JsonParser;

/**
 * 婚宴套餐、酒店与商家详情；结果为整段返回读成的 BaseModel（code、msg、data）。
 */
public class BanquetRequest extends ApiRequest2 {

    public BanquetRequest() {
    }

    public void requestSeriesDetail(BusinessHandler handler, String seriesId) {
        sendGetPairs(handler, new BaseModelParser(), "/banquet/requestSeriesDetail", new BasicNameValuePair("id", seriesId));
    }

    public void requestHotelDetail(BusinessHandler handler, String hotelId) {
        sendGetPairs(handler, new BaseModelParser(), "/banquet/requestHotelDetail", new BasicNameValuePair("hotel_id", hotelId));
    }

    public void requestBusinessDetail(BusinessHandler handler, String businessId) {
        sendGetPairs(handler, new BaseModelParser(), "/banquet/requestBusinessDetail", new BasicNameValuePair("id", businessId));
    }

    /**
     * Maps the whole response text onto BaseModel with fastjson. Keys the class lacks are skipped
     * by fastjson's default settings, and malformed JSON throws out of parse.
     */
    static class BaseModelParser extends JsonParser<BaseModel> {
        @Override
        public BaseModel parse(String json) throws Exception {
            return JSON.parseObject(json, BaseModel.class);
        }
    }
}
