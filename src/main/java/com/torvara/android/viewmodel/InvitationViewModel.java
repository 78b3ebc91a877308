/*
 * Handles invitation card requests: listing cards, fetching one card's details, uploading an image
 * and saving a card. Each method starts an RxJava request on an IO thread and returns a new
 * MutableLiveData that gets one value on the main thread. Responses are wrapped in ApiResponse and
 * checked with isSuccess before Gson parses their data. When the server reports failure or the
 * request errors, the LiveData ends up null, or false for saving.
 */
package com.torvara.android.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.torvara.android.model.InvitationCardInfoParams;
import com.torvara.android.model.invitations.InvitationCardInfo;
import com.torvara.android.model.invitations.InvitationCardItem;
import com.torvara.android.model.invitations.UploadInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.ApiEndpoints;
import unnamed.CacheStore;
import unnamed.ApiResponse;

public class InvitationViewModel extends AndroidViewModel {

    public InvitationViewModel(Application application) {
        super(application);
    }

    /**
     * Wraps a plain string as a text/plain request body, used for the non-file multipart fields of
     * the upload.
     */
    private RequestBody toTextRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * 获取喜帖列表
     * @return
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<List<InvitationCardItem>> getInvitationCardList() {
        MutableLiveData<List<InvitationCardItem>> cardData = new MutableLiveData<>();
        ApiEndpoints.invitationApi.getCardList()
                .subscribeOn(Schedulers.io())
                .map(data -> {
                    // map comes before observeOn, so this block runs on the IO thread. On success,
                    // the response's cache part is stored in the CacheStore singleton and written
                    // out with save before the card list is parsed.
                    ApiResponse resp = new ApiResponse(data);
                    if (resp.isSuccess()) {
                        CacheStore cacheStore = CacheStore.getInstance();
                        cacheStore.put(resp.getCache());
                        cacheStore.save();

                        // A TypeToken keeps the List element type for Gson, so the items come back
                        // as InvitationCardItem objects and not generic maps.
                        Type type = new TypeToken<List<InvitationCardItem>>() {}.getType();
                        return (List<InvitationCardItem>) new GsonBuilder().create().fromJson(resp.getData(), type);
                    }

                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> cardData.setValue(bean),
                        throwable -> cardData.setValue(null));
        return cardData;
    }

    /**
     * 获取喜帖信息
     * @param id
     * @return
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<InvitationCardInfo> getInvitationCardInfo(String id) {
        MutableLiveData<InvitationCardInfo> cardInfoData = new MutableLiveData<>();
        ApiEndpoints.invitationApi.getCardInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(data -> {
                    ApiResponse respJson = new ApiResponse(data);
                    if (respJson.isSuccess()) {
                        return new GsonBuilder().create().fromJson(respJson.getData(), InvitationCardInfo.class);
                    }
                    return null;
                })
                .subscribe(bean -> cardInfoData.setValue(bean),
                        throwable -> {
                    cardInfoData.setValue(null);
                    throwable.printStackTrace();
                });
        return cardInfoData;
    }

    /**
     * 上传图片
     * @param path
     * @return
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<UploadInfo> uploadInvitationImage(String path) {
        MutableLiveData<UploadInfo> uploadData = new MutableLiveData<>();
        File file = new File(path);
        // The file is sent with type image/jpeg under form field "file", using the file's own
        // name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part uploadFile = MultipartBody.Part.createFormData("file",file.getName(),requestBody);

        // The two text parts carry the fixed values "file" and "InvitationUserUpImg", sent
        // alongside the file part.
        ApiEndpoints.commonApi.upload(toTextRequestBody("file"),
                toTextRequestBody("InvitationUserUpImg"),
                uploadFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> {
                    ApiResponse resp = new ApiResponse(s);
                    // When the response is not a success, the map step yields null, and observers
                    // end up with null either way.
                    if (!resp.isSuccess()) {
                        return null;
                    }
                    return new Gson().fromJson(resp.getData(), UploadInfo.class);
                })
                .subscribe(bean -> uploadData.setValue(bean), throwable -> {
                    throwable.printStackTrace();
                    uploadData.setValue(null);
                });

        return uploadData;
    }

    /**
     * 保存喜帖到服务器
     * @param params
     * @return
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<Boolean> saveInvitationCard(InvitationCardInfoParams params) {
        MutableLiveData<Boolean> isSaveSuccess = new MutableLiveData<>();
        ApiEndpoints.invitationApi.saveCard(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> {
                    ApiResponse resp = new ApiResponse(s);
                    // Only the success flag is kept. A request error also ends as false, so
                    // observers cannot tell a rejected save from a failed call.
                    return resp.isSuccess();
                })
                .subscribe(bean -> isSaveSuccess.setValue(bean),
                        throwable -> isSaveSuccess.setValue(false));

        return isSaveSuccess;
    }

}
