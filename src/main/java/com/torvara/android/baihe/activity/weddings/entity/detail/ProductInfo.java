package com.torvara.android.baihe.activity.weddings.entity.detail;

import java.io.Serializable;

public class ProductInfo implements Serializable {

	private static final long serialVersionUID = 1L;


}
