/*
 * Keeps bus stops in "Route_Table", one row per stop with its name, coordinates and other stop
 * data, and reads them back as names, DTOs or a "lat,longi" string. As in the other controllers,
 * each method builds its own DBHelper keyed to the app's versionCode, opens the database and
 * closes it before returning. routeSave adds rows one at a time, and deleteAllRoutes empties the
 * table.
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
import com.info.dto.RoutesDto;

import java.util.ArrayList;

public class RouteController {

	Context con;
	public RouteController(Context con)
	{
		this.con=con;
	}
	
	/**
	 * Copies seven DTO fields into columns of the same names; the returned id, which is -1 on
	 * failure, is only logged.
	 */
	public void routeSave(RoutesDto rdto)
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
    	values.put("stopID",rdto.getStopID());
    	values.put("stopName",rdto.getStopName());
    	values.put("interchange", rdto.getInterchange()); 
    	values.put("status",rdto.getStatus());
    	values.put("fare",rdto.getFare());
    	values.put("lat",rdto.getLat());
    	values.put("longi",rdto.getLongi());
    	
    	long id = db.insert("Route_Table", null, values);
    	Log.e("Route inseted id:",""+id);
    	
    	db.close();
	}
	
	public void deleteAllRoutes()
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
    	
    	// Removes every stop row at once; later reads return an empty list or empty string until
    	// rows are saved again.
    	String fetchfeatures="delete from Route_Table";
    	Log.e("inside delete all routes method and the query is",fetchfeatures);
        db.execSQL(fetchfeatures);
	
        db.close();
        
	}

	/**
	 * Returns only the stopName column of every row, in the order the query yields them. An empty
	 * table gives an empty list, not null.
	 */
	public ArrayList<String> getAllRoutes()
	{
		ArrayList<String> routelist = new ArrayList<String>();
		 SQLiteDatabase db;
	      int versionNumber=0;
	      PackageInfo pinfo;
	      try {
				pinfo=con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
				versionNumber=pinfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	      
	        DBHelper dbHelper = new DBHelper(con,"DataBase_I_Bus", null,versionNumber);
	        db = dbHelper.getReadableDatabase();
	        
	        String rqry = "select * from Route_Table";
	        Log.e("Fetch all routes query is",rqry);
	        Cursor c1 = db.rawQuery(rqry, null);
	        Log.e("count of cursor from database is:",""+ c1.getCount());
	        if(c1.getCount() > 0)
	        {
	        	c1.moveToFirst();
	        	// The counter runs getCount() times from the first row and moves one row each
	        	// pass, so 3 rows give 3 names; this stands in for an isAfterLast check.
	        	for (int i =1; i <= c1.getCount(); i++) 
	        	{
	        		routelist.add(c1.getString(c1.getColumnIndex("stopName")));
	        		c1.moveToNext();
	        	 }
	        }
	       
	 	    Log.e("rout list count is ",""+routelist.size());
	    	c1.close();
        	db.close();
	        return routelist;
	}
	
	
	
	/**
	 * Uses the same scan as getAllRoutes but builds a RoutesDto per row with only stopName, lat
	 * and longi filled in; the other DTO fields keep their defaults.
	 */
	public ArrayList<RoutesDto> getAllRoutesDto()
	{
		ArrayList<RoutesDto>routelist=new ArrayList<RoutesDto>();
		 SQLiteDatabase db;
	      int versionNumber=0;
	      PackageInfo pinfo;
	      try {
				pinfo=con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
				versionNumber=pinfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	      
	        DBHelper dbHelper = new DBHelper(con,"DataBase_I_Bus", null,versionNumber);
	        db = dbHelper.getReadableDatabase();
	        
	        String rqry = "select * from Route_Table";
	        Log.e("Fetch all routes query is",rqry);
	        Cursor c1 = db.rawQuery(rqry, null);
	        Log.e("count of cursor from database is:",""+ c1.getCount());
	        if(c1.getCount() > 0)
	        {
	        	c1.moveToFirst();
	        	for (int i =1; i <= c1.getCount(); i++) 
	        	{
	        		// A new DTO is needed for each row because each object is added to the list;
	        		// reusing one would leave every entry holding the last row's values.
	        		RoutesDto rdto=new RoutesDto();
	        		rdto.setStopName(c1.getString(c1.getColumnIndex("stopName")));
	        		Log.e("Latitude and Longitude of point "+c1.getString(c1.getColumnIndex("stopName"))+" are",c1.getString(c1.getColumnIndex("lat"))+" --- "+ c1.getString(c1.getColumnIndex("longi")));
	        		rdto.setLat(c1.getString(c1.getColumnIndex("lat")));
	        		rdto.setLongi(c1.getString(c1.getColumnIndex("longi")));
	        		
	        		routelist.add(rdto);
	        		c1.moveToNext();
	        	 }
	        }
	        Log.e("rout list count is ",""+routelist.size());
	        c1.close();
        	db.close();
	        return routelist;
	}
	
	/**
	 * Looks up the first row whose stopName equals the argument and returns "lat,longi", for
	 * example "12.97,77.59" for lat 12.97 and longi 77.59. With no match it returns "".
	 */
	public String getLatLong(String stopName)
	{
		String latlong ="";
		 SQLiteDatabase db;
	      int versionNumber=0;
	      PackageInfo pinfo;
	      try {
				pinfo=con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
				versionNumber=pinfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	      
	        DBHelper dbHelper = new DBHelper(con,"DataBase_I_Bus", null,versionNumber);
	        db = dbHelper.getReadableDatabase();
	        
	        String rqry = "select lat,longi  from Route_Table where stopName=?";
	        Log.e("Fetch all routes query is",rqry);
	        Cursor c1 = db.rawQuery(rqry, new String[]{String.valueOf(stopName)});
	        Log.e("count of cursor from database is:",""+ c1.getCount());
	        if(c1.getCount() > 0)
	        {
	        	// Only the first matching row is used, so if several stops share a name the others
	        	// are ignored.
	        	c1.moveToFirst();
        		// getString on a NULL column gives null, which the concatenation writes as the
        		// text "null".
        		latlong=c1.getString(c1.getColumnIndex("lat"))+","+c1.getString(c1.getColumnIndex("longi"));
        		Log.e("Lat Long Of "+stopName+":","Lat Long Of "+stopName+": -----"+latlong);
        	}
	        c1.close();
	        db.close();
	        return latlong;
	}
	
}
