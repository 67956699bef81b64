package com.quaderex.ibus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.info.adapter.DestinationListAdapter;
import com.info.dto.PlacesDto;
import com.info.parser.PlaceJSONParser;
import com.talvemex.services.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Finds places near the GPS position that match what is typed and lists them with their
 * distance; a tap opens the directions from the position to the place. A "keyword" extra
 * searches at once.
 */
public class SearchActivity extends Activity {

	EditText edtSearch;
	ListView list;
	ArrayList<PlacesDto> places = new ArrayList<PlacesDto>();
	GPSTracker gps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		list = (ListView) findViewById(R.id.list);
		findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(edtSearch.getText().toString().trim());
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onPlaceClick(places.get(position));
			}
		});
		String keyword = getIntent().getStringExtra("keyword");
		if (keyword != null) {
			edtSearch.setText(keyword);
			search(keyword);
		}
	}

	/**
	 * Without a position it shows the GPS message; otherwise the list is filled when the places
	 * service answers.
	 */
	void search(final String keyword) {
		gps = new GPSTracker(this);
		if (!gps.canGetLocation()) {
			CommanFunction.AboutBox(getResources().getString(R.string.GPSMESSAGE), this);
			return;
		}
		new AsyncTask<String, String, ArrayList<PlacesDto>>() {
			@Override
			protected ArrayList<PlacesDto> doInBackground(String... params) {
				return findPlaces(gps.getLatitude(), gps.getLongitude(), keyword);
			}

			@Override
			protected void onPostExecute(ArrayList<PlacesDto> result) {
				places = result;
				list.setAdapter(new DestinationListAdapter(SearchActivity.this, places,
						R.drawable.ibus_logo));
			}
		}.execute("");
	}

	/**
	 * Opens the Maps directions from the position to the place.
	 */
	void onPlaceClick(PlacesDto place) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="
				+ gps.getLatitude() + "," + gps.getLongitude() + "&daddr=" + place.getLat() + ","
				+ place.getLng()));
		intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
		startActivity(intent);
	}

	/**
	 * Asks the places service for the places within 5 km of lat, lng that match keyword, in the
	 * service's order, nearest first. A place without a position is left out, and a failed
	 * request gives an empty list. It blocks, so call it off the main thread.
	 */
	public static ArrayList<PlacesDto> findPlaces(double lat, double lng, String keyword) {
		ArrayList<PlacesDto> found = new ArrayList<PlacesDto>();
		try {
			String json = CustomHttpClient.executeHttpGet(
					"http://maps.google.com/maps/api/place/nearbysearch/json?location=" + lat + ","
							+ lng + "&radius=5000&keyword=" + URLEncoder.encode(keyword, "UTF-8"));
			for (HashMap<String, String> place : new PlaceJSONParser().parse(new JSONObject(json))) {
				if (!place.containsKey("lat")) {
					continue;
				}
				PlacesDto dto = new PlacesDto();
				dto.setTitle(place.get("place_name"));
				dto.setAddresss(place.get("vicinity"));
				dto.setLat(Double.parseDouble(place.get("lat")));
				dto.setLng(Double.parseDouble(place.get("lng")));
				dto.setDistancevalue(String.format(Locale.US, "%.2f km",
						FareActivity.distanceBetween(lat, lng, dto.getLat(), dto.getLng()) / 1000));
				found.add(dto);
			}
		} catch (Exception e) {
			Log.e("Place search failed", e.toString());
		}
		return found;
	}
}
