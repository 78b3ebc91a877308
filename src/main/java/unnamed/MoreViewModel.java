/*
 * Loads ad entries for slot 197 and the home index data for the current city through RxJava,
 * publishing the results into LiveData. Requests and parsing run on the io scheduler, and results
 * are delivered on the main thread. Each getter creates its LiveData once but starts a new request
 * on every call. The home index result also saves a new-message flag, updates the shared
 * ConfigStrings prefix and suffix, and posts a refresh event. Errors from both requests are
 * dropped.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.more.AdMasModel;
import com.torvara.android.model.more.HomeIndexModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreViewModel extends androidx.lifecycle.AndroidViewModel {
    /**
     * Created by getAdMasList before loadAdMas runs, because the subscriber writes into it.
     */
    private MutableLiveData<List<AdMasModel>> adMasList;
    private MutableLiveData<HomeIndexModel> homeIndex;

    public MoreViewModel(Application application) {
        super(application);
    }

    private void loadAdMas() {
        // String.join with a single element yields just "197".
        ApiEndpoints.api.getAdMas(String.join(",", "197"), AppEnvironment.getCurrentCity().getId()).subscribeOn(Schedulers.io())
                .map(new Function<BaseModel, Map<String, AdMasModel>>() {
                    @Override
                    public Map<String, AdMasModel> apply(BaseModel baseModel) throws Exception {
                        // Only code "1" is parsed. The envelope is rebuilt with data parsed as
                        // JSON, so the parser sees a nested structure rather than a string. Any
                        // other code returns null, which RxJava 2 signals as an error to the empty
                        // error consumer, so adMasList is not updated.
                        if ("1".equals(baseModel.getCode())) {
                            JSONObject json = new JSONObject();
                            json.put("code", baseModel.getCode());
                            json.put("msg", baseModel.getMsg());
                            json.put("data", JSON.parse(baseModel.getData()));
                            return new AdMasParser().parse(json.toString());
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, AdMasModel>>() {
                    @Override
                    public void accept(Map<String, AdMasModel> infos) throws Exception {
                        List<AdMasModel> models = new ArrayList<>();
                        // Only the "197" entry is collected, and a null entry adds nothing. An
                        // empty list is still published.
                        for (String key : infos.keySet()) {
                            if ("197".equals(key)) {
                                AdMasModel model = infos.get(key);
                                if (null != model) {
                                    models.addAll(model.getAdMasModels());
                                }
                            }
                        }

                        // setValue must run on the main thread, which the observeOn above
                        // provides.
                        adMasList.setValue(models);

                    }
                }, new Consumer<Throwable>() {
                    // Failures leave adMasList at its previous value.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void loadHomeIndex() {
        ApiEndpoints.api.getHomeIndex(AppEnvironment.getCurrentCity().getShortName(), LoginHelper.getUserId()).subscribeOn(Schedulers.io())
                .map(new HomeIndexMapper()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeIndexConsumer(), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Each call starts a new request, so observers can receive repeated values.
     */
    public MutableLiveData<List<AdMasModel>> getAdMasList() {
        if (null == adMasList) {
            adMasList = new MutableLiveData<>();
        }
        loadAdMas();
        return adMasList;
    }


    public MutableLiveData<HomeIndexModel> getHomeIndex() {
        if (null == homeIndex) {
            homeIndex = new MutableLiveData<>();
        }
        loadHomeIndex();

        return homeIndex;
    }

    class HomeIndexMapper implements Function<JSONObject, HomeIndexModel> {
        @Override
        public HomeIndexModel apply(JSONObject jsonObject) throws Exception {
            // The JSONObject is written back to a string for the parser.
            return new HomeIndexParser().parse(jsonObject.toString());
        }
    }

    class HomeIndexConsumer implements Consumer<HomeIndexModel> {
        @Override
        public void accept(HomeIndexModel homeIndexModel) throws Exception {
            // Saves "T" when hasNew equals "1" and "F" otherwise, before the model is published.
            LocalDbHelper.getInstance().saveSetting("msg_more_new_flag", "1".equals(homeIndexModel.hasNew()) ? "T" : "F");
            homeIndex.setValue(homeIndexModel);
            List<String> topIconInfo = homeIndexModel.getTopIconInfo();
            if (topIconInfo != null) {
                // The first entry replaces the prefix and the second replaces the suffix; empty
                // entries keep the old values. The event is posted whenever the list is non-null,
                // even when it is empty.
                if (topIconInfo.size() > 0 && !TextUtils.isEmpty(topIconInfo.get(0))) {
                    ConfigStrings.prefix = topIconInfo.get(0);
                }
                if (topIconInfo.size() > 1 && !TextUtils.isEmpty(topIconInfo.get(1))) {
                    ConfigStrings.suffix = topIconInfo.get(1);
                }
                EventBus.getInstance("refresh_MyFragment").post("NOTIFY_MSG_TIP_UPDATE");

            }
        }
    }
}
