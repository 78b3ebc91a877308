/*
 * Holds a wedding car list result: an integer total and a list of WeddingCar entries, built either
 * empty and filled by setters or in one step by the two-argument constructor.
 */
package com.torvara.android.model.weddingCar;

import java.util.List;

import unnamed.BaseLayer;

/**
 * 婚车列表返回的数据
 */
public class WeddingCarListModel extends BaseLayer{
    /**
     * Kept separately from the list; nothing here checks it against the list size.
     */
    private int total;
    private List<WeddingCar> weddingCarList;
    
    
    public WeddingCarListModel() {
    
    }
    
    public int getTotal() {
        return total;
    }
    
    public List<WeddingCar> getWeddingCarList() {
        return weddingCarList;
    }
    
    public void setTotal(int total) {
        this.total = total;
    }
    
    public void setWeddingCarList(List<WeddingCar> weddingCarList) {
        this.weddingCarList = weddingCarList;
    }
    
    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getWeddingCarList.
     */
    public WeddingCarListModel(int total, List<WeddingCar> weddingCarList) {
        super();
        this.total = total;
        this.weddingCarList = weddingCarList;
       
    }
}
