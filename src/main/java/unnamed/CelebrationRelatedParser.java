/*
 * Reads one page of a shop's celebration packages and its total, in the same way as the case list.
 * The packages come from the response's list, each read by field name. The total is taken from the
 * data object's "total" field, or is the page size when data is not an object.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationRelatedModel;

import java.util.ArrayList;

/**
 * One page of a shop's celebration packages ({"data":{"list":[{case_id, case_name,
 * case_image_url, case_price…}],"total":n}}) as KeyValuePair(total, packages).
 */
public class CelebrationRelatedParser extends JsonParser<KeyValuePair<Integer, ArrayList<WeddingCelebrationRelatedModel>>> {

    @Override
    public KeyValuePair<Integer, ArrayList<WeddingCelebrationRelatedModel>> parse(String json) throws Exception {
        ArrayList<WeddingCelebrationRelatedModel> items = new ArrayList<WeddingCelebrationRelatedModel>(
                JSON.parseArray(DataParser.list(json), WeddingCelebrationRelatedModel.class));
        String data = DataParser.data(json);
        // An object without "total" gives 0, because fastjson's getIntValue defaults missing ints
        // to 0. A non-object data falls back to the item count, so 5 packages give a total of 5.
        int total = data.trim().startsWith("{") ? JSON.parseObject(data).getIntValue("total") : items.size();
        return new KeyValuePair<Integer, ArrayList<WeddingCelebrationRelatedModel>>(total, items);
    }
}
