/*
 * Declares the HTTP endpoints as Retrofit methods, each annotation naming a path and where its
 * arguments travel. @Query values go into the URL; @Field and @FieldMap go into a form-encoded
 * body, which needs @FormUrlEncoded; @Body sends one serialized object; @Part sends multipart
 * sections. Every method returns an RxJava Observable, so nothing is sent until a subscriber
 * arrives, and each new subscription sends the request again. The method names getBizList,
 * getComments, getHotelList, getSeriesList and getUserInfo are each declared twice, sometimes on
 * the same path, and Java overloading picks the one whose argument count and types match the call.
 * Parameters named p1, p2 and so on go out under those literal names.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.InvitationCardInfoParams;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit 接口：ApiEndpoints 的各个客户端（按主机）都建在它上面。路径相对于客户端的 baseUrl。
 * 路径与替身服务端的路由表一致（stubs/server/README.md）。
 * 返回 String 的是原始 JSON 文本，JSONObject 为 fastjson 对象，BaseModel 为 {code, msg, data} 外壳。
 * 注释里是调用它的文件。
 */
public interface ApiService {

    // LoginViewModel.java:163, LoginViewModel.java:55
    @FormUrlEncoded
    @POST("app/activate")
    Observable<String> activate(@Field("phone") String phone, @Field("app_name") String appName, @Field("version") String version, @Field("channel") String channel);

    // HotelDetailActivity.java:1357, SecondHotelDetailActivity.java:1841, WeddingBizDetailActivity.java:1002, Weddin
    // and WeddingPlanCaseActivity.java:230 (a case, type album)
    @FormUrlEncoded
    @POST("favorite/add")
    Observable<BaseModel> addFavorite(@Field("biz_id") String bizId, @Field("p2") String p2, @Field("p3") String p3);

    // SettingFragment.java:213
    @POST("user/cancel")
    Observable<String> cancelAccount();

    // WeddingBizDetailActivity.java:987, WeddingPlanGoodsActivity.java:483, WeddingPlanSellerActivity.java:585
    @FormUrlEncoded
    @POST("favorite/cancel")
    Observable<BaseModel> cancelFavorite(@Field("biz_id") String bizId, @Field("p2") String p2);

    // NewMyFragment.java:291
    @GET("activity/checkActivity")
    Observable<BaseModel> checkActivity(@Query("p1") String p1, @Query("id") String id);

    // LoginViewModel.java:89
    @GET("login/checkLogin")
    Observable<String> checkLogin();

    // LoginViewModel.java:59
    @GET("login/checkLoginStatus")
    Observable<String> checkLoginStatus();

    // LoginViewModel.java:204
    @GET("login/checkStatus")
    Observable<String> checkStatus(@Query("type") String type);

    // WeddingTaskViewModel.java:43
    @POST("user/style/commit")
    Observable<BaseModel> commitUserStyle(@Body Object entity);

    // WeddingTaskViewModel.java:187
    @FormUrlEncoded
    @POST("task/confirmTask")
    Observable<BaseModel> confirmTask(@Field("session") String session, @Field("task_id") String taskId);

    // BanquetCustomMadeActivity.java:143, HotelViewModel.java:109
    @FormUrlEncoded
    @POST("order/createOrder")
    Observable<String> createOrder(@FieldMap Map<String, String> params);

    // HotelDetailActivity.java:486, WeddingPlanCaseActivity.java:258
    @FormUrlEncoded
    @POST("favorite/delete")
    Observable<BaseModel> deleteFavorite(@Field("case_id") String caseId, @Field("p2") String p2);

    // WeddingMainActivity.java:909
    @GET("fetchAds")
    Observable<BaseModel> fetchAds(@Query("ad_ids") String adIds, @Query("id") String id);

    // no caller (WeddingPlanCaseActivity's collect adds the case through addFavorite)
    @GET("case/fetchAlbum")
    Observable<BaseModel> fetchAlbum(@Query("case_id") String caseId, @Query("p2") String p2, @Query("p3") String p3);

    // WeddingBizDetailActivity.java:771
    @GET("fetchBizDetail")
    Observable<JSONObject> fetchBizDetail(@Query("city_code") String cityCode, @Query("biz_id") String bizId, @Query("user_id") String userId);

    // WeddingBizDetailActivity.java:765
    @GET("fetchComments")
    Observable<String> fetchComments(@Query("p1") String p1, @Query("user_id") String userId, @Query("biz_id") String bizId, @Query("p4") String p4, @Query("p5") String p5);

    // NewHotelListFragment.java:239
    @GET("hotel/fetchHotels")
    Observable<JSONObject> fetchHotels(@QueryMap Map<String, String> params);

    // NewHotelListFragment.java:293
    @GET("hotel/fetchHotelsMore")
    Observable<JSONObject> fetchHotelsMore(@QueryMap Map<String, String> params);

    // HotelViewModel.java:71
    @GET("hotel/fetchInfo")
    Observable<BaseModel> fetchInfo(@Query("hotel_id") String hotelId, @Query("type") String type);

    // WeddingBizDetailActivity.java:772
    @GET("fetchSeriesList")
    Observable<JSONObject> fetchSeriesList(@Query("city_code") String cityCode, @Query("p2") String p2, @Query("p3") String p3, @Query("p4") String p4, @Query("biz_id") String bizId, @Query("p6") String p6, @Query("p7") String p7, @Query("p8") String p8);

    // WeddingBizDetailActivity.java:773, WeddingBizDetailActivity.java:774
    @GET("fetchWorksList")
    Observable<String> fetchWorksList(@Query("city_code") String cityCode, @Query("p2") String p2, @Query("p3") String p3, @Query("biz_id") String bizId, @Query("p5") String p5, @Query("p6") String p6, @Query("p7") String p7);

    // HomeViewModel.java:39, LoginViewModel.java:194, LoginViewModel.java:41
    @GET
    Observable<String> get(@Url String url);

    // LoginViewModel.java:209, LoginViewModel.java:236
    @GET("ad/getAd")
    Observable<String> getAd(@Query("p1") String p1, @Query("p2") String p2, @Query("p3") String p3);

    // MoreViewModel.java:37
    @GET("ad/getAdMas")
    Observable<BaseModel> getAdMas(@Query("p1") String p1, @Query("id") String id);

    // HotelListFragment.java:390
    @GET("ad/getAdMasList")
    Observable<BaseModel> getAdMasList(@Query("ad_ids") String adIds, @Query("id") String id);

    // HomeViewModel.java:107
    @GET("ad/getAdResults")
    Observable<String> getAdResults(@Query("p1") String p1, @Query("id") String id, @Query("p3") String p3);

    // NewHotelListFragment.java:198
    @GET("ad/getAds")
    Observable<BaseModel> getAds(@Query("type_code") String typeCode, @Query("p2") String p2);

    // HelpViewModel.java:87
    @GET("ad/getAdvertisements")
    Observable<BaseModel> getAdvertisements(@Query("code") String code, @Query("id") String id);

    // HotelViewModel.java:179
    @GET("summary/getAppSummary")
    Observable<BaseModel> getAppSummary(@Query("city_mark") String cityMark, @Query("p2") String p2, @Query("p3") String p3);

    // PlanBizListActivity.java:230
    @GET("biz/getPlanBizList")
    Observable<BaseModel> getBizList(@Query("city") String city, @Query("region") String region, @Query("price") String price, @Query("sort") String sort, @Query("limit") String limit, @Query("page") String page);

    // WeddingDetailViewModel.java:566
    @GET("biz/getBizList")
    Observable<String> getBizList(@Query("city_name") String cityName, @Query("p2") String p2, @Query("p3") String p3);

    // WeddingCommodityViewModel.java:430
    @GET("biz/getBizPage")
    Observable<String> getBizPage(@Query("city_short_name") String cityShortName, @Query("p2") String p2, @Query("p3") String p3);

    // InvitationViewModel.java:84
    @GET("card/getCardInfo")
    Observable<String> getCardInfo(@Query("id") String id);

    // InvitationViewModel.java:51
    @GET("card/getCardList")
    Observable<String> getCardList();

    // WeddingGoodsListInfoActivity.java:131
    @GET("goods/getCategoryGoodsList")
    Observable<BaseModel> getCategoryGoodsList(@Query("short_name") String shortName, @Query("category_id") String categoryId, @Query("p3") String p3, @Query("p4") String p4);

    // WeddingCommodityViewModel.java:187
    @GET("case/getChoicenessAlbum")
    Observable<String> getChoicenessAlbum(@Query("id") String id, @Query("session") String session);

    // WeddingCommodityViewModel.java:78
    @GET("biz/getChoicenessDetail")
    Observable<String> getChoicenessDetail(@Query("wedding_id") String weddingId, @Query("session_id") String sessionId);

    // WeddingCommodityViewModel.java:386
    @GET("biz/getChoicenessTenant")
    Observable<String> getChoicenessTenant(@Query("original_id") String originalID, @Query("session_id") String sessionId);

    // CityViewModel.java:34
    @GET("city/list")
    Observable<String> getCityList(@Query("scope") String scope);

    // CollectionViewModel.java:94
    @GET("getCollectedBizList")
    Observable<String> getCollectedBizList(@Query("common_param") String commonParam, @Query("user_id") String userId, @Query("cid") String cid, @Query("p4") String p4, @Query("p5") String p5);

    // CollectionViewModel.java:127
    @GET("getCollectedHotelList")
    Observable<String> getCollectedHotelList(@Query("user_id") String userId, @Query("common_param") String commonParam, @Query("p3") String p3, @Query("p4") String p4);

    // CollectionViewModel.java:44, CollectionViewModel.java:58, MyInfoViewModel.java:68
    @GET("favorite/count")
    Observable<String> getCollectionCount(@Query("user_id") String userId);

    // CollectionViewModel.java:152, CollectionViewModel.java:185, CollectionViewModel.java:83
    @GET("favorite/list")
    Observable<String> getCollectionList(@Query("device_id") String deviceId, @Query("user_id") String userId, @Query("page_index") String pageIndex, @Query("p4") String p4, @Query("p5") String p5);

    // WeddingCommodityViewModel.java:476, WeddingDetailViewModel.java:531
    @GET("goods/getComboItems")
    Observable<String> getComboItems(@Query("city_short_name") String cityShortName, @Query("combo_id") String comboId, @Query("p3") String p3, @Query("p4") String p4);

    // WeddingCommodityViewModel.java:310, WeddingCommodityViewModel.java:313, WeddingCommodityViewModel.java:316, We
    @GET("hotel/getComments")
    Observable<String> getComments(@Query("p1") String p1, @Query("session_id") String sessionId, @Query("id") String id, @Query("page_no") String pageNo, @Query("page_size") String pageSize);

    // HotelViewModel.java:119, HotelViewModel.java:129, HotelViewModel.java:150, HotelViewModel.java:162, SecondHote
    @GET("hotel/getComments")
    Observable<String> getComments(@Query("city_mark") String cityMark, @Query("id") String id, @Query("page") String page, @Query("page_size") String pageSize);

    // PlanGoodsListActivity.java:141, WeddingGoodsListInfoActivity.java:128
    @GET("goods/getGoodsList")
    Observable<BaseModel> getGoodsList(@Query("city") String city, @Query("p2") String p2, @Query("p3") String p3, @Query("category_id") String categoryId);

    // WeddingDetailViewModel.java:327
    @GET("goods/getGoodsPlans")
    Observable<BaseModel> getGoodsPlans(@Query("city_name") String cityName, @Query("enshrine") String enshrine, @Query("kid") String kid, @Query("kid2") String kid2, @Query("kid3") String kid3, @Query("kid4") String kid4, @Query("kid5") String kid5, @Query("p8") String p8, @Query("p9") String p9);

    // HomeViewModel.java:56
    @GET("ad/getHomeAdvertising")
    Observable<String> getHomeAdvertising(@Query("ad_id") String adId, @Query("city_id") String cityId);

    // HomeViewModel.java:139
    @GET("home/getHomeData")
    Observable<String> getHomeData(@Query("city_code") String cityCode);

    // HelpViewModel.java:132, MoreViewModel.java:84
    @GET("home/getHomeIndex")
    Observable<JSONObject> getHomeIndex(@Query("city") String city, @Query("user_id") String userId);

    // HomeViewModel.java:172
    @GET("home/getHomeTask")
    Observable<BaseModel> getHomeTask(@Query("user_id") String userId);

    // WeddingCommodityViewModel.java:180
    @GET("hotel/getHotelAlbum")
    Observable<String> getHotelAlbum(@Query("short_name") String shortName, @Query("id") String id);

    // CollectionViewModel.java:121
    @GET("favorite/hotels")
    Observable<String> getHotelCollections(@Query("user_id") String userId, @Query("device_id") String deviceId, @Query("p3") String p3, @Query("p4") String p4);

    // HotelDetailActivity.java:254
    @GET("hotel/getHotelComments")
    Observable<String> getHotelComments(@Query("short_name") String shortName, @Query("hotel_id") String hotelId, @Query("p3") String p3, @Query("p4") String p4);

    // HotelDetailActivity.java:253, HotelViewModel.java:171, HotelViewModel.java:76, SecondHotelDetailActivity.java:
    @GET("hotel/getHotelDetail")
    Observable<String> getHotelDetail(@Query("city_mark") String cityMark, @Query("wedding_id") String weddingId);

    // HotelViewModel.java:193
    @GET("hotel/getHotelList")
    Observable<String> getHotelList(@Query("city") String city, @Query("region") String region, @Query("desk") String desk, @Query("price") String price, @Query("feature") String feature, @Query("sort_id") String sortId, @Query("class") String clazz, @Query("vr") String vr, @Query("page") int page, @Query("page_size") int pageSize);

    // HotelListFragment.java:477
    @GET("hotel/getHotelList")
    Observable<JSONObject> getHotelList(@QueryMap Map<String, String> params);

    // WeddingCommodityViewModel.java:379
    @GET("hotel/getHotelTenant")
    Observable<String> getHotelTenant(@Query("city_short_name") String cityShortName, @Query("original_id") String originalID);

    // CalendarActivity.java:51, CalendarSinglePickActivity.java:281
    @GET("tool/getLuckyDays")
    Observable<String> getLuckyDays(@Query("p1") String p1);

    // WeddingTaskViewModel.java:89
    @GET("user/options")
    Observable<BaseModel> getOptions();

    // MyInfoViewModel.java:69, MyInfoViewModel.java:71
    @GET("user/getOrderList")
    Observable<BaseModel> getOrderList(@Query("p1") String p1, @Query("user_id") String userId, @Query("p3") String p3, @Query("p4") String p4, @Query("short_name") String shortName);

    // WeddingCommodityViewModel.java:237
    @GET("biz/getPlanBizList")
    Observable<BaseModel> getPlanBizList(@Query("city_short_name") String cityShortName, @Query("level2") String level2, @Query("level3") String level3, @Query("hotel_id") String hotelId, @Query("p5") String p5, @Query("p6") String p6);

    // WeddingCommodityViewModel.java:138
    @GET("goods/getPlanGoodsList")
    Observable<BaseModel> getPlanGoodsList(@Query("city_short_name") String cityShortName, @Query("level2") String level2, @Query("level3") String level3, @Query("hotel_id") String hotelId, @Query("min_price") String minPrice, @Query("max_price") String maxPrice, @Query("sort") String sort, @Query("p8") String p8, @Query("p9") String p9);

    // WeddingCommodityViewModel.java:269
    @GET("goods/getPlanSeriesList")
    Observable<BaseModel> getPlanSeriesList(@Query("city_short_name") String cityShortName, @Query("biz_id") String bizId, @Query("good_id") String goodId, @Query("hotel_id") String hotelId, @Query("type") String type, @Query("p6") String p6, @Query("p7") String p7);

    // HomeViewModel.java:204
    @GET("home/getRecommendHotels")
    Observable<String> getRecommendHotels(@Query("city_code") String cityCode, @Query("clienttype") String clienttype, @Query("page_num") String pageNum);

    // WeddingCommodityViewModel.java:183
    @GET("hotel/getRentHotelAlbum")
    Observable<String> getRentHotelAlbum(@Query("short_name") String shortName, @Query("id") String id);

    // WeddingCommodityViewModel.java:75
    @GET("hotel/getRentHotelDetail")
    Observable<String> getRentHotelDetail(@Query("short_name") String shortName, @Query("wedding_id") String weddingId);

    // WeddingCommodityViewModel.java:383
    @GET("hotel/getRentHotelTenant")
    Observable<String> getRentHotelTenant(@Query("city_short_name") String cityShortName, @Query("original_id") String originalID);

    // HoteScrrenViewModel.java:38
    @GET("hotel/getSearchTags")
    Observable<JSONObject> getSearchTags(@Query("p1") String p1, @Query("id") String id);

    // PlanSeriesListActivity.java:181, WeddingPlanActivity.java:296
    @GET("goods/getSeriesList")
    Observable<BaseModel> getSeriesList(@Query("short_name") String shortName, @Query("p2") String p2, @Query("series_id") String seriesId, @Query("p4") String p4, @Query("p5") String p5);

    // FeatureFragment.java (a style tab of a channel: its tag as the style, and the channel's business type)
    // and TravelSeriesListActivity.java:180 (the travel packages, type 4)
    @GET("goods/getSeriesList")
    Observable<BaseModel> getSeriesList(@Query("short_name") String shortName, @Query("style") String style, @Query("series_id") String seriesId, @Query("p4") String p4, @Query("p5") String p5, @Query("type") String type);

    // WeddingCommodityViewModel.java:81
    @GET("biz/getStudioDetail")
    Observable<String> getStudioDetail(@Query("wedding_id") String weddingId);

    // WeddingCommodityViewModel.java:375
    @GET("biz/getStudioTenant")
    Observable<String> getStudioTenant(@Query("original_id") String originalID);

    // HotelViewModel.java:95
    @GET("summary/getSummary")
    Observable<BaseModel> getSummary(@Query("city_mark") String cityMark, @Query("type") String type);

    // WeddingTaskViewModel.java:132
    @GET("task/getTaskIndex")
    Observable<BaseModel> getTaskIndex(@Query("session_id") String sessionId, @Query("short_name") String shortName);

    // TravelBizListActivity.java:170
    @GET("getTravelBizList")
    Observable<BaseModel> getTravelBizList(@Query("city_short_name") String cityShortName, @Query("region_code") String regionCode, @Query("category_code") String categoryCode, @Query("sort_code") String sortCode, @Query("p5") String p5);

    // TravelGoodsListActivity.java:130
    @GET("getTravelGoodsList")
    Observable<BaseModel> getTravelGoodsList(@Query("city_short_name") String cityShortName, @Query("p2") String p2, @Query("p3") String p3, @Query("p4") String p4);

    // TravelActivity.java:180
    @GET("getTravelTags")
    Observable<BaseModel> getTravelTags(@Query("city_short_name") String cityShortName, @Query("p2") String p2, @Query("p3") String p3, @Query("p4") String p4, @Query("p5") String p5);

    // WeddingDetailViewModel.java:622
    @GET("case/getType1Album")
    Observable<String> getType1Album(@Query("short_name") String shortName, @Query("id") String id);

    // WeddingDetailViewModel.java:236
    @GET("biz/getType1BizPlans")
    Observable<BaseModel> getType1BizPlans(@Query("city_name") String cityName, @Query("enshrine") String enshrine, @Query("kid") String kid, @Query("kid2") String kid2, @Query("p5") String p5, @Query("p6") String p6);

    // WeddingPhotographyActivity.java:301 (the city's first shops of the photography channel)
    @GET("biz/getTopSellers")
    Observable<BaseModel> getTopSellers(@Query("short_name") String shortName, @Query("limit") String limit);

    // WeddingDetailViewModel.java:94
    @GET("biz/getType1Detail")
    Observable<String> getType1Detail(@Query("short_name") String shortName, @Query("id") String id);

    // WeddingDetailViewModel.java:173
    @GET("goods/getType1SeriesPlans")
    Observable<BaseModel> getType1SeriesPlans(@Query("city_name") String cityName, @Query("enshrine") String enshrine, @Query("kid") String kid, @Query("p4") String p4, @Query("p5") String p5);

    // WeddingDetailViewModel.java:479
    @GET("biz/getType1Tenant")
    Observable<String> getType1Tenant(@Query("city_name") String cityName, @Query("id") String id);

    // WeddingDetailViewModel.java:626
    @GET("case/getType2Album")
    Observable<String> getType2Album(@Query("id") String id, @Query("user_id") String userId);

    // WeddingDetailViewModel.java:287
    @GET("biz/getType2BizPlans")
    Observable<BaseModel> getType2BizPlans(@Query("city_name") String cityName, @Query("enshrine") String enshrine, @Query("kid") String kid, @Query("kid2") String kid2, @Query("p5") String p5, @Query("p6") String p6);

    // WeddingDetailViewModel.java:98
    @GET("biz/getType2Detail")
    Observable<String> getType2Detail(@Query("id") String id, @Query("user_id") String userId);

    // WeddingDetailViewModel.java:207
    @GET("goods/getType2SeriesPlans")
    Observable<BaseModel> getType2SeriesPlans(@Query("city_name") String cityName, @Query("enshrine") String enshrine, @Query("kid") String kid, @Query("kid2") String kid2, @Query("kid3") String kid3, @Query("p6") String p6, @Query("p7") String p7);

    // WeddingDetailViewModel.java:483
    @GET("biz/getType2Tenant")
    Observable<String> getType2Tenant(@Query("id") String id, @Query("user_id") String userId);

    // WeddingDetailViewModel.java:629
    @GET("case/getType4Album")
    Observable<String> getType4Album(@Query("short_name") String shortName, @Query("id") String id);

    // WeddingDetailViewModel.java:101
    @GET("biz/getType4Detail")
    Observable<String> getType4Detail(@Query("short_name") String shortName, @Query("id") String id);

    // WeddingDetailViewModel.java:490
    @GET("biz/getType4Tenant")
    Observable<String> getType4Tenant(@Query("city_name") String cityName, @Query("id") String id);

    // WeddingDetailViewModel.java:104
    @GET("biz/getType9Detail")
    Observable<String> getType9Detail(@Query("id") String id);

    // WeddingDetailViewModel.java:493
    @GET("biz/getType9Tenant")
    Observable<String> getType9Tenant(@Query("id") String id);

    // BaseApplication.java:100
    @GET("user/info")
    Observable<String> getUserInfo(@Query("user_id") String userId);

    // LoginViewModel.java:118, LoginViewModel.java:358, MyInfoViewModel.java:67
    @GET("user/info")
    Observable<String> getUserInfo(@Query("user_id") String userId, @Query("network_type") String networkType, @Query("type") String type);

    // HomeTabsActivity.java:111
    @GET("user/option")
    Observable<BaseModel> getUserOption(@Query("user_id") String userId);

    // WeddingTaskViewModel.java:60
    @GET("user/styles")
    Observable<BaseModel> getUserStyles(@Query("id") String id, @Query("session") String session);

    // WeddingGoodsListActivity.java:162, WeddingGoodsListInfoActivity.java:124
    @GET("goods/getWeddingGoodsList")
    Observable<BaseModel> getWeddingGoodsList(@Query("short_name") String shortName, @Query("category_id") String categoryId, @Query("p3") String p3, @Query("p4") String p4);

    // WeddingWorksDetailAlbumActivityNew.java:631
    @GET("getWorkDetail")
    Observable<JSONObject> getWorkDetail(@Query("short_name") String shortName, @Query("type") String type, @Query("id") String id);

    // WeddingWorksDetailAlbumActivityNew.java:298, WeddingWorksDetailAlbumActivityNew.java:299
    @GET("getWorkList")
    Observable<String> getWorkList(@Query("short_name") String shortName, @Query("p2") String p2, @Query("p3") String p3, @Query("biz_id") String bizId, @Query("p5") String p5, @Query("p6") String p6, @Query("p7") String p7);

    // LoginViewModel.java:265
    @FormUrlEncoded
    @POST("login/mobile")
    Observable<String> loginByMobile(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code);

    // LoginViewModel.java:127
    @FormUrlEncoded
    @POST("login/sms")
    Observable<String> loginBySms(@Field("user_mobile") String user_mobile, @Field("captcha") String captcha, @Field("source") String source);

    // LoginViewModel.java:249, LoginViewModel.java:299
    @FormUrlEncoded
    @POST("login/social")
    Observable<JSONObject> loginWithParams(@FieldMap Map<String, String> params);

    // SmsLoginActivity.java:176
    @FormUrlEncoded
    @POST("login/notifyLogin")
    Observable<String> notifyLogin(@Field("user_token") String userToken);

    // BanquetGoodsActivity.java:485, OrderHelper.java:78
    @FormUrlEncoded
    @POST("post")
    Observable<String> post(@FieldMap Map<String, String> params);

    // HoneyMoonCustomMadeActivity.java:195
    @FormUrlEncoded
    @POST("postForm")
    Observable<String> postForm(@FieldMap Map<String, String> params);

    // HotelViewModel.java:82
    @GET("hotel/query")
    Observable<BaseModel> query(@Query("hotel_id") String hotelId, @Query("type") String type, @Query("from") String from);

    // WeddingMainActivity.java:761
    @GET("queryBizList")
    Observable<JSONObject> queryBizList(@Query("short_name") String shortName, @Query("tag_param") String tagParam, @Query("min_price") String minPrice, @Query("max_price") String maxPrice, @Query("p5") String p5, @Query("p6") String p6);

    // WeddingMainActivity.java:1013
    @GET("querySeriesList")
    Observable<JSONObject> querySeriesList(@Query("short_name") String shortName, @Query("series_tag_url") String seriesTagUrl, @Query("min_price_str") String minPriceStr, @Query("max_price_str") String maxPriceStr, @Query("p5") String p5, @Query("p6") String p6, @Query("p7") String p7, @Query("p8") String p8);

    // LoginViewModel.java:93
    @GET("user/queryStatus")
    Observable<String> queryStatus(@Query("type") String type);

    // WeddingMainActivity.java:1091
    @GET("queryWorksList")
    Observable<String> queryWorksList(@Query("short_name") String shortName, @Query("works_style") String worksStyle, @Query("cat_id") String catId, @Query("p4") String p4, @Query("p5") String p5, @Query("p6") String p6, @Query("p7") String p7);

    // SecondHotelDetailActivity.java:1877
    @FormUrlEncoded
    @POST("removeFavorite")
    Observable<BaseModel> removeFavorite(@Field("hotel_id") String hotelId, @Field("p2") String p2);

    // BanquetSellerActivity.java:162
    @FormUrlEncoded
    @POST("request")
    Observable<String> request(@FieldMap Map<String, String> params);

    // InvitationViewModel.java:144
    @POST("card/saveCard")
    Observable<String> saveCard(@Body InvitationCardInfoParams params);

    // UserSelectActivity.java:223
    @FormUrlEncoded
    @POST("user/option/save")
    Observable<BaseModel> saveUserOption(@Field("user_id") String userId, @Field("role") String identity, @Field("city") String city, @Field("tos") String categoryOption);

    // HotelViewModel.java:54
    @GET("hotel/searchHotels")
    Observable<String> searchHotels(@Query("city_mark") String cityMark, @Query("desk") String desk, @Query("date_time") String dateTime, @Query("min_price") String minPrice, @Query("max_price") String maxPrice, @Query("class_name") String className, @Query("m_name") String mName, @Query("h_name") String hName, @Query("page") int page, @Query("size") int size);

    // LoginViewModel.java:166, LoginViewModel.java:227
    @FormUrlEncoded
    @POST("sms/send")
    Observable<String> sendSmsCode(@Field("mobile") String mobile, @Field("time") String time);

    // HotelViewModel.java:204
    @FormUrlEncoded
    @POST("order/submit")
    Observable<String> submit(@FieldMap Map<String, String> params);

    // WeddingTaskViewModel.java:116
    @FormUrlEncoded
    @POST("task/submitTask")
    Observable<BaseModel> submitTask(@Field("session") String session, @Field("task_id") String taskId, @Field("task_op") String taskOp);

    // WeddingTaskViewModel.java:170
    @FormUrlEncoded
    @POST("task/updateTaskStatus")
    Observable<BaseModel> updateTaskStatus(@Field("session") String session, @Field("id") String id, @Field("task_status") String taskStatus);

    // WeddingTaskViewModel.java:154
    @FormUrlEncoded
    @POST("user/style/update")
    Observable<BaseModel> updateUserStyle(@Field("session") String session, @Field("wedding_id") String weddingId, @Field("source_id") String sourceId, @Field("sign") String sign);

    // InvitationViewModel.java:119
    @Multipart
    @POST("common/upload")
    Observable<String> upload(@Part("type") RequestBody type, @Part("dir") RequestBody dir, @Part MultipartBody.Part file);

    // BanquetViewModel, MenuViewModel, BanquetSellerViewModel (喜宴)
    @GET("banquet/getBanquetMenu")
    Observable<String> getBanquetMenu(@Query("city") String city, @Query("source_id") String sourceId);

    /**
     * The int page and page_size are sent as their decimal text, so page 2 with page_size 20 adds
     * page=2&page_size=20. A null String argument drops that parameter from the URL rather than
     * sending it empty. Arguments are matched by position, so swapping two String values compiles
     * but sends each one under the other's name.
     */
    @GET("banquet/getBanquetList")
    Observable<String> getBanquetList(@Query("city") String city, @Query("source_id") String sourceId, @Query("region") String region, @Query("trading_id") String tradingId, @Query("type_id") String typeId, @Query("price") String price, @Query("desk") String desk, @Query("price_sort") String priceSort, @Query("desk_sort") String deskSort, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * This method takes the same parameters as the banquet list plus hotel_type, which sits just
     * before page. A call written for the shorter list cannot be moved here without inserting that
     * argument in the right place.
     */
    @GET("banquet/getHotelBanquetList")
    Observable<String> getHotelBanquetList(@Query("city") String city, @Query("source_id") String sourceId, @Query("region") String region, @Query("trading_id") String tradingId, @Query("type_id") String typeId, @Query("price") String price, @Query("desk") String desk, @Query("price_sort") String priceSort, @Query("desk_sort") String deskSort, @Query("hotel_type") String hotelType, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Sends the single id as a query parameter, for example banquet/getBanquetDetail?id=12 for id
     * "12". A null id leaves the parameter out.
     */
    @GET("banquet/getBanquetDetail")
    Observable<String> getBanquetDetail(@Query("id") String id);

    /**
     * The seller is asked for under the same query name, id, as the detail call above.
     */
    @GET("banquet/getBanquetSeller")
    Observable<String> getBanquetSeller(@Query("id") String id);

    // TaskRepository: delete, edit and add a task of the plan
    @FormUrlEncoded
    @POST("task/deleteTask")
    Observable<BaseModel> deleteTask(@Field("session") String session, @Field("task_id") String taskId);

    /**
     * Null text or status values are left out of the form body rather than sent empty. Every
     * argument is a String, so status goes out exactly as the caller spells it.
     */
    @FormUrlEncoded
    @POST("task/updateTask")
    Observable<BaseModel> updateTask(@Field("session") String session, @Field("task_id") String taskId, @Field("text") String text, @Field("status") String status);

    /**
     * The Java parameter groupId goes out as the form field "pid". The field name on the wire
     * comes from the annotation, not from the Java parameter name.
     */
    @FormUrlEncoded
    @POST("task/addTask")
    Observable<BaseModel> addTask(@Field("session") String session, @Field("pid") String groupId, @Field("text") String text);
}
