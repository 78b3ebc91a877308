package unnamed;

import com.torvara.android.model.invitations.newcard.CardBaseModel;
import com.torvara.android.model.invitations.newcard.CardPageModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The puzzle pages offered for a card's template: {"data":{"list":[…]}}, each page as a template's
 * pages are written (pageID, foreground, imgLoophole, imgs, txts), read as CardBaseModel reads
 * them, in the server's order.
 */
public class PicturesParser extends JsonParser<List<CardPageModel>> {

    @Override
    public List<CardPageModel> parse(String json) throws Exception {
        JSONObject data = new JSONObject(json).optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        CardBaseModel pages = new CardBaseModel();
        pages.getModelsFromJson(list == null ? null : list.toString());
        return pages.getPageModels();
    }
}
