/*
 * Holds one music choice for an invitation: its id, name and URL.
 */
package com.torvara.android.model.invitations;

import unnamed.BaseLayer;

public class MusicInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * All three are Strings with plain getters and setters, and nothing links the id to the URL.
	 */
	private String musicId;
	private String musicName;
	private String musicUrl;

	public String getMusicId() {
		return musicId;
	}

	public String getMusicName() {
		return musicName;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}
}
