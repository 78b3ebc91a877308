/*
 * Turns tracking calls into log lines: almost every public method, static or on the shared
 * instance, ends in the private record, which writes one info line of a kind word and the given
 * values joined by " | ". The many alias methods differ only in the kind and fields they pass on.
 * The static enabled flag gates all output; it starts true and enable sets it true. Context and
 * View arguments are never read, and Activity and WebView arguments give only their class names.
 */
package com.torvara.android.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.torvara.android.bin.OerInfo;

import java.util.Map;

/**
 * The app's event and page tracking. Events are recorded to the log under the tag "Analytics"
 * (no analytics host is reached). The static calls carry a category, an event id and a label;
 * INSTANCE (also named instance) tracks views, searches, orders and the user.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    /**
     * The one instance; the private constructor stops any other from being made outside this
     * class.
     */
    public static final Analytics INSTANCE = new Analytics();
    /**
     * This and the next two fields are aliases of INSTANCE, so all four names share one object and
     * one output.
     */
    public static final Analytics instance = INSTANCE;
    public static final Analytics orderTracker = INSTANCE;
    public static final Analytics tracker = INSTANCE;

    /**
     * Static and read by record on every call; when false, calls return before any string is
     * built. No method in this class sets it to false.
     */
    private static boolean enabled = true;

    private Analytics() {
    }

    /**
     * Writes the kind, then each value in argument order after " | ". Null prints as "null" and
     * other objects by toString, so record("event", "home", null) logs "event | home | null", and
     * init logs just "init".
     */
    private static void record(String kind, Object... values) {
        if (!enabled) {
            return;
        }
        StringBuilder sb = new StringBuilder(kind);
        for (Object value : values) {
            sb.append(" | ").append(value);
        }
        Log.i(TAG, sb.toString());
    }

    /**
     * The context is ignored; this only sets the shared flag to true.
     */
    public static void enable(Context context) {
        enabled = true;
    }

    public static void onEvent(Context context, String eventId) {
        record("event", eventId);
    }

    /**
     * The four-argument static forms onEvent, track, trackSimpleEvent and trackEvent all forward
     * here, so each gives "event | category | eventId | label".
     */
    public static void sendEvent(Context context, String category, String eventId, String label) {
        record("event", category, eventId, label);
    }

    /**
     * The map prints by its toString after the label, e.g. "{from=home}", in the map's own
     * iteration order; a null map prints "null". Every five-argument static track or onEvent form
     * lands here.
     */
    public static void onEventWithParams(Context context, String category, String eventId, String label,
                                         Map<String, ?> params) {
        record("event", category, eventId, label, params);
    }

    public static void onEvent(Context context, String category, String eventId, String label) {
        sendEvent(context, category, eventId, label);
    }

    public static void onEvent(Context context, String category, String eventId, String label,
                               Map<String, ?> params) {
        onEventWithParams(context, category, eventId, label, params);
    }

    public static void track(Context context, String category, String eventId, String label) {
        sendEvent(context, category, eventId, label);
    }

    public static void track(Context context, String category, String eventId, String label,
                             Map<String, ?> params) {
        onEventWithParams(context, category, eventId, label, params);
    }

    public static void trackSimpleEvent(Context context, String category, String eventId, String label) {
        sendEvent(context, category, eventId, label);
    }

    public static void trackEvent(Context context, String category, String eventId, String label,
                                  Map<String, ?> params) {
        onEventWithParams(context, category, eventId, label, params);
    }

    public static void trackEventWithParams(Context context, String category, String eventId, String label,
                                            Map<String, ?> params) {
        onEventWithParams(context, category, eventId, label, params);
    }

    public static void trackWithParams(Context context, String category, String eventId, String label,
                                       Map<String, ?> params) {
        onEventWithParams(context, category, eventId, label, params);
    }

    public static void trackWithData(Context context, String category, String eventId, String label,
                                     Map<String, ?> params) {
        onEventWithParams(context, category, eventId, label, params);
    }

    /**
     * Goes through the one-argument onEvent, giving "event | eventId".
     */
    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String category, String eventId, String label) {
        sendEvent(context, category, eventId, label);
    }

    /**
     * Has no event id, so its line "event | category | label | params" has one field fewer than
     * onEventWithParams under the same kind; log readers must tell them apart by field count.
     */
    public static void logEvent(Context context, String category, String label, Map<String, ?> params) {
        record("event", category, label, params);
    }

    /**
     * Shares the kind "click" with trackClick and track(String), so clicks from all three look
     * alike in the log.
     */
    public static void logClick(Context context, String eventId) {
        record("click", eventId);
    }

    /**
     * The page is any object, printed by toString; each of the four page methods uses its own
     * kind.
     */
    public static void onPageAppear(Context context, Object page) {
        record("page_appear", page);
    }

    public static void trackPageView(Context context, Object page) {
        record("page_view", page);
    }

    public static void onPageStart(Context context, Object page) {
        record("page_start", page);
    }

    public static void onPageEnd(Context context, Object page) {
        record("page_end", page);
    }

    /**
     * The activity must be non-null, since its class name is read; a null activity throws
     * NullPointerException before anything is logged.
     */
    public static void onResume(Activity activity, Object page) {
        record("resume", activity.getClass().getSimpleName(), page);
    }

    public static void onPause(Activity activity, Object page) {
        record("pause", activity.getClass().getSimpleName(), page);
    }

    public static void reportSellerDetail(String source, String bizId, String name, String typeName, String price) {
        record("seller_detail", source, bizId, name, typeName, price);
    }

    /** The name that seller reports carry for a seller type; the type itself where it has none. */
    public static String getTypeName(String type) {
        // Null becomes the empty string; any other value comes back unchanged.
        return type == null ? "" : type;
    }

    /**
     * Only the id is logged; the view and context are not read, so bindView and the three-argument
     * track log the same "view | id" line.
     */
    public void trackView(Context context, String viewId, View view) {
        record("view", viewId);
    }

    public void bindView(Context context, String viewId, View view) {
        trackView(context, viewId, view);
    }

    public void trackExposure(Context context, String viewId, View view) {
        record("exposure", viewId);
    }

    /**
     * Uses the kind "event" shared with the static events, with two fields after it.
     */
    public void trackEvent(String eventName, String result) {
        record("event", eventName, result);
    }

    public void trackFavorite(String entityId, String name, String type) {
        record("favorite", entityId, name, type);
    }

    /**
     * Logs kind "hotel"; the detail variant and its aliases trackHotelView and logDetailView log
     * "hotel_detail" instead.
     */
    public void trackHotel(String source, String hotelId, String name, String type, String price) {
        record("hotel", source, hotelId, name, type, price);
    }

    public void trackHotelDetail(String source, String hotelId, String name, String type, String price) {
        record("hotel_detail", source, hotelId, name, type, price);
    }

    public void trackCommentSubmit(String serviceType, String entityId, String bizName, String rating) {
        record("comment_submit", serviceType, entityId, bizName, rating);
    }

    /**
     * A null info is allowed and logs null for the order source, e.g. "order | hotel | null";
     * otherwise the value comes from info.getOrder_from().
     */
    public void trackOrder(OerInfo info, String serviceType) {
        record("order", serviceType, info == null ? null : info.getOrder_from());
    }

    public void trackOrderInfo(OerInfo info, String serviceType) {
        trackOrder(info, serviceType);
    }

    public void trackPushMessage(String msgId, String content, String source) {
        record("push", msgId, content, source);
    }

    public void onSearchResultClick(int position, String source, Object id, String name, String sourceType) {
        record("search_click", position, source, id, name, sourceType);
    }

    public void logSearch(String searchType, String keyword, boolean hasResult, String total) {
        record("search", searchType, keyword, hasResult, total);
    }

    public void logEntry(String searchType, String keyword) {
        record("search_entry", searchType, keyword);
    }

    public void onBannerClick(String page, String module, String index, String title, Object id, String target,
                              String position) {
        record("banner_click", page, module, index, title, id, target, position);
    }

    /**
     * Kind "user" is also used by setUserId with three fields instead of five, so the field count
     * tells the two apart.
     */
    public void setUserInfo(Object userId, boolean isBusiness, boolean isNewUser, boolean loggedIn, String orderNo) {
        record("user", userId, isBusiness, isNewUser, loggedIn, orderNo);
    }

    /** Page views inside a web view are recorded as the pages load. */
    public void attach(WebView webView) {
        // Logs one line with the web view's simple class name, or null when none is given; nothing
        // else is read from the web view.
        record("attach_webview", webView == null ? null : webView.getClass().getSimpleName());
    }

    public void trackClick(Context context, String viewId, View view) {
        record("click", viewId);
    }

    public void track(String name) {
        record("click", name);
    }

    public void track(Context context, String viewId, View view) {
        trackView(context, viewId, view);
    }

    public void trackHotelView(String source, String hotelId, String name, String type, String price) {
        trackHotelDetail(source, hotelId, name, type, price);
    }

    /**
     * Kind "detail", distinct from the hotel detail lines.
     */
    public void trackDetail(String source, String entityId, String name, String type, String price) {
        record("detail", source, entityId, name, type, price);
    }

    public void reportRating(String serviceType, String entityId, String bizName, String rating) {
        trackCommentSubmit(serviceType, entityId, bizName, rating);
    }

    public void reportShare(String templateId, String cardId, String channel) {
        record("share", templateId, cardId, channel);
    }

    public void reportShareResult(String templateId, String cardId, String channel, boolean clicked, String url) {
        record("share_result", templateId, cardId, channel, clicked, url);
    }

    public void onPayResult(String channel, String result) {
        record("pay_result", channel, result);
    }

    public void trackPushOpen(String pushId, String content, String page) {
        record("push_open", pushId, content, page);
    }

    /**
     * Three-field form of kind "event"; logEvent and log with three arguments both forward here.
     */
    public void onEvent(String entityId, String name, String type) {
        record("event", entityId, name, type);
    }

    public void recordEvent(String entityId, String name, String type, String amount) {
        record("event", entityId, name, type, amount);
    }

    public void setUserId(String userId, String bizId, String orderNo) {
        record("user", userId, bizId, orderNo);
    }

    /** Tracking starts: recorded once the app has started. */
    public void init() {
        // Only logs the word "init"; other methods work without it being called first.
        record("init");
    }

    public void onVerifyCodeResult(boolean success, String message) {
        record("verify_code", success, message);
    }

    public void logEvent(String name) {
        record("event", name);
    }

    public void logEvent(String type, String entityId, String extra) {
        onEvent(type, entityId, extra);
    }

    public void log(String type, String entityId, String extra) {
        onEvent(type, entityId, extra);
    }

    public void logDetailView(String source, String entityId, String name, String type, String price) {
        trackHotelDetail(source, entityId, name, type, price);
    }

    public void logFavorite(String entityId, String name, String type) {
        trackFavorite(entityId, name, type);
    }

    /**
     * logCallEvent forwards here, so both give "call | type | entityId | extra".
     */
    public void recordCall(String type, String entityId, String extra) {
        record("call", type, entityId, extra);
    }

    public void logCallEvent(String type, String entityId, String extra) {
        recordCall(type, entityId, extra);
    }
}
