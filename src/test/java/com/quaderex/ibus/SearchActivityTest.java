/*
 * Drives the place search from the dashboard tile. With a GPS fix, the list shows the places with
 * their distances, and a tap starts Maps directions from the fix. Without a fix, the GPS message
 * shows and the list gets no adapter.
 */
package com.quaderex.ibus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SearchActivityTest extends AppTestSupport {

	@Test
	public void tileSearchListsNearestFirstAndTapOpensDirections() {
		// This fix becomes saddr later; as doubles, 22.72410 and 75.88700 print as 22.7241 and
		// 75.887.
		gps(true, 22.72410, 75.88700);
		NewMainActivity main = firstStart();
		main.findViewById(R.id.nearByPlacesSearch).performClick();
		SearchActivity search = next(main, SearchActivity.class);
		((EditText) search.findViewById(R.id.edtSearch)).setText("hospital");
		search.findViewById(R.id.btnSearch).performClick();
		ListView list = search.findViewById(R.id.list);
		// The search runs in an AsyncTask, so the looper is pumped until onPostExecute sets the
		// adapter.
		waitUntil(() -> list.getAdapter() != null);
		// Each row is name|address|distance. The distance is FareActivity.distanceBetween from the
		// fix, divided by 1000 and formatted with two decimals. The rows keep the order of the
		// server's answer.
		assertEquals(List.of("CHL Hospital|A.B. Road, LIG Square, Indore|0.66 km",
				"MY Hospital|A.B. Road, Indore|1.80 km",
				"Bombay Hospital|Ring Road, Vijay Nagar, Indore|3.15 km"), rows(list));
		// Row 1 is MY Hospital, so daddr carries its position, 22.7144,75.873.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent map = shadowOf(search).getNextStartedActivity();
		assertEquals("http://maps.google.com/maps?saddr=22.7241,75.887&daddr=22.7144,75.873", map.getDataString());
		assertEquals("com.google.android.apps.maps", map.getComponent().getPackageName());
	}

	@Test
	public void searchWithoutAFixShowsTheGpsMessage() {
		// With no last known fix, search stops at the GPS message before any task starts, so the
		// list keeps no adapter.
		gps(false, null, null);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.edtSearch)).setText("hospital");
		search.findViewById(R.id.btnSearch).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals(search.getString(R.string.GPSMESSAGE), shadowOf(alert).getMessage().toString());
		assertNull(((ListView) search.findViewById(R.id.list)).getAdapter());
	}

	/**
	 * Builds each row fresh from the adapter and joins its three text fields with "|".
	 */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.txtname)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.txtaddress)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.txtdistance)).getText());
		}
		return rows;
	}
}
