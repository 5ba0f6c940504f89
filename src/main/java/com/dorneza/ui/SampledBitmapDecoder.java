/*
 * Builds BitmapFactory.Options for decoding an image near a requested view size: a bounds-only
 * pass reads the bitmap dimensions, computeTargetSize fits them to the view, and a power-of-two
 * inSampleSize is chosen. The returned options have inJustDecodeBounds cleared for a full decode.
 */
package com.dorneza.ui;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.belmenix.common.AutoImageView;

import java.io.InputStream;

/**
 * Decodes bitmap from stream, using sampling if suitable.
 */
public class SampledBitmapDecoder implements BitmapDecoder {
	@Override
	public BitmapFactory.Options decode(InputStream is, int width, int height, byte[] tempStorage) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inTempStorage = tempStorage;
		if(AutoImageView.debugEnabled) Log.d("ImageManager", "Decoding bitmap (1). Requested view size: " + width + " x " + height);
		// Without a positive view size the options carry only the temp buffer, so the image
		// decodes at full size.
		if(height <= 0 || width <= 0) return options;
		options.inJustDecodeBounds = true;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) options.inMutable = true;
		BitmapFactory.decodeStream(is, null, options);
		int bmWidth = options.outWidth;
		int bmHeight = options.outHeight;
		if(AutoImageView.debugEnabled) Log.d("ImageManager", "Decoding bitmap (2). Actual bitmap size: " + bmWidth + " x " + bmHeight);
		// Example: a 1000x800 bitmap for a 200x200 view gives targets 200 and 160, both ratios
		// 5.0, so reqSize is 5 and sampleSize becomes 4.
		double reqSize = Math.min((double)bmWidth / computeTargetSize(width, height, bmWidth, bmHeight),
        						(double)bmHeight / computeTargetSize(height, width, bmHeight, bmWidth));
        // Calculate inSampleSize as the largest power of two not above reqSize
        float sampleSize = 1.0f;
        while(sampleSize * 2.0f <= reqSize) {
            sampleSize *= 2.0f;
        }
        options.inSampleSize = (int) sampleSize;
        if(AutoImageView.debugEnabled) Log.d("ImageManager", "Decoding bitmap (3). Selected config sample size: " + options.inSampleSize);
        options.inJustDecodeBounds = false;
        return options;
	}
	
	/**
	 * Gives the length along the bmSize axis that the bitmap should shrink to so it fits both
	 * requested sizes while keeping its aspect ratio.
	 */
	private int computeTargetSize(int desiredSize, int otherDesiredSize, int bmSize, int otherBmSize) {
		int result;
		if(desiredSize == 0 && otherDesiredSize == 0) {
			result = bmSize;
		} else if(desiredSize == 0) {
			result = (int)((otherDesiredSize / (double)otherBmSize) * bmSize);
		} else if(otherDesiredSize == 0) {
			result = desiredSize;
		} else {
			double scaleFactorAfterScale = otherBmSize / (double)bmSize;
			if(desiredSize * scaleFactorAfterScale > otherDesiredSize) result = (int)(otherDesiredSize / scaleFactorAfterScale);
			else result = desiredSize;
		}
		return result;
	}

}
