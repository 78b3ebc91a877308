package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torvara.android.cachebean.HoneyMoonCacheBean;
import com.torvara.android.model.honeymoon.HoneyMoonIndexModel;
import com.torvara.library.controller.BusinessHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The honeymoon pages' data, through DestinationRequest: the honeymoon products of the index page
 * (also kept in the honeymoon cache, tag "b1") and the destinations a custom honeymoon may go to.
 * A failed request delivers null.
 */
public class HoneyMoonViewModel extends ViewModel {

    public MutableLiveData<List<HoneyMoonIndexModel>> getHoneyMoonList() {
        final MutableLiveData<List<HoneyMoonIndexModel>> result = new MutableLiveData<>();
        new DestinationRequest().execute(new BusinessHandler(null) {
            @Override
            public void onSuccess(Object respData) {
                result.setValue(((HoneyMoonCacheBean) respData).getHoneyMoonIndexModels());
            }

            @Override
            public void onFailure(RequestError error) {
                result.setValue(null);
            }
        });
        return result;
    }

    /**
     * The destinations' names; the answer's data is a list of names or of objects with a "name".
     */
    public MutableLiveData<List<String>> getDestinations() {
        final MutableLiveData<List<String>> result = new MutableLiveData<>();
        new DestinationRequest().loadDestinations(new BusinessHandler(null) {
            @Override
            public void onSuccess(Object respData) {
                try {
                    JSONObject object = new JSONObject((String) respData);
                    JSONArray data = object.optJSONArray("data");
                    if (data == null && object.optJSONObject("data") != null) {
                        data = object.optJSONObject("data").optJSONArray("list");
                    }
                    List<String> names = new ArrayList<>();
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject item = data.optJSONObject(i);
                        names.add(item != null ? item.optString("name") : data.optString(i));
                    }
                    result.setValue(names);
                } catch (Exception e) {
                    result.setValue(null);
                }
            }

            @Override
            public void onFailure(RequestError error) {
                result.setValue(null);
            }
        });
        return result;
    }
}
