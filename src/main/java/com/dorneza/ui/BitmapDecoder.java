package com.dorneza.ui;

import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Reads the bitmap's bounds from the stream and returns the options for decoding it at the
 * requested size.
 */
public interface BitmapDecoder {

	BitmapFactory.Options decode(InputStream is, int width, int height, byte[] tempStorage);
}
