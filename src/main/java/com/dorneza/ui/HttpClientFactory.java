package com.dorneza.ui;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.CookieSpecs;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The one HTTP client of the app: common headers, user agent, redirects, and cookies that are kept
 * in the "CookiePrefsFile" preferences across starts.
 */
public class HttpClientFactory {
	private static HttpClientFactory instance;

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final BasicCookieStore cookieStore = new BasicCookieStore();
	private SharedPreferences cookiePrefs;
	private CloseableHttpClient client;
	private String userAgent;
	private boolean redirectsEnabled = true;
	private boolean cookiesEnabled = false;

	public static synchronized HttpClientFactory getInstance() {
		if (instance == null)
			instance = new HttpClientFactory();
		return instance;
	}

	/**
	 * Reads back the cookies stored by earlier runs. Each is kept as name = value|domain|path.
	 */
	public synchronized void init(Context context) {
		cookiePrefs = context.getSharedPreferences("CookiePrefsFile", 0);
		cookieStore.clear();
		for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
			String[] parts = String.valueOf(entry.getValue()).split("\\|", -1);
			BasicClientCookie cookie = new BasicClientCookie(entry.getKey(), parts[0]);
			if (parts.length > 2) {
				cookie.setDomain(parts[1]);
				cookie.setPath(parts[2]);
			}
			cookieStore.addCookie(cookie);
		}
		client = null;
	}

	public synchronized void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public synchronized void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
		client = null;
	}

	public synchronized void setRedirectsEnabled(boolean enabled) {
		redirectsEnabled = enabled;
		client = null;
	}

	public synchronized void setCookiesEnabled(boolean enabled) {
		cookiesEnabled = enabled;
	}

	private synchronized CloseableHttpClient getClient() {
		if (client == null) {
			RequestConfig config = RequestConfig.custom().setRedirectsEnabled(redirectsEnabled)
					.setCookieSpec(CookieSpecs.STANDARD).setConnectTimeout(10000).setSocketTimeout(15000).build();
			client = HttpClientBuilder.create().setDefaultRequestConfig(config).setUserAgent(userAgent)
					.setMaxConnPerRoute(20).setMaxConnTotal(40).build();
		}
		return client;
	}

	public HttpResponse executeGet(String url) throws IOException {
		HttpGet get = new HttpGet(url);
		synchronized (this) {
			for (Map.Entry<String, String> header : headers.entrySet())
				get.addHeader(header.getKey(), header.getValue());
		}
		HttpClientContext context = HttpClientContext.create();
		context.setCookieStore(cookiesEnabled ? cookieStore : new BasicCookieStore());
		HttpResponse response = getClient().execute(get, context);
		if (cookiesEnabled)
			saveCookies();
		return response;
	}

	private synchronized void saveCookies() {
		if (cookiePrefs == null)
			return;
		SharedPreferences.Editor editor = cookiePrefs.edit().clear();
		for (Cookie cookie : cookieStore.getCookies())
			editor.putString(cookie.getName(), cookie.getValue() + "|" + cookie.getDomain() + "|" + cookie.getPath());
		editor.apply();
	}
}
