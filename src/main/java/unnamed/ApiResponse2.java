/*
 * Turns a JSON response text into a numeric code and a data string.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse2 {
    private int code = -2;
    private String data;

    /**
     * Null or empty input gives null. Missing keys fall back to -2 and an empty string; text that
     * is not valid JSON keeps code -2 and leaves data null.
     */
    public static ApiResponse2 parse(String source){
        if(TextUtils.isEmpty(source)){
            return null;
        }
        ApiResponse2 apiResponse = new ApiResponse2();
        try {
            JSONObject jsonObject = new JSONObject(source);
            apiResponse.code = jsonObject.optInt("code",-2);
            apiResponse.data = jsonObject.optString("data","");
        } catch (JSONException e) {
        }
       return apiResponse;
    }

    private ApiResponse2(){}

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
