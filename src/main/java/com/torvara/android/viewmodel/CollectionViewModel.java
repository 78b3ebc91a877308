/*
 * Loads the logged-in user's collection data: a count, three kinds of list from one paged
 * endpoint, and a page of hotel collections. Each method builds the same pipeline: request on the
 * io scheduler, wrap the text in ApiResponse, Gson-parse the data when isSuccess holds, then post
 * the value to a new LiveData on the main thread. Because RxJava 2 rejects a null from map as a
 * NullPointerException, a non-success response takes the error path, which posts null and prints
 * the stack trace. Callers therefore get null for both network errors and server-reported
 * failures.
 */
package com.torvara.android.viewmodel;



import unnamed.AppInfo;
import unnamed.AppEnvironment;
import android.annotation.SuppressLint;
import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.torvara.android.baihe.activity.weddings.entity.detail.ChoicenessComboItemInfo;
import unnamed.LoginHelper;
import com.torvara.android.model.GoodsMode;
import com.torvara.android.model.collect.CollectionCountEntity;
import com.torvara.android.model.collect.HotelColletEntity;
import com.torvara.android.model.plan.BizEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.ApiEndpoints;
import unnamed.ApiResponse;

public class CollectionViewModel extends AndroidViewModel {
    public CollectionViewModel(Application application) {
        super(application);
    }

    /**
     * Uses the current login user id; each call creates a separate LiveData and subscription.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<CollectionCountEntity> fetchCollectionCount() {
        String userId = LoginHelper.getUserId();
        final MutableLiveData<CollectionCountEntity> result = new MutableLiveData<>();
        ApiEndpoints.apiService.getCollectionCount(userId)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, CollectionCountEntity>() {
                    @Override
                    public CollectionCountEntity apply(String source) throws Exception {
                        ApiResponse jsonResponse = new ApiResponse(source);
                        // A response that is not successful returns null here, which RxJava 2
                        // turns into an error, so the error consumer below posts null.
                        if (jsonResponse.isSuccess()) {
                            return new Gson().fromJson(jsonResponse.getData(), CollectionCountEntity.class);
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CollectionCountEntity>() {
                    @Override
                    public void accept(CollectionCountEntity entity) throws Exception {
                        result.setValue(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Posting null lets the observer end its loading state instead of waiting
                        // for a value that never comes.
                        result.setValue(null);
                        throwable.printStackTrace();
                    }
                });
        return result;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<List<ChoicenessComboItemInfo>> fetchChoicenessCombos(String pageIndex, final int pageNum) {
        String cityCode = AppEnvironment.getCurrentCity().getShortName();
        final MutableLiveData<List<ChoicenessComboItemInfo>> result = new MutableLiveData<>();
        ApiEndpoints.apiService.getCollectionList(AppInfo.getDeviceId(), LoginHelper.getUserId(),
                pageIndex, "20",
                String.valueOf(pageNum))
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<ChoicenessComboItemInfo>>() {
                    @Override
                    public List<ChoicenessComboItemInfo> apply(String source) throws Exception {
                        ApiResponse jsonResponse = new ApiResponse(source);
                        if (jsonResponse.isSuccess()) {
                            // The anonymous TypeToken subclass keeps the generic element type that
                            // erasure would lose, so Gson builds ChoicenessComboItemInfo items
                            // rather than generic maps.
                            Type type = new TypeToken<List<ChoicenessComboItemInfo>>() {}.getType();
                            return new Gson().fromJson(jsonResponse.getData(), type);
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChoicenessComboItemInfo>>() {
                    @Override
                    public void accept(List<ChoicenessComboItemInfo> data) throws Exception {
                        result.setValue(data);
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
    public MutableLiveData<HotelColletEntity> fetchHotelCollections(final int pageNum) {
        String cityCode = AppEnvironment.getCurrentCity().getShortName();
        final MutableLiveData<HotelColletEntity> result = new MutableLiveData<>();
        // This endpoint takes user id before device id and page number before page size, which is
        // the reverse of getCollectionList's argument order.
        ApiEndpoints.apiService.getHotelCollections(LoginHelper.getUserId(), AppInfo.getDeviceId(),
                String.valueOf(pageNum), "20")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, HotelColletEntity>() {
                    @Override
                    public HotelColletEntity apply(String source) throws Exception {
                        ApiResponse jsonResponse = new ApiResponse(source);
                        if (jsonResponse.isSuccess()) {
                            // The data is parsed as one HotelColletEntity object rather than a
                            // list, so any paging fields come from that entity.
                            return new Gson().fromJson(jsonResponse.getData(), HotelColletEntity.class);
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HotelColletEntity>() {
                    @Override
                    public void accept(HotelColletEntity entity) throws Exception {
                        result.setValue(entity);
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

    /**
     * Calls the same getCollectionList endpoint with the same arguments as fetchChoicenessCombos
     * and differs only in parsing the data as GoodsMode items.
     */
    public MutableLiveData<List<GoodsMode>> fetchGoods(String pageIndex, final int pageNum) {
        String cityCode = AppEnvironment.getCurrentCity().getShortName();
        final MutableLiveData<List<GoodsMode>> result = new MutableLiveData<>();
        ApiEndpoints.apiService.getCollectionList(AppInfo.getDeviceId(), LoginHelper.getUserId(),
                pageIndex, "20",
                String.valueOf(pageNum))
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<GoodsMode>>() {
                    @Override
                    public List<GoodsMode> apply(String source) throws Exception {
                        ApiResponse jsonResponse = new ApiResponse(source);
                        if (jsonResponse.isSuccess()) {
                            // The TypeToken fixes the element type to GoodsMode; a wrong element
                            // type would still parse but give fields with default values.
                            Type type = new TypeToken<List<GoodsMode>>() {}.getType();
                            return new Gson().fromJson(jsonResponse.getData(), type);
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GoodsMode>>() {
                    @Override
                    public void accept(List<GoodsMode> data) throws Exception {
                        result.setValue(data);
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

    /**
     * Again the shared getCollectionList request, with the data parsed into BizEntity items; the
     * null and error handling matches the other list methods.
     */
    public MutableLiveData<List<BizEntity>> fetchBizEntities(String pageIndex, final int pageNum) {
        String cityCode = AppEnvironment.getCurrentCity().getShortName();
        final MutableLiveData<List<BizEntity>> result = new MutableLiveData<>();
        ApiEndpoints.apiService.getCollectionList(AppInfo.getDeviceId(), LoginHelper.getUserId(),
                pageIndex, "20",
                String.valueOf(pageNum))
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<BizEntity>>() {
                    @Override
                    public List<BizEntity> apply(String source) throws Exception {
                        ApiResponse jsonResponse = new ApiResponse(source);
                        if (jsonResponse.isSuccess()) {
                            Type type = new TypeToken<List<BizEntity>>() {}.getType();
                            return new Gson().fromJson(jsonResponse.getData(), type);
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BizEntity>>() {
                    @Override
                    public void accept(List<BizEntity> data) throws Exception {
                        result.setValue(data);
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
}
