package com.quaderex.ibus;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.talvemex.services.CommanFunction;

/**
 * Shows a captured photo full screen. The "ImageName" extra is its file name in the folder
 * CommanFunction.getFileLocation uses.
 */
public class ShowFullImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_image);
		String name = getIntent().getStringExtra("ImageName");
		((ImageView) findViewById(R.id.fullImage)).setImageBitmap(BitmapFactory
				.decodeFile(CommanFunction.getFileLocation(this, name).getAbsolutePath()));
	}
}
