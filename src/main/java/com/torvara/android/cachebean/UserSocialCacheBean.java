/*
 * Holds the forum "my community" data as a cache object: the board list, the sticky and notice
 * topic lists, three topic lists (all topics, shown topics and digest topics), a form hash,
 * counts, a description and an icon. ViewCacheManager creates it by reflection for tag "71" and
 * returns the same instance after that. Callers fill and read it only through the accessors. clean
 * resets only the board list, save does nothing, and verifyCacheImportData always reports false.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.social.ForumPlate;
import com.torvara.android.model.social.TopicPlate;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

/**
 * @class 论坛 我的社区
 *
 */
public class UserSocialCacheBean implements HotelDetailResult{
	
	/**
	 * Null until setListForumPlates or clean is called, so readers must handle null before the
	 * first clean.
	 */
	private List<ForumPlate> listForumPlates; //板块
	private List<TopicPlate> listStickPlates;//置顶
	private List<TopicPlate> noticeAndActivity; //公告与活动
	private String formhash;
	/**
	 * These three lists start empty, unlike the other lists, which start null. Getters hand out
	 * the live list, so a caller who edits the result changes the cached data. Setters swap in the
	 * caller's list reference.
	 */
	private List<TopicPlate> listOriginTopicPlates = new ArrayList<TopicPlate>(); //当前所有主题列表
	private List<TopicPlate> listTopicPlates = new ArrayList<TopicPlate>(); //当前显示的主题列表
	private List<TopicPlate> listDigestTopicPlates = new ArrayList<TopicPlate>(); //精华主题列表 
	private String post;
	/**
	 * This String threadcount and the int threadCount below are separate fields whose accessors
	 * differ only in letter case. Setting one never updates the other.
	 */
	private String threadcount;
	
	private int threadCount; // 发帖数
	private int digestCount; // 精华数
	private String description; // 简要说明
	private List<TopicPlate> topicPlates;
	private String icon; // 小图标
	
	
	

	/**
	 * The key is ignored. Only the board list is replaced with an empty one; topic lists, counts
	 * and the form hash keep their values.
	 */
	@Override
	public void clean(String key) {
		listForumPlates = new ArrayList<ForumPlate>();
	}
	public String getDescription() {
		return description;
	}
	public int getDigestCount() {
		return digestCount;
	}
	public String getFormhash() {
		return formhash;
	}
	public String getIcon() {
		return icon;
	}
	public List<TopicPlate> getListDigestTopicPlates() {
		return listDigestTopicPlates;
	}
	public List<ForumPlate> getListForumPlates() {
		return listForumPlates;
	}
	public List<TopicPlate> getListOriginTopicPlates() {
		return listOriginTopicPlates;
	}
	public List<TopicPlate> getListStickPlates() {
		return listStickPlates;
	}
	public List<TopicPlate> getListTopicPlates() {
		return listTopicPlates;
	}
	
	public List<TopicPlate> getNoticeAndActivity() {
		return noticeAndActivity;
	}
	public String getPost() {
		return post;
	}
	public int getThreadCount() {
		return threadCount;
	}
	public String getThreadcount() {
		return threadcount;
	}
	public List<TopicPlate> getTopicPlates() {
		return topicPlates;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDigestCount(int digestCount) {
		this.digestCount = digestCount;
	}
	public void setFormhash(String formhash) {
		this.formhash = formhash;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setListDigestTopicPlates(List<TopicPlate> listDigestTopicPlates) {
		this.listDigestTopicPlates = listDigestTopicPlates;
	}
	public void setListForumPlates(List<ForumPlate> listForumPlates) {
		this.listForumPlates = listForumPlates;
	}
	public void setListOriginTopicPlates(List<TopicPlate> listOriginTopicPlates) {
		this.listOriginTopicPlates = listOriginTopicPlates;
	}
	public void setListStickPlates(List<TopicPlate> listStickPlates) {
		this.listStickPlates = listStickPlates;
	}
	public void setListTopicPlates(List<TopicPlate> listTopicPlates) {
		this.listTopicPlates = listTopicPlates;
	}
	
	public void setNoticeAndActivity(List<TopicPlate> noticeAndActivity) {
		this.noticeAndActivity = noticeAndActivity;
	}
	public void setPost(String post) {
		this.post = post;
	}
	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}
	public void setThreadcount(String threadcount) {
		this.threadcount = threadcount;
	}
	public void setTopicPlates(List<TopicPlate> topicPlates) {
		this.topicPlates = topicPlates;
	}
	/**
	 * Does nothing, so the data lives only as long as the instance that ViewCacheManager holds.
	 */
	public void save(String key) {
		
	}
	/**
	 * Always false, whatever the object holds.
	 */
	public boolean verifyCacheImportData() {
		
		return false;
	}
}
