/*
 * Builds the query and form parameters for the hunpin endpoints and hands them, with a parser or
 * request object picked per call, to the inherited sendGet, sendGetPairs and sendPostPairs of
 * ApiRequest2, passing the caller's BusinessHandler straight through. Paged list calls share
 * requestList, which puts offset and limit first and then one filter pair. Calls that include
 * user_id read it from LoginHelper at call time, so each request carries whoever is logged in when
 * it is made.
 */
package unnamed;

import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HunPinApi extends ApiRequest2 {
    public HunPinApi() {
    }

    /**
     * Shared path for the paged list calls: the list starts with offset and limit, gets the extra
     * pairs appended in the order given, and is sent as a GET to the list path parsed by
     * ProductListParser.
     */
    private void requestList(BusinessHandler businessHandler, int offset, int limit, BasicNameValuePair... kv) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("offset", "" + offset));
        params.add(new BasicNameValuePair("limit", "" + limit));
        // kv is null only if a caller passes an explicit null array; with no extras it is empty
        // and the loop adds nothing.
        if (kv != null) {
            for (BasicNameValuePair pair : kv) {
                params.add(pair);
            }
        }
        sendGet(businessHandler, new ProductListParser(), "/new/hunpin/list", params);
    }

    /**
     * isSelected true sends "del" empty (a form body takes no null value); false sends del=1.
     */
    public void setFavorite(BusinessHandler businessHandler, String goods_id, boolean isSelected) {
        sendPostPairs(businessHandler, new SaveRequest(), "/new/hunpin/hunPinFav",
                new BasicNameValuePair("id", goods_id),
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("del", isSelected ? "" : "1"));
    }

    /**
     * Posts to the same path as saveCommentById; the two differ only in sending the target under
     * "mid" rather than "id".
     */
    public void saveCommentByMid(BusinessHandler businessHandler, String goods_id, String content) {
        sendPostPairs(businessHandler, new SaveRequest(), "/new/hunpin/commentSave",
                new BasicNameValuePair("mid", goods_id),
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("content", content));
    }

    public void saveCommentById(BusinessHandler businessHandler, String goods_id, String content) {
        sendPostPairs(businessHandler, new SaveRequest(), "/new/hunpin/commentSave",
                new BasicNameValuePair("id", goods_id),
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("content", content));
    }

    public void getMyFavorites(BusinessHandler businessHandler, int offset, int limit) {
        sendGetPairs(businessHandler, new ProductListParser(), "/new/hunpin/myFav",
                new BasicNameValuePair("offset", "" + offset),
                new BasicNameValuePair("limit", "" + limit),
                new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    /**
     * Example: getListByCategories(h, 20, 10, "7") sends offset=20, limit=10, categoryIds=7, in
     * that order.
     */
    public void getListByCategories(BusinessHandler businessHandler, final int offset, final int limit, String categoryId) {
        requestList(businessHandler, offset, limit, new BasicNameValuePair("categoryIds", categoryId));
    }

    /**
     * Same detail path as getDetail, but keyed by "mid" and handled by DetailRequest, whereas
     * getDetail sends "id" and uses ProductParser.
     */
    public void getDetailByMid(BusinessHandler businessHandler, String id) {
        sendGetPairs(businessHandler, new DetailRequest(), "/new/hunpin/detail",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("mid", id));
    }

    public void getCommentListByMid(BusinessHandler businessHandler, String goods_id, int offset, int limit, int sourceId) {
        // The parser flag is true only for the first page: offset 0 gives true, offset 20 gives
        // false. sourceId is sent under the name "page".
        sendGetPairs(businessHandler, new DiscoveryRepliesParser(offset == 0), "/new/hunpin/commentList",
                new BasicNameValuePair("mid", goods_id),
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("offset", "" + offset),
                new BasicNameValuePair("limit", "" + limit),
                new BasicNameValuePair("page", "" + sourceId));
    }

    public void getDetail(BusinessHandler businessHandler, String id) {
        sendGetPairs(businessHandler, new ProductParser(), "/new/hunpin/detail",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("id", id));
    }

    public void getCommentListById(BusinessHandler businessHandler, String goods_id, int offset, int limit, int sourceId) {
        sendGetPairs(businessHandler, new DiscoveryRepliesParser(offset == 0), "/new/hunpin/commentList",
                new BasicNameValuePair("id", goods_id),
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("offset", "" + offset),
                new BasicNameValuePair("limit", "" + limit),
                new BasicNameValuePair("page", "" + sourceId));
    }

    /**
     * Unlike the detail and comment calls, this request carries no user_id.
     */
    public void getRecommend(BusinessHandler businessHandler, String id, String tagId) {
        sendGetPairs(businessHandler, new RecommendRequest(), "/new/hunpin/recommend",
                new BasicNameValuePair("id", id),
                new BasicNameValuePair("tagId", tagId));
    }

    public void getListByTags(BusinessHandler businessHandler, int offset, int limit, String tagId) {
        requestList(businessHandler, offset, limit, new BasicNameValuePair("tagIds", tagId));
    }

    public void getTagList(BusinessHandler businessHandler, String catId) {
        sendGetPairs(businessHandler, new TagListRequest(), "/new/hunpin/tagList",
                new BasicNameValuePair("catId", catId));
    }

    /**
     * The config goes to ApiRequest2; the no-argument constructor above relies on the superclass's
     * no-argument constructor.
     */
    public HunPinApi(RequestConfig configBuilder) {
        super(configBuilder);
    }
}
