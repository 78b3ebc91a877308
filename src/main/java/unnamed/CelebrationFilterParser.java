package unnamed;

import com.torvara.android.model.travel.WeddingCelebrationFilterModel;

/**
 * The filter options of the celebration lists (shop prices and sorts; case styles, colours,
 * prices and sorts), read by field name.
 */
public class CelebrationFilterParser extends JsonParser<WeddingCelebrationFilterModel> {

    @Override
    public WeddingCelebrationFilterModel parse(String json) throws Exception {
        return DataParser.object(json, WeddingCelebrationFilterModel.class);
    }
}
