package com.dorneza.ui;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belmenix.dorneza2.common.PhoneSettings.ConnType;
import com.belmenix.promenadaplusa.R;

/**
 * Static builders for non-cancelable alert dialogs whose buttons are wired to small listener
 * classes in this package. The finishOnOk flag is passed on to those listeners, which end the host
 * activity after the click, so a context given with that flag set must be an Activity.
 * createTextDialog and createConnectionErrorDialog put their text into the tvMainText view of the
 * layout from ProductPurchaser.createMerchantView; the other two use the builder's plain message.
 */
public class DialogFactory
{
  public static AlertDialog createApnDialog(Context context, boolean finishOnOk)
  {
    Builder builder = new AlertDialog.Builder(context);
    // With setCancelable(false) the back key does not close the dialog; only a button does.
    builder.setCancelable(false);
    builder.setMessage("B\u0142\u0105d po\u0142\u0105czenia. Aby korzysta\u0107 z us\u0142ugi musisz by\u0107 po\u0142\u0105czony za APN Veltra. Zmie\u0144 nazw\u0119 punktu dostepowego i spr\u00f3buj ponownie.");
    builder.setPositiveButton("OK", new DialogFinishListener(finishOnOk, context));
    return builder.create();
  }

  public static AlertDialog createPlusOnlyDialog(Context context)
  {
    Builder builder = new AlertDialog.Builder(context);
    builder.setCancelable(false);
    builder.setMessage("Aplikacja jest przeznaczona tylko dla klient\u00f3w sieci Veltra.");
    // DismissListener only closes the dialog, so this one never finishes the activity.
    builder.setPositiveButton("OK", new DismissListener());
    return builder.create();
  }

  /**
   * resultCallback gets true from the positive button and false from the negative one, each after
   * the dialog is dismissed.
   */
  public static AlertDialog createTextDialog(String textHeader, String okButtonText, String cancelButtonText, Context context, ResultCallback resultCallback)
  {
    Builder builder = new AlertDialog.Builder(context);
    View contentView = ProductPurchaser.createMerchantView(context);
    TextView textView = (TextView)contentView.findViewById(R.id.tvMainText);
    builder.setCancelable(false);
    textView.setText(textHeader);
    builder.setView(contentView);
    builder.setPositiveButton(okButtonText, new ConfirmListener(resultCallback));
    builder.setNegativeButton(cancelButtonText, new TextDialogCancelListener(resultCallback));
    return builder.create();
  }

  public static AlertDialog createConnectionErrorDialog(ConnType connectionType, Context context, boolean finishOnOk)
  {
    Builder localBuilder = new AlertDialog.Builder(context);
    View contentView = ProductPurchaser.createMerchantView(context);
    TextView localTextView = (TextView)contentView.findViewById(R.id.tvMainText);
    localBuilder.setCancelable(false);
    // Only TYPE_NONE and TYPE_WIFI get text and buttons; each case returns its own finished
    // dialog.
    switch (connectionType)
    {
    case TYPE_NONE:
      localTextView.setText("B\u0142\u0105d po\u0142\u0105czenia. Aby korzysta\u0107 z us\u0142ugi musisz by\u0107 po\u0142\u0105czony za pomoc\u0105 po\u0142\u0105czenia pakietowego.");
      localBuilder.setView(contentView);
      // A single OK button that may finish the activity.
      localBuilder.setPositiveButton("OK", new ConnectionErrorListener(finishOnOk, context));
      return localBuilder.create();
    case TYPE_WIFI:
      localTextView.setText("B\u0142\u0105d po\u0142\u0105czenia. Aby korzysta\u0107 z us\u0142ugi musisz by\u0107 po\u0142\u0105czony za pomoc\u0105 po\u0142\u0105czenia pakietowego. Wy\u0142\u0105cz WIFI i spr\u00f3buj ponownie.");
      localBuilder.setView(contentView);
      // Here OK opens the wireless settings screen, and the negative button only dismisses and may
      // finish the activity.
      localBuilder.setPositiveButton("OK", new WirelessSettingsListener(context, finishOnOk));
      localBuilder.setNegativeButton("Anuluj", new CancelFinishListener(finishOnOk, context));
      return localBuilder.create();
    }
    // Any other connection type gets a dialog with no view, message or buttons.
    return localBuilder.create();
  }
}
