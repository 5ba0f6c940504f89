/*
 * Reads a SHOUTCAST/ICY stream and splits it into audio blocks and metadata blocks. Audio blocks
 * go to the service's stream proxy buffer, and metadata blocks are parsed for the current track
 * title. downloadStream blocks the calling thread until the stream ends, an IOException occurs, or
 * another thread clears keepRunning. Title changes update the service's now-playing display and
 * are reported as metadata events.
 */
package com.dorneza.ui;

import android.util.Log;

import com.belmenix.dorneza2.shoutcast.AudioService;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ShoutcastDownloader
{
	final AudioService service;
	/**
	 * Volatile so that a stop requested from another thread is seen by the read loop, which checks
	 * it only between audio blocks.
	 */
	public volatile boolean keepRunning;

	ShoutcastDownloader (AudioService serviceObj)
	{
		this.service = serviceObj;
		this.keepRunning = true;
	}

	public void downloadStream (String streamUrl)
	{
		URLConnection conn = null;
		try {
			URL url = new URL(streamUrl);

			conn = url.openConnection();
			// Asks the server to interleave metadata blocks; without an icy-metaint reply header
			// the method returns without reading any audio.
			conn.setRequestProperty("Icy-MetaData", "1");

			if (conn.getHeaderField("icy-metaint") == null)
				return;

			int metaDataInterval;
			try {
				metaDataInterval = Integer.parseInt(conn
						.getHeaderField("icy-metaint").trim());
			} catch (NumberFormatException e) {
				return;
			}

			if (metaDataInterval < 0)
				return;

			Log.d("SHOUTCAST", "icy-metaint: " + metaDataInterval);

			InputStream iStream = conn.getInputStream();

			AudioService.updateNowPlaying(this.service, null, AudioService.getStationName(this.service));
			Log.d("SHOUTCAST", "Downloader thread started");

			while (this.keepRunning)
			{
				byte[] buffer;
				int offset = 0;
				int remaining;
				int len = 0;
				int mdLen = 0;

				// Reads exactly metaDataInterval audio bytes, looping because read may return
				// fewer bytes than requested.
				buffer = new byte[metaDataInterval];
				remaining = metaDataInterval;
				while (offset < metaDataInterval)
				{
					len = iStream.read(buffer, offset, remaining);
					if (len < 0)
						throw new EOFException("Stream ended");
					offset += len;
					remaining -= len;
				}

				// A block read after a stop was requested is dropped instead of being buffered.
				if (!this.keepRunning)
					break;

				AudioService.getStreamProxy(this.service).buffer.put(buffer);

				int mdLenByte = iStream.read();
				if (mdLenByte < 0)
					throw new EOFException("Stream ended");
				// The length byte counts 16-byte units: 2 means 32 metadata bytes, and 0 means no
				// metadata this round.
				mdLen = (mdLenByte * 16);
				byte[] bytes = new byte[mdLen];
				offset = 0;
				remaining = bytes.length;
				while (offset < mdLen)
				{
					len = iStream.read(bytes, offset, remaining);
					if (len < 0)
						throw new EOFException("Stream ended");
					offset += len;
					remaining -= len;
				}

				String mdString = new String(bytes);
				mdString = mdString.trim();

				if (mdLen > 0)
				{
					Log.d("SHOUTCAST", "meta lenght: " + mdLen + ", meta: "
							+ mdString);

					// 13 is the length of StreamTitle=' so start points at the first title
					// character.
					int start = mdString.indexOf("StreamTitle='") + 13;
					int end = mdString.indexOf("';", start);

					// A title with no closing '; after it yields an empty title.
					String info = end < 0 ? "" : mdString.substring(start, end);

					Log.d("SHOUTCAST", "meta extracted: " + info);

					if (!info.equals(AudioService.getCurrentTitle(this.service)))
					{
						AudioService.updateNowPlaying(this.service, info,
								AudioService.getStationName(this.service));
						AudioService.setCurrentTitle(this.service, info);
					}

					AudioService.notifyEvent(this.service,
							AudioService.AudioEvent.METADATA_CHANDGED,
							AudioService.getStationName(this.service), info);
				}
				else if (!AudioService.getCurrentTitle(this.service).equals(""))
				{
					// An empty metadata block after a title was shown refreshes the display with
					// that title, then clears the stored title.
					AudioService.updateNowPlaying(this.service,
							AudioService.getCurrentTitle(this.service),
							AudioService.getStationName(this.service));
					AudioService.setCurrentTitle(this.service, "");
				}
			}
			Log.d("SHOUTCAST", "Downloader thread finished");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn instanceof HttpURLConnection)
				((HttpURLConnection) conn).disconnect();
		}
	}
}
