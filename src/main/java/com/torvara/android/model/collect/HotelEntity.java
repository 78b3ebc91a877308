package com.torvara.android.model.collect;

import unnamed.BaseLayer;

public class HotelEntity extends BaseLayer {

	private static final long serialVersionUID = 1L;

}
