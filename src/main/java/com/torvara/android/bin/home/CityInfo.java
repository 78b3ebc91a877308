package com.torvara.android.bin.home;

import unnamed.BaseLayer;

/**
 * One city of the city list reply, as the JSON parser fills it; the city list turns these into
 * {@link com.torvara.android.model.more.City}.
 */
public class CityInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String id;
	private String nameCn;
	private String nameEn;
	private String shortName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public String getNameEn() {
		return nameEn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
}
