package com.dorneza.ui;

/**
 * Publiczny interfejs. Callback względem produktu.
 *
 */
public interface ProductsCallback {
	void onFailure();
	void onSuccess(Object object);
}
