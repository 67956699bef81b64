/*
 * Lists route stops by name. Tapping a row or its map icon calls GetLocation, which opens
 * directions from the device's current position to that stop. GetLocation registers this adapter
 * for GPS updates. If the GPS provider is off, it shows a dialog offering the location settings.
 * Otherwise it reads coordinates from GPSTracker and starts the maps app with an intent that names
 * it explicitly. The LocationListener callbacks are empty, so the coordinates come from GPSTracker
 * and not from those callbacks.
 */
package com.info.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.info.dto.RoutesDto;
import com.quaderex.ibus.GPSTracker;
import com.quaderex.ibus.R;

import java.util.ArrayList;

public class StopAdapter extends BaseAdapter implements LocationListener {

	Context con;
	Location location;
	ArrayList<RoutesDto> list;

	public StopAdapter(Context ctx, ArrayList<RoutesDto> list) {
		this.con = ctx;
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(con);
		View v = inflater.inflate(R.layout.stop_holder, null);
		TextView name = (TextView) v.findViewById(R.id.stopTxtname);

		ImageView map = (ImageView) v.findViewById(R.id.mapImg);
		RelativeLayout rel = (RelativeLayout) v.findViewById(R.id.stopHolderRelative);

		name.setText(list.get(position).getStopName());
		name.setTextColor(Color.BLACK);
		
		// Both branches set the same drawable, so every row has the same background whatever its
		// parity.
		if (position % 2 == 0) {
			rel.setBackgroundResource(R.drawable.whtsrip);
		} else {
			rel.setBackgroundResource(R.drawable.whtsrip);
		}
		
		// The map icon and the whole row both call GetLocation with the captured final position.
		map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.e("Inside on Click Listner of map image view", "Inside on Click Listner of map image view");
				GetLocation(position);
			}
		});
		
		v.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				Log.e("Inside on Click Listner of map image view", "Inside on Click Listner of map image view");
				GetLocation(position);
			}
			
		});

		return v;
	}

	Dialog dialog2;
	LocationManager locationManager;

	public void GetLocation(int position) {
		// A new GPSTracker is built on each tap, and its coordinates are used only when the GPS
		// provider is enabled.
		GPSTracker gps = new GPSTracker(con);
		locationManager = (LocationManager) con
				.getSystemService(Context.LOCATION_SERVICE);
		// Asks for GPS updates every 2000 ms with no minimum distance. This happens on every call,
		// before the GPS-enabled check; StopsListing removes them when it is destroyed.
		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 2000, 0, StopAdapter.this);

		// When the GPS provider is off, only the alert is shown and no directions are opened.
		if (!locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			createGpsDisabledAlert();
		} else if (gps.canGetLocation()) {
			
			// Doubles are concatenated with their default string form. For example, current 22.7,
			// 75.8 and stop 22.72, 75.86 give "saddr=22.7,75.8&daddr=22.72,75.86".
			double latitude = gps.getLatitude();
			double longitude = gps.getLongitude();
			Log.e("latitude and longitude:.....", latitude+"   "+longitude);

			// Open Google Maps directions from the current position to the stop
			Intent i = new Intent(
							android.content.Intent.ACTION_VIEW,
							Uri.parse("http://maps.google.com/maps?saddr="
									+ latitude
									+ "," + longitude + "&daddr="
									+ list.get(position).getLat()
									+ ","
									+ list.get(position).getLongi()));

			Log.e("Location url...", "http://maps.google.com/maps?saddr="
									+ latitude
									+ "," + longitude + "&daddr="
									+ list.get(position).getLat()
									+ ","
									+ list.get(position).getLongi());
			
			// Naming the package and activity sends the intent straight to the maps app instead of
			// letting the system offer other handlers.
			i.setClassName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity");
			con.startActivity(i);
		} else {
			Toast.makeText(con, "Unable To Detact your location.",
					Toast.LENGTH_LONG).show();
			Log.e("Location in Get location method :", "null");

		}

	}

	private void createGpsDisabledAlert() {

		// Translucent, title-less and centered. dialog2 keeps it in a field so the button
		// listeners can close it.
		dialog2 = new Dialog(con,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.getWindow().setGravity(Gravity.CENTER);
		dialog2.getWindow().setContentView(R.layout.custom_dialog_yes_no);

		TextView tv = (TextView) dialog2.getWindow().findViewById(
				R.id.txtDialogMsg);
		Button btnYes = (Button) dialog2.getWindow().findViewById(
				R.id.btndilogOk);
		Button btnNo = (Button) dialog2.getWindow().findViewById(
				R.id.btndialogCancel);
		tv.setText("GPS is disabled! Would you like to enable it?");
		// Yes closes the dialog and opens the location settings. The user must then tap the stop
		// again, because GetLocation is not rerun.
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.cancel();
				dialog2.dismiss();
				showGpsOptions();

			}
		});

		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.cancel();
				dialog2.dismiss();
			}
		});
		dialog2.show();
	}

	/**
	 * Opens the system location-source settings screen.
	 */
	private void showGpsOptions() {
		Intent gpsOptionsIntent = new Intent(
				android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		con.startActivity(gpsOptionsIntent);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
