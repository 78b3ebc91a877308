package com.torvara.android.model.webview;

import java.util.Map;

import unnamed.BaseLayer;
import unnamed.LoginHelper;

/**
 * Builds the JSON-style text passed for a web page action. The action is one of the constants
 * below.
 */
public class JsModel extends BaseLayer {
	public static final String ACTION_SHARE = "share";
	public static final String ACTION_LOGIN = "login";
	
	private String action;
	private Map<String, Object> dataMap;
	public void setAction(String action) {
		this.action = action;
	}
	public void setDataMap(Map<String, Object> dataMap) {
		this.dataMap = dataMap;
	}
	
	@Override
	public String toString() {
		// Values are inserted as they are, between quotes. If dataMap is null, only action, uid
		// and mobile are written. Otherwise each entry follows in the map's iteration order.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("{");
		stringBuffer.append("\"action\":\"" + action + "\",");
		stringBuffer.append("\"uid\":\"" + LoginHelper.getUserId() + "\",");
		stringBuffer.append("\"mobile\":\"" + LoginHelper.getDecodedAccount() + "\"");
		if (dataMap != null) {
			for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
				stringBuffer.append(",\"" + entry.getKey() + "\":\"" + entry.getValue() + "\"");
			}
		}
		stringBuffer.append("}");
		return stringBuffer.toString();
	}
}
