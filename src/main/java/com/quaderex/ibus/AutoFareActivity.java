/*
 * Works out an auto-rickshaw fare from a route distance and a fare table for city id "131" that is
 * stored on the device and refreshed from a web service. At start, GetFareVersion fetches the
 * server's version; if SharedPreference reports a download is due, or the table is empty, GetFare
 * fetches the rows and parseResult stores them. Origin and destination come back from
 * SetLocationDialog through onActivityResult. Calculate then asks the Google Directions service
 * for the road distance, or opens a popup for typing it in km. Both paths set
 * distanceToDestination and call updateDistance, whose handler runs calculateFare.
 */
package com.quaderex.ibus;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.info.dto.FareDTO;
import com.talvemex.services.CustomHttpClient;
import com.talvemex.services.FareCalculationFunction;
import com.talvemex.services.SharedPreference;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoFareActivity extends DashBoard{
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
	 * field the picked place belongs to.
	 */
	public static int SET_DESTINATION = 101;
	public static int SET_ORIGIN = 102;
	EditText edtsource, edtdestination;
	Button btncalculate, btnmanual, btnonmap;
	Spinner spnvehicleType;
	ImageButton btnsource, btndestination;
	RadioButton radioDay, radioNight;
	RadioGroup dayNightGroup;
	String source, destination, message;
	/**
	 * Start as empty strings so that calculateApproxDistance can tell whether both points have
	 * been picked before it parses them.
	 */
	String srclat = "", srclng = "", destlat = "", destlng = "";
	String srclatlng, deslatlng;
	float distanceToDestination, load;// distance in km
	TextView txtamount, traveldistance;
	int timeToDestination;// time in seconds
	ArrayList<String> vehicleTypes;
	/**
	 * One progress dialog shared by GetFareVersion, GetFare and GetTravelTimeDestance; each task
	 * that dismisses it relies on an earlier step having created it.
	 */
	ProgressDialog pg;
	/**
	 * oldVersion is the fare version saved in preferences; newVersion holds the server's reply
	 * until parseResult saves it as the new stored version.
	 */
	String oldVersion, newVersion;
	FareCalculationFunction fareCalculationFunction;
	boolean calculatefare = false, isshowDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The title feature must be requested before setContentView, or Android throws; it also
    	// comes before super.onCreate here.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.fare);
        initialize();
        TimerMethod();
        // Read before the version check so that GetFareVersion can compare it with the server's
        // version.
        oldVersion = SharedPreference.getSharedPrefer(getApplicationContext(), "FARE_CALCULATION");
        if (haveInternet(getApplicationContext())){
        	new GetFareVersion().execute("");
        }else{
        	// When offline, the screen stays open only if a fare table was downloaded before, that
        	// is, if the stored version parses above zero; otherwise there are no fares to use.
        	if(SharedPreference.parseInt(oldVersion) <= 0){
        		Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        		finish();
        	}
        }
    }

    private void About() {
        TextView text=new TextView(this);
        
        text.setGravity(Gravity.CENTER);
        text.setText("Enter your source and destination from map, and click on 'Calculate' button to calculate Auto Rickshaw fare in your city.");
        text.setTextSize(12);
        ScrollView scrollView=new ScrollView(this);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
        scrollView.addView(text);
        try{
            // parseInt("1") - 1 is 0 and 0 % 10 is 0, so the help dialog is shown on every call.
            if(((Integer.parseInt("1") -1)%10) == 0){
                new AlertDialog.Builder(this)
                .setTitle("Auto Fare Calculator")
                
                .setView(scrollView)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    
                
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        
                    }
                }).show();
            }
        }catch(NumberFormatException e){
            e.printStackTrace();
        }
    }
    
    // check fare version for update
	public String getFareVersion() {
		// "{}" is returned when the request fails.
		String result = "{}";
		// postParameters is a static list shared with getfare; it is replaced here, not appended
		// to, so parameters from an earlier request are not sent again.
		com.talvemex.services.CommanFunction.postParameters = new ArrayList<>();
		com.talvemex.services.CommanFunction.postParameters.add(new BasicNameValuePair("Key","getFareVersion"));
		com.talvemex.services.CommanFunction.postParameters.add(new BasicNameValuePair("cityid","131"));
		try {
			result = CustomHttpClient.executeHttpPost("http://service.example/manage/AllHandler.ashx",com.talvemex.services.CommanFunction.postParameters);
			Log.e("response", result);
		} catch (Exception e) {
			Log.e("Get Fare...", ""+e);
		}
		return result;
	}

	// initialize all controls 
	public void initialize() {

		edtsource = (EditText) findViewById(R.id.edtorigin);
		edtdestination = (EditText) findViewById(R.id.edtdestination);
		btncalculate = (Button) findViewById(R.id.btncalculate);
		btnsource = (ImageButton) findViewById(R.id.btnsetorigin);
		btndestination = (ImageButton) findViewById(R.id.btnsetdestination);
		spnvehicleType = (Spinner) findViewById(R.id.spinner1);
		txtamount = (TextView) findViewById(R.id.txtamount);
		traveldistance = (TextView) findViewById(R.id.txttraveldistance);
		radioDay = (RadioButton) findViewById(R.id.radioday);
		radioNight = (RadioButton) findViewById(R.id.radionight);
		dayNightGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		dayNightGroup.setOnCheckedChangeListener(new OnRadioChange());
		btnmanual = (Button) findViewById(R.id.btnmanualcalculate);
		btnmanual.setOnClickListener(new OnButtonclick());
		btnsource.setOnClickListener(new OnButtonclick());
		edtdestination.setOnClickListener(new OnButtonclick());
		edtsource.setOnClickListener(new OnButtonclick());
		btnonmap = (Button) findViewById(R.id.btnonmap);
		btnonmap.setOnClickListener(new OnButtonclick());
		btndestination.setOnClickListener(new OnButtonclick());
		btncalculate.setOnClickListener(new OnButtonclick());
		fareCalculationFunction = new FareCalculationFunction(
				getApplicationContext());
		// The spinner is first filled from the stored table, so it lists vehicle types before any
		// download and also when offline.
		vehicleTypes = fareCalculationFunction
				.vehicleType("131");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinner_style,
				vehicleTypes);
		dataAdapter.setDropDownViewResource(R.layout.spinner_style);
		spnvehicleType.setAdapter(dataAdapter);
		// When a field loses focus the cursor goes back to the start, so a long address shows its
		// beginning.
		edtsource.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {

				if (hasFocus == false) {

					edtsource.setSelection(0, 0);
				}
			}
		});
		edtdestination.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {

				if (hasFocus == false) {

					edtdestination.setSelection(0, 0);
				}
			}
		});
		
		ImageButton help = (ImageButton)findViewById(R.id.helpBtnMain);
		help.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
         	About();
         }
     });
	}

	/**
	 * Zeroing the distance stops OnRadioChange from working out a fare for a route that is about
	 * to be replaced.
	 */
	public void setEmtyDistance() {

		txtamount.setText("");
		traveldistance.setText("");
		distanceToDestination = 0;
	}

	// parse fare response
	public String parseResult(String result) {
		try {
			// A failed request returns "{}", which is an object and not an array; the constructor
			// then throws, the method returns "fail", and both the stored table and the stored
			// version stay unchanged.
			JSONArray jarray = new JSONArray(result);
			ArrayList<FareDTO> fareDTOs = new ArrayList<FareDTO>();
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject json_data = jarray.getJSONObject(i);
				FareDTO fareDTO = new FareDTO();
				fareDTO.setCityId(json_data.getInt("city_id"));
				fareDTO.setFareid(json_data.getInt("FareId"));
				fareDTO.setFareAfterOneKmPerKm(Float.parseFloat(json_data
						.getString("FareAfterOneKmPerKm")));
				fareDTO.setMinimumFare(Float.parseFloat(json_data
						.getString("MinimumFare")));
				fareDTO.setNightCharge(Float.parseFloat(json_data
						.getString("NightCharge")));
				fareDTO.setVehicleType(json_data.getString("VehicleType"));
				fareDTOs.add(fareDTO);
			}

			// The old rows are deleted only when the reply has at least one row. An empty array
			// "[]" keeps the current table but still saves the new version below.
			if (fareDTOs.size() > 0) {
				fareCalculationFunction.deletAllFare();
				for (int i = 0; i < fareDTOs.size(); i++) {
					fareCalculationFunction.addFareCityWise(fareDTOs.get(i));
				}
			}
			// entry in list
			vehicleTypes = fareCalculationFunction.vehicleType("131");
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					getApplicationContext(), R.layout.spinner_style_dropdown,
					vehicleTypes);
			dataAdapter.setDropDownViewResource(R.layout.spinner_style);
			spnvehicleType.setAdapter(dataAdapter);

			// update version
			SharedPreference.setSharedPrefer(getApplicationContext(),
					"FARE_CALCULATION", newVersion);
			return "ok";
		} catch (Exception e) {
			Log.e("parsing error", e.toString());
			return "fail";
		}
	}

	// Getting fare from server
	public String getfare() {
		// As in getFareVersion, "{}" is the reply on failure, and parseResult turns it into
		// "fail".
		String result = "{}";
		com.talvemex.services.CommanFunction.postParameters = new ArrayList<>();
		com.talvemex.services.CommanFunction.postParameters.add(new BasicNameValuePair("Key", "getFare"));
		com.talvemex.services.CommanFunction.postParameters.add(new BasicNameValuePair("cityid", "131"));
		try {
			result = CustomHttpClient.executeHttpPost("http://service.example/manage/AllHandler.ashx", com.talvemex.services.CommanFunction.postParameters);
			Log.e("response", result);
		} catch (Exception e) {
			Log.e("Get Fare...", "" + e);
		}
		return result;
	}

	// Show path in google map
	public void showPathOnMap() {
		try {
			// srclatlng and deslatlng are the "lat,lng" strings built in onActivityResult.
			String uri = "http://maps.google.com/maps?saddr=" + srclatlng
					+ "&daddr=" + deslatlng;
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(uri));
			// Names the Maps app's activity directly; if that app is missing, startActivity throws
			// and the catch below only logs it.
			intent.setClassName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity");
			startActivity(intent);
		} catch (Exception e) {

			Log.e("Activity Not found", e.toString());
		}
	}

	// format rupees
	public String formatRupees(float rupees) {
		// Uses the en-IN locale's currency format, so the locale's currency symbol and decimal
		// places are applied to the float fare.
		return NumberFormat
				.getCurrencyInstance(new Locale("en", "IN")).format(rupees);
	}

	// result from the location picker
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.e("onactivity result", "" + requestCode);
		// resultCode is not checked; a result is used whenever the picker returned an Intent.
		if (requestCode == SET_DESTINATION) {
			if (data != null) {

				destination = data.getStringExtra("address");
				destlat = data.getStringExtra("lat");
				destlng = data.getStringExtra("lng");
				// Joined as "lat,lng", the form getUrl sends and showPathOnMap puts in the maps
				// link.
				deslatlng = destlat + "," + destlng;
				Log.e("lat lng", destlat + " " + destlng);
				edtdestination.setText(destination);
			}
		}
		if (requestCode == SET_ORIGIN) {

			if (data != null) {
				source = data.getStringExtra("address");
				srclat = data.getStringExtra("lat");
				srclng = data.getStringExtra("lng");
				srclatlng = srclat + "," + srclng;
				Log.e("lat lng", srclat + " " + srclng);
				edtsource.setText(source);
			}
		}
	}

	// Check source and destination is empty 
	public boolean checkIsEmpty() {
		// Reads the visible text, not the picker results, and sets message to the first missing
		// field, source first; callers show message when this returns true.
		destination = edtdestination.getText().toString();
		source = edtsource.getText().toString();
		if (source == null || source.equals("")) {
			message = getResources().getString(R.string.source_is_required);
			return true;
		}
		if (destination == null || destination.equals("")) {
			message = getResources().getString(R.string.destination_is_required);
			return true;
		}
		return false;
	}
	
	// call get travel time distance to destination
	public void getTravelTimeDistance(){
		
			// The route request runs only when both fields have text; otherwise the reason stored
			// in message is shown.
			if(!checkIsEmpty()){
				new GetTravelTimeDestance().execute("");
							
			}else{
				CommanFunction.AboutBox(message, AutoFareActivity.this);
			}
	}
  
	// post the distance to the UI handler
	public void updateDistance(){
		
		float distance = distanceToDestination;
		// Posting to updateUIHandler makes calculateFare run on the UI thread whichever thread
		// called this. The handler reads the distanceToDestination field, not the bundle.
		Message msg = new Message();
		Bundle bnd = new Bundle();
		bnd.putString("distance", (""+distance)+" km. and ");
		bnd.putInt("time",(timeToDestination));
		msg.what = 0;
		msg.setData(bnd);
		updateUIHandler.sendMessage(msg);
			 
	}
	
	
	// fetching route from google direction api
	public String calculateDistance(){
		
		// Runs on the background thread. It returns "" when the request or the read fails, and
		// that later fails JSON parsing in onPostExecute, which then opens the manual distance
		// entry.
		String url = getUrl(srclatlng, deslatlng);

		// is stays null if the request throws; the reader below then fails, the failure is caught,
		// and the empty result is returned.
		InputStream is = null;
		String result = "";
		// http post
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			Log.e("log_tag", "Error in http conection" + e.toString());
		}
		// convert response to string
		try {
			// The body is decoded as ISO-8859-1, and each line gets "\n" appended so that JSON
			// split over lines still parses.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}

			result = sb.toString();
			return result;
		} catch (Exception e) {
			Log.e("log_tag", "Error converting result " + e.toString());
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				Log.e("log_tag", "Error closing result " + e.toString());
			}
		}
		return result;
		
	}
	
	// calculate fare and show it
	public void calculateFare(float distance, String vehicletype){
		Log.e("distance", ""+distance);
		// Rounded to one decimal before pricing: 3.456 km becomes 3.5.
		distance = round(distance, 1);
		Log.e("after distance", ""+distance);
		// Looks up the stored row for the spinner's vehicle type in city "131"; the row comes from
		// the table parseResult filled.
		FareDTO fareDTO = fareCalculationFunction.getFaredto(vehicletype,
				"131");

		float fare = 0;
		float perkmFare = fareDTO.getFareAfterOneKmPerKm();
		float minFare = fareDTO.getMinimumFare();
		float nightCharge = fareDTO.getNightCharge();
		// The minimum fare covers the first km and each further km costs perkmFare. With minFare
		// 25 and perkmFare 12, 3.5 km gives 25 + 12 × 2.5 = 55.
		if (distance > 1) {
			fare = minFare + perkmFare * (distance - 1);
			Log.e("FARE", formatRupees(fare));
			txtamount.setText("" + formatRupees(fare));
			traveldistance.setText(String.valueOf(distance) + " KM");
		} else {
			fare = minFare;
		}
		// A distance above 0 and up to 1 km, including exactly 1, pays the minimum fare.
		if (distance <= 1 && distance > 0) {
			fare = minFare;
			Log.e("FARE", formatRupees(fare));
			txtamount.setText("" + formatRupees(fare));
			traveldistance.setText(String.valueOf(distance) + " KM");
		}
		// nightCharge is a percentage added to the day fare: 55 with a night charge of 50 gives 55
		// + 50 × 55 / 100 = 82.5.
		if (radioNight.isChecked()) {
			fare = fare + nightCharge * fare / 100;
			Log.e("FARE Night", formatRupees(round(fare, 1)));
			txtamount.setText("" + formatRupees(fare));
			traveldistance.setText(String.valueOf(distance) + " KM");
		}
		// The scroll is posted so that it runs after the new texts are laid out; that brings the
		// result into view.
		final ScrollView scrollview = ((ScrollView) findViewById(R.id.scrollView1));  
		scrollview.post(new Runnable() {  
		        @Override  
		        public void run() {  
		            scrollview.fullScroll(ScrollView.FOCUS_DOWN);  
		        }  
		    }); 
	}

	public void btnBackClick(View v) {
		finish();
	}
	
	
	// download fare table
	class GetFare extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			
			return getfare();
		}

		@Override
		protected void onPostExecute(String result) {
				// Only GetFareVersion's onPreExecute creates pg for this flow, and only when
				// isshowDialog is true, so the dismiss is guarded by the same flag.
				if(isshowDialog){
					pg.dismiss();
				}
				// parseResult also saves newVersion, which GetFareVersion set before starting this
				// task.
				parseResult(result);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
		}
		
	}
	// GEtting travel and time distance from Direction Api of google
	class GetTravelTimeDestance extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			// Refreshes the names from the fields; the request itself uses srclatlng and
			// deslatlng.
			source = edtsource.getText().toString();
			destination = edtdestination.getText().toString();
			return calculateDistance();
		}

		@Override
		protected void onPostExecute(String result) {
			// pg was created in this task's onPreExecute.
			pg.dismiss();
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Getting array of routes
				JSONArray routesArray = (JSONArray) jsonObject.get("routes");
				if (routesArray.length() < 1) {
					Log.e("error", "no route");
				}
				JSONObject route0 = routesArray.getJSONObject(0);
				JSONArray legsArray = (JSONArray) route0.get("legs");
				if (legsArray.length() < 1) {
					Log.e("error", "erro");
				}
				JSONObject overviewpolylines = route0
						.getJSONObject("overview_polyline");
				String path = overviewpolylines.getString("points");
				List<LatLng> list = decodePoly(path);
				Log.e("list", list.toString());
				JSONObject legs = legsArray.getJSONObject(0);
				// Directions gives duration in seconds and distance in metres, for example 3456,
				// which becomes 3.456 km below.
				JSONObject duration = (JSONObject) legs.get("duration");
				JSONObject distance = (JSONObject) legs.get("distance");
				timeToDestination = (Integer) duration.get("value");
				distanceToDestination = Float
						.parseFloat(distance.get("value").toString());
				distanceToDestination = distanceToDestination / 1000;
				// Posts to the handler, which prices the trip for the selected vehicle and
				// day/night setting.
				updateDistance();
				Log.e("time and distance", "Time: " + timeToDestination
						+ " Meters: " + distanceToDestination);

			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("time and distance", e.toString());
				// Without a route the distance is asked for by hand, as when offline.
				setDistancePopup();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {

			// Shown before the request starts, so the screen signals that work is under way.
			pg = new ProgressDialog(AutoFareActivity.this);
			pg.show();
			pg.setCancelable(true);
			pg.setMessage(getResources().getString(
					R.string.calculating_travel_fare));
			super.onPreExecute();
		}
		
	}
	// getting fare version 
	class GetFareVersion extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			
			return getFareVersion();
		}

		@Override
		protected void onPreExecute() {
			// SharedPreference decides from the stored version whether this check shows a wait
			// dialog.
			isshowDialog = SharedPreference.isShowProgress(oldVersion);
			if(isshowDialog){
				pg = new ProgressDialog(AutoFareActivity.this);
				pg.show();
				pg.setCancelable(true);
				pg.setMessage("Please wait..");
			}

			
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			// Compares the stored version with the server's reply to decide whether the fare table
			// must be downloaded again.
			boolean download = SharedPreference.isDownload(oldVersion, result);
			Log.e("isdownload", download+" result"+result+" oldversion"+oldVersion);
			newVersion = result;
			// Read again so that an empty local table forces a download even when the versions
			// match.
			vehicleTypes = fareCalculationFunction.vehicleType("131");
			if(download || vehicleTypes.size() == 0){
				new GetFare().execute("");
			}else{
				// When no download is needed this is the last step, so the wait dialog is closed
				// here; otherwise GetFare closes it.
				if(isshowDialog){
					pg.dismiss();
				}
				
			}
			
			super.onPostExecute(result);
		}
		
	}
	
	
	

	// button click event handler
	class OnButtonclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// One listener class serves every control; it branches on the clicked view's id.
			switch (v.getId()) {
			case R.id.edtorigin:

				// Tapping a field opens the picker instead of the keyboard, and the old fare is
				// cleared because the route is about to change.
				Intent it = new Intent(getApplicationContext(),
						SetLocationDialog.class);
				startActivityForResult(it, SET_ORIGIN);
				setEmtyDistance();
				break;
			case R.id.edtdestination:
				Intent it1 = new Intent(getApplicationContext(),
						SetLocationDialog.class);
				startActivityForResult(it1, SET_DESTINATION);
				setEmtyDistance();
				break;
			case R.id.btnsetorigin:
				Intent it3 = new Intent(getApplicationContext(),
						SetLocationDialog.class);
				startActivityForResult(it3, SET_ORIGIN);
				setEmtyDistance();
				break;
			case R.id.btnsetdestination:
				Intent it4 = new Intent(getApplicationContext(),
						SetLocationDialog.class);
				startActivityForResult(it4, SET_DESTINATION);
				setEmtyDistance();
				break;
			case R.id.btncalculate:
				// Clears the previous result first so that a failed lookup does not leave an old
				// fare on screen.
				setEmtyDistance();
				source = edtsource.getText().toString().trim();
				destination = edtdestination.getText().toString().trim();
				calculatefare = true;
				// Offline, the distance can only be typed in, so the popup opens straight away
				// instead of the route request.
				if(!haveInternet(getApplicationContext())){
					setDistancePopup();
				}else{
					
					getTravelTimeDistance();
				}
				
				break;
			case R.id.btnmanualcalculate:
				setDistancePopup();
				break;
			case R.id.btnonmap:
				// The map needs both places, so it opens only when checkIsEmpty finds both fields
				// filled.
				if(!checkIsEmpty()){
					showPathOnMap();
				}else{
					CommanFunction.AboutBox(message, AutoFareActivity.this);
				}
				
				break;

			default:
				break;
			}
		}

	}

	// recalculate fare when day/night selection changes
	class OnRadioChange implements RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			// Only recalculates once a distance is known; setEmtyDistance resets it to 0. The
			// night charge itself is applied inside calculateFare.
			if(distanceToDestination > 0){
				calculateFare(distanceToDestination, spnvehicleType.getSelectedItem().toString());
			}
		}
		
	}
	
	// handles UI Change
		Handler updateUIHandler = new Handler() {


			public void handleMessage(Message msg) {

				switch (msg.what) {
				// Case 1 shows a fare sent as a string under "fare"; text that does not parse is
				// shown as a fare of 0.
				case 1:
					String amount = msg.getData().getString("fare");
					try {
					float famount = Float.parseFloat(amount);
					txtamount.setText("" + formatRupees(famount));
					} catch (Exception e) {
						Log.e("Exception in data", e.toString());
						txtamount.setText("" + formatRupees(0));
					}
					break;
				// Case 0 is what updateDistance posts: price the current distance for the selected
				// vehicle.
				case 0:
					try {
						calculateFare(distanceToDestination, spnvehicleType.getSelectedItem().toString());
					} catch (Exception e) {
						Log.e("Exception in caculatate fare", e.toString());
					}
					
				}
				
			}
		};
		
	// Decode Google's encoded polyline string into a list of LatLng points
		  private List<LatLng> decodePoly(String encoded) {
			    ArrayList<Location> poly = new ArrayList<Location>();
			    List<LatLng> decoded = new ArrayList<LatLng>();
			    // Decodes Google's encoded polyline format. Each value is stored in 5-bit chunks,
			    // each chunk plus 63 as one character, and 0x20 marks that more chunks follow.
			    int index = 0, len = encoded.length();
			    int lat = 0, lng = 0;
			    while (index < len) {
			        int b, shift = 0, result = 0;
			        do {
			            b = encoded.charAt(index++) - 63;
			            result |= (b & 0x1f) << shift;
			            shift += 5;
			        } while (b >= 0x20);
			        // The lowest bit marks a negative value: result 4 gives 2, and result 3 gives
			        // ~1, which is -2.
			        int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			        // Each pair is a change from the previous point, so lat and lng add up as the
			        // loop runs.
			        lat += dlat;
			        b = 0;
			        shift = 0;
			        result = 0;
			        do {
			            b = encoded.charAt(index++) - 63;
			            result |= (b & 0x1f) << shift;
			            shift += 5;
			        } while (b >= 0x20);
			        int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			        lng += dlng;
			 
			        // Values are in units of 1e-5 degrees: a total of 1234567 is 12.34567.
			        LatLng p = new LatLng(((double) lat / 100000),
			                ((double) lng / 100000));
			        decoded.add(p);
			        Location loc = new Location("");
			        loc.setLatitude(p.latitude);
			        loc.setLongitude(p.longitude);
			        poly.add(loc);
			    }
			    return decoded;
			}
		// round half up to the given number of decimals
	 public static float round(float d, int decimal) {
			// Built from Float.toString so that rounding works on the printed decimal digits:
			// 2.45f becomes 2.5, while 2.345f becomes 2.3 at one decimal.
			BigDecimal bigDecimal = new BigDecimal(Float.toString(d));
			bigDecimal = bigDecimal.setScale(decimal, BigDecimal.ROUND_HALF_UP);
			return bigDecimal.floatValue();
		}
	 // set up popup for manual fill distance
	 public void setDistancePopup(){
			AlertDialog.Builder alert = new AlertDialog.Builder(AutoFareActivity.this);
			// fil up manually distance a popup box
			final EditText input = new EditText(AutoFareActivity.this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					   LinearLayout.LayoutParams.FILL_PARENT);
			input.setLayoutParams(lp);
			lp.bottomMargin = 10;
			// Only digits and '.' can be typed, but text such as "1.2" plus another '.' can still
			// fail to parse; the catch below treats that as 0.
			input.setKeyListener(DigitsKeyListener
					.getInstance("0123456789."));
			alert.setView(input);
			
			// Pre-fills a straight-line estimate when both points are known; 0 means at least one
			// coordinate is missing, and the field is then left empty.
			float distance = calculateApproxDistance();
			if(distance > 0){
			input.setText(String.valueOf(distance));
			}
			LinearLayout lnr = new LinearLayout(AutoFareActivity.this);
			lnr.setGravity(Gravity.CENTER);
			lnr.setLayoutParams(new LinearLayout.LayoutParams(
					   LinearLayout.LayoutParams.FILL_PARENT,
					   LinearLayout.LayoutParams.FILL_PARENT));
			alert.setMessage(R.string.travel_distance);
			alert.setTitle(R.string.calculating_travel_fare);
			lnr.addView(input);
			alert.setView(lnr);
			alert.setPositiveButton(
							R.string.calculate,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {

									String inpt = input.getText()
											.toString();
									if (!inpt
											.equals("")) {
										InputMethodManager imm = (InputMethodManager) AutoFareActivity.this
												.getSystemService(Context.INPUT_METHOD_SERVICE);
										imm.hideSoftInputFromWindow(
												input.getWindowToken(),
												0);
										try {
											// A value of zero or less is rejected with the toast
											// below, so updateDistance only ever gets a positive
											// distance.
											distanceToDestination = Float
													.parseFloat(inpt);
										} catch (NumberFormatException e) {
											distanceToDestination = 0;
										}
										Log.e("distance", ""+distanceToDestination);
										if(distanceToDestination > 0){
										updateDistance();
										dialog.dismiss();
										return;
										}
										Toast.makeText(
												getApplicationContext(),
												"Travel Distance is Required",
												Toast.LENGTH_LONG).show();
										return;
									} else {
										Toast.makeText(
												getApplicationContext(),
												"Travel Distance is Required",
												Toast.LENGTH_LONG).show();
										return;
									}
								}
							});
				alert.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.cancel();

							}
						});
				alert.create();

				alert.show();
		}
	 public float calculateApproxDistance() {
			// All four coordinates must be non-empty strings before they are parsed.
			if(!srclat.equals("") & !srclng.equals("") & !destlat.equals("") & !destlng.equals("")){
				Location loc1 = new Location("");
				loc1.setLatitude(Float.parseFloat(srclat));
				loc1.setLongitude(Float.parseFloat(srclng));

				Location loc2 = new Location("");
				loc2.setLatitude(Float.parseFloat(destlat));
				loc2.setLongitude(Float.parseFloat(destlng));
				// distanceTo gives metres; 2345 m becomes 2.345 km and then rounds to 2.3.
				float distanceInMeters = loc1.distanceTo(loc2);
				distanceInMeters = AutoFareActivity.round(distanceInMeters / 1000, 1);
				return distanceInMeters;
			}
			return 0;
		}
		
	 // url to send request via Direction api of google
	 public static String getUrl(String origin, String dest) {
			// Origin and destination are URL-encoded, so the comma in "lat,lng" is sent as %2C.
			StringBuffer urlString = new StringBuffer();
			try {
				urlString
						.append("http://maps.google.com/maps/api/directions/json?");
				urlString.append("origin=");
				urlString.append(URLEncoder.encode(origin, "UTF-8"));
				urlString.append("&destination=");
				urlString.append(URLEncoder.encode(dest, "UTF-8"));
				urlString.append("&sensor=false");
			} catch (Exception e) {
				Log.e("Exe", e.toString());
			}
			Log.e("urlString.toString()", urlString.toString());
			return urlString.toString();
		}
	 public static boolean haveInternet(Context ctx) {
			// No active network, or a network that is not connected, counts as offline.
			NetworkInfo info = ((ConnectivityManager) ctx
					.getSystemService( Context.CONNECTIVITY_SERVICE)). getActiveNetworkInfo();
			if (info == null || !info.isConnected()) { return false;
			}
			if (info.isRoaming() ) {
				// roaming counts as no internet
				return false;
				}
					
			return true;
			}
		public void onBackClick(View v) {
			finish();
		}

}
