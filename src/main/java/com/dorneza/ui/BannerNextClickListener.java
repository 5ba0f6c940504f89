/*
 * Forwards a click on the next button to onSecondaryButtonClick, which steps the banner forward
 * and wraps from the last product to the first.
 */
package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.widgets.ComponentBannerPro;

public class BannerNextClickListener implements View.OnClickListener {
	
	final ComponentBannerPro banner;
	
	public BannerNextClickListener(ComponentBannerPro banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		banner.onSecondaryButtonClick();
	}

}
