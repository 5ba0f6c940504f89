/*
 * Builds the settings screen from XML, fills the version entries with the installed package's
 * version name and code, and attaches click handlers to the license, logout and send-logs entries.
 */
package com.belmenix.dorneza2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.Logger;
import com.dorneza.ui.OpenSourcesMenuClickListener;
import com.dorneza.ui.LogoutClickListener;
import com.dorneza.ui.SendLogsClickListener;

public class ActivityPreference extends PreferenceActivity
{

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Add 'general' preferences, defined in the XML file
		addPreferencesFromResource(R.xml.preference_1);

		// A missing package only logs the error and leaves the version summaries unset; the
		// handlers below are still attached.
		try
		{
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			Preference versionNamePref = this.findPreference("pref_version_name");
			Preference versionValuePref = this.findPreference("pref_version_value");
			versionNamePref.setSummary(packageInfo.versionName);
			versionValuePref.setSummary(String.valueOf(packageInfo.versionCode));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Logger.error("TAG", "NameNotFoundException: ", e);
		}

		Preference licenses = this.findPreference("pref_license");
		licenses.setOnPreferenceClickListener(new OpenSourcesMenuClickListener(this));

		Preference logout = this.findPreference("pref_logout");
		// Logout is optional in the XML, so its handler is attached only when the entry exists;
		// the license and send-logs entries are used without a check.
		if (logout != null)
		{
			logout.setOnPreferenceClickListener(new LogoutClickListener(this));
		}

		Preference sendLogsBtn = this.findPreference("pref_send_logs_btn");
		sendLogsBtn.setOnPreferenceClickListener(new SendLogsClickListener(this));
	}

}
