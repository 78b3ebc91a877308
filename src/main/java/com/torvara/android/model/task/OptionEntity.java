/*
 * Holds one selectable option: id, text, action, a check flag and an int replaceable, each with a
 * getter and setter and no link between them.
 */
package com.torvara.android.model.task;

import unnamed.BaseLayer;

public class OptionEntity extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts false and changes only through setCheck; nothing here clears other options when one
	 * is checked.
	 */
	private boolean check;
	private String id;
	private String text;
	private String action;
	private int replaceable;

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getAction() {
		return action;
	}

	public int getReplaceable() {
		return replaceable;
	}

	public void setReplaceable(int replaceable) {
		this.replaceable = replaceable;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
