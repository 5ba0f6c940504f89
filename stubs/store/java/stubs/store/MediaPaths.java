package stubs.store;

import org.w3c.dom.Element;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.store.StoreServer.Answer;
import stubs.store.StoreServer.Request;

/**
 * Stand-in for the radio and Plus video lists, the radio stations' SHOUTcast streams and the
 * products' audio previews, whole or from a byte offset (catalogue sections radio and videos,
 * products' soundUrl).
 */
class MediaPaths {
	/** Audio bytes between two metadata blocks (icy-metaint). */
	static final int META_INTERVAL = 8192;
	/** Audio blocks in one stream answer: the stream is bounded (256 KB of audio). */
	static final int STREAM_BLOCKS = 32;

	static void register(final StoreServer store) {
		store.add("/android-dorneza/papp/radio.xml", new StoreServer.Path() {
			public Answer answer(Request request) {
				StringBuilder xml = new StringBuilder("<radios>");
				for (Element station : store.elements("station")) {
					xml.append("<radio name=\"").append(StoreServer.escape(station.getAttribute("name")))
							.append("\" subName=\"").append(StoreServer.escape(station.getAttribute("subName")))
							.append("\" url=\"").append(StoreServer.escape(station.getAttribute("url"))).append('"');
					if (station.hasAttribute("icon"))
						xml.append(" icon=\"").append(StoreServer.escape(station.getAttribute("icon"))).append('"');
					xml.append("/>");
				}
				return Answer.xml(xml.append("</radios>").toString());
			}
		});
		store.add("/android-dorneza/papp/plusvideo.xml", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				return Answer.xml(StoreServer.xml(store.elements("videos").get(0)));
			}
		});
		store.add("/radio/*", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				for (Element station : store.elements("station"))
					if (new URL(station.getAttribute("url")).getPath().equals(request.path))
						return "true".equals(station.getAttribute("offline")) ? null : stream(station);
				return null;
			}
		});
		store.add("/audio/*", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				for (Element soundUrl : store.elements("soundUrl"))
					if (new URL(soundUrl.getTextContent().trim()).getPath().equals(request.path))
						return range(request, Answer.bytes("audio/mpeg", mp3(100)));
				return null;
			}
		});
	}

	/** As a file server answers "Range: bytes=N-": 206 with the rest of the file. */
	static Answer range(Request request, Answer whole) {
		List<String> range = request.headers.get("Range");
		if (range == null || !range.get(0).matches("bytes=\\d+-"))
			return whole;
		int start = Integer.parseInt(range.get(0).substring(6, range.get(0).length() - 1));
		Answer part = Answer.bytes(whole.type, java.util.Arrays.copyOfRange(whole.body, start, whole.body.length));
		part.status = 206;
		part.headers.put("Content-Range", "bytes " + start + "-" + (whole.body.length - 1) + "/" + whole.body.length);
		return part;
	}

	/**
	 * A SHOUTcast answer: STREAM_BLOCKS blocks of audio, each followed by a metadata block whose
	 * StreamTitle is the station's tracks in turn, an equal share of the blocks each.
	 */
	static Answer stream(Element station) throws Exception {
		List<Element> tracks = StoreServer.children(station, "track", false);
		byte[] audio = mp3(STREAM_BLOCKS * META_INTERVAL / 417 + 1);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int block = 0; block < STREAM_BLOCKS; block++) {
			body.write(audio, block * META_INTERVAL, META_INTERVAL);
			String title = tracks.get(block * tracks.size() / STREAM_BLOCKS).getTextContent().trim();
			byte[] meta = ("StreamTitle='" + title + "';StreamUrl='';").getBytes(StandardCharsets.UTF_8);
			int length = (meta.length + 15) / 16;
			body.write(length);
			body.write(meta);
			body.write(new byte[length * 16 - meta.length]);
		}
		Answer answer = Answer.bytes("audio/mpeg", body.toByteArray());
		answer.headers.put("icy-metaint", String.valueOf(META_INTERVAL));
		answer.headers.put("icy-name", station.getAttribute("name"));
		return answer;
	}

	/** MP3-like audio: frames of 417 bytes (MPEG-1 layer III, 128 kbit/s, 44.1 kHz) of silence. */
	static byte[] mp3(int frames) {
		byte[] data = new byte[frames * 417];
		for (int frame = 0; frame < frames; frame++) {
			data[frame * 417] = (byte) 0xFF;
			data[frame * 417 + 1] = (byte) 0xFB;
			data[frame * 417 + 2] = (byte) 0x90;
			data[frame * 417 + 3] = (byte) 0x64;
		}
		return data;
	}
}
