/*
 * Downloads the route, feature and fare tables from the server as XML in the background, turns
 * each "Table1" row into a DTO and, back on the UI thread, stores every DTO through its
 * controller. onPreExecute shows a blocking progress dialog, doInBackground runs the route,
 * feature and fare requests in that order, and onPostExecute either saves the results or reports
 * failure. The three lists are static and shared by every instance, and the parse steps also share
 * the doc and nodes fields, each overwriting what the step before left.
 */
package com.quaderex.ibus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.info.dto.FeatureDto;
import com.info.dto.PriceDto;
import com.info.dto.RoutesDto;
import com.talvemex.controller.FeaturesController;
import com.talvemex.controller.PriceController;
import com.talvemex.controller.RouteController;
import com.talvemex.services.CommanFunction;
import com.talvemex.services.CustomHttpClient;
import com.talvemex.services.XMLfunctions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DownloadData  extends AsyncTask<String, Integer, String> {
	
	Context con;
	/**
	 * Static, so they outlive this task and are visible to other classes; filled on the background
	 * thread and read in onPostExecute on the UI thread.
	 */
	public static ArrayList<RoutesDto> RouteList = new ArrayList<RoutesDto>();
	public static ArrayList<FeatureDto> Featurelist = new ArrayList<FeatureDto>();
	public static ArrayList<PriceDto> PriceList = new ArrayList<PriceDto>();
	public static String countrecord = null;
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	File file = null, root = null;
	FileOutputStream out = null;
	File dir = null;
	ProgressDialog progressDialog; 
	HashMap<String, String> mapEdit = new HashMap<String, String>();
	/**
	 * Reused by all three parse steps, so after a full run they hold the fare list response.
	 */
	Document doc;
	NodeList nodes;

	/**
	 * The same context shows the progress dialog, builds the controllers and opens the shared
	 * preferences.
	 */
	public DownloadData(Context con)
	{
		this.con=con;
		Log.e("inside the constructor of download data", "inside the constructor of download data");

	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Indeterminate and not cancelable, so the user cannot dismiss it; only onPostExecute
		// closes it, on both the failure and the success path.
		progressDialog = ProgressDialog.show(con, "Downloading Data","Please Wait", true, false);
	}

	/**
	 * The strings passed to execute are not read. Runs off the UI thread, so the blocking HTTP
	 * calls and the sleep below do not freeze the screen.
	 */
	@Override
	protected String doInBackground(String... arg0) {
		Log.e("Status :","inside doInBackground method");
		String response = null;
				 // get All Routes data from server
				CommanFunction.postParameters = new ArrayList<NameValuePair>();
				// The shared static postParameters list was just replaced by a new one, so this
				// request sends only its own key; reusing the old list would also send the
				// previous request's key.
				CommanFunction.postParameters.add(new BasicNameValuePair("key",
						"route"));
				
				try {
					// The list is cleared before the request. A failed request or a parse error part
					// way through fails the whole download, and onPostExecute then saves nothing.
					RouteList.clear();
					response = CustomHttpClient.executeHttpPost(
							CommanFunction.HandleURL, CommanFunction.postParameters);
					
					Log.d("XML Data", response);
					doc = XMLfunctions.XMLfromString(response);
					// Each "Table1" element is one row whose values are fetched by tag name; a row
					// whose stopID is "12" gives a RoutesDto with stop ID 12.
					nodes = doc.getElementsByTagName("Table1");
				
					for (int i = 0; i < nodes.getLength(); i++) {
						RoutesDto route = new RoutesDto();
						Element e = (Element) nodes.item(i);
						// A non-numeric stopID throws NumberFormatException. The catch below then
						// fails the download and skips the feature and fare downloads.
						route.setStopID(Integer.parseInt(XMLfunctions.getValue(e, "stopID")));
						route.setStopName(XMLfunctions.getValue(e, "stopName"));
						route.setInterchange(XMLfunctions.getValue(e, "interchange"));
						route.setStatus(XMLfunctions.getValue(e, "status"));	
						route.setFare(XMLfunctions.getValue(e, "fare"));
						route.setLat(XMLfunctions.getValue(e, "lat"));	
						route.setLongi(XMLfunctions.getValue(e, "long"));	
						
						RouteList.add(route);

					}
					
					
					
						// Features and fares are fetched only if the routes step threw nothing.
						// A failure in either of them fails the whole download too.
						GetAllFeatues();
					
				
					
						getAllFareList();
				
					// Adds a fixed three-second pause after all three downloads, keeping the
					// dialog up that much longer; an interruption here also fails the download
					// through the catch below.
					Thread.sleep(3000);
					
					for( RoutesDto t : RouteList){
					
						Log.e("Route List Contains routes as ", t.toString());
					}
					

					for( FeatureDto t : Featurelist){
						Log.e("Feature List Contains Features as ", t.toString());
					}
					
					for( PriceDto t : PriceList){
						Log.e("Price List Contains Price as ", t.toString());
					}
				
				}
				catch(Exception e)
				{
					e.printStackTrace();
					response = null;
				}
				// This is the routes response, or null if any step threw.
				return response;
	}
	
	/**
	 * Same pattern as the routes step with key "features": any failure, including a non-numeric
	 * F_ID, is rethrown unchecked so the catch in doInBackground turns it into a null result.
	 */
	private void GetAllFeatues() 
	{
			CommanFunction.postParameters = new ArrayList<NameValuePair>();
			
			CommanFunction.postParameters.add(new BasicNameValuePair("key",
					"features"));
		try 
		{
				Featurelist.clear();
			String response = CustomHttpClient.executeHttpPost(
					CommanFunction.HandleURL, CommanFunction.postParameters);
			
				Log.d("XML Data", response);
				doc = XMLfunctions.XMLfromString(response);
				nodes = doc.getElementsByTagName("Table1");
			
				for (int i = 0; i < nodes.getLength(); i++) {
					FeatureDto feature = new FeatureDto();
					Element e = (Element) nodes.item(i);
					feature.setF_ID(Integer.parseInt(XMLfunctions.getValue(e, "F_ID")));
					feature.setF_Title(XMLfunctions.getValue(e, "F_Title"));
					feature.setF_Description(XMLfunctions.getValue(e, "F_Description"));
					feature.setF_Image(XMLfunctions.getValue(e, "F_Image"));	
					
					Featurelist.add(feature);

				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			
			
	}
	
	/**
	 * Unlike the other two steps, this posts key "pricelist" to HANDLEPRICELISTURL, a separate
	 * endpoint; failures are rethrown the same way.
	 */
	private void getAllFareList() {
			CommanFunction.postParameters = new ArrayList<NameValuePair>();
			CommanFunction.postParameters.add(new BasicNameValuePair("key",
					"pricelist"));
			
		try 
		{
			PriceList.clear();
			String response = CustomHttpClient.executeHttpPost(
					CommanFunction.HANDLEPRICELISTURL, CommanFunction.postParameters);
			
				Log.d("XML Data", response);
				doc = XMLfunctions.XMLfromString(response);
				nodes = doc.getElementsByTagName("Table1");
			
				for (int i = 0; i < nodes.getLength(); i++) {
					PriceDto price = new PriceDto();
					Element e = (Element) nodes.item(i);
					price.setStartPoint(XMLfunctions.getValue(e, "StartPoint"));
					price.setEndPointHere(XMLfunctions.getValue(e, "EndPointHere"));
					// Three integer fields are parsed here, and a non-numeric value in any of them
					// fails the whole download.
					price.setPriceID(Integer.parseInt(XMLfunctions.getValue(e, "PriceID")));
					price.setStart_Point_ID(Integer.parseInt(XMLfunctions.getValue(e, "Start_Point_ID")));
					price.setEnd_Point_ID(Integer.parseInt(XMLfunctions.getValue(e, "End_Point_ID")));
					price.setFare(XMLfunctions.getValue(e, "Fare"));
					price.setBus_No(XMLfunctions.getValue(e, "Bus_No"));
					price.setStatus(XMLfunctions.getValue(e, "status"));
					
					PriceList.add(price);

				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			
			
	}
	
	
	/**
	 * Runs on the UI thread after doInBackground; the saves below also run there while the
	 * progress dialog is still showing.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The first-run flag in NewMainActivity is set only once the data is saved, so a start
		// whose download failed downloads again.
		SharedPreferences.Editor editor = con.getSharedPreferences(
				CommanFunction.sharedPrefrenceName, Context.MODE_PRIVATE).edit();
		if (result == null) {
			editor.remove("FisrtTymCheckingString");
			editor.commit();
			progressDialog.dismiss();
			Toast.makeText(con, "Data could not be downloaded", Toast.LENGTH_LONG).show();
			return;
		}
		// Saves each downloaded row one at a time through its controller: routes first, then
		// features, then fares.
		RouteController routeController = new RouteController(con);
		for ( RoutesDto rt : RouteList){
			routeController.routeSave(rt);
		}
		
		FeaturesController featureController = new FeaturesController(con);
		for ( FeatureDto f : Featurelist){
			featureController.featureSave(f);
		}
		
		PriceController priceController = new PriceController(con);
		for ( PriceDto p : PriceList){
			priceController.priceSave(p);
		}
		
		routeController.getAllRoutesDto();
		editor.putString("FisrtTymCheckingString", "Not fisrt tym");
		editor.commit();
		// Dismissed only after every save and the preference commit.
		progressDialog.dismiss();
	}
}
