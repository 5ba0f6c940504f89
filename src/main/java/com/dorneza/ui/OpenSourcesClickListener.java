/*
 * Opens the license screen on a preference click. The raw Apache 2.0 license text is read into a
 * string and passed to ActivityLicensePreferences as the "text" extra.
 */
package com.dorneza.ui;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.belmenix.dorneza2.ActivityLicensePreferences;
import com.belmenix.dorneza2.ActivityOpenSources;
import com.belmenix.promenadaplusa.R;

/** listens on click in the open sources preference screen */
public class OpenSourcesClickListener implements Preference.OnPreferenceClickListener {

    final ActivityOpenSources sources;
    private final Context context;

    public OpenSourcesClickListener(ActivityOpenSources sources, Context context) {
        this.sources = sources;
        this.context = context;
    }

    // opens the apache 2.0 license
    @Override
    public boolean onPreferenceClick(Preference preference) {
        String apache = ActivityLicensePreferences.readRawResource(context,
                R.raw.license_apache2);
        Intent licensePlease = new Intent(context, ActivityLicensePreferences.class);
        // The whole license text travels inside the Intent under the key "text", and the receiving
        // activity must read it by that name.
        licensePlease.putExtra("text", apache);
        context.startActivity(licensePlease);
        return true;
    }

}
