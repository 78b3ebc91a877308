package com.torvara.android.model.hotel;

import java.util.List;

import unnamed.BaseLayer;

/**
 * One block of the hotel detail (halls, menus or specialities): the list of its items.
 */
public class HotelInfoWrapper<T> extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private List<T> list;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
}
