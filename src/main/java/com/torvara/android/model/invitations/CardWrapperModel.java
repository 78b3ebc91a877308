/*
 * Describes one invitation-card screen: an id, an untyped data payload, a PageType, a loading flag
 * and a BaseActivity reference, all set and read through plain accessors.
 */
package com.torvara.android.model.invitations;

import com.torvara.android.BaseActivity;

/**
 * 电子请帖Model
 */

public class CardWrapperModel {

	/**
	 * 卡片 页面的类型
	 */
	public enum PageType {

		CARD_INFO, // 卡片详情页面
		MY_CARD_PHOTO, // 我的相册页面
		MUSIC, // 音乐
		SORT_DELETE, // 删除图片
		PICTURES // 所有图片
	}

	private String id;

	/**
	 * Held as Object, so any reader has to cast it back to its real type, which this class does
	 * not record apart from pageType.
	 */
	private Object data;

	private PageType pageType;

	/**
	 * Defaults to false until setLoading is called.
	 */
	private boolean isLoading;

	/**
	 * 上一个activity
	 */
	private BaseActivity baseActivity;


	public BaseActivity getBaseActivity() {
		return baseActivity;
	}

	public void setBaseActivity(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	public String getId() {
		return id;
	}

	public Object getData() {
		return data;
	}

	public PageType getPageType() {
		return pageType;
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setPageType(PageType pageType) {
		this.pageType = pageType;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

}
