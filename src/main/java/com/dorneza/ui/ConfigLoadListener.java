/*
 * Reacts to the outcome of the configuration request. A failure is logged and shown by the
 * fragment tagged "configFragment" when it is attached. A success is applied to networking, stored
 * on the activity and used to build the fragments; then the options menu is refreshed and login
 * starts, in that order.
 */
package com.dorneza.ui;

import android.util.Log;

import com.belmenix.dorneza2.ActivityMain;
import com.belmenix.dorneza2.common.XMLConfigurationParser.Configuration;

/** listener handling of success/error from requesting product menu - configuration */
public class ConfigLoadListener implements ConfigLoadCallback {

    final ActivityMain activity;

    public ConfigLoadListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ConfigRequest failedRequest) {
        // inform the configuration fragment about the error
        Log.e("ActivityMain", "Configuration Download error");
        ConfigurationFragment fragment = (ConfigurationFragment) activity
                .getSupportFragmentManager().findFragmentByTag("configFragment");
        // The fragment may not be attached, in which case the error is only logged.
        if (fragment != null) {
            fragment.showError();
        }
    }

    @Override
    public void onResponse(ConfigRequest successfulRequest, Object response) {
        // The cast assumes the response is a Configuration; any other object throws
        // ClassCastException here.
        Configuration configuration = (Configuration) response;
        NetworkUtils.applyConfiguration(configuration);
        ActivityMain.setConfiguration(activity, configuration);
        if (ActivityMain.hasNoDrawer(activity)) {
            ActivityMain.setupFragments(activity, true, configuration);
        } else {
            ActivityMain.setupFragmentsDirect(activity, true, configuration);
        }
        activity.supportInvalidateOptionsMenu();
        ActivityMain.login(activity);
    }

}
