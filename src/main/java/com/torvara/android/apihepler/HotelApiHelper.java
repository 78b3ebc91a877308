/*
 * Issues the hotel and banquet requests through the request methods inherited from ApiRequest2,
 * each pairing a BusinessHandler for the reply with a parser and an endpoint. Most calls are GETs
 * built from name/value pairs. Favourites go out as POSTs to one shared path. Hotel orders go
 * through OrderSubmitClient instead, wrapped in HoeelApi so that each successful reply also
 * reaches OrderTracker. Two endpoints are full URLs built on the static baseUrl2, while the rest
 * are relative paths.
 */
package com.torvara.android.apihepler;

import android.content.Context;
import android.text.TextUtils;

import com.torvara.library.controller.BusinessHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.torvara.android.util.Analytics;
import unnamed.ApiRequest2;
import unnamed.AppEnvironment;
import unnamed.DateUtils;
import unnamed.HotelDetailParser;
import unnamed.HotelEventsParser;
import unnamed.HotelFavParser;
import unnamed.HotelHallsParser;
import unnamed.HotelImagesParser;
import unnamed.HunYanListParser;
import unnamed.LocalDbHelper;
import unnamed.LoginHelper;
import unnamed.NetworkUtil;
import unnamed.OrderSubmitClient;
import unnamed.OrderTracker;
import unnamed.PreferenceStore;
import unnamed.RequestError;
import unnamed.TrackNameHelper;

public class HotelApiHelper extends ApiRequest2 {

    /**
     * These instance URLs are built from baseUrl2 when each helper is constructed. The static
     * field is set at class load, before any instance exists, so they already carry the chosen
     * scheme.
     */
    private String hunYanListUrl = baseUrl2 + "/HunYan-List/app";

    private String hunYanUrl = baseUrl2 + "/HunYan/app";

    /**
     * Set once, when the class is loaded: if the force_http preference is true the host is reached
     * over http, otherwise over https. Changing the preference later does not change this value or
     * URLs already built from it.
     */
    public static String baseUrl2 = (PreferenceStore.getInstance().getBoolean("force_http", false) ? "http" : "https") + "://m.torvara.com";

    public HotelApiHelper() {
    }

    public HotelApiHelper(RequestConfig requestConfig) {
        super(requestConfig);
    }

    //获取酒店所有活动
    public void getHotelEvents(BusinessHandler handler, String hotelId, String city) {
        sendGetPairs(handler, new HotelEventsParser(), "/new/hotel/events",
                new BasicNameValuePair("hotel_id", hotelId),
                new BasicNameValuePair("city", city)
        );
    }

    //获取酒店厅信息
    public void getHotelHalls(BusinessHandler handler, String hotelId)
            throws Exception {
        // Unlike the other hotel queries, halls are requested with the device client id from
        // NetworkUtil rather than a city or user id.
        sendGetPairs(handler, new HotelHallsParser(), "/hotel/halls",
                new BasicNameValuePair("hotel_id", hotelId),
                new BasicNameValuePair("client_id", NetworkUtil.getClientId())
        );
    }

    public void getHotelDetail(BusinessHandler handler, String hotelId, String city) {
        // Passes the absolute hunYanUrl instead of a relative path, and adds the logged-in user id
        // from LoginHelper.
        sendGetPairs(handler, new HotelDetailParser(), hunYanUrl,
                new BasicNameValuePair("id", hotelId),
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("city", city)
        );
    }

    public void getHallImages(BusinessHandler handler, String hotelId, String hallId) {
        // Same endpoint and parser as getHotelImages; the extra hall_id pair narrows the request
        // to one hall.
        sendGetPairs(handler, new HotelImagesParser(), "/hotel/image/images",
                new BasicNameValuePair("hotel_id", hotelId),
                new BasicNameValuePair("hall_id", hallId)
        );
    }

    public void getHotelImages(BusinessHandler handler, String hotelId) {
        sendGetPairs(handler, new HotelImagesParser(), "/hotel/image/images",
                new BasicNameValuePair("hotel_id", hotelId)
        );
    }

    public void submitHotelOrder(BusinessHandler handler, String mobile,
                          String dateType, String specialDay, String hotelName,
                          String hotelId, String hotelAreaText, String tableCount,
                          String pricePerTable, String banquetDate, String banquetClass,
                          String source, String pageId, String sids, String remark) {

        // City comes from AppEnvironment and user_name from the real_name setting in
        // LocalDbHelper, not from the arguments. service_type is fixed at 1 here, while
        // BanquetCustomMadeActivity sends 4 for its orders.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_from", source);
        params.put("service_type", "1");
        params.put("city", AppEnvironment.getCurrentCity().getId());
        params.put("mobile", mobile);
        params.put("region", hotelAreaText);
        params.put("price", pricePerTable);
        params.put("desk", tableCount);
        params.put("date", banquetDate);
        params.put("hotel", hotelName);
        params.put("hotel_id", hotelId);
        params.put("hotel_class", banquetClass);
        params.put("user_name", LocalDbHelper.getInstance().getSetting("real_name"));

        // Optional fields are added only when non-empty, so a null or empty remark is left out of
        // the request rather than sent blank.
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }

        // Read from the stored current_hotel_activity preference, which defaults to an empty
        // string and is then omitted.
        String activity = PreferenceStore.getInstance().getString("current_hotel_activity", "");
        if (!TextUtils.isEmpty(activity)) {
            params.put("activity", activity);
        }

        // The caller's handler is wrapped in HoeelApi, so the reply is forwarded to it and then
        // passed to OrderTracker, even if handler is null.
        OrderSubmitClient orderSubmitClient = new OrderSubmitClient();
        orderSubmitClient.submitOrder(new HoeelApi(handler), params);

        // The analytics event is logged here without checking the order reply. The listener is
        // cast to Context, so it must be one or the cast throws ClassCastException. orderid is
        // filled from DateUtils.currentTimestampMinute, not from the server's order.
        if (handler != null && handler.getListener() != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", LoginHelper.getUserId());
            map.put("orderid", DateUtils.currentTimestampMinute());
            map.put("item", source);
            map.put("amount", "1");
            MobclickAgent.onEvent((Context) handler.getListener(), "__submit_payment", map);
        }
    }

    public void requestCoupon(BusinessHandler handler, String type, String cid, int source) {
        // No parser is passed here. mobile is the decoded account from LoginHelper, and order_from
        // is built by TrackNameHelper from the current city's short name and the numeric source.
        sendGetPairs(handler, null, "/hotel/event/couponTwo",
                new BasicNameValuePair("mobile", LoginHelper.getDecodedAccount()),
                new BasicNameValuePair("type", type),
                new BasicNameValuePair("cid", cid),
                new BasicNameValuePair("order_from",
                        TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getShortName(), source)),
                new BasicNameValuePair("user_id", LoginHelper.getUserId())
        );
    }

    public void addFavorite(BusinessHandler handler, String hotelId, String name) {
        // Reported to Analytics before the request is sent, so the favourite is tracked even if
        // the request fails; removeFavorite reports nothing.
        Analytics.INSTANCE.trackFavorite(hotelId, name, "1");
        sendPostPairs(handler, new HotelFavParser(), "/hotel/app/favorites",
                new BasicNameValuePair("hotel_id", hotelId),
                new BasicNameValuePair("client_id", NetworkUtil.getClientId()),
                new BasicNameValuePair("user_id", LoginHelper.getUserId())
        );
    }

    public void removeFavorite(BusinessHandler handler, String hotelId) {
        // Same path and parser as addFavorite; the extra del=del pair is what marks this request
        // as a removal.
        sendPostPairs(handler, new HotelFavParser(), "/hotel/app/favorites",
                new BasicNameValuePair("hotel_id", hotelId),
                new BasicNameValuePair("client_id", NetworkUtil.getClientId()),
                new BasicNameValuePair("del", "del"),
                new BasicNameValuePair("user_id", LoginHelper.getUserId())
        );
    }

    public void getHunYanList(BusinessHandler handler) {
        // Only page 1 is requested. The pairs go through sendGet as a prepared list instead of the
        // varargs form used elsewhere.
        ArrayList<NameValuePair> arrayList = new ArrayList<NameValuePair>();
        arrayList.add(new BasicNameValuePair("page", "1"));
        arrayList.add(new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getId()));
        sendGet(handler, new HunYanListParser(), hunYanListUrl, arrayList);
    }

    /**
     * BusinessHandler that forwards both outcomes to an optional delegate and also hands each
     * successful result to OrderTracker.
     */
    public static class HoeelApi extends BusinessHandler {
        private BusinessHandler delegate;

        public HoeelApi(BusinessHandler delegate) {
            // Passing the delegate's listener up makes this wrapper report to the same listener;
            // with no delegate, the listener is null.
            super(delegate == null ? null : delegate.getListener());
            this.delegate = delegate;
        }

        @Override
        public void onFailure(RequestError error) {
            if (delegate != null) {
                delegate.onFailure(error);
            }
        }

        @Override
        public void onSuccess(Object result) {
            if (delegate != null) {
                delegate.onSuccess(result);
            }
            // Runs after the delegate has been notified, and also when no delegate exists, so each
            // successful order reply is tracked.
            OrderTracker.getInstance().trackOrder(result);
        }
    }
}
