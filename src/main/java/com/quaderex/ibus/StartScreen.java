package com.quaderex.ibus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.info.dto.AddDto;

import java.util.ArrayList;

/**
 * The launcher. It starts the download of the ads and the help number, shows the logo for two
 * seconds, then leads on to the intro slides.
 */
public class StartScreen extends DashBoard {

	/**
	 * The ads every DashBoard screen rotates, filled by DownloadAdd.
	 */
	public static ArrayList<AddDto> addList = new ArrayList<AddDto>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_screen);
		new DownloadAdd().execute("");
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(StartScreen.this, AboutIbusActivity.class));
				finish();
			}
		}, 2000);
	}
}
