/*
 * Builds JSON-style text from an action name, the user id and decoded account returned by
 * LoginHelper, and an optional map of extra entries. The setters fill action and dataMap. toString
 * calls LoginHelper each time it runs, so its output reflects the login state at that moment.
 */
package com.torvara.android.model.webview;

import java.util.Map;

import unnamed.BaseLayer;
import unnamed.LoginHelper;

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
		// Values are escaped and inserted between quotes. If dataMap is null, only action, uid
		// and mobile are written. Otherwise each entry follows in the map's iteration order.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("{");
		stringBuffer.append("\"action\":\"" + escape(action) + "\",");
		stringBuffer.append("\"uid\":\"" + escape(LoginHelper.getUserId()) + "\",");
		stringBuffer.append("\"mobile\":\"" + escape(LoginHelper.getDecodedAccount()) + "\"");
		if (dataMap != null) {
			for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
				// Every value is written as a quoted string, so an Integer 5 becomes "5". A key
				// equal to action, uid or mobile is written a second time.
				stringBuffer.append(",\"" + escape(entry.getKey()) + "\":\"" + escape(entry.getValue()) + "\"");
			}
		}
		stringBuffer.append("}");
		return stringBuffer.toString();
	}

	private static String escape(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					if (c < 0x20 || c == 0x2028 || c == 0x2029) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}
}
