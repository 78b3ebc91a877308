package com.torvara.android.view.order;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiEndpoints;
import unnamed.EventBus;
import unnamed.SubmitSuccessFragment;

/**
 * The page shown after a booking with a wedding photo studio. Besides the success text it offers
 * to add the studio to the favorites (argument "fav": "0" not yet, "1" already; any other value,
 * or none, leaves the button as the layout has it) and lists recommendations for the studio
 * (argument "bizId").
 */
public class OrderSuccessFragment extends SubmitSuccessFragment {

    @Override
    protected void initExtra() {
        Bundle arguments = getArguments();
        final String bizId = arguments.getString("bizId");
        setupFavButton(arguments.getString("fav"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFavorite(bizId);
            }
        });
        loadRecommend("wedding", bizId);
    }

    /**
     * The button turns to favorited only when the server answers code "1", and the detail screens
     * hear of it on the "wedding_favorite_status" bus. Otherwise, or on an error, it can be tapped
     * again.
     */
    private void addFavorite(final String bizId) {
        ApiEndpoints.FavoriteApi.addFavorite(bizId, "wedding", "APP")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showFavoriteResult(bizId, result.getCode(), result.getMsg()),
                        error -> updateFavButton(false));
    }

    /**
     * The server's answer to adding the shop to the favorites, and its message as a toast.
     */
    protected void showFavoriteResult(String bizId, String code, String msg) {
        if ("1".equals(code)) {
            updateFavButton(true);
            HashMap<String, String> status = new HashMap<String, String>();
            status.put("biz_id", bizId);
            status.put("fav_state", "1");
            EventBus.getInstance("wedding_favorite_status").post(status);
        } else {
            updateFavButton(false);
        }
        showToast(msg);
    }
}
