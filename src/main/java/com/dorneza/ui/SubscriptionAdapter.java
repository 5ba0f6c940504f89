/*
 * Gives BaseListAdapter the row parts for Subscription items. createHolder finds a row's name,
 * description, price and button views, and bindRow fills them from one Subscription. The button
 * label follows activate.
 */
package com.dorneza.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.belmenix.promenadaplusa.R;

/**
 * Lists the store's subscriptions (SubscriptionsParser) with a button that switches each one on,
 * through the charge consent, or off.
 */
public class SubscriptionAdapter extends BaseListAdapter {

	@Override
	protected Object createHolder(int position, View row) {
		SubscriptionRowHolder holder = new SubscriptionRowHolder();
		holder.name = (TextView) row.findViewById(R.id.name);
		holder.description = (TextView) row.findViewById(R.id.description);
		holder.price = (TextView) row.findViewById(R.id.price);
		holder.button = (Button) row.findViewById(R.id.button);
		return holder;
	}

	@Override
	protected void bindRow(int position, Object holder, Object item) {
		SubscriptionRowHolder row = (SubscriptionRowHolder) holder;
		Subscription subscription = (Subscription) item;
		row.name.setText(subscription.name);
		row.description.setText(subscription.description);
		row.price.setText(subscription.basePrice);
		row.button.setText(subscription.activate ? R.string.subscription_cancel : R.string.subscription_enable);
		// Each bind sets a new listener holding this row's Subscription, which replaces any
		// listener an earlier bind left on the same button.
		row.button.setOnClickListener(new SubscriptionClickListener(this, subscription));
	}

	public SubscriptionAdapter(Context context, String url, ChannelParser parser, AdapterView listView) {
		super(context, url, parser);
		setRowLayout(R.layout.row_subscription);
		setLoadingLayout(R.layout.row_loading);
		setErrorLayout(R.layout.row_error);
		setPagingEnabled(false);
		// The adapter is also the list's item-click listener, separate from the row button's own
		// listener.
		listView.setOnItemClickListener(this);
	}
}
