/*
 * On a dialog button click, lets the product fragment handle the confirmation through
 * onDialogConfirmed, then dismisses the dialog.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

import com.belmenix.dorneza2.fragments.FragmentProduct;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    final FragmentProduct fragment;


    public DialogDismissListener(FragmentProduct fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The fragment handles the confirmation before the dialog is dismissed.
        FragmentProduct.onDialogConfirmed(fragment);
        dialog.dismiss();
    }
}
