/*
 * Tests the self-update path. It covers the offer and required dialogs shown at start,
 * UpdateManager's choice among the catalogue's update entries, and DataDownloader's checks,
 * download and open intents. Catalogue entries are changed in place through StoreServer elements,
 * and the following UpdateManager call reads them. Tests that accept an update clear earlier
 * started intents first, so nextStarted returns the intent caused by the answer.
 */
package com.belmenix.dorneza2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.belmenix.dorneza2.common.PhoneSettings.ConnType;
import com.belmenix.update.DataDownloader;
import com.belmenix.update.DataDownloader.DownloadSettings;
import com.dorneza.ui.UpdateManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import stubs.store.Screen;
import stubs.store.SettingsPaths;
import stubs.store.StoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestCase {
	/**
	 * Dialog texts shown when a newer version is optional and when it is required.
	 */
	private static final String OFFER = "Znaleziono nową wersję aplikacji. Czy chcesz rozpocząć proces aktualizacji?";
	private static final String REQUIRED = "Aplikacja musi zostać zaktualizowana. Czy chcesz rozpocząć proces aktualizacji?";

	private static Intent nextStarted() throws Exception {
		// A one-element array holds the intent because the lambda can only capture an effectively
		// final variable. Each poll consumes one queued intent.
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void newerVersionIsOfferedAndAcceptingInstallsTheDownloadedApk() throws Exception {
		// With these version settings the optional offer appears; the next test uses (2, 1) and
		// gets the required one.
		SettingsPaths.setLatestVersion(2, 0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityMain main = startApp();
		waitForText(main, OFFER);
		// Intents started before the answer are dropped, so the next one is the installer.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		SettingsTest.answer(DialogInterface.BUTTON_POSITIVE);

		Intent installer = nextStarted();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(installer.getData().getPath());
		assertEquals("placeholder APK of the store stand-in", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		// The downloaded file must land at plus/update.apk under external storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "plus/update.apk").getCanonicalPath(), apk.getCanonicalPath());
		// After running pending work for 300, the main activity must still be open, since an
		// accepted optional update does not close the app.
		Screen.run(300);
		assertFalse(main.isFinishing());
	}

	@Test
	public void requiredUpdateDeclinedClosesTheApp() throws Exception {
		SettingsPaths.setLatestVersion(2, 1);
		ActivityMain main = startApp();
		waitForText(main, REQUIRED);
		// The required dialog cannot be cancelled, and declining finishes the main activity.
		assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
		SettingsTest.answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());
	}

	/** Sets an <app> of the catalogue's <update> to the given version and required-for code. */
	private Element setApp(Element app, String versionCode, int reqFor) {
		// Changes the first versionCode and reqForVersionCode children of the app element in
		// place, so the next manager call reads the new values.
		StoreServer.children(app, "versionCode", false).get(0).setTextContent(versionCode);
		StoreServer.children(app, "reqForVersionCode", false).get(0).setTextContent(String.valueOf(reqFor));
		return app;
	}

	@Test
	public void updateInfoThatOffersNothing() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		UpdateManager manager = UpdateManager.getInstance();
		Element update = store.elements("update").get(0);
		Element app = StoreServer.children(update, "app", false).get(0);

		// The installed version code is 1, as the settings test shows. Each case below must offer
		// nothing: an older version, a code that is not a number, an update element with no app,
		// and a store that is down.
		setApp(app, "0", 5); // older than the installed one, whatever it requires
		assertFalse(manager.isUpdateAvailable(context));
		setApp(app, "2a", 0); // unreadable version code
		assertFalse(manager.isUpdateAvailable(context));
		update.removeChild(app); // no app at all
		assertFalse(manager.isUpdateAvailable(context));
		store.setDown(true);
		assertFalse(manager.isUpdateAvailable(context));
	}

	@Test
	public void newestOfSeveralAppsIsTakenAndWithoutApkLinkTheMarketOpens() throws Exception {
		// The app's own start-up check must finish, with one request for update.xml, before the
		// catalogue is changed, so that it does not race the checks below.
		Context context = startApp(); // its own check (nothing new) is done first
		waitFor(() -> store.count("/android-dorneza/papp/update.xml") == 1);
		Screen.run(300);
		Element update = store.elements("update").get(0);
		Element app = StoreServer.children(update, "app", false).get(0);
		// Three apps now exist: the original, version 3 with required-for 2, and version 5 with
		// required-for 0. The newest wins, so the update is available but not required.
		update.appendChild(setApp((Element) app.cloneNode(true), "3", 2));
		update.appendChild(setApp((Element) app.cloneNode(true), "5", 0));
		UpdateManager manager = UpdateManager.getInstance();
		assertTrue(manager.isUpdateAvailable(context));
		assertFalse(manager.isUpdateRequired(context)); // 5 is taken, not 1 (first) or 3 (required)

		// Index 2 is the version 5 clone. Only its apkLink is removed, so the market URI must come
		// from the chosen entry and not from an older one.
		Element newest = StoreServer.children(update, "app", false).get(2); // the two before it keep their link
		newest.removeChild(StoreServer.children(newest, "apkLink", false).get(0));
		assertTrue(manager.isUpdateAvailable(context));
		manager.startUpdate(context, false);
		assertEquals("market://details?id=com.belmenix.promenadaplusa", nextStarted().getDataString());
	}

	@Test
	public void downloaderChecksCardAndConnection() throws Exception {
		Activity main = startApp();
		DataDownloader downloader = new DataDownloader();
		// Configured without download settings, since only checkConnection is used here.
		downloader.configure(main, null);
		// With no card mounted the check fails and a dialog is shown; it is dismissed so the next
		// dialog is the latest.
		assertFalse(downloader.checkConnection(main, ConnType.TYPE_NVM));
		assertTrue(Screen.texts(null).get(0).startsWith("Nie wykryto karty pamięci."));
		ShadowDialog.getLatestDialog().dismiss();

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(downloader.checkConnection(main, ConnType.TYPE_NVM));
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// For TYPE_MOBILE, an active mobile network passes. Wi-Fi fails with a message asking to
		// turn Wi-Fi off, and no network fails with a connection error.
		assertTrue(downloader.checkConnection(main, ConnType.TYPE_MOBILE));
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertFalse(downloader.checkConnection(main, ConnType.TYPE_MOBILE));
		assertTrue(Screen.texts(null).get(0).endsWith("Wyłącz WIFI i spróbuj ponownie."));
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(downloader.checkConnection(main, ConnType.TYPE_MOBILE));
		assertEquals("Błąd połączenia. Aby korzystać z usługi musisz być połączony za pomocą połączenia pakietowego.", Screen.texts(null).get(0));
	}

	@Test
	public void openIntentTypeFollowsTheExtension() {
		DataDownloader downloader = new DataDownloader();
		File file = new File("/sdcard/plus/x");
		// The MIME type follows the extension of the path's last segment, so the dot in the a.b
		// directory does not matter. An unknown extension such as .txt gives a null type.
		assertEquals("audio/*", downloader.createOpenIntent("/sdcard/a.mp3", file).getType());
		assertEquals("image/*", downloader.createOpenIntent("/sdcard/a.jpeg", file).getType());
		assertEquals("video/*", downloader.createOpenIntent("/sdcard/a.3gp", file).getType());
		assertEquals("application/vnd.android.package-archive", downloader.createOpenIntent("/sdcard/a.b/update.apk", file).getType());
		assertNull(downloader.createOpenIntent("/sdcard/a.txt", file).getType());
	}

	@Test
	public void failedDownloadTellsTheUserAndOpensNoInstaller() throws Exception {
		final Activity main = startApp();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		DataDownloader downloader = new DataDownloader();
		downloader.configure(main, new DownloadSettings(new URL("http://wap.store.example:81/update.apk"), "Aktualizacja",
				"Pobieranie nowej wersji aplikacji.", new File(main.getCacheDir(), "update.apk"), false, true));
		// When the download fails, a connection-error toast appears, no installer is started, and
		// the main activity finishes.
		downloader.execute();
		waitFor(() -> ShadowToast.showedToast("Błąd połączenia"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(main.isFinishing());

		ShadowToast.reset(); // an error answer is no update either
		downloader = new DataDownloader();
		downloader.configure(main, new DownloadSettings(new URL("http://wap.portal.example/android-dorneza/papp/none.apk"), "Aktualizacja",
				"Pobieranie nowej wersji aplikacji.", new File(main.getCacheDir(), "update.apk"), false, false));
		// An error answer from the server is treated the same way: a toast and no installer.
		downloader.execute();
		waitFor(() -> ShadowToast.showedToast("Błąd połączenia"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
