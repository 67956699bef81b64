/*
 * Robolectric tests of the fare screen. Stations are chosen by pressing a picker button and
 * clicking a row of the newest alert dialog, then the fare button fills the fare label. Refusals
 * are read from the newest dialog's message. Stops are written to the route table through
 * RouteController before the activity is built, so its pickers list them. The band test places
 * stops at set distances north of one origin, using the activity's own distanceBetween to turn
 * kilometres into degrees of latitude.
 */
package com.quaderex.ibus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.info.dto.RoutesDto;
import com.talvemex.controller.RouteController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class FareActivityTest extends AppTestSupport {

	/**
	 * The item index counts rows in the order the newest alert dialog lists them, so it must be
	 * called right after the button has opened its picker.
	 */
	static void pick(FareActivity fare, int button, int item) {
		fare.findViewById(button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/**
	 * An empty result means the screen showed no fare.
	 */
	static String getFare(FareActivity fare) {
		fare.findViewById(R.id.fbtnfare).performClick();
		return ((TextView) fare.findViewById(R.id.fareRate)).getText().toString();
	}

	static String alert() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMsg)).getText().toString();
	}

	/**
	 * The stop ID is one more than the current row count, so saves on an empty table get IDs 1, 2,
	 * 3 and so on.
	 */
	static void save(String name, double lat, double lng) {
		RouteController routes = new RouteController(app());
		RoutesDto stop = new RoutesDto();
		stop.setStopID(routes.getAllRoutes().size() + 1);
		stop.setStopName(name);
		stop.setLat(String.valueOf(lat));
		stop.setLongi(String.valueOf(lng));
		routes.routeSave(stop);
	}

	@Test
	public void fareBetweenDownloadedStopsThenBackToDashboard() {
		NewMainActivity main = firstStart();
		main.findViewById(R.id.fareCalculatorBtn).performClick();
		FareActivity fare = next(main, FareActivity.class);
		pick(fare, R.id.fromButton, 0);
		pick(fare, R.id.toButton, 5);
		assertEquals("LIG Square", ((TextView) fare.findViewById(R.id.toButton)).getText().toString());
		assertEquals("10", getFare(fare));
		fare.findViewById(R.id.btnBackfare).performClick();
		Intent back = shadowOf(fare).getNextStartedActivity();
		assertEquals(NewMainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(fare.isFinishing());
	}

	@Test
	public void missingOrSameStationsAreRefused() {
		// Both pickers take index 1, so whichever stop sits there is chosen as both source and
		// destination.
		save("Geeta Bhawan", 22.7183, 75.8845);
		save("Palasia", 22.7241, 75.887);
		FareActivity fare = Robolectric.buildActivity(FareActivity.class).setup().get();
		assertEquals("", getFare(fare));
		assertEquals("Please Select a source station.", alert());
		pick(fare, R.id.fromButton, 1);
		assertEquals("", getFare(fare));
		assertEquals("Please select a destination station.", alert());
		pick(fare, R.id.toButton, 1);
		assertEquals("", getFare(fare));
		assertEquals("Source and destination station can't be same.", alert());
	}

	@Test
	public void fareBandEdges() {
		double lat = 22.7, lng = 75.85;
		// The distance for 0.1 degree of latitude times 10 gives the length of one degree (roughly
		// 111 km), so d * 1000 / metresPerDegree turns d km into degrees.
		double metresPerDegree = FareActivity.distanceBetween(lat, lng, lat + 0.1, lng) * 10;
		// Each distance lies 0.1 km on either side of the band edges at 2, 8, 13 and 25 km, and
		// the fares line up by index; beyond 25 km no fare is shown.
		double[] km = { 1.9, 2.1, 7.9, 8.1, 12.9, 13.1, 24.9, 25.1 };
		String[] fares = { "5", "10", "10", "15", "15", "20", "20", "" };
		save("Origin", lat, lng);
		for (double d : km) {
			save("S" + d, lat + d * 1000 / metresPerDegree, lng);
		}
		FareActivity fare = Robolectric.buildActivity(FareActivity.class).setup().get();
		for (int i = 0; i < km.length; i++) {
			pick(fare, R.id.fromButton, 0);
			// Origin is picker row 0, so the stop for km[i] is row i + 1, which relies on the
			// pickers following save order.
			pick(fare, R.id.toButton, i + 1);
			assertEquals(km[i] + " km", fares[i], getFare(fare));
		}
	}
}
