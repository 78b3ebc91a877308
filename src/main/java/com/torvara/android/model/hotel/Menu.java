/*
 * Holds one hotel menu: a name, year, price, comment, type, recommendation flag and language flag,
 * all strings that start empty, plus a list of MenuItem entries that starts empty. toString prints
 * name, year, content, price, comment and type but leaves out isRecommend and the language flag.
 */
package com.torvara.android.model.hotel;

import java.util.ArrayList;

import unnamed.BaseLayer;

/**
 * 酒店菜单信息
 * @category
 * 菜单名称 - name
 * 菜单年份 - year
 * 菜单内容 - content
 * 菜单价格 - price
 * 菜单说明 - comment
 * 菜单类别 - type
 * isRecommend - 是否推荐
 * getEnglish - 是否是外文
 */
public class Menu extends BaseLayer {

	@Override
	public String toString() {
		return "Menu [name=" + name + ", year=" + year + ", content="
				+ content + ", price=" + price + ", comment=" + comment
				+ ",type="+type+"]";
	}

	private String name = "";
	private String year = "";
	/**
	 * Starts as an empty list, so it can be iterated without a null check unless setContent or the
	 * constructor stores null; getContent returns this same list, so a caller that changes it
	 * changes this menu.
	 */
	private ArrayList<MenuItem> content = new ArrayList<MenuItem>();
	private String price = "";
	private String comment = "";
	private String type = "";
	private String isRecommend = "";
	private String nEnglish = "";
	
	
	
	public Menu(){
		
	}
	
	public String getComment() {
		return comment;
	}

	public ArrayList<MenuItem> getContent() {
		return content;
	}

	public String getEnglish() {
		return nEnglish;
	}

	public String getIsRecommend() {
		return isRecommend;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getType() {
		return type;
	}

	public String getYear() {
		return year;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setContent(ArrayList<MenuItem> content) {
		this.content = content;
	}

	public void setEnglish(String nEnglish) {
		this.nEnglish = nEnglish;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * Argument order differs from field order because comment comes before price, so swapping them
	 * at a call site silently stores each value in the other's field; isRecommend is not set here
	 * and stays empty.
	 */
	public Menu(String nName, String nYear,
			ArrayList<MenuItem> array, String nComment, String nPrice, String nType,String nEnglish) {
		super();
		this.name = nName;
		this.year = nYear;
		this.content = array;
		this.comment = nComment;
		this.price = nPrice;
		this.type = nType;
		this.nEnglish = nEnglish;
	}

	
	
}
