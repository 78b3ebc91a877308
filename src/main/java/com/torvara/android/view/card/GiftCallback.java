package com.torvara.android.view.card;

import android.os.Bundle;

import java.io.Serializable;

/**
 * 
 *  领取优惠的回调接口
 */
public interface GiftCallback extends Serializable{
	/**
	 * Implementations must be serializable too, since the interface extends Serializable.
	 */
	public void bindGiftDialog(GiftDialogActivity activity,Bundle savedInstanceState);
	
	public enum BusinessType{
		HOTEL,//酒店
		WEDDING,//婚纱照
		CELEBRATION,//婚礼策划
		LVPAI,//旅拍
		CAR,//婚车
		HONEYMOON;//蜜月
	}
}
