/*
 * Groups what one hotel's detail view needs: the core HotelInfoEntity plus three HotelInfoWrapper
 * sections, typed by HallInfoEntity, MenuInfoEntity and RecDishesEntity. No field has a default,
 * so any section that is never set stays null and callers must check it before use. Because the
 * class is Serializable, writing it out also writes everything it references, and those types must
 * be serializable too.
 */
package com.torvara.android.model.hotel;

import java.io.Serializable;

/**
 * 酒店详情Entity
 */
public class HotelDetailEntity implements Serializable {
    private HotelInfoWrapper<HallInfoEntity> hallInfo;
    private HotelInfoEntity hotelInfo;
    private HotelInfoWrapper<MenuInfoEntity> menuInfo;
    private HotelInfoWrapper<RecDishesEntity> specialityInfo;

    public HotelInfoWrapper<HallInfoEntity> getHallInfo() {
        return hallInfo;
    }

    public HotelInfoEntity getHotelInfo() {
        return hotelInfo;
    }

    public HotelInfoWrapper<MenuInfoEntity> getMenuInfo() {
        return menuInfo;
    }

    public HotelInfoWrapper<RecDishesEntity> getSpecialityInfo() {
        return specialityInfo;
    }

    public void setHallInfo(HotelInfoWrapper<HallInfoEntity> hallInfo) {
        this.hallInfo = hallInfo;
    }

    public void setHotelInfo(HotelInfoEntity hotelInfo) {
        this.hotelInfo = hotelInfo;
    }

    public void setMenuInfo(HotelInfoWrapper<MenuInfoEntity> menuInfo) {
        this.menuInfo = menuInfo;
    }

    public void setSpecialityInfo(HotelInfoWrapper<RecDishesEntity> specialityInfo) {
        this.specialityInfo = specialityInfo;
    }
}
