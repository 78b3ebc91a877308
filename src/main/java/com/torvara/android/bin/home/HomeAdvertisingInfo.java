/*
 * Describes one advertising group as an id, a type string and an ordered list of
 * HomeAdvertisingItemInfo entries. All fields start null, and the setters store the given
 * references as they are, without copying.
 */
package com.torvara.android.bin.home;

import java.util.List;

/**
 * 广告对象
 *
 */
public class HomeAdvertisingInfo {
	private List<HomeAdvertisingItemInfo> adContent; // 轮播内容
	private String adId; // 轮播ID
	private String adType; // 类型--用户区分广告形式

	public List<HomeAdvertisingItemInfo> getAdContent() {
		return adContent;
	}

	public String getAdId() {
		return adId;
	}

	public String getAdType() {
		return adType;
	}

	public void setAdContent(List<HomeAdvertisingItemInfo> adContent) {
		this.adContent = adContent;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	
}
