package com.dorneza.ui;

import com.belmenix.common.AutoImageView2;

public interface ImageLoadCallback {

	void onImageReset(AutoImageView2 imageView);
}
