/*
 * Serializable description of one banquet venue seller: identity and images, payment bounds and
 * region, address with coordinates, transport notes, and a run of amenities each stored as an int
 * flag paired with a description string. It also holds three nested lists: Types entries with an
 * id, name and url, Systems entries with an int type and string id, and LikeBanquets entries
 * summarising other venues. Every accessor reads or writes one field directly; nothing derives one
 * field from another or validates values.
 */
package com.torvara.android.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping a field stops older serialized instances from being read back.
 */
public class WeddingBanquetSellerBean implements Serializable{

	private int id;
	private String url;
	private String logo;
	private String cover;
	private String name;
	/**
	 * payMaxNum and payMinNum are strings here but ints in LikeBanquets, so moving a value between
	 * the two needs parsing and formatting; no order between max and min is enforced.
	 */
	private String payMaxNum;
	private String payMinNum;
	private String region;
	private String type;
	private String address;
	private String city;
	/**
	 * Primitive coordinates default to 0.0, so an unset location reads as 0.0, 0.0 and not null.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Each amenity is a pair of an int flag and a description string. The flags are plain ints,
	 * not booleans, so the class accepts any value and attaches no meaning to it; callers decide
	 * what 0, 1 or other numbers mean. A flag and its description are set independently.
	 */
	private int parkingFlag;
	private String parkingDesc;
	private String bus;
	private String subway;
	private int turfFlag;
	private String turfDesc;
	private int serviceFeeFlag;
	private String serviceFeeDesc;
	private int openFeeFlag;
	private String openFeeDesc;
	private int bringDrinksFlag;
	private String bringDrinksDesc;
	private int dressRoomFlag;
	private String dressRoomDesc;
	private int churchFlag;
	private String churchDesc;
	private int marriageRoomFlag;
	private String marriageRoomDesc;
	/**
	 * coupleBreakfastDesc has a description but no flag field, unlike the pairs around it.
	 */
	private String coupleBreakfastDesc;
	private int drinksDiscountFlag;
	private String drinksDiscountDesc;
	private int entryFeeFlag;
	private String entryFeeDesc;
	private String comment;
	/**
	 * mp3Info and circle are plain strings with no format applied here.
	 */
	private String mp3Info;
	private String circle;
	/**
	 * systemCount is a separately stored number; setSystems does not update it, so it can differ
	 * from systems.size() unless the caller sets both.
	 */
	private int systemCount;
	/**
	 * All three list fields read null until set, and their getters hand back the stored list
	 * itself, so edits by a caller change this object's contents.
	 */
	private List<Types> types;
	private List<Systems> systems;

	private List<LikeBanquets> likeBanquets;

	public String getAddress() {
		return address;
	}

	public String getBringDrinksDesc() {
		return bringDrinksDesc;
	}

	public int  getBringDrinksFlag() {
		return bringDrinksFlag;
	}

	public String getBus() {
		return bus;
	}

	public String getChurchDesc() {
		return churchDesc;
	}

	public int  getChurchFlag() {
		return churchFlag;
	}

	public String getCircle() {
		return circle;
	}

	public String getCity() {
		return city;
	}

	public String getComment() {
		return comment;
	}

	public String getCoupleBreakfastDesc() {
		return coupleBreakfastDesc;
	}

	public String getCover() {
		return cover;
	}

	public String getDressRoomDesc() {
		return dressRoomDesc;
	}

	public int  getDressRoomFlag() {
		return dressRoomFlag;
	}

	public String getDrinksDiscountDesc() {
		return drinksDiscountDesc;
	}

	public int  getDrinksDiscountFlag() {
		return drinksDiscountFlag;
	}

	public String getEntryFeeDesc() {
		return entryFeeDesc;
	}

	public int  getEntryFeeFlag() {
		return entryFeeFlag;
	}

	public int  getId() {
		return id;
	}

	public double getLatitude() {
		return latitude;
	}

	public List<LikeBanquets> getLikeBanquets() {
		return likeBanquets;
	}

	public String getLogo() {
		return logo;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getMarriageRoomDesc() {
		return marriageRoomDesc;
	}

	public int  getMarriageRoomFlag() {
		return marriageRoomFlag;
	}

	public String getMp3Info() {
		return mp3Info;
	}

	public String getName() {
		return name;
	}

	public String getOpenFeeDesc() {
		return openFeeDesc;
	}

	public int  getOpenFeeFlag() {
		return openFeeFlag;
	}

	public String getParkingDesc() {
		return parkingDesc;
	}

	public int  getParkingFlag() {
		return parkingFlag;
	}

	public String getPayMaxNum() {
		return payMaxNum;
	}

	public String getPayMinNum() {
		return payMinNum;
	}

	public String getRegion() {
		return region;
	}

	public String getServiceFeeDesc() {
		return serviceFeeDesc;
	}

	public int  getServiceFeeFlag() {
		return serviceFeeFlag;
	}

	public String getSubway() {
		return subway;
	}

	public int  getSystemCount() {
		return systemCount;
	}

	public List<Systems> getSystems() {
		return systems;
	}

	public String getTurfDesc() {
		return turfDesc;
	}

	public int  getTurfFlag() {
		return turfFlag;
	}

	public String getType() {
		return type;
	}

	public List<Types> getTypes() {
		return types;
	}

	public String getUrl() {
		return url;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBringDrinksDesc(String bringDrinksDesc) {
		this.bringDrinksDesc = bringDrinksDesc;
	}

	public void setBringDrinksFlag(int bringDrinksFlag) {
		this.bringDrinksFlag = bringDrinksFlag;
	}

	public void setBus(String bus) {
		this.bus = bus;
	}

	public void setChurchDesc(String churchDesc) {
		this.churchDesc = churchDesc;
	}

	public void setChurchFlag(int churchFlag) {
		this.churchFlag = churchFlag;
	}

	public void setCircle(String circle) {
		this.circle = circle;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCoupleBreakfastDesc(String coupleBreakfastDesc) {
		this.coupleBreakfastDesc = coupleBreakfastDesc;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setDressRoomDesc(String dressRoomDesc) {
		this.dressRoomDesc = dressRoomDesc;
	}

	public void setDressRoomFlag(int dressRoomFlag) {
		this.dressRoomFlag = dressRoomFlag;
	}

	public void setDrinksDiscountDesc(String drinksDiscountDesc) {
		this.drinksDiscountDesc = drinksDiscountDesc;
	}

	public void setDrinksDiscountFlag(int drinksDiscountFlag) {
		this.drinksDiscountFlag = drinksDiscountFlag;
	}

	public void setEntryFeeDesc(String entryFeeDesc) {
		this.entryFeeDesc = entryFeeDesc;
	}

	public void setEntryFeeFlag(int entryFeeFlag) {
		this.entryFeeFlag = entryFeeFlag;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLikeBanquets(List<LikeBanquets> likeBanquets) {
		this.likeBanquets = likeBanquets;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMarriageRoomDesc(String marriageRoomDesc) {
		this.marriageRoomDesc = marriageRoomDesc;
	}

	public void setMarriageRoomFlag(int marriageRoomFlag) {
		this.marriageRoomFlag = marriageRoomFlag;
	}

	public void setMp3Info(String mp3Info) {
		this.mp3Info = mp3Info;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOpenFeeDesc(String openFeeDesc) {
		this.openFeeDesc = openFeeDesc;
	}

	public void setOpenFeeFlag(int openFeeFlag) {
		this.openFeeFlag = openFeeFlag;
	}

	public void setParkingDesc(String parkingDesc) {
		this.parkingDesc = parkingDesc;
	}

	public void setParkingFlag(int parkingFlag) {
		this.parkingFlag = parkingFlag;
	}

	public void setPayMaxNum(String payMaxNum) {
		this.payMaxNum = payMaxNum;
	}

	public void setPayMinNum(String payMinNum) {
		this.payMinNum = payMinNum;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setServiceFeeDesc(String serviceFeeDesc) {
		this.serviceFeeDesc = serviceFeeDesc;
	}

	public void setServiceFeeFlag(int serviceFeeFlag) {
		this.serviceFeeFlag = serviceFeeFlag;
	}

	public void setSubway(String subway) {
		this.subway = subway;
	}

	/**
	 * Accepts any int, negative included, with no check against the systems list.
	 */
	public void setSystemCount(int systemCount) {
		this.systemCount = systemCount;
	}

	/**
	 * Replaces the list reference without touching systemCount.
	 */
	public void setSystems(List<Systems> systems) {
		this.systems = systems;
	}

	public void setTurfDesc(String turfDesc) {
		this.turfDesc = turfDesc;
	}

	public void setTurfFlag(int turfFlag) {
		this.turfFlag = turfFlag;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypes(List<Types> types) {
		this.types = types;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Systems keeps its id in the field _id with accessors get_id and set_id, next to an int type;
	 * the class gives no meaning to either value.
	 */
	public static class Systems implements Serializable{

		private int type;
		private String _id;

		public int getType() {
			return type;
		}

		public String get_id() {
			return _id;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void set_id(String _id) {
			this._id = _id;
		}
	}

	/**
	 * Types holds three strings, so its id is a String, unlike the int ids of the outer class and
	 * LikeBanquets.
	 */
	public static class Types implements Serializable{

		private String id;
		private String name;
		private String url;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getUrl() {
			return url;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setUrl(String url) {
			this.url = url;
		}

	}

	/**
	 * LikeBanquets summarises another venue with the same id, url, logo, cover and name fields as
	 * the outer class, but its payment bounds are ints.
	 */
	public static  class LikeBanquets implements Serializable{

		private int id;
		private String url;
		private String logo;
		private String cover;
		private String name;
		/**
		 * int bounds default to 0, so an unset range reads as 0 to 0, and nothing checks that min
		 * is at most max.
		 */
		private int payMaxNum;
		private int payMinNum;


		public String getCover() {
			return cover;
		}

		public int getId() {
			return id;
		}

		public String getLogo() {
			return logo;
		}

		public String getName() {
			return name;
		}

		public int getPayMaxNum() {
			return payMaxNum;
		}

		public int getPayMinNum() {
			return payMinNum;
		}

		public String getUrl() {
			return url;
		}

		public void setCover(String cover) {
			this.cover = cover;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPayMaxNum(int payMaxNum) {
			this.payMaxNum = payMaxNum;
		}

		public void setPayMinNum(int payMinNum) {
			this.payMinNum = payMinNum;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
