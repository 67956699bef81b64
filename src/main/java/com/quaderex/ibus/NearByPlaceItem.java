/*
 * Rows come from the place_kinds array, and the tap handler indexes that same array by position,
 * so the row order and the array order must stay the same.
 */
package com.quaderex.ibus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists the kinds of place. A tap searches for that kind near the position; the police kind opens
 * the nearest police stations instead.
 */
public class NearByPlaceItem extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_screen);
		((TextView) findViewById(R.id.heading)).setText("Near By Places");
		final String[] kinds = getResources().getStringArray(R.array.place_kinds);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, kinds));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This is an exact, case-sensitive match, so renaming the police entry in the
				// array sends it to the ordinary search.
				if (!kinds[position].equals("Police Station")) {
					startActivity(new Intent(NearByPlaceItem.this, SearchActivity.class)
							.putExtra("keyword", kinds[position]));
					return;
				}
				GPSTracker gps = new GPSTracker(NearByPlaceItem.this);
				// With no last known position from either GPS or the network, the GPS message is
				// shown and nothing starts.
				if (!gps.canGetLocation()) {
					CommanFunction.AboutBox(getResources().getString(R.string.GPSMESSAGE),
							NearByPlaceItem.this);
					return;
				}
				Intent intent = new Intent(NearByPlaceItem.this, PoliceListActivity.class);
				// Both coordinates travel as strings under "lat" and "longi", so the police list
				// has to read them as string extras.
				intent.putExtra("lat", String.valueOf(gps.getLatitude()));
				intent.putExtra("longi", String.valueOf(gps.getLongitude()));
				startActivity(intent);
			}
		});
	}
}
