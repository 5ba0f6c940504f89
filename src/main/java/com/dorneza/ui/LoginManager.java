/*
 * Each method sends one request through RequestManager to a store endpoint, parses it with a new
 * StatusParser and turns the status text into a single callback call on the main thread. The two
 * requests are independent and can run together.
 */
package com.dorneza.ui;

import android.sax.RootElement;
import android.sax.StartElementListener;

import org.xml.sax.Attributes;

/**
 * Operator sign-in over the mobile access point: the store tells whether the phone is signed in
 * (&lt;login status="logged|notLogged"/&gt;) and keeps the sign-in in a cookie on request
 * (&lt;login status="ok|failed"/&gt;).
 */
public class LoginManager {
	private static LoginManager instance;

	public static synchronized LoginManager getInstance() {
		if (instance == null)
			instance = new LoginManager();
		return instance;
	}

	public void login(final LoginStatusCallback callback) {
		RequestManager.getInstance().request(new ConfigLoadCallback() {
			@Override
			public void onResponse(ConfigRequest request, Object response) {
				// A login element without a status attribute gives a null result, which
				// RequestManager reports through onError, so only real values reach this point.
				// Any value other than "logged", such as "notLogged", counts as not signed in.
				if ("logged".equals(response))
					callback.onLoggedIn();
				else
					callback.onNotLoggedIn();
			}

			@Override
			public void onError(ConfigRequest request) {
				callback.onLoginError();
			}
		}, NetworkUtils.STORE + "account/login/status", new StatusParser());
	}

	public void makeLoginPermanent(final PermanentLoginCallback callback) {
		RequestManager.getInstance().request(new ConfigLoadCallback() {
			@Override
			public void onResponse(ConfigRequest request, Object response) {
				// Any status but "ok" counts as failure, including "failed" and any unexpected
				// value.
				if ("ok".equals(response))
					callback.onPermanentLoginSuccess();
				else
					callback.onPermanentLoginFailure();
			}

			@Override
			public void onError(ConfigRequest request) {
				// A network or parse error calls the same failure method as a refusal, so callers
				// cannot tell them apart.
				callback.onPermanentLoginFailure();
			}
		}, NetworkUtils.STORE + "account/login/permanent", new StatusParser());
	}

	/** Reads the status attribute of &lt;login&gt;. */
	static class StatusParser implements ChannelParser, StartElementListener {
		private RootElement root;
		private String status;

		@Override
		public void init() {
			// RequestManager calls init before each parse, so each parse gets a new root element
			// and no earlier status is read from it.
			root = new RootElement("login");
			root.setStartElementListener(this);
		}

		@Override
		public void start(Attributes attributes) {
			// getValue returns null when the attribute is missing, which later becomes a request
			// error.
			status = attributes.getValue("status");
		}

		@Override
		public RootElement getRootElement() {
			return root;
		}

		@Override
		public Object getResult() {
			return status;
		}
	}
}
