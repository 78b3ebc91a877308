/*
 * Supplies profile data as LiveData, first from the local cache and stored settings, then from
 * four network calls merged into one entity. loadMyInfo emits the cached entity at once, then zips
 * user info, collection count and two order lists through buildMyInfo on an IO thread. On the main
 * thread postEntity writes the fresh values back to cache and settings before emitting them, and a
 * failure emits null instead.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.torvara.android.bin.login.UserInfo;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.collect.CollectionCountEntity;
import com.torvara.android.model.profile.MyInfoEntity;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class MyInfoViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * One Gson instance used by every parse in this view model.
     */
    Gson gson = new Gson();

    public MyInfoViewModel(Application application) {
        super(application);
    }

    /**
     * Each call creates a new LiveData and a new request, so observers must attach to the returned
     * instance; it holds the cached entity first, then the fresh entity or null.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<MyInfoEntity> loadMyInfo() {

        final MutableLiveData<MyInfoEntity> mutableLiveData = new MutableLiveData<>();

        String userId = LoginHelper.getUserId();

        final MyInfoEntity myInfoEntity = new MyInfoEntity();
        // Counts come from the cache bean tagged "51" only when it exists; the text fields come
        // from stored settings either way.
        final UserInfoCacheBean userCache = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
        if (userCache != null) {
            myInfoEntity.setCollectCount(userCache.getFavoriteCount());
            myInfoEntity.setAppointmentCount(userCache.getAppointment_count());
            myInfoEntity.setOrderCount(userCache.getOrder_count());
            myInfoEntity.setPaymentCount(userCache.getPay_count());
        }
        myInfoEntity.setAvatar(LocalDbHelper.getInstance().getSetting("avatar"));
        myInfoEntity.setRealName(LocalDbHelper.getInstance().getSetting("real_name"));
        myInfoEntity.setNickName(LocalDbHelper.getInstance().getSetting("name"));
        myInfoEntity.setWeddingDate(LocalDbHelper.getInstance().getSetting("wedding_date"));
        myInfoEntity.setRole(LocalDbHelper.getInstance().getSetting("role"));

        // setValue needs the main thread, so this method must be called from it; the cached entity
        // is in place before any network result.
        mutableLiveData.setValue(myInfoEntity);

        // zip emits once all four sources have emitted, and an error in any of them goes to
        // postFailure. The two order lists differ only in the third argument. Work runs on the IO
        // scheduler and results return to the main thread that setValue requires.
        Observable.zip(ApiEndpoints.apiClient.getUserInfo(userId, NetworkUtil.getNetworkType(), "1"),
                ApiEndpoints.apiClient.getCollectionCount(userId),
                ApiEndpoints.apiClient.getOrderList("hunche", LoginHelper.getUserId(), "0", "0",
                        AppEnvironment.getCurrentCity().getShortName()),
                ApiEndpoints.apiClient.getOrderList("hunche", LoginHelper.getUserId(), "1", "0",
                        AppEnvironment.getCurrentCity().getShortName()),
                (userInfo, collectionInfo, orderPending, orderFinished) -> buildMyInfo(userInfo, collectionInfo, orderPending, orderFinished))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myInfoResponses -> postEntity(mutableLiveData, myInfoResponses), throwable -> postFailure(mutableLiveData, throwable));
        return mutableLiveData;
    }

    /**
     * Starts from an empty entity, so fields whose response fails stay unset instead of keeping
     * cached values. Each part catches its own parse errors, so one bad response does not stop the
     * others.
     */
    private MyInfoEntity buildMyInfo(String userInfo, String collectionInfo,
                                     BaseModel orderPending,
                                     BaseModel orderFinished) throws Exception {
        MyInfoEntity myInfo = new MyInfoEntity();

        try {
            UserInfo userInfoObj = gson.fromJson(userInfo, UserInfo.class);
            if (userInfoObj != null) {
                myInfo.setAvatar(userInfoObj.getAvatar());
                myInfo.setNickName(userInfoObj.getName());
                myInfo.setWeddingDate(userInfoObj.getWedding_date());
                myInfo.setAppointmentCount(userInfoObj.getAppointmentCount());
                myInfo.setPaymentCount(userInfoObj.getPaymentCount());
                myInfo.setRealName(userInfoObj.getRealname());
                myInfo.setRole(userInfoObj.getRole());
            }
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }

        //收藏数
        try {
            ApiResponse response = new ApiResponse(collectionInfo);
            // The collect count is set only when the response reports success and its data parses
            // to an entity.
            if (response.isSuccess()) {
                CollectionCountEntity countEntity = gson.fromJson(response.getData(), CollectionCountEntity.class);
                if (countEntity != null) {
                    int count = 0;

                    // The four counts are summed in order, with empty strings counting as 0; a
                    // non-number stops the sum but keeps what was added, e.g. hotel "2", album
                    // "3", plan "x" gives "5" and ceremony is skipped.
                    try {
                        count += TextUtils.isEmpty(countEntity.getHotelCount()) ? 0 : Integer.parseInt(countEntity.getHotelCount());
                        count += TextUtils.isEmpty(countEntity.getAlbumCount()) ? 0 : Integer.parseInt(countEntity.getAlbumCount());
                        count += TextUtils.isEmpty(countEntity.getPlanCount()) ? 0 : Integer.parseInt(countEntity.getPlanCount());
                        count += TextUtils.isEmpty(countEntity.getCeremonyCount()) ? 0 : Integer.parseInt(countEntity.getCeremonyCount());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    myInfo.setCollectCount(String.valueOf(count));
                }
            }
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }

        //订单数
        int orderCount = 0;
        // Each order list adds its data's "total" only when the code is the string "1"; e.g.
        // totals 2 and 3 give "5", and a list that fails or lacks total adds 0.
        if ("1".equals(orderPending.getCode())) {
            try {
                JSONObject object = new JSONObject(orderPending.getData());
                orderCount += object.getInt("total");
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        if ("1".equals(orderFinished.getCode())) {
            try {
                JSONObject object = new JSONObject(orderFinished.getData());
                orderCount += object.getInt("total");
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        myInfo.setOrderCount(String.valueOf(orderCount));

        return myInfo;
    }

    /**
     * Fresh values go to cache and settings before the LiveData changes; a null entity changes
     * nothing.
     */
    private void postEntity(MutableLiveData<MyInfoEntity> mutableLiveData, MyInfoEntity entity) throws Exception {
        if (entity != null) {
            cacheInfo(entity);
            mutableLiveData.setValue(entity);
        }
    }

    /**
     * Emits null so observers can tell the refresh failed; the throwable is not used.
     */
    private static void postFailure(MutableLiveData<MyInfoEntity> mutableLiveData, Throwable throwable) throws Exception {
        mutableLiveData.setValue(null);
    }

    /**
     * Writes counts into the same cache bean loadMyInfo reads, if present, and text fields under
     * the same setting keys, so the next load starts from these values; the nickname is stored
     * under "name".
     */
    private void cacheInfo(MyInfoEntity myInfo) {
        UserInfoCacheBean userCache = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
        if (userCache != null) {
            userCache.setFavoriteCount(myInfo.getCollectCount());
            userCache.setPay_count(myInfo.getPaymentCount());
            userCache.setAppointment_count(myInfo.getAppointmentCount());
            userCache.setOrder_count(myInfo.getOrderCount());
        }

        LocalDbHelper.getInstance().saveSetting("avatar",myInfo.getAvatar());
        LocalDbHelper.getInstance().saveSetting("name",myInfo.getNickName());
        LocalDbHelper.getInstance().saveSetting("real_name",myInfo.getRealName());
        LocalDbHelper.getInstance().saveSetting("wedding_date",myInfo.getWeddingDate());
        LocalDbHelper.getInstance().saveSetting("role",myInfo.getRole());
    }
}
