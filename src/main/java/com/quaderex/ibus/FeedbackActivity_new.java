/*
 * Runs the feedback screen. It gathers a name, contact number, email, description, up to three
 * images and the device's GPS position, checks them, and stores a feedback record locally before
 * starting UploadImgServiceIbus and moving on to NewMainActivity. Each image is known only by the
 * file name held in tempStoreImageName. Camera shots and gallery picks both add a name there, and
 * each change ends in RefreshImage, which rebuilds the thumbnail strip from those names. A camera
 * shot needs TacPicture to set the static ImageName before onActivityResult runs, because that
 * name tells it which file the camera wrote. GPS updates keep lati and longi current until send
 * time.
 */
package com.quaderex.ibus;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.info.adapter.GalleryImageAdapter;
import com.info.dbhelper.DBHelper;
import com.info.dto.FeedBackDto;
import com.info.dto.ImgDto;
import com.info.horizontallistview.HorizontalListView;
import com.talvemex.services.CommanFunction;
import com.talvemex.services.FeedBackControlleCalss;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

 /**
  * Implements LocationListener so that GetLocation can register the activity itself for GPS
  * updates through onLocationChanged.
  */
 public class FeedbackActivity_new  extends DashBoard implements LocationListener{
	
	EditText edtName;
	TextView heading;
	EditText edtEmail;
	EditText edtDescription;
	EditText edtContactNo;
	Bitmap photo;
	Dialog myDialog;
	/**
	 * Static, so it is shared across instances. The imageView1 click plays it only when it is
	 * neither null nor empty, and a successful send resets it to empty.
	 */
	static String videoPath; 
	/**
	 * Request codes that onActivityResult matches to tell a camera result from a gallery result.
	 */
	public static final int REQUEST_Camera_ACTIVITY_CODE = 147;
	public static final int REQUEST_Gallery_ACTIVITY_CODE = 103;
	/**
	 * Static fields that saveBitmap sets on each call: the storage root, its Ibus folder, and the
	 * target file.
	 */
	public static  File root;
	public static  File dir;
	public static  File file;
	boolean sendButtonClicked;
	
	double lati;
	double longi;
	DBHelper  db_helper;
	/**
	 * Thumbnail DTOs handed to GalleryImageAdapter. RefreshImage clears and refills this list, and
	 * it holds one noimage placeholder when no image is stored.
	 */
	ArrayList<ImgDto> listImg = new ArrayList<ImgDto>();
	GalleryImageAdapter adapter;
	/**
	 * Static name of the image being captured or picked. TacPicture sets it before launching the
	 * camera, and onActivityResult then uses it to find the file the camera wrote.
	 */
	static String ImageName;	
	ProgressDialog progDailog;
	ArrayList<String> tempImagList = new ArrayList<String>();
	/**
	 * File names of the images attached to this feedback, in display order. This list drives the
	 * thumbnails, the three-image limit on capture and gallery, and the comma-joined image field
	 * sent with the record.
	 */
	ArrayList<String> tempStoreImageName = new ArrayList<String>();	
	/**
	 * Static, so initialise creates the list and the map only for the first instance, and later
	 * instances reuse them.
	 */
	public static HashMap<String, String> uploadingImageHashset;
	public static ArrayList<String> uploadingImageList;
	Button btnCapture,btnGallary,btnSend,btnVideo,btnMailUS,btnBackfeedBack,helpBtnfeedback;
	HorizontalListView imageListView;
	Context con;
	int version=0;
	
	LocationManager locationManager;
	Location location;
	Uri picUri;
	
	
	ImageView imageView;
	boolean imageCaptured=false;
	LinearLayout footer_layout;
	
	
	
	
	
	/**
	 * The window feature is requested before setContentView because Android rejects feature
	 * requests after content is set. initialise must run before RefreshImage, since RefreshImage
	 * sets the adapter on imageListView, which initialise looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_new);		
		  // Keeps the soft keyboard closed when the screen opens, even though the form starts with
		  // edit fields.
		  getWindow().setSoftInputMode(
		          WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		
		listImg = new ArrayList<ImgDto>();		
		// RefreshImage runs last, so on a fresh screen with no stored names the strip shows the
		// noimage placeholder.
		initialise();		
		GetLocation();
		hideFooter();
		Log.e("listImg list Size:.....", ""+listImg.size());
		RefreshImage();
	}
	
	/**
	 * Hides the footer while the soft keyboard is open. The listener runs on every layout pass of
	 * the header view and compares the root view's height with the visible window frame.
	 */
	public void hideFooter(){
		footer_layout= (LinearLayout) findViewById(R.id.footer_layout);
		 final View activityRootView = findViewById(R.id.headLinearLayout);
		    activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
		            new OnGlobalLayoutListener() {
		        @Override
		        public void onGlobalLayout() {
		           Rect r = new Rect();
		            activityRootView.getWindowVisibleDisplayFrame(r);
		            // For example, a root height of 1920 with a visible frame of 1100 gives a
		            // difference of 820, so the footer is set to GONE. Once the difference falls
		            // back to 100 or less, the footer returns.
		            int heightDiff = activityRootView.getRootView()
		                    .getHeight() - (r.bottom - r.top);
		            if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
		            	   footer_layout.setVisibility(View.GONE);
		            } else {
		            	  footer_layout.setVisibility(View.VISIBLE);
		            }
		         }
		    });
	}
	
	
	/**
	 * Looks up the views and wires the buttons. Capture, gallery, send and mail each get an
	 * AllButtonClickListener, which picks its action by view id, and the help button opens About.
	 */
	private void initialise() {
		heading=(TextView) findViewById(R.id.heading); 
	     
		heading.setText("FEEDBACK");
		heading.setTypeface(Typeface.DEFAULT_BOLD);
	
		
		
	
		TimerMethod();
		btnCapture= (Button) findViewById(R.id.btnCapture);	
		btnGallary= (Button) findViewById(R.id.btnGallary);	
		btnMailUS = (Button) findViewById(R.id.btnMailUS);
		btnSend = (Button) findViewById(R.id.btnSend);
		imageListView = (HorizontalListView) findViewById(R.id.listImg);
		imageListView.setOnItemLongClickListener(new OnGalleryClick());
		footer_layout= (LinearLayout) findViewById(R.id.footer_layout);
		
		edtDescription = (EditText) findViewById(R.id.edtDescription);
		edtDescription.setOnClickListener(new AllButtonClickListener());
		edtContactNo = (EditText) findViewById(R.id.edtContactNo);
		edtName = (EditText) findViewById(R.id.edtName);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		btnCapture.setOnClickListener(new AllButtonClickListener());
		btnGallary.setOnClickListener(new AllButtonClickListener());
		btnSend.setOnClickListener(new AllButtonClickListener());
		btnMailUS.setOnClickListener(new AllButtonClickListener());
		
	

	edtDescription.setSelected(false);
	edtContactNo.setSelected(false);
		// The static list and map are created only when absent, so a second instance of the screen
		// keeps what an earlier one put there.
		if(uploadingImageList==null)
		{
			uploadingImageList=new ArrayList<String>();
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

	
	
	

	
	
	public void btnBackClick(View ar)
	{
		
		finish();
		
	}
	
	static Dialog dialog2;
	/**
	 * Static, and it keeps the dialog in the static dialog2 so both button listeners can close it.
	 * "Enable GPS" closes the dialog and opens the system location settings, and "No Thanks" only
	 * closes it.
	 */
	public static void createGpsDisabledAlert(Context con)
	{
				
		// The translucent no-title theme lets the custom_dialog_yes_no layout supply the whole
		// look of the dialog.
		dialog2=new Dialog(con,android.R.style.Theme_Translucent_NoTitleBar );
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.getWindow().setGravity(Gravity.CENTER);
		
		dialog2.getWindow().setContentView(R.layout.custom_dialog_yes_no);
				
		TextView txtDialogMsg = (TextView) dialog2.getWindow().findViewById(R.id.txtDialogMsg);
		Button btndilogOk = (Button) dialog2.getWindow().findViewById(R.id.btndilogOk);
		Button btnCalcel = (Button) dialog2.getWindow().findViewById(R.id.btndialogCancel);
				
		txtDialogMsg.setText("GPS is disabled! Would you like to enable it?");
		btnCalcel.setText("No Thanks");
		btndilogOk.setText("Enable GPS");
				
		btndilogOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Cancel fires any cancel listener, and dismiss then removes the dialog from the
				// window.
				dialog2.cancel();
				dialog2.dismiss();
				showGpsOptions(con);
				
			}
		});
		
		btnCalcel.setOnClickListener(new OnClickListener() {
			
		@Override
			public void onClick(View v) 
		{
				dialog2.cancel();
				dialog2.dismiss();
				
		}
		});
				
				dialog2.show();
	}

	/**
	 * Opens the system screen where location sources can be switched on, started from the context
	 * the alert was built with.
	 */
	private static void showGpsOptions(Context con)
	{		
		Intent gpsOptionsIntent = new Intent( android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		con.startActivity(gpsOptionsIntent);
	}
	
	/**
	 * Starts GPS tracking for this screen and seeds lati and longi from the last known fix, if one
	 * exists.
	 */
	private void GetLocation()
	{
		
				
		Log.e("GetLocation method", "inside GetLocation method");
		
		locationManager =(LocationManager)getSystemService(LOCATION_SERVICE);
		// Updates come every 2000 ms with no distance limit. onLocationChanged keeps lati and
		// longi at the latest fix; the last known fix read below gives the first.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0,this);
	
		
		// The alert does not undo the registration above; it only offers the settings screen.
		if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			createGpsDisabledAlert(this);
			
		}
		// The last known fix may be stale or absent, which is why the null check below is needed.
		location=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		
		try
		{
			// Without a fix, lati and longi stay 0.0 until onLocationChanged sets them.
			if(location!=null)
			{					
				Log.e("Location method :", location.getLatitude()+" "+location.getLongitude());
				lati=location.getLatitude();
				longi=location.getLongitude();
			}
			else
			{
				Log.e("Location method :", "null");
			}
			
		}catch(Exception e)
		{
			
			Log.e("exception is:","exception is:"+e.toString());
		}	
	}
	
	
	/**
	 * Writes the bitmap as a JPEG into an Ibus folder. The folder sits on external storage when
	 * CommanFunction reports an SD card, and in the app's private files directory otherwise. Any
	 * failure is only logged, so callers get no signal that the write failed.
	 */
	public static  void saveBitmap(Bitmap bitmap,Context context,String fileName)
	 {
				try {
					// The chosen root is kept in the static root field, so it is also visible to
					// other code after the call.
					if(CommanFunction.isSdPresent())
					{
						root = Environment.getExternalStorageDirectory();
					}
					else
					{
						 root=context.getFilesDir();
					}
			        
			        // The folder is created only when the root can be written to.
			        if (root.canWrite()){
			        	dir = new File (root.getAbsoluteFile() +"/Ibus");
			        	if(dir.exists()){
			        		
			        		file = new File(dir, fileName);
			        		
			        	}else{
				        	dir.mkdir();
				            file = new File(dir, fileName);
				            }
			        }
			        if(!dir.exists())
			        {
			        	dir.mkdirs();
			        }
			        
			        // The output goes to dir plus fileName, whatever the branch above did with the
			        // file field.
			        File imgFile=new File(dir, fileName);
			        
			        FileOutputStream out = new FileOutputStream(imgFile);
		            // Quality 85 on a 0 to 100 scale. The file name is used as given, so its
		            // extension does not change the format.
		            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		            out.flush();
					out.close();

		        } catch (Exception e) {
		        	Log.e("Problem in file saving",e+"");
		        }
	  }
	
	
	
	/**
	 * Reads the device id from TelephonyManager. The send handler stores it as the record's IMEI
	 * field.
	 */
	public String getIeminO()
	{
		 TelephonyManager mngr = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
	      String IMEI= mngr.getDeviceId();
	      return IMEI;
	       
	}
	
		 /**
		  * Handles results from the camera and the gallery. A camera shot adds the name TacPicture
		  * chose, refreshes the strip, and then getfile rewrites that file with its longer side at
		  * 800 px. A gallery pick is sampled down by decodeUri, saved under a new name and added.
		  * A cancelled result only refreshes the strip.
		  */
		 @Override
	     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	         super.onActivityResult(requestCode, resultCode, data);
	         if (resultCode == RESULT_OK && requestCode==REQUEST_Camera_ACTIVITY_CODE) {
	        	
	        	
	        	Toast.makeText(this, "Picture is  taken", Toast.LENGTH_SHORT).show();
	        	// The thumbnail is built from the full-size capture, because getfile shrinks the
	        	// file only after RefreshImage.
	        	tempStoreImageName.add(ImageName);
	 			RefreshImage();
	 			getfile(ImageName);
	            
	        }
	         
	         
	     
	     // This if is separate from the camera check above, so the cancelled branch below runs for
	     // a cancelled result of any request code.
	     if(requestCode==REQUEST_Gallery_ACTIVITY_CODE&&resultCode==Activity.RESULT_OK)
	     {
	   
	    
	     
	    	  Toast.makeText(this, "Picture is taken from gallery", Toast.LENGTH_SHORT).show();
	    	 
	    	    // The gallery returns a content URI, not a file path, so the image is read through
	    	    // the ContentResolver in decodeUri.
	    	    Uri selectedImage = data.getData();
	    	    Bitmap resizedImageBitmap;
				try 
	    		{
					resizedImageBitmap = decodeUri(selectedImage);
					// The gallery image gets a fresh name and is copied into app storage, so later
					// code treats it the same way as a camera shot.
					ImageName=CommanFunction.CreateImageName();
					Log.e("Gallary Image Name:..2", ImageName);
					CommanFunction.saveBitmap(resizedImageBitmap, getApplicationContext(), ImageName);
					tempStoreImageName.add(ImageName);
		 			RefreshImage();
	    	    }catch(IOException e)
	    		{
					e.printStackTrace();
				}
	    	   
	     }
	     else if(resultCode==Activity.RESULT_CANCELED)
	     {
	    	 RefreshImage();
	     }         
	  }
		 
	/**
	 * Resolves a content URI to a file path by reading the MediaStore DATA column of the first
	 * row. managedQuery ties the cursor to the activity's lifecycle.
	 */
	public String getRealPathFromURI(Uri contentUri)
	{
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Builds a name from the current time in milliseconds. The format adds ".jpg" and then ".png"
	 * is appended, so a time of 12345 gives "12345.jpg.png".
	 */
	public String getmenewName()
	{
		String path = Environment.getExternalStorageDirectory() + "/Ibus";
		File folder = new File(path);
		File newFile = null;
		if(folder.exists())
		{
			newFile = new File(folder, String.format("%d.jpg", System.currentTimeMillis()) + ".png");
		}
		return newFile.getName();
	}

	/**
	 * The name is chosen and stored in ImageName before the camera starts, because
	 * onActivityResult needs it to find the file.
	 */
	public void TacPicture() 
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		ImageName=CommanFunction.CreateImageName();		
		// EXTRA_OUTPUT makes the camera app write the full-size photo to this file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(CommanFunction.getFileLocation(this,ImageName)));
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//1 high quality
		startActivityForResult(intent, REQUEST_Camera_ACTIVITY_CODE);
		
	}
	/**
	 * Checks the whole string against the pattern with matches(), not a substring.
	 */
	public boolean eMailValidation(String emailstring) {	
		
		Log.e("Email validation:..", "-------??????------");
		Pattern emailPattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+");
		Matcher emailMatcher = emailPattern.matcher(emailstring);
		return emailMatcher.matches();
		         
	}
	/**
	 * Checks the fields in order and stops at the first failure, which shows an alert and returns
	 * false. The description is not trimmed, so a description of spaces alone passes, while the
	 * name is trimmed. The contact check counts the raw characters in the field, so "98765 4321"
	 * (10 characters) passes.
	 */
	public boolean Validation()
	{
		
		if(edtDescription.getText().toString().equalsIgnoreCase(""))
		{
			CommanFunction.AlertBox("Please enter some information", this);
			return false;
		}
		else if(edtName.getText().toString().trim().equalsIgnoreCase(""))
		{
			CommanFunction.AlertBox("Please enter the Name", this);
			return false;
		}
		else if(edtContactNo.getText().toString().trim().equalsIgnoreCase("") || (edtContactNo.length()<10))
		{
			CommanFunction.AlertBox("Please enter Valid Contact Number", this);
			return false;
		}
		else if(edtEmail.getText().toString().equalsIgnoreCase("")||!eMailValidation(edtEmail.getText().toString()))
		{
			CommanFunction.AlertBox("Please enter Valid Email address.", this);
			return false;
		}
		else
			return true;
		
	}
	
	 /**
	  * Acts only when given "CHECK_FRONT_IMAGE" and does nothing for any other value. The result
	  * arrives in onActivityResult under REQUEST_Gallery_ACTIVITY_CODE.
	  */
	 public void pickImage(String captureImage)
 	{  	 
		 
	    	Log.e("CHECK_FRONT_IMAGE", ""+captureImage);
	    	
	    	// CATEGORY_OPENABLE limits the picker to items that can be opened as a stream, which
	    	// decodeUri needs.
	    	if(captureImage.equals("CHECK_FRONT_IMAGE"))
	    	{
	    		Intent intent = new Intent();
		     // Show only images, no videos or anything else
		     	intent.setType("image/*");
		     	intent.setAction(Intent.ACTION_GET_CONTENT);
		     	intent.addCategory(Intent.CATEGORY_OPENABLE);
		     	startActivityForResult(intent,REQUEST_Gallery_ACTIVITY_CODE);		
	    
	    	}
 	}
	
	
	 
	 
	 /**
	  * Scans the running services and compares each class name with UploadImgServiceIbus. It
	  * returns true on the first match.
	  */
	 private boolean isMyServiceRunning()
	 {
	        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) 
	        {
	            if (UploadImgServiceIbus.class.getName().equals(service.service.getClassName())) 
	            {	            	
	                return true;
	            }
	        }
	        return false;
	 }

	
	/**
	 * Hands the URI to any app that can view "video/mp4", with the file name passed as the title
	 * extra.
	 */
	public void playVideo(Activity mContext, Uri videoFileUri,String fileName)
	{
	    Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(videoFileUri, "video/mp4");
	    intent.putExtra(Intent.EXTRA_TITLE, fileName);
	    mContext.startActivity(intent);   
	}
	/************************** shows the help text for the feedback screen ************************/
	private void About()
	{
		// The help text sits in a ScrollView, so long text can scroll inside the dialog.
		TextView t1= new TextView(this);
		
		t1.setGravity(Gravity.CENTER);
		t1.setText("Send us your feedback, suggestions, problems or any information that you wish to share with us. You can also support your feedback with images and videos or directly mail us your feedback. Just type your information and click 'Send Information' and send it to us.");
		t1.setTextSize(12);
		ScrollView ll=new ScrollView(this);
		ll.setLayoutParams( new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		
		ll.addView(t1);
		try
		{
			// day is fixed at 1, so mod is (1 - 1) % 10 = 0 and the dialog shows on every call.
			int day=1;
			int currentDay=Integer.parseInt(day+"");
			int mod= (currentDay-1)%10;
			
			if(mod==0)
			{
				AlertDialog show = new AlertDialog.Builder(this).setTitle("Feedback Help").setView(ll).setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}
				}).show();
			}
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		
		
		
	
	}
	
	/**
	 * Handles a long press on a thumbnail. It removes the same position from listImg and from the
	 * two name lists, then rebuilds the strip.
	 */
	class OnGalleryClick implements OnItemLongClickListener
	 {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {

			if(listImg.size()>0)
			{
				// The position matches an index in tempStoreImageName because RefreshImage adds
				// thumbnails in that list's order.
				listImg.remove(position);

				if(tempImagList.size()>0)
				{
					tempImagList.remove(position);
				}
				if(tempStoreImageName.size()>0)
				{
					tempStoreImageName.remove(position);
				}
				RefreshImage();
			}
			
		// Returning false leaves the long press unconsumed, so other handlers on the view still
		// receive it.
		return false;
		}
		
	 }
	 
	 /**
	  * Rebuilds the thumbnail strip from tempStoreImageName. Each named file is decoded small,
	  * forced to 100 x 100, and wrapped in an ImgDto. A new adapter is then set on the list. Any
	  * exception is logged, and the strip keeps its previous adapter.
	  */
	 private void RefreshImage()
	 {
		 try
		 {
			 // Cleared first so that each call reflects the current names exactly, with no
			 // duplicate thumbnails.
			 listImg.clear();
			for(int i=0 ; i< tempStoreImageName.size(); i++)
			{
				    Bitmap previewImage = null;
				    ImgDto imgDto = new ImgDto();					

					try {
						// If decoding throws, previewImage stays null, and scaleBitmap passes null
						// on to the DTO.
						previewImage = decodeSmallUri(Uri.fromFile(CommanFunction.getFileLocation(this,tempStoreImageName.get(i))));
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// Both sides become exactly 100, so a wide or tall photo is squeezed to a
					// square.
					previewImage = scaleBitmap(previewImage, 100.0f, 100.0f);
		   	    	imgDto.setImageBitMap(previewImage);
		   	    	
		   	    	tempImagList.contains(tempStoreImageName.get(i));
		   	    	tempImagList.add(tempStoreImageName.get(i));
		   	    	listImg.add(imgDto);
				
			}
			// With no images, a single noimage placeholder is shown so the strip is not blank.
			if(listImg.size()==0)
			{
				ImgDto imgDto = new ImgDto();
				imgDto.setImagedrawable(R.drawable.noimage);	
				listImg.add(imgDto);
			}
	
			// The adapter is recreated on every refresh instead of being told the data changed.
			adapter = new GalleryImageAdapter(getApplicationContext(), listImg);			
			imageListView.setAdapter(adapter);
		 }
		 catch (Exception e)
		{
			Log.e("Exception Image", ""+e);
		}
		 	
	}
	 
	 /**
	  * Scales width and height separately to the given targets, so the aspect ratio is not kept.
	  * For example, 400 x 200 gets factors of 0.25 and 0.5 and becomes 100 x 100. A null input
	  * returns null.
	  */
	 public static Bitmap scaleBitmap(Bitmap sourceBitmap, float maxWidth, float maxHeight) {

	        if (sourceBitmap == null) {
	            return null;
	        }

	        int sourceBitmapWidth = sourceBitmap.getWidth();
	        int sourceBitmapHeight = sourceBitmap.getHeight();

	        Matrix m = new Matrix();
	        // Float division, so factors below 1 shrink the image and factors above 1 enlarge it.
	        m.postScale(maxWidth / sourceBitmapWidth, maxHeight / sourceBitmapHeight);

	        Bitmap newBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, true);
	        return newBitmap;

	    }
	 
	 /**
	  * Decodes the image at a reduced power-of-two sample size for thumbnails. The result stays at
	  * or above about 100 px on each side.
	  */
	 private Bitmap decodeSmallUri(Uri selectedImage) throws IOException {

			//Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// Only the dimensions are read here; no pixels are allocated. The first stream is used
			// up and closed, so the pixel decode below opens a second stream.
			o.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(selectedImage);
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			// The floor that the loop below will not halve past.
			final int REQUIRED_SIZE = 100;

			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Halves both sides until the next halving would drop either one below 100. For
			// example, 1600 x 1200 goes to 800 x 600, 400 x 300 and 200 x 150; 100 x 75 would
			// break the floor, so scale ends at 8.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			//Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// The decoder keeps one pixel in every scale along each axis, so scale 8 decodes 1600
			// x 1200 as roughly 200 x 150.
			o2.inSampleSize = scale;
			in = getContentResolver().openInputStream(selectedImage);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
			in.close();
			return bitmap;
		}
	 
	 /**
	  * Uses the same two-pass sampled decode as decodeSmallUri, with a floor of 800 instead of
	  * 100. It serves gallery picks and the resize in getfile.
	  */
	 private Bitmap decodeUri(Uri selectedImage) throws IOException {

			//Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(selectedImage);
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			// For example, 4000 x 3000 halves once to 2000 x 1500; 1000 x 750 would drop below
			// 800, so scale is 2.
			final int REQUIRED_SIZE = 800;

			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			//Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = getContentResolver().openInputStream(selectedImage);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
			in.close();
			return bitmap;
		}
	 
	 /**
	  * Rewrites a stored image so that its longer side is exactly 800 px. It runs only if the file
	  * exists, decodes it sampled, scales it, deletes the old file and saves the result under the
	  * same name.
	  */
	 public void getfile(String fileName) {
		 
		 try{
			 Log.e("Get File Called", fileName);
			 File mypath=CommanFunction.getFileLocation(this,fileName);
		        if(mypath.exists())
		        {	            		
		        
		        // The sampled decode keeps memory down before the exact scaling below. Images
		        // already smaller than 800 are enlarged by it; for example, 600 x 400 becomes 800
		        // x 533.
		        Bitmap decodedBitmap = decodeUri(Uri.fromFile(CommanFunction.getFileLocation(this,fileName)));
		        Log.e("Inputwidth and heigth  ", decodedBitmap.getWidth()+" "+decodedBitmap.getWidth());
		        // Scales the longer side to 800 and keeps the ratio, so a 2000x1500 decode becomes
		        // 800x600.
		        float ratio = 800f / Math.max(decodedBitmap.getWidth(), decodedBitmap.getHeight());
		        Bitmap  resizedImageBitmap = Bitmap.createScaledBitmap(decodedBitmap, Math.round(decodedBitmap.getWidth() * ratio), Math.round(decodedBitmap.getHeight() * ratio), true);
		        Log.e("OutPut width heigth  ", resizedImageBitmap.getWidth()+" "+resizedImageBitmap.getWidth());
		            
		            // The old file is removed first, so the save below creates a fresh file with
		            // the same name.
		            mypath.delete();
		            CommanFunction.saveBitmap(resizedImageBitmap, this, fileName);
	            }
	 }catch(Exception e)
	     {
	     // the captured image is kept as it is if resizing fails
	     }
	    }
	 
		/**
		 * Each new fix replaces the coordinates, so the send handler stores the most recent
		 * position.
		 */
		@Override
		public void onLocationChanged(Location location) {
			lati=location.getLatitude();
			longi=location.getLongitude();
		}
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
		 * Dispatches clicks by view id. It covers the preview image, capture, gallery, mail, send
		 * and video buttons, and a view whose id has no case does nothing.
		 */
		private class AllButtonClickListener implements OnClickListener 
		{
			@Override
			public void onClick(View view) 
			{
				switch (view.getId()) {
			
				case R.id.imageView1:
				{
						// imageCaptured picks between opening the still image in ShowFullImage and
						// playing the video at videoPath.
						if(imageCaptured)
						{
							Intent intent = new Intent(FeedbackActivity_new.this, ShowFullImage.class );
							intent.putExtra("ImageName", ImageName);
							startActivity(intent);
						}
						else
						{
							Log.e("Play captured video", "play captured video");
							// An empty or null path means nothing has been recorded, so a prompt
							// toast is shown instead.
							if(videoPath!=null && !videoPath.equalsIgnoreCase(""))
							{
								
								playVideo(FeedbackActivity_new.this,Uri.parse(videoPath), "SAMPLE");
							}
							else
							{
								Toast.makeText(FeedbackActivity_new.this, "Please capture an image or video first", Toast.LENGTH_LONG).show();
							}
						
					}
					}
				break;
				
				
			

				case R.id.btnCapture:
				{
					
					// Capture and gallery are both refused once three names are stored, and both
					// also need an SD card.
					if(tempStoreImageName.size()!=3)
					{
						if(CommanFunction.isSdPresent())
						{
							TacPicture();
						}
						else
						{
							Toast.makeText(FeedbackActivity_new.this, "SdCard Not Present", Toast.LENGTH_SHORT).show();
						}
						
					}
					else
					{
						Toast.makeText(FeedbackActivity_new.this, "Max number of upload image exceeded.", Toast.LENGTH_SHORT).show();
					}
				}
				
				break;
				case R.id.btnGallary:
				{
					
					if(tempStoreImageName.size()!=3)
					{
						if(CommanFunction.isSdPresent())
						{
							pickImage("CHECK_FRONT_IMAGE");
							
						}
						else
						{
							Toast.makeText(FeedbackActivity_new.this, "SdCard Not Present", Toast.LENGTH_SHORT).show();
						}
						
					}
					else
					{
						Toast.makeText(FeedbackActivity_new.this, "Max number of upload image exceeded.", Toast.LENGTH_SHORT).show();
					}
				}
				
				break;
			
				case R.id.btnMailUS:
				{
					
					// Opens a chooser for a send action with a fixed recipient and the subject
					// "Feedback". The body is left to the user.
					Intent mailIntent=new Intent(Intent.ACTION_SEND); 
					mailIntent.setType("plain/text");
					mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
					mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
					startActivity(Intent.createChooser(mailIntent, ""));
				}	
				break;
				
				case R.id.btnSend:
					{
				    	// Nothing is stored or sent unless Validation passes.
				    	if(Validation())
				    	{
				    	FeedBackDto feedBackDto = new FeedBackDto();
				    	FeedBackControlleCalss call = new FeedBackControlleCalss(FeedbackActivity_new.this);	
				    	// The id is the largest local id plus one, so with a current maximum of 7
				    	// the new record gets 8.
				    	feedBackDto.setFeedback_Id(call.getMaxId()+1);
				    	feedBackDto.setContactNo_Name(edtContactNo.getText().toString());
				    	feedBackDto.setName(edtName.getText().toString());
				    	feedBackDto.setEmail(edtEmail.getText().toString());					
				    	feedBackDto.setDescription(edtDescription.getText().toString());
				    	// If no fix has arrived yet, both coordinates are stored as "0.0".
				    	feedBackDto.setLatitude(String.valueOf(lati));
						feedBackDto.setLongtitude(String.valueOf(longi));
						feedBackDto.setImeiNo(getIeminO());
						
						Log.e("image list size.?????", ""+tempStoreImageName.size());
						
						// Joins the names with a comma after each one, so ["a.jpg", "b.jpg"]
						// becomes "a.jpg,b.jpg,", and no images gives "".
						String fullImageName="";
						for(int i=0;i<tempStoreImageName.size();i++)
						{						
							fullImageName += tempStoreImageName.get(i)+",";
						}
						
						feedBackDto.setFeedbackimage(fullImageName);
						Log.e("Full Image Name:.???", fullImageName);
						
						// The record is written locally before the upload service is started
						// below.
						call.addFeedbackInLocal(feedBackDto);
						
						
						// Clears the contact number, description, ImageName and videoPath after
						// the record is saved; the name and email fields keep their text.
						edtContactNo.setText("");
				    	
						edtDescription.setText("");
				    	ImageName="";
				    	videoPath="";
				    	
				    	// Starts the upload service and then leaves for NewMainActivity, finishing
				    	// this screen.
				    	Intent serviceSend = new Intent(FeedbackActivity_new.this, UploadImgServiceIbus.class);				    					    	
				    	startService(serviceSend);
				    	Toast.makeText(FeedbackActivity_new.this, "Information Sending... ", Toast.LENGTH_LONG).show();
				    	
				    	Intent call1 = new Intent(FeedbackActivity_new.this,NewMainActivity.class );
				    	startActivity(call1);
						FeedbackActivity_new.this.finish();
				    	}
				}
						
				break;
				case R.id.btnVideo:
				{
					// Starts video capture at quality 0 with request code 112.
					Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					startActivityForResult(intent, 112);					
				break;	
				}
				}
			}
		}

}
