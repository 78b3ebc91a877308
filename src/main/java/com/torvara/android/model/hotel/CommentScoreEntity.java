/*
 * Serializable record of four ratings, each kept as a string with no parsing or range check, so
 * callers must convert them before any arithmetic.
 */
package com.torvara.android.model.hotel;

import java.io.Serializable;

public class CommentScoreEntity implements Serializable{

	/**
	 * All four start null until their setters run.
	 */
	private String hall;
	private String main;
	private String menu;
	private String service;

	public String getHall() {
		return hall;
	}

	public String getMain() {
		return main;
	}

	public String getMenu() {
		return menu;
	}

	public String getService() {
		return service;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public void setMain(String main) {
		this.main = main;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public void setService(String service) {
		this.service = service;
	}

}
