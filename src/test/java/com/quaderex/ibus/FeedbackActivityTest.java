/*
 * Robolectric tests of the older feedback screen. Photos come from the newer form's photo helper,
 * and video Uris resolve through that test's Media provider. A send stores a row, starts
 * UploadImgServiceIbus and returns to the dashboard. The chosen video lives in the static
 * FeedbackActivity.videoPath, which the second test resets at its start and sets by hand before
 * sending. There the upload service is run by calling onHandleIntent directly, once before and
 * once after the video file exists.
 */
package com.quaderex.ibus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import com.info.dto.FeedBackDto;
import com.talvemex.services.FeedBackControlleCalss;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

public class FeedbackActivityTest extends AppTestSupport {

	@Test
	public void photoOpensInFullViewAndSendStoresTheRecordWithContactAndLaterFix() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		gps(true, null, null);
		FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// The fix arrives after the screen opens, and the stored latitude must come from it.
		fix(22.7241, 75.887);
		String photo = FeedbackActivityNewTest.photo(form).getName();
		form.findViewById(R.id.imageView1).performClick();
		// The full view shows the capture at its own 1000x600 size.
		Drawable shown = ((ImageView) next(form, ShowFullImage.class).findViewById(R.id.fullImage)).getDrawable();
		assertEquals(1000, shown.getIntrinsicWidth());
		assertEquals(600, shown.getIntrinsicHeight());
		((EditText) form.findViewById(R.id.edtDescription)).setText("Bus late");
		((EditText) form.findViewById(R.id.edtContactNo)).setText("9876543210");
		form.findViewById(R.id.btnSend).performClick();
		FeedBackDto stored = new FeedBackControlleCalss(app()).getAllFeedBack().get(0);
		assertEquals(photo, stored.getFeedbackimage());
		// With no name entered, the contact number alone fills this field.
		assertEquals("9876543210", stored.getContactNo_Name());
		assertEquals("22.7241", stored.getLatitude());
		assertEquals(UploadImgServiceIbus.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		assertEquals(NewMainActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapWithoutAttachmentAsksEmptySendIsRefusedAndAVideoPlaysThenReachesTheServer() throws Exception {
		StandInServer.uploads.clear();
		StandInServer.feedback.clear();
		// videoPath is static and could still hold a clip from another test.
		FeedbackActivity.videoPath = null;
		gps(true, null, null);
		FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		form.findViewById(R.id.imageView1).performClick();
		assertEquals("Please capture an image or video first", ShadowToast.getTextOfLatestToast());
		// An empty description is refused before anything is stored or started.
		form.findViewById(R.id.btnSend).performClick();
		assertEquals("Please enter some information", FeedbackActivityNewTest.alert());
		FeedBackControlleCalss table = new FeedBackControlleCalss(app());
		assertTrue(table.getAllFeedBack().isEmpty());
		assertNull(shadowOf(app()).getNextStartedService());
		Robolectric.setupContentProvider(FeedbackActivityNewTest.Media.class, MediaStore.AUTHORITY);
		File clip = new File(app().getCacheDir(), "clip.mp4");
		// The clip file is named but not written yet, so a later upload finds nothing to send.
		FeedbackActivityNewTest.Media.path = clip.getPath();
		form.findViewById(R.id.btnVideo).performClick();
		Intent record = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
		shadowOf(form).receiveResult(record, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/video/media/7")));
		form.findViewById(R.id.imageView1).performClick();
		VideoView player = next(form, VideoViewDemo.class).findViewById(R.id.surface_view);
		assertEquals(clip.getPath(), shadowOf(player).getVideoPath());
		// The player's controller is read from VideoView's private field, since nothing public
		// exposes it.
		assertNotNull(ReflectionHelpers.getField(player, "mMediaController"));
		// A recorder that answers with a file Uri gives that file's path.
		form.findViewById(R.id.btnVideo).performClick();
		record = shadowOf(form).getNextStartedActivityForResult().intent;
		File other = new File(app().getCacheDir(), "other.mp4");
		// A file Uri is turned into a path directly, without asking the provider.
		shadowOf(form).receiveResult(record, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
		assertEquals(other.getPath(), FeedbackActivity.videoPath);
		// Points the send back at the clip, which the next steps write and upload.
		FeedbackActivity.videoPath = clip.getPath();
		((EditText) form.findViewById(R.id.edtDescription)).setText("Bus late");
		form.findViewById(R.id.btnSend).performClick();
		Intent started = shadowOf(app()).getNextStartedService();
		// Only create is run, so each onHandleIntent call below works on the test thread and has
		// finished when it returns.
		UploadImgServiceIbus service = Robolectric.buildService(UploadImgServiceIbus.class, started).create().get();
		// The recorder has not written the file yet: nothing is posted and the record waits.
		service.onHandleIntent(started);
		assertTrue(StandInServer.feedback.isEmpty());
		assertEquals(1, table.getAllFeedBack().size());
		// Once any bytes are in the file, the next run posts it.
		Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
		service.onHandleIntent(started);
		// A successful upload deletes the local row.
		assertTrue(table.getAllFeedBack().isEmpty());
		assertEquals("clip.mp4", StandInServer.feedback.get(0).get("Video"));
		assertArrayEquals(Files.readAllBytes(clip.toPath()), StandInServer.uploads.get("clip.mp4"));
	}
}
