package unnamed;

import com.google.gson.Gson;

/**
 * A group of values sent as one request parameter: ApiParams puts it in the query as the JSON of
 * its fields.
 */
public abstract class BaseInfo {

    public String toParamString() {
        return new Gson().toJson(this);
    }
}
