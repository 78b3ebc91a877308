/*
 * Requests the invitation template list from "/card/getCardList" by passing the handler, an inline
 * JsonParser and the path to ApiRequest2.sendGetPairs, which carries out the request. The parser
 * turns each entry of the "data" array into a CardTemplateModel, keeping the array's order.
 */
package unnamed;

import com.torvara.android.model.invitations.newcard.CardTemplateModel;
import com.torvara.library.controller.BusinessHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 喜帖模板列表：{code, msg, data: [{tplID, name, use_num, web_img, new_url}]}，回 CardTemplateModel 的列表。
 */
public class CardTemplateService extends ApiRequest2 {

    public CardTemplateService(RequestConfig config) {
        super(config);
    }

    public void fetchTemplates(BusinessHandler handler) {
        sendGetPairs(handler, new JsonParser<List<CardTemplateModel>>() {
            @Override
            public List<CardTemplateModel> parse(String json) throws Exception {
                List<CardTemplateModel> templates = new ArrayList<CardTemplateModel>();
                // When "data" is missing or is not an array, optJSONArray returns null, the loop
                // condition fails at once and an empty list is returned.
                JSONArray list = new JSONObject(json).optJSONArray("data");
                for (int i = 0; list != null && i < list.length(); i++) {
                    // getJSONObject throws when an entry is not an object, and the exception
                    // leaves parse, so no partial list is returned.
                    JSONObject item = list.getJSONObject(i);
                    CardTemplateModel template = new CardTemplateModel();
                    // optString yields "" for a missing field, so every template's fields are
                    // non-null strings; use_num stays as text.
                    template.setTplID(item.optString("tplID"));
                    template.setName(item.optString("name"));
                    template.setUse_num(item.optString("use_num"));
                    template.setWeb_img(item.optString("web_img"));
                    template.setNew_url(item.optString("new_url"));
                    templates.add(template);
                }
                return templates;
            }
        }, "/card/getCardList");
    }
}
