/*
 * Result of keeping the sign-in; refusals and errors both end in failure.
 */
package com.dorneza.ui;

/**
 * Result of LoginManager.makeLoginPermanent.
 */
public interface PermanentLoginCallback {

	void onPermanentLoginSuccess();

	void onPermanentLoginFailure();
}
