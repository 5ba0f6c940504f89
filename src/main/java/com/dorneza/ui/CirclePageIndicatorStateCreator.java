package com.dorneza.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.CirclePageIndicator;

public class CirclePageIndicatorStateCreator implements Parcelable.Creator<CirclePageIndicator.SavedState> {

	@Override
	public CirclePageIndicator.SavedState createFromParcel(Parcel source) {
		return new CirclePageIndicator.SavedState(source);
	}

	@Override
	public CirclePageIndicator.SavedState[] newArray(int size) {
		return new CirclePageIndicator.SavedState[size];
	}

}
