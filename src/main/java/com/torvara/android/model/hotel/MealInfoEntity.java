/*
 * Groups a list of DishesEntity items under a series label; both fields are null until set, and
 * serializing an instance also requires DishesEntity to be serializable.
 */
package com.torvara.android.model.hotel;

import java.io.Serializable;
import java.util.List;

public class MealInfoEntity implements Serializable {
    private List<DishesEntity> content;
    private String series;

    public List<DishesEntity> getContent() {
        return content;
    }

    public String getSeries() {
        return series;
    }

    public void setContent(List<DishesEntity> content) {
        this.content = content;
    }

    public void setSeries(String series) {
        this.series = series;
    }
}
