/*
 * Toggles the product description between expanded (up to 100 lines) and collapsed (6 lines). It
 * sets the more/less label from checkLineCount, flips the expanded flag, reloads the background
 * image and requests layout on the header, details and root layouts. Nothing happens while the
 * more/less view is null.
 */
package com.dorneza.ui;

import android.view.View;
import android.widget.TextView;

import com.belmenix.dorneza2.fragments.FragmentProduct;
import com.belmenix.promenadaplusa.R;

public class ToggleDescriptionClickListener implements View.OnClickListener {


    final FragmentProduct fragment;


    public ToggleDescriptionClickListener(FragmentProduct fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (FragmentProduct.getMoreLessView(fragment) != null) {
            TextView descriptionView = FragmentProduct.getDescriptionView(fragment);
            if (!FragmentProduct.isDescriptionExpanded(fragment)) {
                descriptionView.setMaxLines(100);
                // When expanding, checkLineCount with 100 lines picks the "less" label, otherwise
                // "more".
                if (FragmentProduct.checkLineCount(fragment, FragmentProduct.getDescriptionView(fragment), 100))
                    FragmentProduct.getMoreLessView(fragment).setText(fragment.getResources().getString(R.string.less_clickable_text));
                else
                    FragmentProduct.getMoreLessView(fragment).setText(fragment.getResources().getString(R.string.more_clickable_text));
            } else {
                descriptionView.setMaxLines(6);
                // When collapsing, the check uses 5 lines while the view allows 6.
                if (FragmentProduct.checkLineCount(fragment, FragmentProduct.getDescriptionView(fragment), 5))
                    FragmentProduct.getMoreLessView(fragment).setText(fragment.getResources().getString(R.string.less_clickable_text));
                else
                    FragmentProduct.getMoreLessView(fragment).setText(fragment.getResources().getString(R.string.more_clickable_text));
            }
            // The flag flips only after the label is chosen, so each click alternates between the
            // two branches.
            FragmentProduct.setDescriptionExpanded(fragment, !FragmentProduct.isDescriptionExpanded(fragment));

            // The background image is reloaded for the current product's imageUrl after the
            // description changes size.
            FragmentProduct.loadBackgroundImage(fragment, FragmentProduct.getItemProduct(fragment).imageUrl);
            FragmentProduct.getHeaderLayout(fragment).requestLayout();
            // The details layout is optional and is laid out again only if present.
            if (FragmentProduct.getDetailsLayout(fragment) != null) {
                FragmentProduct.getDetailsLayout(fragment).forceLayout();
                FragmentProduct.getDetailsLayout(fragment).requestLayout();
            }
            // The root is laid out again and redrawn so the new description height shows.
            FragmentProduct.getRootLayout(fragment).requestLayout();
            FragmentProduct.getRootLayout(fragment).forceLayout();
            FragmentProduct.getRootLayout(fragment).invalidate();
        }

    }

}
