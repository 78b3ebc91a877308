/*
 * Reads a slot's ads with AdMasParser and, when the map has ads but no entry keyed by position,
 * also stores its first ad under position.
 */
package unnamed;

import com.torvara.android.model.more.AdMasModel;

import java.util.Map;

/**
 * 一个广告位的广告：按 AdMasParser 读出（以广告 id 为键），并把第一条同时放在广告位 position 下。
 */
public class CategoryAdParser extends JsonParser<Map<String, AdMasModel>> {

    private final String position;

    public CategoryAdParser(String position) {
        this.position = position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, AdMasModel> parse(String json) throws Exception {
        Map<String, AdMasModel> ads = new AdMasParser().parse(json);
        // A key already equal to position is left alone, and an empty map is returned as it came.
        if (!ads.isEmpty() && !ads.containsKey(position)) {
            // The same object now sits under two keys, so size() grows by one; "first" means
            // whichever ad the map's iterator yields first.
            ads.put(position, ads.values().iterator().next());
        }
        return ads;
    }
}
