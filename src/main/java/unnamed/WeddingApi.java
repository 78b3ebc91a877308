/*
 * Builds the wedding-section HTTP requests. Each method picks a path, a response parser or
 * SaveRequest, and its parameters, then passes them with the caller's BusinessHandler to a GET,
 * POST or multipart helper inherited from ApiRequest2. City values are read from AppEnvironment at
 * call time. Methods differ in which city field they send: short name, Chinese name or id.
 */
package unnamed;


import com.torvara.android.util.Analytics;
import android.content.Context;
import android.text.TextUtils;

import com.torvara.library.controller.BusinessHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Wedding endpoints. Each call sends its fields as name/value pairs through the ApiRequest2
 * helpers, and the user id is read from LoginHelper at call time.
 */
public class WeddingApi extends ApiRequest2 {

    /**
     * Logs an analytics event for bizId before posting. This uses the same path as removeFavorite,
     * which differs only by sending del=del.
     */
    public void addFavorite(BusinessHandler businessHandler, String bizId) {
        Analytics.instance.onEvent(bizId, "", "555");
        super.sendPostPairs(businessHandler, new SaveRequest(), "/biz/favorites/favorites",
                new BasicNameValuePair("biz_id", bizId), new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    /**
     * The mobile number comes from LoginHelper's decoded account and the city from its short name.
     * order_from is sent as given and is also sent as one of two utm_source pairs.
     */
    public void submitOrder(BusinessHandler businessHandler, String bizId, String commodityId, String orderFrom, String utmCampaign, String serviceType, String comment) {
        super.sendPostPairs(businessHandler, new SaveRequest(), "/order/wedding/create", new BasicNameValuePair("biz_id", bizId), new BasicNameValuePair("user_id", LoginHelper.getUserId()), new BasicNameValuePair("commodity_id", commodityId), new BasicNameValuePair("mobile", LoginHelper.getDecodedAccount()), new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getShortName()), new BasicNameValuePair("order_from", orderFrom), new BasicNameValuePair("utm_source", orderFrom), new BasicNameValuePair("utm_source", "App"), new BasicNameValuePair("utm_medium", "Android"), new BasicNameValuePair("utm_campaign", utmCampaign), new BasicNameValuePair("utm_content", AppEnvironment.getUtmContent()), new BasicNameValuePair("comment", comment));
        // The payment event is sent only when the handler has a listener. That listener is cast to
        // Context, so it must be one; "orderid" is a minute timestamp and "amount" is always "1".
        if (businessHandler != null && businessHandler.getListener() != null) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("userid", LoginHelper.getUserId());
            hashMap.put("orderid", DateUtils.currentTimestampMinute());
            hashMap.put("item", orderFrom);
            hashMap.put("amount", "1");
            MobclickAgent.onEvent((Context) businessHandler.getListener(), "__submit_payment", hashMap);
        }
    }

    public void loadAlbumDetail(BusinessHandler businessHandler, String albumId, String bizId, String pageType) {
        super.sendGetPairs(businessHandler, new AlbumDetailParser(), "/biz/wedding/albumdetail", new BasicNameValuePair("album_id", albumId), new BasicNameValuePair("biz_id", bizId), new BasicNameValuePair("pageType", pageType));
    }

    /**
     * WeddingListParser is told whether offset is 0. The city is sent by its Chinese name.
     */
    public void loadWeddingList(BusinessHandler businessHandler, int offset, int limit) {
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(new BasicNameValuePair("offset", "" + offset));
        arrayList.add(new BasicNameValuePair("limit", "" + limit));
        arrayList.add(new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getNameCn()));
        super.sendGet(businessHandler, new WeddingListParser(offset == 0), "/new/wedding/list", arrayList);
    }

    public void loadWeddingExplain(BusinessHandler businessHandler, String id) {
        super.sendGetPairs(businessHandler, new WeddingExplainParser(), "/new/wedding/explain", new BasicNameValuePair("id", id));
    }

    /**
     * This is the only request here that identifies the city by its id.
     */
    public void loadWeddingTags(BusinessHandler businessHandler) {
        super.sendGetPairs(businessHandler, new WeddingTagParser(), "/new/wedding/tag", new BasicNameValuePair("cityId", AppEnvironment.getCurrentCity().getId()));
    }

    /**
     * The user id is included, and the page size is fixed at 15.
     */
    public void loadCommentList(BusinessHandler businessHandler, String entityId, String page, String type) {
        super.sendGetPairs(businessHandler, new WeddingCommentParser(), "/biz/comment/list", new BasicNameValuePair("entity_id", entityId), new BasicNameValuePair("user_id", LoginHelper.getUserId()), new BasicNameValuePair("page", page), new BasicNameValuePair("type", type), new BasicNameValuePair("page_size", "15"));
    }

    public void loadPhotoAlbumList(BusinessHandler businessHandler, String bizId, String workType, String offset, String features) {
        // The offset and workType must be non-null because equals is called on them. "ZhaoPianJi"
        // sends kezhao 0 and any other value sends 1. An offset of "0" marks the first page.
        super.sendGetPairs(businessHandler, new WeddingWorksParser(workType, offset.equals("0")), "/new/wedding/photoalbumlist", new BasicNameValuePair("bizId", bizId), new BasicNameValuePair("offset", offset), new BasicNameValuePair("limit", "10"), new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getNameCn()), new BasicNameValuePair("kezhao", workType.equals("ZhaoPianJi") ? "0" : "1"), new BasicNameValuePair("features", features));
    }

    /**
     * Price bounds and sort are passed through unchanged, and the page size is fixed at 15.
     */
    public void loadGoodsList(BusinessHandler businessHandler, String bizId, String goodsId, String offset, String minPrice, String maxPrice, String sort) {
        super.sendGetPairs(businessHandler, new WeddingSeriesParser(), "/new/wedding/goodslist", new BasicNameValuePair("bizId", bizId), new BasicNameValuePair("goodsId", goodsId), new BasicNameValuePair("offset", offset), new BasicNameValuePair("limit", "15"), new BasicNameValuePair("minPrice", minPrice), new BasicNameValuePair("maxPrice", maxPrice), new BasicNameValuePair("sort", sort), new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getNameCn()));
    }

    /**
     * extraPairs are appended after page and keyword, so they must not be null. The parser is told
     * whether a keyword was given and whether page is 1.
     */
    public void loadNewList(BusinessHandler businessHandler, int page, String keyword, ArrayList<NameValuePair> extraPairs) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("page", NumberUtils.format(page)));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.addAll(extraPairs);
        super.sendGet(businessHandler, new WeddingBizListParser(!TextUtils.isEmpty(keyword), page == 1), "/new/wedding/newlist", params);
    }

    public void removeFavorite(BusinessHandler businessHandler, String bizId) {
        super.sendPostPairs(businessHandler, new SaveRequest(), "/biz/favorites/favorites", new BasicNameValuePair("biz_id", bizId), new BasicNameValuePair("user_id", LoginHelper.getUserId()), new BasicNameValuePair("del", "del"));
    }

    public void submitReview(BusinessHandler businessHandler, String userId, String reviewType, String entityId, String totalMainScore, String photograph, String model, String service, String comment, String picFlg, String entityCity, String entityName, String image, String extra) {
        // The user name is read from local settings rather than passed in. The user id comes from
        // the caller, not from LoginHelper.
        super.sendPostPairs(businessHandler, new SaveRequest(), "/biz/comment/review", new BasicNameValuePair("user_id", userId), new BasicNameValuePair("review_type", reviewType), new BasicNameValuePair("entity_id", entityId), new BasicNameValuePair("total_main_score", totalMainScore), new BasicNameValuePair("photograph", photograph), new BasicNameValuePair("service", service), new BasicNameValuePair("model", model), new BasicNameValuePair("comment", comment), new BasicNameValuePair("pic_flag", picFlg), new BasicNameValuePair("user_name", LocalDbHelper.getInstance().getSetting("name")), new BasicNameValuePair("entity_city", entityCity), new BasicNameValuePair("entity_name", entityName), new BasicNameValuePair("image", image), new BasicNameValuePair("extra", extra));
    }

    public WeddingApi() {
    }

    /**
     * Used when the caller needs custom request settings, such as a progress-dialog callback.
     */
    public WeddingApi(RequestConfig requestConfig) {
        super(requestConfig);
    }

    /**
     * The random number is drawn once, when the instance is created, so every upload from one
     * instance uses the same path.
     */
    private final String commentUploadPath = "/biz/comment/upload?random_num" + String.valueOf(Math.random());

    /**
     * The user id is the only form field; the files are sent as multipart parts.
     */
    public void uploadComment(BusinessHandler businessHandler, String userId, ArrayList<FilePart> files) {
        ArrayList<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new BasicNameValuePair("user_id", userId));
        super.sendMultipart(businessHandler, new SaveRequest(), commentUploadPath, arrayList, files);
    }
}
