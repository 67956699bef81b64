/*
 * Static helpers shared across the app: a network check, choosing and creating an "Ibus" storage
 * folder, time-based file names, a one-button alert dialog, app exit, and saving a bitmap as JPEG.
 * The storage helpers keep their results in the static fields root, dir and file, so each call
 * overwrites what the previous call left there, and concurrent callers share them. The URL strings
 * name the server handler endpoints.
 */
package com.talvemex.services;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quaderex.ibus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class CommanFunction 
{
	public static File file      =null;
	public static File dir  	 =null;
	public static File root 	 =null;
	public  static ArrayList<NameValuePair> postParameters;
	
	 public static String HandleURL 		 	  = "http://transit.example/app/ibus/IbusHandler.ashx";
	 public static String HANDLEPRICELISTURL	  = "http://transit.example/app/ibus/IbusHandler.ashx";
	 
	 public static String All_URL     		  = "http://transit.example/app/ibus/IbusHandler.ashx";
	 public static final String AddURL        = "http://transit.example/app/ibus/IbusHandler.ashx?key=GetAd";
	 public static String uploaderHandler	  = "http://transit.example/app/ibus/UploaderHandler.ashx";
	 
	 public static String sharedPrefrenceName ="FirstTymCheckSharedPref";
	 
	 /* To check network connectivity; roaming counts as no connection */ 
		public static boolean haveInternet(Context context) {
			
			boolean result = false;
			ConnectivityManager connManager = 
					(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connManager.getActiveNetworkInfo();
						
			// info == null is checked first so that isConnected is never called on null.
			if ((info == null || !info.isConnected() || info.isRoaming())) 
			{
				result = false;
			} 
			else 
			{
				result = true;
			}	
			return result;
		}
		
	//////////////////////////////creating file directory/://///////////////////////////
	
		public static File getFileLocation(Context context,String ImgNmText)
		{
			// Uses external storage when it is mounted, else the app's internal files directory,
			// and places files in an "Ibus" folder there. The requested file is named even when
			// root cannot be written.
			if(isSdPresent())
			{
				root = Environment.getExternalStorageDirectory();
			}
			else
			{				
				root = context.getFilesDir();
			}
			file = new File(root.getAbsoluteFile() + "/Ibus", ImgNmText);
			try
			{
			if (root.canWrite())
			{
				dir  = new File (root.getAbsoluteFile() + "/Ibus");				
				
				if(dir.exists())
				{
					file = new File(dir , ImgNmText);
				}
				else
				{
					// mkdir creates only the final "Ibus" folder, since root itself already
					// exists.
					dir.mkdir();
					file = new File(dir , ImgNmText);
				}
			}
		}
		catch (Exception e) 
		{
		}
		return file;
		}
		
		public static boolean isSdPresent() 
		{
			String  sdState = Environment.getExternalStorageState();
			if (sdState.equals(Environment.MEDIA_MOUNTED)) 
			{
				return true;	
			}
			else
			{
				return false;
			}
		}
		
		
		
		
	//////////////////////////To crate file name///////////////////////////////
		public static String CreateImageName()
		{

	      // The current time in milliseconds becomes the name; a clock value of 12345 gives
	      // "12345.jpg", and two calls within the same millisecond give the same name.
	      String fileName  = String.format("%d.jpg", System.currentTimeMillis());
	      return fileName;
		}
		/**
		 * Uses the same time-based scheme with an .mp4 suffix.
		 */
		public static  String CreateVedioName()
		{
			
		 String fileName  = String.format("%d.mp4", System.currentTimeMillis());
		 return fileName;
		 
		}
		/****Shows a dialog to alert the user**************/
				
				public static void AlertBox(String Msg,Context con)
				{
					// The OK listener dismisses the dialog it belongs to.
					final Dialog dialog=new Dialog(con,android.R.style.Theme_Translucent_NoTitleBar);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setGravity(Gravity.CENTER);
					// requestWindowFeature has to run before content is set on the window, or
					// Android throws, so the order of these two calls matters.
					dialog.getWindow().setContentView(R.layout.costum_dilog);
					Button btnOK;
					
					TextView txtMsg,txtTitle;
					
					// The three views are looked up inside the custom layout, so
					// R.layout.costum_dilog must contain txtMsg, btnOk and txtTitle, or a
					// NullPointerException follows.
					txtMsg=(TextView) dialog.getWindow().findViewById(R.id.txtMsg);
					btnOK=(Button) dialog.getWindow().findViewById(R.id.btnOk);
					txtTitle=(TextView) dialog.getWindow().findViewById(R.id.txtTitle);
					
					txtTitle.setText("Alert");
					
					txtMsg.setText(Msg);
					
					btnOK.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					
					dialog.show();
				}
				
		
		////////////////////////////for application exit//////////////////////////////
		 public static void AppExit(Context contx) 
		 {
		  ((Activity) contx).finish();
		  
		  // After the caller finishes (contx must be an Activity, or the cast throws
		  // ClassCastException), the home screen is started and then the process is killed, so
		  // nothing after this call runs.
		  Intent startMain = new Intent(Intent.ACTION_MAIN);
		  startMain.addCategory(Intent.CATEGORY_HOME);
		  startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
		  startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  contx.startActivity(startMain);
		  android.os.Process.killProcess(android.os.Process.myPid()); 
		 }
		
////////////////////////Method to save bitmap in sdcard.

		public static void saveBitmap(Bitmap bmt,Context ctx,String fileName){
			 // Picks the same root as getFileLocation and writes the bitmap at JPEG quality 85 to
			 // Ibus/fileName, replacing any file of that name. Any failure, including a null
			 // bitmap, is logged rather than thrown.
			 try {
					if(isSdPresent())
					{
						root = Environment.getExternalStorageDirectory();
					}
					else
					{				
						root = ctx.getFilesDir();
					}
					dir  = new File (root.getAbsoluteFile() + "/Ibus");
					if (root.canWrite())
					{
					 dir  = new File (root.getAbsoluteFile() + "/Ibus");				
						
						if(dir.exists())
						{
							file = new File(dir , fileName);
						}
						else
						{
							dir.mkdir();
							file = new File(dir , fileName);
						}
					}
					// mkdirs also creates any missing parent folders, and it runs whether or not
					// root passed the canWrite check.
					if(!dir.exists())
					{
						dir.mkdirs();
					}
					File file=new File(dir,fileName);
					FileOutputStream out = new FileOutputStream(file);
					// The inner finally closes the stream even when compress or flush throws; that
					// exception then reaches the outer catch and is logged.
					try {
						bmt.compress(Bitmap.CompressFormat.JPEG, 85, out);
						out.flush();
					} finally {
						out.close();
					}
			  
			 }
			 catch (Exception e) {
				 Log.e("Problem in file saving", ""+e);
				}
					
		}

}
