package com.info.parser;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON object's "results" array into one map per entry, keyed place_name, vicinity, lat
 * and lng.
 */
public class PlaceJSONParser {

	
	
	public List<HashMap<String, String>> parse(JSONObject jObject){		
		// Without a results array the list comes back empty.
		JSONArray jPlaces = new JSONArray();
		try {
			Log.e("place json parser ke parse", "place json parser ke parse");
			/** Retrieves all the elements in the 'results' array */
			jPlaces = jObject.getJSONArray("results");
		} catch (JSONException e) {
			e.printStackTrace();	
		}
		/* Invoking getPlaces with the array of json object
		 * where each json object represent a place
		 */
		return getPlaces(jPlaces);
	}

	


	/**
	 * A JSONException on one element skips only that element, and the remaining entries are still
	 * parsed.
	 */
	private List<HashMap<String, String>> getPlaces(JSONArray jPlaces) {
		int placesCount = jPlaces.length();
		List<HashMap<String, String>> placesList = new ArrayList<HashMap<String,String>>();		
		HashMap<String, String> place = null;	
		Log.e("getPlace Method", "getPlace Method");
		/** Taking each place, parses and adds to list object */
		for(int i=0; i<placesCount;i++){
			try {
				/** Call getPlace with place JSON object to parse the place */
				place = getPlace((JSONObject)jPlaces.get(i));
				Log.e("place value:", "place value:"+place);
				placesList.add(place);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return placesList;
	}

	/**
	 * Name and vicinity fall back to "-NA-" when they are absent or JSON null.
	 */
	private HashMap<String, String> getPlace(JSONObject jPlace){
		
		HashMap<String, String> place = new HashMap<String, String>();
		String name = "-NA-";
		String vicinity = "-NA-";
		String latitude = "";
		String longitude = "";

		try {

			if(!jPlace.isNull("name")){
				name = jPlace.getString("name");
			}

			if(!jPlace.isNull("vicinity")){
				vicinity = jPlace.getString("vicinity");
			}

			// Lat and lng are required. If geometry or location is missing, no key is put and an
			// empty map is returned, which is still added to the list.
			latitude = jPlace.getJSONObject("geometry").getJSONObject("location").getString("lat");
			longitude = jPlace.getJSONObject("geometry").getJSONObject("location").getString("lng");
			
			place.put("place_name", name);
			place.put("vicinity", vicinity);
			place.put("lat", latitude);
			place.put("lng", longitude);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return place;
	}
	
}
