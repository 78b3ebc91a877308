package com.torvara.android.model.hotel;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the same kind of data as Hall under different field names. Here haveHeight, haveArea,
 * haveVideo and haveVR are booleans while havePillar stays a String. All String fields start null,
 * not "".
 */
public class HallInfoEntity implements Serializable{

	private String id;
	private String name;
	private String characteristic;
	private String cover;
	/**
	 * Desk counts, minimum requirement, height, pillar count and area are stored as text. Parse
	 * them before any numeric comparison.
	 */
	private String deskMin;
	private String deskMax;
	private String miniRequire;
	private String hallHeight;
	private String pillarNum;
	private String hallVideo;
	private String hallArea;
	private String hallVR;
	private String shape;
	private String comment;
	private String other;
	/**
	 * The booleans default to false, so an unset flag reads the same as an explicit "no".
	 */
	private boolean haveHeight, haveArea, haveVideo, haveVR;
	
	private String havePillar;
	
	/**
	 * Stored as text next to deskMin and deskMax. Nothing here keeps it between them.
	 */
	private String deskBestNum;
	
	/**
	 * Null until set. Serializing this object also requires the list and its HotelImageEntity
	 * elements to be serializable.
	 */
	private List<HotelImageEntity> otherImages;
	
	/**
	 * Package-private, so classes in this package can read or replace it without the accessors.
	 * Null until set.
	 */
	Facility facility ;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the characteristic
	 */
	public String getCharacteristic() {
		return characteristic;
	}

	/**
	 * @param characteristic the characteristic to set
	 */
	public void setCharacteristic(String characteristic) {
		this.characteristic = characteristic;
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @return the cover
	 */
	public String getCover() {
		return cover;
	}

	/**
	 * @param cover the cover to set
	 */
	public void setCover(String cover) {
		this.cover = cover;
	}

	/**
	 * @return the deskMin
	 */
	public String getDeskMin() {
		return deskMin;
	}

	/**
	 * @param deskMin the deskMin to set
	 */
	public void setDeskMin(String deskMin) {
		this.deskMin = deskMin;
	}

	/**
	 * @return the deskMax
	 */
	public String getDeskMax() {
		return deskMax;
	}

	/**
	 * @param deskMax the deskMax to set
	 */
	public void setDeskMax(String deskMax) {
		this.deskMax = deskMax;
	}
	
	/**
	 * @return the deskBestNum
	 */
	public String getDeskBestNum() {
		return deskBestNum;
	}

	/**
	 * @param deskBestNum the deskBestNum to set
	 */
	public void setDeskBestNum(String deskBestNum) {
		this.deskBestNum = deskBestNum;
	}

	/**
	 * @return the miniRequire
	 */
	public String getMiniRequire() {
		return miniRequire;
	}

	/**
	 * @param miniRequire the miniRequire to set
	 */
	public void setMiniRequire(String miniRequire) {
		this.miniRequire = miniRequire;
	}

	/**
	 * @return the hallHeight
	 */
	public String getHallHeight() {
		return hallHeight;
	}

	/**
	 * @param hallHeight the hallHeight to set
	 */
	public void setHallHeight(String hallHeight) {
		this.hallHeight = hallHeight;
	}

	/**
	 * @return the pillarNum
	 */
	public String getPillarNum() {
		return pillarNum;
	}

	/**
	 * @param pillarNum the pillarNum to set
	 */
	public void setPillarNum(String pillarNum) {
		this.pillarNum = pillarNum;
	}

	/**
	 * @return the hallVideo
	 */
	public String getHallVideo() {
		return hallVideo;
	}

	/**
	 * @param hallVideo the hallVideo to set
	 */
	public void setHallVideo(String hallVideo) {
		this.hallVideo = hallVideo;
	}

	/**
	 * @return the hallArea
	 */
	public String getHallArea() {
		return hallArea;
	}

	/**
	 * @param hallArea the hallArea to set
	 */
	public void setHallArea(String hallArea) {
		this.hallArea = hallArea;
	}

	/**
	 * @return the hallVR
	 */
	public String getHallVR() {
		return hallVR;
	}

	/**
	 * @param hallVR the hallVR to set
	 */
	public void setHallVR(String hallVR) {
		this.hallVR = hallVR;
	}

	/**
	 * @return the shape
	 */
	public String getShape() {
		return shape;
	}

	/**
	 * @param shape the shape to set
	 */
	public void setShape(String shape) {
		this.shape = shape;
	}

	/**
	 * @return the other
	 */
	public String getOther() {
		return other;
	}

	/**
	 * @param other the other to set
	 */
	public void setOther(String other) {
		this.other = other;
	}

	public Facility getFacility() {
		return facility;
	}

	public void setFacility(Facility facility) {
		this.facility = facility;
	}
	
	public boolean isHaveHeight() {
		return haveHeight;
	}

	public void setHaveHeight(boolean haveHeight) {
		this.haveHeight = haveHeight;
	}

	public boolean isHaveArea() {
		return haveArea;
	}

	public void setHaveArea(boolean haveArea) {
		this.haveArea = haveArea;
	}

	public boolean isHaveVideo() {
		return haveVideo;
	}

	public void setHaveVideo(boolean haveVideo) {
		this.haveVideo = haveVideo;
	}

	public boolean isHaveVR() {
		return haveVR;
	}

	public void setHaveVR(boolean haveVR) {
		this.haveVR = haveVR;
	}
	
	public String getHavePillar() {
		return havePillar;
	}

	public void setHavePillar(String havePillar) {
		this.havePillar = havePillar;
	}

	/**
	 * @return the otherImages
	 */
	public List<HotelImageEntity> getOtherImages() {
		return otherImages;
	}

	/**
	 * @param otherImages the otherImages to set
	 */
	public void setOtherImages(List<HotelImageEntity> otherImages) {
		this.otherImages = otherImages;
	}

	
	
	
}
