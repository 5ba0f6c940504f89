/*
 * Plain holder for one parsed orderResult document, filled field by field.
 */
package com.dorneza.ui;

public class OrderResult
{
	public int status;
	public String message;
	public String errorMessage;
	public String downloadUrl;
}
