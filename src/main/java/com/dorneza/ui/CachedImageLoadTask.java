/*
 * Fetches one image through the ImageManager and hands the result back to the manager's Handler. A
 * downloaded bitmap is posted as an ImageDisplayTask. A failed download records the key as missing
 * and posts a CachedImageMissingTask instead.
 */
package com.dorneza.ui;

import android.graphics.Bitmap;

import com.handlerexploit.prime.utils.ImageManager;

class CachedImageLoadTask implements Runnable 
{
	final ImageLoadTask task;
	
	private final String key;
	private final String url;
	private final ImageProcessor processor;
	
	CachedImageLoadTask(ImageLoadTask task, String key, String url, ImageProcessor processor)
	{
		this.task = task;
		this.key = key;
		this.url = url;
		this.processor = processor;
	}
	
	@Override
	public void run() 
	{
		Bitmap bitmap = ImageManager.download(task.imageManager, key, url, processor);
		if (bitmap != null)
		{
			ImageManager.getHandler(task.imageManager).post(new ImageDisplayTask(task, processor, url, bitmap));
		}
		else
		{
			// The key is added and the missing-task posted under the missing-keys lock, so other
			// threads synchronizing on the same collection see both steps together.
			synchronized (ImageManager.getMissingKeys(task.imageManager))
			{
				ImageManager.getMissingKeys(task.imageManager).add(key, new Object());
				ImageManager.getHandler(task.imageManager).post(new CachedImageMissingTask(this, processor, url));
			}
		}
	}
	
}
