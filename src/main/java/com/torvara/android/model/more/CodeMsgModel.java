/*
 * Holds a code, a message and a data payload, all three as Strings, read and written by plain
 * getters and setters with no parsing.
 */
package com.torvara.android.model.more;

import unnamed.BaseLayer;

public class CodeMsgModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String code;
	private String msg;
	private String data;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setData(String data) {
		this.data = data;
	}
}
