package com.quaderex.ibus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * What the screens' tests share: the stand-in server, the host's permissions and GPS, and waiting
 * for the app's background tasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	@Before
	public void startHost() {
		StandInServer.start();
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs the main looper until done holds, the background tasks running on their own threads.
	 */
	static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/**
	 * Sets the host's GPS on or off, with a last known fix when lat is not null.
	 */
	static void gps(boolean on, Double lat, Double lng) {
		LocationManager manager = (LocationManager) app().getSystemService(Activity.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, lat == null ? null : location(lat, lng));
	}

	/**
	 * A GPS fix that arrives while a screen is open.
	 */
	static void fix(double lat, double lng) {
		LocationManager manager = (LocationManager) app().getSystemService(Activity.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(location(lat, lng));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Location location(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		return location;
	}

	/**
	 * Opens the dashboard for the first time and waits until its download has stored the stops.
	 */
	static NewMainActivity firstStart() {
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		waitUntil(() -> new com.talvemex.controller.RouteController(app()).getAllRoutes().size() > 0
				&& !ShadowDialog.getLatestDialog().isShowing());
		return main;
	}

	/**
	 * Opens the screen that the activity started last.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
