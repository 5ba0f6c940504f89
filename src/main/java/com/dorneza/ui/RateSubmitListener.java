/*
 * Submits the chosen star rating. A rating of 0 means no star was picked, and only a toast is
 * shown. Otherwise a rate URL built from the product id and the rating is requested through
 * RequestManager, and an indeterminate progress dialog is stored on the dialog.
 */
package com.dorneza.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.belmenix.dorneza2.DialogRate;

/** listens for submit of user rating */
public class RateSubmitListener implements View.OnClickListener {

    final DialogRate rate;

    public RateSubmitListener(DialogRate rate) {
        this.rate = rate;
    }

    @Override
    public void onClick(View v) {
        if (DialogRate.getRating(this.rate) == 0) {
            Toast.makeText(rate, "Wybierz ocenę", Toast.LENGTH_SHORT).show();
        } else {
            RequestManager.getInstance().request(this.rate,
                    NetworkUtils.buildRateUrl(DialogRate.getProductId(rate), DialogRate.getRating(rate)),
                    new ProductRateResponseParser());
            DialogRate.setProgressDialog(this.rate, ProgressDialog.show(this.rate, "Proszę czekać", "Wysyłam ocenę", true));
        }
    }

}
