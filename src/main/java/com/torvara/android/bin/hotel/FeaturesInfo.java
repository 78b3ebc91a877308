package com.torvara.android.bin.hotel;

import java.io.Serializable;

public class FeaturesInfo implements Serializable {

	private static final long serialVersionUID = 1L;


}
