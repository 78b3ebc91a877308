package com.torvara.android.view.travel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torvara.android.apihepler.BusinessApi;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.travel.TravelBizDetailModel;
import com.torvara.android.view.order.OrderSuccessFragment;
import com.torvara.library.controller.BusinessHandler;

import java.io.Serializable;

import unnamed.RequestError;

/**
 * The page shown after a booking with a travel-shot shop. Besides the success text it offers to
 * add the shop to the favorites when the shop page's model ("travelBizModel") says it is not one
 * yet, and lists recommendations for the shop ("bizId", or the model's id).
 */
public class TravelOrderSuccessFragment extends OrderSuccessFragment {

    @Override
    protected void initExtra() {
        Bundle arguments = getArguments();
        Serializable model = arguments.getSerializable("travelBizModel");
        String id = arguments.getString("bizId");
        String favState = null;
        if (model instanceof TravelBizDetailModel) {
            favState = ((TravelBizDetailModel) model).getIs_favorite();
            if (TextUtils.isEmpty(id)) {
                id = ((TravelBizDetailModel) model).getId();
            }
        }
        final String bizId = id;
        setupFavButton(favState, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFavorite(bizId);
            }
        });
        loadRecommend("lvpai", bizId);
    }

    /**
     * The button turns to favorited only when the server answers code "1", and the shop pages hear
     * of it on the "wedding_favorite_status" bus; otherwise it can be tapped again.
     */
    private void addFavorite(final String bizId) {
        new BusinessApi().addFavorite(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                if (!(result instanceof CodeMsgModel)) {
                    updateFavButton(false);
                    return;
                }
                CodeMsgModel model = (CodeMsgModel) result;
                showFavoriteResult(bizId, model.getCode(), model.getMsg());
            }

            @Override
            public void onFailure(RequestError error) {
                updateFavButton(false);
            }
        }, bizId);
    }
}
