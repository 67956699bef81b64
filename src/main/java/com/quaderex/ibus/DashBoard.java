/*
 * Rotates downloaded banner ads in an ImageView and fetches a help number. DownloadAdd loads the
 * ad list XML in the background into the shared StartScreen.addList. It then starts one
 * DownloadImage for each entry that has an image name, and each DownloadImage attaches its decoded
 * bitmap to its entry; afterwards GetHelpNumber stores the returned help number in preferences.
 * TimerMethod schedules updateAds. Its timer thread posts to handler, which shows the current ad,
 * binds a click that opens the ad's URL, and steps randomNo around the list.
 */
package com.quaderex.ibus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.info.dto.AddDto;
import com.talvemex.services.CustomHttpClient;
import com.talvemex.services.XMLfunctions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DashBoard extends AppCompatActivity {

	NodeList nodes;
	Document doc;
	/**
	 * Static, so one Timer is shared by every instance; TimerMethod reuses it when it exists.
	 */
	public static Timer timer;
	/**
	 * Index in StartScreen.addList of the ad shown on the next tick.
	 */
	public int randomNo = 0;
	int addimages[] = {R.drawable.citizencopbannernew,R.drawable.savegirl,R.drawable.health,R.drawable.sarvesikshaabhiyan,R.drawable.ladlibeti,R.drawable.polio};

	/**
	 * Runs on the Timer thread, so it touches no views and only posts to handler. With the
	 * schedule in TimerMethod, the first tick comes 1000 ms after scheduling and later ticks every
	 * 2000 ms, each showing an ad 500 ms later.
	 */
	private TimerTask updateAds = new TimerTask() {
		@Override
		public void run() {
			if(StartScreen.addList.size()>0){
				handler.sendEmptyMessageDelayed(0, 500);
			}
		}

	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			final ImageView ad = (ImageView) findViewById(R.id.imgAdd);
			// An entry without a bitmap yet keeps the previous image on screen, but still gets the
			// click target and advances the index.
			if(StartScreen.addList.get(randomNo).getBitmap()!=null){
				ad.setImageBitmap(StartScreen.addList.get(randomNo).getBitmap());
			}
			// randomNo is copied before it is advanced, so the click opens the ad now shown, not
			// the next one.
			final int urlid = randomNo;
			ad.setOnClickListener(
					new View.OnClickListener(){

						@Override
						public void onClick(View arg0) {
							String url = StartScreen.addList.get(urlid).getUrl();
							if (!url.startsWith("http://") && !url.startsWith("https://")) {
								url = "http://" + url;
							}
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url.trim()));
							startActivity(i);
						}

					}
					);

			// cycle through the ads
			if (randomNo + 1 < StartScreen.addList.size()) {
				// With three ads, randomNo runs 0, 1, 2, 0.
				randomNo += 1;
			} else {
				randomNo = 0;
			}


		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		// The timer is shared by every screen; only this screen's task and messages end with it.
		updateAds.cancel();
		// Drops delayed messages still queued, so handler does not reach for views after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * If the shared timer exists, only randomNo is reset before the same task is scheduled again.
	 * purge removes cancelled tasks. Timer throws IllegalStateException when a task is already
	 * scheduled or cancelled, and that is swallowed here.
	 */
	public void TimerMethod() {
		if (timer != null) {
			randomNo = 0;
		} else {
			timer = new Timer("PoliceWebService");
		}
		try {
			timer.purge();
			timer.schedule(updateAds, 1000, 2000);
		}catch(Exception Exp){

		}
	}

	/**
	 * Clears the shared list first, so a network or parse failure leaves it empty or partly
	 * filled. Each entry's id is its position i, which is the same index DownloadImage later uses.
	 */
	private void DownLoad() {		
		StartScreen.addList.clear();
		String Result = "";
		try {
			Result = CustomHttpClient
					.executeHttpGet("http://transit.example/citybus/ibus/IbusHandler.ashx?key=GetAd");
			doc = XMLfunctions.XMLfromString(Result);
			nodes = doc.getElementsByTagName("Table1");
			Log.e("node length:..", "" + nodes.getLength());
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				AddDto dto = new AddDto();
				dto.setId(i);
				dto.setUrl(XMLfunctions.getValue(e, "url"));
				dto.setTitel(XMLfunctions.getValue(e, "title"));
				dto.setImagUrl(XMLfunctions.getValue(e, "image"));			
				StartScreen.addList.add(dto);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Appends the image name to a fixed base URL and decodes the response. The bitmap is stored on
	 * entry idPos, and an index no longer in the list is ignored.
	 */
	Bitmap downloadFile(String url,int idPos) {
		Bitmap bmp = null;
		URL myFileUrl = null;
		try {
			myFileUrl = new URL(
					"http://transit.example/citybus/ibus/Images/" + url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bmp = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			try{
				StartScreen.addList.get(idPos).setBitmap(bmp);
			}catch(Exception Exp){

			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return bmp;
	}

	class DownloadImage extends AsyncTask<String, String, String> {

		/**
		 * Position in StartScreen.addList that this download fills.
		 */
		int idPos = 0;
		public DownloadImage(int idPos){
			super();
			this.idPos = idPos;
		}
		@Override
		protected String doInBackground(String... aurl) {

			downloadFile(aurl[0],idPos);



			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}
	}
	class DownloadAdd extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... aurl) {
			DownLoad();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Runs on the main thread after DownLoad finishes. Entries with a null image name are
			// skipped and never get a bitmap.
			for (int i=0 ; i < StartScreen.addList.size() ; i++){
				DownloadImage d = new DownloadImage(i);
				if (StartScreen.addList.get(i).getImagUrl() != null){
					d.execute(new String[] {StartScreen.addList.get(i).getImagUrl()});
				}
			}

			// The help number is fetched only after the ad list has finished loading.
			GetHelpNumber h = new GetHelpNumber();
			h.execute(new String[] {""});


			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class GetHelpNumber extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... aurl) {
			Log.e("GetHelp Number me@@@@@@@@@", "getHElp Number me@@@@@@@@");
			GetHelpNumber();
			return null;
		}
	}
	/**
	 * Replaces the shared postParameters with key=helpnumber and cityid=CITY_ID, then posts them.
	 * It keeps HelpNo from the last Table1 row, so rows "100" and "101" store "101". An empty
	 * result leaves the stored value unchanged.
	 */
	public void GetHelpNumber(){
		Log.e("help number function", "help number function ");
		CommonUtilities.postParameters =
				new ArrayList<>();
		CommonUtilities.postParameters
		.add(new BasicNameValuePair("key",
				"helpnumber"));
		CommonUtilities.postParameters
		.add(new BasicNameValuePair("cityid",
				CommonUtilities.CITY_ID));
		try {
			doc = XMLfunctions.XMLfromString(CustomHttpClient.executeHttpPost(com.talvemex.services.CommanFunction.All_URL, CommonUtilities.postParameters));
			nodes = doc.getElementsByTagName("Table1");
			String help  = "";
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				help = XMLfunctions.getValue(e, "HelpNo");

			}
			Log.e("help number", "help number "+help);
			if (help.length()>0){
				Log.e("Inter PREFS FOR ADD VALUE ",help);
				SharedPreferences prefs = getSharedPreferences(
						CommonUtilities.PREFS_HELP, MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				// Saved as "mobileno" in the "help" preferences; commit writes synchronously,
				// which here happens on the background thread.
				editor.putString("mobileno", ""+help);
				editor.commit();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
