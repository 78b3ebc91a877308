package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameters of an analytics event about one item: its id under "itemId".
 */
public final class ItemIdHelper {
    public static final ItemIdHelper INSTANCE = new ItemIdHelper();

    private ItemIdHelper() {
    }

    public Map<String, String> buildParams(String itemId) {
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        return params;
    }

    public Map<String, String> getItemId(String itemId) {
        return buildParams(itemId);
    }
}
