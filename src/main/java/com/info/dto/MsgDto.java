package com.info.dto;

/**
 * A message for the about dialog. A non-null url replaces the {url} placeholder in the message.
 */
public class MsgDto {

	String masg;
	String url;

	public String getMasg() {
		return masg;
	}

	public void setMasg(String masg) {
		this.masg = masg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
