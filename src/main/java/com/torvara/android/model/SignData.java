/*
 * Sign-in data: a numeric status, a score and a description held as strings, and a visibility
 * flag.
 */
package com.torvara.android.model;

import unnamed.BaseLayer;

public class SignData extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private int status;
	private String score;
	private String desc;
	private boolean visibility;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Returns the same flag as isVisibility, so either name can be used to read it.
	 */
	public boolean getVisibility() {
		return visibility;
	}

	public void setVisibility(boolean visibility) {
		this.visibility = visibility;
	}

	/**
	 * Another reader for the flag that setVisibility writes.
	 */
	public boolean isVisibility() {
		return visibility;
	}
}
