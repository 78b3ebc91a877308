/*
 * Issues the app's HTTP calls to one backend. Each public method picks a relative path and builds
 * name-value parameters, often adding the logged-in user id from LoginHelper or the current city
 * from AppEnvironment. It then hands those parameters, a response parser and a BusinessHandler to
 * the inherited sendGetPairs (through sendRequest) or sendPostPairs. The parser chosen for each
 * call decides which model the response becomes. baseUrl is computed once at class load from a
 * stored preference. submitOrder is the only call that goes through a separate client, and it also
 * records an analytics event.
 */
package unnamed;

import android.content.Context;

import com.torvara.android.cachebean.CommResponeBean;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.profile.order.PayArgumentModel;
import com.torvara.android.view.pay.PayStrategy;
import com.torvara.library.controller.BusinessHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommonApi extends ApiRequest2 {

    /**
     * Public and mutable, but city_list_URL copies it when the class initializes, so a later
     * assignment does not change that constant.
     */
    public static String baseUrl;

    static {
        // The force_http preference is read only during class initialization, so changing it
        // afterwards has no effect until the class loads again.
        boolean forceHttp = PreferenceStore.getInstance().getBoolean("force_http", false);
        baseUrl = (forceHttp ? "http" : "https") + "://m.service.example";
    }

    /**
     * Static initializers run in textual order, so baseUrl is already set here; moving this field
     * above the static block would build the string from a null prefix.
     */
    private static final String city_list_URL = baseUrl + "/GongJu/city/list";

    public CommonApi() {
    }

    public CommonApi(ApiRequest2.RequestConfig options) {
        super(options);
    }

    private static final String city_dengji = "/dengji";
    public void loadDengji(BusinessHandler msgHandler, String cityId) {
        BasicNameValuePair params = new BasicNameValuePair("city", cityId);
        // Sent as a GET request through sendRequest, with the city id under the key city.
        sendRequest(msgHandler, new RegistrationCacheParser(), city_dengji, params);
    }

    private static final String TAG_SEARCH_GOODS_URL = "/tag/tag/search";
    public void searchTags(BusinessHandler msgHandler, String cityId) {
        NameValuePair cityParams = new BasicNameValuePair("city", cityId);
        sendRequest(msgHandler, new TagSearchParser(), TAG_SEARCH_GOODS_URL, cityParams);
    }

    private static final String APPOINTMENT = "/user/appointment";
    /**
     * Pages are fixed at 15 items; the caller supplies and advances offset, and user_id comes from
     * the current login.
     */
    public void loadUserAppointments(BusinessHandler mHandler,final String type,final String offset){
        sendRequest(mHandler, new AppointmentParser(),
                APPOINTMENT, new BasicNameValuePair("limit", "15"), new BasicNameValuePair("offset", offset), new BasicNameValuePair("user_id", LoginHelper.getUserId()), new BasicNameValuePair("type", type));
    }

    private static final String GET_NEW_AD = "/ads";
    public void loadAds(BusinessHandler mHandler, String city, final String position) {
        String userId = LoginHelper.getUserId();
        // Users whose profile is incomplete are sent as the literal nologin instead of their id.
        if (!LoginHelper.isUserInfoComplete()) {
            userId = "nologin";
        }
        // The parser receives the same position value that is sent as ad_position.
        CategoryAdParser adParser = new CategoryAdParser(position);
        sendRequest(mHandler, adParser, GET_NEW_AD,
                new BasicNameValuePair("city", city),
                new BasicNameValuePair("user_id", userId),
                new BasicNameValuePair("ad_position", position),
                new BasicNameValuePair("platform_id", "4"),
                new BasicNameValuePair("channel_name", AppInfo.getChannelName())
        );
    }

    private static final String AD_MATS = "/new/ad/list";
    /**
     * Shares AD_MATS with loadAdListByCity: here the argument fills id, and city_id comes from the
     * current city.
     */
    public void loadAdById(BusinessHandler mHandler,String id){
        sendRequest(mHandler, new AdMasParser(), AD_MATS, new BasicNameValuePair("id", id),
                new BasicNameValuePair("city_id", AppEnvironment.getCurrentCity().getId()));
    }

    /**
     * The cityId argument is sent as id, while city_id is taken from AppEnvironment's current
     * city; only the parser differs from loadAdById.
     */
    public void loadAdListByCity(BusinessHandler mHandler,String cityId){
        sendRequest(mHandler, new AdListParser(), AD_MATS,
                new BasicNameValuePair("city_id", AppEnvironment.getCurrentCity().getId()),
                new BasicNameValuePair("id", cityId));
    }

    private static final String prize = "/user/rewards";
    /**
     * Uses the same paging scheme as loadUserAppointments: 15 per page, with offset and type
     * supplied by the caller.
     */
    public void loadUserRewards(BusinessHandler msgHandler,final String type,final String offset){
        sendRequest(msgHandler, new RewardParser(),
                prize,new BasicNameValuePair("limit", "15"),new BasicNameValuePair("offset", offset),new BasicNameValuePair("user_id", LoginHelper.getUserId()),new BasicNameValuePair("type", type));
    }

    private static final String payMent_detail = "/user/paydetail/v/2";
    public void loadPaymentDetail(BusinessHandler mHandler, final String appointmentid,final String orderId,final String type){
        sendRequest(mHandler, new PayDetailParser(),payMent_detail
                ,new BasicNameValuePair("user_id", LoginHelper.getUserId()),new BasicNameValuePair("appointmentid", appointmentid),
                new BasicNameValuePair("orderId", orderId),new BasicNameValuePair("type",type));
    }

    private static final String logcPament = "/user/payment/v/2";
    /**
     * appointmentid is sent under the key biz_id, and limit is fixed at 15 like the other paged
     * calls.
     */
    public void loadPaymentRecords(BusinessHandler msgHandler,final String type,final String orderId,final String offset,final String status,final String appointmentid){
        sendRequest(msgHandler, new OrderPayParser(),
                logcPament
                , new BasicNameValuePair("order_id", orderId),new BasicNameValuePair("user_id", LoginHelper.getUserId()),new BasicNameValuePair("offset", offset),new BasicNameValuePair("limit", "15"),new BasicNameValuePair("type", type),
                 new BasicNameValuePair("status", status),new BasicNameValuePair("biz_id",
                        appointmentid));
    }

    private static final String RECOMMEND_APPS = "/app/app/recommend/v/2";
    public void loadRecommendApps(BusinessHandler msgHandler, String cityCode,
                                  String type, String id){
        sendRequest(msgHandler, new RecommendAppsParser(), RECOMMEND_APPS,
                new BasicNameValuePair("city", cityCode),
                new BasicNameValuePair("type", type),
                new BasicNameValuePair("id", id));
    }

    private static final String OPINON = "/app/opinion";
    public void submitOpinion(BusinessHandler msgHandler,
                              String userId, String content, String contact, String name){
        // The parser receives the view cache bean registered under tag "61"; the cast throws
        // ClassCastException if that tag holds another type.
        CommUseCacheBean cacheBean = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
        // Sent as POST, unlike the GET calls made through sendRequest.
        sendPostPairs(msgHandler, new SimpleResponseParser(cacheBean), OPINON, new BasicNameValuePair("user_id", userId), new BasicNameValuePair("content", content),
                new BasicNameValuePair("contact", contact), new BasicNameValuePair("name", name));
    }

    /**
     * Routes every GET call in this class to the inherited sendGetPairs; the varargs parameter
     * lets each caller pass any number of pairs.
     */
    public void sendRequest(BusinessHandler handler, JsonParser<?> jsonParse, String path, NameValuePair... params){
        super.sendGetPairs(handler, jsonParse, path, params);
    }

    private static final String cancelPayApi = "/user/cancelpayOrder";
    public void cancelPayOrder(BusinessHandler msgHandler,final String tradeno){
        // Unlike submitOpinion, this parser gets a new SimpleResponeModel on each call rather than
        // a shared cache bean.
        sendPostPairs(msgHandler, new SimpleResponseParser(new CommResponeBean.SimpleResponeModel()),
                cancelPayApi, new BasicNameValuePair("trade_no", tradeno));
    }

    private static final String CHECK_FIRST = "/new/pay/isfirst";
    public void checkFirstPay(BusinessHandler mHandler, String biz_id, String order_id, String service_type) {
        sendRequest(mHandler, new OrderStatusParser(), CHECK_FIRST, new BasicNameValuePair("biz_id", biz_id), new BasicNameValuePair("order_id", order_id), new BasicNameValuePair("service_type", service_type), new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    private static final String CLICK_COUNTER = "/ads/click";
    public void recordAdClick(BusinessHandler mHandler, String ad_id) {
        // Passes a null parser and reports the ad id, the user id, and the client id and IP
        // address obtained from NetworkUtil.
        sendPostPairs(mHandler, null, CLICK_COUNTER, new BasicNameValuePair("adid", ad_id), new BasicNameValuePair("user_id", LoginHelper.getUserId())
                , new BasicNameValuePair("client_id", NetworkUtil.getClientId())
                , new BasicNameValuePair("ip", NetworkUtil.getIpAddress())
        );
    }

    private static final String APPS_COUNT = "/apps/count";
    public void countAppClick(BusinessHandler msgHandler,String appId){
        // Uses the same tag "61" cache bean as submitOpinion, but sends the request as GET.
        CommUseCacheBean cacheBean = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
        sendRequest(msgHandler, new SimpleResponseParser(cacheBean), APPS_COUNT, new BasicNameValuePair("app_id", appId));
    }

    /**
     * Builds the order as a map and submits it through OrderSubmitClient rather than
     * sendPostPairs; the city's Chinese name and from are combined into a tracking name used for
     * both order_from and the analytics item.
     */
    public void submitOrder(BusinessHandler mHandler, int from, final String ye, final String content) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_from", TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getNameCn(), from));
        params.put("service_type", ye);
        params.put("city", AppEnvironment.getCurrentCity().getId());
        // mobile is the decoded account string from LoginHelper.
        params.put("mobile", LoginHelper.getDecodedAccount());
        params.put("remark", content);

        OrderSubmitClient orderSubmitClient = new OrderSubmitClient();
        orderSubmitClient.submitOrder(mHandler, params);
        // The analytics event needs the handler's listener and casts it to Context, so that
        // listener must be a Context; with no handler or no listener, the order is still submitted
        // but no event is sent.
        if (mHandler != null && mHandler.getListener() != null) {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("userid", LoginHelper.getUserId());
            // orderid is the device clock formatted to the minute (yyyyMMddHHmm), not an id
            // returned by the server.
            paramsMap.put("orderid", DateUtils.currentTimestampMinute());
            paramsMap.put("item", TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getNameCn(), from));
            // The amount is always the string "1".
            paramsMap.put("amount", 1 + "");
            MobclickAgent.onEvent((Context) mHandler.getListener(), "__submit_payment", paramsMap);
        }
    }

    private static final String pay_order_api = "/user/payorder";
    public void createPayOrder(BusinessHandler msgHandler, PayArgumentModel model) {
        // The logged-in user is sent as both buyer and creator, and the fixed values are
        // initiator_type "0", cashier_type NORMAL and request_from ANDROID; pay_method is the
        // value of the model's pay channel.
        sendPostPairs(msgHandler, new PassThroughParser(),
                pay_order_api,
                new BasicNameValuePair("product_name", model.getProduct_name()),
                new BasicNameValuePair("trade_amount",  model.getOrderAmount()),
                new BasicNameValuePair("buyer_mobile",  LoginHelper.getDecodedAccount()),
                new BasicNameValuePair("buyer_id",  LoginHelper.getUserId()),
                new BasicNameValuePair("service_type",  model.getService_type()),
                new BasicNameValuePair("common_id", model.getCommon_id()),
                new BasicNameValuePair("common_name", model.getCommon_name()),
                new BasicNameValuePair("initiator_type", "0"),
                new BasicNameValuePair("creator_id",  LoginHelper
                        .getUserId()),
                new BasicNameValuePair("creator_name",  model.getCreator_name()),
                new BasicNameValuePair("seller_id",  model.getSeller_id()),
                new BasicNameValuePair("contract_amount",  model.getContract_amount()),
                new BasicNameValuePair("cashier_type", "NORMAL"),
                new BasicNameValuePair("request_from", "ANDROID"),
                new BasicNameValuePair("city_cn", AppEnvironment.getCurrentCity().getNameCn()),
                new BasicNameValuePair("order_from", model.getOrderFrom()),
                new BasicNameValuePair("pay_method", model.getPayChannel().getValue()),
                new BasicNameValuePair("is_use_discount", model.getIs_discount()),
                new BasicNameValuePair("coupon_receive_id", model.getCoupon_receive_id())
        );
    }

    private static final String CREATE_PAYMENT = "/user/createPay";
    public void createPayment(BusinessHandler msgHandler, String confirmOrderNum, PayStrategy.PayChannel channel) {
        // confirmOrderNum is sent under outer_trade_no_list, together with the same NORMAL cashier
        // type that createPayOrder uses.
        sendPostPairs(msgHandler, new PassThroughParser(), CREATE_PAYMENT,
                new BasicNameValuePair("outer_trade_no_list", confirmOrderNum),
                new BasicNameValuePair("cashier_type", "NORMAL"),//收银台类型
                new BasicNameValuePair("is_web_access", "S"),
                new BasicNameValuePair("pay_method", channel.getValue())
        );
    }

    private static final String VERSION_URL = "/app/version/newVersion";
    public void checkVersion(BusinessHandler handler){
        // Always sends test as "1", together with the app type from AppInfo.
        sendRequest(handler, new VersionInfoParser(), VERSION_URL,
                new BasicNameValuePair("test", "1"),
                new BasicNameValuePair("app_type", AppInfo.getAppType()));
    }

    private static final String ALMANAC = "/jiri";
    public void loadAlmanac(BusinessHandler msgHandler, String year, String date) {
        // The date argument is sent under the key month.
        sendRequest(msgHandler, new AlmanacParser(), ALMANAC,
                new BasicNameValuePair("year", year),
                new BasicNameValuePair("month", date)
        );
    }

    private static final String payMethod_api = "/new/pay/methods";
    public void loadPayMethods(BusinessHandler msgHandler, String amount, String coupon_type) {
        // Shares payMethod_api and PayMethodsParser with loadPayMethodsWithService, which adds
        // service_type and order_serno.
        sendPostPairs(msgHandler, new PayMethodsParser(), payMethod_api,
                new BasicNameValuePair("order_amount", amount),
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("coupon_type", coupon_type)
        );
    }

    /**
     * 传递 service_type 和 order_serno
     */
    public void loadPayMethodsWithService(
            BusinessHandler msgHandler
            , String amount
            , String coupon_type
            , String service_type
            , String order_serno) {
        sendPostPairs(
                msgHandler
                , new PayMethodsParser()
                , payMethod_api
                , new BasicNameValuePair("order_amount", amount)
                , new BasicNameValuePair("user_id", LoginHelper.getUserId())
                , new BasicNameValuePair("coupon_type", coupon_type)
                , new BasicNameValuePair("service_type", service_type)
                , new BasicNameValuePair("order_serno", order_serno)
        );
    }

    private static final String GET_PAY_STATE = "/new/pay/getpaystate";
    public void queryPayState(BusinessHandler msgHandler, String code) {
        // The response is parsed by a SaveRequest instance.
        sendRequest(msgHandler, new SaveRequest(), GET_PAY_STATE, new BasicNameValuePair("code", code));
    }

    private static final String SEARCH_APPS = "/apps";
    public void loadApps(BusinessHandler msgHandler,String offset){
        AppListParser jsonParser = new AppListParser();
        // Only an offset of exactly "1" marks the parser as reading the first page; the same
        // offset is sent as page.
        jsonParser.setFirstPage("1".equals(offset));
        sendRequest(msgHandler, jsonParser, SEARCH_APPS, new BasicNameValuePair("page", offset),
                new BasicNameValuePair("platform", "android"),
                new BasicNameValuePair("limit", "15"));
    }

    private static final String APP_TAG = "/new/app/tag";
    public void loadAppTags(BusinessHandler handler, String offset) {
        // The request carries the current city's short name and the caller's offset as page_id.
        sendRequest(handler, new AppTagParser(), APP_TAG, new BasicNameValuePair("city_name", AppEnvironment.getCurrentCity().getShortName()), new BasicNameValuePair("page_id", offset));
    }
}
