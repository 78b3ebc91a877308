/*
 * Holds one travel listing as strings and derives a single numeric code from its ticket and hotel
 * flags. getFlagType is the only method with logic. It reads ticketFlag and hotelFlag at call
 * time, so both stay 0 and the result is 0 until those setters have run.
 */
package com.torvara.android.model.travel;

import android.text.TextUtils;

import unnamed.BaseLayer;

public class TravelModel extends BaseLayer {

    private static final long serialVersionUID = 1L;

    private String bizName;
    private String dest;
    private String hotelFlag;
    private String image;
    private String marketPrice;
    private String name;
    private String price;
    private String recommendFlag;
    private String salesNum;
    private String sole;
    private String ticketFlag;
    private String tid;
    private String mBizId;

    public String getBizName() {
        return bizName;
    }

    public String getDest() {
        return dest;
    }

    /**
     * Each flag is turned into an int the same way. Null or empty text gives 0, "true" gives 1 and
     * "false" gives 0. Any other text goes through Integer.parseInt. For example, ticketFlag
     * "true" with hotelFlag "0" gives 1 and 0, so the result is 1.
     */
    public int getFlagType(){
    	int flgA = 0;
    	int flgB = 0;
    	if (!TextUtils.isEmpty(ticketFlag)) {
    		if (ticketFlag.equals("true") || ticketFlag.equals("false")) {
				flgA = ticketFlag.equals("true") ? 1 : 0;
    		}else {
    			// Accepts numeric text such as "1". Integer.parseInt throws NumberFormatException
    			// for anything else, such as "yes", and that exception leaves this method.
    			flgA = Integer.parseInt(ticketFlag);
			}
    	}else {
    		flgA = 0;
    	}
    	
    	if (!TextUtils.isEmpty(hotelFlag)) {
    		if (hotelFlag.equals("true") || hotelFlag.equals("false")) {
				flgB = hotelFlag.equals("true") ? 1 : 0;
    		}else {
    			// Applies the same parsing rules to hotelFlag, and throws in the same way for
    			// non-numeric text.
    			flgB = Integer.parseInt(hotelFlag);
			}
    		
		}else {
			flgB = 0;
		}
    	/*0 - 没有酒店和机票
    	1 - 有机票，没有酒店;
    	2 - 有酒店，没有机票;
    	3 - 有酒店和机票*/
    	if ((flgA & flgB) == 1) {
			// Reached when the bitwise AND of both ints is 1, for example ticketFlag "1" with
			// hotelFlag "true". This test runs before the single-flag checks, so they never see
			// that pair.
			return 3;
		}else if(flgA == 1)
			return 1;
		else if (flgB == 1) {
			return 2;
		}
		// Also reached when both flags are null or empty.
		return 0;
    }

    public String getHotelFlag() {
        return hotelFlag;
    }

    public String getImage() {
        return image;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public String getSalesNum() {
        return salesNum;
    }

    public String getSole() {
        return sole;
    }

    public String getTicketFlag() {
        return ticketFlag;
    }

    public String getTid() {
        return tid;
    }

    public String getmBizId() {
        return mBizId;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setHotelFlag(String hotelFlag) {
        this.hotelFlag = hotelFlag;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public void setSalesNum(String salesNum) {
        this.salesNum = salesNum;
    }

    public void setSole(String sole) {
        this.sole = sole;
    }

    public void setTicketFlag(String ticketFlag) {
        this.ticketFlag = ticketFlag;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setmBizId(String mBizId) {
        this.mBizId = mBizId;
    }
}
