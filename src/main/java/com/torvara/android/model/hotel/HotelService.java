/*
 * Holds one hotel's services as two parallel sets, a descriptive string and a matching has-flag
 * for each of ten services, plus the hotel id. The constructor sets only the id, so every string
 * starts null and every flag starts false. Nothing links a string to its flag: setting the parking
 * text does not turn on hasParking, so callers must set both. The id can be changed later through
 * its setter.
 */
package com.torvara.android.model.hotel;

import unnamed.BaseLayer;

/**
 * 商户服务类
 */
public class HotelService extends BaseLayer {
	private String parking; 
	private String church;  
	private String bus;     
	private String subway;  
	private String turf;    
	private String openFee;    
	private String entryFee;  
	private String marriageRoom;    
	private String serviceFee;     
	private String dressingRoom;
	private String hotel_id;
	
	/**
	 * Flags are primitives that default to false, so an unset flag and an explicit false cannot be
	 * told apart.
	 */
	private boolean hasParking;
	private boolean hasChurch;
	private boolean hasBus;
	private boolean hasSubway;
	private boolean hasTurf;
	private boolean hasMarriageRoom;
	private boolean hasServiceFee;
	private boolean hasDressingRoom;
	private boolean hasOpenFee;
	private boolean hasEntryFee;
	
	/**
	 * The only constructor, so creating an instance requires a hotel id, though null is accepted
	 * and stored as is.
	 */
	public HotelService (String hotel_id){
		this.hotel_id = hotel_id;
	}
	
	public String getBus() {
		return bus;
	}

	public String getChurch() {
		return church;
	}

	public String getDressingRoom() {
		return dressingRoom;
	}

	public String getEntryFee() {
		return entryFee;
	}

	public String getHotel_id() {
		return hotel_id;
	}

	public String getMarriageRoom() {
		return marriageRoom;
	}

	public String getOpenFee() {
		return openFee;
	}

	public String getParking() {
		return parking;
	}

	public String getServiceFee() {
		return serviceFee;
	}

	public String getSubway() {
		return subway;
	}

	public String getTurf() {
		return turf;
	}

	public boolean isHasBus() {
		return hasBus;
	}

	public boolean isHasChurch() {
		return hasChurch;
	}

	public boolean isHasDressingRoom() {
		return hasDressingRoom;
	}

	public boolean isHasEntryFee() {
		return hasEntryFee;
	}

	public boolean isHasMarriageRoom() {
		return hasMarriageRoom;
	}

	public boolean isHasOpenFee() {
		return hasOpenFee;
	}

	public boolean isHasParking() {
		return hasParking;
	}

	public boolean isHasServiceFee() {
		return hasServiceFee;
	}

	public boolean isHasSubway() {
		return hasSubway;
	}

	public boolean isHasTurf() {
		return hasTurf;
	}

	public void setBus(String bus) {
		this.bus = bus;
	}

	public void setChurch(String church) {
		this.church = church;
	}

	public void setDressingRoom(String dressingRoom) {
		this.dressingRoom = dressingRoom;
	}

	public void setEntryFee(String entryFee) {
		this.entryFee = entryFee;
	}

	public void setHasBus(boolean hasBus) {
		this.hasBus = hasBus;
	}

	public void setHasChurch(boolean hasChurch) {
		this.hasChurch = hasChurch;
	}

	public void setHasDressingRoom(boolean hasDressingRoom) {
		this.hasDressingRoom = hasDressingRoom;
	}

	public void setHasEntryFee(boolean hasEntryFee) {
		this.hasEntryFee = hasEntryFee;
	}

	public void setHasMarriageRoom(boolean hasMarriageRoom) {
		this.hasMarriageRoom = hasMarriageRoom;
	}

	public void setHasOpenFee(boolean hasOpenFee) {
		this.hasOpenFee = hasOpenFee;
	}

	public void setHasParking(boolean hasParking) {
		this.hasParking = hasParking;
	}

	public void setHasServiceFee(boolean hasServiceFee) {
		this.hasServiceFee = hasServiceFee;
	}

	public void setHasSubway(boolean hasSubway) {
		this.hasSubway = hasSubway;
	}

	public void setHasTurf(boolean hasTurf) {
		this.hasTurf = hasTurf;
	}

	/**
	 * Replacing the id after construction means an instance is not bound to one hotel for its
	 * whole life.
	 */
	public void setHotel_id(String hotel_id) {
		this.hotel_id = hotel_id;
	}

	public void setMarriageRoom(String marriageRoom) {
		this.marriageRoom = marriageRoom;
	}

	public void setOpenFee(String openFee) {
		this.openFee = openFee;
	}

	public void setParking(String parking) {
		this.parking = parking;
	}

	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}

	public void setSubway(String subway) {
		this.subway = subway;
	}

	public void setTurf(String turf) {
		this.turf = turf;
	}

}
