package com.info.dto;

import android.graphics.Bitmap;

/**
 * One preview in the feedback image strip: a bitmap, or a drawable id when there is none.
 */
public class ImgDto {

	Bitmap imageBitMap;
	int imagedrawable;

	public Bitmap getImageBitMap() {
		return imageBitMap;
	}

	public void setImageBitMap(Bitmap imageBitMap) {
		this.imageBitMap = imageBitMap;
	}

	public void setImagedrawable(int imagedrawable) {
		this.imagedrawable = imagedrawable;
	}
}
