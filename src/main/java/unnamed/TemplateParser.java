package unnamed;

import com.torvara.android.model.invitations.newcard.CardAudiosModel;
import com.torvara.android.model.invitations.newcard.CardBaseDataModel;
import com.torvara.android.model.invitations.newcard.CardListModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One card template: {"data":{"tid","music_id","pages":[…]}} as a new card (no id yet) on that
 * template, with its pages and its music. Any code but "1" is a failure with the server's message.
 */
public class TemplateParser extends JsonParser<CardListModel> {

    @Override
    public CardListModel parse(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        if (!"1".equals(object.optString("code"))) {
            throw new Exception(object.optString("msg"));
        }
        JSONObject data = object.getJSONObject("data");
        CardListModel model = new CardListModel();
        model.setTplId(data.optString("tid", data.optString("id")));
        model.setBaseDataModel(new CardBaseDataModel());
        CardAudiosModel audios = new CardAudiosModel();
        audios.setMusicId(data.optString("music_id"));
        model.setAudiosModel(audios);
        JSONArray pages = data.optJSONArray("pages");
        model.getModelsFromJson(pages == null ? null : pages.toString());
        return model;
    }
}
