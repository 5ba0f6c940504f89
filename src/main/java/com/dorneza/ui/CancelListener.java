package com.dorneza.ui;

import android.content.DialogInterface;

/**
 * Handles NIE in the adult warning: it only closes the dialog, and nothing is purchased.
 */
class CancelListener implements DialogInterface.OnClickListener {
  final ProductClickListener owner;

  CancelListener(ProductClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
