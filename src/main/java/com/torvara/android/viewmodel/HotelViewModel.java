/*
 * Wraps the hotel and common API calls used by the hotel screens. Each network method returns a
 * new MutableLiveData that is filled once on the main thread after the request runs on an IO
 * thread. Responses become entities through Gson, most of them after being unwrapped from an
 * ApiResponse envelope, and any error sets the LiveData to null, so observers must handle null.
 * When no city is given, the fallback is AppEnvironment's current city: its id for search and
 * detail, its short name for comments and orders. loadConditions is the exception, since it parses
 * a supplied JSON string synchronously into a shared conditionData holder.
 */
package com.torvara.android.viewmodel;


import unnamed.AppEnvironment;
import android.annotation.SuppressLint;
import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.torvara.android.bin.hotel.HotelChildInfo;
import com.torvara.android.bin.hotel.HotelConditionInfo;
import unnamed.LoginHelper;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.hotel.CommentListEntity;
import com.torvara.android.model.hotel.HotelDetailEntity;
import com.torvara.android.model.hotel.HotelIndexEntity;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiEndpoints;
import unnamed.ApiResponse;
import unnamed.JsonUtils;

public class HotelViewModel extends AndroidViewModel {

    public HotelViewModel(Application application) {
        super(application);
    }

    /**
     * 搜索酒店
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<HotelIndexEntity> searchHotels(String cityMark, String desk, String dateTime, String minPrice, String maxPrice, String className, String mName, String hName, int page) {
        // A new holder is made per call, so each search result reaches only the observers of the
        // returned object.
        MutableLiveData<HotelIndexEntity> hotelData = new MutableLiveData<>();
        if (TextUtils.isEmpty(cityMark)) {
            cityMark = AppEnvironment.getCurrentCity().getId();
        }


        // The page size is fixed at 20 and page is passed through as given. The whole response is
        // parsed into HotelIndexEntity without ApiResponse unwrapping, unlike the detail and
        // comment calls.
        ApiEndpoints.hotelApi.searchHotels(cityMark, desk, dateTime, minPrice, maxPrice, className, mName, hName, page, 20)
                .subscribeOn(Schedulers.io())
                .map(json -> new Gson().fromJson(json, HotelIndexEntity.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> hotelData.setValue(bean), throwable -> hotelData.setValue(null));

        return hotelData;
    }

    /**
     * 获取酒店详情
     * @param cityMark
     * @param hotelId
     * @return
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<HotelDetailEntity> getHotelDetail(String cityMark, String hotelId) {
        MutableLiveData<HotelDetailEntity> hotelDetailData = new MutableLiveData<>();
        if (TextUtils.isEmpty(cityMark)) {
            cityMark = AppEnvironment.getCurrentCity().getId();
        }

        ApiEndpoints.hotelApi.getHotelDetail(cityMark, hotelId)
                .subscribeOn(Schedulers.io())
                .map(data -> {
                    // The response is wrapped in ApiResponse, and only its data portion is
                    // deserialized into HotelDetailEntity.
                    ApiResponse respJson = new ApiResponse(data);
                    return new Gson().fromJson(respJson.getData(), HotelDetailEntity.class);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> hotelDetailData.setValue(bean), throwable -> {
                    throwable.printStackTrace();
                    hotelDetailData.setValue(null);
                });

        return hotelDetailData;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<BaseModel> getHotelSummary(String cityMark) {
        MutableLiveData<BaseModel> summaryData = new MutableLiveData<>();
        // Unlike the other calls, cityMark is not defaulted here. The BaseModel returned by the
        // API is passed straight through without mapping.
        ApiEndpoints.commonApi.getSummary(cityMark, "hotel")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> summaryData.setValue(bean), throwable -> summaryData.setValue(null));

        return summaryData;
    }

    /**
     * 获取酒店详情评论列表
     * @param cityMark
     * @param id
     * @return
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<CommentListEntity> getHotelComments(String cityMark, String id) {
        MutableLiveData<CommentListEntity> commentListData = new MutableLiveData<>();
        if (TextUtils.isEmpty(cityMark)) {
            // When cityMark is empty, comments use the city's short name rather than its id.
            cityMark = AppEnvironment.getCurrentCity().getShortName();
        }
        // This always fetches page "1" with 10 items. getCommentsPage is the variant for other
        // pages, with 20 items per page.
        ApiEndpoints.hotelApi.getComments(cityMark, id, "1", "10")
                .subscribeOn(Schedulers.io())
                .map(data -> {
                    ApiResponse json = new ApiResponse(data);
                    return new Gson().fromJson(json.getData(), CommentListEntity.class);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> commentListData.setValue(bean), throwable -> {
                    throwable.printStackTrace();
                    commentListData.setValue(null);
                });
        return commentListData;
    }

    /**
     * Shared across loadConditions calls, unlike the per-call holders of the network methods. An
     * observer from an earlier call therefore also sees later condition sets.
     */
    private MutableLiveData<HotelConditionInfo> conditionData;

    public MutableLiveData<HotelConditionInfo> loadConditions(String menuData) {
        if (conditionData == null) {
            conditionData = new MutableLiveData<>();
        }
        ApiResponse jsonResponse = new ApiResponse(menuData);
        // The "menu" field is read from the supplied JSON. When it is empty, nothing is set, and
        // the holder keeps its previous value, or stays empty on the first call.
        String menu = jsonResponse.getString(menuData, "menu");
        if (!TextUtils.isEmpty(menu)) {
            HotelConditionInfo bean = JsonUtils.parseObject(menu, HotelConditionInfo.class);
            // The nested "class" array is parsed separately into HotelChildInfo items and attached
            // with setMclass to the bean parsed from menu.
            List<HotelChildInfo> mclass = JsonUtils.parseArray(jsonResponse.getString(menu, "class"), HotelChildInfo.class);
            bean.setMclass(mclass);
            // setValue runs on the calling thread, so this method must be called from the main
            // thread.
            conditionData.setValue(bean);
        }
        return conditionData;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<CommentListEntity> getCommentsPage(String cityMark, String id, int page) {
        MutableLiveData<CommentListEntity> commentListData = new MutableLiveData<>();
        if (TextUtils.isEmpty(cityMark)) {
            cityMark = AppEnvironment.getCurrentCity().getShortName();
        }
        // page is turned into a string for the API, and the page size is fixed at 20, twice that
        // of getHotelComments.
        ApiEndpoints.hotelApi.getComments(cityMark, id, page + "", "20")
                .subscribeOn(Schedulers.io())
                .map(data -> {
                    ApiResponse json = new ApiResponse(data);
                    return new Gson().fromJson(json.getData(), CommentListEntity.class);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> commentListData.setValue(bean), throwable -> {
                    throwable.printStackTrace();
                    commentListData.setValue(null);
                });
        return commentListData;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<BaseModel> getHotelAppSummary(String cityMark) {
        MutableLiveData<BaseModel> summaryData = new MutableLiveData<>();
        // Same as getHotelSummary except for the extra "APP" argument passed to getAppSummary.
        ApiEndpoints.commonApi.getAppSummary(cityMark, "hotel", "APP")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseModel -> summaryData.setValue(baseModel), throwable -> summaryData.setValue(null));
        return summaryData;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<BaseModel> createHotelOrder(String hotelId, String hotelName, String date, String city, String remark, String from) {
        MutableLiveData<BaseModel> orderData = new MutableLiveData<>();
        if (TextUtils.isEmpty(city)) {
            city = AppEnvironment.getCurrentCity().getShortName();
        }
        // Form fields for the order submission. act and service_type are fixed, mobile comes from
        // LoginHelper's decoded account, and every other value is passed in as given, null
        // included.
        Map<String, String> params = new HashMap<>();
        params.put("act", "createorder");
        params.put("service_type", "1");
        params.put("order_from", from);
        params.put("hotel_id", hotelId);
        params.put("hotel", hotelName);
        params.put("date", date);
        params.put("city", city);
        params.put("mobile", LoginHelper.getDecodedAccount());
        params.put("remark", remark);

        // observeOn comes before map here, so parsing the ApiResponse runs on the main thread.
        ApiEndpoints.commonApi.submit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    ApiResponse respJson = new ApiResponse(result);
                    // Only the code and message are copied into a new BaseModel, and any data
                    // payload in the response is dropped.
                    BaseModel baseBean = new BaseModel();
                    baseBean.setCode(respJson.getCode());
                    baseBean.setMsg(respJson.getMsg());
                    return baseBean;
                })
                .subscribe(bean -> orderData.setValue(bean), throwable -> orderData.setValue(null));
        return orderData;
    }
}
