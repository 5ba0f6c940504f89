/*
 * A mutable pair of key and value strings, with public fields and no checks.
 */
package com.dorneza.ui;

public class StringPair{
	public String key; 
	public String value;
}
