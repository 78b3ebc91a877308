/*
 * Caches notice items with a page count and an all-loaded flag; the list starts empty and
 * isAllLoaded starts false.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.message.NoticeModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

public class MsgNoticeCacheBean implements HotelDetailResult{
    private List<NoticeModel> noticeList;
    /**
     * An int that starts at 0 and changes only through its setter.
     */
    private int noticePageCount;
    private boolean isAllLoaded;

    public MsgNoticeCacheBean() {
        noticeList = new ArrayList<NoticeModel>();
        isAllLoaded = false;
    }

    @Override
    public void save(String flag) {

    }

    /**
     * Only the list is replaced; noticePageCount and isAllLoaded keep their values, so paging
     * state from before clean remains until it is reset through the setters.
     */
    @Override
    public void clean(String flag) {
        noticeList = new ArrayList<NoticeModel>();
    }

    @Override
    public boolean verifyCacheImportData() {
        return false;
    }

    public List<NoticeModel> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeModel> noticeList) {
        this.noticeList = noticeList;
    }

    public int getNoticePageCount() {
        return noticePageCount;
    }

    public void setNoticePageCount(int noticePageCount) {
        this.noticePageCount = noticePageCount;
    }

    public boolean isAllLoaded() {
        return isAllLoaded;
    }

    public void setIsAllLoaded(boolean isLoaded) {
        this.isAllLoaded = isLoaded;
    }

}
