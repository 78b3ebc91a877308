/*
 * Loads wedding detail, merchant, album, comment, combo and plan-list data and hands each result
 * to the UI as LiveData. Each loading call creates a MutableLiveData and starts an RxJava chain
 * that calls an ApiEndpoints client on the io scheduler. The chain turns the response into
 * entities in map and sets the value on the Android main thread. The LiveData is returned at once,
 * before data arrives, and any error in the chain posts null. businessType, set through
 * setBusinessType, picks the endpoint for detail, tenant, comment and album loads, and the variant
 * that requestSeriesPlans and requestBizPlans dispatch to.
 */
package unnamed;

import com.torvara.android.baihe.activity.weddings.PageResult;
import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.baihe.activity.weddings.entity.UserCommentInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.AlbumInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.ChoicenessComboItemInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.CommercialTenantInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.WeddinDetailInfo;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.BizMode;
import com.torvara.android.model.GoodsMode;
import com.torvara.android.model.SeriesMode;
import com.torvara.android.model.plan.MenuEntity;
import com.torvara.android.model.plan.MenuItemEntity;
import com.torvara.android.model.plan.PlanListEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WeddingDetailViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Each request method replaces the field it writes to. The callbacks keep the j created by
     * their own call, so a slower earlier response goes to that earlier j.
     */
    private MutableLiveData<WeddinDetailInfo> detailLiveData;
    private MutableLiveData<CommercialTenantInfo> tenantLiveData;
    private MutableLiveData<PageResult<UserCommentInfo>> commentsLiveData;
    private MutableLiveData<AlbumInfo> albumLiveData;
    /**
     * Holds the type code the switches below match against: "1", "2", "4" and "9" select
     * endpoints, and other values select none. It has no default, so setBusinessType has to run
     * before any method that reads it.
     */
    private String businessType;

    public WeddingDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Starts the detail request for the current businessType. Only a parsed WeddinDetailInfo or,
     * on error, null reaches the LiveData, and no request is made when the type matches no branch.
     */
    @SuppressLint("CheckResult")
    private void loadDetail(String id) {
        final MutableLiveData<WeddinDetailInfo> liveData = this.detailLiveData;
        String type = this.businessType;
        // 65535 marks no match: a type other than "1", "2", "4" or "9" keeps this value, no case
        // below takes it, observable stays null and the LiveData is never set.
        char branch = 65535;
        // Matches by hashCode and then by equals, so the hash only narrows the choice. For "4" the
        // hash is 52, equals confirms it and branch becomes 2, which selects getType4Detail. A
        // null businessType throws here.
        switch(type.hashCode()) {
            case 49:
                if (type.equals("1")) {
                    branch = 0;
                }
                break;
            case 50:
                if (type.equals("2")) {
                    branch = 1;
                }
                break;
            case 52:
                if (type.equals("4")) {
                    branch = 2;
                }
                break;
            case 57:
                if (type.equals("9")) {
                    branch = 3;
                }
        }

        // Types 1 and 4 call mobileClient with the current city's short name, type 2 calls
        // apiClient with the logged-in user id, and type 9 sends only the id.
        Observable observable = null;
        switch(branch) {
            case 0:
                observable = ApiEndpoints.mobileClient.getType1Detail(AppEnvironment.getCurrentCity().getShortName(), id);
                break;
            case 1:
                String userId = LoginHelper.getUserId();
                observable = ApiEndpoints.apiClient.getType2Detail(id, userId);
                break;
            case 2:
                observable = ApiEndpoints.mobileClient.getType4Detail(AppEnvironment.getCurrentCity().getShortName(), id);
                break;
            case 3:
                observable = ApiEndpoints.apiClient.getType9Detail(id);
        }

        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).map(new Function<String, WeddinDetailInfo>() {
                @Override
                public WeddinDetailInfo apply(String s) throws Exception {
                    ApiResponse response = new ApiResponse(s);
                    // RxJava 2's map rejects both null returns below, for an unsuccessful response
                    // or a null parse, as a NullPointerException. They therefore end in the error
                    // consumer and post null rather than being skipped.
                    if (response.isSuccess()) {
                        WeddinDetailInfo entity = JsonUtils.parseObject(response.getData(), WeddinDetailInfo.class);
                        if (entity != null) {
                            return entity;
                        }

                        return null;
                    }
                    return null;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WeddinDetailInfo>() {
                public void accept(WeddinDetailInfo result) throws Exception {
                    if (result != null) {
                        liveData.setValue(result);
                    }

                }
            }, new Consumer<Throwable>() {
                // Every failure, whether the network call, the parse or a null from the mapper,
                // sets the LiveData to null, which observers must treat as the failure signal.
                public void accept(Throwable throwable) throws Exception {
                    liveData.setValue(null);
                }
            });
        }
    }

    /**
     * The field is assigned before loading because loadDetail captures detailLiveData for its
     * callbacks.
     */
    public MutableLiveData<WeddinDetailInfo> requestDetail(String id) {
        this.detailLiveData = new MutableLiveData<>();
        this.loadDetail(id);
        return this.detailLiveData;
    }

    /**
     * Dispatches by businessType: "1" goes to the catalog variant with kid3 as its only kid,
     * dropping kid and kid2, and "2" goes to the remote variant with all three. Any other type
     * returns null instead of a LiveData, so callers must check before observing.
     */
    public MutableLiveData<PlanListEntity<SeriesMode>> requestSeriesPlans(String cityName, String enshrine, String kid, String kid2, String kid3, int page) {
        if (businessType.equals("1")) {
            return requestSeriesPlanCatalog(cityName, enshrine, kid3, page);
        }
        if (businessType.equals("2")) {
            return requestSeriesPlanRemote(cityName, enshrine, kid, kid2, kid3, page);
        }
        return null;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<PlanListEntity<SeriesMode>> requestSeriesPlanCatalog(String cityName, String enshrine, String kid, int page) {
        // TextUtils.isEmpty is true for both null and "", so either falls back to the current
        // city's short name. The other plan and list requests repeat this fallback.
        if (TextUtils.isEmpty(cityName)) {
            cityName = AppEnvironment.getCurrentCity().getShortName();
        }

        // This is a local LiveData, not a field: each plan or list request returns its own, and
        // the ViewModel keeps no reference to it, unlike the detail, tenant, comment and album
        // loads.
        final MutableLiveData<PlanListEntity<SeriesMode>> mLiveData = new MutableLiveData<>();
        // Asks for 20 items per page and passes the page number as text before the size. The
        // remote variant and the biz and goods requests pass the size first.
        ApiEndpoints.mobileClient.getType1SeriesPlans(cityName, enshrine, kid, String.valueOf(page), "20").subscribeOn(Schedulers.io()).map(new Function<BaseModel, PlanListEntity<SeriesMode>>() {
            @Override
            public PlanListEntity<SeriesMode> apply(BaseModel model) throws Exception {
                // Code "1" means success. Gson parses the data through a TypeToken, so the list
                // keeps its SeriesMode element type, which a plain class literal would lose to
                // erasure. Any other code returns null, which RxJava 2 turns into an error, so the
                // error consumer posts null.
                if ("1".equals(model.getCode())) {
                    Type type = new TypeToken<PlanListEntity<SeriesMode>>() {}.getType();
                    return new Gson().fromJson(model.getData(), type);
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PlanListEntity<SeriesMode>>() {
            public void accept(PlanListEntity<SeriesMode> data) throws Exception {
                mLiveData.setValue(data);
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                mLiveData.setValue((PlanListEntity<SeriesMode>) null);
                throwable.printStackTrace();
            }
        });
        return mLiveData;
    }

    /**
     * Same flow as requestSeriesPlanCatalog, but on apiClient with kid, kid2 and kid3, and with
     * the size "20" passed ahead of the page number.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<PlanListEntity<SeriesMode>> requestSeriesPlanRemote(String cityName, String enshrine, String kid, String kid2, String kid3, int page) {
        if (TextUtils.isEmpty(cityName)) {
            cityName = AppEnvironment.getCurrentCity().getShortName();
        }

        final MutableLiveData<PlanListEntity<SeriesMode>> mLiveData = new MutableLiveData<>();
        ApiEndpoints.apiClient.getType2SeriesPlans(cityName, enshrine, kid, kid2, kid3, "20", String.valueOf(page)).subscribeOn(Schedulers.io()).map(new Function<BaseModel, PlanListEntity<SeriesMode>>() {
            @Override
            public PlanListEntity<SeriesMode> apply(BaseModel model) throws Exception {
                if ("1".equals(model.getCode())) {
                    Type type = new TypeToken<PlanListEntity<SeriesMode>>() {}.getType();
                    return new Gson().fromJson(model.getData(), type);
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PlanListEntity<SeriesMode>>() {
            public void accept(PlanListEntity<SeriesMode> data) throws Exception {
                mLiveData.setValue(data);
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                mLiveData.setValue((PlanListEntity<SeriesMode>) null);
                throwable.printStackTrace();
            }
        });
        return mLiveData;
    }

    /**
     * Builds the biz plan page from the catalog endpoint and adds fixed sort options to its menu,
     * which the remote variant does not.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<PlanListEntity<BizMode>> requestBizPlanCatalog(String cityName, String enshrine, String kid, String kid2, int page) {
        if (TextUtils.isEmpty(cityName)) {
            cityName = AppEnvironment.getCurrentCity().getShortName();
        }

        final MutableLiveData<PlanListEntity<BizMode>> mLiveData = new MutableLiveData<>();
        ApiEndpoints.mobileClient.getType1BizPlans(cityName, enshrine, kid, kid2, "20", String.valueOf(page)).subscribeOn(Schedulers.io()).map(new Function<BaseModel, PlanListEntity<BizMode>>() {
            @Override
            public PlanListEntity<BizMode> apply(BaseModel model) throws Exception {
                // The data is split by hand with fastjson: total, pageTotal, the list array and
                // the menu object are read one by one and reassembled into a PlanListEntity. If
                // "list" or "menu" is missing, the getter returns null and toString throws inside
                // map, so the error consumer posts null.
                if ("1".equals(model.getCode())) {
                    JSONObject object = JSON.parseObject(model.getData());
                    Integer total = object.getInteger("total");
                    String listJson = object.getJSONArray("list").toString();
                    String menuJson = object.getJSONObject("menu").toString();
                    Integer pageTotal = object.getInteger("pageTotal");
                    List<BizMode> list = JSON.parseArray(listJson, BizMode.class);
                    MenuEntity menu = JSON.parseObject(menuJson, MenuEntity.class);
                    // Fixed sort options added to the menu
                    List<MenuItemEntity> sortItems = new ArrayList<>();
                    // Three sort items are set in this order, with codes "0", "1" and "2", fixed
                    // labels and an empty third argument.
                    sortItems.add(new MenuItemEntity("\u7efc\u5408\u6392\u5e8f", "0", ""));
                    sortItems.add(new MenuItemEntity("\u4ef7\u683c\u4ece\u4f4e\u5230\u9ad8", "1", ""));
                    sortItems.add(new MenuItemEntity("\u4ef7\u683c\u4ece\u9ad8\u5230\u4f4e", "2", ""));
                    menu.setSort(sortItems);
                    PlanListEntity<BizMode> entity = new PlanListEntity<>();
                    entity.setTotal(total);
                    entity.setMenu(menu);
                    entity.setPageTotal(pageTotal);
                    entity.setList(list);
                    return entity;
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PlanListEntity<BizMode>>() {
            public void accept(PlanListEntity<BizMode> data) throws Exception {
                mLiveData.setValue(data);
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                mLiveData.setValue((PlanListEntity<BizMode>) null);
                throwable.printStackTrace();
            }
        });
        return mLiveData;
    }

    /**
     * Parses exactly like requestBizPlanCatalog but on apiClient, and keeps the menu as the server
     * sent it, with no sort items added.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<PlanListEntity<BizMode>> requestBizPlanRemote(String cityName, String enshrine, String kid, String kid2, int page) {
        if (TextUtils.isEmpty(cityName)) {
            cityName = AppEnvironment.getCurrentCity().getShortName();
        }

        final MutableLiveData<PlanListEntity<BizMode>> mLiveData = new MutableLiveData<>();
        ApiEndpoints.apiClient.getType2BizPlans(cityName, enshrine, kid, kid2, "20", String.valueOf(page)).subscribeOn(Schedulers.io()).map(new Function<BaseModel, PlanListEntity<BizMode>>() {
            @Override
            public PlanListEntity<BizMode> apply(BaseModel model) throws Exception {
                if ("1".equals(model.getCode())) {
                    JSONObject object = JSON.parseObject(model.getData());
                    Integer total = object.getInteger("total");
                    String listJson = object.getJSONArray("list").toString();
                    String menuJson = object.getJSONObject("menu").toString();
                    Integer pageTotal = object.getInteger("pageTotal");
                    List<BizMode> list = JSON.parseArray(listJson, BizMode.class);
                    MenuEntity menu = JSON.parseObject(menuJson, MenuEntity.class);
                    PlanListEntity<BizMode> entity = new PlanListEntity<>();
                    entity.setTotal(total);
                    entity.setMenu(menu);
                    entity.setPageTotal(pageTotal);
                    entity.setList(list);
                    return entity;
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PlanListEntity<BizMode>>() {
            public void accept(PlanListEntity<BizMode> data) throws Exception {
                mLiveData.setValue(data);
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                mLiveData.setValue((PlanListEntity<BizMode>) null);
                throwable.printStackTrace();
            }
        });
        return mLiveData;
    }

    /**
     * Goods plans do not depend on businessType and always use apiClient. kid through kid5 pass
     * through unchanged, and the size "20" goes before the page number. The data is parsed with
     * Gson as in the series requests, with code "1" meaning success.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<PlanListEntity<GoodsMode>> requestGoodsPlans(String cityName, String enshrine, String kid, String kid2, String kid3, String kid4, String kid5, int page) {
        if (TextUtils.isEmpty(cityName)) {
            cityName = AppEnvironment.getCurrentCity().getShortName();
        }

        final MutableLiveData<PlanListEntity<GoodsMode>> mLiveData = new MutableLiveData<>();
        ApiEndpoints.apiClient.getGoodsPlans(cityName, enshrine, kid, kid2, kid3, kid4, kid5, "20", String.valueOf(page)).subscribeOn(Schedulers.io()).map(new Function<BaseModel, PlanListEntity<GoodsMode>>() {
            @Override
            public PlanListEntity<GoodsMode> apply(BaseModel model) throws Exception {
                if ("1".equals(model.getCode())) {
                    Type type = new TypeToken<PlanListEntity<GoodsMode>>() {}.getType();
                    return new Gson().fromJson(model.getData(), type);
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PlanListEntity<GoodsMode>>() {
            public void accept(PlanListEntity<GoodsMode> data) throws Exception {
                mLiveData.setValue(data);
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                mLiveData.setValue((PlanListEntity<GoodsMode>) null);
                throwable.printStackTrace();
            }
        });
        return mLiveData;
    }

    /**
     * Loads a page of comments for the detail id. page and pageNo are strings passed on as given,
     * and the user id is sent for every type, not only for type 2 as in the detail request.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<PageResult<UserCommentInfo>> loadComments(String id, String page, String pageNo) {
        this.commentsLiveData = new MutableLiveData<>();
        final MutableLiveData<PageResult<UserCommentInfo>> liveData = this.commentsLiveData;
        Observable observable = null;
        String userId = LoginHelper.getUserId();
        String type = this.businessType;
        // Same type matching as loadDetail, with 65535 meaning no match.
        char branch = 65535;
        switch(type.hashCode()) {
            case 49:
                if (type.equals("1")) {
                    branch = 0;
                }
                break;
            case 50:
                if (type.equals("2")) {
                    branch = 1;
                }
                break;
            case 52:
                if (type.equals("4")) {
                    branch = 2;
                }
                break;
            case 57:
                if (type.equals("9")) {
                    branch = 3;
                }
        }

        // Types 1, 4 and 9 share one comments request with "2" as its first argument, and type 2
        // sends "3". Any other type leaves observable null, so the returned LiveData never gets a
        // value.
        switch(branch) {
            case 0:
            case 2:
            case 3:
                observable = ApiEndpoints.apiClient.getComments("2", userId, id, page, pageNo);
                break;
            case 1:
                observable = ApiEndpoints.apiClient.getComments("3", userId, id, page, pageNo);
        }

        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).map(new Function<String, PageResult<UserCommentInfo>>() {
                @Override
                public PageResult<UserCommentInfo> apply(String s) throws Exception {
                    // Never returns null. An unsuccessful response or empty data yields a
                    // PageResult with no list and no total set.
                    PageResult<UserCommentInfo> pagedResult = new PageResult<UserCommentInfo>();
                    ApiResponse response = new ApiResponse(s);
                    if (response.isSuccess() && !TextUtils.isEmpty(response.getData())) {
                        // total is read from the raw response s rather than from data. It is set
                        // only when it is non-empty and TextStyleUtils.isDigits accepts it, and
                        // Integer.parseInt then turns "35" into 35.
                        String total = response.getValue(s, "total");
                        if (!TextUtils.isEmpty(total) && TextStyleUtils.isDigits(total)) {
                            pagedResult.setTotal(Integer.parseInt(total));
                        }

                        pagedResult.setList(JsonUtils.parseArray(response.getData(), UserCommentInfo.class));
                    }

                    return pagedResult;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PageResult<UserCommentInfo>>() {
                public void accept(PageResult<UserCommentInfo> result) throws Exception {
                    liveData.setValue(result);
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable throwable) throws Exception {
                    // Only a thrown error posts null here. An unsuccessful reply still reaches the
                    // success consumer as an empty PageResult.
                    liveData.setValue(null);
                }
            });
        }

        return this.commentsLiveData;
    }

    /**
     * Must be called before requestDetail, loadComments, loadCommercialTenant, loadAlbum,
     * requestSeriesPlans and requestBizPlans, which read businessType without a null check. A
     * change affects only calls made afterwards, since each request reads the type when it starts.
     */
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * Checks "2" first, then "1", and forwards every argument unchanged, unlike
     * requestSeriesPlans, which drops kid and kid2 for type 1. Any other type returns null rather
     * than a LiveData.
     */
    public MutableLiveData<PlanListEntity<BizMode>> requestBizPlans(String cityName, String enshrine, String kid, String kid2, int page) {
        if (businessType.equals("2")) {
            return requestBizPlanRemote(cityName, enshrine, kid, kid2, page);
        }
        if (businessType.equals("1")) {
            return requestBizPlanCatalog(cityName, enshrine, kid, kid2, page);
        }
        return null;
    }

    /**
     * Loads the merchant for the detail id into a fresh tenantLiveData. A successful response is
     * parsed straight into CommercialTenantInfo. If that parse yields null, RxJava 2 treats it as
     * an error and null is posted through the error consumer.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<CommercialTenantInfo> loadCommercialTenant(String id, String cityName) {
        this.tenantLiveData = new MutableLiveData<>();
        final MutableLiveData<CommercialTenantInfo> liveData = this.tenantLiveData;
        Observable observable = null;
        String type = this.businessType;
        char branch = 65535;
        switch(type.hashCode()) {
            case 49:
                if (type.equals("1")) {
                    branch = 0;
                }
                break;
            case 50:
                if (type.equals("2")) {
                    branch = 1;
                }
                break;
            case 52:
                if (type.equals("4")) {
                    branch = 2;
                }
                break;
            case 57:
                if (type.equals("9")) {
                    branch = 3;
                }
        }

        // cityName matters only for types 1 and 4, where an empty value falls back to the current
        // city. Type 2 ignores it and sends the user id, and type 9 sends only the id.
        switch(branch) {
            case 0:
                if (TextUtils.isEmpty(cityName)) {
                    cityName = AppEnvironment.getCurrentCity().getShortName();
                }

                observable = ApiEndpoints.mobileClient.getType1Tenant(cityName, id);
                break;
            case 1:
                String userId = LoginHelper.getUserId();
                observable = ApiEndpoints.apiClient.getType2Tenant(id, userId);
                break;
            case 2:
                if (TextUtils.isEmpty(cityName)) {
                    cityName = AppEnvironment.getCurrentCity().getShortName();
                }

                observable = ApiEndpoints.mobileClient.getType4Tenant(cityName, id);
                break;
            case 3:
                observable = ApiEndpoints.apiClient.getType9Tenant(id);
        }

        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).map(new Function<String, CommercialTenantInfo>() {
                @Override
                public CommercialTenantInfo apply(String s) throws Exception {
                    ApiResponse response = new ApiResponse(s);
                    if (response.isSuccess()) {
                        return JsonUtils.parseObject(response.getData(), CommercialTenantInfo.class);
                    }
                    return null;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommercialTenantInfo>() {
                public void accept(CommercialTenantInfo result) throws Exception {
                    if (result != null) {
                        liveData.setValue(result);
                    }

                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable throwable) throws Exception {
                    liveData.setValue(null);
                }
            });
        }

        return this.tenantLiveData;
    }

    /**
     * Loads one page of items for a combo, independent of businessType. The city falls back to the
     * current one when empty, the page number is passed as text before the size "20", and only the
     * "list" field inside data is parsed.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<List<ChoicenessComboItemInfo>> loadComboItems(String cityName, String comboId, int page) {
        final MutableLiveData<List<ChoicenessComboItemInfo>> mLiveData = new MutableLiveData<>();
        Observable ob = ApiEndpoints.apiClient.getComboItems(TextUtils.isEmpty(cityName) ? AppEnvironment.getCurrentCity().getShortName() : cityName, comboId, "" + page, "20");
        if (ob != null) {
            ob.subscribeOn(Schedulers.io()).map(new Function<String, List<ChoicenessComboItemInfo>>() {
                @Override
                public List<ChoicenessComboItemInfo> apply(String s) throws Exception {
                    ApiResponse response = new ApiResponse(s);
                    if (response.isSuccess()) {
                        // getValue is applied to data, not to the raw response as the comments
                        // total is, so the list must sit inside data.
                        return JsonUtils.parseArray(response.getValue(response.getData(), "list"), ChoicenessComboItemInfo.class);
                    }
                    return null;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ChoicenessComboItemInfo>>() {
                public void accept(List<ChoicenessComboItemInfo> entitys) throws Exception {
                    mLiveData.setValue(entitys);
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable throwable) throws Exception {
                    mLiveData.setValue((List<ChoicenessComboItemInfo>) null);
                }
            });
        }

        return mLiveData;
    }

    /**
     * Loads one page of the biz list, independent of businessType, with the page number before the
     * size "20".
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<PageResult<BizMode>> loadPagedBizList(String cityName, int page) {
        final MutableLiveData<PageResult<BizMode>> mLiveData = new MutableLiveData<>();
        if (TextUtils.isEmpty(cityName)) {
            cityName = AppEnvironment.getCurrentCity().getShortName();
        }

        Observable ob = ApiEndpoints.apiClient.getBizList(cityName, "" + page, "20");
        if (ob != null) {
            ob.subscribeOn(Schedulers.io()).map(new Function<String, PageResult<BizMode>>() {
                @Override
                public PageResult<BizMode> apply(String s) throws Exception {
                    ApiResponse response = new ApiResponse(s);
                    if (response.isSuccess()) {
                        PageResult<BizMode> res = new PageResult<BizMode>();
                        res.setList(JsonUtils.parseArray(response.getValue(response.getData(), "list"), BizMode.class));
                        // Unlike the comments total, this total is parsed without a digit check. A
                        // missing or non-numeric total therefore throws inside map, and observers
                        // get null instead of a list without a total.
                        res.setTotal(Integer.parseInt(response.getValue(response.getData(), "total")));
                        return res;
                    }
                    return null;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PageResult<BizMode>>() {
                public void accept(PageResult<BizMode> bizModePagedResult) throws Exception {
                    mLiveData.setValue(bizModePagedResult);
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable throwable) throws Exception {
                    mLiveData.setValue((PageResult<BizMode>) null);
                }
            });
        }

        return mLiveData;
    }

    /**
     * Loads the album for the detail id into a fresh albumLiveData. Only types 1, 2 and 4 have an
     * album request. For type 9 or any other value, branch stays 65535, nothing is requested and
     * the LiveData never gets a value.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<AlbumInfo> loadAlbum(String id) {
        this.albumLiveData = new MutableLiveData<>();
        final MutableLiveData<AlbumInfo> liveData = this.albumLiveData;
        Observable observable = null;
        String type = this.businessType;
        char branch = 65535;
        switch(type.hashCode()) {
            case 49:
                if (type.equals("1")) {
                    branch = 0;
                }
                break;
            case 50:
                if (type.equals("2")) {
                    branch = 1;
                }
                break;
            case 52:
                if (type.equals("4")) {
                    branch = 2;
                }
        }

        switch(branch) {
            case 0:
                // Types 1 and 4 always use the current city's short name, because loadAlbum takes
                // no city argument. Type 2 sends the user id instead.
                observable = ApiEndpoints.mobileClient.getType1Album(AppEnvironment.getCurrentCity().getShortName(), id);
                break;
            case 1:
                String userId = LoginHelper.getUserId();
                observable = ApiEndpoints.apiClient.getType2Album(id, userId);
                break;
            case 2:
                observable = ApiEndpoints.mobileClient.getType4Album(AppEnvironment.getCurrentCity().getShortName(), id);
        }

        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).map(new Function<String, AlbumInfo>() {
                @Override
                public AlbumInfo apply(String s) throws Exception {
                    ApiResponse res = new ApiResponse(s);
                    if (res.isSuccess()) {
                        return JsonUtils.parseObject(res.getData(), AlbumInfo.class);
                    }

                    return null;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AlbumInfo>() {
                public void accept(AlbumInfo albumInfo) throws Exception {
                    if (albumInfo != null) {
                        liveData.setValue(albumInfo);
                    }

                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable throwable) throws Exception {
                    liveData.setValue(null);
                }
            });
        }

        return this.albumLiveData;
    }
}
