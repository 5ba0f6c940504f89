/*
 * Callback told when a ScaledAutoImageView has its image reset.
 */
package com.dorneza.ui;

import com.belmenix.common.ScaledAutoImageView;

public interface ImageLoadCallback {

	void onImageReset(ScaledAutoImageView imageView);
}
