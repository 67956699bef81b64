/*
 * Robolectric tests of the dashboard. On a first start it downloads routes, features and prices
 * into the app database, the options menu's Sync Data wipes and downloads them again, and an
 * offline or failed start only shows a toast. laterStart sets the preference that marks the data
 * as already present, so the dashboard opens without downloading. The SOS and ad tests first run
 * StartScreen, which downloads the help number and the ads. The dashboard then rotates the ads
 * through its handler until it is destroyed.
 */
package com.quaderex.ibus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.talvemex.controller.PriceController;
import com.talvemex.controller.RouteController;
import com.talvemex.services.CommanFunction;

import standin.StandInServer;

public class NewMainActivityTest extends AppTestSupport {

	/** Rows of Route_Table, Feature_Table and Price_Table, e.g. "8/2/3". */
	private static String counts() {
		// Opens the app's database file directly; flags 0 is SQLiteDatabase.OPEN_READWRITE.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("DataBase_I_Bus").getPath(), null, 0);
		try {
			String s = "";
			for (String t : new String[] { "Route_Table", "Feature_Table", "Price_Table" }) {
				// Counts are joined with '/', so 8 routes, 2 features and 3 prices give "8/2/3".
				s += (s.isEmpty() ? "" : "/") + DatabaseUtils.queryNumEntries(db, t);
			}
			return s;
		} finally {
			// The handle is closed even if a count throws, so the app's own connections are not
			// left sharing it.
			db.close();
		}
	}

	/** Opens the dashboard as on a later start, when the data is already there. */
	private static ActivityController<NewMainActivity> laterStart() {
		// Key and value are spelled as the app reads them.
		app().getSharedPreferences(CommanFunction.sharedPrefrenceName, Context.MODE_PRIVATE).edit()
				.putString("FisrtTymCheckingString", "Not fisrt tym").commit();
		return Robolectric.buildActivity(NewMainActivity.class).setup();
	}

	@Test
	public void firstStartStoresTheDataAndSyncDownloadsItAgain() {
		NewMainActivity main = firstStart();
		assertEquals("8/2/3", counts());
		assertEquals("[15]", new PriceController(app()).getPrice("Rajiv Gandhi Square", "LIG Square").toString());
		// Only requests made by the sync are checked below.
		int asked = StandInServer.requests.size();
		main.openOptionsMenu();
		Menu menu = shadowOf(main).getOptionsMenu();
		assertEquals("Sync Data", menu.getItem(0).getTitle().toString());
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
		// Sync empties all three tables at once and downloads behind a dialog, which closes when
		// it is done.
		assertEquals("0/0/0", counts());
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("8/2/3", counts());
		assertEquals("[15]", new PriceController(app()).getPrice("Rajiv Gandhi Square", "LIG Square").toString());
		String sent = String.join(",", StandInServer.requests.subList(asked, StandInServer.requests.size()));
		assertTrue(sent, sent.contains("key=route") && sent.contains("key=features") && sent.contains("key=pricelist"));
	}

	@Test
	public void aStartOfflineOrWithAFailedDownloadIsToldAndTheNextStartDownloads() {
		ConnectivityManager net = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// With no active network the start only shows a toast.
		shadowOf(net).setActiveNetworkInfo(null);
		Robolectric.buildActivity(NewMainActivity.class).setup();
		assertEquals("No Internet Connectivity", ShadowToast.getTextOfLatestToast());
		shadowOf(net).setActiveNetworkInfo(online);
		String url = CommanFunction.HandleURL;
		// HandleURL is static, so the failing address is put back in finally and does not leak
		// into other tests.
		CommanFunction.HandleURL = "http://transit.example/app/ibus/Missing.ashx";
		try {
			Robolectric.buildActivity(NewMainActivity.class).setup();
			waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			CommanFunction.HandleURL = url;
		}
		assertEquals("Data could not be downloaded", ShadowToast.getTextOfLatestToast());
		// A failed download stores no routes, so the next start still counts as the first.
		assertTrue(new RouteController(app()).getAllRoutes().isEmpty());
		firstStart();
		assertEquals("8/2/3", counts());
	}

	@Test
	public void tilesOpenTheirScreensHelpShowsAndBackLeavesTheApp() {
		NewMainActivity main = laterStart().get();
		// A later start opens no dialog, since it downloads nothing.
		assertEquals(null, ShadowDialog.getLatestDialog());
		int[] tiles = { R.id.stopsListingBtn, R.id.fareCalculatorBtn, R.id.autofareCalculatorBtn, R.id.servicesBtn,
				R.id.mailFeedbackBtn, R.id.nearByPlaces, R.id.nearByPlacesSearch, R.id.moreBtn };
		List<String> opened = new ArrayList<>();
		for (int id : tiles) {
			main.findViewById(id).performClick();
			// Each tile's started activity is recorded by short class name, in tile order.
			opened.add(shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
		}
		assertEquals("[.StopsListing, .FareActivity, .AutoFareActivity, .ServicesActivity, .FeedbackActivity_new, "
				+ ".NearByPlaceItem, .SearchActivity, .MoreActivity]", opened.toString());
		main.helpBtnMain.performClick();
		ShadowAlertDialog help = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Ibus Help", help.getTitle().toString());
		// Back sends the user to the home screen and finishes the dashboard.
		main.btnBack.performClick();
		Intent home = shadowOf(main).getNextStartedActivity();
		assertTrue(main.isFinishing());
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void sosDialsTheHelpNumberThatTheStartDownloaded() {
		Robolectric.buildActivity(StartScreen.class).setup();
		// StartScreen stores the help number under "mobileno"; SOS dials whatever is there.
		waitUntil(() -> app().getSharedPreferences(CommonUtilities.PREFS_HELP, Context.MODE_PRIVATE).contains("mobileno"));
		NewMainActivity main = laterStart().get();
		main.findViewById(R.id.sosBtn).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:07311234567", dial.getDataString());
	}

	/**
	 * The dashboard's ad view, read inside waitForAd's condition.
	 */
	private ImageView ad;

	/**
	 * Each poll advances the main looper by 250 ms so the rotation handler can swap images. It
	 * stops when the view shows ad i's own bitmap object, compared by identity.
	 */
	private void waitForAd(int i) {
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			return ad.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) ad.getDrawable()).getBitmap() == StartScreen.addList.get(i).getBitmap();
		});
	}

	@Test
	public void adsRotateOnTheDashboardATapOpensTheirPageAndAClosedScreenStops() throws Exception {
		Robolectric.buildActivity(StartScreen.class).setup();
		// Both ads and their images must be downloaded before the dashboard can rotate them.
		waitUntil(() -> StartScreen.addList.size() == 2 && StartScreen.addList.get(0).getBitmap() != null
				&& StartScreen.addList.get(1).getBitmap() != null);
		ActivityController<NewMainActivity> screen = laterStart();
		NewMainActivity main = screen.get();
		ad = main.findViewById(R.id.imgAdd);
		for (String url : new String[] { "http://www.transit.example/ad1", "http://www.transit.example/ad2" }) {
			// The address ending in 1 belongs to ad 0.
			waitForAd(url.endsWith("1") ? 0 : 1);
			ad.performClick();
			Intent view = shadowOf((Activity) main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(url, view.getDataString());
		}
		screen.pause().stop().destroy();
		// The real-time sleep leaves room for any rotation still scheduled, and after destroy the
		// handler must have no pending message 0.
		Thread.sleep(2500);
		assertFalse(main.handler.hasMessages(0));
	}
}
