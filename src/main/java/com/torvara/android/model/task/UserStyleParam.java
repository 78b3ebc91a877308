/*
 * Holds four strings, questionId, optionId, value and text, each with a getter and setter. No
 * field is checked against another, so value and text need not match the option that optionId
 * names.
 */
package com.torvara.android.model.task;

import unnamed.BaseLayer;

public class UserStyleParam extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String questionId;
	private String value;
	private String text;
	private String optionId;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getOptionId() {
		return optionId;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}

}
