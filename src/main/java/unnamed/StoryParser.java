package unnamed;

import com.torvara.android.model.story.Story;
import com.torvara.android.model.story.StoryPhoto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a Story from a JSON response whose fields sit under a "data" object. Scalar fields are
 * copied with opt getters, "1" flags become booleans, and each articleContent entry becomes a
 * StoryPhoto. The cover index comes from matching each photo's imagePath against coverPath.
 */
public class StoryParser extends JsonParser<Story> {

    @Override
    public Story parse(String json) throws Exception {
        Story carouselResult = new Story();
        JSONObject jsonObject = new JSONObject(json);
        // A missing "data" object, or a missing articleContent array below, yields null, so the
        // next access throws NullPointerException out of parse.
        JSONObject optJSONObject = jsonObject.optJSONObject("data");
        carouselResult.setStoryId(optJSONObject.optString("id"));
        carouselResult.setSubject(optJSONObject.optString("title"));
        carouselResult.setUserName(optJSONObject.optString("username"));
        carouselResult.setAvatar(optJSONObject.optString("userpath"));
        // Only the string "1" counts as true; any other value, including an absent key, gives
        // false.
        carouselResult.setCollect("1".equals(optJSONObject.optString("isCollect")));
        carouselResult.setCommentCount(optJSONObject.optInt("commentCount"));
        carouselResult.setRecommend("1".equals(optJSONObject.optString("isLike")));
        carouselResult.setRecommendCount(optJSONObject.optInt("likeCount"));
        carouselResult.setWapUrl(optJSONObject.optString("wap"));
        carouselResult.setSummary(optJSONObject.optString("summary"));
        carouselResult.setStatus(optJSONObject.optString("status"));
        carouselResult.setPostDate(DateUtils.parseTimestamp(optJSONObject.optString("createTime"))
                .getTime());
        String coverPath = optJSONObject.optString("coverPath");
        JSONArray jsonArray = optJSONObject.optJSONArray("articleContent");
        int len = jsonArray.length();
        for (int j = 0; j < len; j++) {
            // Unlike the opt getters used elsewhere, getJSONObject throws JSONException if an
            // entry is not an object.
            JSONObject jsonTem = jsonArray.getJSONObject(j);
            String imagePath = jsonTem.optString("imagePath");
            String description = jsonTem.optString("content");
            StoryPhoto storyPhoto = new StoryPhoto();
            storyPhoto.setDescription(description);
            storyPhoto.setPhotoId(imagePath);
            storyPhoto.setWidth(jsonTem.optInt("width"));
            storyPhoto.setHeight(jsonTem.optInt("height"));
            carouselResult.getStoryPhotos().add(storyPhoto);
            // If several photos match coverPath the last one wins; if none does, setCoverIndex is
            // never called.
            if (coverPath.equals(imagePath)) {
                carouselResult.setCoverIndex(j);
            }
        }
        return carouselResult;
    }

}
