/*
 * Adds nothing to BaseLayer but its own serialVersionUID; it declares no fields or methods.
 */
package com.torvara.android.model.weddingCelebration;

import unnamed.BaseLayer;

public class WeddingCelebrationCouponModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

}
