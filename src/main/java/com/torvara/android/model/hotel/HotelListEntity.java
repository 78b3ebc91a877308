/*
 * Wraps the list of hotel rows; the list is null until set, so check for null before iterating.
 */
package com.torvara.android.model.hotel;

import java.util.List;

public class HotelListEntity {
    private List<HotelItemEntity> entities;

    public List<HotelItemEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<HotelItemEntity> entities) {
        this.entities = entities;
    }


}
