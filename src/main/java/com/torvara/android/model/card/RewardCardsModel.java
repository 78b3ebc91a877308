/*
 * Models the reward cards of a card wallet as a feedback code and message, one general card list,
 * six further lists of the same RewardCard type, and an array of such lists. Every list and the
 * array start non-null and empty, so getters return empty containers until a setter replaces them.
 * Setters keep whatever is passed, null included. Each RewardCard is itself a bean of string
 * fields plus a city list.
 */
package com.torvara.android.model.card;

import com.torvara.android.model.more.City;

import java.util.ArrayList;

import unnamed.BaseLayer;

/**
 * 惠卡包 里的红包卡信息
 */

public class RewardCardsModel extends BaseLayer {
    //红包反馈码
    private String code;
    //红包反馈消息
    private String msg;
    //红包卡群
    private ArrayList<RewardCard> cardDetails = new ArrayList<>();

    /**
     * The six detail lists are separate objects, so a card put into one is not added to any other
     * list or to cardDetails. Filling them, and keeping them consistent, is left to whoever calls
     * the setters or mutates the returned lists.
     */
    private ArrayList<RewardCard> noUsedDetails = new ArrayList<>();
    private ArrayList<RewardCard> validDetails = new ArrayList<>();
    private ArrayList<RewardCard> verifyDetails = new ArrayList<>();
    private ArrayList<RewardCard> usedDetails = new ArrayList<>();
    private ArrayList<RewardCard> rejectDetails = new ArrayList<>();
    private ArrayList<RewardCard> timeOutDetails = new ArrayList<>();


    /**
     * Java forbids creating an array of a generic type, so a raw ArrayList array is created and
     * assigned without any type check on its elements. Its length is zero, so indexing it before
     * setCardsArray is called throws ArrayIndexOutOfBoundsException.
     */
    private ArrayList<RewardCard>[] cardsArray = new ArrayList[0];


    /**
     * Returns the live list, not a copy, so appending to the result adds cards to this model
     * without calling setCardDetails.
     */
    public ArrayList<RewardCard> getCardDetails() {
        return cardDetails;
    }

    /**
     * Returns the array itself, so writing an element through the result also replaces that slot
     * in this model.
     */
    public ArrayList<RewardCard>[] getCardsArray() {
        return cardsArray;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<RewardCard> getNoUsedDetails() {
        return noUsedDetails;
    }

    public ArrayList<RewardCard> getRejectDetails() {
        return rejectDetails;
    }

    public ArrayList<RewardCard> getTimeOutDetails() {
        return timeOutDetails;
    }

    public ArrayList<RewardCard> getUsedDetails() {
        return usedDetails;
    }

    public ArrayList<RewardCard> getValidDetails() {
        return validDetails;
    }

    public ArrayList<RewardCard> getVerifyDetails() {
        return verifyDetails;
    }

    public void setCardDetails(ArrayList<RewardCard> cardDetails) {
        this.cardDetails = cardDetails;
    }

    public void setCardsArray(ArrayList<RewardCard>[] cardsArray) {
        this.cardsArray = cardsArray;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNoUsedDetails(ArrayList<RewardCard> noUsedDetails) {
        this.noUsedDetails = noUsedDetails;
    }

    public void setRejectDetails(ArrayList<RewardCard> rejectDetails) {
        this.rejectDetails = rejectDetails;
    }

    public void setTimeOutDetails(ArrayList<RewardCard> timeOutDetails) {
        this.timeOutDetails = timeOutDetails;
    }

    public void setUsedDetails(ArrayList<RewardCard> usedDetails) {
        this.usedDetails = usedDetails;
    }

    public void setValidDetails(ArrayList<RewardCard> validDetails) {
        this.validDetails = validDetails;
    }

    public void setVerifyDetails(ArrayList<RewardCard> verifyDetails) {
        this.verifyDetails = verifyDetails;
    }

    /**
     * Describes one reward card and, like the outer model, extends BaseLayer. All its values,
     * including date, limit and status, are kept as raw strings with no parsing or validation.
     */
    public static class RewardCard extends BaseLayer {

        /**
         * Null until setCityInfos runs, unlike the outer model's lists, which start empty.
         */
        private ArrayList<City> cityInfos;

        /**
         * These fields have package access, so other classes in this package can read or write
         * them directly and bypass the setters.
         */
        String id;
        String rewardApply;
        String rewardBizType;
        String rewardCity;
        String rewardDate;
        String rewardDes;
        String rewardLimit;
        String rewardRules;
        String rewardStatus;
        String rewardStatusName;
        String rewardTitle;

        public ArrayList<City> getCityInfos() {
            return cityInfos;
        }

        public String getId() {
            return id;
        }

        public String getRewardApply() {
            return rewardApply;
        }

        public String getRewardBizType() {
            return rewardBizType;
        }

        public String getRewardCity() {
            return rewardCity;
        }

        public String getRewardDate() {
            return rewardDate;
        }

        public String getRewardDes() {
            return rewardDes;
        }

        public String getRewardLimit() {
            return rewardLimit;
        }

        public String getRewardRules() {
            return rewardRules;
        }

        public String getRewardStatus() {
            return rewardStatus;
        }

        public String getRewardStatusName() {
            return rewardStatusName;
        }

        public String getRewardTitle() {
            return rewardTitle;
        }

        public void setCityInfos(ArrayList<City> cityInfos) {
            this.cityInfos = cityInfos;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRewardApply(String rewardApply) {
            this.rewardApply = rewardApply;
        }

        public void setRewardBizType(String rewardBizType) {
            this.rewardBizType = rewardBizType;
        }

        public void setRewardCity(String rewardCity) {
            this.rewardCity = rewardCity;
        }

        public void setRewardDate(String rewardDate) {
            this.rewardDate = rewardDate;
        }

        public void setRewardDes(String rewardDes) {
            this.rewardDes = rewardDes;
        }

        public void setRewardLimit(String rewardLimit) {
            this.rewardLimit = rewardLimit;
        }

        public void setRewardRules(String rewardRules) {
            this.rewardRules = rewardRules;
        }

        public void setRewardStatus(String rewardStatus) {
            this.rewardStatus = rewardStatus;
        }

        public void setRewardStatusName(String rewardStatusName) {
            this.rewardStatusName = rewardStatusName;
        }

        public void setRewardTitle(String rewardTitle) {
            this.rewardTitle = rewardTitle;
        }

        @Override
        public String toString() {
            // Leaves out cityInfos, rewardBizType, rewardDes and rewardStatusName, so two cards
            // that differ only in those fields print the same. Null strings show as 'null' inside
            // the quotes.
            return "RewardCard{" +
                    "id='" + id + '\'' +
                    ", rewardTitle='" + rewardTitle + '\'' +
                    ", rewardCity='" + rewardCity + '\'' +
                    ", rewardDate='" + rewardDate + '\'' +
                    ", rewardLimit='" + rewardLimit + '\'' +
                    ", rewardStatus='" + rewardStatus + '\'' +
                    ", rewardApply='" + rewardApply + '\'' +
                    ", rewardRules='" + rewardRules + '\'' +
                    '}';
        }
    }
}
