/*
 * Carries filter options for a car list: colors, types and sortRules as SearchTag lists, hotBrands
 * as a brand list, and groupBrands, a map from a group key to the brands in that group. It also
 * holds its own id, name, logo and pinyins. All members are plain getters and setters; nothing
 * filters or sorts here.
 */
package com.torvara.android.model.weddingCar;

import com.torvara.android.model.hotel.SearchTag;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.BaseLayer;

public class WeddingCarFilterTag extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<SearchTag> colors;
	private List<WeddingCarFilterTag.CarBrandInfo> hotBrands;
	private String logo;
	/**
	 * A separate list; nothing here ties its entries to the keys of groupBrands.
	 */
	private List<String> pinyins;
	private List<SearchTag> types;
	/**
	 * A LinkedHashMap keeps its groups in insertion order, so iteration returns them in the order
	 * they were put in, which a plain HashMap would not guarantee. The getter and setter use only
	 * that concrete type.
	 */
	private LinkedHashMap<String, List<WeddingCarFilterTag.CarBrandInfo>> groupBrands;
	private String id;
	private List<SearchTag> sortRules;

	public String getName() {
		return name;
	}

	public List<SearchTag> getColors() {
		return colors;
	}

	public void setColors(List<SearchTag> colors) {
		this.colors = colors;
	}

	public List<WeddingCarFilterTag.CarBrandInfo> getHotBrands() {
		return hotBrands;
	}

	public void setHotBrands(List<WeddingCarFilterTag.CarBrandInfo> hotBrands) {
		this.hotBrands = hotBrands;
	}

	public String getLogo() {
		return logo;
	}

	public List<String> getPinyins() {
		return pinyins;
	}

	public void setPinyins(List<String> pinyins) {
		this.pinyins = pinyins;
	}

	public List<SearchTag> getTypes() {
		return types;
	}

	public void setTypes(List<SearchTag> types) {
		this.types = types;
	}

	public LinkedHashMap<String, List<WeddingCarFilterTag.CarBrandInfo>> getGroupBrands() {
		return groupBrands;
	}

	public void setGroupBrands(LinkedHashMap<String, List<WeddingCarFilterTag.CarBrandInfo>> groupBrands) {
		this.groupBrands = groupBrands;
	}

	public String getId() {
		return id;
	}

	public List<SearchTag> getSortRules() {
		return sortRules;
	}

	public void setSortRules(List<SearchTag> sortRules) {
		this.sortRules = sortRules;
	}

	/**
	 * Brand entry used by hotBrands and groupBrands. It is Serializable on its own because, as a
	 * static nested class, it inherits nothing from WeddingCarFilterTag.
	 */
	public static class CarBrandInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private String id;
		private String name;
		private String logo;

	
		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getLogo() {
			return logo;
		}
}

	public void setName(String name) {
		this.name = name;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setId(String id) {
		this.id = id;
	}
}
