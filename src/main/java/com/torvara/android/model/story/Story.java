/*
 * Carries a story's text fields, server counts and flags, and an ordered list of StoryPhoto
 * objects with an index into it for the cover. New local images enter through addStoryPhoto, which
 * wraps each path in a photo with only its url set. getCoverUrl then reads the photo at coverIndex
 * and returns its display address, which switches from the local path to photoId once that is set.
 */
package com.torvara.android.model.story;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BaseLayer;

/**
 * A love story: its text, its photos (one of them the cover) and the counts and flags the server
 * gives. A story being written stays a local draft until it is posted.
 */
public class Story extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String storyId;
	private String subject;
	private String summary;
	private String userName;
	private String avatar;
	private String wapUrl;
	private String status;
	private Date postDate;
	/**
	 * Starts as an empty list so addStoryPhoto and getCoverUrl work before any setter runs;
	 * setStoryPhotos replaces it with the caller's own list, not a copy, so later adds also change
	 * that list.
	 */
	private List<StoryPhoto> storyPhotos = new ArrayList<StoryPhoto>();
	/**
	 * Defaults to 0, the first photo, and is not adjusted when photos are added or the list is
	 * replaced.
	 */
	private int coverIndex;
	/**
	 * Set on its own and not derived from the size of storyPhotos.
	 */
	private int imageCount;
	private int commentCount;
	private int recommendCount;
	private boolean recommend;
	private boolean collect;
	private boolean draft;

	public String getStoryId() {
		return storyId;
	}

	public void setStoryId(String storyId) {
		this.storyId = storyId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getPostDate() {
		return postDate;
	}

	public void setPostDate(Date postDate) {
		this.postDate = postDate;
	}

	public List<StoryPhoto> getStoryPhotos() {
		return storyPhotos;
	}

	public void setStoryPhotos(List<StoryPhoto> storyPhotos) {
		this.storyPhotos = storyPhotos;
	}

	/**
	 * Adds one photo for each local image path, after the photos already there.
	 */
	public void addStoryPhoto(List<String> paths) {
		// An empty list adds nothing; each path, duplicates included, becomes its own photo with
		// no photoId, so its display address is the path itself.
		for (String path : paths) {
			StoryPhoto photo = new StoryPhoto();
			photo.setUrl(path);
			storyPhotos.add(photo);
		}
	}

	public int getCoverIndex() {
		return coverIndex;
	}

	public void setCoverIndex(int coverIndex) {
		this.coverIndex = coverIndex;
	}

	/**
	 * The address of the cover photo, or null while the story has no photo at the cover index.
	 */
	public String getCoverUrl() {
		// Out-of-range indexes return null instead of throwing: with two photos, coverIndex 2 or
		// -1 gives null, while 1 gives the second photo's display address.
		if (coverIndex >= 0 && coverIndex < storyPhotos.size()) {
			return storyPhotos.get(coverIndex).getDisplayUrl();
		}
		return null;
	}

	public int getImageCount() {
		return imageCount;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getRecommendCount() {
		return recommendCount;
	}

	public void setRecommendCount(int recommendCount) {
		this.recommendCount = recommendCount;
	}

	public boolean isRecommend() {
		return recommend;
	}

	public void setRecommend(boolean recommend) {
		this.recommend = recommend;
	}

	public boolean isCollect() {
		return collect;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
	}

	public boolean isDraft() {
		return draft;
	}

	public void setDraft(boolean draft) {
		this.draft = draft;
	}
}
