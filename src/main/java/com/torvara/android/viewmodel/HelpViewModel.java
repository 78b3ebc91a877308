/*
 * Supplies the help/"more" screen with home-index data and one advertisement slot through two
 * LiveData fields that are created lazily. Each getter creates its LiveData once and then starts a
 * fresh load on every call, so repeat calls refill the same object. The home-index result is
 * parsed on the io thread, then on the main thread the new-message flag is stored in local
 * settings, the model is posted, and a refresh event may go out on an EventBus channel. Ad results
 * are parsed into a map keyed by position, and only position "197" is kept. Errors in both loads
 * are swallowed, leaving the LiveData unchanged.
 */
package com.torvara.android.viewmodel;


import unnamed.AppEnvironment;
import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import unnamed.EventBus;
import unnamed.LoginHelper;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.more.AdMasModel;
import com.torvara.android.model.more.HomeIndexModel;
import unnamed.LocalDbHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AdMasParser;
import unnamed.ApiEndpoints;
import unnamed.HomeIndexParser;
import unnamed.StringUtil;

public class HelpViewModel extends AndroidViewModel {
    /**
     * Both fields stay null until their getter runs, and the subscribers call setValue on them, so
     * a load must only be started through its getter.
     */
    private MutableLiveData<List<AdMasModel>> adMasModels;
    private MutableLiveData<HomeIndexModel> homeIndex;

    public HelpViewModel(Application application) {
        super(application);
    }

    /**
     * Inner rather than static classes, so HomeIndexConsumer can reach the homeIndex field of the
     * enclosing view model.
     */
    class HomeIndexFunction implements Function<JSONObject, HomeIndexModel> {
        @Override
        public HomeIndexModel apply(JSONObject source) throws Exception {
            HomeIndexParser parser = new HomeIndexParser();
            return parser.parse(source.toString());
        }
    }

    class HomeIndexConsumer implements Consumer<HomeIndexModel> {


        @Override
        public void accept(HomeIndexModel model) throws Exception {
            // Only a hasNew value of "1" stores "T"; any other value, including null, stores "F".
            LocalDbHelper.getInstance().saveSetting("msg_more_new_flag", "1".equals(model.hasNew()) ? "T" : "F");

            homeIndex.setValue(model);

            List<String> topIconInfo = model.getTopIconInfo();
            if(topIconInfo != null) {
                String topLeftIcon = null;
                if(topIconInfo.size() > 0 && !TextUtils.isEmpty(topIconInfo.get(0))) {
                    topLeftIcon = topIconInfo.get(0);
                }
                String topRightIcon = null;
                if(topIconInfo.size() > 1 && !TextUtils.isEmpty(topIconInfo.get(1))) {
                    topRightIcon = topIconInfo.get(1);
                }

                // The refresh event goes out whenever topIconInfo is non-null, even when the list
                // is empty.
                EventBus.getInstance("refresh_MyFragment").post((Object) "NOTIFY_MSG_TIP_UPDATE");
            }
        }
    }

    private void loadAds() {
        // Joining a single id gives just "197"; more ids would be comma-separated into the same
        // code parameter.
        String code = StringUtil.join(",", "197");

        ApiEndpoints.apiService.getAdvertisements(code, AppEnvironment.getCurrentCity().getId())
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseModel, Map<String, AdMasModel>>() {
                    @Override
                    public Map<String, AdMasModel> apply(BaseModel source) throws Exception {
                        Map<String, AdMasModel> map = null;
                        // Only code "1" is parsed; any other code makes map return null, which
                        // RxJava 2 treats as an error, and the empty error consumer then drops it,
                        // so adMasModels keeps its old value.
                        if ("1".equals(source.getCode())) {
                            JSONObject json = new JSONObject();
                            json.put("code", source.getCode());
                            json.put("msg", source.getMsg());
                            // JSON.parse turns the data string into structure, so the rebuilt
                            // envelope holds nested JSON and not a quoted string, in the form
                            // AdMasParser reads.
                            json.put("data", JSON.parse(source.getData()));

                            map = new AdMasParser().parse(json.toString());
                        }
                        return map;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, AdMasModel>>() {
                    @Override
                    public void accept(Map<String, AdMasModel> map) throws Exception {
                        List<AdMasModel> adMasModels = new ArrayList<AdMasModel>();
                        // Only the entry keyed "197" is used, and its nested models are flattened
                        // into one list, which may be empty.
                        for (String key : map.keySet()) {
                            if ("197".equals(key)) {
                                AdMasModel adMasModel = map.get(key);
                                if (adMasModel != null) {
                                    adMasModels.addAll(adMasModel.getAdMasModels());
                                }
                            }
                        }
                        // The local list shadows the field, so HelpViewModel.this is needed to
                        // reach the LiveData.
                        HelpViewModel.this.adMasModels.setValue(adMasModels);
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored, so observers get no new value and no signal that the
                    // load failed.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void loadHomeIndex() {
        String city = AppEnvironment.getCurrentCity().getShortName();
        String userId = LoginHelper.getUserId();
        ApiEndpoints.apiService.getHomeIndex(city, userId)
                .subscribeOn(Schedulers.io())
                .map(new HomeIndexFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeIndexConsumer(), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Every call triggers a network load, even when the LiveData already holds a value.
     */
    public MutableLiveData<HomeIndexModel> getHomeIndex() {
        if (homeIndex == null) {
            homeIndex = new MutableLiveData<>();
        }
        loadHomeIndex();
        return homeIndex;
    }

    public MutableLiveData<List<AdMasModel>> getAdMasModels() {
        if (adMasModels == null) {
            adMasModels = new MutableLiveData<>();
        }
        loadAds();
        return adMasModels;
    }
}
