/*
 * Helpers for on-device files and alerts. They use external storage when it is mounted, otherwise
 * the app's internal files directory, and keep files in an "IndoreTPN" folder under it. root, dir
 * and file are static fields overwritten by each call, so they hold only the latest call's values.
 * Also makes millisecond-timestamp .jpg/.mp4 names.
 */
package com.quaderex.ibus;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class CommanFunction {

	public static File root;
	public static File dir;
	public static File file;

	public static void AboutBox(String msg, Context obj) {
		new AlertDialog.Builder(obj).setTitle("Message!").setMessage(msg)
				.setPositiveButton("OK", null).show();
	}

	/**
	 * Returns the path of filename inside IndoreTPN. If root is not writable, the folder is not
	 * created and the path is still returned.
	 */
	public static File getFileLocation(Context con, String filename) {
		if (isSdPresent())
		{    
			root = Environment.getExternalStorageDirectory();
		} 
		else {
			root = con.getFilesDir();
		}

		// The requested file is named even when root cannot be written, never an earlier call's.
		file = new File(root.getAbsoluteFile() + "/IndoreTPN", filename);
		try {
			if (root.canWrite()) {
				dir = new File(root.getAbsoluteFile() + "/IndoreTPN");

				if (dir.exists()) {
					file = new File(dir, filename);
				} else {
					// mkdir creates only the last level, which is enough here because root already
					// exists.
					dir.mkdir();
					file = new File(dir, filename);
				}

			}
		} catch (Exception npe) {

		}
		return file;

	}

	/**
	 * Writes the bitmap as JPEG at quality 85 into IndoreTPN. Any failure, including an unset dir,
	 * is logged, and the method returns without writing.
	 */
	public static void saveBitmap(Bitmap b, Context con, String filename)
	{
		FileOutputStream fOut;
		try
		{
			if (isSdPresent()) {
				root = Environment.getExternalStorageDirectory();
			} else {
				root = con.getFilesDir();
			}
			if (root.canWrite()) {
				dir = new File(root.getAbsoluteFile() + "/IndoreTPN");
				if (dir.exists()) {
					file = new File(dir, filename);
				} else {
					dir.mkdir();
					file = new File(dir, filename);
				}
			}
			if(!dir.exists())
				dir.mkdirs();
			// This local variable shadows the static field, so the static file keeps the value set
			// in the canWrite branch.
			File file = new File(dir, filename);
			fOut = new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
			fOut.flush();
			fOut.close();
		}
		catch(Exception Exp)
		{
			Log.e("Problem in file saving", ""+Exp);
		}
	}

	public static boolean isSdPresent() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * For example, a clock reading of 1000 ms gives "1000.jpg". Two calls within the same
	 * millisecond produce the same name.
	 */
	public static String CreateImageName() {
		long timestamp = System.currentTimeMillis();
		String imageName = String.format("%d.jpg", timestamp);
		return imageName;
	}

	public static String CreateVedioName() {
		long timestamp = System.currentTimeMillis();
		String vedioName = String.format("%d.mp4", timestamp);
		return vedioName;
	}
}
