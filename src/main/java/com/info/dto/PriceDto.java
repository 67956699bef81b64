/*
 * Carries one row of Price_Table from DBHelper. The start and end stop names, fare, bus number and
 * status are strings, while PriceID and the two stop ids are ints, matching the INTEGER columns.
 * It is a mutable bean with no checks, and the fare stays text, so any arithmetic needs parsing by
 * the caller.
 */
package com.info.dto;

public class PriceDto {
	String StartPoint;
	String EndPointHere;
	String Fare;
	String Bus_No;
	String status;
	int PriceID;
	/**
	 * Unlike the stop names, these ids are ints and default to 0 when no setter has been called.
	 */
	int Start_Point_ID;
	int End_Point_ID;
	

	public PriceDto() {
	}
	
public String getStartPoint() {
		return StartPoint;
	}
	public void setStartPoint(String startPoint) {
		StartPoint = startPoint;
	}
	public String getEndPointHere() {
		return EndPointHere;
	}
	public void setEndPointHere(String endPointHere) {
		EndPointHere = endPointHere;
	}
	public String getFare() {
		return Fare;
	}
	public void setFare(String fare) {
		Fare = fare;
	}
	public String getBus_No() {
		return Bus_No;
	}
	public void setBus_No(String bus_No) {
		Bus_No = bus_No;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getPriceID() {
		return PriceID;
	}
	public void setPriceID(int priceID) {
		PriceID = priceID;
	}
	public int getStart_Point_ID() {
		return Start_Point_ID;
	}
	public void setStart_Point_ID(int start_Point_ID) {
		Start_Point_ID = start_Point_ID;
	}
	public int getEnd_Point_ID() {
		return End_Point_ID;
	}
	public void setEnd_Point_ID(int end_Point_ID) {
		End_Point_ID = end_Point_ID;
	}
	
	/**
	 * Lists every field for logging, and null strings print as null.
	 */
	@Override
	public String toString() {
		return "PriceDto [StartPoint=" + StartPoint + ", EndPointHere="
				+ EndPointHere + ", Fare=" + Fare + ", Bus_No=" + Bus_No
				+ ", status=" + status + ", PriceID=" + PriceID
				+ ", Start_Point_ID=" + Start_Point_ID + ", End_Point_ID="
				+ End_Point_ID + "]";
	}

	
	
}
