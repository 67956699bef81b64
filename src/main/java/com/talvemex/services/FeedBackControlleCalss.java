/*
 * Keeps feedback records in the FEEDBACK_TABLE_NEW table of the DataBase_I_Bus database so they
 * can be held locally and later listed or removed. addFeedbackInLocal inserts one row, getMaxId
 * reads the highest stored feedback_Id, getAllFeedBack reads every row back into FeedBackDto
 * objects, and Deletefeedback removes rows by feedback_Id. Each method builds its own DBHelper
 * from the app's version code, opens a writable database and closes it before returning. Nothing
 * is shared between calls except the Context.
 */
package com.talvemex.services;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.info.dbhelper.DBHelper;
import com.info.dto.FeedBackDto;

import java.util.ArrayList;

public class FeedBackControlleCalss {
	Context con;

	public FeedBackControlleCalss(Context con) {
		this.con = con;
	}

	public void addFeedbackInLocal(FeedBackDto feedbackDto) {
		// A failed package lookup leaves versionCode at 0, and that value is still handed to
		// DBHelper.
		int versionCode = 0;
		try {
			versionCode = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper mHelper = new DBHelper(con, "DataBase_I_Bus", null,
				versionCode);
		SQLiteDatabase mDb = mHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		// feedback_Id is taken from the DTO as given, because this method does not generate one;
		// getMaxId reports the largest value stored so far. Each field is logged right after it is
		// put.
		values.put("feedback_Id",
				feedbackDto.getFeedback_Id());
		Log.e("feedback_Id to be stored in local database is:",
				"feedback_Id to be stored in local database is: "
						+ feedbackDto.getFeedback_Id());
		values.put("ContactNo_Name",
				feedbackDto.getContactNo_Name());
		Log.e("ContactNo_Name to be stored in local database is:",
				"ContactNo to be stored in local database is: "
						+ feedbackDto.getContactNo_Name());
		values.put("Name",
				feedbackDto.getName());
		Log.e("Name to be stored in local database is:",
				"ContactNo_Name to be stored in local database is: "
						+ feedbackDto.getName());
		values.put("Email",
				feedbackDto.getEmail());
		Log.e("Email to be stored in local database is:",
				"ContactNo_Name to be stored in local database is: "
						+ feedbackDto.getEmail());
		values.put("Description",
				feedbackDto.getDescription());
		Log.e("Description to be stored in local database is:",
				"Description to be stored in local database is: "
						+ feedbackDto.getDescription());
		values.put("Latitude",
				feedbackDto.getLatitude());
		Log.e("Latitude to be stored in local database is:",
				"Latitude to be stored in local database is: "
						+ feedbackDto.getLatitude());
		values.put("Longtitude",
				feedbackDto.getLongtitude());
		Log.e("Longtitude to be stored in local database is:",
				"Longtitude to be stored in local database is: "
						+ feedbackDto.getLongtitude());
		values.put("imeiNo",
				feedbackDto.getImeiNo());
		Log.e("imeiNo to be stored in local database is:",
				"imeiNo to be stored in local database is: "
						+ feedbackDto.getImeiNo());
		values.put("feedbackimage",
				feedbackDto.getFeedbackimage());
		Log.e("feedbackimage to be stored in local database is:",
				"feedbackimage to be stored in local database is: "
						+ feedbackDto.getFeedbackimage());
		values.put("Video",
				feedbackDto.getVideo());
		Log.e("Video to be stored in local database is:",
				"Video to be stored in local database is: "
						+ feedbackDto.getVideo());

		// insert returns the new row id, or -1 on failure. The result is only logged and is not
		// returned to the caller.
		long id = mDb.insert("FEEDBACK_TABLE_NEW", null, values);
		Log.e("Feedback inserted id : ", "" + id);
		values.clear();
		mDb.close();
	}

	public int getMaxId() {
		
		int max_local_id = 0;
		int versionCode = 0;
		try {
			versionCode = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper dbHelper = new DBHelper(con, "DataBase_I_Bus", null,
				versionCode);
		SQLiteDatabase mDb = dbHelper.getWritableDatabase();
		
		// An aggregate query without GROUP BY returns exactly one row even on an empty table, so
		// the count check passes and the NULL maximum is read through getInt.
		Cursor cur = mDb.rawQuery("select max(feedback_Id) from FEEDBACK_TABLE_NEW",null);
      if(cur.getCount()>0){
		cur.moveToFirst();
		 max_local_id =  cur.getInt(0);
      }
		
		cur.close();
		mDb.close(); 
		return max_local_id;
	}

	public ArrayList<FeedBackDto> getAllFeedBack() {
		ArrayList<FeedBackDto> fdro = new ArrayList<FeedBackDto>();
		FeedBackDto fb;
		int versionCode = 0;
		try {
			versionCode = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper dbHelper = new DBHelper(con, "DataBase_I_Bus", null,
				versionCode);
		SQLiteDatabase mDb = dbHelper.getWritableDatabase();
		Cursor cur = mDb.rawQuery("select * from FEEDBACK_TABLE_NEW", null);
		// moveToFirst is called only after a positive count, so the do-while reads the first row
		// before advancing. An empty table gives an empty list.
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			do {
				fb = new FeedBackDto();
				// Columns are located by name for each row; the DTO fields mirror the keys written
				// in addFeedbackInLocal.
				fb.setFeedback_Id(cur.getInt(cur
						.getColumnIndex("feedback_Id")));
				fb.setContactNo_Name(cur.getString(cur
						.getColumnIndex("ContactNo_Name")));
				fb.setName(cur
						.getString(cur
								.getColumnIndex("Name")));
				fb.setEmail(cur.getString(cur
						.getColumnIndex("Email")));
				fb.setDescription(cur.getString(cur
						.getColumnIndex("Description")));
				fb.setLatitude(cur.getString(cur
						.getColumnIndex("Latitude")));
				fb.setLongtitude(cur.getString(cur
						.getColumnIndex("Longtitude")));
				fb.setImeiNo(cur.getString(cur
						.getColumnIndex("imeiNo")));
				fb.setFeedbackimage(cur.getString(cur
						.getColumnIndex("feedbackimage")));
				fb.setVideo(cur.getString(cur
						.getColumnIndex("Video")));

				fdro.add(fb);
			} while (cur.moveToNext());
		}
		cur.close();
		mDb.close();
		return fdro;
	}

	public void Deletefeedback(int fId) {
		int versionCode = 0;
		try {
			versionCode = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper dbHelper = new DBHelper(con, "DataBase_I_Bus", null,
				versionCode);
		SQLiteDatabase sqlDb = dbHelper.getWritableDatabase();
		// Every row whose feedback_Id equals fId is removed. delete returns the number of rows
		// removed, so the logged value is a count, not an id.
		long id = sqlDb.delete("FEEDBACK_TABLE_NEW", "feedback_Id=?", new String[] { ""
				+ fId });
		Log.e("Deleted!", "" + id);
		sqlDb.close();
	}
	
}
