/*
 * Gives the UI hotel filter conditions, hotel info, comments, detail, search results and order
 * creation as LiveData. Each network method makes a new MutableLiveData, starts an RxJava request
 * through ApiEndpoints on the io scheduler, delivers on the Android main thread and returns the
 * LiveData straight away, so the value arrives later. On any error the value is set to null, and
 * observers must handle that. The private parse helpers unwrap responses with ApiResponse and
 * parse them with Gson, and only the condition LiveData is kept in a field.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import com.torvara.android.bin.hotel.HotelChildInfo;
import com.torvara.android.bin.hotel.HotelConditionInfo;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.hotel.CommentListEntity;
import com.torvara.android.model.hotel.HotelDetailEntity;
import com.torvara.android.model.hotel.HotelIndexEntity;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 酒店业务ViewModel
 */
public class HotelViewModel extends androidx.lifecycle.AndroidViewModel {

    public HotelViewModel(Application application) {
        super(application);
    }

    // === 条件缓存 ===
    private androidx.lifecycle.MutableLiveData<HotelConditionInfo> conditionCache;

    /**
     * 获取酒店筛选条件并缓存
     *
     * @param cacheJson 缓存的原始 JSON（条件结构）
     * @return LiveData<HotelConditionInfo>
     */
    public androidx.lifecycle.MutableLiveData<HotelConditionInfo> getHotelConditions(String cacheJson) {
        // Created on first use and then kept, so every call returns the same instance and earlier
        // observers see later updates.
        if (conditionCache == null) {
            conditionCache = new androidx.lifecycle.MutableLiveData<>();
        }
        ApiResponse resp = new ApiResponse(cacheJson);
        String menuJson = resp.getString(cacheJson, "menu");
        // An empty or null menu string sets nothing, so the cache keeps any earlier value.
        // setValue runs synchronously here, so this method must be called on the main thread.
        if (!TextUtils.isEmpty(menuJson)) {
            HotelConditionInfo tidyinfo = JsonUtils.parseObject(menuJson, HotelConditionInfo.class);
            // The class list is read from the menu JSON, not from cacheJson, and attached to the
            // parsed conditions.
            String classJson = resp.getString(menuJson, "class");
            tidyinfo.setMclass(JsonUtils.parseArray(classJson, HotelChildInfo.class));
            conditionCache.setValue(tidyinfo);
        }
        return conditionCache;
    }

    // === 点评与订单相关 ===

    @SuppressLint("CheckResult")
    public androidx.lifecycle.MutableLiveData<BaseModel> getHotelInfo(String hotelId) {
        androidx.lifecycle.MutableLiveData<BaseModel> result = new androidx.lifecycle.MutableLiveData<>();
        // The response from fetchInfo goes into the LiveData unchanged, with no ApiResponse
        // unwrapping.
        ApiEndpoints.commonApi
                .fetchInfo(hotelId, "hotel")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result::setValue, throwable -> result.setValue(null));
        return result;
    }

    @SuppressLint("CheckResult")
    public androidx.lifecycle.MutableLiveData<BaseModel> queryHotel(String hotelId) {
        androidx.lifecycle.MutableLiveData<BaseModel> result = new androidx.lifecycle.MutableLiveData<>();
        // Same flow as getHotelInfo, but it calls query with the fixed values hotel and APP.
        ApiEndpoints.commonApi
                .query(hotelId, "hotel", "APP")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result::setValue, throwable -> result.setValue(null));
        return result;
    }

    @SuppressLint("CheckResult")
    public androidx.lifecycle.MutableLiveData<BaseModel> createOrder(String cityId, String hotelName, String hotelId, String cityName2, String userPhone, String hotel) {
        androidx.lifecycle.MutableLiveData<BaseModel> result = new androidx.lifecycle.MutableLiveData<>();
        // A blank cityName2 falls back to the current city's short name, not its id.
        String cname = cityName2;
        if (TextUtils.isEmpty(cname)) {
            cname = AppEnvironment.getCurrentCity().getShortName();
        }
        Map<String, String> params = new HashMap<>();
        // Arguments fill the keys as written here: cityId goes to hotel_id, hotelId to date,
        // userPhone to remark and hotel to order_from. mobile always comes from LoginHelper.
        params.put("act", "createorder");
        params.put("service_type", "1");
        params.put("order_from", hotel);
        params.put("hotel_id", cityId);
        params.put("hotel", hotelName);
        params.put("date", hotelId);
        params.put("city", cname);
        params.put("mobile", LoginHelper.getDecodedAccount());
        params.put("remark", userPhone);
        // Here map comes after observeOn, so parseBaseModel runs on the main thread, while the
        // other parsers run on the io thread.
        ApiEndpoints.commonApi
                .createOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(HotelViewModel::parseBaseModel)
                .subscribe(result::setValue, throwable -> result.setValue(null));
        return result;
    }

    @SuppressLint("CheckResult")
    public androidx.lifecycle.MutableLiveData<CommentListEntity> getComments(String currentCityId, String hotelId) {
        androidx.lifecycle.MutableLiveData<CommentListEntity> result = new androidx.lifecycle.MutableLiveData<>();
        // The parameter is used as a city name, with the short name as fallback. The request is
        // fixed at page 1 with 10 items.
        String cityName = currentCityId;
        if (TextUtils.isEmpty(cityName)) {
            cityName = AppEnvironment.getCurrentCity().getShortName();
        }
        ApiEndpoints.hotelApi
                .getComments(cityName, hotelId, "1", "10")
                .subscribeOn(Schedulers.io())
                .map(HotelViewModel::parseCommentList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result::setValue, throwable -> {
                    // map runs before subscribe, so a parse exception also ends here, gets printed
                    // and leaves a null value.
                    throwable.printStackTrace();
                    result.setValue(null);
                });
        return result;
    }

    @SuppressLint("CheckResult")
    public androidx.lifecycle.MutableLiveData<CommentListEntity> getCommentsPage(String currentCityId, String hotelId, int page) {
        androidx.lifecycle.MutableLiveData<CommentListEntity> result = new androidx.lifecycle.MutableLiveData<>();
        String cityName = currentCityId;
        if (TextUtils.isEmpty(cityName)) {
            cityName = AppEnvironment.getCurrentCity().getShortName();
        }
        // page is sent as a decimal string (page 3 becomes "3") with a fixed page size of 20.
        ApiEndpoints.hotelApi
                .getComments(cityName, hotelId, page + "", "20")
                .subscribeOn(Schedulers.io())
                .map(HotelViewModel::parseCommentPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result::setValue, throwable -> {
                    throwable.printStackTrace();
                    result.setValue(null);
                });
        return result;
    }

    // === 详情 ===

    @SuppressLint("CheckResult")
    public androidx.lifecycle.MutableLiveData<HotelDetailEntity> getHotelDetail(String cityId, String hotelId) {
        androidx.lifecycle.MutableLiveData<HotelDetailEntity> result = new androidx.lifecycle.MutableLiveData<>();
        String currentCityId = cityId;
        if (TextUtils.isEmpty(currentCityId)) {
            // This fallback uses the current city's id, while the comment methods use its short
            // name.
            currentCityId = AppEnvironment.getCurrentCity().getId();
        }
        ApiEndpoints.hotelApi
                .getHotelDetail(currentCityId, hotelId)
                .subscribeOn(Schedulers.io())
                .map(HotelViewModel::parseHotelDetail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result::setValue, throwable -> {
                    throwable.printStackTrace();
                    result.setValue(null);
                });
        return result;
    }

    // === 列表 ===

    @SuppressLint("CheckResult")
    public androidx.lifecycle.MutableLiveData<HotelIndexEntity> searchHotels(String cityId, String check_in, String check_out, String new_cate_id, String region_id, String hotel_region, String location, String sort_id, int page)

    {
        androidx.lifecycle.MutableLiveData<HotelIndexEntity> result = new androidx.lifecycle.MutableLiveData<>();
        // A blank cityId falls back to the current city's id, and page is passed as an int with a
        // page size of 20.
        String currentCity = TextUtils.isEmpty(cityId) ? AppEnvironment.getCurrentCity().getId() : cityId;
        ApiEndpoints.hotelApi
                .getHotelList(currentCity, check_in, check_out, new_cate_id, region_id, hotel_region, location, sort_id,page,20)
                .subscribeOn(Schedulers.io())
                .map(HotelViewModel::parseHotelIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result::setValue, throwable -> result.setValue(null));
        return result;
    }

    // === 响应解析 ===

    private static BaseModel parseBaseModel(String json) throws Exception {
        // Only the code and message are copied into a new BaseModel, and any data payload is
        // dropped.
        ApiResponse resp = new ApiResponse(json);
        BaseModel model = new BaseModel();
        model.setCode(resp.getCode());
        model.setMsg(resp.getMsg());
        return model;
    }

    private static CommentListEntity parseCommentList(String json) throws Exception {
        ApiResponse resp = new ApiResponse(json);
        // Gson parses whatever resp.getData() returns. A parse exception travels up through map to
        // the subscriber, which sets null.
        return new Gson().fromJson(resp.getData(), CommentListEntity.class);
    }

    private static CommentListEntity parseCommentPage(String json) throws Exception {
        ApiResponse resp = new ApiResponse(json);
        return new Gson().fromJson(resp.getData(), CommentListEntity.class);
    }

    private static HotelDetailEntity parseHotelDetail(String json) throws Exception {
        ApiResponse resp = new ApiResponse(json);
        return new Gson().fromJson(resp.getData(), HotelDetailEntity.class);
    }

    // 列表接口直接返回实体 JSON，不经过 ApiResponse 包装
    private static HotelIndexEntity parseHotelIndex(String json) throws Exception {
        return new Gson().fromJson(json, HotelIndexEntity.class);
    }

}
