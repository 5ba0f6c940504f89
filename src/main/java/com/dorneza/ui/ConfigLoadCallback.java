package com.dorneza.ui;

/**
 * Result of a RequestManager request, delivered on the main thread.
 */
public interface ConfigLoadCallback {

	void onResponse(ConfigRequest request, Object response);

	void onError(ConfigRequest request);
}
