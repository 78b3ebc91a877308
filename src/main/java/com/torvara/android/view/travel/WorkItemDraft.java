package com.torvara.android.view.travel;

import com.torvara.android.apihepler.BusinessApi;
import com.torvara.android.model.wedding.WeddingBizDetailAlbumModel;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import unnamed.RequestError;
import unnamed.RouteHost;
import unnamed.WorkItem;

/**
 * A travel-shot work as a page of the works pager: its pictures are the pictures of the shop's
 * album, asked for when the page is shown (the works type is the album's page type). A failed
 * request leaves the page empty.
 */
public class WorkItemDraft extends WorkItem {

    private static final long serialVersionUID = 1L;

    private String albumId;
    private String bizId;
    private String worksType;

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setWorksType(String worksType) {
        this.worksType = worksType;
    }

    @Override
    public void loadImages(RouteHost host, final ImagesCallback callback) {
        new BusinessApi().getAlbum(new BusinessHandler(host) {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof WeddingBizDetailAlbumModel && ((WeddingBizDetailAlbumModel) result).getImg_paths() != null) {
                    callback.onImages(new ArrayList<String>(((WeddingBizDetailAlbumModel) result).getImg_paths()));
                }
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, albumId, bizId, worksType);
    }
}
