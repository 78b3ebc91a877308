/*
 * Pairs an int total with a list of WeddingBizModel entries. total is set on its own and need not
 * equal the list's size, and the list is held as the same instance passed in.
 */
package com.torvara.android.model.travel;

import com.torvara.android.model.wedding.WeddingBizModel;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class TravelBizListModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private int total;
	private ArrayList<WeddingBizModel> bizModels;

	public int getTotal() {
		return total;
	}

	public ArrayList<WeddingBizModel> getBizModels() {
		return bizModels;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setBizModels(ArrayList<WeddingBizModel> bizModels) {
		this.bizModels = bizModels;
	}
}
