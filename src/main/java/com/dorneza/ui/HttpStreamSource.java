/*
 * Base class that turns a URL string into an HTTP GET response body stream. Subclasses call
 * openStream and own the returned stream.
 */
package com.dorneza.ui;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public abstract class HttpStreamSource
{
	private URL url = null;
	
	/**
	 * A malformed URL string is only printed, and url is left null.
	 */
	protected HttpStreamSource(String strUrl) 
	{
		try
		{
			url = new URL(strUrl);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected InputStream openStream() 
	{
		try 
		{
			HttpContext localContext = new BasicHttpContext();
			HttpGet httpGet = new HttpGet(url.toString());

			// set connection timeouts
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) 
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 15000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);	    
			
			// A new client is built on each call, with a 10 s limit to connect and a 15 s limit
			// between received data.
			HttpClient client = new DefaultHttpClient(httpParameters);
			HttpResponse httpResponse = client.execute(httpGet, localContext);

			HttpEntity entity = httpResponse.getEntity();

			// The response entity is returned as it comes, whatever the HTTP status code.
			return entity.getContent();
		} 
		catch (IOException e) 
		{
			// I/O failures become unchecked, so callers such as UpdateInfoParser catch them with a
			// plain Exception handler.
			throw new RuntimeException(e);
		}
	}
}
