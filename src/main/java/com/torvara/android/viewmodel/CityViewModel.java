/*
 * Fetches the city list for a given scope and delivers it through a fresh LiveData on each call.
 * The request and JSON parsing run on the io scheduler, and the result is posted on the main
 * thread. When the scope is "all", the parsed list is also converted and written to the local
 * database before observers see it. A failed request posts null, so observers must treat null as
 * failure.
 */
package com.torvara.android.viewmodel;


import unnamed.CityHistory;
import android.annotation.SuppressLint;
import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.torvara.android.bin.home.CityInfo;
import com.torvara.android.model.more.City;
import unnamed.LocalDbHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEndpoints;
import unnamed.ApiResponse;
import unnamed.JsonUtils;

public class CityViewModel extends AndroidViewModel {

    public CityViewModel(Application application) {
        super(application);
    }

    /**
     * Each call starts a new subscription and returns a new LiveData; the Disposable is not kept,
     * which the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<List<CityInfo>> fetchCities(final String scope) {
        final MutableLiveData<List<CityInfo>> result = new MutableLiveData<>();
        ApiEndpoints.homeService.getCityList(scope)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<CityInfo>>() {
                    @Override
                    public List<CityInfo> apply(String json) throws Exception {
                        ApiResponse response = new ApiResponse(json);
                        List<CityInfo> list = JsonUtils.parseArray(response.getData(), CityInfo.class);

                        // The database write runs inside map on the io thread and only for scope
                        // "all", so it finishes before the list reaches the main thread.
                        if ("all".equals(scope)) {
                            ArrayList<City> cityList = CityHistory.toCityList(list);
                            LocalDbHelper.getInstance().saveCities(cityList);
                        }
                        return list;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CityInfo>>() {
                    @Override
                    public void accept(List<CityInfo> cityInfos) throws Exception {
                        result.setValue(cityInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network, parse or save errors all end here and post null rather than
                        // leaving the LiveData empty.
                        result.setValue(null);
                    }
                });
        return result;
    }
}
