/*
 * Provides the home screen's network data: an advertisement banner, ad slots for a list of
 * position ids, the main home data, the user's task entity and a paged hotel list. Each fetch
 * method runs the request on the io scheduler, parses the text into a model, and posts it on the
 * main thread to a new LiveData it returns at once. A failed request, and any parse step that
 * returns null (which RxJava 2 turns into an error), both post null to the LiveData. fetchUrl is
 * the one exception: it only issues a GET and ignores the result.
 */
package com.torvara.android.viewmodel;


import unnamed.AppEnvironment;
import android.annotation.SuppressLint;
import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.torvara.android.baihe.activity.weddings.PageResult;
import com.torvara.android.bin.home.HomeAdvertisingInfo;
import com.torvara.android.bin.home.HomeDataInfo;
import com.torvara.android.bin.home.HotelRemmItemInfo;
import unnamed.LoginHelper;
import com.torvara.android.model.AdResult;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.HomeTaskEntity;
import com.torvara.android.util.SignUtil;
import com.torvara.android.view.home.HomeIdConfig;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import unnamed.ApiEndpoints;
import unnamed.ApiResponse;
import unnamed.JsonUtils;

public class HomeViewModel extends AndroidViewModel {
    public HomeViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void fetchUrl(String url) {
        ApiEndpoints.apiService.get(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<HomeAdvertisingInfo> fetchAdvertising() {
        final MutableLiveData<HomeAdvertisingInfo> result = new MutableLiveData<>();
        // Requests ad position "199" for the current city and keeps only the first advertisement
        // in the result.
        ApiEndpoints.adService.getHomeAdvertising("199",
                AppEnvironment.getCurrentCity().getId())
                .subscribeOn(Schedulers.io())
                .map(new Function<String, HomeAdvertisingInfo>() {
                    @Override
                    public HomeAdvertisingInfo apply(String jsonString) throws Exception {
                        ApiResponse jsonResponse = new ApiResponse(jsonString);
                        if (jsonResponse.isSuccess()) {
                            // admList is read from the full response text passed to getString, not
                            // from getData(), unlike the other methods here.
                            String data = jsonResponse.getString(jsonString, "admList");
                            List<HomeAdvertisingInfo> list = JsonUtils.parseArray(data, HomeAdvertisingInfo.class);
                            // A missing or empty admList returns null, which goes through the
                            // error path and posts null.
                            if (list != null && list.size() > 0) {
                                return list.get(0);
                            }
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeAdvertisingInfo>() {
                    @Override
                    public void accept(HomeAdvertisingInfo homeAdvertisingInfo) throws Exception {
                        result.setValue(homeAdvertisingInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        result.setValue(null);
                    }
                });

        return result;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<List<AdResult>> fetchAdResults() {
        final MutableLiveData<List<AdResult>> result = new MutableLiveData<>();
        StringBuffer buffer = new StringBuffer();
        List<String> positionIds = HomeIdConfig.adPositionIds;
        // Joins the configured position ids with commas, e.g. ["a", "b", "c"] gives "a,b,c", and
        // an empty list gives "".
        for (int i = 0; i < positionIds.size(); i++) {
            String id = positionIds.get(i);
            buffer.append(id);
            if (i < positionIds.size() - 1) {
                buffer.append(",");
            }
        }

        // The request also carries a signature that SignUtil computes from the application
        // context.
        ApiEndpoints.apiService.getAdResults(buffer.toString(), AppEnvironment.getCurrentCity().getId(), SignUtil.getSign(getApplication()))
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<AdResult>>() {
                    @Override
                    public List<AdResult> apply(String json) throws Exception {
                        ApiResponse jsonResponse = new ApiResponse(json);
                        if (jsonResponse.isSuccess()) {
                            return JsonUtils.parseArray(jsonResponse.getData(), AdResult.class);
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AdResult>>() {
                    @Override
                    public void accept(List<AdResult> list) throws Exception {
                        result.setValue(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        result.setValue(null);
                    }
                });
        return result;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<HomeDataInfo> fetchHomeData() {
        final String cityCode = AppEnvironment.getCurrentCity().getShortName();
        final MutableLiveData<HomeDataInfo> result = new MutableLiveData<>();
        ApiEndpoints.homeService.getHomeData(cityCode)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, HomeDataInfo>() {
                    @Override
                    public HomeDataInfo apply(String json) throws Exception {
                        ApiResponse jsonResponse = new ApiResponse(json);
                        if (jsonResponse.isSuccess()) {
                            return JsonUtils.parseObject(jsonResponse.getData(), HomeDataInfo.class);
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeDataInfo>() {
                    @Override
                    public void accept(HomeDataInfo homeDataInfo) throws Exception {
                        result.setValue(homeDataInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        result.setValue(null);
                    }
                });

        return result;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<HomeTaskEntity> fetchHomeTask() {
        final MutableLiveData<HomeTaskEntity> result = new MutableLiveData<>();
        String userId = LoginHelper.getUserId();
        ApiEndpoints.apiService.getHomeTask(userId)
                .map(new Function<BaseModel, HomeTaskEntity>() {
                    @Override
                    public HomeTaskEntity apply(BaseModel model) throws Exception {
                        // This endpoint treats code "0" as success and reads BaseModel directly,
                        // unlike the ApiResponse.isSuccess check in the other methods.
                        if("0".equals(model.getCode())) {
                            return new Gson().fromJson(model.getData(), HomeTaskEntity.class);
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeTaskEntity>() {
                    @Override
                    public void accept(HomeTaskEntity homeTaskEntity) throws Exception {
                        result.setValue(homeTaskEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        result.setValue(null);
                        throwable.printStackTrace();
                    }
                });
        return result;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<PageResult<HotelRemmItemInfo>> fetchRecommendHotels(String clienttype, final String pageNum) {
        final String cityCode = AppEnvironment.getCurrentCity().getShortName();
        final MutableLiveData<PageResult<HotelRemmItemInfo>> result = new MutableLiveData<>();
        ApiEndpoints.homeService.getRecommendHotels(cityCode, clienttype, pageNum)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, PageResult<HotelRemmItemInfo>>() {
                    @Override
                    public PageResult<HotelRemmItemInfo> apply(String json) throws Exception {
                        ApiResponse jsonResponse = new ApiResponse(json);
                        if (jsonResponse.isSuccess()) {
                            PageResult<HotelRemmItemInfo> pageResult = new PageResult<>();
                            String pageTotal = jsonResponse.getString(jsonResponse.getData(), "pageTotal");
                            // pageTotal must be a numeric string; if it is missing or not a
                            // number, parseInt throws and the error consumer posts null.
                            pageResult.setTotal(Integer.parseInt(pageTotal));
                            String list = jsonResponse.getString(jsonResponse.getData(), "list");
                            List<HotelRemmItemInfo> list1 = JsonUtils.parseArray(list, HotelRemmItemInfo.class);
                            // The list is parsed from the same data object as pageTotal, so one
                            // PageResult carries both the total and this page's items.
                            pageResult.setList(list1);
                            return pageResult;
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageResult<HotelRemmItemInfo>>() {
                    @Override
                    public void accept(PageResult<HotelRemmItemInfo> pageResult) throws Exception {
                        result.setValue(pageResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        result.setValue(null);
                    }
                });
        return result;
    }
}
