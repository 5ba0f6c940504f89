/*
 * Holds the views that createContactHolder looks up once, for bindContact to fill on each bind.
 */
package com.dorneza.ui;

import android.widget.CheckBox;
import android.widget.TextView;

import com.belmenix.common.AutoImageView;

public class ContactRowHolder {
	TextView name;
	TextView detail;
	TextView detail2;
	AutoImageView image;
	AutoImageView imageCircle;
	CheckBox checkBox;
}
