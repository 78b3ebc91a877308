package com.torvara.android.cachebean;

import java.io.Serializable;

import unnamed.HotelDetailResult;

/**
 * A cache bean that takes the code and message of a plain server reply, and can save, clean and
 * verify what it holds.
 */
public interface CommResponeBean extends HotelDetailResult {

	void setCommResponeMsg(SimpleResponeModel responeModel);

	boolean verifyCacheImportData();

	void save(String action);

	void clean(String type);

	/**
	 * The code and message of a reply that carries no other data; code "1" means success.
	 */
	public static class SimpleResponeModel implements Serializable {

		private static final long serialVersionUID = 1L;

		private String code;
		private String msg;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}
	}
}
