/*
 * Runnable posted to the image manager's Handler once a bitmap has been downloaded.
 */
package com.dorneza.ui;

import android.graphics.Bitmap;
import android.util.Log;

import com.handlerexploit.prime.utils.ImageManager;
import com.belmenix.common.AutoImageView;

class ImageDisplayTask implements Runnable 
{
	final ImageLoadTask task;
	
	private final String url;
	private final ImageProcessor processor;
	private final Bitmap bitmap;
		
	ImageDisplayTask(ImageLoadTask task, ImageProcessor processor, String url, Bitmap bitmap)
	{
		this.task=task;
		this.processor = processor;
		this.url = url;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() 
	{
		// Passes the bitmap to the processor tagged as coming from DISK; with debugging on, it
		// also logs a timestamp for timing the load.
		processor.put(url, bitmap, ImageManager.Source.DISK);
		if(AutoImageView.debugEnabled)
		Log.d("ImageManager","setImageURI for: " + url + " t3: " + System.currentTimeMillis());
	}
	
}
