package com.torvara.android.bin.hotel;

import unnamed.BaseLayer;

public class FeaturesInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

}
