/*
 * Parses the response's data array into Tags, one per element, in order. A missing id or name
 * becomes an empty string through optString. A missing data array or an element that is not an
 * object throws.
 */
package unnamed;

import com.torvara.android.model.discovery.Tag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The tags of a category, from /new/hunpin/tagList: [{id, name}] under data.
 */
public class TagListRequest extends JsonParser<List<Tag>> {

    @Override
    public List<Tag> parse(String jsonStr) throws Exception {
        JSONArray array = new JSONObject(jsonStr).getJSONArray("data");
        List<Tag> tags = new ArrayList<Tag>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            tags.add(new Tag(obj.optString("id"), obj.optString("name")));
        }
        return tags;
    }
}
