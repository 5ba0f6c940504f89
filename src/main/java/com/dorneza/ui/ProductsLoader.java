/*
 * Requests a products XML document from a URL through RequestManager and reports only the first
 * parsed item. A non-empty list yields onSuccess with its first element, while an empty list or a
 * request error yields onFailure.
 */
package com.dorneza.ui;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

import java.util.LinkedList;

public class ProductsLoader implements ConfigLoadCallback {
	
	private ProductsCallback callback;
	
	public static void load(String url, ProductsCallback callback) {
		ProductsLoader loader = new ProductsLoader();
		loader.callback = callback;
		RequestManager.getInstance().request(loader, url, new XMLProductsResponseParser());
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onResponse(ConfigRequest request, Object object) {
		// The parser's result is expected to be a LinkedList.
		LinkedList list = (LinkedList) object;
		if (list.size() != 0) {
			callback.onSuccess(list.get(0));
		} else {
			callback.onFailure();
		}
	}

	@Override
	public void onError(ConfigRequest request) {
		callback.onFailure();
	}
}
