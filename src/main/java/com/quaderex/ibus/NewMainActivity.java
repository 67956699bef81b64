/*
 * Shows the app's main menu and decides on each launch whether the transport data still has to be
 * fetched. onCreate inflates the layout, wires the tiles to a shared click listener and checks a
 * flag in the app's shared preferences; while that flag is empty it starts DownloadData with
 * CommanFunction.HandleURL. Taps are sent by view id to the matching screen, the dialer or the
 * exit path, and the help icon opens a dialog built in code. The Sync Data menu entry clears the
 * route, feature and price data through their controllers and starts the same download again.
 */
package com.quaderex.ibus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.talvemex.controller.FeaturesController;
import com.talvemex.controller.PriceController;
import com.talvemex.controller.RouteController;
import com.talvemex.services.CommanFunction;

/**
 * This class displays the main menu of the application and it has buttons for
 * every activity
 */
public class NewMainActivity extends DashBoard {

	Button btnBack;
	LinearLayout stopsListingBtn, fareCalculatorBtn, autofareCalculatorBtn,
			servicesBtn, mailFeedbackBtn, nearByPlacesButton,
			nearByPlacesSearchButton, moreBtn, sos_Btn;
	Button visitUsBtn;
	private float lastX;
	Button routePlannerBtn;
	Button liveTrackBtn;
	Button reviewBtn;

	ImageButton helpBtnMain;

	ViewFlipper viewFlipper;
	int duration = 200;
	int[] gallery_grid_Images = new int[] { R.drawable.slide1,
			R.drawable.slide2, R.drawable.slide3, R.drawable.ibus6 };

	@SuppressLint("LongLogTag")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requesting the no-title feature has to come before setContentView, because Android
		// throws if a window feature is requested after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// intialize looks views up in R.layout.main, so it has to run after setContentView; before
		// that, findViewById would find nothing.
		intialize();

		SharedPreferences sharedpreferences = getSharedPreferences(
				CommanFunction.sharedPrefrenceName, Context.MODE_PRIVATE);

		// The default is "", so a fresh install reads an empty value and only a stored non-empty
		// value counts as data already downloaded.
		String FisrtTymChecking = sharedpreferences.getString(
				"FisrtTymCheckingString", "");

		// Example: the first launch reads "" and falls into the else branch. A later launch, after
		// a download has stored the flag, only logs.
		if (!FisrtTymChecking.equalsIgnoreCase("")
				&& FisrtTymChecking != null) {
			Log.e("Data base already downloaded so ",
					"shared prefrence value is indicating so");
		} else {

			// Any exception from the connectivity check or from starting the task is caught and
			// dropped, so the menu still appears and the flag stays unset.
			try {
				if (CommanFunction.haveInternet(NewMainActivity.this)) {
					Log.e("this device is having internet", "true");
					// The download gets CommanFunction.HandleURL as its only argument. The Sync
					// Data menu item starts the same call.
					new DownloadData(NewMainActivity.this)
							.execute(CommanFunction.HandleURL);

				} else {
					Toast.makeText(NewMainActivity.this,
							"No Internet Connectivity", Toast.LENGTH_LONG)
							.show();
				}
			} catch (Exception e) {
			}

			// DownloadData writes the flag once the data is saved, so a launch that is offline or
			// whose download fails leaves it unset and the next launch downloads again.
		}
	}

	private void intialize() {
		TimerMethod();

		btnBack = (Button) findViewById(R.id.btnBack);
		// The icon font is loaded from the app's assets and is applied only to the back button.
		Typeface font = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/linea.ttf");
		btnBack.setTypeface(font);
		stopsListingBtn = (LinearLayout) findViewById(R.id.stopsListingBtn);
		fareCalculatorBtn = (LinearLayout) findViewById(R.id.fareCalculatorBtn);
		autofareCalculatorBtn = (LinearLayout) findViewById(R.id.autofareCalculatorBtn);
		// Each tile gets its own AllBtnClickListener instance. The listener holds no state, so
		// every instance behaves the same and only the switch on the view id picks the target.
		autofareCalculatorBtn.setOnClickListener(new AllBtnClickListener());
		servicesBtn = (LinearLayout) findViewById(R.id.servicesBtn);

		mailFeedbackBtn = (LinearLayout) findViewById(R.id.mailFeedbackBtn);
		nearByPlacesButton = (LinearLayout) findViewById(R.id.nearByPlaces);
		nearByPlacesSearchButton = (LinearLayout) findViewById(R.id.nearByPlacesSearch);

		moreBtn = (LinearLayout) findViewById(R.id.moreBtn);
		sos_Btn = (LinearLayout) findViewById(R.id.sosBtn);
		helpBtnMain = (ImageButton) findViewById(R.id.helpBtnMain);

		// The help icon is the one control outside AllBtnClickListener; it opens the About dialog.
		helpBtnMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				About();

			}
		});

		stopsListingBtn.setOnClickListener(new AllBtnClickListener());
		fareCalculatorBtn.setOnClickListener(new AllBtnClickListener());
		servicesBtn.setOnClickListener(new AllBtnClickListener());
		mailFeedbackBtn.setOnClickListener(new AllBtnClickListener());
		nearByPlacesButton.setOnClickListener(new AllBtnClickListener());
		nearByPlacesSearchButton.setOnClickListener(new AllBtnClickListener());
		moreBtn.setOnClickListener(new AllBtnClickListener());
		sos_Btn.setOnClickListener(new AllBtnClickListener());
		btnBack.setOnClickListener(new AllBtnClickListener());

	}

	private void About() {
		TextView tv = new TextView(this);
		WebView wv = new WebView(this);

		String text = "This page gives options through which you can see your path and measure distance to destination station by using 'Stop List', Calculate total journey fare, explore our services and write to us. ";
		String mimeType = "text/html";
		String encoding = "utf-8";
		// The help text is wrapped in a minimal HTML page with a justified paragraph, and the
		// WebView renders that page.
		text = "<html><body>" + "<p align=\"justify\">" + text + "</p> "
				+ "</body></html>";
		wv.loadData(text, mimeType, encoding);

		tv.setGravity(Gravity.CENTER);
		tv.setText("This page gives options through which you can see your path and measure distance to destination station by using 'Stop List', Calculate total journey fare, explore our services and write to us. ");
		tv.setTextSize(14);

		LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

		textparams.setMargins(20, 0, 20, 0);
		tv.setLayoutParams(textparams);
		tv.setGravity(Gravity.CENTER);

		ScrollView sv = new ScrollView(this);
		sv.setLayoutParams(textparams);
		sv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Only the WebView is placed in the ScrollView, and the ScrollView becomes the dialog's
		// content view.
		sv.addView(wv);

		try {

			// Integer.parseInt("1") - 1 is 0, and 0 % 10 is 0, so rem is always 0 and the dialog
			// is shown on every call.
			int rem = (Integer.parseInt("1") - 1) % 10;

			if (rem == 0) {
				new AlertDialog.Builder(NewMainActivity.this)
						.setTitle("Ibus Help")
						.setView(sv)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialogInterface,
											int i) {
										dialogInterface.dismiss();

									}
								}).show();

			}
		} catch (NumberFormatException exc) {
			exc.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// Both the system back key and the on-screen back button, through AllBtnClickListener,
		// leave through CommanFunction.AppExit; the default back handling is not called here.
		CommanFunction.AppExit(NewMainActivity.this);
	}

	/**
	 * Routes taps on the menu tiles by view id. Most cases start one activity with an explicit
	 * intent, btnBack goes through onBackPressed and sosBtn opens the dialer. An id with no case
	 * is ignored.
	 */
	private class AllBtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.stopsListingBtn:
				Intent stopsListingBtnIntent = new Intent(NewMainActivity.this,
						StopsListing.class);
				startActivity(stopsListingBtnIntent);
				break;

			case R.id.fareCalculatorBtn:
				Intent fareActivityIntent = new Intent(NewMainActivity.this,
						FareActivity.class);
				startActivity(fareActivityIntent);
				break;
				case R.id.autofareCalculatorBtn:
					Intent autoFareActivityIntent = new Intent(NewMainActivity.this,
							AutoFareActivity.class);
					startActivity(autoFareActivityIntent);
					break;

			case R.id.servicesBtn:
				Intent servicesActivityIntent = new Intent(NewMainActivity.this,
						ServicesActivity.class);
				startActivity(servicesActivityIntent);
				break;
			case R.id.nearByPlaces:
				Intent nearPlacesItemIntent = new Intent(NewMainActivity.this,
						NearByPlaceItem.class);
				startActivity(nearPlacesItemIntent);
				break;
			case R.id.btnBack:

				onBackPressed();

				break;
			case R.id.moreBtn:
				Intent moreBtnActivityIntent = new Intent(NewMainActivity.this,
						MoreActivity.class);
				startActivity(moreBtnActivityIntent);
				break;

			case R.id.mailFeedbackBtn:
				Intent mailFeedBackActivityIntent = new Intent(
						NewMainActivity.this, FeedbackActivity_new.class);
				startActivity(mailFeedBackActivityIntent);
				break;

			case R.id.nearByPlacesSearch:
				Intent nearByPlacesSearchActivityIntent = new Intent(
						NewMainActivity.this, SearchActivity.class);
				startActivity(nearByPlacesSearchActivityIntent);
				break;

			case R.id.sosBtn:
				// Dials the help number that DashBoard.GetHelpNumber stored.
				String helpNo = getSharedPreferences(CommonUtilities.PREFS_HELP,
						MODE_PRIVATE).getString("mobileno", "");
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to press call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + helpNo)));
				break;

			}
		}
	}

	/***
	 * Creating the options menu for the main menu
	 * 
	 **/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		Log.e("inside ", "oncreate options menu method of activity");

		// The item is added with a title only and no id, so onOptionsItemSelected recognises it by
		// its text.
		menu.add("Sync Data");

		return super.onCreateOptionsMenu(menu);
	}

	public void btnBackClick(View v) {
		/* Ask the system to switch GPS off before leaving */
		Intent intent = new Intent("android.location.GPS_ENABLED_CHANGE");
		intent.putExtra("enabled", false);
		sendBroadcast(intent);
		finish();

	}

	/* Handles item selections */

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.e("Hello status i am", "inside options menu selected and the item is "+item.toString());
		// Items are matched by comparing item.toString() with their titles, ignoring case, so this
		// text has to stay identical to the one passed to menu.add.
		if(item.toString().equalsIgnoreCase("Sync Data")){
			// The three local data sets are cleared before the connectivity check below, so the
			// clearing happens whether or not a download is started.
			new RouteController(NewMainActivity.this).deleteAllRoutes();
			
			new FeaturesController(NewMainActivity.this).deleteAllFeatures();
			
			new PriceController(NewMainActivity.this).deleteAllPrices();
			try {
				if (CommanFunction.haveInternet(NewMainActivity.this)) {
					Log.e("ernet", "true");
					// This is the same download as on the first launch, started again so that the
					// cleared data is fetched afresh.
					new DownloadData(NewMainActivity.this).execute(CommanFunction.HandleURL);
				} else {

				}
			} catch (Exception e) {
			}
		}
		else if(item.toString().equalsIgnoreCase("Add Other Two Functions")){
			Log.e("item selected is", item.toString());
			liveTrackBtn.setVisibility(View.VISIBLE);
			routePlannerBtn.setVisibility(View.VISIBLE);
		} 
		else if(item.toString().equalsIgnoreCase("Hide Other Two Functions")){
			Log.e("item selected is", item.toString());
			liveTrackBtn.setVisibility(View.GONE);
			routePlannerBtn.setVisibility(View.GONE);
		} 

		return super.onOptionsItemSelected(item);
	}
}
