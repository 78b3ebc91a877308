/*
 * Reads one page of celebration cases and its total. The cases come from the response's list, each
 * read by field name into a WeddingCelebrationCaseListModel. The total is taken from the data
 * object when there is one, and otherwise is the page's own size. Callers get both as a
 * KeyValuePair of (total, cases).
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationCaseListModel;

import java.util.ArrayList;

/**
 * One page of celebration cases ({"data":{"list":[…],"total":n}}, each case read by field name) as
 * KeyValuePair(total, cases).
 */
public class CelebrationCaseListParser extends JsonParser<KeyValuePair<Integer, ArrayList<WeddingCelebrationCaseListModel>>> {

    @Override
    public KeyValuePair<Integer, ArrayList<WeddingCelebrationCaseListModel>> parse(String json) throws Exception {
        ArrayList<WeddingCelebrationCaseListModel> cases = new ArrayList<WeddingCelebrationCaseListModel>(
                JSON.parseArray(DataParser.list(json), WeddingCelebrationCaseListModel.class));
        String data = DataParser.data(json);
        // The "total" field is read only when data is a JSON object, and fastjson gives 0 if the
        // field is missing. Any other shape falls back to the page size, so a data array of 3
        // cases gives a total of 3.
        int total = data.trim().startsWith("{") ? JSON.parseObject(data).getIntValue("total") : cases.size();
        return new KeyValuePair<Integer, ArrayList<WeddingCelebrationCaseListModel>>(total, cases);
    }
}
