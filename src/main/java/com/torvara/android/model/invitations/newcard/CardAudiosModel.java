package com.torvara.android.model.invitations.newcard;

import java.io.Serializable;

public class CardAudiosModel implements Serializable {

	private static final long serialVersionUID = 1L;



	private String musicId;

	public String getMusicId() {
		return musicId;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}
}
