/*
 * Holds an SMS send outcome: a message string and a success flag, which is false until
 * setSendSucess is called.
 */
package com.torvara.android.bin.login;

public class SmsResultInfo {

	private String msg;
	
	public String getMsg() {
		return msg;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}

	private boolean isSendSucess;

	public boolean isSendSucess() {
		return isSendSucess;
	}

	public void setSendSucess(boolean isSendSucess) {
		this.isSendSucess = isSendSucess;
	}
	
	
}
