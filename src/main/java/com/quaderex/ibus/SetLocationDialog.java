package com.quaderex.ibus;

import android.content.Intent;

import com.info.dto.PlacesDto;

/**
 * The location picker: the place search, where a tap returns the place's "address", "lat" and
 * "lng" to the caller. Back returns nothing.
 */
public class SetLocationDialog extends SearchActivity {

	@Override
	void onPlaceClick(PlacesDto place) {
		Intent data = new Intent();
		data.putExtra("address", place.getTitle() + ", " + place.getAddresss());
		data.putExtra("lat", String.valueOf(place.getLat()));
		data.putExtra("lng", String.valueOf(place.getLng()));
		setResult(RESULT_OK, data);
		finish();
	}
}
