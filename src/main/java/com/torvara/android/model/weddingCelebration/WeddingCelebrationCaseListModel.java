package com.torvara.android.model.weddingCelebration;

import com.torvara.android.model.wedding.WeddingBizWorksModel;

/**
 * A case of a wedding-celebration company: a work of the company with its price.
 */
public class WeddingCelebrationCaseListModel extends WeddingBizWorksModel {

	private static final long serialVersionUID = 1L;

	private String price;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
