/*
 * Serializable holder for a named place with its id, address, coordinates kept as strings, a
 * storeGift flag and a fromIn value; because it is Serializable it can travel in an Intent extra
 * or a Bundle.
 */
package com.torvara.android.bin;

import java.io.Serializable;

public class InMapInfo implements Serializable {
    private String name;
    /**
     * Stored as text and never parsed here, the same as latitudeStr.
     */
    private String longitudeStr;
    private String latitudeStr;
    private String address;
    private String id;
    /**
     * Starts false until setStoreGift changes it.
     */
    private boolean storeGift = false;
    /**
     * Has no default, so getFromIn returns null until it is set.
     */
    private String fromIn;

    public String getAddress() {
        return address;
    }

    public String getFromIn() {
        return fromIn;
    }

    public String getId() {
        return id;
    }

    public String getLatitudeStr() {
        return latitudeStr;
    }

    public String getLongitudeStr() {
        return longitudeStr;
    }

    public String getName() {
        return name;
    }


    public boolean isStoreGift() {
        return storeGift;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFromIn(String fromIn) {
        this.fromIn = fromIn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitudeStr(String latitudeStr) {
        this.latitudeStr = latitudeStr;
    }

    public void setLongitudeStr(String longitudeStr) {
        this.longitudeStr = longitudeStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStoreGift(boolean storeGift) {
        this.storeGift = storeGift;
    }
}
