/*
 * On a dialog button click, finishes the fragment's host activity and then dismisses the dialog.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

import com.belmenix.dorneza2.fragments.FragmentProduct;

public class DialogExitListener implements DialogInterface.OnClickListener {

    final FragmentProduct fragment;


    public DialogExitListener(FragmentProduct fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getActivity() is dereferenced, so the fragment must still be attached.
        fragment.getActivity().finish();
        dialog.dismiss();
    }
}
