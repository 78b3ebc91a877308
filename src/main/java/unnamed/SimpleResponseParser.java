/*
 * Reads the code and msg fields of a JSON reply into a SimpleResponeModel. When the parser was
 * built with a CommResponeBean, it also stores that model on the bean.
 */
package unnamed;

import com.torvara.android.cachebean.CommResponeBean;

import org.json.JSONObject;

/**
 * 解析返回结果 成功、失败等。
 */
@Deprecated
public class SimpleResponseParser extends JsonParser<CommResponeBean.SimpleResponeModel> {
    CommResponeBean commResponse;
    CommResponeBean.SimpleResponeModel response = new CommResponeBean.SimpleResponeModel();

    public SimpleResponseParser(CommResponeBean.SimpleResponeModel response) {
        this.response = response;
    }

    public SimpleResponseParser(CommResponeBean commResponseBean) {
        commResponse = commResponseBean;
    }

    @Override
    public CommResponeBean.SimpleResponeModel parse(String jsonString) throws Exception {
        try {
            JSONObject jsonobj = new JSONObject(jsonString);
            String code = jsonobj.getString("code");
            String msg = jsonobj.getString("msg");
            // The constructor that takes a model may leave response null, so a fresh one is made
            // here.
            if (response == null) {
                response = new CommResponeBean.SimpleResponeModel();
            }
            response.setCode(code);
            response.setMsg(msg);
            if (commResponse != null) {
                commResponse.setCommResponeMsg(response);
            }
        } catch (Exception e) {
            // Parse errors are logged and not rethrown, and parse then returns the model
            // unchanged. A missing msg leaves even code unset, since both are read before either
            // is stored.
            e.printStackTrace();
            Logger5.log("parser" + e.toString());
        }
        return response;
    }
}
