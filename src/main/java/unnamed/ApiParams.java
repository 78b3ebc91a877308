/*
 * Builds a URL query string by reflection from the instance's fields whose names end in "_", and
 * supplies an endpoint path from a base URL shared by all instances. toQueryString first calls the
 * prepare hook, then collectFields, then reads, encodes and joins each value in sorted key order.
 * Subclasses declare their parameters as such fields and may override prepare or collectFields.
 */
package unnamed;

import org.apache.commons.lang3.reflect.FieldUtils;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @描述 参数基类
 * 
 */
public class ApiParams {

	/**
	 * Static, so a call to setBaseUrl changes the path returned by every instance's getApiPath.
	 */
	private static String mBaseUrl;

	private String accessToken;
	
	/**
	 * A BaseInfo value is serialized by its own toParamString, and any other value by
	 * String.valueOf. A null value yields null, which makes toQueryString leave that key out.
	 */
	private String fieldValueToString(Field field) throws IllegalAccessException, IllegalArgumentException {
		Object value = field.get(this);
		if (value != null && value instanceof BaseInfo) {
			return ((BaseInfo) value).toParamString();
		} else if (value != null) {
			return String.valueOf(value);
		} else {
			return null;
		}
	}

	public static void setBaseUrl(String baseUrl) {
		mBaseUrl = baseUrl;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * Keys are sorted, values are URL-encoded, pairs are joined with "&", and the last "&" is
	 * removed. Example: id_=3 and name_="a" gives "id=3&name=a". With no parameter fields, an
	 * empty string is returned.
	 */
	public String toQueryString() throws IllegalAccessException, IllegalArgumentException, ArrayIndexOutOfBoundsException {
		// prepare runs before any field is read, so a subclass can fill in its parameter fields at
		// this point.
		prepare();
		Map<String, Field> fields = collectFields();

		int length = fields.size();

		String[] unParamKeyArray = new String[length];

		fields.keySet().toArray(unParamKeyArray);

		Arrays.sort(unParamKeyArray);

		StringBuilder result = new StringBuilder();

		int i = 0;
		// A field whose value is null produces no pair at all, not even an empty "key=".
		while (i < length) {
			String value = fieldValueToString(fields.get(unParamKeyArray[i]));

			if (value != null) {
				value = UrlEncoder.encode(value);
				result.append(unParamKeyArray[i]).append("=").append(value).append("&");
			}
			i++;
		}
		//去掉末位字符“&”
		int j = result.length();
		// The length check keeps charAt from running on an empty builder when no field had a
		// value.
		if (j > 0) {
			int k = j - 1;
			if (result.charAt(k) == '&') {
				result.deleteCharAt(k);
			}
		}

		return result.toString();
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void onResult(String response_) {
	}

	/**
	 * 生成参数字符串之前执行的代码
	 */
	protected void prepare() {

	}

	public String getApiPath() {
		return mBaseUrl + "clientApi";
	}

	protected Map<String, Field> collectFields() {
		Map<String, Field> fields = new HashMap<String, Field>();
		// getAllFields includes inherited fields, and setAccessible lets private ones be read.
		// accessToken has no trailing "_", so it never becomes a parameter. If two fields trim to
		// the same name, the one put last wins.
		for (Field field : FieldUtils.getAllFields(this.getClass())) {
			field.setAccessible(true);

			// 仅以“_”结尾的字段作为参数，参数名去掉末尾的“_”
			String fieldName = field.getName();
			if (fieldName.endsWith("_")) {
				fieldName = fieldName.substring(0, fieldName.length() - 1);
				fields.put(fieldName, field);
			}
		}
		return fields;
	}


}
