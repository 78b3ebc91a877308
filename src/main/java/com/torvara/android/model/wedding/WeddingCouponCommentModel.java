/*
 * Maps one coupon review to and from JSON with fastjson. Each top-level String is tied to a key of
 * the same name, and the hall and table details and the images sit in two nested objects. It
 * carries the same kinds of data as WeddingCommentBean, but in that nested shape. Both nested
 * types are inner classes, so each instance has to be created from an existing outer instance.
 */
package com.torvara.android.model.wedding;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class WeddingCouponCommentModel extends BaseLayer {

	/**
	 * The defaults keep every string non-null. pic_flag starts at "1" and is_anonymous at "0", so
	 * a key absent from the JSON leaves these values in place.
	 */
	@JSONField(name = "total")
	private String total = "";
	@JSONField(name = "user_name")
	private String user_name = "";
	@JSONField(name = "user_avatar")
	private String user_avatar = "";
	@JSONField(name = "main_score")
	private String main_score = "";
	@JSONField(name = "pic_flag")
	private String pic_flag = "1";
	@JSONField(name = "is_anonymous")
	private String is_anonymous = "0";
	@JSONField(name = "content")
	private String content = "";
	
	/**
	 * Neither nested object has a JSONField annotation or a default, so both stay null until set.
	 * Read them with a null check.
	 */
	private CouponCommentExtra couponCommentExtra ;
	
	private CouponCommentImage couponCommentImage;

	public CouponCommentExtra getCouponCommentExtra()
	{
		return couponCommentExtra;
	}

	public void setCouponCommentExtra(CouponCommentExtra couponCommentExtra)
	{
		this.couponCommentExtra = couponCommentExtra;
	}

	public CouponCommentImage getCouponCommentImage()
	{
		return couponCommentImage;
	}

	public void setCouponCommentImage(CouponCommentImage couponCommentImage)
	{
		this.couponCommentImage = couponCommentImage;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getTotal()
	{
		return total;
	}

	public void setTotal(String total)
	{
		this.total = total;
	}

	public String getUser_name()
	{
		return user_name;
	}

	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}

	public String getUser_avatar()
	{
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar)
	{
		this.user_avatar = user_avatar;
	}

	public String getMain_score()
	{
		return main_score;
	}

	public void setMain_score(String main_score)
	{
		this.main_score = main_score;
	}

	public String getPic_flag()
	{
		return pic_flag;
	}

	public void setPic_flag(String pic_flag)
	{
		this.pic_flag = pic_flag;
	}

	public String getIs_anonymous()
	{
		return is_anonymous;
	}

	public void setIs_anonymous(String is_anonymous)
	{
		this.is_anonymous = is_anonymous;
	}

	/**
	 * A non-static inner class, so creating one needs an enclosing model instance, for example
	 * model.new CouponCommentExtra().
	 */
	public class CouponCommentExtra {
		
		@JSONField(name = "hall")
		private String hall = "";	// 婚宴评论,预约宴会厅名称
		@JSONField(name = "orderAmount")
		private String orderAmount ="";		// 桌数
		@JSONField(name = "deskNum")
		private String deskNum = "";	// 圆桌数
		public String getDeskNum()
		{
			return deskNum;
		}
		public void setDeskNum(String deskNum)
		{
			this.deskNum = deskNum;
		}
		public String getHall()
		{
			return hall;
		}
		public void setHall(String hall)
		{
			this.hall = hall;
		}
		public String getOrderAmount()
		{
			return orderAmount;
		}
		public void setOrderAmount(String orderAmount)
		{
			this.orderAmount = orderAmount;
		}
		
	}
	
	/**
	 * Also non-static, so it needs an enclosing model instance in the same way as
	 * CouponCommentExtra.
	 */
	public class CouponCommentImage
	{

		public String getImageCount()
		{
			return imageCount;
		}

		public void setImageCount(String imageCount)
		{
			this.imageCount = imageCount;
		}

		public ArrayList<String> getImages()
		{
			return images;
		}

		public void setImages(ArrayList<String> images)
		{
			this.images = images;
		}

		/**
		 * The JSON key here is count rather than imageCount. This is the only annotation in the
		 * file whose key differs from its field name.
		 */
		@JSONField(name = "count")
		private String imageCount = "0"; 
	
		/**
		 * Starts empty, and nothing keeps it in step with imageCount.
		 */
		@JSONField(name = "images")
		private ArrayList<String> images = new ArrayList<String>();
		
	}
	
	
	
}
