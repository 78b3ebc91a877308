/*
 * Holds a list of favourite hotels, the id of a removed hotel, and the code and message from a
 * favourite operation. clean gives it a new empty list and a new empty result model, but keeps
 * removedHotelId. save has an empty body and verifyCacheImportData always returns false.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.hotel.Hotel;

import java.util.ArrayList;

import unnamed.HotelDetailResult;

public class HotelFavCacheBean implements HotelDetailResult{
	
	/**
	 * 删除的酒店id
	 */
	private String removedHotelId = "";
	
	/**
	 * 收藏操作结果
	 */
	private OperateFavHotelResultModel opeFavHotelResultModel = new OperateFavHotelResultModel();
	
	public OperateFavHotelResultModel getOpeFavHotelResultModel() {
		return opeFavHotelResultModel;
	}

	public void setOpeFavHotelResultModel(
			OperateFavHotelResultModel opeFavHotelResultModel) {
		this.opeFavHotelResultModel = opeFavHotelResultModel;
	}

	/**
	 * This is an inner (non-static) class, so creating one from outside needs an enclosing bean,
	 * as in bean.new OperateFavHotelResultModel(). The no-arg constructor leaves code and message
	 * as "".
	 */
	public class OperateFavHotelResultModel{
		
		String code = "";
		
		String message = "";

		public String getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public OperateFavHotelResultModel(String code, String message) {
			super();
			this.code = code;
			this.message = message;
		}

		public OperateFavHotelResultModel() {
			super();
		}
	}
	
	/**
	 * 收藏列表
	 */
	private ArrayList<Hotel> hotels = new ArrayList<Hotel>();

	public ArrayList<Hotel> getHotels() {
		return hotels;
	}

	public void setHotels(ArrayList<Hotel> hotels) {
		this.hotels = hotels;
	}
	
	public void setRemovedHotelId(String hotelId) {
		this.removedHotelId = hotelId;
	}
	
	public String getRemovedHotelId() {
		return removedHotelId;
	}

	/**
	 * The key is ignored, and removedHotelId keeps its value across this reset.
	 */
	@Override
	public void clean(String key) {
		hotels = new ArrayList<Hotel>();
		opeFavHotelResultModel = new OperateFavHotelResultModel();
	}

	public void save(String mHotelId) {
		
	}

	public boolean verifyCacheImportData() {
		return false;
	}
}
