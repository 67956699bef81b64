/*
 * Pairs a description with an image name in a mutable bean, keeping the decription spelling in its
 * accessors.
 */
package com.info.dto;

public class ServiceDto {
	
	String decription;
	String imagename;
	
	public String getDecription() {
		return decription;
	}
	
	public void setDecription(String decription) {
		this.decription = decription;
	}
	
	public String getImagename() {
		return imagename;
	}
	
	public void setImagename(String imagename) {
		this.imagename = imagename;
	}
	
	public ServiceDto() {
	}

}
