/*
 * Fetches one banquet seller by id and delivers it, or null, through a LiveData holder made fresh
 * for each call.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;

import com.torvara.android.model.WeddingBanquetSellerBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 喜宴商户ViewModel: a banquet seller with its packages and the sellers like it. A failed request
 * delivers null.
 */
public class BanquetSellerViewModel extends androidx.lifecycle.AndroidViewModel {

    public BanquetSellerViewModel(Application application) {
        super(application);
    }

    /**
     * Parsing runs on the io thread through BanquetViewModel.parseData, which throws when the
     * answer is not a success or has no data, so a rejected answer reaches observers as null just
     * as a network error does; the value is set on the main thread.
     */
    @SuppressLint("CheckResult")
    public androidx.lifecycle.MutableLiveData<WeddingBanquetSellerBean> getSellerDetail(String sellerId) {
        androidx.lifecycle.MutableLiveData<WeddingBanquetSellerBean> result = new androidx.lifecycle.MutableLiveData<>();
        ApiEndpoints.nClient
                .getBanquetSeller(sellerId)
                .subscribeOn(Schedulers.io())
                .map(json -> BanquetViewModel.parseData(json, WeddingBanquetSellerBean.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result::setValue, throwable -> result.setValue(null));
        return result;
    }
}
