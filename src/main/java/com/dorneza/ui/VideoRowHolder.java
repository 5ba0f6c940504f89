package com.dorneza.ui;

import android.widget.Button;
import android.widget.TextView;

import com.belmenix.common.AutoImageView;

/**
 * Row views for VideoAdapter and RadioListAdapter. listenButton stays null without button_listen.
 */
public final class VideoRowHolder {
	public TextView name, subName;
	public Button listenButton;
	public AutoImageView image;

	// ------------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------------

	protected VideoRowHolder() {
	}
}
