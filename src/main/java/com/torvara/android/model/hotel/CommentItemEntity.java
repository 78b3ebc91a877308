/*
 * Holds one review as a serializable record: ids, text and author fields as strings, a nested
 * CommentScoreEntity for the ratings and a list of CommentPicEntity attachments, all reached only
 * through the getters and setters.
 */
package com.torvara.android.model.hotel;

import java.io.Serializable;
import java.util.List;

public class CommentItemEntity implements Serializable{

	private String id;
	private String hall;
	private String content;
	private String created;
	private String userName;
	private String userPic;
	/**
	 * Null until setScore is called; nothing here builds one.
	 */
	private CommentScoreEntity score;
	/**
	 * setPics keeps the caller's list itself, so later changes to that list show through getPics.
	 */
	private List<CommentPicEntity> pics;
	private boolean is_anonymous;
	/**
	 * Both counters start at 0 and are stored as given, with no check against each other or
	 * against negative values.
	 */
	private int likeable;
	private int liked;
	
	public String getContent() {
		return content;
	}
	public String getCreated() {
		return created;
	}
	public String getHall() {
		return hall;
	}
	public String getId() {
		return id;
	}
	
	public boolean getIs_anonymous() {
		return is_anonymous;
	}
	
	public int getLikeable() {
		return likeable;
	}
	public int getLiked() {
		return liked;
	}
	public List<CommentPicEntity> getPics() {
		return pics;
	}
	public CommentScoreEntity getScore() {
		return score;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserPic() {
		return userPic;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public void setHall(String hall) {
		this.hall = hall;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIs_anonymous(boolean is_anonymous) {
		this.is_anonymous = is_anonymous;
	}
	public void setLikeable(int likeable) {
		this.likeable = likeable;
	}
	public void setLiked(int liked) {
		this.liked = liked;
	}
	public void setPics(List<CommentPicEntity> pics) {
		this.pics = pics;
	}
	public void setScore(CommentScoreEntity score) {
		this.score = score;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}
	
	
}
