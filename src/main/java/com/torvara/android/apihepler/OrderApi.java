/*
 * Sends the startup requests and stores city lists in the shared city cache. activate posts the
 * device client id, app version and phone number, with a parser the caller chooses. The config and
 * splash-ad calls pass a null parser. Both city calls go through CityListParser, whose hot flag
 * decides which of the two lists in the cache bean (tag "31") is replaced. Because both write into
 * the same bean, loading hot cities after all cities keeps both lists.
 */
package com.torvara.android.apihepler;

import com.alibaba.fastjson.JSON;
import com.torvara.android.cachebean.CityCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.City;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import unnamed.ApiRequest2;
import unnamed.AppEnvironment;
import unnamed.CommonApi;
import unnamed.DeviceUtils;
import unnamed.JsonParser;
import unnamed.NetworkUtil;

/**
 * 启动流程的请求（设备激活、应用配置、启动广告、城市列表），其余（下单等）与 CommonApi 相同。
 * 路径的最后一段是方法名。
 */
public class OrderApi extends CommonApi {

    public OrderApi() {
    }

    public OrderApi(ApiRequest2.RequestConfig config) {
        super(config);
    }

    /** 设备激活，parser 由调用方给出 */
    public void activate(BusinessHandler handler, JsonParser<?> parser, String phone) {
        // A POST, unlike the other calls here, carrying NetworkUtil's client id, the app version
        // name and the caller's phone.
        sendPostPairs(handler, parser, "/app/activate",
                new BasicNameValuePair("client_id", NetworkUtil.getClientId()),
                new BasicNameValuePair("version", DeviceUtils.getAppVersionName()),
                new BasicNameValuePair("phone", phone));
    }

    /** 应用配置，结果为原始文本 */
    public void loadConfig(BusinessHandler handler) {
        sendGetPairs(handler, null, "/app/loadConfig");
    }

    /** 启动广告，size 为 "宽_高"，结果为原始文本 */
    public void loadSplashAd(BusinessHandler handler, String cityName, String size) {
        sendGetPairs(handler, null, "/ad/loadSplashAd",
                new BasicNameValuePair("city_name", cityName),
                new BasicNameValuePair("size", size));
    }

    /** 全部开通城市，写入城市缓存（标签 "31"）的 cities */
    public void requestCities(BusinessHandler handler) {
        // hot=false, so the answer replaces the full city list in the cache.
        sendGetPairs(handler, new CityListParser(false), "/city/requestCities");
    }

    /** 热门城市，写入城市缓存（标签 "31"）的 hotCities */
    public void requestHotCities(BusinessHandler handler) {
        // hot=true, sending the current city's id as "city"; the answer replaces only the hot-city
        // list.
        sendGetPairs(handler, new CityListParser(true), "/city/requestHotCities",
                new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getId()));
    }

    /**
     * {"code":"1","data":[城市...]} 或 {"code":"1","data":{"list":[...]}}；code 不是 "1" 时抛出异常（解析错误）。
     */
    static class CityListParser extends JsonParser<CityCacheBean> {
        private final boolean hot;

        CityListParser(boolean hot) {
            this.hot = hot;
        }

        @Override
        public CityCacheBean parse(String json) throws Exception {
            JSONObject object = new JSONObject(json);
            if (!"1".equals(object.optString("code"))) {
                throw new Exception(object.optString("msg"));
            }
            // data may be an array or an object. An object gives its "list" text, or "[]" when
            // that key is absent, which yields an empty list. An array is turned back into JSON
            // text by String.valueOf. Either way fastjson then reads the text as City items.
            Object data = object.opt("data");
            String list = data instanceof JSONObject ? ((JSONObject) data).optString("list", "[]") : String.valueOf(data);
            ArrayList<City> cities = new ArrayList<>(JSON.parseArray(list, City.class));
            CityCacheBean cache = (CityCacheBean) ViewCacheManager.getCacheFromTag("31");
            // The flag picks which list is replaced. The returned value is the shared cache bean
            // itself, so the handler sees both lists.
            if (hot) {
                cache.setHotCities(cities);
            } else {
                cache.setCities(cities);
            }
            return cache;
        }
    }
}
