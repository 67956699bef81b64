/*
 * Plain holder that the place search fills from each result and the list and tap handlers read
 * back; distancevalue is ready display text such as "3.54 km", while lat and lng stay numeric for
 * building the directions link.
 */
package com.info.dto;

/**
 * One place from the places service: name, address, the distance as shown, and its position.
 */
public class PlacesDto {

	String title;
	String addresss;
	String distancevalue;
	double lat;
	double lng;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddresss() {
		return addresss;
	}

	public void setAddresss(String addresss) {
		this.addresss = addresss;
	}

	public String getDistancevalue() {
		return distancevalue;
	}

	public void setDistancevalue(String distancevalue) {
		this.distancevalue = distancevalue;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
