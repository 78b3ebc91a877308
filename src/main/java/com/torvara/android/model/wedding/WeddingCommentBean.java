/*
 * Holds one review as String fields with non-null defaults plus a list of image strings, each
 * exposed through a plain getter and setter. toString builds a single-line text form of the bean.
 */
package com.torvara.android.model.wedding;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class WeddingCommentBean extends BaseLayer{

	/**
	 * Fixed value so that, if instances are serialized, Java uses it rather than a version derived
	 * from the fields.
	 */
	private static final long serialVersionUID = 2103439658731635532L;
	private String user_name = "";// 评论用户名
	private String user_avatar = ""; // 评论用户头像
	private String created = ""; // 评论创建时间
	/**
	 * With main_score defaulting to "1" and imageCount to "0", a bean that is never filled in
	 * reads as a score of 1 with no images.
	 */
	private String main_score = "1"; // 分数
	private String pic_flag = "";
	private String content = "";
	private String imageCount = "0"; 
	private String is_anonymous = "0"; //是否是匿名点评,0表示非匿名评论，1表示匿名点评
	private String hall="";	// 婚宴评论,预约宴会厅名称
	private String orderAmount="";		// 桌数
	private String deskNum="";	// 圆桌数
	/**
	 * Nothing links this list to imageCount. Setting either leaves the other unchanged, so code
	 * that fills the list must also set the count.
	 */
	private ArrayList<String> imageArr = new ArrayList<String>();
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getUser_avatar() {
		return user_avatar;
	}
	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getMain_score() {
		return main_score;
	}
	public void setMain_score(String main_score) {
		this.main_score = main_score;
	}
	public String getPic_flag() {
		return pic_flag;
	}
	public void setPic_flag(String pic_flag) {
		this.pic_flag = pic_flag;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImageCount() {
		return imageCount;
	}
	public void setImageCount(String imageCount) {
		this.imageCount = imageCount;
	}
	public String getIs_anonymous() {
		return is_anonymous;
	}
	public void setIs_anonymous(String is_anonymous) {
		this.is_anonymous = is_anonymous;
	}
	public String getHall() {
		return hall;
	}
	public void setHall(String hall) {
		this.hall = hall;
	}
	public String getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public String getDeskNum() {
		return deskNum;
	}
	public void setDeskNum(String deskNum) {
		this.deskNum = deskNum;
	}
	public ArrayList<String> getImageArr() {
		return imageArr;
	}
	public void setImageArr(ArrayList<String> imageArr) {
		this.imageArr = imageArr;
	}
	/**
	 * Lists every field except user_avatar. A field set to null prints as the text null through
	 * string concatenation instead of throwing.
	 */
	@Override
	public String toString() {
		return "WeddingCommentBean{" +
				"user_name='" + user_name + '\'' +
				", created='" + created + '\'' +
				", main_score='" + main_score + '\'' +
				", pic_flag='" + pic_flag + '\'' +
				", content='" + content + '\'' +
				", imageCount='" + imageCount + '\'' +
				", is_anonymous='" + is_anonymous + '\'' +
				", hall='" + hall + '\'' +
				", orderAmount='" + orderAmount + '\'' +
				", deskNum='" + deskNum + '\'' +
				", imageArr=" + imageArr +
				'}';
	}
}
