/*
 * Fare calculator screen: the user picks a source and a destination station from lists built from
 * the stored routes, then asks for the fare. onCreate lays out the screen, and intialize wires the
 * back, from, to and fare buttons to OnButtonClick listeners, whose switch on view id opens the
 * station dialogs, checks the choice and computes the fare. The fare comes from the straight-line
 * distance between the two stations' stored coordinates, mapped to fixed bands. Going back, by
 * button or key, returns to NewMainActivity; the help button opens a dialog built by About.
 */
package com.quaderex.ibus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvemex.controller.RouteController;
import com.talvemex.services.CommanFunction;
import com.talvemex.services.CustomHttpClient;
import com.talvemex.services.XMLfunctions;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FareActivity extends DashBoard {
	Button helpBtnFare,btnBackfare, fbtnfare;
	String[] items;
	String from, to;
	Button fromButton , toButton;
	/**
	 * Ids passed to showDialog and matched in onCreateDialog to pick the list title and which
	 * field the choice fills.
	 */
	int FROM_DIALOG = 1;
	int TO_DIALOG = 2;
	NodeList nodes;
	Document document;
	TextView fareRate,heading;
	LinearLayout layfare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, which Android enforces by
		// throwing otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculatefare1);
		 intialize();
		
	}

	/***
	 * Intialize method.
	 */
	public void intialize() {
		TimerMethod();
		heading = (TextView)findViewById(R.id.heading);
		heading.setText("Calculate Fare");
		heading.setTypeface(Typeface.DEFAULT_BOLD);
		fromButton = (Button) findViewById(R.id.fromButton);
		toButton = (Button) findViewById(R.id.toButton);
		helpBtnFare = (Button)findViewById(R.id.btnHelp);
		helpBtnFare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				About();
				
			}
		});
		fbtnfare = (Button) findViewById(R.id.fbtnfare);
		fareRate = (TextView) findViewById(R.id.fareRate);
		fbtnfare.setOnClickListener(new OnButtonClick());
		btnBackfare = (Button) findViewById(R.id.btnBackfare);
		btnBackfare.setOnClickListener(new OnButtonClick());
		fromButton.setOnClickListener(new OnButtonClick());
		toButton.setOnClickListener(new OnButtonClick());
		RouteController routeController = new  RouteController(this);
		// The station names are read once here; both dialogs list this array, so an empty route
		// table gives empty lists.
		ArrayList<String> arrOfAllStations = routeController.getAllRoutes();
		items = new String[arrOfAllStations.size()];
		for(int i=0;i<arrOfAllStations.size();i++)
			items[i]=arrOfAllStations.get(i);

	}
	
	
	/**
	 * With the managed-dialog API, Android calls this only the first time each id is shown and
	 * then reuses that dialog, so the array it captures at that point stays in use.
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		if (id == FROM_DIALOG) {
			ad.setTitle("Select Source");
			ad.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the index of the tapped row in items; the chosen name is shown on
					// the button, and the button text is what the fare step reads.
					from = items[which].toString();
					fromButton.setText(from);
				}
			});

		}

		if (id == TO_DIALOG) {
			ad.setTitle("Select Destination");
			ad.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					to = items[which].toString();
					toButton.setText(to);
				}
			});
			
		}

		return ad.create();
	}


	/*** Method for Button click event */
	class OnButtonClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBackfare:
				onBackPressed();
				break;
			case R.id.fromButton:
				// A new pick clears the fare shown for the previous pair.
				fareRate.setText("");
				showDialog(FROM_DIALOG);
			
				break;
			case R.id.toButton:
				fareRate.setText("");
				showDialog(TO_DIALOG);
				
				break;

			case R.id.fbtnfare:
				
				// A station counts as chosen only if its button text is not empty and is not
				// "Select" in any letter case.
				if(fromButton.getText().toString().equalsIgnoreCase("")||fromButton.getText().toString()==null||fromButton.getText().toString().equalsIgnoreCase("Select"))
				{
					CommanFunction.AlertBox("Please Select a source station."	, FareActivity.this);
					return;
				} else {
					
					if(toButton.getText().toString().equalsIgnoreCase("")||toButton.getText().toString()==null||toButton.getText().toString().equalsIgnoreCase("Select"))
					{
						CommanFunction.AlertBox("Please select a destination station.", FareActivity.this);	
						return;
					}
					else {
					
					// Names are compared ignoring case, so the same station picked twice is
					// rejected before any lookup.
					if(fromButton.getText().toString().equalsIgnoreCase(toButton.getText().toString())) {
						fareRate.setText("");
						CommanFunction.AlertBox("Source and destination station can't be same.", FareActivity.this);	
						return;
					}
					else {
					RouteController routeController = new  RouteController(FareActivity.this);
					// getLatLong gives a "lat,long" string; split(",") puts latitude at index 0
					// and longitude at index 1, e.g. "1.5,2.5" gives 1.5 and 2.5. A value with no
					// comma makes index 1 throw.
					String startLatLong = routeController.getLatLong(fromButton.getText().toString());
					String[] split = startLatLong.split(",");
					Double lat1=Double.valueOf(split[0]);
                    Double lon1=Double.valueOf(split[1]);
        			
        			
        			String endLatLong = routeController.getLatLong(toButton.getText().toString());
					String[] split2 = endLatLong.split(",");
					Double lat2=Double.valueOf(split2[0]);
                    Double lon2=Double.valueOf(split2[1]);

                    // Straight-line distance in metres, not the length of any road or bus route.
                    float distanceBetween = distanceBetween(lat1, lon1, lat2, lon2);
                    Log.e("distanceInMeters ----","distanceInMeters----" +distanceBetween);
                    float distanceImKm = distanceBetween/1000f;
                    Log.e("distanceImKm ----","distanceImKm----" +distanceImKm);
                    // Fare bands by kilometres: up to 2 gives 5, above 2 to 8 gives 10, above 8 to
                    // 13 gives 15, above 13 to 25 gives 20. For 7400 m, 7.4 km falls in the second
                    // band and shows 10; above 25 km no branch matches and the text is left as it
                    // was.
                    if(distanceImKm <= 2){
                    	fareRate.setText("5");
                    }
                    else if(distanceImKm > 2 && distanceImKm <= 8){
                    	fareRate.setText("10");
                    }
                    else if(distanceImKm > 8 && distanceImKm <= 13){
                    	fareRate.setText("15");
                    }
                    else if(distanceImKm > 13 && distanceImKm <= 25){
                    	fareRate.setText("20");
                    }
                    
				}
					
				}
				}
			       break;
			}
		}
	}

		/**
		 * Override method when press Back button
		 */
		@Override
		public void onBackPressed() {
			// super.onBackPressed finishes this screen; NewMainActivity is then started with
			// FLAG_ACTIVITY_CLEAR_TOP, so if it is already on the back stack every activity above
			// it is closed and it is brought to the front.
			super.onBackPressed();
			Intent i = new Intent(getApplicationContext(),
					NewMainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
		
		/**
		 * Static helper that wraps each pair in a Location with an empty provider name and returns
		 * Location.distanceTo, the approximate distance in metres over the earth's surface.
		 */
		public static float distanceBetween(double lat1, double lng1, double lat2, double lng2) {
		    Location loc1 = new Location("");
		    loc1.setLatitude(lat1);
		    loc1.setLongitude(lng1);
		    Location loc2 = new Location("");
		    loc2.setLatitude(lat2);
		    loc2.setLongitude(lng2);
		    return loc1.distanceTo(loc2);
		}
		
		

		class GetFare extends AsyncTask<String, String, String> {

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onProgressUpdate(String... values) {
				super.onProgressUpdate(values);
			}

			@Override
			protected String doInBackground(String... params) {
				getFare();
				return null;
			}
		}

		public void getFare() {
			CommanFunction.postParameters = new ArrayList<NameValuePair>();
			CommanFunction.postParameters.add(new BasicNameValuePair(
					"key", "getfare"));
			CommanFunction.postParameters.add(new BasicNameValuePair(
					"source", ""));
			CommanFunction.postParameters.add(new BasicNameValuePair(
					"destination", ""));

			try {
				String response = CustomHttpClient.executeHttpPost(
						CommanFunction.HandleURL,
						CommanFunction.postParameters);
				Log.e("Data", response);
				document = XMLfunctions.XMLfromString(response);
				nodes = document.getElementsByTagName("user");
				for (int i = 0; i < nodes.getLength(); i++) {
					Element e = (Element) nodes.item(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	/**
	 * Builds the help dialog: the text goes into a WebView as HTML so it can be justified, the
	 * WebView sits in a ScrollView so long text scrolls, and an AlertDialog with an OK button
	 * shows it.
	 */
	private void About()
	{
		TextView textView = new TextView(this);
		
		textView.setGravity(Gravity.CENTER);
		textView.setText("This feature lets you calculate your total journey fair. Just choose source and destination station from the drop down list and click 'Get Fare' to calculate the total fare of your journey.");
		textView.setTextSize(12);

		WebView webView = new WebView(this);
		String summary = "<html><body><p align=\"justify\">" +"This feature lets you calculate your total journey fair. Just choose source and destination station from the drop down list and click 'Get Fare' to calculate the total fare of your journey."
				+ "</p> </body></html>";
		webView.loadData(summary, "text/html", "utf-8");
		
		ScrollView sc = new ScrollView(this);
		sc.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		sc.addView(webView);
		try {
			

			int i = (Integer.parseInt("1") - 1);
			 if (i % 10 == 0)
			{
			
				new AlertDialog.Builder(this).setTitle("Calculate Fare Help").setView(sc).setPositiveButton("OK", new DialogInterface.OnClickListener()
					       {
					          public void onClick(DialogInterface dialog, int version)
					          {
					                dialog.dismiss();
					           }
					        }).show();
				

			 }
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
}
