package com.torvara.android.baihe.activity.weddings.entity.detail;

/**
 * One name and image pair. Both fields stay null until assigned.
 */
public class PromiseEntity {
	public String name;// 名称
	public String img;// 图片
}
