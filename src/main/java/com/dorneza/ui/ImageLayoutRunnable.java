/*
 * Lays out the product fragment's background image view once ImageLoadedListener reports a loaded
 * image. It reaches the fragment through the listener's field, sizes the view to the header
 * layout, sets a matrix scale computed as in BlurredImageLayoutRunnable, and shows the overlay.
 * Unlike that runnable, it sets the image view to ViewUtils.HIDDEN and sets no bitmap.
 */
package com.dorneza.ui;

import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belmenix.dorneza2.fragments.FragmentProduct;

class ImageLayoutRunnable implements Runnable {

    final ImageLoadedListener listener;

    /**
     * Width passed on by the listener; it only feeds the scale factor.
     */
    private final int sourceWidth;

    ImageLayoutRunnable(ImageLoadedListener listener, int width) {
        this.listener = listener;
        this.sourceWidth = width;
    }

    @Override
    public void run() {
        Log.d("p2.FragmentProduct", "Image loaded, performing the image layout.");
        int cutout = FragmentProduct.getTopLayer(listener.fragment) != null ?
                FragmentProduct.getTopLayer(listener.fragment).getHeight()
                : 200;
        cutout += FragmentProduct.getDescriptionView(listener.fragment).getTop() + FragmentProduct.getDescriptionView(listener.fragment).getHeight();
        // For example, a source width of 600 and an image width of 300 give 600 / 300 + 1 = 3, and
        // the minimum scale is used instead when it is larger.
        float scale = (float) sourceWidth / FragmentProduct.getImageWidth(listener.fragment) + 1;
        if (scale < FragmentProduct.getMinimumScale(listener.fragment))
            scale = FragmentProduct.getMinimumScale(listener.fragment);
        int recommendedViewWidth = FragmentProduct.getHeaderLayout(listener.fragment).getWidth();
        int recommendedHeight = FragmentProduct.getHeaderLayout(listener.fragment).getHeight();
        Log.d("TAG", "Using size: " + recommendedViewWidth + " x " + recommendedHeight);
        // The view takes the header's current width and height. Both are 0 if the header has not
        // been laid out.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(recommendedViewWidth, recommendedHeight);
        FragmentProduct.getBackgroundImageView(listener.fragment).setLayoutParams(layoutParams);
        // The image view is set to HIDDEN here, while the overlay below is made visible.
        ViewUtils.setVisibility(FragmentProduct.getBackgroundImageView(listener.fragment), ViewUtils.HIDDEN);
        FragmentProduct.getBackgroundImageView(listener.fragment).setScaleType(ImageView.ScaleType.MATRIX);
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        FragmentProduct.getBackgroundImageView(listener.fragment).setImageMatrix(m);

        if (FragmentProduct.getBackgroundOverlay(listener.fragment) != null) {
            ViewUtils.setVisibility(FragmentProduct.getBackgroundOverlay(listener.fragment), View.VISIBLE);
        }


        // The forced layout comes after the params, scale type and matrix are set.
        FragmentProduct.getBackgroundImageView(listener.fragment).forceRequestLayout();
    }
}
