/*
 * Builds the requests of the wedding and travel shop page and turns their JSON answers into the
 * page's models. getBizDetail, getBizComments and requestCouponDetail each have a parser in this
 * class that reads the "data" part with org.json. The coupon parser also writes into the shared
 * coupon cache, so a later empty answer can fall back on the last stored model. loadSeries,
 * getAlbum and cancelFavorite only forward to inherited WeddingApi calls with fixed extra
 * arguments.
 */
package com.torvara.android.apihepler;

import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCouponListCacheBean;
import com.torvara.android.model.hotel.BizComments;
import com.torvara.android.model.travel.TravelBizDetailModel;
import com.torvara.android.model.wedding.HunshaBanner;
import com.torvara.android.model.wedding.WeddingCouponDetailModel;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsonParser;
import unnamed.LoginHelper;
import unnamed.WeddingApi;
import unnamed.WeddingSeriesParser;

/**
 * 商家（婚纱、旅拍）底板页的请求：商家详情、评论、套系、封面、相册、收藏与团购详情。
 * 收藏与相册与 WeddingApi 相同，这里只给出旧底板页使用的名字。
 */
public class BusinessApi extends WeddingApi {

    public BusinessApi() {
    }

    public BusinessApi(RequestConfig config) {
        super(config);
    }

    /**
     * Forwards to the inherited removeFavorite with the same shop id, so both names end in the
     * same request.
     */
    public void cancelFavorite(BusinessHandler handler, String bizId) {
        removeFavorite(handler, bizId);
    }

    /** 相册详情，写入相册缓存（标签 "85"） */
    public void getAlbum(BusinessHandler handler, String albumId, String bizId, String pageType) {
        loadAlbumDetail(handler, albumId, bizId, pageType);
    }

    /** 商家详情：TravelBizDetailModel（也是 WeddingBizDetailModel） */
    public void getBizDetail(BusinessHandler handler, String bizId) {
        // The current user's id goes along with the shop id, and BizDetailParser reads is_favorite
        // from the answer.
        sendGetPairs(handler, new BizDetailParser(), "/biz/detail",
                new BasicNameValuePair("biz_id", bizId),
                new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    /** 商家评论的总数与第一条：BizComments；type 为点评类型（"2" 婚纱旅拍，"3" 婚庆） */
    public void getBizComments(BusinessHandler handler, String type, String bizId) {
        // Asks for page 1 with a page size of 1, so the answer holds at most one comment. That is
        // all BizCommentsParser reads besides the total.
        sendGetPairs(handler, new BizCommentsParser(), "/biz/comment/list",
                new BasicNameValuePair("entity_id", bizId),
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("page", "1"),
                new BasicNameValuePair("type", type),
                new BasicNameValuePair("page_size", "1"));
    }

    /**
     * Older name for getBizComments, with the same arguments in the same order.
     */
    public void requestComments(BusinessHandler handler, String type, String bizId) {
        getBizComments(handler, type, bizId);
    }

    /** 商家的一页套系：KeyValuePair(总数, 套系)；offset 为已读条数 */
    public void loadSeries(BusinessHandler handler, String bizId, String goodsId, String offset) {
        // Only goodsId and offset come from the caller; the last three arguments of loadGoodsList
        // are always empty strings here.
        loadGoodsList(handler, bizId, goodsId, offset, "", "", "");
    }

    /** 商家套系的封面（每个套系的头图）：KeyValuePair(总数, 套系) */
    public void getSeriesCover(BusinessHandler handler, String bizId) {
        // Always the first 15 packages from offset 0. A shop with more packages shows only those
        // 15 covers, parsed by WeddingSeriesParser.
        sendGetPairs(handler, new WeddingSeriesParser(), "/new/wedding/goodslist",
                new BasicNameValuePair("bizId", bizId),
                new BasicNameValuePair("offset", "0"),
                new BasicNameValuePair("limit", "15"));
    }

    /** 团购套系详情，写入团购缓存（标签 "89"）的 weddingCouponDetailModel */
    public void requestCouponDetail(BusinessHandler handler, String seriesId) {
        sendGetPairs(handler, new CouponDetailParser(), "/new/wedding/coupondetail",
                new BasicNameValuePair("seriesId", seriesId));
    }

    /**
     * {"code":"1","data":{商家}}；没有 data 时抛出异常（解析错误）。
     */
    static class BizDetailParser extends JsonParser<TravelBizDetailModel> {

        @Override
        public TravelBizDetailModel parse(String json) throws Exception {
            // getJSONObject throws when "data" is missing or not an object, and that exception
            // ends parse; the optString reads below give "" for absent keys.
            JSONObject data = new JSONObject(json).getJSONObject("data");
            TravelBizDetailModel model = new TravelBizDetailModel();
            model.setId(data.optString("id"));
            model.setName(data.optString("name"));
            model.setBizLogo(data.optString("logo"));
            model.setUrl(data.optString("url"));
            model.setWap_url(data.optString("wapUrl"));
            // The server's priceMin is stored through setPrice_mix, beside priceMax through
            // setPrice_max.
            model.setPrice_mix(data.optString("priceMin"));
            model.setPrice_max(data.optString("priceMax"));
            model.setLayer(data.optString("layer"));
            model.setCity(data.optString("city"));
            model.setAddress(data.optString("address"));
            model.setIs_favorite(data.optString("is_favorite"));
            model.setCooperating_flag(data.optString("cooperating_flag"));
            model.setGoods_cover(data.optString("goods_cover"));
            model.setBack(data.optString("back"));
            model.setReviewMain(data.optString("reviewMain"));
            // The same "phone" value fills both the shop call number and the third-party call
            // number.
            model.setBiz_call(data.optString("phone"));
            model.setThird_call(data.optString("phone"));
            model.setFuFlag(data.optString("fu_flag"));
            // geohash is optional; without it longitude and latitude are never set on the model.
            JSONObject geo = data.optJSONObject("geohash");
            if (geo != null) {
                model.setLongitude(geo.optString("lng"));
                model.setLatitude(geo.optString("lat"));
            }
            // The banner list is set even when "carousel" is absent, so the model gets an empty
            // list rather than none.
            ArrayList<HunshaBanner> banners = new ArrayList<HunshaBanner>();
            JSONArray carousel = data.optJSONArray("carousel");
            // The null check sits in the loop condition, so a missing carousel ends the loop
            // before the first pass.
            for (int i = 0; carousel != null && i < carousel.length(); i++) {
                JSONObject item = carousel.optJSONObject(i);
                HunshaBanner banner = new HunshaBanner();
                banner.setImg(item.optString("img"));
                banner.setUrl(item.optString("url"));
                banners.add(banner);
            }
            model.setHunshaBanners(banners);
            model.setSellingPoints(strings(data.optJSONArray("serviceMarks")));
            return model;
        }
    }

    /**
     * {"code":"1","total":n,"data":[{content,main_score,user_name,user_avatar,pic_flag,image:{count,images}}]}：
     * 总数与第一条评论；code 不是 "1" 时抛出异常。
     */
    static class BizCommentsParser extends JsonParser<BizComments> {

        @Override
        public BizComments parse(String json) throws Exception {
            JSONObject object = new JSONObject(json);
            // optString turns a numeric code into text, so both "code":1 and "code":"1" pass. Any
            // other value, or no code at all, fails.
            if (!"1".equals(object.optString("code"))) {
                // The server's msg becomes the exception message; it is "" when msg is absent.
                throw new Exception(object.optString("msg"));
            }
            BizComments comments = new BizComments();
            // The total is kept as text exactly as sent, for example "37", with no number parsing.
            comments.setTotal(object.optString("total"));
            JSONArray list = object.optJSONArray("data");
            // first is null when "data" is missing or an empty array, and then only the total is
            // filled.
            JSONObject first = list == null ? null : list.optJSONObject(0);
            if (first != null) {
                comments.setContent(first.optString("content"));
                comments.setMain_score(first.optString("main_score"));
                comments.setUser_name(first.optString("user_name"));
                comments.setUser_avatar(first.optString("user_avatar"));
                comments.setPic_flag(first.optString("pic_flag"));
                // Comment pictures are optional; without "image" the BizCommentImages part stays
                // unset.
                JSONObject image = first.optJSONObject("image");
                if (image != null) {
                    BizComments.BizCommentImages images = new BizComments.BizCommentImages();
                    images.setCount(image.optString("count"));
                    images.setImageUrl(strings(image.optJSONArray("images")));
                    comments.setBizCommentImages(images);
                }
            }
            return comments;
        }
    }

    /**
     * {"code":"1","data":{团购套系}}：放入团购缓存（标签 "89"）；没有 data 时缓存不变。
     */
    static class CouponDetailParser extends JsonParser<WeddingCouponDetailModel> {

        @Override
        public WeddingCouponDetailModel parse(String json) throws Exception {
            // The cache is fetched before parsing, because both the empty-answer path and the
            // normal path use it.
            WeddingCouponListCacheBean cacheBean = (WeddingCouponListCacheBean) ViewCacheManager.getCacheFromTag("89");
            JSONObject data = new JSONObject(json).optJSONObject("data");
            if (data == null) {
                // With no "data" object the cache is left untouched, and whatever coupon model it
                // already holds is returned instead of a new one.
                return cacheBean.getWeddingCouponDetailModel();
            }
            WeddingCouponDetailModel model = new WeddingCouponDetailModel();
            model.setImage(data.optString("image"));
            model.setSeriesName(data.optString("seriesName"));
            model.setBizId(data.optString("bizId"));
            model.setBizName(data.optString("bizName"));
            model.setEndTime(data.optString("endTime"));
            model.setSalesNum(data.optString("salesNum"));
            model.setFalseNum(data.optString("falseNum"));
            model.setBottomShortContent(data.optString("bottomShortContent"));
            model.setPrice(data.optString("price"));
            model.setMarketPrice(data.optString("marketPrice"));
            model.setBiz_call(data.optString("bizCall"));
            model.setWapUrl(data.optString("wapUrl"));
            model.setSeriesService(data.optString("seriesService"));
            model.setSeriesDress(data.optString("seriesDress"));
            model.setSeriesPhotoProduct(data.optString("seriesPhotoProduct"));
            model.setSeriesPhotoTake(data.optString("seriesPhotoTake"));
            JSONObject message = data.optJSONObject("couponMessage");
            if (message != null) {
                // CouponMessage is an inner class, so it is created through the model instance it
                // belongs to.
                WeddingCouponDetailModel.CouponMessage couponMessage = model.new CouponMessage();
                couponMessage.setBackValue(message.optString("backValue"));
                couponMessage.setLiValue(message.optString("liValue"));
                couponMessage.setBottomDiscountContent(message.optString("bottomDiscountContent"));
                couponMessage.setBenefitValue(strings(message.optJSONArray("benefitValue")));
                model.setCouponMessage(couponMessage);
            }
            // The new model replaces the cached one before it is returned, so a later answer
            // without data yields this model.
            cacheBean.setWeddingCouponDetailModel(model);
            return model;
        }
    }
}
