/*
 * Watches image loads for the product fragment. A successful load posts an ImageLayoutRunnable,
 * carrying the source width given at construction, to the fragment's handler. Failures and resets
 * are ignored.
 */
package com.dorneza.ui;

import android.graphics.Bitmap;

import com.handlerexploit.prime.utils.ImageManager;
import com.belmenix.common.AutoImageView;
import com.belmenix.dorneza2.fragments.FragmentProduct;

public class ImageLoadedListener implements ImageLoadListener {

    final FragmentProduct fragment;


    private final int sourceWidth;


    public ImageLoadedListener(FragmentProduct fragment, int bitmapWidth) {
        this.fragment = fragment;
        this.sourceWidth = bitmapWidth;
    }

    @Override
    public void onImageLoaded(AutoImageView imageView, Bitmap loadedBitmap, ImageManager.Source source) {
        // A delay of 0 queues the layout on the handler's thread to run after the current message,
        // rather than inside this callback.
        FragmentProduct.getHandler(fragment).postDelayed(new ImageLayoutRunnable(this, this.sourceWidth), 0);
    }

    @Override
    public void onImageLoadFailed(AutoImageView imageView) {

    }

    @Override
    public void onImageReset(AutoImageView imageView) {
    }
}
