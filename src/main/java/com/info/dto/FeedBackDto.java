/*
 * Carries one feedback record as a mutable bean whose ten fields match the columns of
 * FEEDBACK_TABLE_NEW in DBHelper, including Name and Email, which the older FEEDBACK_TABLE lacks.
 * Every value except the id is a String, so coordinates travel as text and callers must convert
 * them. Setters store values exactly as given, with no checks for null or format.
 */
package com.info.dto;

public class FeedBackDto {
	/**
	 * Holds 0 until a setter is called.
	 */
	int feedback_Id;
	String ContactNo_Name;
	String Name;
	String Email;
	String Description;
	String Latitude;
	/**
	 * The spelling Longtitude matches the table column and this field's accessors.
	 */
	String Longtitude;
	String imeiNo;
	String feedbackimage;
	String Video;
	
	
	public FeedBackDto() {
		
	}


	public int getFeedback_Id() {
		return feedback_Id;
	}


	public void setFeedback_Id(int feedback_Id) {
		this.feedback_Id = feedback_Id;
	}


	public String getContactNo_Name() {
		return ContactNo_Name;
	}


	public void setContactNo_Name(String contactNo_Name) {
		ContactNo_Name = contactNo_Name;
	}


	public String getName() {
		return Name;
	}


	public void setName(String name) {
		Name = name;
	}


	public String getEmail() {
		return Email;
	}


	public void setEmail(String email) {
		Email = email;
	}


	public String getDescription() {
		return Description;
	}


	public void setDescription(String description) {
		Description = description;
	}


	public String getLatitude() {
		return Latitude;
	}


	public void setLatitude(String latitude) {
		Latitude = latitude;
	}


	public String getLongtitude() {
		return Longtitude;
	}


	public void setLongtitude(String longtitude) {
		Longtitude = longtitude;
	}


	public String getImeiNo() {
		return imeiNo;
	}


	public void setImeiNo(String imeiNo) {
		this.imeiNo = imeiNo;
	}


	public String getFeedbackimage() {
		return feedbackimage;
	}


	public void setFeedbackimage(String feedbackimage) {
		this.feedbackimage = feedbackimage;
	}


	public String getVideo() {
		return Video;
	}


	public void setVideo(String video) {
		Video = video;
	}
	
	

}
