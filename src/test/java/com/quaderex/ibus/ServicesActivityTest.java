/*
 * Opens the services screen from the dashboard. It checks that tiles open the matching image full
 * screen and that help shows its dialog.
 */
package com.quaderex.ibus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ServicesActivityTest extends AppTestSupport {

	/**
	 * Taps a tile and opens the FullImageViewClass it started. It then checks that the full image
	 * came from the same drawable resource as the tile, and returns that id so callers can name
	 * the expected drawable.
	 */
	static int shown(ServicesActivity services, int tile) {
		services.findViewById(tile).performClick();
		FullImageViewClass full = next(services, FullImageViewClass.class);
		int image = shadowOf(((ImageView) full.findViewById(R.id.fullImage)).getDrawable()).getCreatedFromResId();
		assertEquals(shadowOf(((ImageView) services.findViewById(tile)).getDrawable()).getCreatedFromResId(), image);
		return image;
	}

	@Test
	public void tilesOpenTheirOwnImageFullScreenAndHelpOpens() {
		NewMainActivity main = firstStart();
		main.findViewById(R.id.servicesBtn).performClick();
		ServicesActivity services = next(main, ServicesActivity.class);
		// The "Image Name" extra is resolved by name with getIdentifier, so a tile whose extra
		// differs from its drawable's name fails here.
		assertEquals(R.drawable.cam, shown(services, R.id.cam));
		assertEquals(R.drawable.door, shown(services, R.id.door));
		services.findViewById(R.id.btnHelp).performClick();
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(help.isShowing());
		assertEquals("Services Help", shadowOf(help).getTitle().toString());
	}
}
