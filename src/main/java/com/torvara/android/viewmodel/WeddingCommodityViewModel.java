/*
 * Loads a wedding item's detail, album, comments and tenant info, and loads paged lists of goods,
 * businesses, series, business pages and combo items. Each public loader picks an endpoint, runs
 * the request on the io scheduler, turns the raw response into a model inside map, and sets the
 * result on a MutableLiveData on the main thread. The detail, album, comment and tenant loaders
 * choose their endpoint from the category string, so setCategory must be called before any of
 * them. Those four loaders also store their LiveData in fields that their callbacks read. On a
 * failed request the LiveData receives null.
 */
package com.torvara.android.viewmodel;


import unnamed.AppEnvironment;
import android.annotation.SuppressLint;
import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.torvara.android.baihe.activity.weddings.entity.UserCommentInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.AlbumInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.ChoicenessComboItemInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.CommercialTenantInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.WeddinDetailInfo;
import com.torvara.android.baihe.activity.weddings.PageResult;
import unnamed.LoginHelper;
import com.torvara.android.model.BizMode;
import com.torvara.android.model.GoodsMode;
import com.torvara.android.model.SeriesMode;
import com.torvara.android.model.plan.BizEntity;
import com.torvara.android.model.plan.PlanListEntity;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.ApiEndpoints;
import unnamed.ApiResponse;
import unnamed.JsonUtils;
import unnamed.NumberUtils;

public class WeddingCommodityViewModel extends AndroidViewModel {
    /**
     * Each of these four fields is replaced on every call to its loader. The callbacks read the
     * field, not a local, so a response from an earlier call is written into whichever LiveData
     * the field holds when that response arrives.
     */
    private MutableLiveData<WeddinDetailInfo> weddingDetail;
    private MutableLiveData<PageResult<UserCommentInfo>> comments;
    private MutableLiveData<CommercialTenantInfo> commercialTenant;
    private MutableLiveData<AlbumInfo> album;

    /**
     * Endpoint selector, one of "1", "2", "4" or "9" in the switches below. It stays null until
     * setCategory runs.
     */
    private String category;

    public WeddingCommodityViewModel(Application application) {
        super(application);
    }

    /**
     * Fills the weddingDetail field, so loadWeddingDetail creates that LiveData before calling
     * here. The subscribe Disposable is not kept, which is why the CheckResult lint is suppressed.
     */
    @SuppressLint("CheckResult")
    private void fetchWeddingDetail(String weddingId) {
        // the category code decides which endpoint serves the request
        Observable<String> observable = null;
        // A String switch on a null category throws NullPointerException, so setCategory must have
        // run first.
        switch (category) {
            case "1":
                // Codes "1" and "4" use cityApi with the current city's short name. Code "2" sends
                // the logged-in user id, and "9" sends only the id.
                observable = ApiEndpoints.cityApi.getHotelDetail(AppEnvironment.getCurrentCity().getShortName(), weddingId);
                break;
            case "4":
                observable = ApiEndpoints.cityApi.getRentHotelDetail(AppEnvironment.getCurrentCity().getShortName(), weddingId);
                break;
            case "2":
                observable = ApiEndpoints.api.getChoicenessDetail(weddingId, LoginHelper.getUserId());
                break;
            case "9":
                observable = ApiEndpoints.api.getStudioDetail(weddingId);
                break;
        }

        // Any other code sends no request, and weddingDetail never receives a value.
        if (observable == null) {
            return;
        }

        // The request and parsing run on the io scheduler, and only the setValue calls run on the
        // main thread, as LiveData.setValue requires.
        observable.subscribeOn(Schedulers.io())
                .map(new Function<String, WeddinDetailInfo>() {
                    @Override
                    public WeddinDetailInfo apply(String s) throws Exception {
                        ApiResponse response = new ApiResponse(s);
                        if (response.isSuccess()) {
                            WeddinDetailInfo weddingDetailInfo = JsonUtils.parseObject(response.getData(), WeddinDetailInfo.class);
                            if (weddingDetailInfo != null) {
                                return weddingDetailInfo;
                            }
                        }
                        // In RxJava 2 a null returned from map becomes an error. An unsuccessful
                        // or unparsable response therefore reaches the error consumer below.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeddinDetailInfo>() {
                    @Override
                    public void accept(WeddinDetailInfo weddinDetailInfo) throws Exception {
                        if (weddinDetailInfo != null) {
                            weddingDetail.setValue(weddinDetailInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Null tells observers that the detail request failed.
                        weddingDetail.setValue(null);
                    }
                });

    }

    /**
     * Returns a fresh LiveData right away and fills it later, so each call is independent of
     * earlier ones.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<PlanListEntity<GoodsMode>> loadGoodsList(String cityShortName, String level2, String level3, String hotelId, String minPrice, String maxPrice, String sort, int pageNo) {
        // A null or empty city falls back to the current city's short name.
        if (TextUtils.isEmpty(cityShortName)) cityShortName = AppEnvironment.getCurrentCity().getShortName();
        final MutableLiveData<PlanListEntity<GoodsMode>> goodsModeList = new MutableLiveData<>();

        // The page size is fixed at "20" and pageNo is sent as text, so page 3 is sent as "3".
        ApiEndpoints.api.getPlanGoodsList(cityShortName, level2, level3, hotelId, minPrice, maxPrice, sort, "20", String.valueOf(pageNo))
                .subscribeOn(Schedulers.io())
                .map(model -> {
                    // For this endpoint a response code of "1" means success.
                    if ("1".equals(model.getCode())) {
                        // The Type object carries the full generic type PlanListEntity<GoodsMode>.
                        // A plain class literal would lose the type argument, and Gson could not
                        // build the GoodsMode items.
                        Type type = new PlanGoodsListType(this).getType();
                        return new Gson().<PlanListEntity<GoodsMode>>fromJson(model.getData(), type);
                    } else {
                        // RxJava 2 turns this null into an error, so a non-"1" code ends in the
                        // error consumer, which sets null.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodses -> {
                    goodsModeList.setValue(goodses);
                }, throwable -> {
                    goodsModeList.setValue(null);
                    throwable.printStackTrace();
                });
        return goodsModeList;
    }

    /**
     * Only the detail, album, comment and tenant loaders read this value, and they read it when
     * called. Changing it later affects only later calls.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Has no case for "9", so for that category the LiveData is returned without any request and
     * never gets a value.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<AlbumInfo> loadAlbum(String id) {
        // Replaces the album field before the request starts, because the callbacks below write to
        // the field.
        album = new MutableLiveData<>();
        Observable<String> observable = null;
        switch (category) {
            case "1":
                observable = ApiEndpoints.cityApi.getHotelAlbum(AppEnvironment.getCurrentCity().getShortName(), id);
                break;
            case "4":
                observable = ApiEndpoints.cityApi.getRentHotelAlbum(AppEnvironment.getCurrentCity().getShortName(), id);
                break;
            case "2":
                String session = LoginHelper.getUserId();
                observable = ApiEndpoints.api.getChoicenessAlbum(id, session);
                break;
        }

        if (observable == null) {
            return album;
        }

        observable
                .subscribeOn(Schedulers.io())
                .map(new Function<String, AlbumInfo>() {
                    @Override
                    public AlbumInfo apply(String s) throws Exception {
                        ApiResponse response = new ApiResponse(s);
                        if (response.isSuccess()) {
                            // If parseObject yields null, map's null becomes an RxJava error and
                            // album is set to null.
                            return JsonUtils.parseObject(response.getData(), AlbumInfo.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlbumInfo>() {
                    @Override
                    public void accept(AlbumInfo albumInfo) throws Exception {
                        if (albumInfo != null) {
                            album.setValue(albumInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        album.setValue(null);
                    }
                });
        return album;
    }

    /**
     * Works like loadGoodsList, with code "1" as success, a page size of "20" and a fallback to
     * the current city. It takes no price or sort filters.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<PlanListEntity<BizEntity>> loadBizList(String cityShortName, String level2, String level3,
                                                    String hotelId, int pageNo) {

        if (TextUtils.isEmpty(cityShortName)) {
            cityShortName = AppEnvironment.getCurrentCity().getShortName();
        }

        final MutableLiveData<PlanListEntity<BizEntity>> bizListLiveData = new MutableLiveData<>();
        ApiEndpoints.api.getPlanBizList(cityShortName, level2, level3, hotelId, "20", String.valueOf(pageNo))
                .subscribeOn(Schedulers.io())
                .map(model -> {
                    if ("1".equals(model.getCode())) {
                        // Gives Gson the generic type PlanListEntity<BizEntity> so that the list
                        // elements are built as BizEntity.
                        Type type = new PlanBizListType(this).getType();
                        return new Gson().<PlanListEntity<BizEntity>>fromJson(model.getData(), type);
                    } else {
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    bizListLiveData.setValue(entity);
                }, throwable -> {
                    bizListLiveData.setValue(null);
                    throwable.printStackTrace();
                });
        return bizListLiveData;
    }

    /**
     * Like loadBizList, but filtered by business, goods, hotel and a type string that is passed
     * straight to the endpoint.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<PlanListEntity<SeriesMode>> loadSeriesList(String cityShortName, String bizId, String goodId,
                                                        String hotelId, String type, int pageNo) {

        if (TextUtils.isEmpty(cityShortName)) {
            cityShortName = AppEnvironment.getCurrentCity().getShortName();
        }

        final MutableLiveData<PlanListEntity<SeriesMode>> seriesListLiveData = new MutableLiveData<>();
        ApiEndpoints.api.getPlanSeriesList(cityShortName, bizId, goodId, hotelId, type, "20", String.valueOf(pageNo))
                .subscribeOn(Schedulers.io())
                .map(model -> {
                    if ("1".equals(model.getCode())) {
                        // The variable is named listType because the String parameter named type
                        // is already in scope.
                        Type listType = new PlanSeriesListType(this).getType();
                        return new Gson().<PlanListEntity<SeriesMode>>fromJson(model.getData(), listType);
                    } else {
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    seriesListLiveData.setValue(entity);
                }, throwable -> {
                    seriesListLiveData.setValue(null);
                    throwable.printStackTrace();
                });
        return seriesListLiveData;
    }

    /**
     * Creates the LiveData before fetchWeddingDetail runs, because that method's callbacks write
     * to the weddingDetail field.
     */
    public MutableLiveData<WeddinDetailInfo> loadWeddingDetail(String id) {
        weddingDetail = new MutableLiveData<>();
        fetchWeddingDetail(id);
        return weddingDetail;
    }

    /**
     * Category "2" requests comment type "3", and categories "1" and "4" both request type "2".
     * Any other category, including "9", returns a LiveData that never gets a value.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<PageResult<UserCommentInfo>> loadComments(String id, String pageNo, String pageSize) {
        // The session value is the logged-in user id read at call time.
        comments = new MutableLiveData<>();
        String sessionId = LoginHelper.getUserId();
        Observable<String> observable = null;
        switch (category) {
            case "2":
                observable = ApiEndpoints.api.getComments("3", sessionId, id, pageNo, pageSize);
                break;
            case "4":
                observable = ApiEndpoints.api.getComments("2", sessionId, id, pageNo, pageSize);
                break;
            case "1":
                observable = ApiEndpoints.api.getComments("2", sessionId, id, pageNo, pageSize);
                break;
        }

        if (observable == null) {
            return comments;
        }

        observable.subscribeOn(Schedulers.io())
                .map(new Function<String, PageResult<UserCommentInfo>>() {
                    @Override
                    public PageResult<UserCommentInfo> apply(String s) throws Exception {
                        // A PageResult is always returned, so an unsuccessful response or empty
                        // data yields an empty, non-null result, not an error.
                        PageResult<UserCommentInfo> result = new PageResult<>();
                        ApiResponse response = new ApiResponse(s);
                        if(response.isSuccess() && !TextUtils.isEmpty(response.getData())) {
                            // The total is read from the raw response text s, not from the data
                            // part.
                            String temp = response.getString(s, "total");
                            // A numeric total such as "15" sets 15. An empty or non-numeric total,
                            // such as "abc", leaves the total at whatever PageResult starts with.
                            if (!TextUtils.isEmpty(temp) && NumberUtils.isNumeric(temp)) {
                                result.setTotal(Integer.parseInt(temp));
                            }

                            // The data part itself is parsed as the array of comments.
                            result.setList(JsonUtils.parseArray(response.getData(), UserCommentInfo.class));
                        }

                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageResult<UserCommentInfo>>() {
                    @Override
                    public void accept(PageResult<UserCommentInfo> userCommentInfos) throws Exception {
                        comments.setValue(userCommentInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        comments.setValue(null);
                    }
                });
        return comments;
    }

    /**
     * Category "9" and "2" ignore cityShortName. Only "1" and "4" use it, falling back to the
     * current city when it is empty.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<CommercialTenantInfo> loadCommercialTenant(String originalID, String cityShortName) {
        commercialTenant = new MutableLiveData<>();
        Observable<String> observable = null;
        switch (category) {
            case "9":
                observable = ApiEndpoints.api.getStudioTenant(originalID);
                break;
            case "1":
                if (TextUtils.isEmpty(cityShortName)) cityShortName = AppEnvironment.getCurrentCity().getShortName();
                observable = ApiEndpoints.cityApi.getHotelTenant(cityShortName, originalID);
                break;
            case "4":
                if (TextUtils.isEmpty(cityShortName)) cityShortName = AppEnvironment.getCurrentCity().getShortName();
                observable = ApiEndpoints.cityApi.getRentHotelTenant(cityShortName, originalID);
                break;
            case "2":
                // Code "2" also sends the logged-in user id.
                observable = ApiEndpoints.api.getChoicenessTenant(originalID, LoginHelper.getUserId());
                break;
        }

        if (observable == null) {
            return commercialTenant;
        }

        observable
                .subscribeOn(Schedulers.io())
                .map(new Function<String, CommercialTenantInfo>() {
                    @Override
                    public CommercialTenantInfo apply(String s) throws Exception {
                        ApiResponse response = new ApiResponse(s);
                        if (response.isSuccess()) {
                            // A null from parseObject, or from the unsuccessful branch, becomes an
                            // RxJava error and sets commercialTenant to null.
                            return JsonUtils.parseObject(response.getData(), CommercialTenantInfo.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommercialTenantInfo>() {
                    @Override
                    public void accept(CommercialTenantInfo commercialTenantInfo) throws Exception {
                        if (commercialTenantInfo != null) {
                            commercialTenant.setValue(commercialTenantInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        commercialTenant.setValue(null);
                    }
                });
        return commercialTenant;
    }

    /**
     * Category is not used here, and each call gets its own LiveData. Both the list and the total
     * come from fields inside the data part.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<PageResult<BizMode>> loadBizPage(String cityShortName, int pageNo) {
        final MutableLiveData<PageResult<BizMode>> detail = new MutableLiveData<>();
        if (TextUtils.isEmpty(cityShortName)) cityShortName = AppEnvironment.getCurrentCity().getShortName();
        // pageNo is joined to an empty string, so page 2 is sent as "2" with a page size of "20".
        Observable<String> observable = ApiEndpoints.api.getBizPage(cityShortName, pageNo + "", "20");
        if (observable == null) {
            return detail;
        }

        observable.subscribeOn(Schedulers.io())
                .map(new Function<String, PageResult<BizMode>>() {
                    @Override
                    public PageResult<BizMode> apply(String s) throws Exception {
                        ApiResponse response = new ApiResponse(s);
                        if(response.isSuccess()) {
                            PageResult<BizMode> result = new PageResult<>();
                            result.setList(JsonUtils.parseArray(response.getString(response.getData(), "list"),
                                    BizMode.class));
                            // A missing or non-numeric total makes parseInt throw
                            // NumberFormatException. The error consumer then sets null, unlike
                            // loadComments, which skips a bad total.
                            result.setTotal(Integer.parseInt(response.getString(response.getData(), "total")));
                            return result;
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageResult<BizMode>>() {
                    @Override
                    public void accept(PageResult<BizMode> pageResult) throws Exception {
                        detail.setValue(pageResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        detail.setValue(null);
                    }
                });
        return detail;
    }

    /**
     * Returns only the "list" field inside data, parsed as combo items, with no total. A failure
     * sets null.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<List<ChoicenessComboItemInfo>> loadComboItems(String cityShortName, String comboId, int pageIndex) {
        final MutableLiveData<List<ChoicenessComboItemInfo>> detail = new MutableLiveData<>();
        if (TextUtils.isEmpty(cityShortName)) cityShortName = AppEnvironment.getCurrentCity().getShortName();
        // pageIndex 2 is sent as "2", with a fixed page size of "20".
        Observable<String> observable = ApiEndpoints.api.getComboItems(cityShortName, comboId, pageIndex + "", "20");
        if (observable == null) {
            return detail;
        }

        observable.subscribeOn(Schedulers.io())
                .map(new Function<String, List<ChoicenessComboItemInfo>>() {
                    @Override
                    public List<ChoicenessComboItemInfo> apply(String s) throws Exception {
                        ApiResponse response = new ApiResponse(s);
                        if(response.isSuccess()) {
                            return JsonUtils.parseArray(response.getString(response.getData(), "list"), ChoicenessComboItemInfo.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChoicenessComboItemInfo>>() {
                    @Override
                    public void accept(List<ChoicenessComboItemInfo> detailModel) throws Exception {
                        detail.setValue(detailModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        detail.setValue(null);
                    }
                });

        return detail;
    }
}
