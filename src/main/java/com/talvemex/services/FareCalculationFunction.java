/*
 * Stores per-city fare rows in the fare_calculation SQLite table and reads them back through
 * DBHelper. Each public method looks up the app's version code, builds its own DBHelper with it,
 * opens a writable database, does one insert, query or delete, and closes the database before
 * returning, so no connection or cursor is kept between calls. Rows written by addFareCityWise are
 * read back by FareListByCityId, vehicleType and getFaredto, each filtered on city_id.
 * deletAllFare clears the table.
 */
package com.talvemex.services;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.info.dbhelper.DBHelper;
import com.info.dto.FareDTO;

import java.util.ArrayList;

public class FareCalculationFunction {
	/**
	 * Used for the package lookup and to build each DBHelper; held for the whole life of the
	 * object.
	 */
	Context context;

	public FareCalculationFunction(Context context) {
		this.context = context;
	}

	public void addFareCityWise(FareDTO faredto) {
		// If the package lookup fails, versionCode stays 0 and that value is still passed to
		// DBHelper.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Exceptione", e.toString());
		}
		DBHelper mHelper = new DBHelper(context, "DataBase_I_Bus", null,
				versionCode);
		SQLiteDatabase mDb = mHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		// These keys must match the fare_calculation column names, because the read methods fetch
		// columns by the same names.
		values.put("FareId", faredto.getFareid());
		values.put("VehicleType",
				faredto.getVehicleType());
		values.put("MinimumFare",
				faredto.getMinimumFare());
		values.put(
				"FareAfterOneKmPerKm",
				faredto.getFareAfterOneKmPerKm());
		values.put("NightCharge",
				faredto.getNightCharge());
		values.put(
				"city_id",
				faredto.getCityId());

		// insert returns the new row id, or -1 if the insert failed. The log concatenates that id
		// directly with the fare id, so row 7 with fare 3 logs "73".
		long id =mDb.insert("fare_calculation", null,
				values);
		Log.e("Fare Data inserted ",""+id+faredto.getFareid());
		mDb.close();
	}

	public ArrayList<FareDTO> FareListByCityId(int cityId){
		ArrayList<FareDTO> fareList = new ArrayList<FareDTO>();
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper mHelper = new DBHelper(context, null, null, versionCode);
		SQLiteDatabase mDb = mHelper.getWritableDatabase();
		
		// cityId is an int, so concatenating it puts only digits into the SQL.
		String selectQuery = "select * from fare_calculation where city_id="+cityId;
        Log.e("select query", selectQuery);
        Cursor cursor = mDb.rawQuery(selectQuery, null);
        // With no matching rows the loop is skipped and an empty list is returned, never null.
        if(cursor.getCount()>0 ){
              if (cursor.moveToFirst()) {
                    do {
                    	FareDTO fareDTO=new FareDTO();
                    	// Each column index is looked up by name for every row; a name absent from
                    	// the result gives -1.
                    	fareDTO.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    	fareDTO.setFareAfterOneKmPerKm(cursor.getFloat(cursor.getColumnIndex("FareAfterOneKmPerKm")));
                    	fareDTO.setFareid(cursor.getInt(cursor.getColumnIndex("FareId")));
                    	fareDTO.setMinimumFare(cursor.getFloat(cursor.getColumnIndex("MinimumFare")));
                    	fareDTO.setNightCharge(cursor.getFloat(cursor.getColumnIndex("NightCharge")));
                    	fareDTO.setVehicleType(cursor.getString(cursor.getColumnIndex("VehicleType")));
                    	fareDTO.setCityId(cursor.getInt(cursor.getColumnIndex("city_id")));
                    	fareList.add(fareDTO);
                    } while (cursor.moveToNext());
              }
        }
        mDb.close();
		cursor.close();
		Log.e("Fare List Size", " ----" + fareList.size());
	return fareList;
	
	}
	
	public ArrayList<String> vehicleType(String city_id) {
		ArrayList<String> venicleTypeList = new ArrayList<String>();
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper mHelper = new DBHelper(context, null, null, versionCode);
		SQLiteDatabase mDb = mHelper.getWritableDatabase();
		String selectQuery = "select VehicleType from fare_calculation where city_id=?";
		Log.e("select query", selectQuery);
		// String.valueOf turns a null city_id into the text "null" before binding. One entry is
		// added per matching row, so a vehicle type stored twice for a city appears twice in the
		// list.
		Cursor cursor = mDb.rawQuery(selectQuery, new String[] { String.valueOf(city_id) });
		if(cursor.getCount()>0){
		if (cursor.moveToFirst()) {
            do {
            	String venicle_type =cursor.getString(cursor.getColumnIndex("VehicleType"));   	
            	venicleTypeList.add(venicle_type);
                 }while (cursor.moveToNext());
          }
		}
		mDb.close();
		cursor.close();
		Log.e("Fare Type List Size", " ----" + venicleTypeList.size());
		return venicleTypeList;
	}

	public FareDTO getFaredto(String vehicleType, String cityId) {
		FareDTO faredto = new FareDTO();
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper mHelper = new DBHelper(context, null, null, versionCode);
		SQLiteDatabase mDb = mHelper.getWritableDatabase();
		// Both values are bound as parameters rather than concatenated into the SQL.
		String selectQuery = "select * from fare_calculation where VehicleType=? and city_id=?";
		Log.e("select query", selectQuery);
		Cursor cursor = mDb.rawQuery(selectQuery, new String[] { String.valueOf(vehicleType), String.valueOf(cityId) });
		if(cursor.getCount()>0){
		// Only the first matching row is read. If none match, the empty FareDTO created at the
		// start is returned.
		if (cursor.moveToFirst())
			{                 
				 
				faredto = new FareDTO();
            	faredto.setId(cursor.getInt(cursor.getColumnIndex("id")));
            	faredto.setFareAfterOneKmPerKm(cursor.getFloat(cursor.getColumnIndex("FareAfterOneKmPerKm")));
            	faredto.setFareid(cursor.getInt(cursor.getColumnIndex("FareId")));
            	faredto.setMinimumFare(cursor.getFloat(cursor.getColumnIndex("MinimumFare")));
            	faredto.setNightCharge(cursor.getFloat(cursor.getColumnIndex("NightCharge")));
            	faredto.setVehicleType(cursor.getString(cursor.getColumnIndex("VehicleType")));
            	faredto.setCityId(cursor.getInt(cursor.getColumnIndex("city_id")));
                 
		} 
			
		}
		mDb.close();
		cursor.close();
		Log.e("Fare Type List Size", " ----" + faredto.getVehicleType());
		return faredto;
	}
	
	
	public void deletAllFare(){
        int versionCode = 0;
		try {
		versionCode = context.getPackageManager().getPackageInfo( context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
		}
		DBHelper dbHelper = new DBHelper(context, null, null, versionCode);
		SQLiteDatabase sqlDb = dbHelper.getWritableDatabase();
		// A null where clause deletes every row in the table.
		sqlDb.delete("fare_calculation", null, null);
		Log.e("Fare Deleted","Yes");
		sqlDb.close();
	}
}
