package com.quaderex.ibus;

import android.app.Activity;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.info.adapter.StopAdapter;
import com.talvemex.controller.RouteController;

/**
 * Lists the stored stops; StopAdapter opens the directions to a tapped one.
 */
public class StopsListing extends Activity {

	StopAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_screen);
		((TextView) findViewById(R.id.heading)).setText("Stop List");
		ListView list = (ListView) findViewById(R.id.list);
		adapter = new StopAdapter(this, new RouteController(this).getAllRoutesDto());
		list.setAdapter(adapter);
	}

	/**
	 * A tap registers the adapter for GPS updates; they end with the screen.
	 */
	@Override
	protected void onDestroy() {
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(adapter);
		super.onDestroy();
	}
}
