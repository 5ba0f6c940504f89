package com.dorneza.ui;

import android.database.MatrixCursor;
import android.support.v7.widget.SearchView;

import com.belmenix.dorneza2.ActivityBase;

import java.util.List;

/**
 * The search view's text: a submitted query goes to the activity's onSearch; while the user types,
 * the store's hints for the text become the suggestions.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener, ConfigLoadCallback {
	/** Hints are asked from this many characters on. */
	private static final int HINT_MIN_LENGTH = 2;

	final ActivityBase activity;

	public SearchQueryListener(ActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		activity.onSearch(query);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		if (newText.length() >= HINT_MIN_LENGTH)
			RequestManager.getInstance().request(this, NetworkUtils.getHintsUrl(newText), new HintParser());
		return false;
	}

	@Override
	public void onResponse(ConfigRequest request, Object result) {
		if (activity.isFinishing())
			return;
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "text" });
		int id = 0;
		for (Object hint : (List) result)
			cursor.addRow(new Object[] { id++, hint });
		SuggestionsAdapter adapter = ActivityBase.getSuggestionsAdapter(activity);
		// Later hints replace the cursor of the same adapter, which closes the one before.
		if (adapter != null) {
			adapter.changeCursor(cursor);
			return;
		}
		adapter = new SuggestionsAdapter(activity, cursor);
		ActivityBase.setSuggestionsAdapter(activity, adapter);
		activity.searchView.setSuggestionsAdapter(adapter);
	}

	@Override
	public void onError(ConfigRequest request) {
	}
}
