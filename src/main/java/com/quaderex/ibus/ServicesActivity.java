/*
 * Shows the services screen: a bold "Services" heading, five service pictures and a help button.
 * Each picture opens FullImageViewClass with an "Image Name" extra naming that picture. The help
 * button shows a dialog whose text a WebView renders. btnBackClick only finishes this screen.
 */
package com.quaderex.ibus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

public class ServicesActivity extends DashBoard {
	Button btnBackservices;
	ImageView inter, pas, cam, door, smart;
	TextView heading;

	ScrollView layServices;
	Button helpBtnservices;

	Dialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// As on the main menu, the no-title feature is requested before the content view is set,
		// since Android rejects it afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services);
		initialise();
	}

	public void btnBackClick(View v) {
		ServicesActivity.this.finish();
	}

	private void initialise() {
		heading = (TextView) findViewById(R.id.heading);
		heading.setText("Services");
		heading.setTypeface(Typeface.DEFAULT_BOLD);

		// TimerMethod is inherited from DashBoard and is called during setup, as on the main menu.
		TimerMethod();

		inter = (ImageView) findViewById(R.id.inter);
		cam = (ImageView) findViewById(R.id.cam);
		pas = (ImageView) findViewById(R.id.pas);
		door = (ImageView) findViewById(R.id.door);
		smart = (ImageView) findViewById(R.id.smart);

		helpBtnservices = (Button) findViewById(R.id.btnHelp);

		helpBtnservices.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				About();

			}
		});

		// The five picture listeners differ only in the key they pass. The key travels under the
		// extra name "Image Name", so the receiving activity has to read it under that exact name,
		// and a new picture needs its own key.
		inter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ServicesActivity.this, FullImageViewClass.class);
				intent.putExtra("Image Name", "inter");
				startActivity(intent);
			}
		});

		cam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ServicesActivity.this, FullImageViewClass.class);
				intent.putExtra("Image Name", "cam");
				startActivity(intent);
			}
		});

		pas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ServicesActivity.this, FullImageViewClass.class);
				intent.putExtra("Image Name", "pas");
				startActivity(intent);
			}
		});

		door.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ServicesActivity.this, FullImageViewClass.class);
				intent.putExtra("Image Name", "door");
				startActivity(intent);
			}
		});

		smart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ServicesActivity.this, FullImageViewClass.class);
				intent.putExtra("Image Name", "smart");
				startActivity(intent);
			}
		});
	}

	
	
	private void About()
	{
		
		TextView tv=new TextView(this);
		String text = "Below is the list of services provided by the iBus system to general public commuting through it. The services are specially offered to add convenience in daily public transport system of Indore.";
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		tv.setTextSize(12);
		
		WebView wv = new WebView(this);
		String mimeType = "text/html";
		String encoding = "utf-8";
		// The help text is wrapped in an HTML page with a justified paragraph so the WebView
		// renders it with that alignment.
		text = "<html><body>" + "<p align=\"justify\">" + text + "</p> "
				+ "</body></html>";
		wv.loadData(text, mimeType, encoding);
		
		ScrollView sv=new ScrollView(this);
		sv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		// The ScrollView holding the WebView is what the dialog shows as its content.
		sv.addView(wv);
		
		try {
			
			// (1 - 1) % 10 is 0, so the branch below always runs and the help dialog appears on
			// each tap.
			int rem = (Integer.parseInt("1") - 1) % 10;
			
			if(rem==0)
			{
				new AlertDialog.Builder(ServicesActivity.this)
				.setTitle("Services Help")
				.setView(sv)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialogInterface, int i) {
								// OK only dismisses the dialog and leaves the screen as it was.
								dialogInterface.dismiss();

							}
						}).show();
				

			}
		} catch (NumberFormatException exc) {
		exc.printStackTrace();
		}
	}

}
