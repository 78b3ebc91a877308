/*
 * Holds one entry of the HomeDataInfo bizs list: a name, a description, an icon, a "new" variant
 * of the description and icon, a type string and two URLs. Every field is a nullable string with
 * plain accessors, no defaults and no checks.
 */
package com.torvara.android.bin.home;

public class HomeDataChildInfo {

	private String desc;
	private String ico;
	private String name;
	private String newico;
	private String newdesc;
	private String type;
	/**
	 * wap_url and app_url are kept separately; nothing here chooses between them, so the caller
	 * picks one and must handle either being null.
	 */
	private String wap_url;
	private String app_url;
	
	public String getDesc() {
		return desc;
	}
	public String getIco() {
		return ico;
	}
	public String getName() {
		return name;
	}
	public String getNewico() {
		return newico;
	}
	public String getNewdesc() {
		return newdesc;
	}
	public String getType() {
		return type;
	}
	public String getWap_url() {
		return wap_url;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setIco(String ico) {
		this.ico = ico;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNewico(String newico) {
		this.newico = newico;
	}
	public void setNewdesc(String newdesc) {
		this.newdesc = newdesc;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setWap_url(String wap_url) {
		this.wap_url = wap_url;
	}
	public String getApp_url() {
		return app_url;
	}
	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}
	
	

}
