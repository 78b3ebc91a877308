/*
 * Pairs a list of SearchTag destinations with a list of SearchTag sort rules. Both start null and
 * are stored by reference through their setters.
 */
package com.torvara.android.model.travel;

import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class TravelFilterTag extends BaseLayer {

    private ArrayList<SearchTag> dests;
    private ArrayList<SearchTag> sortRules;

    public ArrayList<SearchTag> getDests() {
        return dests;
    }

    public ArrayList<SearchTag> getSortRules() {
        return sortRules;
    }

    public void setDests(ArrayList<SearchTag> dests) {
        this.dests = dests;
    }

    public void setSortRules(ArrayList<SearchTag> sortRules) {
        this.sortRules = sortRules;
    }
    
}
