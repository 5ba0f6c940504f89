/*
 * Blurs each bitmap the product fragment loads and records sizing data on that fragment for the
 * layout runnables. processBitmap stores the bitmap's size, sets the minimum scale once, runs a
 * RenderScript blur of radius 10 into a new ARGB_8888 bitmap, then stores that bitmap as the
 * fragment's blurred bitmap and returns it.
 */
package com.dorneza.ui;

import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import com.belmenix.dorneza2.fragments.FragmentProduct;

public class BlurBitmapProcessor implements BitmapProcessor {

    final FragmentProduct fragment;

    public BlurBitmapProcessor(FragmentProduct fragment) {
        this.fragment = fragment;
    }

    @Override
    public Bitmap processBitmap(Bitmap bitmap) {
        Log.d("p2.FragmentProduct", "Bitmap preprocess");

        FragmentProduct.setBitmapWidth(fragment, bitmap.getWidth());
        FragmentProduct.setBitmapHeight(fragment, bitmap.getHeight());
        // Set only while the stored value is 0, as (int)(view width / bitmap width + 1). For
        // example, a 1080-wide view and a 400-wide bitmap give 2.7 + 1 = 3.7, cast to 3.
        if (FragmentProduct.getMinimumScale(fragment) == 0) {
            FragmentProduct.setMinimumScale(fragment, (int) ((float) FragmentProduct.getViewWidth(fragment) / FragmentProduct.getBitmapWidth(fragment) + 1)); //minimum scale
            Log.d("p2.FragmentProduct", "Minimum scale is " + FragmentProduct.getMinimumScale(fragment));
        }
        // The U8_4 blur works on 4 bytes per pixel, which ARGB_8888 provides, so any other config
        // is copied first.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(fragment.getActivity());
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        theIntrinsic.setRadius(10.0F);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // The context is destroyed only after copyTo has filled outputBitmap.
        renderScript.destroy();
        FragmentProduct.setBlurredBitmap(fragment, outputBitmap);
        return outputBitmap;
    }

    @Override
    public String getKey() {
        // The time stamp gives a different key to calls made in different milliseconds.
        return "Blurred Bitmap" + System.currentTimeMillis();
    }
}
