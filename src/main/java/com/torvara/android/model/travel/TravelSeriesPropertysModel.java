/*
 * Extends WeddingSeriesPropertysModel with five travel strings: a destination text, two comments
 * and two flags, each behind a plain getter and setter. The flags are kept as raw text and nothing
 * here parses them, unlike TravelModel.getFlagType, so any conversion falls to the caller.
 */
package com.torvara.android.model.travel;

import com.torvara.android.model.wedding.WeddingSeriesPropertysModel;

public class TravelSeriesPropertysModel extends WeddingSeriesPropertysModel {

    /**
     * No constructor sets these fields, so each getter returns null until its setter runs.
     */
    private String travelDestAll;
    private String travelHotelComment;
    private String travelHotelFlag;
    private String travelTicketComment;
    private String travelTicketFlag;

    public String getTravelDestAll() {
        return travelDestAll;
    }

    public String getTravelHotelComment() {
        return travelHotelComment;
    }

    public String getTravelHotelFlag() {
        return travelHotelFlag;
    }

    public String getTravelTicketComment() {
        return travelTicketComment;
    }

    public String getTravelTicketFlag() {
        return travelTicketFlag;
    }

    public void setTravelDestAll(String travelDestAll) {
        this.travelDestAll = travelDestAll;
    }

    public void setTravelHotelComment(String travelHotelComment) {
        this.travelHotelComment = travelHotelComment;
    }

    public void setTravelHotelFlag(String travelHotelFlag) {
        this.travelHotelFlag = travelHotelFlag;
    }

    public void setTravelTicketComment(String travelTicketComment) {
        this.travelTicketComment = travelTicketComment;
    }

    public void setTravelTicketFlag(String travelTicketFlag) {
        this.travelTicketFlag = travelTicketFlag;
    }
    
}
