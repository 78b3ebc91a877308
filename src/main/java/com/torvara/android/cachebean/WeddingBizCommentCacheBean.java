/*
 * Holds a wedding business's comment list, the total comment count and a flag for whether comments
 * are closed. ViewCacheManager keeps it under tag "83". It starts with an empty list, a total of 0
 * and the flag set to true. clean empties only the list, save does nothing, and
 * verifyCacheImportData always returns false.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.wedding.WeddingCommentBean;

import java.util.ArrayList;

import unnamed.HotelDetailResult;

public class WeddingBizCommentCacheBean implements HotelDetailResult {

	private ArrayList<WeddingCommentBean> weddingCommentModels;
	private int total; //评论总数
	private boolean isCloseComment;

	public WeddingBizCommentCacheBean() {
		weddingCommentModels = new ArrayList<WeddingCommentBean>();
		total = 0;
		isCloseComment = true;
		
	}

	/**
	 * The key is ignored. total and isCloseComment keep their values, so a caller reloading
	 * comments must set them again itself.
	 */
	@Override
	public void clean(String key) {
		weddingCommentModels = new ArrayList<WeddingCommentBean>();
	}

	public int getTotal(){
		return total;
	}

	public ArrayList<WeddingCommentBean> getWeddingCommentModels(){
		return weddingCommentModels;
	}

	public boolean isCloseComment() {
		return isCloseComment;
	}

	public void setCloseComment(boolean isCloseComment) {
		this.isCloseComment = isCloseComment;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setWeddingCommentModels(
			ArrayList<WeddingCommentBean> weddingCommentModels) {
		this.weddingCommentModels = weddingCommentModels;
	}

	public void save(String key) {
		
	}

	public boolean verifyCacheImportData() {
		
		return false;
	}

	
}
