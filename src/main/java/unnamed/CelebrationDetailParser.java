package unnamed;

import com.torvara.android.model.weddingCelebration.WeddingCelebrationModel;

/**
 * A wedding-celebration shop's detail: the data of {"code":"1","msg","data"} read by field name
 * into a WeddingCelebrationModel.
 */
public class CelebrationDetailParser extends JsonParser<WeddingCelebrationModel> {

    @Override
    public WeddingCelebrationModel parse(String json) throws Exception {
        return DataParser.object(json, WeddingCelebrationModel.class);
    }
}
