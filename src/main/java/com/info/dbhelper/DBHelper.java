/*
 * Defines the SQLite schema for the app's local database: string constants name the tables and
 * columns, onCreate creates seven tables, and onUpgrade simply reruns onCreate. Because every
 * statement uses IF NOT EXISTS, running it again only adds tables that are missing and leaves
 * existing tables, their columns and their rows untouched.
 */
package com.info.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
	
	/**
	 * Every instance opens this file name, because the constructor passes it instead of its own
	 * name argument.
	 */
	public static  final String DATABASE_NAME = "DataBase_I_Bus";
	public static final String DATABASE_I_Bus_TABLE_ROUTE="Route_Table";
	public static final String DATABASE_I_BUS_PRICE_TABLE="Price_Table";
	public static final String DATABASE_I_BUS_FEATURE_TABLE="Feature_Table";
	public static final String DATABASE_I_BUS_FEEDBACK_TABLE="FEEDBACK_TABLE";
	public static final String DATABASE_I_BUS_FEEDBACK_TABLE_NEW="FEEDBACK_TABLE_NEW";
	/**
	 * These names match the fare_calculation columns, but the create statement below spells them
	 * out, so editing a constant alone does not change the table.
	 */
	public static final String TABLE_FARE_CALCULATION="fare_calculation";
	public static final String FareId="FareId";
	  public static final String CITY_ID="city_id";
	  public static final String ID = "id";
	  public static final String VehicleType="VehicleType";
	  public static final String MinimumFare="MinimumFare";
	  public static final String NightCharge="NightCharge";
	  public static final String FareAfterOneKmPerKm="FareAfterOneKmPerKm";
	  /**
	   * Despite its general name, this refers only to the SOS table, which onCreate also writes
	   * out literally.
	   */
	  public static final String TABLE_NAME = "SOS_Table";
	  Context context;	
	
	/**
	 * The name argument is ignored. The version decides whether SQLiteOpenHelper calls onCreate
	 * for a new database or onUpgrade for an older one.
	 */
	public DBHelper(Context context,String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, DATABASE_NAME, factory, version);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		Log.e("IBus data base created...", "From context: "+context);
		db.execSQL("create table IF NOT EXISTS '"+DATABASE_I_Bus_TABLE_ROUTE+"' (stopID INTEGER PRIMARY KEY,stopName text,interchange text,status text,fare text,lat text,longi text)");
	   		db.execSQL("create table IF NOT EXISTS "+"'"+DATABASE_I_BUS_FEATURE_TABLE+"' (F_ID INTEGER PRIMARY KEY,F_Title text,F_Description text,F_Image text)");
		// Fare is stored as text while the two stop ids are INTEGER, which matches the String and
		// int fields of PriceDto.
		db.execSQL("create table IF NOT EXISTS '"+DATABASE_I_BUS_PRICE_TABLE+"'" +
				" (PriceID INTEGER PRIMARY KEY" +
				",StartPoint text,EndPointHere text,Fare text,Bus_No text,status text,Start_Point_ID INTEGER,End_Point_ID INTEGER)");
		
		db.execSQL("create table  IF NOT EXISTS "+"'"+DATABASE_I_BUS_FEEDBACK_TABLE+"' (feedback_Id INTEGER PRIMARY KEY,ContactNo_Name text,Description text,Latitude text,Longtitude text,imeiNo text,feedbackimage text,Video text)");
		db.execSQL("create table IF NOT EXISTS fare_calculation (id INTEGER PRIMARY KEY,FareId INTEGER,VehicleType text,MinimumFare REAL,NightCharge REAL,FareAfterOneKmPerKm REAL,city_id INTEGER)");
		db.execSQL("create table IF NOT EXISTS SOS_Table (id Integer primary key,contactNo text)");
		// This has the same columns as FEEDBACK_TABLE plus Name and Email, matching FeedBackDto,
		// and queries must use the column spelling Longtitude.
		db.execSQL("create table  IF NOT EXISTS "+"'"+DATABASE_I_BUS_FEEDBACK_TABLE_NEW+"' (feedback_Id INTEGER PRIMARY KEY,ContactNo_Name text,Name text,Email text,Description text,Latitude text,Longtitude text,imeiNo text,feedbackimage text,Video text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing is dropped or altered here, so a column added to an existing create statement
		// never reaches a database that already has that table.
		Log.e("On Upgrade Method......????", "On Upgreade Method.../////");
		onCreate(db);
	}
	

}
