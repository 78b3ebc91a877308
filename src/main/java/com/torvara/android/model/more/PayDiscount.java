/*
 * Holds a payment amount and discount percentage as strings. Both setters store "0" for a null or
 * empty value.
 */
package com.torvara.android.model.more;

import android.text.TextUtils;

import unnamed.BaseLayer;

public class PayDiscount extends BaseLayer {

	private String amount;
	private String discountPercent;
	public String getAmount() {
		return amount;
	}
	public String getDiscountPercent() {
		return discountPercent;
	}
	/**
	 * After this setter runs, getAmount never returns null or ""; before any call it returns null.
	 */
	public void setAmount(String amount) {
		if(TextUtils.isEmpty(amount))
			amount="0";
		this.amount = amount;
	}
	public void setDiscountPercent(String discountPercent) {
		if(TextUtils.isEmpty(discountPercent))
			discountPercent="0";
		this.discountPercent = discountPercent;
	}
	
}
