/*
 * Describes one region in a filter tree: an id, a name, two URL strings, a list of HotelChildInfo
 * business districts, and a nested HotelInfo holding counts per kind. The fields are public and
 * also have getters and setters, so code can bypass the accessors. HotelConditionInfo keeps these
 * objects in its region list.
 */
package com.torvara.android.bin.hotel;

import java.util.List;

public class CityAraeInfo  {
	
	/**
	 * id
	 */
	public String id;
	
	/**
	 * name
	 */
	public String name;
	/**
	 * new_url
	 */
	public String newUrl;
	/**
	 * url
	 */
	public String url;
	/**
	 * businessDistrictList
	 */
	public List<HotelChildInfo> businessDistrict;
	
	/**
	 * 数量
	 */
	public HotelInfo hotel;
	
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getNewUrl() {
		return newUrl;
	}
	public String getUrl() {
		return url;
	}
	public List<HotelChildInfo> getBusinessDistrict() {
		return businessDistrict;
	}
	public HotelInfo getHotel() {
		return hotel;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNewUrl(String newUrl) {
		this.newUrl = newUrl;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setBusinessDistrict(List<HotelChildInfo> businessDistrict) {
		this.businessDistrict = businessDistrict;
	}
	public void setHotel(HotelInfo hotel) {
		this.hotel = hotel;
	}
	/**
	 * Static nested, so it holds no reference to an enclosing CityAraeInfo. It is package-private,
	 * so code outside this package can call getHotel but cannot declare a variable of this type.
	 */
	static class HotelInfo{
		
		/**
		 * int fields default to 0, so an unset count reads as zero. Nothing here checks that
		 * allCount equals the sum of the others.
		 */
		int allCount;
		int jiuDianCount;
		int canTingCount;
		int yangFangCount;
		int huiSuoCount;
		int youLunCount;
		
		public int getAllCount() {
			return allCount;
		}
		public int getJiuDianCount() {
			return jiuDianCount;
		}
		public int getCanTingCount() {
			return canTingCount;
		}
		public int getYangFangCount() {
			return yangFangCount;
		}
		public int getHuiSuoCount() {
			return huiSuoCount;
		}
		public int getYouLunCount() {
			return youLunCount;
		}
		public void setAllCount(int allCount) {
			this.allCount = allCount;
		}
		public void setJiuDianCount(int jiuDianCount) {
			this.jiuDianCount = jiuDianCount;
		}
		public void setCanTingCount(int canTingCount) {
			this.canTingCount = canTingCount;
		}
		public void setYangFangCount(int yangFangCount) {
			this.yangFangCount = yangFangCount;
		}
		public void setHuiSuoCount(int huiSuoCount) {
			this.huiSuoCount = huiSuoCount;
		}
		public void setYouLunCount(int youLunCount) {
			this.youLunCount = youLunCount;
		}
		
	}
	

}
