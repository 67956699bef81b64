/*
 * Holds data for one image or message entry: an int id plus ten String fields for the full and
 * thumbnail image names, description, date and time values, message text, title, message date,
 * contact info and a video name. It is a mutable bean with one getter and setter per field.
 * Nothing here parses dates or checks values, so dates and times stay as text in whatever form
 * callers store them.
 */
package com.info.dto;

public class ImageDto {
	private int id;
	private String ImageName ;
	/**
	 * The thumbnail name is kept separate from ImageName, and its accessors keep the Thamb
	 * spelling.
	 */
	private String imageNameThamb ;
	private String Description ;
	private String CorpDate ; 
	private String CorpTime ;
	private String msg ;
	private String title ;
	private String msgDate;
	private String ContactInfo;
	private String vedioName; 
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImageName() {
		return ImageName;
	}
	public void setImageName(String imageName) {
		ImageName = imageName;
	}
	public String getImageNameThamb() {
		return imageNameThamb;
	}
	public void setImageNameThamb(String imageNameThamb) {
		this.imageNameThamb = imageNameThamb;
	}
		
	public ImageDto() {
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getCorpDate() {
		return CorpDate;
	}
	public void setCorpDate(String corpDate) {
		CorpDate = corpDate;
	}
	public String getCorpTime() {
		return CorpTime;
	}
	public void setCorpTime(String corpTime) {
		CorpTime = corpTime;
	}
	

	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	

	public String getMsgDate() {
		return msgDate;
	}
	public void setMsgDate(String msgDate) {
		this.msgDate = msgDate;
	}
	public String getContactInfo() {
		return ContactInfo;
	}
	public void setContactInfo(String contactInfo) {
		ContactInfo = contactInfo;
	}
	public String getVedioName() {
		return vedioName;
	}
	public void setVedioName(String vedioName) {
		this.vedioName = vedioName;
	}
	
	
	
	
}
