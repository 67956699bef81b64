package com.info.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Shows its adapter's views side by side in one scrolling row and reports a long press on one
 * through its OnItemLongClickListener, with that view's position.
 */
public class HorizontalListView extends Gallery {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
