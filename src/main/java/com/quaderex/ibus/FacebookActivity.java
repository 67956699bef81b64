/*
 * Shows a fixed Facebook page in a WebView with JavaScript enabled and the page zoomed out to its
 * full width. onCreate removes the title bar, sets the layout and calls initialise, which finds
 * the views and loads the page.
 */
package com.quaderex.ibus;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

public class FacebookActivity extends Activity {

	WebView facebookwebView;
	Button facebookLikeBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which Android enforces by throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_layout);
		initialise();
	}

	private void initialise() {
		facebookwebView = (WebView) findViewById(R.id.facebookwebView);
		facebookLikeBtn = (Button) findViewById(R.id.facebookLikeBtn);

		facebookwebView.setInitialScale(1);
		facebookwebView.getSettings().setJavaScriptEnabled(true);
		facebookwebView.getSettings().setLoadWithOverviewMode(true);
		facebookwebView.getSettings().setUseWideViewPort(true);
		facebookwebView
				.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		facebookwebView.setScrollbarFadingEnabled(false);

		facebookwebView.loadUrl("https://www.facebook.com/ExampleTransitPage");
	}
}
