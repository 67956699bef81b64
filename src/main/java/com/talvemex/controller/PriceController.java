/*
 * Stores fare rows in "Price_Table" and looks up fares by start and end point names. Every method
 * opens a fresh DBHelper on the same database file, with the app's versionCode as the schema
 * version, and closes it when done. priceSave inserts one row per call, and deleteAllPrices
 * removes all rows together.
 */
package com.talvemex.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.info.dbhelper.DBHelper;
import com.info.dto.PriceDto;

import java.util.ArrayList;

public class PriceController {

	Context con;
	public PriceController(Context con)
	{
		this.con=con;
	}
	/**
	 * Maps each DTO getter to the column of the same name. The keys must match the Price_Table
	 * column names, or insert fails and returns -1, which is only logged.
	 */
	public void priceSave(PriceDto fdto)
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
		
		ContentValues values = new ContentValues();
    	values.put("StartPoint",fdto.getStartPoint());
    	values.put("EndPointHere",fdto.getEndPointHere());
    	
    	values.put("Fare", fdto.getFare());
    	values.put("Bus_No",fdto.getBus_No());
    	values.put("status",fdto.getStatus());
    	values.put("PriceID", fdto.getPriceID());
    	values.put("Start_Point_ID",fdto.getStart_Point_ID());
    	values.put("End_Point_ID",fdto.getEnd_Point_ID());
    	
    	
    	long id = db.insert("Price_Table", null, values);
    	Log.e("Price inserted id:", ""+id);
    	
    	db.close();
	}
	
	public void deleteAllPrices()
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
    	
    	String fetchfeatures="delete from Price_Table";
    	Log.e("inside delete all Price method and the query is",fetchfeatures);
        db.execSQL(fetchfeatures);
	
        db.close();
        
	}
	
	/**
	 * Returns the Fare of every row whose StartPoint and EndPointHere exactly equal the arguments,
	 * in cursor order. With no match the list holds the single text "No Record Found", so it is
	 * never empty, and callers must tell that entry apart from a fare.
	 */
	public ArrayList<String> getPrice(String source,String destination){
		ArrayList<String> pricelist = new ArrayList<String>();
		String pqry="";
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
	        db = dbHelper.getReadableDatabase();
	        
	       		pqry="SELECT rowid, * FROM Price_Table WHERE StartPoint = ? AND EndPointHere = ?";
	       		Log.e("Fetch Price query is",pqry);
 			 	// Bound ? arguments keep the names out of the SQL text. String.valueOf turns a
 			 	// null argument into the text "null", so it only matches a stop literally named
 			 	// "null".
 			 	Cursor c1 = db.rawQuery(pqry, new String[]{String.valueOf(source), String.valueOf(destination)});
 			 	Log.e("count of cursor from database is:",""+ c1.getCount());
	 			if(c1.getCount() > 0) {
	        	  
	        	  // Walks from the first row until past the last; for example, two matching rows
	        	  // with fares 10 and 15 give ["10", "15"].
	        	  for (c1.moveToFirst(); c1.isAfterLast() == false; c1.moveToNext()) 
		          {
	        		  pricelist.add(c1.getString(c1.getColumnIndex("Fare")));
		          }
	          } 
	          else 
	          {
	        	  pricelist.add("No Record Found");
	          }
	        Log.e("Price list count is ",""+pricelist.size());
	        	c1.close();
	        	db.close();
	        	return pricelist;
	}
	
	
}
