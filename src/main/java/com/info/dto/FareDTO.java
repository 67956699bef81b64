/*
 * Plain field holder: callers fill it through setters and read it back through getters, with no
 * checks or conversions, so any value, zero or null included, is kept as given; id can be set but
 * has no getter.
 */
package com.info.dto;

/**
 * Holds one fare_calculation row: a vehicle type's fares in one city.
 */
public class FareDTO {

	int id;
	int fareid;
	int cityId;
	String vehicleType;
	float minimumFare;
	/**
	 * A percentage added to the fare at night.
	 */
	float nightCharge;
	/**
	 * Kept as a float like minimumFare, so amounts with fractions are stored without rounding.
	 */
	float fareAfterOneKmPerKm;

	public void setId(int id) {
		this.id = id;
	}

	public int getFareid() {
		return fareid;
	}

	public void setFareid(int fareid) {
		this.fareid = fareid;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public float getMinimumFare() {
		return minimumFare;
	}

	public void setMinimumFare(float minimumFare) {
		this.minimumFare = minimumFare;
	}

	public float getNightCharge() {
		return nightCharge;
	}

	public void setNightCharge(float nightCharge) {
		this.nightCharge = nightCharge;
	}

	public float getFareAfterOneKmPerKm() {
		return fareAfterOneKmPerKm;
	}

	public void setFareAfterOneKmPerKm(float fareAfterOneKmPerKm) {
		this.fareAfterOneKmPerKm = fareAfterOneKmPerKm;
	}
}
