/*
 * Serializable set of six equipment flags, each kept as a string exactly as set, with no
 * conversion to boolean.
 */
package com.torvara.android.model.hotel;

import java.io.Serializable;

public class Facility implements Serializable{
	/**
	 * Every flag starts null rather than empty, so callers comparing values should handle null
	 * first.
	 */
	private String led_flag ;
	private String stage_flag ;
	private String projector_flag ;
	private String light_flag ;
	private String voice_box_flag ;
	private String computer_play_flag ;
	/**
	 * Each flag has one plain get/set pair with no side effects.
	 */
	public String getComputer_play_flag() {
		return computer_play_flag;
	}
	public String getLed_flag() {
		return led_flag;
	}
	public String getLight_flag() {
		return light_flag;
	}
	public String getProjector_flag() {
		return projector_flag;
	}
	public String getStage_flag() {
		return stage_flag;
	}
	public String getVoice_box_flag() {
		return voice_box_flag;
	}
	/**
	 * Setters accept any string, including null, and store it unchanged.
	 */
	public void setComputer_play_flag(String computer_play_flag) {
		this.computer_play_flag = computer_play_flag;
	}
	public void setLed_flag(String led_flag) {
		this.led_flag = led_flag;
	}
	public void setLight_flag(String light_flag) {
		this.light_flag = light_flag;
	}
	public void setProjector_flag(String projector_flag) {
		this.projector_flag = projector_flag;
	}
	public void setStage_flag(String stage_flag) {
		this.stage_flag = stage_flag;
	}
	public void setVoice_box_flag(String voice_box_flag) {
		this.voice_box_flag = voice_box_flag;
	}
	

}
