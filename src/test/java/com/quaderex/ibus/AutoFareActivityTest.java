/*
 * End-to-end tests of the auto fare screen against the server that AppTestSupport starts, whose
 * request log counts fare downloads. The helper open waits until the vehicle spinner holds two
 * types, which shows that the fare table has loaded. The helper pick drives a SetLocationDialog
 * search and hands its result back to the fare screen, manual fills in the distance dialog, and
 * message reads and dismisses the alert.
 */
package com.quaderex.ibus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvemex.services.SharedPreference;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class AutoFareActivityTest extends AppTestSupport {

	@Test
	public void tilePicksPlacesThenCalculatesDayAndNightFareAndShowsMap() {
		// The place searches behind each pick need a last known GPS position.
		gps(true, 22.72410, 75.88700);
		NewMainActivity main = firstStart();
		main.findViewById(R.id.autofareCalculatorBtn).performClick();
		AutoFareActivity fare = next(main, AutoFareActivity.class);
		// Two spinner entries mean the fare table has loaded, and Auto Rickshaw comes first.
		waitUntil(() -> fare.spnvehicleType.getCount() == 2);
		assertEquals("Auto Rickshaw", fare.spnvehicleType.getSelectedItem());
		// Request codes 102 and 101 tell the origin pick and the destination pick apart.
		pick(fare, R.id.btnsetorigin, 102, "CHL");
		pick(fare, R.id.btnsetdestination, 101, "Sarafa");
		assertEquals("CHL Hospital, A.B. Road, LIG Square, Indore", text(fare, R.id.edtorigin));
		// Back from the picker returns nothing: the origin stays
		fare.findViewById(R.id.btnsetorigin).performClick();
		Intent again = shadowOf(fare).getNextStartedActivityForResult().intent;
		SetLocationDialog back = Robolectric.buildActivity(SetLocationDialog.class, again).setup().get();
		back.onBackPressed();
		assertNull(shadowOf(back).getResultIntent());
		// Back leaves no result intent, so null data arrives with the picker's result code.
		shadowOf(fare).receiveResult(again, shadowOf(back).getResultCode(), null);
		assertEquals("CHL Hospital, A.B. Road, LIG Square, Indore", text(fare, R.id.edtorigin));
		// CHL Hospital to Sarafa Food Court: 3543 m, 18 + 12 * 2.5, night + 25 %
		fare.findViewById(R.id.btncalculate).performClick();
		waitUntil(() -> !text(fare, R.id.txtamount).isEmpty());
		assertEquals("\u20b948.00 3.5 KM", text(fare, R.id.txtamount) + " " + text(fare, R.id.txttraveldistance));
		fare.findViewById(R.id.radionight).performClick();
		// The toggle updates the amount at once, with no wait: 48 * 1.25 = 60.
		assertEquals("\u20b960.00", text(fare, R.id.txtamount));
		shadowOf(fare).clearNextStartedActivities();
		fare.findViewById(R.id.btnonmap).performClick();
		// The link uses the two picked places' coordinates, not the GPS position set above.
		assertEquals("http://maps.google.com/maps?saddr=22.73,75.888&daddr=22.718,75.856",
				shadowOf(fare).getNextStartedActivity().getDataString());
		fare.findViewById(R.id.btnmanualcalculate).performClick();
		// The manual dialog opens prefilled with the computed distance.
		assertEquals("3.5", input().getText().toString());
		// A new pick clears the fare, and the day/night toggle brings no old one back.
		fare.findViewById(R.id.btnsetorigin).performClick();
		fare.findViewById(R.id.radioday).performClick();
		assertEquals("", text(fare, R.id.txtamount));
	}

	@Test
	public void manualDistanceGivesMinimumUpToOneKmThenPerKmOnTenthsOfKm() {
		AutoFareActivity fare = open();
		// 1.04 rounds to 1.0 km and stays at the minimum; 1.05 rounds to 1.1, one tenth past the
		// first km: 18 + 12 * 0.1 = 19.20.
		assertEquals("\u20b918.00 1.0 KM", manual(fare, "1.04"));
		assertEquals("\u20b919.20 1.1 KM", manual(fare, "1.05"));
		assertEquals("\u20b948.00 3.5 KM", manual(fare, "3.46"));
		fare.spnvehicleType.setSelection(1);
		// The second type gives 45.00 over the same 3.5 km, and at night 45 * 1.5 = 67.50, so each
		// type has its own night percentage.
		assertEquals("\u20b945.00 3.5 KM", manual(fare, "3.46"));
		fare.findViewById(R.id.radionight).performClick();
		assertEquals("\u20b967.50", text(fare, R.id.txtamount));
	}

	@Test
	public void emptyFieldsAndMissingDistanceAreRefused() {
		AutoFareActivity fare = open();
		// Calculate and the map button run the same checks in the same order: the source first,
		// then the destination.
		fare.findViewById(R.id.btncalculate).performClick();
		assertEquals("Source is required", message());
		fare.findViewById(R.id.btnonmap).performClick();
		assertEquals("Source is required", message());
		((EditText) fare.findViewById(R.id.edtorigin)).setText("Palasia");
		fare.findViewById(R.id.btncalculate).performClick();
		assertEquals("Destination is required", message());
		fare.findViewById(R.id.btnonmap).performClick();
		assertEquals("Destination is required", message());
		assertNull(shadowOf(fare).getNextStartedActivity());
		// An empty or zero distance leaves both texts blank and shows a toast, two toasts in all.
		assertEquals(" ", manual(fare, ""));
		assertEquals("Travel Distance is Required", ShadowToast.getTextOfLatestToast());
		assertEquals(" ", manual(fare, "0"));
		assertEquals(2, ShadowToast.shownToastCount());
		// Places typed without a position find no route: the distance is asked for by hand.
		((EditText) fare.findViewById(R.id.edtdestination)).setText("Sarafa");
		fare.findViewById(R.id.btncalculate).performClick();
		// The route lookup runs in the background, so the test polls until the distance dialog
		// shows.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && app().getString(R.string.travel_distance)
				.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test
	public void fareTableIsDownloadedForANewerVersionOrWhenNoneIsStored() {
		SharedPreference.setSharedPrefer(app(), "FARE_CALCULATION", "3");
		int before = downloads();
		// Although the stored version matches, this first open still downloads because no fare
		// table is stored yet.
		open();
		assertEquals(before + 1, downloads());
		AutoFareActivity same = Robolectric.buildActivity(AutoFareActivity.class).setup().get();
		// A set newVersion means the version check has answered.
		waitUntil(() -> same.newVersion != null);
		AtomicBoolean drained = new AtomicBoolean();
		// SERIAL_EXECUTOR runs tasks one at a time in order, so once this marker runs, any task
		// queued before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> drained.set(true));
		waitUntil(drained::get);
		assertEquals(before + 1, downloads());
		SharedPreference.setSharedPrefer(app(), "FARE_CALCULATION", "2");
		AutoFareActivity older = Robolectric.buildActivity(AutoFareActivity.class).setup().get();
		// An older stored version starts a download that rewrites the preference to the server's
		// 3.
		waitUntil(() -> !"2".equals(SharedPreference.getSharedPrefer(app(), "FARE_CALCULATION")));
		assertEquals(before + 2, downloads());
		assertEquals(3, SharedPreference.parseInt(SharedPreference.getSharedPrefer(app(), "FARE_CALCULATION")));
		assertEquals(2, older.spnvehicleType.getCount());
	}

	private static AutoFareActivity open() {
		AutoFareActivity fare = Robolectric.buildActivity(AutoFareActivity.class).setup().get();
		waitUntil(() -> fare.spnvehicleType.getCount() == 2);
		return fare;
	}

	/**
	 * Each pick clicks the button, checks the request code, searches in a fresh picker, taps the
	 * first place and passes the picker's result back with receiveResult.
	 */
	private static void pick(AutoFareActivity fare, int button, int code, String typed) {
		fare.findViewById(button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(fare).getNextStartedActivityForResult();
		assertEquals(code, started.requestCode);
		SetLocationDialog picker = Robolectric.buildActivity(SetLocationDialog.class, started.intent).setup().get();
		((EditText) picker.findViewById(R.id.edtSearch)).setText(typed);
		picker.findViewById(R.id.btnSearch).performClick();
		ListView list = picker.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null);
		// getView builds a row to click; position 0 is the first place found.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(fare).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	/**
	 * Returns the amount and distance joined by a space, so blank fields give " ".
	 */
	private static String manual(AutoFareActivity fare, String km) {
		fare.findViewById(R.id.btnmanualcalculate).performClick();
		input().setText(km);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work that the OK click posted before the texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		return text(fare, R.id.txtamount) + " " + text(fare, R.id.txttraveldistance);
	}

	private static EditText input() {
		// The distance field is the first child of the dialog's custom view.
		return (EditText) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Message!", shadowOf(dialog).getTitle());
		// Dismissing it makes sure the next check's isShowing refers to a new dialog.
		dialog.dismiss();
		return shadowOf(dialog).getMessage().toString();
	}

	private static int downloads() {
		// Counts getFare posts in a copy of the log, because background threads may still be
		// adding requests.
		return (int) new ArrayList<>(StandInServer.requests).stream()
				.filter(r -> r.equals("POST /manage/AllHandler.ashx Key=getFare")).count();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
