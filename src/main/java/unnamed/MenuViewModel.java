/*
 * Each loadMenu call creates its own LiveData and starts its own request, so callers must observe
 * the returned object rather than a shared one.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;

import com.torvara.android.model.plan.MenuEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The banquet filter menu (types, prices, tables) of a city; with no city, the current one. A
 * failed request delivers null.
 */
public class MenuViewModel extends androidx.lifecycle.AndroidViewModel {

    public MenuViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public androidx.lifecycle.MutableLiveData<MenuEntity> loadMenu(String cityCode, String sourceId) {
        androidx.lifecycle.MutableLiveData<MenuEntity> result = new androidx.lifecycle.MutableLiveData<>();
        // The request and parseData both run on the io thread, since map sits after subscribeOn
        // with no observeOn before it; only the result moves to the main thread, where setValue
        // must be called. A parse exception also ends in null.
        ApiEndpoints.nClient
                .getBanquetMenu(BanquetViewModel.cityOf(cityCode), sourceId)
                .subscribeOn(Schedulers.io())
                .map(json -> BanquetViewModel.parseData(json, MenuEntity.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result::setValue, throwable -> result.setValue(null));
        return result;
    }
}
