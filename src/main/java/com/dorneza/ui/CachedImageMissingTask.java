/*
 * When run, tells the ImageProcessor to evict the cached image for its url; the load task is only
 * kept in a field.
 */
package com.dorneza.ui;

class CachedImageMissingTask implements Runnable 
{
	final CachedImageLoadTask task;
	
	private final ImageProcessor processor;
	private final String url;
	
	CachedImageMissingTask(CachedImageLoadTask task, ImageProcessor processor, String url)
	{
		this.task = task;
		this.processor = processor;
		this.url = url;
	}
	
	@Override
	public void run() 
	{
		processor.evict(url);
	}
	
}
