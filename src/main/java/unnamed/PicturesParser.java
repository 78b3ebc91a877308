package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The pictures offered for a card: {"data":{"list":[{"id","img","url"}]}} as their addresses (the
 * "url", else the "img"), in the server's order.
 */
public class PicturesParser extends JsonParser<ArrayList<String>> {

    @Override
    public ArrayList<String> parse(String json) throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        JSONObject data = new JSONObject(json).optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if (list == null) {
            return urls;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            urls.add(item.optString("url", item.optString("img")));
        }
        return urls;
    }
}
