/*
 * Holds one text element of a card: its content, its box (left, top, width, height), its font
 * size, alignment, color, letter spacing and a line limit. Each value is kept as a String through
 * plain getter and setter pairs, with no checks or conversion.
 */
package com.torvara.android.model.invitations.newcard;

import unnamed.BaseLayer;

public class CardTxtModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * Every field here is a String, even the numeric ones such as fontSize, left or maxLineNum, so
	 * a reader must parse them and handle null. Null is what any field holds until its setter
	 * runs.
	 */
	private String textAlign;
	private String content;
	private String fontSize;
	private String height;
	private String left;
	private String maxLineNum;
	private String top;
	private String width;
	private String color;
	private String wordSpace;

	public String getTextAlign() {
		return textAlign;
	}

	public void setTextAlign(String textAlign) {
		this.textAlign = textAlign;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFontSize() {
		return fontSize;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getLeft() {
		return left;
	}

	public void setLeft(String left) {
		this.left = left;
	}

	public String getMaxLineNum() {
		return maxLineNum;
	}

	public void setMaxLineNum(String maxLineNum) {
		this.maxLineNum = maxLineNum;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public String getWidth() {
		return width;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getWordSpace() {
		return wordSpace;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setWordSpace(String wordSpace) {
		this.wordSpace = wordSpace;
	}
}
