/*
 * Robolectric tests of the newer feedback form. photo plays the camera by writing a JPEG to the
 * Uri the app asked for, and the Media provider stands in for the media store so gallery and video
 * Uris resolve to a file. A valid send stores a row and starts UploadImgServiceIbus, which the
 * test builds and runs itself. That service posts the files and the form to StandInServer and
 * empties the table. StandInServer's collections and Media.path are static, so tests clear or set
 * them before use. tick idles the main looper for one simulated second between captures so delayed
 * posts run and the clock moves on.
 */
package com.quaderex.ibus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.horizontallistview.HorizontalListView;
import com.talvemex.services.FeedBackControlleCalss;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class FeedbackActivityNewTest extends AppTestSupport {

	@Test
	public void sentFeedbackWithTwoPhotosIsUploadedWithTheFixThatArrivedLater() throws Exception {
		// These static collections outlive single tests, so they are emptied before counting what
		// this test sends.
		StandInServer.uploads.clear();
		StandInServer.feedback.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Location is turned on with no position yet; the fix given after the form opens must
		// still reach the sent record.
		gps(true, null, null);
		NewMainActivity main = firstStart();
		main.findViewById(R.id.mailFeedbackBtn).performClick();
		FeedbackActivity_new form = next(main, FeedbackActivity_new.class);
		fix(22.7241, 75.887);
		File a = photo(form);
		tick();
		File b = photo(form);
		fill(form, "Bus late", "Asha", "9876543210", "asha@mail.example");
		form.findViewById(R.id.btnSend).performClick();
		assertTrue(form.isFinishing());
		FeedBackControlleCalss table = new FeedBackControlleCalss(app());
		// Robolectric records started services without running them, so the intent is taken here
		// and the service is driven by hand.
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(UploadImgServiceIbus.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(UploadImgServiceIbus.class, started).create().startCommand(0, 1);
		// The upload finishes off the test thread, so this polls until one form has been posted
		// and the local row has been deleted.
		waitUntil(() -> StandInServer.feedback.size() == 1 && table.getAllFeedBack().isEmpty());
		Map<String, String> sent = StandInServer.feedback.get(0);
		// Every image name is followed by a comma, including the last.
		assertEquals(a.getName() + "," + b.getName() + ",", sent.get("feedbackimage"));
		assertEquals("22.7241", sent.get("Latitude"));
		// The keys are spelled as the server reads them.
		assertEquals("75.887", sent.get("Longtitude"));
		for (File f : new File[] {a, b}) {
			assertArrayEquals(Files.readAllBytes(f.toPath()), StandInServer.uploads.get(f.getName()));
		}
		// The 1000x600 photos were stored at 800 px wide in their own shape.
		BitmapFactory.Options size = new BitmapFactory.Options();
		// Only the bounds are decoded, which is enough to check the stored size.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(a.getPath(), size);
		// A 1000x600 image scaled to 800 wide keeps its 5:3 shape: 600 * 800 / 1000 = 480.
		assertEquals("800x480", size.outWidth + "x" + size.outHeight);
	}

	@Test
	public void sendRefusesTheFirstBadFieldInOrderAndMailUsOpensAChooser() {
		FeedbackActivity_new form = open();
		// Each case fills the earlier fields well, so only the named field is wrong. The checks
		// run in the order description, name, contact, email: a name of only spaces counts as
		// empty, nine digits are too few, and an address with no dot in the domain is refused.
		String[][] cases = {{"", "", "", "", "Please enter some information"},
				{"Late", "  ", "98765", "a", "Please enter the Name"},
				{"Late", "Asha", "987654321", "a", "Please enter Valid Contact Number"},
				{"Late", "Asha", "9876543210", "a@mail", "Please enter Valid Email address."}};
		for (String[] c : cases) {
			fill(form, c);
			form.findViewById(R.id.btnSend).performClick();
			assertEquals(c[4], alert());
		}
		// No refused send stored a row or started the upload service.
		assertTrue(new FeedBackControlleCalss(app()).getAllFeedBack().isEmpty());
		assertNull(shadowOf(app()).getNextStartedService());
		form.findViewById(R.id.btnMailUS).performClick();
		Intent chooser = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent sits inside the chooser as its EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// An address whose domain has a subdomain, digits, a hyphen and capitals is taken.
		fill(form, "Late", "Asha", "9876543210", "Asha.K@Mail-2.Example.co.in");
		form.findViewById(R.id.btnSend).performClick();
		assertEquals("Asha.K@Mail-2.Example.co.in", new FeedBackControlleCalss(app()).getAllFeedBack().get(0).getEmail());
	}

	@Test
	public void stripHoldsThreeImagesAndLongPressRemovesOne() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FeedbackActivity_new form = open();
		HorizontalListView strip = form.findViewById(R.id.listImg);
		// With no image taken, the strip holds one placeholder row showing the noimage drawable.
		ImageView shown = strip.getAdapter().getView(0, null, strip).findViewById(R.id.imgHelp);
		assertEquals(1, strip.getAdapter().getCount());
		assertEquals(R.drawable.noimage, shadowOf(shown.getDrawable()).getCreatedFromResId());
		photo(form);
		tick();
		form.findViewById(R.id.btnGallary).performClick();
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The gallery hands a media store Uri, whose stream the provider opens from the file.
		Media.path = jpeg(new File(app().getCacheDir(), "picked.jpg"), 900).getPath();
		// The row number is arbitrary: Media answers every query with path.
		Uri picked = Uri.parse("content://media/external/images/media/9");
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		tick();
		File last = photo(form);
		// Two captures and one gallery pick fill the strip to three.
		assertEquals(3, strip.getAdapter().getCount());
		// At three images both buttons only show the toast and start nothing.
		for (int button : new int[] {R.id.btnCapture, R.id.btnGallary}) {
			form.findViewById(button).performClick();
			assertEquals("Max number of upload image exceeded.", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(form).getNextStartedActivityForResult());
		}
		// Removing row 1 and then row 0 leaves only the last capture, so the stored list names
		// just that file.
		strip.getOnItemLongClickListener().onItemLongClick(strip, null, 1, 0);
		assertEquals(2, strip.getAdapter().getCount());
		strip.getOnItemLongClickListener().onItemLongClick(strip, null, 0, 0);
		fill(form, "Bus late", "Asha", "9876543210", "asha@mail.example");
		form.findViewById(R.id.btnSend).performClick();
		assertEquals(last.getName() + ",", new FeedBackControlleCalss(app()).getAllFeedBack().get(0).getFeedbackimage());
	}

	@Test
	public void aCaptureNamesItsOwnFileWhenStorageCannotBeWritten() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FeedbackActivity_new form = open();
		photo(form);
		// After the first capture, storage points to a folder that does not exist. The next
		// capture must still give a Uri for Ibus/ImageName under it.
		ShadowEnvironment.setExternalStorageDirectory(new File(app().getCacheDir(), "missing").toPath());
		tick();
		form.findViewById(R.id.btnCapture).performClick();
		Uri uri = shadowOf(form).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(new File(app().getCacheDir(), "missing/Ibus/" + FeedbackActivity_new.ImageName).getPath(), uri.getPath());
	}

	static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The host's media store: a scanned file's Uri has the file's path; a query gives path, a read opens it. */
	public static class Media extends ContentProvider {
		/**
		 * Set by a test before a gallery or video result comes back; query and openFile use it
		 * whatever Uri they are given.
		 */
		static String path;

		public boolean onCreate() { return true; }

		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// The Uri is the media authority followed by arg.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media" + arg));
			return out;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// One row with only the DATA column, whatever projection or selection is asked for.
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
			c.addRow(new Object[] {path});
			return c;
		}

		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// ParcelFileDescriptor.open throws FileNotFoundException when the file at path is
			// missing.
			return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		/**
		 * The rest of the provider contract is not used by the app's media calls here, so these
		 * return null or 0.
		 */
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Plays the camera: writes a JPEG where the app asked and returns OK. */
	static File photo(Activity form) throws Exception {
		// The provider is registered each time so the app's media store calls reach Media even in
		// tests that never set it up.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		form.findViewById(R.id.btnCapture).performClick();
		Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The file is written at the path of the EXTRA_OUTPUT Uri, so that Uri must have a file
		// path.
		Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = jpeg(new File(uri.getPath()), 1000);
		// The result carries no data, so the app has to rely on the output Uri it chose itself.
		shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
		return file;
	}

	/**
	 * The image is a blank bitmap, width pixels by 600, saved as JPEG at quality 90. The same File
	 * is returned so calls can be chained.
	 */
	static File jpeg(File file, int width) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	private static FeedbackActivity_new open() {
		gps(true, null, null);
		return Robolectric.buildActivity(FeedbackActivity_new.class).setup().get();
	}

	static String alert() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMsg)).getText().toString();
	}

	/**
	 * Only the first four strings are used, so a case row may carry its expected message after
	 * them.
	 */
	static void fill(Activity form, String... text) {
		int[] fields = {R.id.edtDescription, R.id.edtName, R.id.edtContactNo, R.id.edtEmail};
		for (int i = 0; i < 4; i++) {
			((EditText) form.findViewById(fields[i])).setText(text[i]);
		}
	}
}
