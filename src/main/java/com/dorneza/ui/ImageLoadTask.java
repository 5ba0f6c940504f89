/*
 * Loads one image for display by trying the disk cache first: ImageManager.readFromDisk looks up
 * the bitmap by cache key and URL through the processor. A hit is posted to the manager's handler
 * as a display task, and a miss (null) goes to the manager's network executor as a cached-load
 * task. Both follow-up tasks receive this task, the URL and the processor.
 */
package com.dorneza.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.handlerexploit.prime.utils.ImageManager;
import com.belmenix.common.AutoImageView;

public class ImageLoadTask implements Runnable {

    final ImageManager imageManager;
    private final String imageUrl;
    private final String cacheKey;
    private final ImageProcessor processor;

    public ImageLoadTask(ImageManager imageManager, String imageUrl, String cacheKey, ImageProcessor processor) {
        this.imageManager = imageManager;
        this.imageUrl = imageUrl;
        this.cacheKey = cacheKey;
        this.processor = processor;
    }

    @Override
    public void run() {
        if (AutoImageView.debugEnabled) Log.d("ImageManager", "setImageURI for: " + imageUrl + " t1: " + System.currentTimeMillis());
        Bitmap bitmap = ImageManager.readFromDisk(imageManager, cacheKey, imageUrl, processor);
        if (AutoImageView.debugEnabled) Log.d("ImageManager", "setImageURI for: " + imageUrl + " t2: " + System.currentTimeMillis());
        if (bitmap != null) {
            ImageManager.getHandler(imageManager).post(new ImageDisplayTask(this, processor, imageUrl, bitmap));
        } else {
            ImageManager.getNetworkExecutor(imageManager).execute(new CachedImageLoadTask(this, cacheKey, imageUrl, processor));
        }
        // Requests a garbage collection after each run, but only on API 14 and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            System.gc();
        }
    }
}
