/*
 * Pairs the hotel list with a menu entity for the hotel home page; both are null until their
 * setters run.
 */
package com.torvara.android.model.hotel;

import com.torvara.android.model.plan.MenuEntity;

/**
 * 酒店首页Entity
 */
public class HotelIndexEntity {
    private HotelListEntity hotelList;
    private MenuEntity menu;

    public HotelListEntity getHotelList() {
        return hotelList;
    }

    public MenuEntity getMenu() {
        return menu;
    }

    public void setHotelList(HotelListEntity hotelList) {
        this.hotelList = hotelList;
    }

    public void setMenu(MenuEntity menu) {
        this.menu = menu;
    }
}
