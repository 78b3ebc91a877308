/*
 * Declares two private string fields and no accessors or constructor.
 */
package com.torvara.android.bin.pay;

public class WeiXinPayInfo {
	private String appId;
	private String nonceStr;
}
