/*
 * Each method builds request parameters and hands them, with a path and a parser, to the send
 * helpers inherited from ApiRequest2; the BusinessHandler receives the outcome. Reads go as GET,
 * writes as POST, and photo upload as multipart. Like, collect, comment, reply and upload read the
 * user id from LoginHelper at call time. submitStory, deleteStory and the read calls take it as an
 * argument. StoryApi declares no fields of its own.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.cachebean.StoryMyListCacheBean;
import com.torvara.android.model.story.Story;
import com.torvara.library.controller.BusinessHandler;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 新人故事：详情（StoryParser）、我的故事（StoryMyListCacheBean）、回复（StoryReplyParser）、点赞、收藏、评论、回复、
 * 发布（故事以 JSON 提交）、删除与上传照片（multipart 字段 "image"，进度交给 listener）。
 * 写操作的结果为 CodeMsgModel，发布、删除与上传的结果为原始文本。
 */
public class StoryApi extends ApiRequest2 {

    public StoryApi() {
    }

    public StoryApi(RequestConfig config) {
        super(config);
    }

    public void getStoryDetail(BusinessHandler handler, String userId, String storyId) {
        sendGetPairs(handler, new StoryParser(), "/story/getStoryDetail",
                new BasicNameValuePair("user_id", userId), new BasicNameValuePair("story_id", storyId));
    }

    /**
     * offset is final because the inline parser reads it to decide whether the list is complete.
     */
    public void getMyStories(BusinessHandler handler, String userId, final int offset, final int limit) {
        sendGetPairs(handler, new JsonParser<StoryMyListCacheBean>() {
            @Override
            public StoryMyListCacheBean parse(String json) throws Exception {
                String data = DataParser.data(json);
                // The data part may be a bare array or an object holding list and total; for an
                // array an empty JSONObject is used, so the optString and optInt defaults apply.
                JSONObject object = data.trim().startsWith("{") ? new JSONObject(data) : new JSONObject();
                StoryMyListCacheBean bean = new StoryMyListCacheBean();
                bean.setStories(JSON.parseArray(data.trim().startsWith("[") ? data : object.optString("list", "[]"), Story.class));
                // Without a total, the number of stories received is used as the total.
                bean.setTotal(object.optInt("total", bean.getStories().size()));
                // Example: offset 20, 10 stories received, total 30 gives 30 ≥ 30, so all are
                // loaded; with total 45 more pages remain. With no total, any page after offset 0
                // also counts as fully loaded.
                bean.setAllLoaded(offset + bean.getStories().size() >= bean.getTotal());
                return bean;
            }
        }, "/story/getMyStories", new BasicNameValuePair("user_id", userId),
                new BasicNameValuePair("offset", String.valueOf(offset)), new BasicNameValuePair("limit", String.valueOf(limit)));
    }

    public void getReplies(BusinessHandler handler, String storyId, int offset, int limit) {
        // The parser is told whether this is the first page, i.e. offset 0.
        sendGetPairs(handler, new StoryReplyParser(offset == 0), "/story/getReplies",
                new BasicNameValuePair("story_id", storyId),
                new BasicNameValuePair("offset", String.valueOf(offset)), new BasicNameValuePair("limit", String.valueOf(limit)));
    }

    public void likeStory(BusinessHandler handler, String storyId) {
        sendPostPairs(handler, new SaveRequest(), "/story/likeStory", userId(), new BasicNameValuePair("story_id", storyId));
    }

    public void collectStory(BusinessHandler handler, String storyId, boolean collect) {
        // collect is sent as "1" or "0".
        sendPostPairs(handler, new SaveRequest(), "/story/collectStory", userId(), new BasicNameValuePair("story_id", storyId),
                new BasicNameValuePair("collect", collect ? "1" : "0"));
    }

    public void postComment(BusinessHandler handler, String storyId, String content) {
        sendPostPairs(handler, new SaveRequest(), "/story/postComment", userId(), new BasicNameValuePair("story_id", storyId),
                new BasicNameValuePair("content", content));
    }

    public void postReply(BusinessHandler handler, String storyId, String content) {
        sendPostPairs(handler, new SaveRequest(), "/story/postReply", userId(), new BasicNameValuePair("story_id", storyId),
                new BasicNameValuePair("content", content));
    }

    public void submitStory(BusinessHandler handler, String userId, Story story) {
        // The whole story travels as one fastjson JSON text in the story field.
        sendPostPairs(handler, null, "/story/submitStory", new BasicNameValuePair("user_id", userId),
                new BasicNameValuePair("story", JSON.toJSONString(story)));
    }

    public void deleteStory(BusinessHandler handler, String userId, String storyId) {
        sendPostPairs(handler, null, "/story/deleteStory", new BasicNameValuePair("user_id", userId),
                new BasicNameValuePair("story_id", storyId));
    }

    public void uploadPhoto(BusinessHandler handler, File photo, ProgressListener listener) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(userId());
        ArrayList<FilePart> files = new ArrayList<>();
        // The file goes under the multipart field name "image", and the listener is attached to
        // this part to hear upload progress.
        files.add(new FilePart("image", photo, listener));
        sendMultipart(handler, null, "/story/uploadPhoto", params, files);
    }

    /**
     * It is read on every call, so a log-in change reaches the next request.
     */
    private static BasicNameValuePair userId() {
        return new BasicNameValuePair("user_id", LoginHelper.getUserId());
    }
}
