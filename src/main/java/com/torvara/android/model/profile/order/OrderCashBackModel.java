/*
 * Holds the cash-back totals as Strings and the list of per-item entries, all reached through
 * plain accessors.
 */
package com.torvara.android.model.profile.order;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class OrderCashBackModel extends BaseLayer {
    private String total;
    private String cashBackTotal;
    private ArrayList<OrderCashBackItemModel> cashBackModels;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCashBackTotal() {
        return cashBackTotal;
    }

    public void setCashBackTotal(String cashBackTotal) {
        this.cashBackTotal = cashBackTotal;
    }

    public ArrayList<OrderCashBackItemModel> getCashBackModels() {
        return cashBackModels;
    }

    /**
     * The list reference is stored and returned without a copy, so changes made through either
     * reference show up in the model; it is null until set.
     */
    public void setCashBackModels(ArrayList<OrderCashBackItemModel> cashBackModels) {
        this.cashBackModels = cashBackModels;
    }
}
