package com.torvara.android.baihe.activity.weddings.entity.detail;

import unnamed.BaseLayer;

/**
 * Adds no fields or methods to BaseLayer beyond a fixed serialVersionUID.
 */
public class ProductInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

}
