/*
 * Forwards a click on the banner title to onBannerClick, the same action that a click on the
 * banner image triggers.
 */
package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.widgets.ComponentBannerPro;

public class BannerTitleClickListener implements View.OnClickListener {
	
	final ComponentBannerPro banner;
	
	public BannerTitleClickListener(ComponentBannerPro banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		banner.onBannerClick();
	}

}
