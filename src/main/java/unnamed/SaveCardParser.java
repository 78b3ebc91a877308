package unnamed;

import com.torvara.android.model.invitations.newcard.CardBaseDataModel;
import com.torvara.android.model.invitations.newcard.CardListModel;

import org.json.JSONObject;

/**
 * The answer to saving a card: {"code":"1","data":{"id","preview_url","share_url"}}. Gives a
 * CardListModel that holds only the saved card's id and its addresses; any other code is a failure
 * with the server's message.
 */
public class SaveCardParser extends JsonParser<CardListModel> {

    @Override
    public CardListModel parse(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        if (!"1".equals(object.optString("code"))) {
            throw new Exception(object.optString("msg"));
        }
        JSONObject data = object.optJSONObject("data");
        CardListModel model = new CardListModel();
        CardBaseDataModel baseData = new CardBaseDataModel();
        model.setBaseDataModel(baseData);
        if (data != null) {
            baseData.setId(data.optString("id", null));
            model.setPreviewUrl(data.optString("preview_url", null));
            model.setShareUrl(data.optString("share_url", null));
        }
        return model;
    }
}
