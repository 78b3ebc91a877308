/*
 * Holds one carousel entry as flat strings: display text, image addresses, links and two code
 * fields. It has no logic, so callers read the codes and choose the behaviour themselves. It
 * appears both inside HomeAdvertisingInfo groups and directly in HomeActivityInfo.list.
 */
package com.torvara.android.bin.home;

/**
 * 广告轮播对象
 * 
 */
public class HomeAdvertisingItemInfo {
	/**
     * ===============  首页轮播图start ===============
     */
    private String ad_tap_link; // 大图链接
    private String ad_watch_link; // 点击预览链接
    private String am_id; // ad_map表id
    private String imgsrc; // 图片地址
    private String link; // 移动版跳转地址
    /**
     * Unlike its neighbours it carries no note; it is stored and returned unchanged, and nothing
     * in this class relates it to imgsrc.
     */
    private String newimgsrc;
    private String sub_title; // 副标题
    /**
     * The code is held as a string, so a check must compare against "1" rather than the number 1;
     * null or a value outside the listed codes passes through unchecked.
     */
    private String target; // 旧的移动版内部、外链跳转。0：本窗口打开；1：新窗口打开；2：内部打开
    private String title; // 名称
    /**
     * Like target, this is a string code that is not validated here, and it stays null until
     * setType is called.
     */
    private String type; // 0-预订，1-内部社区，2-专题，3-外链
	
	public String getAd_tap_link() {
		return ad_tap_link;
	}
	public String getAd_watch_link() {
		return ad_watch_link;
	}
	public String getAm_id() {
		return am_id;
	}
	public String getImgsrc() {
		return imgsrc;
	}
	public String getLink() {
		return link;
	}
	public String getNewimgsrc() {
		return newimgsrc;
	}
	public String getSub_title() {
		return sub_title;
	}
	public String getTarget() {
		return target;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public void setAd_tap_link(String ad_tap_link) {
		this.ad_tap_link = ad_tap_link;
	}
	public void setAd_watch_link(String ad_watch_link) {
		this.ad_watch_link = ad_watch_link;
	}
	public void setAm_id(String am_id) {
		this.am_id = am_id;
	}
	public void setImgsrc(String imgsrc) {
		this.imgsrc = imgsrc;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setNewimgsrc(String newimgsrc) {
		this.newimgsrc = newimgsrc;
	}
	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
    
    

}
