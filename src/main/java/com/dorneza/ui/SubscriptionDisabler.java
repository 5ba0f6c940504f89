/*
 * Receives the reply to a subscription enable or cancel request and shows its own progress dialog
 * while waiting; SubscriptionEnableListener and ProductPurchaser.cancelSubscription both use it.
 * Call showProgress before sending the request, because the reply handlers only dismiss that
 * dialog. A SubscriptionResponse goes to the callback and its description is shown, while an error
 * shows a failure message and passes null to the callback. Any other reply type only dismisses the
 * progress dialog.
 */
package com.dorneza.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class SubscriptionDisabler implements ConfigLoadCallback {
	final ProductPurchaser merchant;
	ProgressDialog progressDialog;
	ResultCallback callback;
	
	public SubscriptionDisabler(ProductPurchaser merchant, ResultCallback callback) {
		this.merchant = merchant;
		this.callback = callback;
	}
	
	@Override
	public void onResponse(ConfigRequest request, Object data) {
		dismissProgress();
		
		if (data instanceof SubscriptionResponse) {
			callback.onResult(data);
			showMessage(((SubscriptionResponse) data).description, null);
		}
	}

	@Override
	public void onError(ConfigRequest request) {
		dismissProgress();
		showMessage("Włączenie subskrypcji nie powiodło się", "Błąd");
		callback.onResult(null);
	}
	
	public void showProgress(Context context, String message) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.show();
	}
	
	public void dismissProgress() {
		if (progressDialog != null)
			progressDialog.cancel();
	}
	private void showMessage(String text, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(merchant.context);
		
		builder.setMessage(text);
		builder.setTitle(title);
		builder.setNeutralButton("Ok", new AlertOkListener(this));
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
}
