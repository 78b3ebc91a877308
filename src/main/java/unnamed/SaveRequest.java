/*
 * Parses the generic code/msg/data answer without checking the code, so success is left to the
 * caller. optString gives "" for a missing key, and a data object or array is kept as its JSON
 * text.
 */
package unnamed;

import com.torvara.android.model.more.CodeMsgModel;

import org.json.JSONObject;

/**
 * 保存、删除、下单一类请求的结果：{"code","msg","data"}，data 以文本保存。
 */
public class SaveRequest extends JsonParser<CodeMsgModel> {

    @Override
    public CodeMsgModel parse(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        CodeMsgModel model = new CodeMsgModel();
        model.setCode(object.optString("code"));
        model.setMsg(object.optString("msg"));
        model.setData(object.optString("data"));
        return model;
    }
}
