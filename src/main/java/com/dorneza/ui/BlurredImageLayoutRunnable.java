/*
 * Lays out the product fragment's background image view using the bitmap already stored as
 * blurred. It sizes the view to the header layout, scales the image with a matrix derived from the
 * source width, shows the view and its overlay, then sets the blurred bitmap.
 */
package com.dorneza.ui;

import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belmenix.dorneza2.fragments.FragmentProduct;

public class BlurredImageLayoutRunnable implements Runnable {


    final FragmentProduct fragment;


    public BlurredImageLayoutRunnable(FragmentProduct fragment, int bitmapWidth) {
        this.fragment = fragment;
        sourceWidth = bitmapWidth;
    }
    /**
     * Source bitmap width fixed at construction and used only for the scale factor.
     */
    private final int sourceWidth;

    @Override
    public void run() {
        int cutout = FragmentProduct.getTopLayer(fragment) != null ? FragmentProduct.getTopLayer(fragment).getHeight() : 200;
        cutout += FragmentProduct.getDescriptionView(fragment).getTop() + FragmentProduct.getDescriptionView(fragment).getHeight();
        // The scale is source width / image width + 1, raised to the fragment's minimum scale. For
        // example, 400 / 800 + 1 = 1.5 with a minimum of 3 gives 3.
        float scale = (float) sourceWidth / FragmentProduct.getImageWidth(fragment) + 1;
        if (scale < FragmentProduct.getMinimumScale(fragment)) {
            scale = FragmentProduct.getMinimumScale(fragment);
        }
        Log.d("p2.FragmentProduct", "Reusing previously downloaded and blurred Bitmap");
        int recommendedViewWidth = FragmentProduct.getHeaderLayout(fragment).getWidth();
        int recommendedHeight = FragmentProduct.getHeaderLayout(fragment).getHeight();
        Log.d("TAG", "Using size: " + recommendedViewWidth + " x " + recommendedHeight);
        // The params copy the header's current size, which is 0 x 0 if the header has not been
        // laid out yet.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(recommendedViewWidth, recommendedHeight);
        FragmentProduct.getBackgroundImageView(fragment).setLayoutParams(layoutParams);
        FragmentProduct.getBackgroundImageView(fragment).setVisibility(View.VISIBLE);
        if (FragmentProduct.getBackgroundOverlay(fragment) != null) {
            FragmentProduct.getBackgroundOverlay(fragment).setVisibility(View.VISIBLE);
        }

        // The image matrix only takes effect with the MATRIX scale type, so it is set before the
        // matrix.
        FragmentProduct.getBackgroundImageView(fragment).setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        FragmentProduct.getBackgroundImageView(fragment).setImageMatrix(matrix);
        FragmentProduct.getBackgroundImageView(fragment).forceRequestLayout();
        // The bitmap is set last, after the view's params, visibility and matrix are in place.
        FragmentProduct.getBackgroundImageView(fragment).setImageBitmap(FragmentProduct.getBlurredBitmap(fragment));
    }
}
