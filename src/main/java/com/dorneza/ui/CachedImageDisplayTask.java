package com.dorneza.ui;

import android.graphics.Bitmap;

import com.handlerexploit.prime.utils.ImageManager;

class CachedImageDisplayTask implements Runnable 
{
	final CachedImageLoadTask task;
	
	private final ImageProcessor processor;
	private final String url;
	private final Bitmap bitmap;
	
	CachedImageDisplayTask(CachedImageLoadTask task, ImageProcessor processor, String url, Bitmap bitmap)
	{
		this.task = task;
		this.processor = processor;
		this.url = url;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() 
	{
		processor.put(url, bitmap, ImageManager.Source.DISK);
	}
	
}
