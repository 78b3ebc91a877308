/*
 * Tags each section item, whether it is a header built from a title or a row holding one
 * HotelImageEntity, with the int id of the section it belongs to.
 */
package com.torvara.android.model.hotel;

import unnamed.Section;

public class HotelImageSectionEntity extends Section<HotelImageEntity> {
    public HotelImageSectionEntity(boolean isHeader, String header, int sectionId) {
        super(isHeader, header);
        this.sectionId = sectionId;
    }

    public HotelImageSectionEntity(HotelImageEntity t, int sectionId) {
        super(t);
        this.sectionId = sectionId;
    }

    public int sectionId;
}
