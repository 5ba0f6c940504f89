/*
 * Checks the settings reached through the main activity's menu: the version entries, the licence
 * chain, logout confirmation and the regulations link. Robolectric only records requested
 * activities, so opened takes the recorded intent and builds that activity itself. Each step of a
 * chain is therefore opened by hand, from settings to open sources to the licence text. tap and
 * answer click a preference row or a dialog button and then idle the main looper, so the effect of
 * the click is in place before the asserts.
 */
package com.belmenix.dorneza2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belmenix.promenadaplusa.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.store.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

	/** Builds the activity of the given class that the app asked to start (earlier requests are dropped). */
	static <T extends Activity> T opened(Class<T> type) {
		// Drains the queue of started intents and builds the first one aimed at the class.
		// Non-matching intents before it are consumed, and an AssertionError is thrown if none
		// matches.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
			if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()))
				return Robolectric.buildActivity(type, i).setup().get();
		throw new AssertionError(type.getSimpleName() + " was not started");
	}

	/** Taps the preference's row in the list. */
	static void tap(PreferenceActivity activity, String key) {
		ListAdapter rows = activity.getListView().getAdapter();
		// The row is found by identity with the Preference object. Each matching position is
		// clicked with its adapter id, as a real list tap would be.
		for (int i = 0; i < rows.getCount(); i++)
			if (rows.getItem(i) == activity.findPreference(key))
				activity.getListView().performItemClick(null, i, rows.getItemId(i));
		// Idles the main looper so that whatever the click posted, such as a dialog or an activity
		// start, has run before the caller asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Taps a button of the dialog on top. */
	static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static ActivityPreference openSettings(ActivityMain main) {
		// clickMenuItem goes through the activity's options-item handling, as a tap on the menu
		// entry would.
		shadowOf(main).clickMenuItem(R.id.action_settings);
		return opened(ActivityPreference.class);
	}

	@Test
	public void settingsShowTheVersion() {
		ActivityPreference settings = openSettings(startApp());
		// The version preferences show the name 1.0 and the code 1.
		assertEquals("1.0", settings.findPreference("pref_version_name").getSummary());
		assertEquals("1", settings.findPreference("pref_version_value").getSummary());
	}

	@Test
	public void licencesOpenTheApacheText() {
		ActivityPreference settings = openSettings(startApp());
		tap(settings, "pref_license");
		ActivityOpenSources sources = opened(ActivityOpenSources.class);
		tap(sources, "license_apache");
		String text = ((TextView) opened(ActivityLicensePreferences.class).findViewById(R.id.text)).getText().toString();
		// The text is passed as the failure message, so a mismatch shows what was loaded.
		assertTrue(text, text.contains("Apache License") && text.contains("Version 2.0, January 2004"));
	}

	@Test
	public void logoutAsksAndConfirms() {
		ActivityPreference settings = openSettings(startApp());
		tap(settings, "pref_logout");
		assertTrue(Screen.texts(null).contains(settings.getString(R.string.logout_confirm)));
		// Declining closes the dialog and leaves settings open. A second logout that is accepted
		// finishes the settings activity.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(settings.isFinishing());

		tap(settings, "pref_logout");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void regulationsOpenThePdfInABrowser() {
		ActivityMain main = startApp();
		shadowOf(main).clickMenuItem(R.id.action_regulations);
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// Regulations are opened as an ACTION_VIEW of the link from the string resources.
		assertEquals(main.getString(R.string.regulations_link), browser.getDataString());
	}
}
