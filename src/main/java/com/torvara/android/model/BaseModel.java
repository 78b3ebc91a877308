/*
 * A reply holding a code, a message and its data. The data is kept as one raw string that the
 * caller must parse itself.
 */
package com.torvara.android.model;

import unnamed.BaseLayer;

public class BaseModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String code;
	private String data;
	private String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setData(String data) {
		this.data = data;
	}
}
