/*
 * Holds a parsed status code and description; only code 200 counts as OK.
 */
package com.dorneza.ui;

public class SubscriptionResponse {
	public int statusCode;
	public String description;
	
	public boolean isOk() {
		return statusCode == 200;
	}
}
