/*
 * Keeps one current story in a static field and persists copies through ObjectFileCache under
 * LOCAL_KEY plus the story id. Saving always makes the saved story current as well. getStory reads
 * the cache first and falls back to the current story only on a matching id. saveStory and
 * getStoryById simply forward. groupPhotosByKey splits a story's photos into upload groups.
 */
package unnamed;

import android.text.TextUtils;

import com.torvara.android.model.story.Story;
import com.torvara.android.model.story.StoryPhoto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 正在写的故事（当前故事）和本地保存的故事副本。副本按故事 id 存在 ObjectFileCache 里，
 * 发布完成或放弃修改时删去。
 */
public class StoryManager {

    /** 标题最多 18 个字（与编辑框的上限一致）。 */
    private static final int MAX_SUBJECT_LENGTH = 18;

    private static final String LOCAL_KEY = "story_local_";

    private static Story currentStory;

    /**
     * 新建一个本地故事（本地 id，尚无照片），并作为当前故事。
     */
    public static Story createStory() {
        Story story = new Story();
        // The local id is "local_" plus the current time in milliseconds.
        story.setStoryId("local_" + System.currentTimeMillis());
        currentStory = story;
        return story;
    }

    public static Story getCurrentStory() {
        return currentStory;
    }

    public static void clearCurrentStory() {
        currentStory = null;
    }

    /**
     * 保存本地副本，并让它成为当前故事。
     */
    public static void saveLocalStory(Story story) {
        if (story == null) {
            return;
        }
        // The story becomes current even if the write then fails; an IOException is only printed.
        currentStory = story;
        try {
            ObjectFileCache.instance.writeCache(LOCAL_KEY + story.getStoryId(), story);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveStory(Story story) {
        saveLocalStory(story);
    }

    /**
     * 该 id 的本地副本；没有时为 null。
     */
    public static Story getLocalStory(String storyId) {
        try {
            Object cached = ObjectFileCache.instance.readCache(LOCAL_KEY + storyId);
            // A read error, a missing entry or an object of another type all give null.
            return cached instanceof Story ? (Story) cached : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Story getStoryById(String storyId) {
        return getLocalStory(storyId);
    }

    /**
     * 该 id 的本地副本；没有副本时若当前故事就是它则给当前故事。
     */
    public static Story getStory(String storyId) {
        Story story = getLocalStory(storyId);
        // TextUtils.equals treats two nulls as equal, so a null id matches a current story that
        // also has no id.
        if (story == null && currentStory != null && TextUtils.equals(storyId, currentStory.getStoryId())) {
            story = currentStory;
        }
        return story;
    }

    public static void deleteLocalStory(String storyId) {
        try {
            // This writes null under the key instead of removing the entry, so a later read finds
            // no Story.
            ObjectFileCache.instance.writeCache(LOCAL_KEY + storyId, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 标题为空（或只有空白）或超过 18 个字时无效。
     */
    public static boolean isInvalidSubject(String subject) {
        // The blank check trims but the length check does not, so surrounding spaces count toward
        // 18: 17 characters plus one trailing space pass, plus two fail.
        return subject == null || subject.trim().length() == 0 || subject.length() > MAX_SUBJECT_LENGTH;
    }

    /**
     * 按待上传的本地文件把照片分组，同一文件只传一次；已上传的照片（有 photoId）都归在空键下，
     * 空键不再上传。顺序同照片顺序。
     */
    public static Map<String, List<StoryPhoto>> groupPhotosByKey(Story story) {
        // LinkedHashMap keeps the groups in the order their first photo appears.
        Map<String, List<StoryPhoto>> map = new LinkedHashMap<String, List<StoryPhoto>>();
        for (StoryPhoto photo : story.getStoryPhotos()) {
            // A photo that has an id, or that has no URL, keys to ""; others key on their URL, so
            // photos sharing one local file share one list.
            String key = TextUtils.isEmpty(photo.getPhotoId()) && photo.getUrl() != null ? photo.getUrl() : "";
            List<StoryPhoto> photos = map.get(key);
            if (photos == null) {
                photos = new ArrayList<StoryPhoto>();
                map.put(key, photos);
            }
            photos.add(photo);
        }
        return map;
    }
}
