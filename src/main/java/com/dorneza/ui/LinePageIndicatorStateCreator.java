package com.dorneza.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.LinePageIndicator;

public class LinePageIndicatorStateCreator implements Parcelable.Creator<LinePageIndicator.SavedState> {

	@Override
	public LinePageIndicator.SavedState createFromParcel(Parcel source) {
		return new LinePageIndicator.SavedState(source);
	}

	@Override
	public LinePageIndicator.SavedState[] newArray(int size) {
		return new LinePageIndicator.SavedState[size];
	}

}
