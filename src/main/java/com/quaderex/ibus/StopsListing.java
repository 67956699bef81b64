package com.quaderex.ibus;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.info.adapter.StopAdapter;
import com.talvemex.controller.RouteController;

/**
 * Lists the stored stops; StopAdapter opens the directions to a tapped one.
 */
public class StopsListing extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_screen);
		((TextView) findViewById(R.id.heading)).setText("Stop List");
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new StopAdapter(this, new RouteController(this).getAllRoutesDto()));
	}
}
