/*
 * Holds six lists of SearchTag filter options, named for price, sort, colour and style, each with
 * a plain getter and setter. Two of the names, sjPriceList and sjSortList, also appear in
 * TravelFilterModel. The two classes share no code beyond both extending BaseLayer.
 */
package com.torvara.android.model.travel;

import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class WeddingCelebrationFilterModel extends BaseLayer {

    /**
     * Every list stays null until set. A setter stores the caller's list itself, so later changes
     * to that list show through the getter.
     */
    private ArrayList<SearchTag> sjPriceList;
    private ArrayList<SearchTag> sjSortList;
    private ArrayList<SearchTag> zpColorList;
    private ArrayList<SearchTag> zpPriceList;
    private ArrayList<SearchTag> zpSortList;
    private ArrayList<SearchTag> zpStyleList;

    public ArrayList<SearchTag> getSjPriceList() {
        return sjPriceList;
    }

    public ArrayList<SearchTag> getSjSortList() {
        return sjSortList;
    }

    public ArrayList<SearchTag> getZpColorList() {
        return zpColorList;
    }

    public ArrayList<SearchTag> getZpPriceList() {
        return zpPriceList;
    }

    public ArrayList<SearchTag> getZpSortList() {
        return zpSortList;
    }

    public ArrayList<SearchTag> getZpStyleList() {
        return zpStyleList;
    }

    public void setSjPriceList(ArrayList<SearchTag> sjPriceList) {
        this.sjPriceList = sjPriceList;
    }

    public void setSjSortList(ArrayList<SearchTag> sjSortList) {
        this.sjSortList = sjSortList;
    }

    public void setZpColorList(ArrayList<SearchTag> zpColorList) {
        this.zpColorList = zpColorList;
    }

    public void setZpPriceList(ArrayList<SearchTag> zpPriceList) {
        this.zpPriceList = zpPriceList;
    }

    public void setZpSortList(ArrayList<SearchTag> zpSortList) {
        this.zpSortList = zpSortList;
    }

    public void setZpStyleList(ArrayList<SearchTag> zpStyleList) {
        this.zpStyleList = zpStyleList;
    }
    
}
