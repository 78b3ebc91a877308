/*
 * Describes one flight as a flight number plus source and target airport, city and time, all held
 * as unparsed strings behind plain getters and setters.
 */
package com.torvara.android.model.honeymoon;

import unnamed.BaseLayer;

public class FlightModel extends BaseLayer {

	/**
	 * Every field is null until its setter runs.
	 */
	private String flight;
	private String sourceAirport;
	private String sourceCity;
	/**
	 * Times are stored as strings, so any ordering or duration needs parsing by the caller, and
	 * nothing checks that sourceTime comes before targetTime.
	 */
	private String sourceTime;
	private String targetAirport;
	private String targetCity;
	private String targetTime;

	public String getFlight() {
		return flight;
	}

	public String getSourceAirport() {
		return sourceAirport;
	}

	public String getSourceCity() {
		return sourceCity;
	}

	public String getSourceTime() {
		return sourceTime;
	}

	public String getTargetAirport() {
		return targetAirport;
	}

	public String getTargetCity() {
		return targetCity;
	}

	public String getTargetTime() {
		return targetTime;
	}

	public void setFlight(String flight) {
		this.flight = flight;
	}

	public void setSourceAirport(String sourceAirport) {
		this.sourceAirport = sourceAirport;
	}

	public void setSourceCity(String sourceCity) {
		this.sourceCity = sourceCity;
	}

	public void setSourceTime(String sourceTime) {
		this.sourceTime = sourceTime;
	}

	public void setTargetAirport(String targetAirport) {
		this.targetAirport = targetAirport;
	}

	public void setTargetCity(String targetCity) {
		this.targetCity = targetCity;
	}

	public void setTargetTime(String targetTime) {
		this.targetTime = targetTime;
	}
}
