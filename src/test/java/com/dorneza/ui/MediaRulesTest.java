/*
 * Checks the media parts that the flows in MediaJobsTest rely on, one at a time. It covers
 * ShoutcastDownloader's splitting of ICY metadata from audio, ShoutCastRelay's fan-out to sockets
 * on port 1234, CachingProxy's ranges and error replies, a preview whose player fails,
 * AudioService's audio-focus handling, ActivityRadioPlayer's stored station, the radio data
 * warning and the XML list parsers. The shoutcast helper plays the remote server: it is a loopback
 * ServerSocket on a free port that answers one request with fixed bytes, and its port is handed to
 * the code under test. The store fixture from AppTestCase serves the catalogue and files and can
 * be switched to fail.
 */
package com.dorneza.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.Xml;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belmenix.dorneza2.ActivityMain;
import com.belmenix.dorneza2.ActivityRadioPlayer;
import com.belmenix.dorneza2.AppTestCase;
import com.belmenix.dorneza2.common.musicbutton.ComponentMusicButton;
import com.belmenix.dorneza2.shoutcast.AudioService;
import com.belmenix.dorneza2.vcmp.XMLPlusVideoListParser;
import com.belmenix.dorneza2.vcmp.XMLPlusVideoListParser.ItemVideo;
import com.belmenix.dorneza2.vcmp.XMLRadioListParser;
import com.belmenix.dorneza2.vcmp.XMLRadioListParser.ItemRadio;
import com.belmenix.promenadaplusa.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.store.Screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MediaRulesTest extends AppTestCase {

	/**
	 * The station that the player test opens and then expects to be restarted from stored state.
	 */
	private static final String STATION = "http://wap.portal.example/radio/plus";

	private static byte[] ascii(String text) {
		return text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
	}

	/**
	 * A SHOUTcast server that answers once, in pieces of 5 bytes, as a slow network delivers; when
	 * the reader has closed its side too, the server closes.
	 */
	private static ServerSocket shoutcast(final byte[] answer, final StringBuilder request) throws Exception {
		// Port 0 takes any free port, with a backlog of 1 and only loopback bound.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket client = server.accept()) {
				client.setTcpNoDelay(true);
				InputStream in = client.getInputStream();
				// Reads the request one byte at a time until the blank line that ends its headers.
				// The text is kept in request for the test to check.
				while (!request.toString().endsWith("\r\n\r\n"))
					request.append((char) in.read());
				OutputStream out = client.getOutputStream();
				// Sends the reply 5 bytes at a time, each flushed and followed by a 1 ms pause, so
				// headers and blocks arrive split. For example, 12 bytes go out as 5, 5 and 2.
				for (int i = 0; i < answer.length; i += 5) {
					out.write(answer, i, Math.min(5, answer.length - i));
					out.flush();
					Thread.sleep(1);
				}
				// A half-close ends the reader's stream while the server keeps reading, so it can
				// see the reader close its side.
				client.shutdownOutput();
				while (in.read() >= 0)
					;
				server.close();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}).start();
		return server;
	}

	@Test
	public void downloaderSplitsIcyMetadataFromAudioWhateverTheStreamSends() throws Exception {
		// Once the service is created, its relay listens on port 1234, where the test connects as
		// a client.
		ServiceController<AudioService> controller = Robolectric.buildService(AudioService.class).create();
		AudioService service = controller.get();
		Socket relay = MediaJobsTest.connect(1234);
		waitFor(() -> AudioService.getStreamProxy(service).clientStreams.size() == 1);
		// The bytes 0 to 55 make any misplaced or metadata byte show up in the comparison.
		byte[] audio = new byte[56];
		for (int i = 0; i < audio.length; i++)
			audio[i] = (byte) i;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// With icy-metaint 16, each 16 audio bytes are followed by a length byte L and then 16*L
		// bytes of metadata.
		stream.write(ascii("HTTP/1.0 200 OK\r\nicy-metaint: 16\r\n\r\n"));
		stream.write(audio, 0, 16);
		stream.write(2);                                        // a title padded with NULs
		// Padded to 32 bytes, matching the length byte 2 (2 * 16).
		stream.write(Arrays.copyOf(ascii("StreamTitle='Lady Pank; Lato';"), 32));
		stream.write(audio, 16, 16);
		stream.write(0);                                        // no metadata this time
		stream.write(audio, 32, 16);
		stream.write(1);                                        // a title that fills its block
		// This is exactly 16 characters, filling the one block that the length byte 1 announces.
		stream.write(ascii("StreamTitle='B';"));
		stream.write(audio, 48, 8);                             // the stream ends in a block
		StringBuilder request = new StringBuilder();
		ServerSocket server = shoutcast(stream.toByteArray(), request);

		// Runs the download against the fake server's address. The request it sent must include
		// Icy-MetaData: 1 to ask for inline metadata.
		new ShoutcastDownloader(service).downloadStream("http://127.0.0.1:" + server.getLocalPort() + "/");
		assertTrue(request.toString().contains("Icy-MetaData: 1"));
		// 48 bytes are the three full 16-byte audio blocks. Only these are read from the relay.
		byte[] relayed = new byte[48];
		new DataInputStream(relay.getInputStream()).readFully(relayed);
		assertArrayEquals(Arrays.copyOf(audio, 48), relayed);
		List<String> titles = new ArrayList<String>();
		// Collects the "meta" extra of every broadcast in order. The block with length 0 must not
		// add an entry.
		for (Intent event : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			titles.add(event.getStringExtra("meta"));
		assertEquals(Arrays.asList("Lady Pank; Lato", "B"), titles);
		assertEquals("B", AudioService.getCurrentTitle(service));
		// The foreground notification's text follows the latest title.
		assertEquals("B", String.valueOf(shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT)));
		controller.destroy();
		relay.close();
		// The fake server closes only after the relay side has closed its socket; see shoutcast().
		waitFor(server::isClosed);
	}

	@Test
	public void relayGivesEachClientEveryBlockInOrderAndClosesClientsOnStop() throws Exception {
		ShoutCastRelay relay = new ShoutCastRelay();
		relay.start();
		Socket first = MediaJobsTest.connect(1234);
		Socket second = MediaJobsTest.connect(1234);
		// Both clients must be registered before anything is put, or a late one would miss the
		// first blocks.
		waitFor(() -> relay.clientStreams.size() == 2);
		// Blocks put into the buffer go to every client, joined in the order they were put.
		relay.buffer.put(ascii("one"));
		relay.buffer.put(ascii("two!"));
		for (Socket client : new Socket[] { first, second }) {
			byte[] got = new byte[7];
			new DataInputStream(client.getInputStream()).readFully(got);
			assertEquals("onetwo!", new String(got, "US-ASCII"));
		}
		Socket gone = MediaJobsTest.connect(1234);              // a client that goes away: the others go on
		waitFor(() -> relay.clientStreams.size() == 3);
		relay.buffer.put(ascii("x"));
		// Waits until the client that will leave has received "x", so it was a live client when it
		// closed.
		waitFor(() -> gone.getInputStream().available() == 1);
		gone.close();
		relay.buffer.put(ascii("a"));
		relay.buffer.put(ascii("b"));
		for (Socket client : new Socket[] { first, second }) {
			byte[] got = new byte[3];
			// A stalled relay fails the test after 5 s instead of hanging it.
			client.setSoTimeout(5000);
			new DataInputStream(client.getInputStream()).readFully(got);
			assertEquals("xab", new String(got, "US-ASCII"));
		}
		relay.stop();
		// End of stream on both sockets shows that stop() closed each client.
		assertEquals(-1, first.getInputStream().read());
		assertEquals(-1, second.getInputStream().read());
	}

	private static HttpURLConnection get(String url, String range) throws Exception {
		// The request is sent when getResponseCode or getInputStream is first called. A null range
		// sends no Range header.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (range != null)
			connection.setRequestProperty("Range", range);
		return connection;
	}

	@Test
	public void cachingProxyPassesRangesAndErrorAnswers() throws Exception {
		CachingProxy proxy = new CachingProxy();
		proxy.startServer();
		// The port is read only after the server thread has set ready.
		waitFor(() -> CachingProxy.ready.get());
		String local = "http://127.0.0.1:" + CachingProxy.getPort() + "/";
		String sound = local + Uri.encode("http://wap.store.example/audio/przeboj-lata.mp3");
		HttpURLConnection whole = get(sound, null);
		assertEquals(200, whole.getResponseCode());
		assertEquals("audio/mpeg", whole.getContentType());
		byte[] file = MediaJobsTest.readAll(whole.getInputStream());
		// 41700 bytes is 100 * 417.
		assertEquals(41700, file.length);

		HttpURLConnection part = get(sound, "bytes=1000-");
		assertEquals(206, part.getResponseCode());
		// For "bytes=1000-" on 41700 bytes, the last index is 41700 - 1 = 41699, and the length
		// sent is 41700 - 1000 = 40700.
		assertEquals("bytes 1000-41699/41700", part.getHeaderField("Content-Range"));
		assertEquals(40700, part.getContentLength());
		assertArrayEquals(Arrays.copyOfRange(file, 1000, file.length), MediaJobsTest.readAll(part.getInputStream()));

		assertEquals(404, get(local + Uri.encode("http://wap.store.example/audio/brak.mp3"), null).getResponseCode());
		// A missing remote file gives 404 whether or not a Range header is sent.
		assertEquals(404, get(local + Uri.encode("http://wap.store.example/audio/brak.mp3"), "bytes=1000-").getResponseCode());
		// A remote reply that is chunk-encoded and has no Content-Length; the client of the proxy
		// must still receive just the body bytes.
		ServerSocket chunked = shoutcast(ascii("HTTP/1.1 200 OK\r\nContent-Type: audio/mpeg\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nhello\r\n0\r\n\r\n"), new StringBuilder());
		HttpURLConnection unsized = get(local + Uri.encode("http://127.0.0.1:" + chunked.getLocalPort() + "/"), null);
		assertArrayEquals(ascii("hello"), MediaJobsTest.readAll(unsized.getInputStream()));
		// With the store failing, the proxy must answer 503 for a file it served before.
		store.setDown(true);
		assertEquals(503, get(sound, null).getResponseCode());
		proxy.stopServer();
	}

	@Test
	public void previewWhosePlaybackFailsShowsStoppedAndStopsItsProxy() throws Exception {
		ShadowMediaPlayer[] created = new ShadowMediaPlayer[1];
		// A preparation delay of -1 means the fake player never finishes preparing, so it stays in
		// PREPARING until the error below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(30000, -1));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = shadow);
		ComponentMusicButton button = new ComponentMusicButton(Robolectric.buildActivity(Activity.class).setup().get());
		button.setSoundUrl("http://wap.store.example/audio/przeboj-lata.mp3");
		button.performClick();
		// The click starts the proxy before returning.
		assertTrue(CachingProxy.running.get());
		waitFor(() -> created[0] != null && created[0].getState() == ShadowMediaPlayer.State.PREPARING);
		created[0].invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		// The playback manager drops its playing state as soon as the error listener runs; the
		// button text is checked only after Screen.run.
		assertFalse(PlaybackManager.getInstance().isPlaying());
		Screen.run(0);
		assertEquals("Posłuchaj", button.getText().toString());
		assertFalse(CachingProxy.running.get());
	}

	@Test
	public void audioFocusDucksRestoresAndStopsOnlyWhilePlaying() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(3600000, 0));
		Intent start = new Intent().putExtra("casturl", "http://wap.portal.example/radio/archiwum").putExtra("NAME", "Radio Archiwum");
		ServiceController<AudioService> controller = Robolectric.buildService(AudioService.class).create();
		AudioService service = controller.get();
		// onStartCommand is called directly, with the station's casturl and NAME extras.
		service.onStartCommand(start, 0, 1);
		ShadowAudioManager audio = shadowOf(service.getSystemService(AudioManager.class));
		// The listener is taken from the focus request that the start command made, and it must
		// ask for the music stream.
		AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;
		assertEquals(AudioManager.STREAM_MUSIC, audio.getLastAudioFocusRequest().streamType);

		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);     // playback has not started yet
		assertFalse(shadowOf(service).isStoppedBySelf());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);  // no player yet
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		// After focus is regained, the player must be both created and playing.
		Screen.run(0);
		MediaPlayer player = AudioService.getMediaPlayer(service);
		assertTrue(service.isPlaying() && player.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		// The ducked volume is 1 - log10(8) ≈ 1 - 0.903 = 0.097.
		assertEquals(1 - Math.log10(8), shadowOf(player).getLeftVolume(), 1e-6);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		// Regaining focus restores the volume to exactly 1.
		assertEquals(1f, shadowOf(player).getLeftVolume(), 0);
		assertFalse(shadowOf(service).isStoppedBySelf());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		// A permanent loss while playing makes the service stop itself, unlike the same loss
		// before playback began.
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertFalse(service.isPlaying());
		controller.destroy();
		// Destroying the service abandons focus with the same listener that was requested.
		assertSame(focus, audio.getLastAbandonedAudioFocusListener());
	}

	@Test
	public void playerWithoutStreamShowsStoredTitleAndPlayRestartsStoredStation() throws Exception {
		Intent play = new Intent(RuntimeEnvironment.getApplication(), ActivityRadioPlayer.class).putExtra("URL", STATION).putExtra("NAME", "Radio Plus");
		ActivityRadioPlayer playing = Robolectric.buildActivity(ActivityRadioPlayer.class, play).setup().get();
		// The broadcast action and the extras eventType, name and meta are the ones the player
		// listens for.
		Intent event = new Intent("Shoutcast.Event").putExtra("eventType", AudioService.AudioEvent.METADATA_CHANDGED).putExtra("name", "Radio Plus");
		playing.sendBroadcast(new Intent(event).putExtra("meta", "Perfect - Autobiografia"));
		playing.sendBroadcast(new Intent(event).putExtra("meta", ""));   // a partial update keeps the title
		Screen.run(0);
		// The title is the station name joined to the last non-empty stream title with " - ".
		assertEquals("Radio Plus - Perfect - Autobiografia", ((TextView) playing.findViewById(R.id.textView_title)).getText().toString());
		// Cleared so that getNextStartedService below sees only the restart that the click asks
		// for.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

		// the notification opens the player without a stream
		ActivityRadioPlayer reopened = Robolectric.buildActivity(ActivityRadioPlayer.class).setup().get();
		assertEquals("Radio Plus - Perfect - Autobiografia", ((TextView) reopened.findViewById(R.id.textView_title)).getText().toString());
		TextView button = (TextView) reopened.findViewById(R.id.button_stop_play);
		assertEquals("Słuchaj", button.getText().toString());
		button.performClick();
		// The label changes as soon as the click is handled, before any playback.
		assertEquals("Buforowanie…", button.getText().toString());
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The restart intent carries the stored station URL and name under the keys AudioService
		// reads.
		assertEquals(STATION, service.getStringExtra("casturl"));
		assertEquals("Radio Plus", service.getStringExtra("NAME"));
	}

	@Test
	public void radioWarningShowsOnRadioTabUntilTheUserDeclinesIt() throws Exception {
		ActivityMain main = startApp();
		waitFor(() -> main.findViewById(R.id.view_pager) != null);
		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		AlertDialog warning = null;
		// The first pass leaves the box unchecked, so the preference stays true and the warning
		// returns. The second pass checks it, so the preference becomes false.
		for (boolean hide : new boolean[] { false, true }) {
			// Moving away to page 1 and back to page 0, the radio tab, brings up the warning.
			pager.setCurrentItem(1);
			pager.setCurrentItem(0);
			// Each pass must show a new dialog, not the earlier one again.
			assertTrue(ShadowAlertDialog.getLatestAlertDialog() != warning);
			warning = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(main.getString(R.string.warn_radio_data), shadowOf(warning).getMessage().toString());
			((CheckBox) warning.findViewById(R.id.checkbox)).setChecked(hide);
			warning.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			Screen.run(0);
			assertFalse(warning.isShowing());
			assertEquals(!hide, main.getSharedPreferences("RadioRemindPrefs", 0).getBoolean("RadioRemindBool", true));
		}
		pager.setCurrentItem(1);
		pager.setCurrentItem(0);
		// Once the user has declined, returning to the radio tab shows no new dialog, so the
		// latest is still the old one.
		assertSame(warning, ShadowAlertDialog.getLatestAlertDialog());
	}

	private static <T extends ChannelParser> T parse(T parser, String xml) throws Exception {
		// init() comes before getRootElement(), since parsing uses the element tree set up by
		// init().
		parser.init();
		Xml.parse(xml, parser.getRootElement().getContentHandler());
		return parser;
	}

	@Test
	public void radioAndVideoListsKeepOrderMissingAttributesAndEachChannelsStreams() throws Exception {
		// Rows keep document order, and an attribute that is missing reads as null.
		List<ItemRadio> radios = (List<ItemRadio>) parse(new XMLRadioListParser(),
				"<radios><radio name='A' url='http://a/1' icon='http://a/i.png'/><radio name='B' subName='b' url='http://b/1'/></radios>").getResult();
		assertEquals(2, radios.size());
		assertEquals("http://a/i.png", radios.get(0).iconUrl);
		assertNull(radios.get(0).subName);
		assertEquals("http://b/1", radios.get(1).url);
		assertNull(radios.get(1).iconUrl);

		// The second video has no stream elements and must get an empty stream list; each video
		// keeps only its own streams.
		List<ItemVideo> videos = (List<ItemVideo>) parse(new XMLPlusVideoListParser(), "<videos><video name='V1'><stream name='s1' url='rtsp://1'/>"
				+ "<stream name='s2' url='rtsp://2'/></video><video name='V2'/><video name='V3' icon='i'><stream name='s3' url='rtsp://3'/></video></videos>").getResult();
		assertEquals(3, videos.size());
		assertEquals("rtsp://2", videos.get(0).streamList.get(1).url);
		assertEquals(0, videos.get(1).streamList.size());
		assertEquals(1, videos.get(2).streamList.size());
		assertEquals("s3", videos.get(2).streamList.get(0).name);
		assertEquals("i", videos.get(2).iconUrl);
	}
}
