/*
 * Carries one stop between RouteController and the screens as plain fields with getters and
 * setters. Nothing is checked or converted on the way, and toString prints every field.
 */
package com.info.dto;

/**
 * Holds one Route_Table row, a stop; the field names follow its columns. Coordinates are text, as
 * in the lat and longi columns.
 */
public class RoutesDto {

	/**
	 * An int, so a stop saved without an id keeps 0.
	 */
	int stopID;
	String stopName;
	String interchange;
	String status;
	String fare;
	/**
	 * Kept as text, so the stored digits pass through unchanged: "22.70050" keeps its trailing
	 * zero, as the directions URL in StopsListingTest shows.
	 */
	String lat;
	String longi;

	public int getStopID() {
		return stopID;
	}

	public void setStopID(int stopID) {
		this.stopID = stopID;
	}

	public String getStopName() {
		return stopName;
	}

	public void setStopName(String stopName) {
		this.stopName = stopName;
	}

	public String getInterchange() {
		return interchange;
	}

	public void setInterchange(String interchange) {
		this.interchange = interchange;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFare() {
		return fare;
	}

	public void setFare(String fare) {
		this.fare = fare;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLongi() {
		return longi;
	}

	public void setLongi(String longi) {
		this.longi = longi;
	}

	@Override
	public String toString() {
		return "RoutesDto [stopID=" + stopID + ", stopName=" + stopName + ", interchange="
				+ interchange + ", status=" + status + ", fare=" + fare + ", lat=" + lat
				+ ", longi=" + longi + "]";
	}
}
