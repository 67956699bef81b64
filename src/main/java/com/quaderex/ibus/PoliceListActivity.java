/*
 * Looks up police stations near a position passed in by the caller and lets the user open a route
 * to one. onCreate reads the "lat" and "longi" string extras and runs SearchActivity.findPlaces on
 * a background thread. When the list is non-empty it appears in a dialog, and picking an entry
 * hands both positions to the Maps app. The dialog's close button and the back key finish the
 * activity.
 */
package com.quaderex.ibus;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.info.adapter.PoliceListAdapter;
import com.info.dto.PlacesDto;

import java.util.ArrayList;

public class PoliceListActivity extends Activity {

	/**
	 * onPostExecute replaces this list with the search result; the dialog's adapter and its item
	 * clicks both read it.
	 */
	ArrayList<PlacesDto> placelist_final = new ArrayList<PlacesDto>();

	String lat;
	String longi;

	Dialog spinnerDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_police_list);

		lat = getIntent().getExtras().getString("lat");
		longi = getIntent().getExtras().getString("longi");

		// The nearest stations are looked up off the main thread; the dialog opens when some are
		// found.
		new AsyncTask<String, String, ArrayList<PlacesDto>>() {
			@Override
			protected ArrayList<PlacesDto> doInBackground(String... params) {
				return SearchActivity.findPlaces(Double.valueOf(lat), Double.valueOf(longi), "police");
			}

			@Override
			protected void onPostExecute(ArrayList<PlacesDto> result) {
				placelist_final = result;
				// With an empty result no dialog opens, and the activity shows only its own
				// layout.
				if (placelist_final.size() > 0) {
					Log.e("==========", "====places list=police===" + placelist_final.size());
					ShowNearestPliceStationDailog("Nearest Police Station");

				}
			}
		}.execute("");

	}

	public void ShowNearestPliceStationDailog(String title) {

		Log.e("========", "=======dialog open====show dialog1");
		spinnerDialog = new Dialog(PoliceListActivity.this);
		spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spinnerDialog.setContentView(R.layout.police_dialog);

		spinnerDialog.show();

		ListView lst = (ListView) spinnerDialog.findViewById(R.id.spinneritemlist);
		TextView txtdialogtitle = (TextView) spinnerDialog.findViewById(R.id.txtdialogtitle);
		txtdialogtitle.setText(title);

		Button btnClose = (Button) spinnerDialog.findViewById(R.id.btnClose);
		btnClose.setVisibility(View.VISIBLE);

		Log.e("========", "=======dialog open====show dialog2");

		PoliceListAdapter adapter = new PoliceListAdapter(getApplicationContext(), placelist_final, R.drawable.police);
		lst.setAdapter(adapter);
		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				// The dialog closes before the map opens. The position indexes the same list the
				// adapter shows, which gives the chosen place's coordinates.
				spinnerDialog.cancel();

				showPathOnMap(placelist_final.get(position).getLat(), placelist_final.get(position).getLng());

			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				spinnerDialog.dismiss();
			}
		});

		spinnerDialog.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				// The listener returns true for every key, so the dialog consumes all keys; back
				// finishes the activity along with the dialog.
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					finish();
					spinnerDialog.dismiss();
				}
				return true;
			} // onKey
		});// setOnKeyListener

	}

	public void showPathOnMap(double latitude1, double longitude1) {

		// The starting latitude must be above 0. Example: "22.7" builds the route URL, while 0 or
		// a negative value shows the GPS message instead.
		if (Double.valueOf(lat) > 0) {

			String url = "http://maps.google.com/maps?saddr=" + lat + "," + longi + "&daddr=" + latitude1 + "," + longitude1;

			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));

			// Naming the Maps app's activity explicitly skips the app chooser; startActivity
			// throws ActivityNotFoundException when that app is not installed.
			intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

			startActivity(intent);
			finish();

		} else {
			CommanFunction.AboutBox(getResources().getString(R.string.GPSMESSAGE), PoliceListActivity.this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		if (spinnerDialog != null) {
			spinnerDialog.dismiss();
		}
		finish();

	}

}
