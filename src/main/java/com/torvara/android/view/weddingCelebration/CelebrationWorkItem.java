/*
 * Carries a case's id and its shop id, and turns the case id into pictures: loadImages asks the
 * case-detail api and hands the callback the detail's image list. An answer that is not a case
 * detail, or a detail with no image list, gives the callback an empty list. A failed request never
 * calls the callback.
 */
package com.torvara.android.view.weddingCelebration;

import com.torvara.android.apihepler.ApiRequest;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationCaseDetailModel;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestError;
import unnamed.RouteHost;
import unnamed.WorkItem;

/**
 * A celebration case as a page of the works browser: its pictures are those of the case's detail.
 */
public class CelebrationWorkItem extends WorkItem {

    private static final long serialVersionUID = 1L;

    private String id;
    private String bizId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    @Override
    public void loadImages(RouteHost host, final ImagesCallback callback) {
        new ApiRequest().getCaseDetail(new BusinessHandler(host) {
            @Override
            public void onSuccess(Object result) {
                List<String> images = result instanceof WeddingCelebrationCaseDetailModel
                        ? ((WeddingCelebrationCaseDetailModel) result).getImages() : null;
                // A null list is replaced with an empty one, so the callback never receives null
                // from a successful answer.
                callback.onImages(images == null ? new ArrayList<String>() : images);
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, id);
    }
}
