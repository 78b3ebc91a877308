/*
 * Holds one card-query response: a code, a message, a card count kept as a string, and seven
 * separate CardDetail lists named cardDetails, noUsed, valid, verify, used, reject and timeOut.
 * Callers fill it through the setters and read it back through the getters. clean empties every
 * field whatever type is passed, verifyCacheImportData always reports false, and save does
 * nothing, so nothing here persists.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.card.CardDetail;

import java.util.ArrayList;

import unnamed.HotelDetailResult;

/**
 * 优惠卡 存储类
 *
 */
public class ActivityCardsCacheBean implements HotelDetailResult {
    /**
     * code and msg stay null until a setter or clean runs; clean sets them to "", so callers can
     * see either null or "" for "no value".
     */
    private String code;
    private String msg;
    /**
     * Kept as a string and starts as "", not null, unlike code and msg.
     */
    private String cardCount = "";
    /**
     * Each list starts non-null, so getters return an empty list rather than null until a setter
     * passes something else.
     */
    private ArrayList<CardDetail> cardDetails = new ArrayList<CardDetail>();
    private ArrayList<CardDetail> noUsedDetails = new ArrayList<CardDetail>();
    private ArrayList<CardDetail> validDetails = new ArrayList<CardDetail>();
    private ArrayList<CardDetail> verifyDetails = new ArrayList<CardDetail>();
    private ArrayList<CardDetail> usedDetails = new ArrayList<CardDetail>();
    private ArrayList<CardDetail> rejectDetails = new ArrayList<CardDetail>();
    private ArrayList<CardDetail> timeOutDetails = new ArrayList<CardDetail>();

    /**
     * Ignores type. Each list is replaced with a new one rather than cleared, so a list a caller
     * already got from a getter keeps its old entries.
     */
    @Override
    public void clean(String type) {
        msg = "";
        code = "";
        cardCount = "";
        cardDetails = new ArrayList<CardDetail>();
        noUsedDetails = new ArrayList<CardDetail>();
        validDetails = new ArrayList<CardDetail>();
        verifyDetails = new ArrayList<CardDetail>();
        usedDetails = new ArrayList<CardDetail>();
        rejectDetails = new ArrayList<CardDetail>();
        timeOutDetails = new ArrayList<CardDetail>();
    }

    /**
     * Always false; nothing in this bean checks its data.
     */
    public boolean verifyCacheImportData() {
        return false;
    }

    /**
     * Deliberately empty: the url is ignored and no state is written anywhere.
     */
    public void save(String url) {

    }

    public String getCardCount() {
        return cardCount;
    }

    public ArrayList<CardDetail> getCardDetails() {
        return cardDetails;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<CardDetail> getNoUsedDetails() {
        return noUsedDetails;
    }

    public ArrayList<CardDetail> getRejectDetails() {
        return rejectDetails;
    }

    public ArrayList<CardDetail> getTimeOutDetails() {
        return timeOutDetails;
    }

    public ArrayList<CardDetail> getUsedDetails() {
        return usedDetails;
    }

    public ArrayList<CardDetail> getValidDetails() {
        return validDetails;
    }

    public ArrayList<CardDetail> getVerifyDetails() {
        return verifyDetails;
    }

    public void setCardCount(String cardCount) {
        this.cardCount = cardCount;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through the getter; the
     * same holds for every list setter below.
     */
    public void setCardDetails(ArrayList<CardDetail> cardDetails) {
        this.cardDetails = cardDetails;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNoUsedDetails(ArrayList<CardDetail> noUsedDetails) {
        this.noUsedDetails = noUsedDetails;
    }

    public void setRejectDetails(ArrayList<CardDetail> rejectDetails) {
        this.rejectDetails = rejectDetails;
    }

    public void setTimeOutDetails(ArrayList<CardDetail> timeOutDetails) {
        this.timeOutDetails = timeOutDetails;
    }

    public void setUsedDetails(ArrayList<CardDetail> usedDetails) {
        this.usedDetails = usedDetails;
    }

    public void setValidDetails(ArrayList<CardDetail> validDetails) {
        this.validDetails = validDetails;
    }

    public void setVerifyDetails(ArrayList<CardDetail> verifyDetails) {
        this.verifyDetails = verifyDetails;
    }
}
