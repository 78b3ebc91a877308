/*
 * Holds ten separate lists of SearchTag filter options. Each list is read and replaced through its
 * own getter and setter pair, with no other logic. No field is initialised, so every getter
 * returns null until its setter runs, and callers must check for that. The lists are stored by
 * reference, so changes made through a returned list show up in this model.
 */
package com.torvara.android.model.travel;

import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class TravelFilterModel extends BaseLayer {

    /**
     * The sj, tx and zp prefixes group the lists only by name; no method here relates one list to
     * another or keeps them in step.
     */
    private ArrayList<SearchTag> sjDestList;
    private ArrayList<SearchTag> sjPriceList;
    private ArrayList<SearchTag> sjServiceList;
    private ArrayList<SearchTag> sjSortList;
    private ArrayList<SearchTag> txDestList;
    private ArrayList<SearchTag> txPriceList;
    private ArrayList<SearchTag> txSortList;
    private ArrayList<SearchTag> txTypeList;
    private ArrayList<SearchTag> zpDestList;
    private ArrayList<SearchTag> zpPageTypeList;

    public ArrayList<SearchTag> getSjDestList() {
        return sjDestList;
    }

    public ArrayList<SearchTag> getSjPriceList() {
        return sjPriceList;
    }

    public ArrayList<SearchTag> getSjServiceList() {
        return sjServiceList;
    }

    public ArrayList<SearchTag> getSjSortList() {
        return sjSortList;
    }

    public ArrayList<SearchTag> getTxDestList() {
        return txDestList;
    }

    public ArrayList<SearchTag> getTxPriceList() {
        return txPriceList;
    }

    public ArrayList<SearchTag> getTxSortList() {
        return txSortList;
    }

    public ArrayList<SearchTag> getTxTypeList() {
        return txTypeList;
    }

    public ArrayList<SearchTag> getZpDestList() {
        return zpDestList;
    }

    public ArrayList<SearchTag> getZpPageTypeList() {
        return zpPageTypeList;
    }

    /**
     * Each setter keeps the caller's list itself rather than a copy. Passing null puts the field
     * back into its unset state.
     */
    public void setSjDestList(ArrayList<SearchTag> sjDestList) {
        this.sjDestList = sjDestList;
    }

    public void setSjPriceList(ArrayList<SearchTag> sjPriceList) {
        this.sjPriceList = sjPriceList;
    }

    public void setSjServiceList(ArrayList<SearchTag> sjServiceList) {
        this.sjServiceList = sjServiceList;
    }

    public void setSjSortList(ArrayList<SearchTag> sjSortList) {
        this.sjSortList = sjSortList;
    }

    public void setTxDestList(ArrayList<SearchTag> txDestList) {
        this.txDestList = txDestList;
    }

    public void setTxPriceList(ArrayList<SearchTag> txPriceList) {
        this.txPriceList = txPriceList;
    }

    public void setTxSortList(ArrayList<SearchTag> txSortList) {
        this.txSortList = txSortList;
    }

    public void setTxTypeList(ArrayList<SearchTag> txTypeList) {
        this.txTypeList = txTypeList;
    }

    public void setZpDestList(ArrayList<SearchTag> zpDestList) {
        this.zpDestList = zpDestList;
    }

    /**
     * Like the other setters, this does not check that the list is non-empty.
     */
    public void setZpPageTypeList(ArrayList<SearchTag> zpPageTypeList) {
        this.zpPageTypeList = zpPageTypeList;
    }
    
}
