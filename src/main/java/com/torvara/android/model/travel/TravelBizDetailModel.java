/*
 * Adds a list of TravelModel entries to the fields inherited from WeddingBizDetailModel, and holds
 * that list by reference.
 */
package com.torvara.android.model.travel;

import com.torvara.android.model.wedding.WeddingBizDetailModel;

import java.util.ArrayList;

public class TravelBizDetailModel extends WeddingBizDetailModel {

	private ArrayList<TravelModel> travelPhotoModels;
	
	/**
	 * Starts with an empty list rather than null, though setTravelPhotoModels can still store
	 * null.
	 */
	public TravelBizDetailModel() {
		travelPhotoModels = new ArrayList<TravelModel>();
	}

	public ArrayList<TravelModel> getTravelPhotoModels() {
		return travelPhotoModels;
	}

	public void setTravelPhotoModels(ArrayList<TravelModel> travelPhotoModels) {
		this.travelPhotoModels = travelPhotoModels;
	}
	
	
}
