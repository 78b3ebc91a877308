/*
 * Holds the outcome of one coupon request (a result code and message) alongside the coupon's
 * image, name and type, as a mutable bean with plain getters and setters and a toString that
 * prints every field.
 */
package com.torvara.android.model.card;

import com.torvara.android.view.card.CouponsBoxFragment;

/**
 * 优惠券卡 信息
 */

public class CouponsCardModel {

    //优惠券领取反馈码
    private String code;

    //领取优惠券反馈消息
    private String msg;

    private String couponsImg;

    private String couponsName;

    /**
     * Typed with the CouponType enum nested in CouponsBoxFragment, and null until setCouponsType
     * is called.
     */
    private CouponsBoxFragment.CouponType couponsType;

    public String getCode() {
        return code;
    }

    public String getCouponsImg() {
        return couponsImg;
    }

    public String getCouponsName() {
        return couponsName;
    }

    public CouponsBoxFragment.CouponType getCouponsType() {
        return couponsType;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCouponsImg(String couponsImg) {
        this.couponsImg = couponsImg;
    }

    public void setCouponsName(String couponsName) {
        this.couponsName = couponsName;
    }

    public void setCouponsType(CouponsBoxFragment.CouponType couponsType) {
        this.couponsType = couponsType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Prints the four text fields inside single quotes and the type without them. A null
        // string field therefore shows as code='null', while a null type shows as
        // couponsType=null.
        return "CouponsCardModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", couponsImg='" + couponsImg + '\'' +
                ", couponsName='" + couponsName + '\'' +
                ", couponsType=" + couponsType +
                '}';
    }
}
