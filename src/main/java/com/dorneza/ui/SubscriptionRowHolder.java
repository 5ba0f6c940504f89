/*
 * Holds one subscription row's views, filled by SubscriptionAdapter.createHolder.
 */
package com.dorneza.ui;

import android.widget.Button;
import android.widget.TextView;

/**
 * Row views for SubscriptionAdapter.
 */
final class SubscriptionRowHolder {
	TextView name, description, price;
	Button button;
}
