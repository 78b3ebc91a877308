/*
 * Serializable pair of strings, a name and an image, for one item.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import java.io.Serializable;

public class PromiseEntity implements Serializable {
	public String name;// 名称
	public String img;// 图片
}
