/*
 * Builds the requests for honeymoon and overseas-wedding screens on top of ApiRequest2's
 * sendGetPairs and sendPostPairs, each given a path, name-value pairs and an optional parser. A
 * null parser leaves the result as the raw response text. The two honeymoon parsers write into the
 * cache object held under tag "b1" and return that same object, so screens holding it see the new
 * data. Order, list and detail parsers read the "data" part of the response with org.json and turn
 * nested arrays into models with fastjson.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.cachebean.HoneyMoonCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.ListDataModel;
import com.torvara.android.model.honeymoon.HoneyMoonIndexModel;
import com.torvara.android.model.overseaswedding.OverseasWeddingIndexModel;
import com.torvara.android.model.overseaswedding.OverseasWeddingModel;
import com.torvara.android.model.profile.order.HoneymoonPayModel;
import com.torvara.android.model.profile.order.PayModel;
import com.torvara.android.view.pay.PayStrategy;
import com.torvara.library.controller.BusinessHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 蜜月与海外婚礼：海外婚礼列表（ListDataModel）与详情（OverseasWeddingModel），蜜月首页与详情（写入缓存标签 "b1"），
 * 目的地列表、下单、我的蜜月游订单与重新支付（结果为原始文本）。
 */
public class DestinationRequest extends ApiRequest2 {

    /**
     * The no-argument constructor leaves configuration to ApiRequest2's defaults.
     */
    public DestinationRequest() {
    }

    public DestinationRequest(RequestConfig config) {
        super(config);
    }

    /** 海外婚礼列表的第 page 页：data 为 {"list":[...],"total":n} */
    public void load(BusinessHandler handler, final int page) {
        sendGetPairs(handler, new JsonParser<ListDataModel<OverseasWeddingIndexModel>>() {
            @Override
            public ListDataModel<OverseasWeddingIndexModel> parse(String json) throws Exception {
                // DataParser.data pulls the data part out of the response.
                JSONObject data = new JSONObject(DataParser.data(json));
                ListDataModel<OverseasWeddingIndexModel> result = new ListDataModel<>();
                // A missing "list" parses as an empty array, so the result always holds a list.
                result.setData(JSON.parseArray(data.optString("list", "[]"), OverseasWeddingIndexModel.class));
                // Without a "total" field, the size of this page stands in for the total.
                result.setTotal(data.optInt("total", result.getData().size()));
                // The page number is echoed back so the caller knows which page arrived.
                result.setCurPageNo(page);
                return result;
            }
        }, "/destination/load", new BasicNameValuePair("page", String.valueOf(page)),
                new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getId()));
    }

    /** 海外婚礼详情 */
    public void request(BusinessHandler handler, String productId) {
        sendGetPairs(handler, new JsonParser<OverseasWeddingModel>() {
            @Override
            public OverseasWeddingModel parse(String json) throws Exception {
                return DataParser.object(json, OverseasWeddingModel.class);
            }
        }, "/destination/request", new BasicNameValuePair("id", productId));
    }

    /** 蜜月首页：data 为 {"list":[...],"ads":[...]} */
    public void execute(BusinessHandler handler) {
        sendGetPairs(handler, new JsonParser<HoneyMoonCacheBean>() {
            @Override
            public HoneyMoonCacheBean parse(String json) throws Exception {
                JSONObject data = new JSONObject(DataParser.data(json));
                // The cached object is updated in place rather than replaced. Both arrays are
                // parsed as HoneyMoonIndexModel.
                HoneyMoonCacheBean cache = (HoneyMoonCacheBean) ViewCacheManager.getCacheFromTag("b1");
                cache.setHoneyMoonIndexModels(JSON.parseArray(data.optString("list", "[]"), HoneyMoonIndexModel.class));
                cache.setHoneymoonIndexAdsModels(JSON.parseArray(data.optString("ads", "[]"), HoneyMoonIndexModel.class));
                return cache;
            }
        }, "/destination/execute", new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getId()));
    }

    /** 蜜月详情：data 的字段按名写入缓存（标签 "b1"），外壳的 code、msg 一并写入 */
    public void execute(BusinessHandler handler, String productId) {
        sendGetPairs(handler, new JsonParser<HoneyMoonCacheBean>() {
            @Override
            public HoneyMoonCacheBean parse(String json) throws Exception {
                // The whole response is parsed here, not just data, because code and msg from the
                // outer part are copied too.
                JSONObject object = new JSONObject(json);
                HoneyMoonCacheBean cache = (HoneyMoonCacheBean) ViewCacheManager.getCacheFromTag("b1");
                String data = object.optString("data", "");
                // Fields are copied only when data is a JSON object. Otherwise just code and msg
                // change.
                if (data.trim().startsWith("{")) {
                    // Fields that are null in the new detail keep the values from an earlier
                    // detail, since copyFields skips nulls.
                    copyFields(JSON.parseObject(data, HoneyMoonCacheBean.class), cache);
                }
                cache.setCode(object.optString("code"));
                cache.setMsg(object.optString("msg"));
                return cache;
            }
        }, "/destination/detail", new BasicNameValuePair("id", productId));
    }

    /** 可预约的目的地，结果为原始文本 */
    public void loadDestinations(BusinessHandler handler) {
        sendGetPairs(handler, null, "/destination/loadDestinations");
    }

    /** 海外婚礼的目的地，结果为原始文本 */
    public void getDestinations(BusinessHandler handler) {
        sendGetPairs(handler, null, "/destination/getDestinations");
    }

    /** 蜜月下单，订单字段以 JSON 提交，结果为原始文本 */
    public void createOrder(BusinessHandler handler, HoneymoonPayModel model) {
        // The whole model is serialised by fastjson into the "order" field, so its field names
        // decide the order JSON.
        sendPostPairs(handler, null, "/destination/createOrder",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("order", JSON.toJSONString(model)));
    }

    /** 我的蜜月游订单，从 offset 起 limit 条：data 为 {"list":[PayModel...],"total":n} */
    public void loadOrders(BusinessHandler handler, int offset, int limit) {
        sendGetPairs(handler, new JsonParser<ListDataModel<PayModel>>() {
            @Override
            public ListDataModel<PayModel> parse(String json) throws Exception {
                JSONObject data = new JSONObject(DataParser.data(json));
                ListDataModel<PayModel> result = new ListDataModel<>();
                result.setData(JSON.parseArray(data.optString("list", "[]"), PayModel.class));
                // Unlike load, no page number is set on the result here.
                result.setTotal(data.optInt("total", result.getData().size()));
                return result;
            }
        }, "/destination/orderList", new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("offset", String.valueOf(offset)), new BasicNameValuePair("limit", String.valueOf(limit)));
    }

    /** 未付订单重新支付，结果为原始文本 */
    public void repayOrder(BusinessHandler handler, String tradeNo, String orderFrom, PayStrategy.PayChannel payChannel) {
        sendPostPairs(handler, null, "/destination/repayOrder",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("trade_no", tradeNo),
                new BasicNameValuePair("order_from", orderFrom),
                new BasicNameValuePair("pay_channel", payChannel == null ? "" : payChannel.name()));
    }

    /** 把 from 中不为空的实例字段写进 to（缓存对象被页面持有，只能就地更新） */
    static void copyFields(Object from, Object to) throws IllegalAccessException {
        // The walk goes from from's class up through its superclasses, stopping before Object, so
        // inherited fields are copied too. to must have every field found, as the same class or a
        // subclass, or field.set throws.
        for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are skipped so shared class state is never overwritten.
                if (Modifier.isStatic(field.getModifiers())) continue;
                // setAccessible lets private fields be read and written.
                field.setAccessible(true);
                Object value = field.get(from);
                // Primitive fields are boxed and so never null, which means they are always
                // copied, zeros included.
                if (value != null) field.set(to, value);
            }
        }
    }
}
