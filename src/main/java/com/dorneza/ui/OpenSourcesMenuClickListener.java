/*
 * Starts ActivityOpenSources from the preference activity when its entry on the preference screen
 * is clicked.
 */
package com.dorneza.ui;

import android.content.Intent;
import android.preference.Preference;

import com.belmenix.dorneza2.ActivityOpenSources;
import com.belmenix.dorneza2.ActivityPreference;

/** listens on click in preference screen - launches open sources preference screen */
public class OpenSourcesMenuClickListener implements Preference.OnPreferenceClickListener {

    final ActivityPreference activity;

    public OpenSourcesMenuClickListener(ActivityPreference activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, ActivityOpenSources.class));
        // Returning true tells the preference framework that the click was consumed.
        return true;
    }

}
