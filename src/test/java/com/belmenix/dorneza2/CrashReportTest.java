/*
 * Drives the crash reporter through three paths. In the first, a crash is recorded and then shown
 * and sent on the next start. In the second, the crash handler passes the crash on and offers the
 * record only once. In the third, a report from settings with no crash is sent first to a store
 * that is down and then to one that is up. Sent reports are read back from SettingsPaths.reports.
 */
package com.belmenix.dorneza2;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.belmenix.dorneza2.crashreporter.ActivityCrashReporter;
import com.belmenix.dorneza2.crashreporter.ActivityReportContent;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.CrashExceptionHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.store.Screen;
import stubs.store.SettingsPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CrashReportTest extends AppTestCase {

	private static void crash(String message) throws InterruptedException {
		// The exception is thrown on its own thread so it reaches the uncaught-exception handler,
		// and join returns only after that handler has run.
		Thread thread = new Thread(() -> {
			throw new IllegalStateException(message);
		});
		thread.start();
		thread.join();
	}

	/** Taps send and waits until the sending dialog is gone. */
	private static void send(ActivityCrashReporter reporter) throws Exception {
		reporter.findViewById(R.id.btnSend).performClick();
		waitFor(() -> !ActivityCrashReporter.getSendingDialog(reporter).isShowing());
	}

	@Test
	public void crashIsRecordedThenTheReporterShowsAndSendsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		startApp();
		crash("awaria testowa");
		assertTrue(app.getFileStreamPath("crash_report.txt").exists());

		app.onCreate(); // the next start
		ActivityCrashReporter reporter = SettingsTest.opened(ActivityCrashReporter.class);
		reporter.findViewById(R.id.btnShowReport).performClick();
		String shown = ((TextView) SettingsTest.opened(ActivityReportContent.class).findViewById(R.id.text)).getText().toString();
		assertTrue(shown, shown.contains("java.lang.IllegalStateException: awaria testowa"));

		((EditText) reporter.findViewById(R.id.comment)).setText("Po otwarciu radia");
		send(reporter);
		// The sent report must equal the text the report screen showed, and the typed comment
		// travels with it.
		assertEquals(shown, SettingsPaths.reports.get(0).get("report"));
		assertEquals("Po otwarciu radia", SettingsPaths.reports.get(0).get("comment"));
		assertTrue(Screen.texts(null).contains(reporter.getString(R.string.crash_reporter_activity_sent)));
		SettingsTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(reporter.isFinishing());
	}

	@Test
	public void crashRecordIsPassedOnAndReadOnce() throws Exception {
		final List<Throwable> passedOn = new ArrayList<Throwable>();
		// The default handler set before install lets the test see the crash passed on to it.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn.add(ex));
		Application app = RuntimeEnvironment.getApplication();
		CrashExceptionHandler.getInstance().install(app);
		crash("druga awaria");
		assertEquals("druga awaria", passedOn.get(0).getMessage());

		// The second install finds the record and starts the reporter. The third starts nothing,
		// and getReport is then null.
		CrashExceptionHandler.getInstance().install(app);
		assertEquals(ActivityCrashReporter.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		CrashExceptionHandler.getInstance().install(app);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(CrashExceptionHandler.getInstance().getReport());
	}

	@Test
	public void sendLogsWithNoCrashSendsDeviceReportAndKeepsItWhenSendingFails() throws Exception {
		ActivityPreference settings = SettingsTest.openSettings(startApp());
		SettingsTest.tap(settings, "pref_send_logs_btn");
		ActivityCrashReporter reporter = SettingsTest.opened(ActivityCrashReporter.class);
		String report = CrashExceptionHandler.getInstance().getReport();
		assertTrue(report, report.startsWith("app: com.belmenix.promenadaplusa 1.0 (1)\nandroid: "));
		// With no crash the report has only app and device lines, with no thread section.
		assertFalse(report.contains("thread:"));

		// While the store is down, sending shows the error toast, keeps the report and leaves the
		// reporter open. Once the store is back, the same report is sent and then cleared.
		store.setDown(true);
		send(reporter);
		assertTrue(ShadowToast.showedToast(reporter.getString(R.string.crash_reporter_activity_sending_error)));
		assertEquals(report, CrashExceptionHandler.getInstance().getReport());
		assertFalse(reporter.isFinishing());

		store.setDown(false);
		send(reporter);
		assertEquals(report, SettingsPaths.reports.get(0).get("report"));
		assertNull(CrashExceptionHandler.getInstance().getReport());
	}
}
