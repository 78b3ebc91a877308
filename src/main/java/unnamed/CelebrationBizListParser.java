/*
 * Reads one page of celebration shops with fastjson from the list that DataParser.list extracts,
 * and takes the total from the object that DataParser.data extracts when that is a JSON object.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationModel;

import java.util.ArrayList;

/**
 * One page of celebration shops ({"data":{"list":[…],"total":n}}, each shop read by field name) as
 * KeyValuePair(total, shops).
 */
public class CelebrationBizListParser extends JsonParser<KeyValuePair<Integer, ArrayList<WeddingCelebrationModel>>> {

    @Override
    public KeyValuePair<Integer, ArrayList<WeddingCelebrationModel>> parse(String json) throws Exception {
        // The parsed list is copied into an ArrayList because the result type requires one.
        ArrayList<WeddingCelebrationModel> shops = new ArrayList<WeddingCelebrationModel>(
                JSON.parseArray(DataParser.list(json), WeddingCelebrationModel.class));
        String data = DataParser.data(json);
        // When data is an object, its "total" is used, and getIntValue gives 0 if the field is
        // absent; otherwise the count falls back to this page's size, so a page of 10 shops
        // reports a total of 10.
        int total = data.trim().startsWith("{") ? JSON.parseObject(data).getIntValue("total") : shops.size();
        return new KeyValuePair<Integer, ArrayList<WeddingCelebrationModel>>(total, shops);
    }
}
