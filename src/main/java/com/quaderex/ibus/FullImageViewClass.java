package com.quaderex.ibus;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

/**
 * Shows one service's image full screen. The "Image Name" extra (inter, cam, pas, door or smart)
 * is the name of its drawable.
 */
public class FullImageViewClass extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_image);
		String name = getIntent().getStringExtra("Image Name");
		((ImageView) findViewById(R.id.fullImage)).setImageResource(getResources()
				.getIdentifier(name, "drawable", getPackageName()));
	}
}
