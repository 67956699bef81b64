/*
 * Shows a four-page introduction carousel in a ViewFlipper, building each page in code from
 * parallel arrays of background images, titles and description strings. Pages change through the
 * Next/Previous buttons or a horizontal swipe. Each route slides the flipper with a matching pair
 * of translate animations and then calls setNavigationButton, which relabels both buttons and
 * darkens the dot for the shown page. On the first page the left button reads "Skip", and on the
 * last page the right button does; pressing a "Skip" button opens NewMainActivity and finishes
 * this screen. The Register and Home buttons also open NewMainActivity.
 */
package com.quaderex.ibus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class AboutIbusActivity extends Activity {
	/**
	 * X position saved on ACTION_DOWN and compared with the ACTION_UP position to tell the swipe
	 * direction.
	 */
	private float lastX;
	ViewFlipper viewFlipper;
	Button btnnext, btnprivious,btnRegister;
	TextView p1, p2, p3, p4;
	/**
	 * Length in milliseconds of every slide animation built below.
	 */
	int duration = 200;
	/**
	 * This array, title and gallery_grid_Text are read with the same index in onCreate, so they
	 * must stay equal in length and page order; setNavigationButton assumes exactly four pages
	 * (indices 0 to 3).
	 */
	int[] gallery_grid_Images = { R.drawable.slider_one, R.drawable.slider_two,
			R.drawable.slider_three, R.drawable.slider_four };
	String title[] = { "We promise comfort", "Find your stop",
			"Calculate bus fare", "Enjoy the power to express" };
	int gallery_grid_Text[] = { R.string.we_promise_the_comfert,
			R.string.Find_your_stop, R.string.Calculate_bus_fare,
			R.string.Enjoy_the_power_to_express };
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature has to run before setContentView, because Android throws once
		// window content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_ibus);
		viewFlipper = (ViewFlipper) findViewById(R.id.flipper);
		int i = 0;
		// Adds one page per image, in array order. A text or title array shorter than the image
		// array would throw ArrayIndexOutOfBoundsException here.
		while (i < gallery_grid_Images.length) {

			setFlipperImage(gallery_grid_Images[i], gallery_grid_Text[i],
					title[i]);
			i++;
		}
		btnnext = (Button) findViewById(R.id.btnnext);
		btnprivious = (Button) findViewById(R.id.btnprivious);
		p1 = (TextView) findViewById(R.id.p1);
		p2 = (TextView) findViewById(R.id.p2);
		p3 = (TextView) findViewById(R.id.p3);
		p4 = (TextView) findViewById(R.id.p4);
		// Both paging buttons share one listener class, which branches on the clicked view's id.
		btnnext.setOnClickListener(new OnButtonClick());
		btnprivious.setOnClickListener(new OnButtonClick());
		viewFlipper.getChildCount();
		// Runs once here so the first page starts with the "Skip"/"Next" labels and the first dot
		// dark, replacing whatever labels the layout set.
		setNavigationButton();
		viewFlipper.setFlipInterval(1000);
		btnRegister=(Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AboutIbusActivity.this,NewMainActivity.class);
				startActivity(intent);
				
			}
		});
		btnhome=(Button) findViewById(R.id.btnhome);
		btnhome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AboutIbusActivity.this,NewMainActivity.class);
				startActivity(intent);
				
			}
		});
	}
	Button btnhome;

	/**
	 * Appends one page to the flipper, so call order sets page order. The page is a vertical
	 * layout whose image half and text half both have weight 0.5, so they share the height
	 * equally.
	 */
	private void setFlipperImage(int imageSource, int TextDesc, String title) {
		Log.i("Set Filpper Called", imageSource + "");
		LinearLayout osLayout = new LinearLayout(getApplicationContext());
		osLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout osImg = new LinearLayout(getApplicationContext());
		osImg.setOrientation(LinearLayout.VERTICAL);
		osImg.setBackgroundResource(imageSource);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
		params.setMargins(0, 0, 0, 0);
		osImg.setLayoutParams(params);
		osImg.setPadding(0, 0, 0, 5);
		osLayout.addView(osImg);

		LinearLayout layoutDisc = new LinearLayout(this);
		layoutDisc.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout osDisc = new LinearLayout(this);
		osDisc.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
		osDisc.setOrientation(LinearLayout.VERTICAL);

		TextView titleText = new TextView(getApplicationContext());
		titleText.setText(title);
		titleText.setTextColor(Color.BLACK);
		titleText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		titleText.setGravity(Gravity.CENTER_HORIZONTAL);
		titleText.setTextSize(20);
		titleText.setPadding(8, 0, 0, 8);

		TextView osText = new TextView(getApplicationContext());
		// TextDesc is a string resource id resolved here, while title arrives as ready text.
		osText.setText(getResources().getString(TextDesc));
		osText.setPadding(10, 0, 10, 10);
		osText.setTextColor(Color.BLACK);
		osText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1));
		osText.setTextSize(14);

		osDisc.addView(titleText);
		osDisc.addView(osText);

		layoutDisc.addView(osDisc);

		osLayout.addView(layoutDisc);

		viewFlipper.addView(osLayout);
	}

	/**
	 * The button labels set by setNavigationButton act as the state here: a "Skip" label leaves
	 * the carousel, and any other label moves one page.
	 */
	class OnButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// On the last page this button reads "Skip" and opens NewMainActivity; otherwise the
			// next page slides in from the right and the old one leaves to the left.
			if (v.getId() == R.id.btnnext) {
				if (btnnext.getText().toString().equals("Skip")) {
					Intent i = new Intent(getApplicationContext(),
							NewMainActivity.class);
					startActivity(i);
					finish();
				} else {

				if (btnnext.getText().toString().equals("Skip")) {
					Intent i = new Intent(getApplicationContext(),
							NewMainActivity.class);
					startActivity(i);
					finish();
				} else {
					viewFlipper.setInAnimation(inFromRightAnimation());
					viewFlipper.setOutAnimation(outToLeftAnimation());
					viewFlipper.showNext();

					setNavigationButton();
				}
				}
			}
			// On the first page this button reads "Skip" and leaves; otherwise the previous page
			// slides in from the left.
			if (v.getId() == R.id.btnprivious) {

				if (btnprivious.getText().toString().equals("Registration")) {
					Intent in = new Intent(getApplicationContext(),
							AboutIbusActivity.class);
					startActivity(in);
					finish();
				} else {
					if (btnprivious.getText().toString().equals("Skip")) {
						Intent in = new Intent(getApplicationContext(),
								NewMainActivity.class);
						startActivity(in);
						finish();
					} else {
						viewFlipper.setInAnimation(inFromLeftAnimation());
						viewFlipper.setOutAnimation(outToRightAnimation());
						viewFlipper.showPrevious();

						setNavigationButton();
					}
				}
			}
		}
	}

	/**
	 * Derives both labels and the four dot backgrounds from the displayed child index. For
	 * example, index 3 gives "Previous" on the left, "Skip" on the right, and only p4 dark. An
	 * index outside 0 to 3 leaves the dots as they were.
	 */
	public void setNavigationButton() {
		Log.e("Displayed chield", "" + viewFlipper.getDisplayedChild());
		if (viewFlipper.getDisplayedChild() == 0)
			btnprivious.setText("Skip");
		else {
			btnprivious.setEnabled(true);
			btnprivious.setText("Previous");
		}

		// The last index is fixed at 3. Adding a page means updating this check and the switch
		// below.
		if (viewFlipper.getDisplayedChild() == 3)
			btnnext.setText("Skip");
		else {
			btnnext.setText("Next");
			btnnext.setEnabled(true);
		}

		switch (viewFlipper.getDisplayedChild()) {

		case 0:
			p1.setBackgroundResource(R.drawable.images_circle_dark);
			p2.setBackgroundResource(R.drawable.images_circle_light);
			p3.setBackgroundResource(R.drawable.images_circle_light);
			p4.setBackgroundResource(R.drawable.images_circle_light);
			break;
		case 1:
			p1.setBackgroundResource(R.drawable.images_circle_light);
			p2.setBackgroundResource(R.drawable.images_circle_dark);
			p3.setBackgroundResource(R.drawable.images_circle_light);
			p4.setBackgroundResource(R.drawable.images_circle_light);
			break;
		case 2:
			p1.setBackgroundResource(R.drawable.images_circle_light);
			p2.setBackgroundResource(R.drawable.images_circle_light);
			p3.setBackgroundResource(R.drawable.images_circle_dark);
			p4.setBackgroundResource(R.drawable.images_circle_light);
			break;
		case 3:
			p1.setBackgroundResource(R.drawable.images_circle_light);
			p2.setBackgroundResource(R.drawable.images_circle_light);
			p3.setBackgroundResource(R.drawable.images_circle_light);
			p4.setBackgroundResource(R.drawable.images_circle_dark);
			break;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent touchevent) {
		// A swipe is judged only by comparing the X positions of down and up, with no minimum
		// distance. For example, down at 300 and up at 120 gives lastX > currentX, so the next
		// page is shown.
		switch (touchevent.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastX = touchevent.getX();
			break;
		}
		case MotionEvent.ACTION_UP: {
			float currentX = touchevent.getX();

			// A rightward drag goes back one page. At page 0 it only refreshes the buttons,
			// because showPrevious would wrap around to the last page.
			if (lastX < currentX) {
				if (viewFlipper.getDisplayedChild() == 0)
					setNavigationButton();
				else {
					viewFlipper.setInAnimation(inFromLeftAnimation());
					viewFlipper.setOutAnimation(outToRightAnimation());
					viewFlipper.showPrevious();

					setNavigationButton();
				}
			}

			if (lastX > currentX) {

				// The same guard applies at the last page, where showNext would wrap back to page
				// 0.
				if (viewFlipper.getDisplayedChild() == 3)
					setNavigationButton();
				else {
					viewFlipper.setInAnimation(inFromRightAnimation());
					viewFlipper.setOutAnimation(outToLeftAnimation());
					viewFlipper.showNext();

					setNavigationButton();
				}
			}
			break;
		}

		default:
			break;
		}
		// Returning false reports the touch as not consumed by this activity.
		return false;

	}

	/**
	 * Starts one full parent width to the right (+1.0) and slides to rest (0.0) with no vertical
	 * movement. A new object is built on each call and handed to the flipper.
	 */
	private Animation inFromRightAnimation() {
		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(duration);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/**
	 * Moves the current page from rest to one parent width to the left. It is paired with
	 * inFromRightAnimation for forward moves.
	 */
	private Animation outToLeftAnimation() {
		Animation outToLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outToLeft.setDuration(duration);
		outToLeft.setInterpolator(new AccelerateInterpolator());
		return outToLeft;
	}

	/**
	 * Mirror of inFromRightAnimation: the page enters from one width to the left, for backward
	 * moves.
	 */
	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(duration);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(duration);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

}
