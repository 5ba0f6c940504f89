/*
 * On click, registers the product fragment's menu anchor for context menus and opens its context
 * menu right away.
 */
package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.fragments.FragmentProduct;

public class ShowContextMenuListener implements View.OnClickListener {

    final FragmentProduct fragment;

    public ShowContextMenuListener(FragmentProduct fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.registerForContextMenu(FragmentProduct.getMenuAnchor(fragment));
        // Registering the view makes it long-clickable. Turning that off again means only this
        // click opens the menu, not a long press.
        FragmentProduct.getMenuAnchor(fragment).setLongClickable(false);
        FragmentProduct.getMenuAnchor(fragment).showContextMenu();
    }
}
