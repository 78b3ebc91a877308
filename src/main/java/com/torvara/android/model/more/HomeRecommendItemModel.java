/*
 * Declares no fields or accessors of its own beyond serialVersionUID.
 */
package com.torvara.android.model.more;

import unnamed.BaseLayer;

public class HomeRecommendItemModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

}
