/*
 * Wires the layout's star row, submit button and cancel button to helper listeners, and gets the
 * outcome of the rating request through the ConfigLoadCallback methods. The listeners are given
 * this activity, and the static accessors expose the private rating, product id and progress
 * dialog. onResponse and onError both dismiss the progress dialog first. Only a response equal to
 * Boolean.TRUE counts as accepted; any other value shows the error toast and leaves the activity
 * open.
 */
package com.belmenix.dorneza2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.belmenix.dorneza2.common.ComponentStars;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.ConfigLoadCallback;
import com.dorneza.ui.ConfigRequest;
import com.dorneza.ui.DialogUtils;
import com.dorneza.ui.RateCancelListener;
import com.dorneza.ui.RateSubmitListener;
import com.dorneza.ui.RatingListener;

/**
 * The rating dialog of one product ("productId", "title"): the user picks 1 to 5 stars and sends
 * them. A vote the store accepted ends the dialog with RESULT_OK.
 */
public class DialogRate extends Activity implements ConfigLoadCallback {

	private String productId;
	/**
	 * Starts at 0, which is below the 1 to 5 range that a star tap reports.
	 */
	private int rating = 0;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_rate);

		productId = getIntent().getStringExtra("productId");
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));

		ComponentStars stars = (ComponentStars) findViewById(R.id.stars_rating);
		stars.setRatingCallback(new RatingListener(this, stars));
		findViewById(R.id.button_submit).setOnClickListener(new RateSubmitListener(this));
		findViewById(R.id.button_cancel).setOnClickListener(new RateCancelListener(this));
	}

	public static int getRating(DialogRate dialog) {
		return dialog.rating;
	}

	public static void setRating(DialogRate dialog, int rating) {
		dialog.rating = rating;
	}

	public static String getProductId(DialogRate dialog) {
		return dialog.productId;
	}

	public static void setProgressDialog(DialogRate dialog, ProgressDialog progressDialog) {
		dialog.progressDialog = progressDialog;
	}

	@Override
	public void onResponse(ConfigRequest request, Object response) {
		DialogUtils.dismiss(progressDialog);
		// Boolean.TRUE.equals is null-safe, so a null or non-Boolean response takes the error
		// branch.
		if (Boolean.TRUE.equals(response)) {
			Toast.makeText(this, R.string.rate_sent, Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this, R.string.rate_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onError(ConfigRequest request) {
		DialogUtils.dismiss(progressDialog);
		Toast.makeText(this, R.string.rate_error, Toast.LENGTH_SHORT).show();
	}
}
