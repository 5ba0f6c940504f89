/*
 * One-method interface that converts an actual index into another index.
 */
package com.dorneza.ui;

public interface IndexMapping
{
	int map(int actualIndex);
}
