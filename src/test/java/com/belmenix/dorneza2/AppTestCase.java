package com.belmenix.dorneza2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubs.store.Screen;
import stubs.store.StoreServer;

/**
 * Starts the store stand-in for each test and the app as its launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected StoreServer store;

	@Before
	public void startStore() throws Exception {
		store = StoreServer.start();
	}

	protected ActivityMain startApp() {
		return Robolectric.buildActivity(ActivityMain.class).setup().get();
	}

	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		Screen.waitUntil(condition, 30000);
	}

	/** The shown TextView with the text in the view tree, or null. */
	protected static TextView find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()))
			return (TextView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Waits until the screen (or the dialog on top) shows the text. */
	protected static void waitForText(final Activity activity, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screen.texts(activity).contains(text);
			}
		});
	}
}
