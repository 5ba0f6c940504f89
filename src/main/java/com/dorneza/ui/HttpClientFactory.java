/*
 * Builds one shared Apache HttpClient and lets callers tune it before sending requests. The
 * constructor sets timeouts, the cookie policy and a pooled connection manager. init loads saved
 * cookies into the in-memory store, and setCookiesEnabled decides whether the client uses that
 * store. executeGet copies the shared headers onto each request, runs it, and writes the store
 * back to preferences while cookies are on. Cookies are saved only after init, because saveCookies
 * returns early while cookiePrefs is null.
 */
package com.dorneza.ui;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The one HTTP client of the app: common headers, user agent, redirects, and cookies that are kept
 * in the "CookiePrefsFile" preferences across starts.
 */
public class HttpClientFactory {
	private static HttpClientFactory instance;

	/**
	 * LinkedHashMap keeps headers in insertion order, and adding a name again replaces its value
	 * instead of sending it twice.
	 */
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	/**
	 * Filled by init. The client uses it only after setCookiesEnabled(true).
	 */
	private final BasicCookieStore cookieStore = new BasicCookieStore();
	private final DefaultHttpClient client;
	private SharedPreferences cookiePrefs;
	/**
	 * Until cookies are enabled, executeGet never calls saveCookies and the client is not given
	 * cookieStore.
	 */
	private boolean cookiesEnabled = false;

	/**
	 * Creates the instance lazily; synchronized so that callers racing on first use still share
	 * one instance.
	 */
	public static synchronized HttpClientFactory getInstance() {
		if (instance == null)
			instance = new HttpClientFactory();
		return instance;
	}

	private HttpClientFactory() {
		HttpParams params = new BasicHttpParams();
		// Both times are in milliseconds: 10 s to connect and 15 s of silence while reading.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 15000);
		params.setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
		PoolingClientConnectionManager connections = new PoolingClientConnectionManager();
		// Allows up to 20 parallel connections to the same route, which lets RequestManager's pool
		// threads run at once.
		connections.setDefaultMaxPerRoute(20);
		client = new DefaultHttpClient(connections, params);
	}

	/**
	 * Reads back the cookies stored by earlier runs. Each is kept as name = value|domain|path.
	 */
	public synchronized void init(Context context) {
		cookiePrefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
		// Clearing first makes a second init replace the store's contents rather than merge into
		// them.
		cookieStore.clear();
		for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
			// Limit -1 keeps trailing empty fields, so "a|b|/" gives three parts and "a" gives
			// one, which becomes a cookie with no domain or path.
			String[] parts = String.valueOf(entry.getValue()).split("\\|", -1);
			BasicClientCookie cookie = new BasicClientCookie(entry.getKey(), parts[0]);
			if (parts.length > 2) {
				cookie.setDomain(parts[1]);
				cookie.setPath(parts[2]);
			}
			cookieStore.addCookie(cookie);
		}
	}

	public synchronized void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public synchronized void setUserAgent(String userAgent) {
		HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
	}

	public synchronized void setRedirectsEnabled(boolean enabled) {
		client.getParams().setBooleanParameter(ClientPNames.HANDLE_REDIRECTS, enabled);
	}

	public synchronized void setCookiesEnabled(boolean enabled) {
		cookiesEnabled = enabled;
		// Disabling hands the client a fresh empty store, so saved cookies stop being sent but
		// stay in cookieStore for when cookies are enabled again.
		client.setCookieStore(enabled ? cookieStore : new BasicCookieStore());
	}

	public HttpResponse executeGet(String url) throws IOException {
		HttpGet get = new HttpGet(url);
		// The headers are copied under the lock so addHeader cannot change the map mid-iteration.
		// execute runs outside the lock so requests can overlap.
		synchronized (this) {
			for (Map.Entry<String, String> header : headers.entrySet())
				get.addHeader(header.getKey(), header.getValue());
		}
		HttpResponse response = client.execute(get);
		// Saving after every response keeps any cookies the server just set.
		if (cookiesEnabled)
			saveCookies();
		return response;
	}

	private synchronized void saveCookies() {
		if (cookiePrefs == null)
			return;
		// The preferences are cleared and then rewritten from the whole store, so cookies no
		// longer in the store also leave storage. apply writes in the background.
		SharedPreferences.Editor editor = cookiePrefs.edit().clear();
		for (Cookie cookie : cookieStore.getCookies())
			editor.putString(cookie.getName(), cookie.getValue() + "|" + cookie.getDomain() + "|" + cookie.getPath());
		editor.apply();
	}
}
