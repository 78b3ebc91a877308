/*
 * Holds icon, name and title strings and a list of texts. The list is stored and returned as the
 * same instance, so edits a caller makes after setTexts show through getTexts.
 */
package com.torvara.android.model.wedding;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class WeddingActivitys extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String icon;
	private String name;
	private ArrayList<String> texts;
	private String title;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<String> getTexts() {
		return texts;
	}

	public void setTexts(ArrayList<String> texts) {
		this.texts = texts;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
