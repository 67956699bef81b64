/*
 * Checks the stop list. With GPS on, a tap opens Maps directions from the fix to the stop and
 * registers one location listener, which the screen's onDestroy removes. With GPS off, a dialog
 * offers the location settings. With GPS on but no fix, a toast reports it and nothing starts.
 */
package com.quaderex.ibus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.info.dto.RoutesDto;
import com.talvemex.controller.RouteController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StopsListingTest extends AppTestSupport {

	/**
	 * Builds the row view for a position straight from the adapter, without laying out the list.
	 */
	static View row(StopsListing screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void tapOnStoredStopOpensDirectionsFromGpsFixAndTheUpdatesEndWithTheScreen() {
		NewMainActivity main = firstStart();
		// This last known fix becomes saddr, which prints as 22.7241,75.887.
		gps(true, 22.7241, 75.887);
		main.findViewById(R.id.stopsListingBtn).performClick();
		ActivityController<StopsListing> controller = Robolectric.buildActivity(StopsListing.class,
				shadowOf(main).getNextStartedActivity()).setup();
		StopsListing screen = controller.get();
		ListView list = (ListView) screen.findViewById(R.id.list);
		// populateItems lays out the rows, so getChildAt returns a real child.
		shadowOf(list).populateItems();
		// The eight stops come from firstStart's download, and the first is Rajiv Gandhi Square.
		assertEquals(8, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		assertEquals("Rajiv Gandhi Square", ((TextView) first.findViewById(R.id.stopTxtname)).getText().toString());
		first.performClick();
		Intent maps = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		// daddr keeps the stop's stored text with its trailing zeros, while saddr prints doubles.
		assertEquals("http://maps.google.com/maps?saddr=22.7241,75.887&daddr=22.70050,75.85620",
				maps.getDataString());
		assertEquals("com.google.android.maps.MapsActivity", maps.getComponent().getClassName());
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// The tap registered the adapter as a location listener. Destroying the screen runs
		// onDestroy, whose removeUpdates leaves none.
		assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void gpsOffAsksToEnableItAndNoFixIsReported() {
		// This stop is saved straight through RouteController, without the download, so it sits at
		// position 0.
		RoutesDto stop = new RoutesDto();
		stop.setStopName("Palasia");
		stop.setLat("22.72410");
		stop.setLongi("75.88700");
		new RouteController(app()).routeSave(stop);
		StopsListing screen = Robolectric.buildActivity(StopsListing.class).setup().get();

		// The provider state is read at the tap, so switching GPS off now decides the dialog. No
		// directions start.
		gps(false, 22.7, 75.8);
		row(screen, 0).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("GPS is disabled! Would you like to enable it?",
				((TextView) dialog.findViewById(R.id.txtDialogMsg)).getText().toString());
		assertNull(shadowOf(screen).getNextStartedActivity());
		// OK dismisses the dialog and opens the location source settings.
		dialog.findViewById(R.id.btndilogOk).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(screen).getNextStartedActivity().getAction());

		// GPS is on but has no last known fix, so a tap on the map icon shows a toast and starts
		// nothing.
		gps(true, null, null);
		row(screen, 0).findViewById(R.id.mapImg).performClick();
		assertEquals("Unable To Detact your location.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
