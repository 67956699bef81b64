/*
 * Uses the shared list layout with the heading set in code; the more_items string array is copied
 * into a new ArrayList before MoreListAdapter gets it.
 */
package com.quaderex.ibus;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.info.adapter.MoreListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The "More" menu. Each row's label, icon and work come from MoreListAdapter.
 */
public class MoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_screen);
		((TextView) findViewById(R.id.heading)).setText("More");
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new MoreListAdapter(this, new ArrayList<String>(Arrays
				.asList(getResources().getStringArray(R.array.more_items)))));
	}
}
