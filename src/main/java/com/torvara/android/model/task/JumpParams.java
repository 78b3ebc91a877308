/*
 * Holds six string parameters, id, type, city, price, style tags and desk, which TaskItemEntity
 * carries in its jump_params field. Every value, price and desk included, is a plain string stored
 * without parsing, so null or empty text passes through unchanged.
 */
package com.torvara.android.model.task;

public class JumpParams {
    private String id;
    private String type;
    private String city;
    private String price;
    private String styleTags;
    private String desk;

    public String getCity() {
        return city;
    }

    public String getDesk() {
        return desk;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getStyleTags() {
        return styleTags;
    }

    public String getType() {
        return type;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStyleTags(String styleTags) {
        this.styleTags = styleTags;
    }

    public void setType(String type) {
        this.type = type;
    }
}
