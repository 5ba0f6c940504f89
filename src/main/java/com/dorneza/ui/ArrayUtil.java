/*
 * Copies a range of an array into a new array of the same component type, padding with nulls when
 * end runs past the source.
 */
package com.dorneza.ui;

import java.lang.reflect.Array;

class ArrayUtil {
	public static Object[] copyOfRange(Object[] original, int start, int end) {

		int originalLength = original.length; // For exception priority
												// compatibility.
		if (start > end)
			throw new IllegalArgumentException();
		// start may equal the length, which gives an all-null result of end - start slots.
		if (start < 0 || start > originalLength)
			throw new ArrayIndexOutOfBoundsException();
		int resultLength = end - start;
		// For example, length 5, start 3 and end 7 give a 4-slot result with 2 copied elements
		// followed by 2 nulls.
		int copyLength = Math.min(resultLength, originalLength - start);
		Object[] result = (Object[]) Array.newInstance(original.getClass()
				.getComponentType(), resultLength);
		System.arraycopy(original, start, result, 0, copyLength);
		return result;

	}

}
