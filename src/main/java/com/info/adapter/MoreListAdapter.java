/*
 * Renders a menu of fixed text labels and runs the action that matches the tapped label. getView
 * picks an icon by comparing the row's string case-insensitively against known labels, and the
 * row's click listener repeats those comparisons. The actions open a web page, the store listing,
 * a share chooser, an information dialog, or the Facebook flow. The Facebook flow checks
 * connectivity with haveInternet and restores a saved session, then either opens the page directly
 * or authorizes through loginAndPostToWall; its LoginDialogListener starts FacebookActivity on
 * success and finishes the host Activity on error or cancel. The click handler and the listener
 * share mFacebook and myFBMessage, and both paths cast con to Activity.
 */
package com.info.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.BaseRequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionStore;
import com.info.dto.MsgDto;
import com.quaderex.ibus.FacebookActivity;
import com.quaderex.ibus.R;

import java.util.ArrayList;

public class MoreListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Context con;
	/**
	 * Reassigned on each ShowMyDailog call; the close button dismisses the dialog through this
	 * field.
	 */
	Dialog myDialog;

	private ProgressDialog mProgress;

	ArrayList<String> list;

	/**
	 * Result of the latest haveInternet check, refreshed on each Facebook tap.
	 */
	Boolean InterNet = false;

	public MoreListAdapter(Context ctx, ArrayList<String> list) {
		this.con = ctx;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		inflater = LayoutInflater.from(con);
		View rowView = inflater.inflate(R.layout.more_individual_row_layout,
				null);
		RelativeLayout rlt = (RelativeLayout) rowView
				.findViewById(R.id.moreHolderRelative);

		ImageView img = (ImageView) rowView.findViewById(R.id.moreRowImg);
		TextView moreItemName = (TextView) rowView
				.findViewById(R.id.moreItemname);

		// Even rows get the plain strip and odd rows the blue one.
		if (position % 2 == 0) {
			rlt.setBackgroundResource(R.drawable.mainstrip);
		} else {
			rlt.setBackgroundResource(R.drawable.mainstrip_blue);
		}

		// A label that matches none of these checks keeps the layout's own text, and no icon is
		// set for it here.
		if (list.get(position).equalsIgnoreCase("Like us on Facebook")) {
			moreItemName.setText(list.get(position));
			moreItemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.likeus, 0, 0, 0);
		}
		if (list.get(position).equalsIgnoreCase("Visit us")) {
			moreItemName.setText(list.get(position));
			moreItemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.globesmall, 0, 0, 0);
		}
		if (list.get(position).equalsIgnoreCase("Disclaimer")) {
			moreItemName.setText(list.get(position));
			moreItemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.disclaimersmall, 0, 0, 0);
		}
		if (list.get(position).equalsIgnoreCase("About iBus")) {
			moreItemName.setText(list.get(position));
			moreItemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.busiconsmall, 0, 0, 0);
		}
		if (list.get(position).equalsIgnoreCase("Developed By")) {
			moreItemName.setText(list.get(position));
			moreItemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.developediconsmall, 0, 0, 0);
		}
		if (list.get(position).equalsIgnoreCase("Write a review")) {
			moreItemName.setText(list.get(position));
			moreItemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reviewiconsmall, 0, 0, 0);
		}
		if (list.get(position).equalsIgnoreCase("Tell a friend")) {
			moreItemName.setText(list.get(position));
			moreItemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.friendsmall, 0, 0, 0);
		}

		// The listener sits on the row's RelativeLayout. The captured final position lets each
		// listener read its own label from list at click time.
		rlt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (list.get(position).equalsIgnoreCase("Visit us")) {
					try {
						Intent myIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://transit.example/"));
						// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when con is not an
						// Activity. Any exception, such as no app to view the page, is logged and
						// the tap does nothing more.
						myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						con.startActivity(myIntent);
					} catch (Exception e1) {
						Log.e("Exception Caught", e1.toString());
					}
				}

				if (list.get(position)
						.equalsIgnoreCase("Write a review")) {
					// The market: URI opens the app's listing in whichever store app handles that
					// scheme.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String url = "market://details?id=com.quaderex.ibus";
					intent.setData(Uri.parse(url));
					con.startActivity(intent);
				}

				if (list.get(position)
						.equalsIgnoreCase("Like us on Facebook")) {
					Log.e("inside on click of More List and the clicked item is",
							"Like us on Facebook");

					Log.e("Face Book Button Per Click", "Face Book Button Per Click");

					// A new Facebook object replaces mFacebook on each tap, so the session is
					// restored fresh every time.
					mFacebook = new Facebook(APP_ID);
					InterNet = haveInternet();
					// haveInternet returning false leads to the toast below instead of any
					// Facebook call.
					if (InterNet.equals(true)) {
						SessionStore.restore(mFacebook, con);
						Log.e("Face Book Button SessionStore",
								mFacebook.isSessionValid() + "");
						// A non-null myFBMessage makes LoginDialogListener.onComplete start
						// FacebookActivity once the login succeeds.
						myFBMessage = "hello";
						// With no valid restored session, authorization runs first. With a valid
						// one, the page opens directly.
						if (!mFacebook.isSessionValid()) {
							Log.e("Not Valid", myFBMessage + "");
							loginAndPostToWall();

						} else {
							Log.e("GetLocation Se Address Milla", myFBMessage);
							// myFBMessage was set just above, so this check passes on this path.
							if (myFBMessage != null) {
								postToFacebookLike();

							}
						}
					} else Toast.makeText(con,
							"No Internet Connection Found", Toast.LENGTH_SHORT).show();

				}

				if (list.get(position)
						.equalsIgnoreCase("Disclaimer")) {
					Log.e("inside on click of More List and the clicked item is",
							"Terms & Condition");

					MsgDto dto = new MsgDto();
					// No url is set here, so ShowMyDailog shows the disclaimer text unchanged.
					dto.setMasg(con.getResources().getString(R.string.terms));
					ShowMyDailog("Disclaimer", "", R.drawable.ibus_logo, dto);

				}

				// equalsIgnoreCase lets this lowercase "ibus" match the "About iBus" label checked
				// in getView.
				if (list.get(position)
						.equalsIgnoreCase("About ibus")) {
					Log.e("inside on click of More List and the clicked item is",
							"About ibus");

					MsgDto dto = new MsgDto();
					dto.setMasg(con.getResources()
							.getString(R.string.APP_AboutUs));

					// ShowMyDailog puts this url in place of each "{url}" token in the about text.
					dto.setUrl("http://www.transit.example/");
					ShowMyDailog("About iBus", "", R.drawable.ibus_logo,
							dto);
				}

				if (list.get(position)
						.equalsIgnoreCase("Developed By")) {
					Log.e("inside on click of More List and the clicked item is",
							"Developed By");

					MsgDto dto = new MsgDto();

					dto.setMasg(con.getResources().getString(R.string.developed_by));

					// Replaces "{url}" tokens in the developed_by text in the same way.
					dto.setUrl("http://www.transit.example/");

					ShowMyDailog("Developed By", "", R.drawable.ibus_logo,dto);
				}
				if (list.get(position)
						.equalsIgnoreCase("Tell a friend")) {
					Log.e("tell a freind on click", "tell a freind on click");
					// ACTION_SEND with text/plain wrapped in a chooser lets the user pick any app
					// that accepts shared text.
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					String s = "Hey I am using the indore I-Bus Application Check this out. Download it from this url https://play.google.com/store/apps/details?id=com.quaderex.ibus";
					Log.e("Body of message is :", s);
					int l = 150;
					Log.e("Length of body is :", l + "");
					share.putExtra(Intent.EXTRA_TEXT, s);
					share.putExtra(Intent.EXTRA_SUBJECT,
							"I-Bus Application Invitation");
					con.startActivity(Intent.createChooser(share,
							"Complete Action Using"));

				}
			}
		});
		return rowView;
	}

	/**
	 * Returns true only for an active, connected, non-roaming network. Reading it needs the
	 * network-state permission.
	 */
	public boolean haveInternet() {
		ConnectivityManager manager = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return false;
		}
		// A roaming connection is treated as no connection
		if (info.isRoaming()) {
			return false;
		}
		return true;
	}

	/**
	 * Gate for LoginDialogListener: while it is null, a successful login starts nothing. The
	 * Facebook tap sets it before authorizing.
	 */
	public String myFBMessage = null;

	/**
	 * Receives the authorization result. Success starts FacebookActivity, and failure or cancel
	 * closes the host Activity, which requires con to be an Activity.
	 */
	class LoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {

			Log.e("Login Check Ker k bad", myFBMessage + "");
			if (myFBMessage != null) {

				Intent in = new Intent(con, FacebookActivity.class);
				con.startActivity(in);
			}
		}

		public void onFacebookError(FacebookError error) {
			((Activity) con).finish();
		}

		public void onError(DialogError error) {
			((Activity) con).finish();
		}

		public void onCancel() {
			((Activity) con).finish();
		}
	}

	private final class WallPostListener extends BaseRequestListener {
		public void onComplete(final String response, final Object state) {

		}

	}

	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	private Facebook mFacebook;
	private Facebook.DialogListener mAuthDialogListener;

	/**
	 * Requires mFacebook to be set, which the Facebook tap does before calling. FORCE_DIALOG_AUTH
	 * asks the SDK for its own login dialog rather than single sign-on, and the result goes to a
	 * new LoginDialogListener.
	 */
	public void loginAndPostToWall() {

		mFacebook.authorize((Activity) con, PERMISSIONS,
				Facebook.FORCE_DIALOG_AUTH, new LoginDialogListener());

	}

	/**
	 * Permission names requested when authorize is called.
	 */
	private static final String[] PERMISSIONS = new String[] { "publish_stream",
			"read_stream", "offline_access" };

	private void postToFacebookLike() {
		Log.e("inside the method postToFacebookLike",
				"inside the method postToFacebookLike");
		// Opens the page with ACTION_VIEW, so a browser or any app handling the link shows it.
		Intent myIntent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("https://www.facebook.com/example.page?fref=ts"));
		con.startActivity(myIntent);
	}

	/**
	 * Builds a no-title dialog from about_dailog: title goes to txtabout and compName to
	 * txtCompany, and every caller here passes "". For example, a message "see {url}" with url "U"
	 * is shown as "see U".
	 */
	private void ShowMyDailog(String title, String compName, int imgId, MsgDto dto) {
		myDialog = new Dialog(con);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.about_dailog);
		Button btnClose = (Button) myDialog.findViewById(R.id.btnCloseD);
		TextView company = (TextView) myDialog.findViewById(R.id.txtCompany);
		TextView txtAbout = (TextView) myDialog.findViewById(R.id.txtabout);
		TextView msgCompany = (TextView) myDialog.findViewById(R.id.txtCompanyMsg);
		txtAbout.setText(title);
		company.setText(compName);
		msgCompany.setLinksClickable(true);
		// The auto-link mask is applied when text is set, so it must be in place before the
		// setText calls below for emails and web addresses to become tappable.
		msgCompany.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
		msgCompany.setGravity(Gravity.LEFT);
		company.setTextColor(Color.BLACK);
		String url = dto.getUrl();
		// With a null url, any "{url}" tokens are shown as written.
		if (url != null) {
			msgCompany.setText(dto.getMasg().replace("{url}", url));
		} else {
			msgCompany.setText(dto.getMasg());
		}

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();

			}
		});
		myDialog.show();
	}

}
