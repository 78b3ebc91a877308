package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the JSON data that goes with a tracked event. A value that is null is left out.
 */
public class TrackJsonBuilder {

    public static final Companion Companion = new Companion();

    private final JSONObject json = new JSONObject();

    private TrackJsonBuilder put(String key, Object value) {
        if (value != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return this;
    }

    public TrackJsonBuilder classType(String classType) {
        return put("class_type", classType);
    }

    public TrackJsonBuilder sellerId(String sellerId) {
        return put("seller_id", sellerId);
    }

    public TrackJsonBuilder setSellerId(String sellerId) {
        return sellerId(sellerId);
    }

    public TrackJsonBuilder giftId(String giftId) {
        return put("gift_id", giftId);
    }

    public TrackJsonBuilder packageId(String packageId) {
        return put("package_id", packageId);
    }

    public TrackJsonBuilder type(String type) {
        return put("type", type);
    }

    public TrackJsonBuilder setType(String type) {
        return type(type);
    }

    public TrackJsonBuilder sid(String sid) {
        return put("sid", sid);
    }

    public TrackJsonBuilder setSid(String sid) {
        return sid(sid);
    }

    public TrackJsonBuilder gid(String gid) {
        return put("gid", gid);
    }

    public TrackJsonBuilder setGid(String gid) {
        return gid(gid);
    }

    public TrackJsonBuilder cid(String cid) {
        return put("cid", cid);
    }

    public TrackJsonBuilder setCid(String cid) {
        return cid(cid);
    }

    public TrackJsonBuilder setSourceId(String sourceId) {
        return put("source_id", sourceId);
    }

    public JSONObject build() {
        return json;
    }

    /** Event parameters that name the item an event is about. */
    public static final class Companion {
        public Map<String, String> ofItem(String itemId) {
            Map<String, String> params = new HashMap<>();
            params.put("itemId", itemId);
            return params;
        }
    }
}
