/*
 * Holds one row of Feature_Table as a plain bean whose fields mirror the F_ID, F_Title,
 * F_Description and F_Image columns created in DBHelper, with one getter and setter per field and
 * no validation.
 */
package com.info.dto;

public class FeatureDto {
	
	int F_ID;
	String F_Title;
	String F_Description;
	String F_Image;
	
	public FeatureDto() {
		
	}

	public int getF_ID() {
		return F_ID;
	}

	public void setF_ID(int f_ID) {
		F_ID = f_ID;
	}

	public String getF_Title() {
		return F_Title;
	}

	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}

	public String getF_Description() {
		return F_Description;
	}

	public void setF_Description(String f_Description) {
		F_Description = f_Description;
	}

	public String getF_Image() {
		return F_Image;
	}

	public void setF_Image(String f_Image) {
		F_Image = f_Image;
	}

	/**
	 * Meant for logging; null fields print as the word null.
	 */
	@Override
	public String toString() {
		return "[F_ID=" + F_ID + ", F_Title=" + F_Title + ", F_Description="
				+ F_Description + ", F_Image=" + F_Image + "]";
	}
	
	
	

}
