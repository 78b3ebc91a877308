/*
 * Describes one service-type choice with a key, an int position, a title and a description, all
 * set through plain getters and setters.
 */
package com.torvara.android.model.profile.order;

import unnamed.BaseLayer;

public class AppointmentServiceTypeModel extends BaseLayer {
    private String serviceType;
    /**
     * serviceTypePlace is a primitive int, so it reads 0 until set, while the other fields stay
     * null.
     */
    private int serviceTypePlace;
    /**
     * The title is a CharSequence, so it can hold styled text such as an Android Spanned as well
     * as a plain String.
     */
    private CharSequence serviceTypeTitle;

    private String serviceTypeDescribe;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public int getServiceTypePlace() {
        return serviceTypePlace;
    }

    public void setServiceTypePlace(int serviceTypePlace) {
        this.serviceTypePlace = serviceTypePlace;
    }

    public CharSequence getServiceTypeTitle() {
        return serviceTypeTitle;
    }

    public void setServiceTypeTitle(CharSequence serviceTypeTitle) {
        this.serviceTypeTitle = serviceTypeTitle;
    }

    public String getServiceTypeDescribe() {
        return serviceTypeDescribe;
    }

    public void setServiceTypeDescribe(String serviceTypeDescribe) {
        this.serviceTypeDescribe = serviceTypeDescribe;
    }
}
