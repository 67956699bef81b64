/*
 * Writes feature records into "Feature_Table" of the app's SQLite database and clears that table.
 * Each method opens its own DBHelper, with the app's versionCode as the schema version, and closes
 * the database before returning, so calls share no open connection.
 */
package com.talvemex.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.info.dbhelper.DBHelper;
import com.info.dto.FeatureDto;

public class FeaturesController {
	
	Context con;
	public FeaturesController(Context con)
	{
		this.con=con;
	}
	
	/**
	 * Inserts one row built from the DTO's four fields. The new row id is only logged, and insert
	 * returns -1 on failure rather than throwing.
	 */
	public void featureSave(FeatureDto fdto)
	{
		SQLiteDatabase db;
        int versionNumber = 0;
        PackageInfo pInfo;
        
        try {
			pInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
			
			// versionCode is passed as the DBHelper version; if the package lookup fails, it stays
			// 0.
			versionNumber = pInfo.versionCode;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        DBHelper dbHelper = new DBHelper(con,"DataBase_I_Bus", null,versionNumber);
        db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
    	values.put("F_ID",fdto.getF_ID());
    	values.put("F_Title", fdto.getF_Title());
    	values.put("F_Description",fdto.getF_Description());
    	values.put("F_Image", fdto.getF_Image());
    	
    	long id = db.insert("Feature_Table", null, values);
    	Log.e("Feature inserted id : ",""+id);
    	db.close();
		
	}
	
	public void deleteAllFeatures()
	{
		
		SQLiteDatabase db;
        int versionNumber = 0;
        PackageInfo pInfo;
        
        try {
			pInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
			
			versionNumber = pInfo.versionCode;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        DBHelper dbHelper = new DBHelper(con,"DataBase_I_Bus", null,versionNumber);
        db = dbHelper.getWritableDatabase();
    	
    	// With no WHERE clause every row is removed, but the table itself remains.
    	String fetchfeatures="delete from Feature_Table";
    	Log.e("inside delete all features method and the query is",fetchfeatures);
        db.execSQL(fetchfeatures);
	
        db.close();
        
	}

}
