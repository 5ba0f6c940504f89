/*
 * Holds the title and icon views that NewsCategoryAdapter looks up once per row.
 */
package com.dorneza.ui;

import android.widget.TextView;

import com.belmenix.common.AutoImageView;

public final class NewsRowHolder {
	public TextView title;
	public AutoImageView icon;

	protected NewsRowHolder() {
	}
}
