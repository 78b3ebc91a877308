/*
 * Caches a loaded magazine list together with the total count the list is expected to reach.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.discovery.Magzine;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

public class MagzineListCacheBean implements HotelDetailResult{
    public int total;
    public List<Magzine> magzines;

    public boolean isAllLoaded;

    public MagzineListCacheBean() {
        magzines = new ArrayList<Magzine>();

    }

    public List<Magzine> getMagzines() {
        return magzines;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Computed from total and the list size, not from the isAllLoaded field that setIsAllLoaded
     * writes. With total 20 it returns true once 20 items are held, and a fresh bean with total 0
     * and an empty list also returns true.
     */
    public boolean isAllLoaded() {

        if (this.total == magzines.size()) {
            return true;
        }
        return false;
    }

    public void setIsAllLoaded(boolean loaded) {
        this.isAllLoaded = loaded;
    }

    public void setMagzines(List<Magzine> magzines) {
        this.magzines = magzines;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public void save(String flag) {

    }

    @Override
    public void clean(String flag) {

    }

    @Override
    public boolean verifyCacheImportData() {
        return false;
    }


}
