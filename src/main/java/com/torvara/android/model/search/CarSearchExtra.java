/*
 * Carries three extra search-result values, a minimum price, a service time and a URL, as plain
 * strings; each setter stores whatever it gets, null included, with no parsing or checks.
 */
package com.torvara.android.model.search;

public class CarSearchExtra {
    private String minPrice;
    private String serviceTime;
    private String url;

    public String getMinPrice() {
        return minPrice;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getUrl() {
        return url;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
