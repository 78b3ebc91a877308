/*
 * Builds one CardModel from the card list answer. After the code check, it turns each object in
 * data.items into a CardListModel carrying base data, audio and template pages, then stores the
 * list and the unread count. If data or items is missing, the result holds an empty list.
 */
package unnamed;

import com.torvara.android.model.invitations.newcard.CardAudiosModel;
import com.torvara.android.model.invitations.newcard.CardBaseDataModel;
import com.torvara.android.model.invitations.newcard.CardListModel;
import com.torvara.android.model.invitations.newcard.CardModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's invitation cards: {"data":{"items":[…],"unReadCount"}}, each card with the fields it
 * was saved with (CardApi.saveCard: id, groom_name, bride_name, wedding_time, hotel_name, poiId,
 * longitude, latitude, address_detail, music_id, template_id, template = its pages as JSON). Any
 * code but "1" is a failure with the server's message.
 */
public class InvitationCardsParser extends JsonParser<CardModel> {

    @Override
    public CardModel parse(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        if (!"1".equals(object.optString("code"))) {
            throw new Exception(object.optString("msg"));
        }
        JSONObject data = object.optJSONObject("data");
        CardModel cardModel = new CardModel();
        List<CardListModel> cards = new ArrayList<>();
        // data and items may both be absent; the loop condition then stops it before the first
        // pass.
        JSONArray items = data == null ? null : data.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject card = items.optJSONObject(i);
            // Entries that are not objects are skipped rather than failing the parse.
            if (card == null) {
                continue;
            }
            CardListModel model = new CardListModel();
            CardBaseDataModel baseData = new CardBaseDataModel();
            baseData.setId(card.optString("id"));
            baseData.setGroomName(card.optString("groom_name"));
            baseData.setBrideName(card.optString("bride_name"));
            baseData.setWeddingTime(card.optString("wedding_time"));
            baseData.setHotelName(card.optString("hotel_name"));
            baseData.setPoiID(card.optString("poiId"));
            baseData.setLongitude(card.optString("longitude"));
            baseData.setLatitude(card.optString("latitude"));
            baseData.setHotelAddress(card.optString("address_detail"));
            model.setBaseDataModel(baseData);
            CardAudiosModel audios = new CardAudiosModel();
            audios.setMusicId(card.optString("music_id"));
            model.setAudiosModel(audios);
            model.setTplId(card.optString("template_id"));
            // The null fallback keeps absent preview and share URLs null rather than empty.
            model.setPreviewUrl(card.optString("preview_url", null));
            model.setShareUrl(card.optString("share_url", null));
            // the editor saves the pages wrapped as [{"pages":[…]}]
            String template = card.optString("template");
            // optString gives "" for a missing template, which falls to the plain case. Only text
            // starting with "[" is parsed as an array, and if that text is not valid JSON the
            // whole parse throws.
            JSONObject wrapped = template.startsWith("[") ? new JSONArray(template).optJSONObject(0) : null;
            // Example: [{"pages":[p1,p2]}] passes the inner [p1,p2] text. A first element without
            // "pages", or text that does not start with "[", passes the template text whole.
            model.getModelsFromJson(wrapped != null && wrapped.has("pages") ? wrapped.optString("pages") : template);
            cards.add(model);
        }
        cardModel.setCardListModels(cards);
        // Without data, the unread count is the empty string.
        cardModel.setUnReadCount(data == null ? "" : data.optString("unReadCount"));
        return cardModel;
    }
}
