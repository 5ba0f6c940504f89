/*
 * Negative-button handler for the adult-content warning that ProductClickListener builds; it only
 * dismisses the dialog, so no purchase starts.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

class AdultWarningCancelListener implements DialogInterface.OnClickListener {
  final ProductClickListener owner;

  AdultWarningCancelListener(ProductClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
