package com.info.dto;

import android.graphics.Bitmap;

/**
 * One advertisement: its link, title, image file name and, once downloaded, the image.
 */
public class AddDto {

	int id;
	String url;
	String titel;
	String imagUrl;
	Bitmap bitmap;

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}

	public String getImagUrl() {
		return imagUrl;
	}

	public void setImagUrl(String imagUrl) {
		this.imagUrl = imagUrl;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
