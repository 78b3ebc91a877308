/*
 * Builds travel-photo list and detail requests and parses the answers into travel models. The two
 * list calls put fixed pairs first (paging, the type "4", the current city's getNameCn value) and
 * then append the caller's filter pairs. Shop lists reuse WeddingBizListParser for the items and
 * read only the total here. Series lists and series details are parsed field by field with
 * org.json. SeriesDetail bundles the list-style model, the booking model and the content strings
 * for one package.
 */
package com.torvara.android.apihepler;

import android.text.TextUtils;

import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.travel.TravelBizListModel;
import com.torvara.android.model.travel.TravelDetailModel;
import com.torvara.android.model.travel.TravelModel;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequest2;
import unnamed.AppEnvironment;
import unnamed.JsonParser;
import unnamed.WeddingBizListParser;

/**
 * 旅拍频道的请求：旅拍商家列表与旅拍套系列表（商家类型 "4"）。筛选条件由调用方给出。
 */
public class TravelApi extends ApiRequest2 {

    private static final String TRAVEL_TYPE = "4";

    public TravelApi() {
    }

    public TravelApi(RequestConfig config) {
        super(config);
    }

    /**
     * 旅拍商家的一页（page 从 1 起）：TravelBizListModel(总数, 商家)；keyword 非空时为搜索结果。
     */
    public void loadBizList(BusinessHandler handler, int page, String keyword, ArrayList<NameValuePair> params) {
        // The fixed pairs come first and the caller's pairs are appended. A caller pair with the
        // same name as a fixed one is added as a second pair, not in place of it.
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("page", String.valueOf(page)));
        // A null keyword is sent as an empty string, and TextUtils.isEmpty below then treats it as
        // no search.
        pairs.add(new BasicNameValuePair("keyword", keyword == null ? "" : keyword));
        pairs.add(new BasicNameValuePair("type", TRAVEL_TYPE));
        pairs.add(new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getNameCn()));
        if (params != null) {
            pairs.addAll(params);
        }
        // The parser is told whether this is a search (non-empty keyword) and whether it is the
        // first page (page == 1). For example, page 1 with keyword "" gives searching=false and
        // firstPage=true.
        sendGet(handler, new BizListParser(!TextUtils.isEmpty(keyword), page == 1), "/new/wedding/newlist", pairs);
    }

    /**
     * 旅拍套系的一页：KeyValuePair(总数, 套系)；offset 为已读条数。
     */
    public void loadSeriesList(BusinessHandler handler, int offset, ArrayList<NameValuePair> params) {
        // Paging here uses an item offset instead of a page number, and the request goes to the
        // goods list rather than the shop list.
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("offset", String.valueOf(offset)));
        pairs.add(new BasicNameValuePair("type", TRAVEL_TYPE));
        pairs.add(new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getNameCn()));
        if (params != null) {
            pairs.addAll(params);
        }
        sendGet(handler, new SeriesListParser(), "/new/wedding/goodslist", pairs);
    }

    /**
     * 一个旅拍套系的详情：SeriesDetail（套系、商家与套系内容）。
     */
    public void loadSeriesDetail(BusinessHandler handler, String seriesId) {
        // Only the goodsId pair is sent; the city and type are not part of this request.
        sendGetPairs(handler, new SeriesDetailParser(), "/goods/detail", new BasicNameValuePair("goodsId", seriesId));
    }

    /**
     * 套系详情：series 为列表中的套系，detail 为下单、咨询所用的商家信息，contents 为套系内容。
     */
    public static class SeriesDetail {
        /**
         * Model built from the same fields the series list uses, so detail screens can reuse
         * list-item code.
         */
        public TravelModel series;
        public TravelDetailModel detail;
        /**
         * Starts empty, so it is non-null even when the answer has no "content" array.
         */
        public ArrayList<String> contents = new ArrayList<String>();
    }

    /**
     * {"code":"1","data":{goodsId,name,image,price,marketPrice,bizId,bizName,shopInfo:{phone},content:[...]}}；
     * 没有 data 时抛出异常（解析错误）。
     */
    static class SeriesDetailParser extends JsonParser<SeriesDetail> {

        @Override
        public SeriesDetail parse(String json) throws Exception {
            // getJSONObject throws when "data" is absent, so parse fails instead of returning an
            // empty detail.
            JSONObject data = new JSONObject(json).getJSONObject("data");
            SeriesDetail result = new SeriesDetail();
            TravelModel series = new TravelModel();
            series.setTid(data.optString("goodsId"));
            series.setName(data.optString("name"));
            series.setImage(data.optString("image"));
            series.setPrice(data.optString("price"));
            series.setMarketPrice(data.optString("marketPrice"));
            series.setSalesNum(data.optString("salesNum"));
            series.setmBizId(data.optString("bizId"));
            series.setBizName(data.optString("bizName"));
            series.setDest(data.optString("travelDest"));
            result.series = series;
            TravelDetailModel detail = new TravelDetailModel();
            // bizId and bizName are copied into both the series model and the detail model.
            detail.setBizId(data.optString("bizId"));
            detail.setBizName(data.optString("bizName"));
            JSONObject shop = data.optJSONObject("shopInfo");
            // With no shopInfo object the third-party phone is "" rather than unset.
            detail.setThird_call(shop == null ? "" : shop.optString("phone"));
            // Events is always set to an empty map; this parser never fills it.
            detail.setEvents(new HashMap<String, ArrayList<String>>());
            result.detail = detail;
            JSONArray contents = data.optJSONArray("content");
            for (int i = 0; contents != null && i < contents.length(); i++) {
                // optString also turns non-string items into text, so a number in "content"
                // becomes its decimal string.
                result.contents.add(contents.optString(i));
            }
            return result;
        }
    }

    /**
     * 商家列表按婚纱商家的格式解析（并写入商家列表缓存），总数取自 data.total。
     */
    static class BizListParser extends JsonParser<TravelBizListModel> {
        private final boolean searching;
        private final boolean firstPage;

        BizListParser(boolean searching, boolean firstPage) {
            this.searching = searching;
            this.firstPage = firstPage;
        }

        @Override
        public TravelBizListModel parse(String json) throws Exception {
            TravelBizListModel model = new TravelBizListModel();
            // The full text is parsed twice: once by WeddingBizListParser for the shops, and once
            // here only to read the total.
            model.setBizModels(new WeddingBizListParser(searching, firstPage).parse(json));
            JSONObject data = new JSONObject(json).optJSONObject("data");
            // With no "data" object the total is 0, while the shop list is whatever
            // WeddingBizListParser returned.
            model.setTotal(data == null ? 0 : data.optInt("total"));
            return model;
        }
    }

    /**
     * {"data":{"list":[{goodsId,name,image,price,marketPrice,salesNum,bizId,bizName,...}],"total":n}}
     */
    static class SeriesListParser extends JsonParser<KeyValuePair<Integer, ArrayList<TravelModel>>> {

        @Override
        public KeyValuePair<Integer, ArrayList<TravelModel>> parse(String json) throws Exception {
            ArrayList<TravelModel> series = new ArrayList<TravelModel>();
            JSONObject data = new JSONObject(json).optJSONObject("data");
            // A missing "data" object gives total 0 and an empty list rather than an exception.
            if (data == null) {
                return new KeyValuePair<Integer, ArrayList<TravelModel>>(0, series);
            }
            JSONArray list = data.optJSONArray("list");
            // The loop stops at once when "list" is absent, so the total can be non-zero while the
            // list is empty.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                TravelModel model = new TravelModel();
                model.setTid(item.optString("goodsId"));
                model.setName(item.optString("name"));
                model.setImage(item.optString("image"));
                model.setPrice(item.optString("price"));
                model.setMarketPrice(item.optString("marketPrice"));
                model.setSalesNum(item.optString("salesNum"));
                model.setmBizId(item.optString("bizId"));
                model.setBizName(item.optString("bizName"));
                model.setDest(item.optString("travelDest"));
                model.setRecommendFlag(item.optString("recommendFlag"));
                model.setSole(item.optString("sole"));
                model.setHotelFlag(item.optString("travelHotelFlag"));
                model.setTicketFlag(item.optString("travelTicketFlag"));
                series.add(model);
            }
            // optInt gives 0 when "total" is missing or not numeric; "total":"12" still yields 12.
            return new KeyValuePair<Integer, ArrayList<TravelModel>>(data.optInt("total"), series);
        }
    }
}
