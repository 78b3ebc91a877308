/*
 * Holds a user's profile summary: nickname, avatar, real name, role, wedding date and several
 * tallies, each kept as a String with a plain getter and setter and no checks. Because every field
 * is a String, an instance can be written out with standard Java serialization through the
 * Serializable interface.
 */
package com.torvara.android.model.profile;

import java.io.Serializable;

public class MyInfoEntity implements Serializable {
    private String nickName;
    private String avatar;
    private String realName;
    /**
     * The tallies are Strings, not numbers, so callers must parse them before any arithmetic; a
     * field that was never set stays null.
     */
    private String collectCount;
    private String weddingDate;
    private String paymentCount;
    private String appointmentCount;
    private String orderCount;
    private String role;

    public String getRole() {
        return role;
    }


    /**
     * Each setter stores the given reference as is, including null or an empty string.
     */
    public void setRole(String role) {
        this.role = role;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public String getWeddingDate() {
        return weddingDate;
    }

    public void setWeddingDate(String weddingDate) {
        this.weddingDate = weddingDate;
    }

    public String getPaymentCount() {
        return paymentCount;
    }

    public void setPaymentCount(String paymentCount) {
        this.paymentCount = paymentCount;
    }

    public String getAppointmentCount() {
        return appointmentCount;
    }

    public void setAppointmentCount(String appointmentCount) {
        this.appointmentCount = appointmentCount;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }
}
