package com.torvara.android.model.honeymoon;

import com.torvara.android.model.overseaswedding.WeddingPriceModel;

/**
 * A honeymoon package's price: the same package price as an overseas wedding's, since both
 * details hand their package to the one order screen (HoneymoonOrderFragment).
 */
public class ItemPriceModel extends WeddingPriceModel {

	private static final long serialVersionUID = 1L;
}
