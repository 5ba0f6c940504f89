/*
 * Shows a text passed as the text extra on a screen without a title bar; readRawResource loads a
 * raw resource as windows-1250 text and returns an empty string when reading fails.
 */
package com.belmenix.dorneza2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.Logger;

import java.io.IOException;
import java.io.InputStream;

public class ActivityLicensePreferences extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, after which window features can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_license);

		((TextView) findViewById(R.id.text)).setText(getIntent()
				.getStringExtra("text"));
	}

	public static String readRawResource(Context context, int resid) {
		InputStream raw = null;
		try {

			raw = context.getResources().openRawResource(resid);
			// The buffer is sized from available() and filled by a single read.
			byte[] buffer = new byte[raw.available()];
			raw.read(buffer);
			return new String(buffer, "windows-1250");
		} catch (Exception e) {
			Logger.error("@ ActivityLicense",
					"Cannot read raw resource : " + resid);
			Logger.logException(e);
		} finally {
			if (raw != null) {
				try {
					raw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return "";
	}
}
