/*
 * Receives the outcome of an asynchronous operation; SubscriptionDisabler passes the parsed
 * response on success and null on failure.
 */
package com.dorneza.ui;

public interface ResultCallback {
	public void onResult(Object result);
}
