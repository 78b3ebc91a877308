/*
 * Fetches the user's collection count and paged lists of collected businesses and hotels for the
 * UI. Each public method creates a new MutableLiveData, starts an RxJava request on the io
 * scheduler, parses the JSON there through ApiResponse and Gson, then switches to the main thread
 * to set the value. Failures and unsuccessful responses both leave the LiveData set to null, so
 * observers must treat null as "no data".
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.torvara.android.model.collect.CollectionCountEntity;
import com.torvara.android.model.collect.HotelColletEntity;
import com.torvara.android.model.plan.BizEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class CollectionViewModel extends androidx.lifecycle.AndroidViewModel {

    public CollectionViewModel(Application application) {
        super(application);
    }

    /**
     * Returns null when ApiResponse reports failure. Because RxJava's map does not accept null,
     * that becomes an error and reaches postCollectionError.
     */
    private static CollectionCountEntity parseCollectionCount(String json) throws Exception {
        ApiResponse response = new ApiResponse(json);
        if (response.isSuccess()) {
            return new Gson().fromJson(response.getData(), CollectionCountEntity.class);
        }
        return null;
    }

    private static void postCollectionCount(MutableLiveData<CollectionCountEntity> listLiveData, CollectionCountEntity collectionCountEntity) throws Exception {
        listLiveData.setValue(collectionCountEntity);
    }

    /**
     * Publishes null so observers still receive a value after a network or parse failure, then
     * prints the stack trace.
     */
    private static void postCollectionError(MutableLiveData<CollectionCountEntity> listLiveData, Throwable throwable) throws Exception {
        listLiveData.setValue(null);
        throwable.printStackTrace();
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<CollectionCountEntity> getCollectionCount(){
        // The user id is read on the calling thread, before the request is subscribed.
        String userId = LoginHelper.getUserId();
        MutableLiveData<CollectionCountEntity> listLiveData = new MutableLiveData<>();
        // The subscription's Disposable is not kept, hence the CheckResult suppression.
        ApiEndpoints.apiService
                .getCollectionCount(userId)
                .subscribeOn(Schedulers.io())
                .map(s -> parseCollectionCount(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> postCollectionCount(listLiveData, data),
                        throwable -> postCollectionError(listLiveData, throwable)
                );
        return listLiveData;
    }

    private static void postBizList(MutableLiveData<List<BizEntity>> listLiveData, List<BizEntity> collectionCountEntity) throws Exception {
        listLiveData.setValue(collectionCountEntity);
    }

    private static void postBizError(MutableLiveData<List<BizEntity>> listLiveData, Throwable throwable) throws Exception {
        listLiveData.setValue(null);
        throwable.printStackTrace();
    }

    private List<BizEntity> parseBizList(String json) throws Exception {
        ApiResponse response = new ApiResponse(json);
        if (response.isSuccess()) {
            // The anonymous TypeToken subclass keeps the List<BizEntity> element type that erasure
            // would drop, so Gson builds BizEntity objects instead of maps.
            Type listType = new TypeToken<List<BizEntity>>() {}.getType();
            return new Gson().fromJson(response.getData(), listType);
        }
        return null;
    }

    public MutableLiveData<List<BizEntity>> getBizList(String cid, int page){
        AppEnvironment.getCurrentCity().getShortName();
        MutableLiveData<List<BizEntity>> listLiveData = new MutableLiveData<>();
        ApiEndpoints.apiService
                .getCollectedBizList(NetworkUtil.getCommonParam(), LoginHelper.getUserId(), cid, String.valueOf(20), String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .map(s -> parseBizList(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> postBizList(listLiveData, data),
                        throwable -> postBizError(listLiveData, throwable)
                );
        return listLiveData;
    }

    private static HotelColletEntity parseHotelCollect(String json) throws Exception {
        ApiResponse response = new ApiResponse(json);
        if (response.isSuccess()) {
            return new Gson().fromJson(response.getData(), HotelColletEntity.class);
        }
        return null;
    }

    private static void postHotelCollect(MutableLiveData<HotelColletEntity> listLiveData, HotelColletEntity hotelColletEntity) throws Exception {
        listLiveData.setValue(hotelColletEntity);
    }

    private static void postHotelError(MutableLiveData<HotelColletEntity> listLiveData, Throwable throwable) throws Exception {
        listLiveData.setValue(null);
        throwable.printStackTrace();
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<HotelColletEntity> getHotelCollect(int page){
        AppEnvironment.getCurrentCity().getShortName();
        MutableLiveData<HotelColletEntity> listLiveData = new MutableLiveData<>();
        ApiEndpoints.apiService
                .getCollectedHotelList(LoginHelper.getUserId(), NetworkUtil.getCommonParam(), String.valueOf(page), String.valueOf(20))
                .subscribeOn(Schedulers.io())
                .map(s -> parseHotelCollect(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> postHotelCollect(listLiveData, data),
                        throwable -> postHotelError(listLiveData, throwable)
                );
        return listLiveData;
    }
}
