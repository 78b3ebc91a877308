/*
 * Holds a list of CardListModel entries together with an unread count kept as a String; the
 * accessors store and return both values exactly as given.
 */
package com.torvara.android.model.invitations.newcard;

import java.util.List;

import unnamed.BaseLayer;

public class CardModel extends BaseLayer{
	
	private List<CardListModel> cardListModels;
	private String unReadCount;
	
	public List<CardListModel> getCardListModels() {
		return cardListModels;
	}
	public String getUnReadCount() {
		return unReadCount;
	}
	public void setCardListModels(List<CardListModel> cardListModels) {
		this.cardListModels = cardListModels;
	}
	public void setUnReadCount(String unReadCount) {
		this.unReadCount = unReadCount;
	}
}
