package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvara.android.model.WeddingBanquetBean;
import com.torvara.android.model.WeddingBanquetDetailBean;
import com.torvara.android.model.WeddingBanquetSellerBean;
import com.torvara.android.model.plan.MenuEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 喜宴ViewModel: the banquet filter menu, the package list ("主题套系"), the hotel list ("品牌商家"),
 * a package's detail and its seller. Each call returns a new holder; a failed request delivers null.
 */
public class BanquetViewModel extends androidx.lifecycle.AndroidViewModel {

    /** Page size of both lists. */
    static final int PAGE_SIZE = 10;

    public BanquetViewModel(Application application) {
        super(application);
    }

    /** With no city given, the current city's id is sent. */
    static String cityOf(String cityCode) {
        return TextUtils.isEmpty(cityCode) ? AppEnvironment.getCurrentCity().getId() : cityCode;
    }

    public androidx.lifecycle.MutableLiveData<MenuEntity> getMenu(String cityCode, String sourceId) {
        return load(ApiEndpoints.nClient.getBanquetMenu(cityOf(cityCode), sourceId), json -> parseData(json, MenuEntity.class));
    }

    /**
     * Packages of the city. priceRange is "min,max" or a bare minimum; priceSort and deskSort are
     * "1" (ascending), "-1" (descending) or empty.
     */
    public androidx.lifecycle.MutableLiveData<List<WeddingBanquetBean>> getBanquetList(String cityCode, String sourceId, String region,
            String tradingId, String typeId, String priceRange, String deskId, String priceSort, String deskSort, int page) {
        return load(ApiEndpoints.nClient.getBanquetList(cityOf(cityCode), sourceId, region, tradingId, typeId, priceRange, deskId, priceSort, deskSort, page, PAGE_SIZE),
                BanquetViewModel::parseList);
    }

    /** Hotels that sell banquets, with the hotel type as a further filter. */
    public androidx.lifecycle.MutableLiveData<List<WeddingBanquetBean>> getHotelBanquetList(String cityCode, String sourceId, String region,
            String tradingId, String typeId, String priceRange, String deskId, String priceSort, String deskSort, String hotelType, int page) {
        return load(ApiEndpoints.nClient.getHotelBanquetList(cityOf(cityCode), sourceId, region, tradingId, typeId, priceRange, deskId, priceSort, deskSort, hotelType, page, PAGE_SIZE),
                BanquetViewModel::parseList);
    }

    public androidx.lifecycle.MutableLiveData<WeddingBanquetDetailBean> loadDetail(String id) {
        return load(ApiEndpoints.nClient.getBanquetDetail(id), json -> parseData(json, WeddingBanquetDetailBean.class));
    }

    public androidx.lifecycle.MutableLiveData<WeddingBanquetSellerBean> loadSeller(String id) {
        return load(ApiEndpoints.nClient.getBanquetSeller(id), json -> parseData(json, WeddingBanquetSellerBean.class));
    }

    /**
     * A holder that gets the answer of call, parsed by parse on the io thread; a failed request or
     * parse delivers null.
     */
    @SuppressLint("CheckResult")
    static <T> androidx.lifecycle.MutableLiveData<T> load(Observable<String> call, Function<String, T> parse) {
        androidx.lifecycle.MutableLiveData<T> result = new androidx.lifecycle.MutableLiveData<>();
        call.subscribeOn(Schedulers.io())
                .map(parse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result::setValue, throwable -> result.setValue(null));
        return result;
    }

    /** The data of a successful answer as T; a failed answer (or no data) throws, so the holder gets null. */
    static <T> T parseData(String json, Class<T> clazz) throws Exception {
        ApiResponse resp = new ApiResponse(json);
        if (!resp.isSuccess() || TextUtils.isEmpty(resp.getData())) {
            throw new IllegalStateException(resp.getMsg());
        }
        return new Gson().fromJson(resp.getData(), clazz);
    }

    /** The list stands under data.list; an answer without it is an empty page. */
    static List<WeddingBanquetBean> parseList(String json) throws Exception {
        ApiResponse resp = new ApiResponse(json);
        if (!resp.isSuccess()) {
            throw new IllegalStateException(resp.getMsg());
        }
        String list = resp.getString(resp.getData(), "list");
        if (TextUtils.isEmpty(list)) {
            return new java.util.ArrayList<>();
        }
        return new Gson().fromJson(list, new TypeToken<List<WeddingBanquetBean>>() {
        }.getType());
    }
}
