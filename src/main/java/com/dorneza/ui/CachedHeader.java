package com.dorneza.ui;

/**
 * A section header row of ListLayout drawn into a bitmap, with its list position.
 */
public class CachedHeader {

	public Object bitmap;

	public final Object position;

	public CachedHeader(Object bitmap, Object position) {
		this.bitmap = bitmap;
		this.position = position;
	}
}
