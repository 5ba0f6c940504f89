/*
 * Shows the open-source license screen from XML and attaches a click handler to its Apache license
 * entry.
 */
package com.belmenix.dorneza2;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.OpenSourcesClickListener;

public class ActivityOpenSources extends PreferenceActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Add license preferences, defined in the XML file
		addPreferencesFromResource(R.xml.licenses);

		// The key must match an entry in the licenses XML.
		Preference licenses = findPreference("license_apache");
		licenses.setOnPreferenceClickListener(new OpenSourcesClickListener(this, this));

	}
}
