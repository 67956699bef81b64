// Stands in for a phone: starts the stand-in servers, launches the app's launcher StartScreen under Robolectric,
// waits for it to open AboutIbusActivity and prints what that screen shows.
// Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.quaderex.ibus.AboutIbusActivity;
import com.quaderex.ibus.R;
import com.quaderex.ibus.StartScreen;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		StandInServer.start();
		StartScreen splash = Robolectric.buildActivity(StartScreen.class).setup().get();
		Intent next = null;
		long end = System.currentTimeMillis() + 30_000;
		while (next == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		if (next == null) {
			throw new AssertionError("StartScreen started no activity within 30 s");
		}
		Activity about = Robolectric.buildActivity(AboutIbusActivity.class, next).setup().get();
		System.out.println(about.getClass().getName());
		print(about.getWindow().getDecorView());
		ViewFlipper flipper = about.findViewById(R.id.flipper);
		if (flipper != null) {
			System.out.println("  flipper shows child " + flipper.getDisplayedChild() + " of " + flipper.getChildCount());
		}
	}

	/** Prints the non-empty texts of the visible TextViews (and Buttons) under v, in tree order. */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			String text = String.valueOf(((TextView) v).getText()).trim();
			if (!text.isEmpty()) {
				System.out.println("  " + text);
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
