/*
 * Robolectric tests of the More screen's list of seven rows. Tapping a row's holder layout opens
 * the About dialog with the site address put into its text, opens the web site, or handles
 * Facebook. The first Facebook tap goes to FacebookActivity and leaves an access token in the
 * "facebook-session" preferences. A later tap opens the page in a viewer, but only while a network
 * is active. FacebookActivity itself loads the page into its web view.
 */
package com.quaderex.ibus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreActivityTest extends AppTestSupport {

	@Test
	public void menuRowsShowTheirLabelsAndOpenTheirPages() {
		NewMainActivity main = firstStart();
		main.findViewById(R.id.moreBtn).performClick();
		MoreActivity more = next(main, MoreActivity.class);
		String[] labels = {"Like us on Facebook", "Visit us", "Disclaimer", "About iBus", "Developed By",
				"Write a review", "Tell a friend"};
		ListView list = rows(more);
		assertEquals(7, list.getAdapter().getCount());
		// Each row shows its label and has a drawable on its left side.
		for (int i = 0; i < 7; i++) {
			TextView label = list.getChildAt(i).findViewById(R.id.moreItemname);
			assertEquals(labels[i], label.getText().toString());
			assertNotNull(label.getCompoundDrawables()[0]);
		}
		tap(list, 3);
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals("About iBus", ((TextView) about.findViewById(R.id.txtabout)).getText().toString());
		// The About text is the string resource with its {url} placeholder filled in.
		assertEquals(app().getString(R.string.APP_AboutUs).replace("{url}", "http://www.transit.example/"),
				((TextView) about.findViewById(R.id.txtCompanyMsg)).getText().toString());
		about.findViewById(R.id.btnCloseD).performClick();
		assertFalse(about.isShowing());
		tap(list, 1);
		assertEquals("http://transit.example/", shadowOf(more).getNextStartedActivity().getDataString());
	}

	@Test
	public void facebookRowSignsInToTheFacebookScreenThenOpensThePageAndNeedsTheNet() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		ListView list = rows(more);
		tap(list, 0);
		assertEquals(FacebookActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		// Once this token is stored, the next tap opens the page instead of the sign-in screen.
		assertNotNull(app().getSharedPreferences("facebook-session", 0).getString("access_token", null));
		tap(list, 0);
		Intent page = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://www.facebook.com/example.page?fref=ts", page.getDataString());
		ConnectivityManager net = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device count as offline.
		shadowOf(net).setActiveNetworkInfo(null);
		tap(list, 0);
		assertEquals("No Internet Connection Found", ShadowToast.getTextOfLatestToast());
		// Offline, the tap only shows the toast.
		assertNull(shadowOf(more).getNextStartedActivity());
		Activity facebook = Robolectric.buildActivity(FacebookActivity.class).setup().get();
		assertEquals("https://www.facebook.com/ExampleTransitPage",
				shadowOf((WebView) facebook.findViewById(R.id.facebookwebView)).getLastLoadedUrl());
	}

	private static ListView rows(Activity more) {
		ListView list = more.findViewById(R.id.list);
		// populateItems makes the list build its row views, so getChildAt returns them.
		shadowOf(list).populateItems();
		return list;
	}

	private static void tap(ListView list, int row) {
		// The click handler sits on the row's holder layout, so the list's item click is not used.
		list.getChildAt(row).findViewById(R.id.moreHolderRelative).performClick();
	}
}
