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

import com.info.dto.FeedBackDto;
import com.talvemex.services.FeedBackControlleCalss;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends AppTestSupport {

	@Test
	public void photoOpensInFullViewAndSendStoresTheRecord() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		gps(true, 22.7241, 75.887);
		FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		String photo = FeedbackActivityNewTest.photo(form).getName();
		form.findViewById(R.id.imageView1).performClick();
		Drawable shown = ((ImageView) next(form, ShowFullImage.class).findViewById(R.id.fullImage)).getDrawable();
		assertEquals(1000, shown.getIntrinsicWidth());
		assertEquals(600, shown.getIntrinsicHeight());
		((EditText) form.findViewById(R.id.edtDescription)).setText("Bus late");
		form.findViewById(R.id.btnSend).performClick();
		FeedBackDto stored = new FeedBackControlleCalss(app()).getAllFeedBack().get(0);
		assertEquals(photo, stored.getFeedbackimage());
		assertEquals("22.7241", stored.getLatitude());
		assertEquals(UploadImgServiceIbus.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		assertEquals(NewMainActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapWithoutAttachmentAsksEmptySendIsRefusedAndAVideoPlays() {
		FeedbackActivity.videoPath = null;
		gps(true, null, null);
		FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		form.findViewById(R.id.imageView1).performClick();
		assertEquals("Please capture an image or video first", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.btnSend).performClick();
		assertEquals("Please enter some information", FeedbackActivityNewTest.alert());
		assertTrue(new FeedBackControlleCalss(app()).getAllFeedBack().isEmpty());
		assertNull(shadowOf(app()).getNextStartedService());
		Robolectric.setupContentProvider(FeedbackActivityNewTest.Media.class, MediaStore.AUTHORITY);
		FeedbackActivityNewTest.Media.path = "/sdcard/DCIM/clip.mp4";
		form.findViewById(R.id.btnVideo).performClick();
		Intent record = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
		shadowOf(form).receiveResult(record, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/video/media/7")));
		form.findViewById(R.id.imageView1).performClick();
		Intent play = shadowOf(form).getNextStartedActivity();
		assertEquals(FeedbackActivityNewTest.Media.path, play.getDataString());
		assertEquals("video/mp4", play.getType());
	}
}
