package com.torvara.android.model.more;

import java.io.Serializable;

public class HomeRecommendItemModel implements Serializable {

	private static final long serialVersionUID = 1L;


}
