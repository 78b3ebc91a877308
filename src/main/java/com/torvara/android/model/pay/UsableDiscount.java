/*
 * Describes the discounts usable for one payment: an Optimum pair of balance and coupon amounts, a
 * BalanceDiscount, two lists of CouponDiscount entries, a first-pay rate, a string first and a
 * cashback rule. The outer class only holds references to its static nested types, and every class
 * offers getters and setters with no computation. Unset ints read 0, unset doubles read 0.0,
 * userAmount starts as "0", and the other fields stay null until a setter runs.
 */
package com.torvara.android.model.pay;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class UsableDiscount extends BaseLayer
{
	/**
	 * Null until setOptimum runs, so check the result of getOptimum before reading its amounts.
	 */
	private Optimum optimum;
	private BalanceDiscount balanceDiscount;
	/**
	 * first is kept as a String while first_pay_rate is an int, and this class converts between
	 * neither.
	 */
	private String first;
	/**
	 * Primitive int, so an unset rate reads as 0, which cannot be told apart from an explicit 0.
	 */
	private int first_pay_rate;
	/**
	 * Both lists share the CouponDiscount type. Which list an entry lands in is decided by whoever
	 * calls the setters, not by this class. Each list is stored by reference, so later edits to
	 * the passed list show through the getter.
	 */
	private ArrayList<CouponDiscount> couponDiscountList;
	private ArrayList<CouponDiscount> couponWithBalanceList;
	/**
	 * Primitive int, so it reads 0 when never set.
	 */
	private int cashback_rule;

	public BalanceDiscount getBalanceDiscount()
	{
		return balanceDiscount;
	}

	public int getCashback_rule()
	{
		return cashback_rule;
	}

	public ArrayList<CouponDiscount> getCouponDiscountList()
	{
		return couponDiscountList;
	}

	public ArrayList<CouponDiscount> getCouponWithBalanceList()
	{
		return couponWithBalanceList;
	}

	public String getFirst()
	{
		return first;
	}

	public int getFirst_pay_rate()
	{
		return first_pay_rate;
	}

	public Optimum getOptimum()
	{
		return optimum;
	}

	public void setBalanceDiscount(BalanceDiscount balanceDiscount)
	{
		this.balanceDiscount = balanceDiscount;
	}

	public void setCashback_rule(int cashback_rule)
	{
		this.cashback_rule = cashback_rule;
	}

	public void setCouponDiscountList(ArrayList<CouponDiscount> couponDiscountList)
	{
		this.couponDiscountList = couponDiscountList;
	}

	public void setCouponWithBalanceList(ArrayList<CouponDiscount> couponWithBalanceList)
	{
		this.couponWithBalanceList = couponWithBalanceList;
	}

	public void setFirst(String first)
	{
		this.first = first;
	}

	public void setFirst_pay_rate(int first_pay_rate)
	{
		this.first_pay_rate = first_pay_rate;
	}

	public void setOptimum(Optimum optimum)
	{
		this.optimum = optimum;
	}

	/**
	 * The two amounts are doubles defaulting to 0.0. Their sums carry binary rounding, for example
	 * 0.1 + 0.2 gives 0.30000000000000004, so round before showing money.
	 */
	public static class Optimum extends BaseLayer
	{
		private double balance;
		private double coupon;
		public double getBalance()
		{
			return balance;
		}
		public double getCoupon()
		{
			return coupon;
		}

		public void setBalance(double balance)
		{
			this.balance = balance;
		}

		public void setCoupon(double coupon)
		{
			this.coupon = coupon;
		}
		
	}

	/**
	 * Money and rule are kept as strings, so any arithmetic needs the caller to parse them first.
	 */
	public static class BalanceDiscount extends BaseLayer
	{
		private String discountMoney;
		
		private String discountRule;
	
		/**
		 * Starts as "0" rather than null, so getUserAmount returns "0" until set. Passing null to
		 * setUserAmount makes it null again.
		 */
		private String userAmount="0";

		public String getDiscountMoney()
		{
			return discountMoney;
		}

		public String getDiscountRule()
		{
			return discountRule;
		}

		public String getUserAmount()
		{
			return userAmount;
		}

		public void setDiscountMoney(String discountMoney)
		{
			this.discountMoney = discountMoney;
		}

		

		public void setDiscountRule(String discountRule)
		{
			this.discountRule = discountRule;
		}

		public void setUserAmount(String userAmount)
		{
			this.userAmount = userAmount;
		}
	}

	/**
	 * One coupon record made of string fields plus one boolean. Numeric-looking values such as
	 * price, amount, counts, sum and couponValue must be parsed before any math, and any unset
	 * string field is null.
	 */
	public static class CouponDiscount extends BaseLayer
	{
		private String pic;
		/**
		 * expired and isOuttime are independent strings, and nothing here keeps them consistent
		 * with each other or with usableEnd.
		 */
		private String expired;
		private String name;
		private String couponType;
		private String usableEnd;
		private String activityName;
		private String coupon_biz_name;
		private String couponValue;
		private String status;
		/**
		 * The same coupon_code and coupon_pwd pair appears, with the same names, in
		 * CouponMsgModel.Data.
		 */
		private String coupon_code;
		private String price;
		private String isOuttime;
		private String counts;
		private String date_to;
		private String comment;
		private String hasget;
		private String coupon_biz;
		private String amount;
		private String coupon_pwd;
		private String serviceLimit;
		private String sum;
		private String created;
		private String receiveId;
		private String sort;
		private String id;
		private String couponId;
		/**
		 * date_from and date_to are strings, and no ordering between them is checked.
		 */
		private String date_from;
		private String cityLimit;
		/**
		 * The only primitive field here, so it reads false when unset instead of null. Its getter
		 * is named isFlag, following the boolean bean convention.
		 */
		private boolean flag;
		
		public String getActivityName()
		{
			return activityName;
		}

		public String getAmount()
		{
			return amount;
		}

		public String getCityLimit()
		{
			return cityLimit;
		}

		public String getComment()
		{
			return comment;
		}

		public String getCounts()
		{
			return counts;
		}

		public String getCouponId()
		{
			return couponId;
		}

		public String getCouponType()
		{
			return couponType;
		}

		public String getCouponValue()
		{
			return couponValue;
		}

		public String getCoupon_biz()
		{
			return coupon_biz;
		}

		public String getCoupon_biz_name()
		{
			return coupon_biz_name;
		}

		public String getCoupon_code()
		{
			return coupon_code;
		}

		public String getCoupon_pwd()
		{
			return coupon_pwd;
		}

		public String getCreated()
		{
			return created;
		}

		public String getDate_from()
		{
			return date_from;
		}

		public String getDate_to()
		{
			return date_to;
		}

		public String getExpired()
		{
			return expired;
		}

		public String getHasget()
		{
			return hasget;
		}

		public String getId()
		{
			return id;
		}

		public String getIsOuttime()
		{
			return isOuttime;
		}

		public String getName()
		{
			return name;
		}

		public String getPic()
		{
			return pic;
		}

		public String getPrice()
		{
			return price;
		}

		public String getReceiveId()
		{
			return receiveId;
		}

		public String getServiceLimit()
		{
			return serviceLimit;
		}

		public String getSort()
		{
			return sort;
		}

		public String getStatus()
		{
			return status;
		}

		public String getSum()
		{
			return sum;
		}

		public String getUsableEnd()
		{
			return usableEnd;
		}

		public boolean isFlag()
		{
			return flag;
		}

		public void setActivityName(String activityName)
		{
			this.activityName = activityName;
		}

		public void setAmount(String amount)
		{
			this.amount = amount;
		}

		public void setCityLimit(String cityLimit)
		{
			this.cityLimit = cityLimit;
		}

		public void setComment(String comment)
		{
			this.comment = comment;
		}

		public void setCounts(String counts)
		{
			this.counts = counts;
		}

		public void setCouponId(String couponId)
		{
			this.couponId = couponId;
		}

		public void setCouponType(String couponType)
		{
			this.couponType = couponType;
		}

		public void setCouponValue(String couponValue)
		{
			this.couponValue = couponValue;
		}

		public void setCoupon_biz(String coupon_biz)
		{
			this.coupon_biz = coupon_biz;
		}

		public void setCoupon_biz_name(String coupon_biz_name)
		{
			this.coupon_biz_name = coupon_biz_name;
		}

		public void setCoupon_code(String coupon_code)
		{
			this.coupon_code = coupon_code;
		}

		public void setCoupon_pwd(String coupon_pwd)
		{
			this.coupon_pwd = coupon_pwd;
		}

		public void setCreated(String created)
		{
			this.created = created;
		}

		public void setDate_from(String date_from)
		{
			this.date_from = date_from;
		}

		public void setDate_to(String date_to)
		{
			this.date_to = date_to;
		}

		public void setExpired(String expired)
		{
			this.expired = expired;
		}

		public void setFlag(boolean flag)
		{
			this.flag = flag;
		}

		public void setHasget(String hasget)
		{
			this.hasget = hasget;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public void setIsOuttime(String isOuttime)
		{
			this.isOuttime = isOuttime;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public void setPic(String pic)
		{
			this.pic = pic;
		}

		public void setPrice(String price)
		{
			this.price = price;
		}

		public void setReceiveId(String receiveId)
		{
			this.receiveId = receiveId;
		}

		public void setServiceLimit(String serviceLimit)
		{
			this.serviceLimit = serviceLimit;
		}

		public void setSort(String sort)
		{
			this.sort = sort;
		}

		public void setStatus(String status)
		{
			this.status = status;
		}

		public void setSum(String sum)
		{
			this.sum = sum;
		}

		public void setUsableEnd(String usableEnd)
		{
			this.usableEnd = usableEnd;
		}


	}

}
