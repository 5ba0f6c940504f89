package com.dorneza.ui;

/**
 * A pair whose members can be replaced.
 */
public class Pair2 {
	public Object first;
	public Object second;

	public Pair2(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
}
