package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Facebook sign-in service: authorize signs in at once, keeps the session through
 * SessionStore and reports onComplete. No network, no real account.
 */
public class Facebook {

	public static final int FORCE_DIALOG_AUTH = -1;

	String appId;
	String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		accessToken = appId + ":" + System.currentTimeMillis();
		SessionStore.save(this, activity);
		listener.onComplete(new Bundle());
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
