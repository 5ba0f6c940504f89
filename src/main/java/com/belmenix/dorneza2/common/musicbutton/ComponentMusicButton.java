package com.belmenix.dorneza2.common.musicbutton;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;

import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.CachingProxy;
import com.dorneza.ui.MusicButtonClickListener;

import java.net.InetAddress;

/**
 * Przycisk odsłuchu próbki audio: klik gra adres soundUrl przez lokalne proxy (PlaybackManager),
 * kolejny klik zatrzymuje.
 */
public class ComponentMusicButton extends Button {

	private String soundUrl;
	private String originalUrl;
	private CachingProxy proxy = new CachingProxy();

	public ComponentMusicButton(Context context) {
		super(context);
		init();
	}

	public ComponentMusicButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnClickListener(new MusicButtonClickListener(this));
		showStopped();
	}

	/**
	 * Ustawia adres pliku. Przez proxy odtwarzacz dostaje adres lokalny z zakodowanym adresem
	 * zdalnym w ścieżce, na bieżącym porcie proxy.
	 */
	public void setSoundUrl(String url) {
		originalUrl = url;
		if (usesProxy())
			soundUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + CachingProxy.getPort() + "/" + Uri.encode(url);
		else
			soundUrl = url;
	}

	public boolean usesProxy() {
		return proxy != null;
	}

	public void showPlaying() {
		setText(R.string.music_stop);
	}

	public void showStopped() {
		setText(R.string.music_play);
	}

	public void showPaused() {
		setText(R.string.music_paused);
	}

	public static String getSoundUrl(ComponentMusicButton button) {
		return button.soundUrl;
	}

	public static String getOriginalUrl(ComponentMusicButton button) {
		return button.originalUrl;
	}

	public static CachingProxy getProxy(ComponentMusicButton button) {
		return button.proxy;
	}

	/** Grającym widokiem jest sam przycisk. */
	public static ComponentMusicButton getButton(ComponentMusicButton button) {
		return button;
	}
}
