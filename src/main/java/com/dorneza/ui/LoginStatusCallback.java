/*
 * The three possible results of the sign-in check, delivered on the main thread.
 */
package com.dorneza.ui;

/**
 * Result of LoginManager.login.
 */
public interface LoginStatusCallback {

	void onLoggedIn();

	void onNotLoggedIn();

	void onLoginError();
}
