/*
 * Forwards retry clicks to the host's reloadConfiguration and does nothing after
 * BaseFragment.onDetach has cleared listener.
 */
package com.dorneza.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final ConfigurationFragment owner;

	RetryClickListener(ConfigurationFragment owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (owner.listener != null)
			owner.listener.reloadConfiguration();
	}
}
