/*
 * Holds filter-menu option lists, each a List of MenuItemEntity, filled by Gson from matching keys
 * of a JSON object. It has thirteen lists, each with a getter and setter. Any key absent from the
 * JSON leaves its list null rather than empty, so callers check before iterating.
 */
package com.torvara.android.model.plan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuEntity {

    /**
     * Gson reads the JSON key "class" into clazz, since class is a reserved word in Java. Removing
     * this annotation would make Gson look for a key named "clazz" instead.
     */
    @SerializedName("class")
    List<MenuItemEntity> clazz;
    /**
     * These fields have no access modifier, so classes in the same package can read or replace
     * them directly, bypassing the accessors. Under Gson's default naming, each field name is its
     * JSON key, so renaming a field changes which key fills it.
     */
    List<MenuItemEntity> colorStyle;
    List<MenuItemEntity> desk;
    List<MenuItemEntity> feature;
    /**
     * price and prices are separate fields mapped to separate keys, and filling one never fills
     * the other. The same holds for region and regions.
     */
    List<MenuItemEntity> price;
    /**
     * priceActual is its own key, separate from both price and prices.
     */
    List<MenuItemEntity> priceActual;
    List<MenuItemEntity> prices;
    List<MenuItemEntity> region;
    List<MenuItemEntity> regions;
    /**
     * sort holds menu entries like the other lists and does not order any of them.
     */
    List<MenuItemEntity> sort;
    List<MenuItemEntity> systemStyle;
    List<MenuItemEntity> tagStyle;
    List<MenuItemEntity> type;

    /**
     * Returns the list read from the "class" key, or null when that key was absent.
     */
    public List<MenuItemEntity> getClazz() {
        return clazz;
    }

    public void setClazz(List<MenuItemEntity> clazz) {
        this.clazz = clazz;
    }

    public List<MenuItemEntity> getColorStyle() {
        return colorStyle;
    }

    public void setColorStyle(List<MenuItemEntity> colorStyle) {
        this.colorStyle = colorStyle;
    }

    public List<MenuItemEntity> getDesk() {
        return desk;
    }

    public void setDesk(List<MenuItemEntity> desk) {
        this.desk = desk;
    }

    public List<MenuItemEntity> getFeature() {
        return feature;
    }

    public void setFeature(List<MenuItemEntity> feature) {
        this.feature = feature;
    }

    public List<MenuItemEntity> getPrice() {
        return price;
    }

    public void setPrice(List<MenuItemEntity> price) {
        this.price = price;
    }

    public List<MenuItemEntity> getPriceActual() {
        return priceActual;
    }

    public void setPriceActual(List<MenuItemEntity> priceActual) {
        this.priceActual = priceActual;
    }

    public List<MenuItemEntity> getPrices() {
        return prices;
    }

    public void setPrices(List<MenuItemEntity> prices) {
        this.prices = prices;
    }

    public List<MenuItemEntity> getRegion() {
        return region;
    }

    public void setRegion(List<MenuItemEntity> region) {
        this.region = region;
    }

    public List<MenuItemEntity> getRegions() {
        return regions;
    }

    /**
     * Setting regions leaves region untouched, because the two lists are independent.
     */
    public void setRegions(List<MenuItemEntity> regions) {
        this.regions = regions;
    }

    public List<MenuItemEntity> getSort() {
        return sort;
    }

    public void setSort(List<MenuItemEntity> sort) {
        this.sort = sort;
    }

    public List<MenuItemEntity> getSystemStyle() {
        return systemStyle;
    }

    public void setSystemStyle(List<MenuItemEntity> systemStyle) {
        this.systemStyle = systemStyle;
    }

    public List<MenuItemEntity> getTagStyle() {
        return tagStyle;
    }

    public void setTagStyle(List<MenuItemEntity> tagStyle) {
        this.tagStyle = tagStyle;
    }

    public List<MenuItemEntity> getType() {
        return type;
    }

    /**
     * Replaces the whole type list by reference, so later edits to the passed list show through
     * getType.
     */
    public void setType(List<MenuItemEntity> type) {
        this.type = type;
    }
}
