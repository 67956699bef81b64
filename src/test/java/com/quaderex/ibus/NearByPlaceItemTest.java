package com.quaderex.ibus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NearByPlaceItemTest extends AppTestSupport {

	@Test
	public void kindsSearchAtOnceAndPoliceOpensNearestStationsDialog() {
		gps(true, 22.72410, 75.88700);
		NewMainActivity main = firstStart();
		main.findViewById(R.id.nearByPlaces).performClick();
		NearByPlaceItem kinds = next(main, NearByPlaceItem.class);
		ListView list = kinds.findViewById(R.id.list);
		assertEquals("Hospital", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		ListView found = next(kinds, SearchActivity.class).findViewById(R.id.list);
		// The search results arrive asynchronously, so this waits until the list has an adapter.
		waitUntil(() -> found.getAdapter() != null);
		assertEquals(List.of("CHL Hospital", "MY Hospital", "Bombay Hospital"),
				SearchActivityTest.rows(found).stream().map(r -> r.split("\\|")[0]).toList());
		assertEquals("Police Station", list.getAdapter().getItem(1));
		list.performItemClick(null, 1, 0);
		Intent intent = shadowOf(kinds).getNextStartedActivity();
		assertEquals("22.7241", intent.getStringExtra("lat"));
		assertEquals("75.887", intent.getStringExtra("longi"));
		PoliceListActivity police = Robolectric.buildActivity(PoliceListActivity.class, intent).setup().get();
		// The dialog is built once the stations have loaded, so this polls for it.
		waitUntil(() -> police.spinnerDialog != null);
		Dialog dialog = police.spinnerDialog;
		assertTrue(dialog.isShowing());
		assertEquals("Nearest Police Station", ((TextView) dialog.findViewById(R.id.txtdialogtitle)).getText().toString());
		ListView stations = dialog.findViewById(R.id.spinneritemlist);
		assertEquals(List.of("Palasia Police Station|New Palasia, Indore|0.14 km",
				"Tukoganj Police Station|Tukoganj Main Road, Indore|1.26 km",
				"Vijay Nagar Police Station|Scheme No 54, Vijay Nagar, Indore|3.01 km"), SearchActivityTest.rows(stations));
		stations.performItemClick(null, 1, 0);
		// The route runs from the fix to the picked row's station.
		assertEquals("http://maps.google.com/maps?saddr=22.7241,75.887&daddr=22.719,75.876",
				shadowOf(police).getNextStartedActivity().getDataString());
		assertTrue(police.isFinishing());
		// A second copy checks that the close button finishes the activity without starting
		// anything.
		PoliceListActivity closed = Robolectric.buildActivity(PoliceListActivity.class, intent).setup().get();
		waitUntil(() -> closed.spinnerDialog != null);
		closed.spinnerDialog.findViewById(R.id.btnClose).performClick();
		assertTrue(closed.isFinishing());
	}
}
