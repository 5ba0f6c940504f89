package com.dorneza.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs GET requests in the background, parses each answer with its ChannelParser and hands the
 * result to the callback on the main thread.
 */
public class RequestManager {
	private static RequestManager instance;

	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int lastId = 0;

	public static synchronized RequestManager getInstance() {
		if (instance == null)
			instance = new RequestManager();
		return instance;
	}

	/**
	 * @return the id of the request, which the callback gets back in its ConfigRequest.
	 */
	public synchronized int request(final ConfigLoadCallback callback, final String url, final ChannelParser parser) {
		final ConfigRequest request = new ConfigRequest(++lastId, url, parser);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Object result = load(request);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result == null)
							callback.onError(request);
						else
							callback.onResponse(request, result);
					}
				});
			}
		});
		return request.id;
	}

	/**
	 * @return the parser's result, or null when the request or the parse failed.
	 */
	private Object load(ConfigRequest request) {
		InputStream in = null;
		try {
			HttpResponse response = HttpClientFactory.getInstance().executeGet(request.url);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
			in = response.getEntity().getContent();
			request.parser.init();
			Xml.parse(in, Xml.Encoding.UTF_8, request.parser.getRootElement().getContentHandler());
			return request.parser.getResult();
		} catch (Exception e) {
			Logger.error("RequestManager", request.url + ": " + e);
			return null;
		} finally {
			StreamUtils.closeQuietly(in);
		}
	}
}
