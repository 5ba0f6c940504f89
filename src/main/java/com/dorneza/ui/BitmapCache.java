/*
 * Declares a string-keyed bitmap cache with lookup, insertion and removal.
 */
package com.dorneza.ui;

import android.graphics.Bitmap;

public interface BitmapCache {

	Bitmap getBitmap(String key);

	Bitmap putBitmap(String metaKey, Bitmap data);

	void removeBitmap(String key);

}
