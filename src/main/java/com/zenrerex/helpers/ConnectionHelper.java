package com.zenrerex.helpers;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * Holds the one HTTP client that the rankings are loaded through.
 */
@SuppressWarnings("deprecation")
public class ConnectionHelper {

	private static ConnectionHelper instance;

	/**
	 * A pooling manager lets the one client serve requests from several threads at once.
	 */
	private final DefaultHttpClient httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());

	public static synchronized ConnectionHelper getInstance() {
		if (instance == null)
			instance = new ConnectionHelper();
		return instance;
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	/** Shuts the connections down; the next getInstance() makes a fresh client. */
	public void release(Context context) {
		httpClient.getConnectionManager().shutdown();
		// Clearing the instance makes getInstance() build a new client, since the shut-down one
		// cannot be used again.
		instance = null;
	}
}
