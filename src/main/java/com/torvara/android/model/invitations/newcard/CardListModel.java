/*
 * Extends CardBaseModel, so it keeps that class's page list and JSON conversion. To these it adds
 * a card's base data model, preview and share URLs, tplId and audio model. All are plain fields
 * whose getters and setters do no checking or copying, so a null passed in is returned as given.
 */
package com.torvara.android.model.invitations.newcard;

public class CardListModel extends CardBaseModel{

	public static final String PARAM_CARDLIST_MODEL = "param_cardlist_model"; 
	
	private CardBaseDataModel baseDataModel;
	private String previewUrl;
	private String shareUrl;
	private String tplId;
	private CardAudiosModel audiosModel;
	
	
	public CardAudiosModel getAudiosModel() {
		return audiosModel;
	}
	public CardBaseDataModel getBaseDataModel() {
		return baseDataModel;
	}
	public String getPreviewUrl() {
		return previewUrl;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public String getTplId(){
	    return tplId;
	}
	public void setAudiosModel(CardAudiosModel audiosModel) {
		this.audiosModel = audiosModel;
	} 
	public void setBaseDataModel(CardBaseDataModel baseDataModel) {
		this.baseDataModel = baseDataModel;
	}
	
	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	 public void setTplId(String tplId){
	        this.tplId = tplId;
	    }
}
