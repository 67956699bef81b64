/*
 * Collects a feedback message and contact detail, with an optional photo or video, stores it
 * locally and hands it to a background upload service. onCreate wires every button to one shared
 * click handler and starts GPS updates, which keep lati and longi current through the
 * LocationListener callbacks. Capturing a photo sets the static ImageName before the camera
 * starts, and onActivityResult reads that same name back, re-encodes the photo or resolves the
 * video path. Sending builds a FeedBackDto from the fields, the position and the attachments,
 * saves it through FeedBackControlleCalss, clears the static attachment fields, then starts
 * UploadImgServiceIbus and returns to NewMainActivity.
 */
package com.quaderex.ibus;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.info.dto.FeedBackDto;
import com.talvemex.services.CommanFunction;
import com.talvemex.services.FeedBackControlleCalss;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own LocationListener, so GetLocation passes this to requestLocationUpdates
 * and the fixes arrive in onLocationChanged below.
 */
public class FeedbackActivity extends DashBoard implements LocationListener {
	/**
	 * Request code for the photo capture, matched in onActivityResult; the video capture uses the
	 * literal 112 instead.
	 */
	public static final int REQUEST_Camera_ACTIVITY_CODE = 147;
	ImageView imageView;
	Button btnMailUS, btnSend, btnBackfeedBack;
	Button helpBtnfeedback;
	Button  btnCapture, btnVideo;
	/**
	 * Static so the button listeners created inside the static createGpsDisabledAlert can reach
	 * the dialog; each call replaces the previous one.
	 */
	static Dialog dialog2;
	Dialog myDialog;
	/**
	 * Set by TacPicture just before the camera starts, read again in onActivityResult and by Send,
	 * and reset to an empty string after a send.
	 */
	static String ImageName;
	Bitmap photo;
	EditText edtDescription;
	EditText edtContactNo;
	Uri picUri;
	public static HashMap<String, String> uploadingImageHashset;
	public static ArrayList<String> uploadingImageList;
	TextView heading;
	boolean sendButtonClicked;
	public static File root;
	public static File dir;
	public static File file;
	/**
	 * Chooses what a tap on the image view does: true after a photo result, false after a video
	 * result.
	 */
	boolean imageCaptured = false;
	/**
	 * Both stay 0.0 until the last known fix or a location update sets them.
	 */
	double lati, longi;
	static String videoPath;
	LocationManager locationManager;
	Location location;
	ProgressDialog progDailog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds the content, so it
		// comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback1);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initialise();
		GetLocation();
	}

	private void initialise() {
		heading = (TextView) findViewById(R.id.heading);
		heading.setText("FEEDBACK");
		heading.setTypeface(Typeface.DEFAULT_BOLD);
		TimerMethod();
		btnCapture = (Button) findViewById(R.id.btnCapture);
		btnVideo = (Button) findViewById(R.id.btnVideo);
		btnMailUS = (Button) findViewById(R.id.btnMailUS);
		btnSend = (Button) findViewById(R.id.btnSend);
		imageView = (ImageView) findViewById(R.id.imageView1);
		edtDescription = (EditText) findViewById(R.id.edtDescription);
		edtContactNo = (EditText) findViewById(R.id.edtContactNo);
		// Every view gets its own listener instance, but all of them share one switch keyed on the
		// view id.
		imageView.setOnClickListener(new AllButtonClickListener());
		btnCapture.setOnClickListener(new AllButtonClickListener());
		btnVideo.setOnClickListener(new AllButtonClickListener());
		btnMailUS.setOnClickListener(new AllButtonClickListener());
		btnSend.setOnClickListener(new AllButtonClickListener());
		edtDescription.setSelected(false);
		edtContactNo.setSelected(false);
		// Both collections are created together only on the first creation in the process, so the
		// map is non-null whenever the list is.
		if (uploadingImageList == null) {
			uploadingImageList = new ArrayList<String>();
			uploadingImageHashset = new HashMap<String, String>();
		}
		helpBtnfeedback = (Button) findViewById(R.id.btnHelp);
		helpBtnfeedback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				About();
			}
		});
	}

	public void btnBackClick(View v) {
		finish();
	}

	private class AllButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btnMailUS:
					// Opens a mail chooser with the subject prefilled; nothing is stored locally
					// on this path.
					Intent email = new Intent(Intent.ACTION_SEND);
					email.setType("plain/text");
					String toArray[] = {"feedback@mail.example"};
					email.putExtra(Intent.EXTRA_EMAIL, toArray);
					email.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
					startActivity(Intent.createChooser(email, ""));
					break;
				case R.id.btnCapture:
					TacPicture();
					break;
				case R.id.btnVideo:
					// Quality extra 0 asks for low-quality video; the result returns to
					// onActivityResult under request code 112.
					Intent cameraIntent1 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					cameraIntent1.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					startActivityForResult(cameraIntent1, 112);
					break;
				case R.id.imageView1:
					if (imageCaptured) {
						Intent i = new Intent(FeedbackActivity.this, ShowFullImage.class);
						i.putExtra("ImageName", ImageName);
						startActivity(i);
					} else {
						Log.e("Play captured video", "play captured video");
						// An empty path counts as no video, which is the state Send leaves behind
						// after clearing videoPath.
						if (videoPath != null && !videoPath.equalsIgnoreCase("")) {
							playVideo(FeedbackActivity.this, Uri.parse(videoPath), "Captured video");
						}else{
							Toast.makeText(FeedbackActivity.this, "Please capture an image or video first", Toast.LENGTH_LONG).show();
						}
					}
					break;
				case R.id.btnSend:
					// Only the description is required; an empty contact field is accepted and
					// stored as an empty string.
					if (edtDescription.getText()==null || edtDescription.getText().toString().equalsIgnoreCase("")){
						CommanFunction.AlertBox("Please enter some information",FeedbackActivity.this);
					}else{
						FeedBackDto feedBackDto = new FeedBackDto();
						FeedBackControlleCalss feedBackControlleCalss = new FeedBackControlleCalss(FeedbackActivity.this);
						// The new id is one more than the largest stored id, for example a stored
						// maximum of 4 gives feedback id 5.
						int max = feedBackControlleCalss.getMaxId();
						feedBackDto.setFeedback_Id(max+1);
						feedBackDto.setContactNo_Name(edtContactNo.getText().toString());
						feedBackDto.setDescription(edtDescription.getText().toString());
						// If no GPS fix arrived, lati and longi are still 0.0 and are sent as
						// "0.0".
						feedBackDto.setLatitude(String.valueOf(lati));
						feedBackDto.setLongtitude(String.valueOf(longi));
						feedBackDto.setImeiNo(getIeminO());
						feedBackDto.setFeedbackimage(ImageName);
						feedBackDto.setVideo(videoPath);
						feedBackControlleCalss.addFeedbackInLocal(feedBackDto);
						edtContactNo.setText("");
						edtDescription.setText("");
						// Clearing the static names means the next feedback does not carry over
						// this one's photo or video.
						ImageName ="";
						videoPath ="";
						// Start the upload service
						Intent i =new Intent(FeedbackActivity.this,UploadImgServiceIbus.class);
						startService(i);
						Toast.makeText(FeedbackActivity.this, "Information Sending... ",Toast.LENGTH_LONG).show();
						// The upload runs in the service, so the activity can go back to
						// NewMainActivity and finish at once.
						startActivity(new Intent(FeedbackActivity.this,NewMainActivity.class));
						finish();
					}
				break;
			}
		}
	}


	/**
	 * Builds a translucent, untitled dialog from the custom yes/no layout and relabels its buttons
	 * for the GPS prompt.
	 */
	public static void createGpsDisabledAlert(final Context con) {
        dialog2 = new Dialog(con, android.R.style.Theme_Translucent_NoTitleBar);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.getWindow().setGravity(Gravity.CENTER);

        dialog2.getWindow().setContentView(R.layout.custom_dialog_yes_no);

        TextView txt_dialog_msgTextView = (TextView) dialog2.getWindow()
                .findViewById(R.id.txtDialogMsg);

        Button btndilogOkButton = (Button) dialog2.getWindow().findViewById(
                R.id.btndilogOk);
        Button btndialogCancelButton = (Button) dialog2.getWindow()
                .findViewById(R.id.btndialogCancel);

        txt_dialog_msgTextView
                .setText("GPS is disabled! Would you like to enable it?");
		btndialogCancelButton.setText("No Thanks");
		btndilogOkButton.setText("Enable GPS");
		btndilogOkButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Enabling closes the dialog first and then opens the system location settings.
				dialog2.cancel();
				dialog2.dismiss();
				showGpsOptions(con);
			}
		});
        btndialogCancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog2.cancel();
                dialog2.dismiss();
            }
        });
        dialog2.show();
	}

	private static void showGpsOptions(Context context) {
		// Open location settings so the user can enable GPS
		context.startActivity(new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	/**
	 * Registers for GPS updates every 2000 ms with no minimum distance. onLocationChanged keeps
	 * lati and longi at the latest fix; the last known fix read below gives the first.
	 */
	private void GetLocation() {
		Log.e("inside GetLocation method", "inside GetLocation method");
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 2000, 0, this);

		// getting GPS status
		boolean enabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// Updates were registered before this check, so the listener stays registered while the
		// user is asked to turn GPS on.
		if (!enabled) {
			// Ask the user to enable GPS
			createGpsDisabledAlert(this);

		}

		location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		try {

			// With no cached fix, lati and longi keep their current values, which is 0.0 on a
			// fresh activity.
			if (location != null) {

				Log.e("Location in Get location method :", location.getLatitude() + " "
						+ location.getLongitude());
				lati = location.getLatitude();
				longi = location.getLongitude();
			} else {
				Log.e("Location in Get location method :", "null");
			}
		} catch (Exception ex) {
			Log.e("exception is:", "exception is:" + ex.toString());
		}

	}

	/**
	 * Writes the bitmap as a JPEG at quality 85 to an Ibus folder on external storage when
	 * CommanFunction reports an SD card, otherwise under the app's files directory. It also
	 * updates the static root, dir and file fields. Any exception is only logged, so the caller
	 * cannot tell whether the write failed.
	 */
	public static void saveBitmap(Bitmap bitmap, Context context, String name) {
		try {
			if (CommanFunction.isSdPresent()) {
				root = Environment.getExternalStorageDirectory();
			} else {
				root = context.getFilesDir();
			}

			if (root.canWrite()) {
				dir = new File(root.getAbsoluteFile() + "/Ibus");
				if (dir.exists()) {
					file = new File(dir, name);
				}else{
					dir.mkdir();
					file = new File(dir, name);
				}
			}

			// mkdirs also creates any missing parent folders, unlike the single-level mkdir above.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File imgFile = new File(dir, name);
			FileOutputStream fos = new FileOutputStream(imgFile);
			try {
				// The stream is closed in the finally block even if compress or flush throws.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			Log.e("Problem in file saving", "" + e);
		}
	}

	/**
	 * Returns the TelephonyManager device id, which Send stores as the feedback's IMEI field.
	 */
	public String getIeminO() {
		TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera has written the photo to the file that getFileLocation resolves for
		// ImageName, which TacPicture passed as EXTRA_OUTPUT.
		if ((requestCode == REQUEST_Camera_ACTIVITY_CODE)
				&& (resultCode == RESULT_OK)) {
			Log.e("inside onActivity result with request code= " + requestCode,
					"inside onActivity result with request code= " + requestCode);
			// The first decode is only for the preview; the file is decoded a second time below to
			// get the bitmap that is written back.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap capturedBitmap = BitmapFactory.decodeFile(CommanFunction.getFileLocation(
					FeedbackActivity.this, ImageName).getAbsolutePath(),
					options);
			imageView.setImageBitmap(capturedBitmap);
			File imgFile = CommanFunction.getFileLocation(FeedbackActivity.this,
					ImageName);
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			// The image is rewritten under the same name as a JPEG at quality 85, so ImageName
			// still points to the stored image when the feedback is sent. A photo that does not
			// decode is kept as the camera wrote it.
			if (myBitmap != null) {
				imgFile.delete();
				saveBitmap(myBitmap, FeedbackActivity.this, ImageName);
			}
			imageCaptured = true;
		}else if((requestCode == 112) && (resultCode == RESULT_OK)){
			Log.e("inside onActivity result with request code= " + requestCode,
					"inside onActivity result with request code= " + requestCode);
			// The content Uri returned by the recorder is turned into a file path through the DATA
			// column; a file Uri, or one the query finds no row for, gives its own path.
			videoPath = getRealPathFromURI(data.getData());
			Log.e("video path in on activity result after taking video is ",
					videoPath);
			// A micro-size thumbnail of the recorded video replaces any photo preview in the image
			// view.
			Bitmap bMap = ThumbnailUtils.createVideoThumbnail(videoPath,
					MediaStore.Images.Thumbnails.MICRO_KIND);
			imageView.setImageBitmap(bMap);
			imageCaptured = false;
		}
	}

	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = {MediaStore.Images.Media.DATA};
		// managedQuery leaves the cursor to the activity's lifecycle, so it is not closed here.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if (cursor == null || !cursor.moveToFirst()) {
			return contentUri.getPath();
		}
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	public String getmenewName() {
		String root = Environment.getExternalStorageDirectory() + "/Ibus";
		final File myDir = new File(root);
		String uniqeID = null;
		if (myDir.exists()) {
			final File file = new File(myDir, String.format("%d.jpg",
					System.currentTimeMillis()) + ".png");
			uniqeID = file.getName();
		}
		return uniqeID;
	}

	/**
	 * Creates a fresh image name and passes its file Uri as EXTRA_OUTPUT, so the camera writes the
	 * full-size photo straight to that file. onActivityResult later finds the file again through
	 * the static ImageName.
	 */
	public void TacPicture() {

		Intent cameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		ImageName = CommanFunction.CreateImageName();
		Log.e("Image Name:", ImageName);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                .fromFile(CommanFunction.getFileLocation(FeedbackActivity.this,
                        ImageName)));
		cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(cameraIntent, REQUEST_Camera_ACTIVITY_CODE);

	}

	private boolean isMyServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (UploadImgServiceIbus.class.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts VideoViewDemo from the given activity and passes the Uri as a string in the videopath
	 * extra.
	 */
	public void playVideo(Activity activity, Uri uri, String type) {
		Intent intent = new Intent(activity, VideoViewDemo.class);
		intent.putExtra("videopath", uri.toString());
		activity.startActivity(intent);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Each update overwrites both coordinates, so Send always uses the most recent fix
		// received.
		lati = location.getLatitude();
		longi = location.getLongitude();
	}

	/**
	 * This and the two callbacks below are empty, so a provider being switched off or on later
	 * does not bring back the GPS prompt.
	 */
	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
	
    /**
     * Shows the help text as a justified HTML paragraph in a WebView, wrapped in a ScrollView,
     * inside an alert dialog with one OK button.
     */
    private void About() {
		TextView txtview = new TextView(this);
		txtview.setGravity(Gravity.CENTER);

		txtview.setText("Send us your feedback, suggestions, problems or any information that you wish to share with us. " +
				"You can also support your feedback with images and videos or directly mail us your feedback. " +
				"Just type your information and click 'Send Information' and send it to us.");


		txtview.setTextSize(12);
		WebView webview = new WebView(this);

		String summary = "<html><body><p align=\"justify\">";
		summary = summary+"Send us your feedback, suggestions, problems or any information that you wish to share with us. " +
				"You can also support your feedback with images and videos or directly mail us your feedback. " +
				"Just type your information and click 'Send Information' and send it to us.";
		summary = summary + "</p> </body></html>";
		webview.loadData(summary, "text/html", "utf-8");
		ScrollView sv = new ScrollView(this);
		sv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		sv.addView(webview);

		try {
			int i = Integer.parseInt("1");
			// The parsed value is always 1, so (1 - 1) % 10 is 0 and the dialog is shown on every
			// call.
			if ((i - 1) % 10 == 0) {
				new AlertDialog.Builder(this).setTitle("Feedback Help")
						.setView(sv).setPositiveButton("OK", new Dialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
