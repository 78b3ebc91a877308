/*
 * Helpers for spacing mixed Chinese text, appending URL query parameters and detecting Chinese
 * characters.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtils {
	public static String spaceCjkBoundaries(String result) {
		// Strings shorter than five characters come back untouched.
		if (result.length() < 5)
			return result;
		StringBuilder modifiedText = new StringBuilder();
		boolean prevCharacterIsCjk = isChineseChar(result.charAt(0) + "");
		modifiedText.append(result.charAt(0));
		for (int i = 1; i < result.length(); i++) {
			char currentCharacter = result.charAt(i);
			boolean currentCharacterIsCjk = isChineseChar(currentCharacter + "");
			// A space goes in at each switch between Chinese and non-Chinese, so "abc中文" becomes
			// "abc 中文".
			if (prevCharacterIsCjk == currentCharacterIsCjk) {
				modifiedText.append(currentCharacter);
			} else {
				modifiedText.append(" " + currentCharacter);
			}
			prevCharacterIsCjk = currentCharacterIsCjk;
		}
		return modifiedText.toString();
	}

	public static String appendQueryParam(String url, String param) {
		// "x?a=1" plus "b=2" gives "x?a=1&b=2"; "x" plus "b=2" gives "x?b=2".
		if (url.contains("?")) {
			url = url + "&" + param;
		} else {
			url = url + "?" + param;
		}
		return url;
	}

	
	public static boolean isChineseChar(String s) {
		// Both colon forms count as Chinese; otherwise the result is true if any character falls
		// in the CJK ideograph range.
		if(s.equals("：") || s.equals(":")){
			return true;
		}
		Pattern pat = Pattern.compile("[一-龥]");
		Matcher matcher = pat.matcher(s);
		return matcher.find();
	}
}
