/*
 * Holds one day's almanac data. date, nongli and the other text fields start as "", desc starts
 * null, and type, day and parentPos start at 0. The eight-argument constructor fills the eight
 * string fields other than desc and leaves the ints at 0. Everything else is set through plain
 * accessors, and clone and toString are overridden.
 */
package com.torvara.android.model.more;

import unnamed.BaseLayer;

/**
 * 吉日信息
 */
public class LuckyDay extends BaseLayer{

	private static final long	serialVersionUID	= 1L;
	
	/** 公历日期 **/
	private String date					= "";
	/** 公历 时间的另一个显示**/
	private String desc;
	/** 农历  **/
	private String nongli				= "";
	/** 宜  **/
	private String yi					= "";
	/** 忌   **/
	private String ji					= "";
	/** 冲  **/
	private String chong				= "";
	/** 五行  **/
	private String wuxing				= "";
	/** 彭祖百忌  **/
	private String pengzu				= "";
	/** 赐岁神  **/
	private String cisui				= "";
	/** 类型 **/
	private int type;
	/** 天数 **/
	private int day;
	
	/** 父级位置 **/
	private int parentPos;

	public LuckyDay(String date, String nongli, String yi, String ji, String chong, String wuxing, String pengzu, String cisui) {
		super();
		this.date = date;
		this.nongli = nongli;
		this.yi = yi;
		this.ji = ji;
		this.chong = chong;
		this.wuxing = wuxing;
		this.pengzu = pengzu;
		this.cisui = cisui;
	}
	
	public LuckyDay() {
		super();
	}

	/**
	 * Builds a blank LuckyDay first, then replaces it with super.clone()'s result. If that call
	 * throws, the stack trace is printed and the blank instance from the no-argument constructor
	 * is returned instead. The declared CloneNotSupportedException therefore never leaves this
	 * method.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		LuckyDay luckyDay = new LuckyDay();
		try {
			luckyDay = (LuckyDay)super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return luckyDay;
	}

	public String getDate() {
		return date;
	}

	public String getNongli() {
		return nongli;
	}

	public String getYi() {
		return yi;
	}

	public String getJi() {
		return ji;
	}

	public String getChong() {
		return chong;
	}

	public String getWuxing() {
		return wuxing;
	}

	public String getPengzu() {
		return pengzu;
	}

	public String getCisui() {
		return cisui;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setNongli(String nongli) {
		this.nongli = nongli;
	}

	public void setYi(String yi) {
		this.yi = yi;
	}

	public void setJi(String ji) {
		this.ji = ji;
	}

	public void setChong(String chong) {
		this.chong = chong;
	}

	public void setWuxing(String wuxing) {
		this.wuxing = wuxing;
	}

	public void setPengzu(String pengzu) {
		this.pengzu = pengzu;
	}

	public void setCisui(String cisui) {
		this.cisui = cisui;
	}
	
	public int getType() {
		return type;
	}

	public int getDay() {
		return day;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDay(int day) {
		this.day = day;
	}
	
	

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getParentPos() {
		return parentPos;
	}

	public void setParentPos(int parentPos) {
		this.parentPos = parentPos;
	}

	/**
	 * Lists only the date and the seven strings set by the long constructor; desc, type, day and
	 * parentPos are left out.
	 */
	@Override
	public String toString() {
		return "LuckyDay [date=" + date + ", nongli=" + nongli + ", yi=" + yi
				+ ", ji=" + ji + ", chong=" + chong + ", wuxing=" + wuxing
				+ ", pengzu=" + pengzu + ", cisui=" + cisui + "]";
	}
}
