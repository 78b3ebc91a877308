/*
 * Holds one extra search-result value, a selling price, kept as a string and stored unchecked.
 */
package com.torvara.android.model.search;

/**
 * 婚纱，礼服字段 等
 */
public class ClothingSearchExtra {
    private String sellPrice;

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }
}
