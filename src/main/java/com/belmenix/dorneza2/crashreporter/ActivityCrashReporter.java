/*
 * sendReport runs on the UI thread: it copies the comment text and shows a progress dialog, then
 * starts a CrashHandlingThread. uploadReport posts the stored report and the comment as a UTF-8
 * form and passes the true/false outcome to CrashSendResultTask on the UI thread. Because
 * commentText is copied before the thread starts, the background upload reads only that string and
 * never the EditText. sendingDialog has a static getter so the result handling can reach it, and
 * onReportSent clears the report and shows the closing dialog.
 */
package com.belmenix.dorneza2.crashreporter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;

import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.CrashExceptionHandler;
import com.dorneza.ui.CrashHandlingThread;
import com.dorneza.ui.CrashReporterStarter;
import com.dorneza.ui.CrashSendResultTask;
import com.dorneza.ui.Logger;
import com.dorneza.ui.NetworkUtils;
import com.dorneza.ui.SendReportClickListener;
import com.dorneza.ui.ShowReportClickListener;
import com.dorneza.ui.ReportEditorActionListener;
import com.dorneza.ui.ReporterExitListener;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user add a comment to the crash report, look at the report and send it to the store.
 */
public class ActivityCrashReporter extends Activity {

	private EditText comment;
	private String commentText;
	private ProgressDialog sendingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crash_reporter);

		comment = (EditText) findViewById(R.id.comment);
		comment.setOnEditorActionListener(new ReportEditorActionListener(this));
		findViewById(R.id.btnSend).setOnClickListener(new SendReportClickListener(this));
		findViewById(R.id.btnShowReport).setOnClickListener(new ShowReportClickListener(this));
	}

	/** Shows the sending dialog and uploads the report on a background thread. */
	public static void sendReport(ActivityCrashReporter reporter) {
		reporter.commentText = reporter.comment.getText().toString();
		// The dialog is indeterminate and not cancelable, so Back does not dismiss it while the
		// upload runs.
		reporter.sendingDialog = ProgressDialog.show(reporter, null,
				reporter.getString(R.string.crash_reporter_activity_sending), true, false);
		new CrashHandlingThread(new CrashReporterStarter(reporter)).start();
	}

	/** Posts the report and the comment to the store, then hands the outcome to the UI thread. */
	public static void uploadReport(ActivityCrashReporter reporter) {
		boolean sent = false;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			List<NameValuePair> form = new ArrayList<NameValuePair>();
			form.add(new BasicNameValuePair("report", CrashExceptionHandler.getInstance().getReport()));
			form.add(new BasicNameValuePair("comment", reporter.commentText));
			HttpPost post = new HttpPost(NetworkUtils.getCrashReportUrl());
			post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
			HttpResponse response = client.execute(post);
			// Only HTTP 200 counts as sent. Any other status, or an IOException, leaves sent
			// false.
			sent = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
		} catch (IOException e) {
			Logger.logException(e);
		} finally {
			// Placed in finally, so the client's connections are shut down whether execute
			// returned or threw.
			client.getConnectionManager().shutdown();
		}
		// This runs on the background thread, so the outcome is posted to the UI thread, where
		// dialogs and views may be touched.
		reporter.runOnUiThread(new CrashSendResultTask(reporter, sent));
	}

	public static ProgressDialog getSendingDialog(ActivityCrashReporter reporter) {
		return reporter.sendingDialog;
	}

	/** The report is gone once sent; the user is thanked and the reporter closes. */
	public static void onReportSent(ActivityCrashReporter reporter) {
		CrashExceptionHandler.getInstance().clearReport();
		// Not cancelable, so the user leaves this dialog only through the OK button and its
		// ReporterExitListener.
		new AlertDialog.Builder(reporter).setMessage(R.string.crash_reporter_activity_sent)
				.setPositiveButton(android.R.string.ok, new ReporterExitListener(reporter))
				.setCancelable(false).show();
	}
}
