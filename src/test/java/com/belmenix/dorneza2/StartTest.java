/*
 * Checks the app's start: the configuration is loaded once, the main page and the left pane
 * replace the configuration fragment, and the permanent login stores a session cookie. A second
 * test starts with the store down. It waits for the error layout and retry button of
 * ConfigurationFragment, then brings the store back and taps retry. mainPageShown is the shared
 * poll that both tests wait on before counting configuration requests.
 */
package com.belmenix.dorneza2;

import android.view.View;

import com.dorneza.ui.ConfigurationFragment;
import com.dorneza.ui.LeftPaneFragment;
import com.dorneza.ui.MainPageFragment;
import com.dorneza.ui.NetworkUtils;
import com.belmenix.promenadaplusa.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

	private static Callable<Boolean> mainPageShown(final ActivityMain activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// True once the content frame holds the main page, which replaces the
				// configuration screen after loading ends.
				return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainPageFragment;
			}
		};
	}

	@Test
	public void startLoadsConfigurationShowsMainPageAndSignsIn() throws Exception {
		final ActivityMain activity = startApp();
		waitFor(mainPageShown(activity));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The session key in CookiePrefsFile appears only after the permanent login has
				// answered, so the login count below is read after it.
				return activity.getSharedPreferences("CookiePrefsFile", 0).contains("session");
			}
		});

		assertEquals(1, store.count("/android-dorneza/papp/configuration.xml"));
		assertTrue(NetworkUtils.getConfiguration().radioActive);
		assertEquals(3, NetworkUtils.getConfiguration().getTabs().size());
		// After loading, the configuration fragment is removed, so the tag lookup finds nothing.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("configFragment"));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.left_drawer) instanceof LeftPaneFragment);
		assertEquals(1, store.count("/android-dorneza/services/account/login/permanent"));
	}

	@Test
	public void configurationErrorShowsRetryWhichLoadsAgain() throws Exception {
		// With the store down, loading fails and the error layout replaces the progress layout.
		store.setDown(true);
		final ActivityMain activity = startApp();
		final ConfigurationFragment fragment = (ConfigurationFragment) activity.getSupportFragmentManager().findFragmentByTag("configFragment");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return fragment.getView().findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.progressLayout).getVisibility());

		store.setDown(false);
		fragment.getView().findViewById(R.id.retry).performClick();
		waitFor(mainPageShown(activity));
		// Retrying asks for the configuration again, so two requests are recorded in all.
		assertEquals(2, store.count("/android-dorneza/papp/configuration.xml"));
	}
}
