package com.torvara.android.model.collect;

import java.io.Serializable;

public class HotelEntity implements Serializable {

	private static final long serialVersionUID = 1L;


}
