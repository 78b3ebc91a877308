package com.torvara.android.model.more;

import java.io.Serializable;

public class CodeMsgModel implements Serializable {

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

}
