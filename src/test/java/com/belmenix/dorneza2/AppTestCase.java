package com.belmenix.dorneza2;

import android.app.Activity;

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

	/** Waits until the screen (or the dialog on top) shows the text. */
	protected static void waitForText(final Activity activity, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screen.texts(activity).contains(text);
			}
		});
	}
}
