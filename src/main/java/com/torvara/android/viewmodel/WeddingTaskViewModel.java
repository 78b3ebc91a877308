/*
 * Sends wedding task and user style requests, and loads the style list, the option list and the
 * task index. Each method starts one request on the io scheduler and returns a new MutableLiveData
 * right away, which is set on the main thread. The methods share no state and can be called in any
 * order. Where a server session is needed, it is the logged-in user id read at call time. Write
 * methods pass the server's BaseModel through unchanged, so callers judge success from it, and any
 * request error sets the LiveData to null.
 */
package com.torvara.android.viewmodel;


import unnamed.AppEnvironment;
import android.annotation.SuppressLint;
import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import android.text.TextUtils;

import unnamed.LoginHelper;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.task.OptionEntity;
import com.torvara.android.model.task.TaskIndexEntity;
import com.torvara.android.model.task.UserStyleCommitEntity;
import com.torvara.android.model.task.UserStyleItemEntity;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.ApiEndpoints;

public class WeddingTaskViewModel extends AndroidViewModel {

    public WeddingTaskViewModel(Application application) {
        super(application);
    }

    /**
     * Posts the entity and sets the server reply unchanged. The Disposable is not kept, hence the
     * CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<BaseModel> commitUserStyle(UserStyleCommitEntity entity) {
        final MutableLiveData<BaseModel> result = new MutableLiveData<>();
        ApiEndpoints.api.commitUserStyle(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseModel -> {
                    result.setValue(baseModel);
                }, throwable -> {
                    result.setValue(null);
                    throwable.printStackTrace();
                });

        return result;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<List<UserStyleItemEntity>> loadUserStyles(String id) {
        final MutableLiveData<List<UserStyleItemEntity>> result = new MutableLiveData<>();
        String session = LoginHelper.getUserId();
        ApiEndpoints.api.getUserStyles(id, session)
                .subscribeOn(Schedulers.io())
                .map(model -> {
                    // This endpoint signals success with code "0", not the "1" that the list
                    // loaders in WeddingCommodityViewModel check.
                    if("0".equals(model.getCode())) {
                        // Gives Gson the generic List<UserStyleItemEntity> type so that each
                        // element is built as a UserStyleItemEntity.
                        Type listType = new UserStyleListType(this).getType();
                        return new Gson().<List<UserStyleItemEntity>>fromJson(model.getData(), listType);
                    }else {
                        // In RxJava 2 a null from map becomes an error, so a non-"0" code ends
                        // with null set on result.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(styleItemEntities -> {
                    result.setValue(styleItemEntities);
                }, throwable -> {
                    result.setValue(null);
                    throwable.printStackTrace();
                });

        return result;
    }

    /**
     * Takes no session. There is no response-code check, only a check that the reply and its data
     * are present.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<List<OptionEntity>> loadOptions() {
        final MutableLiveData<List<OptionEntity>> result = new MutableLiveData<>();
        ApiEndpoints.api.getOptions()
                .subscribeOn(Schedulers.io())
                .map(baseModel -> {
                    Type listType = new OptionListType(this).getType();
                    // A null reply or empty data returns null, which RxJava 2 turns into an error,
                    // so result is set to null.
                    if(baseModel != null && !TextUtils.isEmpty(baseModel.getData())) {
                        return new Gson().<List<OptionEntity>>fromJson(baseModel.getData(), listType);
                    }else {
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optionEntities -> {
                    result.setValue(optionEntities);
                }, throwable -> {
                    result.setValue(null);
                    throwable.printStackTrace();
                });

        return result;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<BaseModel> submitTask(String taskId, String taskOp) {
        final MutableLiveData<BaseModel> result = new MutableLiveData<>();
        String session = LoginHelper.getUserId();
        ApiEndpoints.api.submitTask(session, taskId, taskOp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseModel -> {
                    result.setValue(baseModel);
                }, throwable -> {
                    result.setValue(null);
                    throwable.printStackTrace();
                });
        return result;
    }

    /**
     * Sends the session and the current city's short name. The data part is parsed whatever the
     * response code is.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<TaskIndexEntity> loadTaskIndex() {
        final MutableLiveData<TaskIndexEntity> result = new MutableLiveData<>();
        ApiEndpoints.api.getTaskIndex(LoginHelper.getUserId(), AppEnvironment.getCurrentCity().getShortName())
                .subscribeOn(Schedulers.io())
                .map(baseModel -> {
                    // Gson returns null for null or empty input. A null from map becomes an RxJava
                    // error, so result is then set to null.
                    return new Gson().fromJson(baseModel.getData(), TaskIndexEntity.class);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(taskIndexEntity -> {
                    result.setValue(taskIndexEntity);
                }, throwable -> {
                    result.setValue(null);
                });

        return result;
    }

    /**
     * The request receives weddingId before sourceId, the reverse of this method's parameter
     * order.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<BaseModel> updateUserStyle(String sourceId, String weddingId, String sign) {
        final MutableLiveData<BaseModel> result = new MutableLiveData<>();
        String session = LoginHelper.getUserId();
        ApiEndpoints.api.updateUserStyle(session, weddingId, sourceId, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseModel -> {
                    result.setValue(baseModel);
                }, throwable -> {
                    result.setValue(null);
                    throwable.printStackTrace();
                });
        return result;
    }

    /**
     * Sends the session, the id and the new status string, and sets the server reply or null on
     * error.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<BaseModel> updateTaskStatus(String id, String taskStatus) {
        final MutableLiveData<BaseModel> result = new MutableLiveData<>();
        String session = LoginHelper.getUserId();
        ApiEndpoints.api.updateTaskStatus(session, id, taskStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseModel -> {
                    result.setValue(baseModel);
                }, throwable -> {
                    result.setValue(null);
                    throwable.printStackTrace();
                });

        return result;
    }

    /**
     * Sends the session and task id, and sets the server reply unchanged, or null if the request
     * fails.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<BaseModel> confirmTask(String taskId) {
        final MutableLiveData<BaseModel> result = new MutableLiveData<>();
        String session = LoginHelper.getUserId();
        ApiEndpoints.api.confirmTask(session, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseModel -> {
                    result.setValue(baseModel);
                }, throwable -> {
                    result.setValue(null);
                    throwable.printStackTrace();
                });
        return result;
    }
}
