/*
 * Holds the music id chosen for a new card.
 */
package com.torvara.android.model.invitations.newcard;

import unnamed.BaseLayer;

public class CardAudiosModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String musicId;

	/**
	 * Null until setMusicId is called.
	 */
	public String getMusicId() {
		return musicId;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}
}
