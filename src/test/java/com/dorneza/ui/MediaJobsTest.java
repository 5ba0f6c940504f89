/*
 * Drives the app's media features end to end under Robolectric: a radio station played by
 * AudioService through its relay and local proxy, a stream whose playback fails, a store audio
 * preview served through CachingProxy, and video channels behind a fee dialog. Each test begins at
 * startApp from AppTestCase and then acts as the Android host would. started() and createService()
 * take the next intent the app issued and build that activity or service themselves, because
 * Robolectric only records such intents. ShadowMediaPlayer media info has to be registered before
 * the app calls setDataSource, or the fake player has nothing to prepare. The static connect and
 * readAll helpers are also used by MediaRulesTest.
 */
package com.dorneza.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmenix.dorneza2.ActivityMain;
import com.belmenix.dorneza2.ActivityRadioList;
import com.belmenix.dorneza2.ActivityRadioPlayer;
import com.belmenix.dorneza2.AppTestCase;
import com.belmenix.dorneza2.common.musicbutton.ComponentMusicButton;
import com.belmenix.dorneza2.shoutcast.AudioService;
import com.belmenix.promenadaplusa.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Collections;

import stubs.store.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MediaJobsTest extends AppTestCase {

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Waits until the list has a row with the text (as shown, any case) and clicks it. */
	private static void clickRow(ListView list, String text) throws Exception {
		// Polls because the adapter may be filled later. The row is then looked up again, since
		// the polled lambda keeps no result; that second lookup also stores the row's position in
		// its tag.
		waitFor(() -> row(list, text) != null);
		View row = row(list, text);
		// The position comes from the tag that row() set under R.id.list, and the id passed is 0.
		// This fails with a null row if the adapter changed between the two lookups.
		list.performItemClick(row, (Integer) row.getTag(R.id.list), 0);
	}

	private static ListView contentList(ActivityMain main) {
		// The list belongs to whatever fragment currently fills content_frame. If no fragment or
		// view is there yet, this throws a NullPointerException rather than returning null.
		return (ListView) main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.list);
	}

	private static View row(ListView list, String text) {
		// Each row is built fresh from the adapter with no convertView, so it is never one of the
		// list's on-screen children. An unset adapter simply reads as no match.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The index is stored on the row so that clickRow can pass it as the clicked position.
			row.setTag(R.id.list, i);
			// Matches a substring of all text in the row's view tree, ignoring case, and the first
			// match wins. For example, "Radio" matches any row whose text contains it anywhere.
			if (shadowOf(row).innerText().toLowerCase().contains(text.toLowerCase()))
				return row;
		}
		// Returning null lets waitFor keep polling until the row appears.
		return null;
	}

	/** The host starts the activity that the app asked for, as the system does. */
	private static <T extends Activity> T started(Class<T> type) {
		// getNextStartedActivity consumes the oldest recorded intent, so the assertion fails if
		// the app started another activity first. A null intent throws here instead.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, then makes the activity visible, so its views are
		// laid out as on a device.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The host creates the service that the app started and lists it as running; then it is started. */
	private static ServiceController<AudioService> createService() {
		// The service is listed as running before create(), so code that looks at running services
		// while it is created sees it. Only create() is called; the test decides when
		// onStartCommand runs.
		Intent intent = shadowOf(app()).getNextStartedService();
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(app(), AudioService.class);
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
		return Robolectric.buildService(AudioService.class, intent).create();
	}

	/** The host stops the service that the app stopped. */
	private static void stopService(ServiceController<AudioService> service) {
		// The running list is emptied before destroy(), in the same order the host would follow.
		assertEquals(AudioService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.<ActivityManager.RunningServiceInfo>emptyList());
		service.destroy();
	}

	private static String proxied(String stationUrl) {
		return "http://127.0.0.1:8088/" + Uri.encode(stationUrl);
	}

	private ActivityRadioPlayer openStation(String name) throws Exception {
		ActivityMain main = startApp();
		// The path taken is: the drawer row, then the radio list activity, then waiting until a
		// known station shows (meaning the list has loaded), then the named station, then the
		// player activity.
		clickRow((ListView) main.findViewById(R.id.pane_list), "Radio");
		ActivityRadioList radioList = started(ActivityRadioList.class);
		waitForText(radioList, "Radio Klasyka");
		clickRow((ListView) radioList.findViewById(R.id.list), name);
		return started(ActivityRadioPlayer.class);
	}

	@Test
	public void radioPlaysStationThroughRelayAndProxyShowsTitleAndStops() throws Exception {
		String url = "http://wap.portal.example/radio/plus";
		// MediaInfo takes a duration and a preparation delay, so the proxied URL prepares at once
		// and reports one hour.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(proxied(url)), new MediaInfo(3600000, 0));
		ActivityRadioPlayer player = openStation("Radio Plus");
		ServiceController<AudioService> service = createService();
		// the player's read of its data source: the proxy's worker becomes the relay's client
		Socket proxy = connect(8088);
		proxy.getOutputStream().write(("GET /" + Uri.encode(url) + " HTTP/1.1\r\n\r\n").getBytes("UTF-8"));
		// Waits until the relay has registered exactly one client, the proxy's worker. That way
		// the relay has a reader before the command below starts the download.
		waitFor(() -> AudioService.getStreamProxy(service.get()).clientStreams.size() == 1);
		service.startCommand(0, 1);

		DataInputStream in = new DataInputStream(proxy.getInputStream());
		// After the status line, header lines are skipped up to the blank line that ends them.
		assertEquals("HTTP/1.1 200 OK", in.readLine());
		while (!in.readLine().isEmpty())
			;
		// This reads 32 * 8192 = 262144 bytes of body.
		byte[] audio = new byte[32 * 8192];
		in.readFully(audio);
		// Checks that the bytes 0xFF 0xFB sit at offsets 0, 417, 834 and so on. Any metadata bytes
		// left in the audio would shift these positions.
		for (int frame = 0; frame + 1 < audio.length; frame += 417)
			assertTrue("audio without metadata at " + frame, audio[frame] == (byte) 0xFF && audio[frame + 1] == (byte) 0xFB);
		// The title is the station name and the stream title joined by " - ".
		waitForText(player, "Radio Plus - Perfect - Autobiografia");
		waitForText(player, "Zatrzymaj");
		MediaPlayer mediaPlayer = AudioService.getMediaPlayer(service.get());
		// The player reads from the local proxy URL, not from the station itself.
		assertEquals(DataSource.toDataSource(proxied(url)), shadowOf(mediaPlayer).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mediaPlayer).getState());
		// a seek in the live stream: the proxy answers with the stream from its current point
		Socket seek = connect(8088);
		seek.getOutputStream().write(("GET /" + Uri.encode(url) + " HTTP/1.1\r\nRange: bytes=4096-\r\n\r\n").getBytes("UTF-8"));
		// Only the status line is checked. The reply is 200 and not 206, as the comment above this
		// request describes.
		assertEquals("HTTP/1.1 200 OK", new DataInputStream(seek.getInputStream()).readLine());

		player.findViewById(R.id.button_stop_play).performClick();
		// The stop click must have asked the host to stop AudioService; stopService asserts that
		// and then destroys it.
		stopService(service);
		waitForText(player, "Słuchaj");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
		// End of stream on the first socket shows that the proxy closed its client when playback
		// stopped.
		assertEquals(-1, in.read());
		proxy.close();
	}

	static Socket connect(int port) throws Exception {
		// Retries a refused connection 50 ms apart, because the server thread may not be listening
		// yet. Attempts 0 to 101 give about 5 s before the last ConnectException is rethrown; any
		// other IOException propagates at once.
		for (int attempt = 0; ; attempt++)
			try {
				return new Socket("127.0.0.1", port);
			} catch (java.net.ConnectException e) {
				if (attempt > 100)
					throw e;
				Thread.sleep(50);
			}
	}

	@Test
	public void failingStreamShowsPlayerErrorState() throws Exception {
		String url = "http://wap.portal.example/radio/archiwum";
		// the dead stream never gets ready; the device's player then reports an I/O error
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(proxied(url)), new MediaInfo(0, -1));
		ActivityRadioPlayer player = openStation("Radio Archiwum");
		// Started at once, since no client socket is needed before the download in this test.
		ServiceController<AudioService> service = createService().startCommand(0, 1);
		waitFor(() -> AudioService.getMediaPlayer(service.get()) != null);
		// Fires the error listener the service registered, as the device player would after the
		// stream died.
		shadowOf(AudioService.getMediaPlayer(service.get())).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		waitForText(player, "Słuchaj");
		assertEquals("Błąd odtwarzania", ShadowToast.getTextOfLatestToast());
		// The service must have called stopSelf itself, since no stop came from the host.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertEquals(View.VISIBLE, player.findViewById(R.id.progressBar1).getVisibility());
		// Destroyed directly, because the app asked for no stopService here.
		service.destroy();
	}

	@Test
	public void audioPreviewPlaysThroughCachingProxyAndStops() throws Exception {
		// A one-element array, so the lambda below can store into it.
		final ShadowMediaPlayer[] created = new ShadowMediaPlayer[1];
		// Every data source prepares at once with a 30 s duration, including the proxy URL, whose
		// port is not known in advance.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(30000, 0));
		// Keeps the shadow of the most recently created player; a later player overwrites it.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = shadow);
		ActivityMain main = startApp();
		// The search view exists only after the menu is built, which can be after startApp
		// returns.
		waitFor(() -> main.searchView != null);
		// Passing true submits the query, which runs the search.
		main.searchView.setQuery("Przebój", true);
		waitForText(main, "Przebój Lata");
		clickRow(contentList(main), "Przebój Lata");
		waitFor(() -> main.findViewById(R.id.music_button) != null && main.findViewById(R.id.music_button).getVisibility() == View.VISIBLE);
		ComponentMusicButton button = (ComponentMusicButton) main.findViewById(R.id.music_button);
		assertEquals("Posłuchaj", button.getText().toString());

		button.performClick();
		waitFor(() -> created[0] != null && created[0].getState() == ShadowMediaPlayer.State.STARTED);
		String sound = "http://wap.store.example/audio/przeboj-lata.mp3";
		// CachingProxy picks its own port, so the expected URL is built from getPort() after
		// playback has started it.
		String local = "http://127.0.0.1:" + CachingProxy.getPort() + "/" + Uri.encode(sound);
		assertEquals(DataSource.toDataSource(local), created[0].getDataSource());
		assertEquals("Zatrzymaj", button.getText().toString());
		// what the player reads there: the store's file, through the proxy
		HttpURLConnection connection = (HttpURLConnection) new URL(local).openConnection();
		assertEquals(200, connection.getResponseCode());
		// 100 * 417 = 41700 bytes, the same file length that MediaRulesTest checks.
		assertEquals(100 * 417, readAll(connection.getInputStream()).length);

		button.performClick();
		waitFor(() -> created[0].getState() == ShadowMediaPlayer.State.END);
		assertEquals("Posłuchaj", button.getText().toString());
		// The second click must both end the player and shut CachingProxy down.
		assertTrue(!CachingProxy.running.get());
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// InputStream.read with a non-empty buffer blocks until at least one byte arrives, so the
		// loop ends only at end of stream (-1).
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	@Test
	public void plusVideoListsChannelsConfirmsFeeAndOpensChosenStream() throws Exception {
		// The SIM operator and a connected mobile network with extra info "plus" are set before
		// startApp, so the app sees them while it starts.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("26001");
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(mobile).setExtraInfo("plus");
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
		ActivityMain main = startApp();
		clickRow((ListView) main.findViewById(R.id.pane_list), "Kanały TV");
		waitForText(main, "Plus Info");
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PlusVideoListFragment);
		// Clicks the row's listen button directly, not the row itself.
		row(contentList(main), "Plus Sport").findViewById(R.id.button_listen).performClick();

		AlertDialog fee = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Czy zgadzasz się na naliczenie opłaty 0,49 zł brutto za minutę?",
				((TextView) fee.findViewById(R.id.tvMainText)).getText().toString());
		// Accepting the fee dialog should bring up a stream-quality chooser.
		fee.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screen.run(0);
		ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Jakość wysoka", chooser.getItems()[1].toString());
		chooser.clickOnItem(1);
		// The chosen stream is opened with an ACTION_VIEW intent for its rtsp URL, not by an
		// in-app player.
		Intent view = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("rtsp://wap.portal.example/video/sport-high.sdp", view.getDataString());
	}
}
