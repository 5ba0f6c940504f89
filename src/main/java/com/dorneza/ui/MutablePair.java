package com.dorneza.ui;

/**
 * A pair whose members can be replaced.
 */
public class MutablePair {
	public Object first;
	public Object second;

	public MutablePair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
}
