package com.dorneza.ui;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

import com.belmenix.dorneza2.ActivityBase;

/**
 * The search view's suggestions: the "text" column of a cursor of hints, one line each.
 */
public class SuggestionsAdapter extends SimpleCursorAdapter {

	public SuggestionsAdapter(ActivityBase activity, Cursor cursor) {
		super(activity, android.R.layout.simple_list_item_1, cursor, activity.suggestionFrom, activity.suggestionTo, 0);
	}
}
