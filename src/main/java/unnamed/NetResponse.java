/*
 * Holds a result code and body as an immutable pair; toString renders them as a tagged JSON
 * object, e.g. [NetResponse] {"code":200,"body":"ok"}.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class NetResponse {

    private final int code;
    private final String body;

    public NetResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }


    @Override
    public String toString() {

        JSONObject json = new JSONObject();
        try {
            json.put("code",code);
            json.put("body",body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "[NetResponse] " + json.toString();
    }
}
