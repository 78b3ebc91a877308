/*
 * Caches a message list, message details and their paging state, plus two int flags. The
 * constructor creates both lists empty and sets isAllLoaded to false and both flags to 0. clean
 * replaces only the two lists.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.message.MsgDetailModel;
import com.torvara.android.model.message.MsgListModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

public class MsgSelfCacheBean implements HotelDetailResult {
    private List<MsgListModel> msgModelList;
    private List<MsgDetailModel> msgDetailModelList;
    /**
     * msgDetailCount and msgListPageCount start at 0 and change only through their setters; clean
     * leaves them alone.
     */
    private int msgDetailCount;
    private int msgListPageCount;
    private boolean isAllLoaded;
    /**
     * Both new flags are ints, so any value a caller stores is kept as is; clean does not reset
     * them.
     */
    private int announceNewFlag;
    private int messageNewFlag;

    public MsgSelfCacheBean() {
        msgModelList = new ArrayList<MsgListModel>();
        msgDetailModelList = new ArrayList<MsgDetailModel>();
        isAllLoaded = false;
        announceNewFlag = 0;
        messageNewFlag = 0;
    }

    @Override
    public void save(String flag) {

    }

    /**
     * After clean, msgDetailCount, msgListPageCount, isAllLoaded and both flags still hold their
     * earlier values, so a list emptied here can sit beside an isAllLoaded of true.
     */
    @Override
    public void clean(String flag) {
        msgModelList = new ArrayList<MsgListModel>();
        msgDetailModelList = new ArrayList<MsgDetailModel>();
    }

    @Override
    public boolean verifyCacheImportData() {
        return false;
    }

    /**
     * Returns the stored list itself, so callers that add to it change the cache directly.
     */
    public List<MsgDetailModel> getMsgDetailModelList() {
        return msgDetailModelList;
    }

    public List<MsgListModel> getMsgModelList() {
        return msgModelList;
    }

    public void setMsgModelList(List<MsgListModel> msgModelList) {
        this.msgModelList = msgModelList;
    }

    public void setMsgDetailModelList(List<MsgDetailModel> msgDetailModelList) {
        this.msgDetailModelList = msgDetailModelList;
    }

    public int getMsgDetailCount() {
        return msgDetailCount;
    }

    public void setMsgDetailCount(int msgDetailCount) {
        this.msgDetailCount = msgDetailCount;
    }

    public int getMsgListPageCount() {
        return msgListPageCount;
    }

    public void setMsgListPageCount(int msgListPageCount) {
        this.msgListPageCount = msgListPageCount;
    }

    public boolean isAllLoaded() {
        return isAllLoaded;
    }

    public void setIsAllLoaded(boolean isLoaded) {
        this.isAllLoaded = isLoaded;
    }

    public int getAnnounceNewFlag() {
        return announceNewFlag;
    }

    public void setAnnounceNewFlag(int announceNewFlag) {
        this.announceNewFlag = announceNewFlag;
    }

    public int getMessageNewFlag() {
        return messageNewFlag;
    }

    public void setMessageNewFlag(int messageNewFlag) {
        this.messageNewFlag = messageNewFlag;
    }

}
