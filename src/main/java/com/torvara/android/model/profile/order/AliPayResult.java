/*
 * Splits the payment text on semicolons and keeps the value inside the braces of each recognised
 * key. Parts with other keys are ignored, and null or empty input leaves all three fields null.
 */
package com.torvara.android.model.profile.order;

import unnamed.BaseLayer;

/**
 * The text that the Alipay SDK hands back after a payment, in the form
 * {@code resultStatus={9000};memo={...};result={...}}, split into its parts.
 */
public class AliPayResult extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String resultStatus;
	private String result;
	private String memo;

	public AliPayResult(String rawResult) {
		if (rawResult == null || rawResult.length() == 0) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus must be tested before result because it also starts with "result";
			// swapped, a status part would land in result as an empty string, since "result={" is
			// not found in it.
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			} else if (part.startsWith("memo")) {
				memo = valueOf(part, "memo");
			}
		}
	}

	/**
	 * Takes the text between the key's "={" and the last "}": for "resultStatus={9000}" the prefix
	 * has 14 characters and the last brace is at 18, giving "9000". A missing prefix, or no
	 * closing brace after it, yields "".
	 */
	private static String valueOf(String part, String key) {
		String prefix = key + "={";
		int start = part.indexOf(prefix);
		int end = part.lastIndexOf("}");
		if (start < 0 || end < start + prefix.length()) {
			return "";
		}
		return part.substring(start + prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
