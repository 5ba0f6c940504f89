/*
 * Asks the user to confirm a charge for a product. launchLicence starts this screen with the
 * product as the productdata extra, onCreate shows the price and a regulations link, and the OK
 * and cancel buttons go to listener classes. startPurchase, given the instance, checks the
 * product's SMS number and code and hands the purchase to PurchaseManager with a result listener,
 * keeping a SmsSentCallback in handler, which getHandler returns.
 */
package com.belmenix.dorneza2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.LicenceCancelListener;
import com.dorneza.ui.LicenceOkListener;
import com.dorneza.ui.PurchaseManager;
import com.dorneza.ui.SmsResultListener;
import com.dorneza.ui.SmsSentCallback;

public class ActivityLicence extends Activity
{
    private Activity activity;
    /**
     * Null until sendPurchaseSms runs.
     */
    private Handler handler = null;

    public static Activity getActivity(ActivityLicence instance)
    {
        return instance.activity;
    }

    public static Handler getHandler(ActivityLicence instance)
    {
        return instance.handler;
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_licence_info);
		
		activity = this;
		
		Intent i = getIntent();
		// Needs the extras set by launchLicence; getExtras returns null when there are none.
		final ItemProduct item = (ItemProduct) i.getExtras().get("productdata");
	
		TextView tv = (TextView) findViewById(R.id.tvPrice);
		
		// The price is shown in bold
		SpannableString ssb = new SpannableString("Czy zgadzasz się na naliczenie opłaty " + item.price + " brutto?");
		// The fixed prefix is 38 characters and the suffix " brutto?" is 8, so the span covers
		// exactly item.price; a seven-character price gives the range 38 to 45.
		ssb.setSpan(new StyleSpan(Typeface.BOLD), 38, ssb.length() - 8, 0);
		tv.setText(ssb);
		
		tv = (TextView) findViewById(R.id.tvRegulationsLink);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(Html.fromHtml("<a href='" + getResources().getString(R.string.regulations_link) + "'>Regulamin</a>"));
		
		((Button) findViewById(R.id.btnOk)).setOnClickListener(new LicenceOkListener(this, item));
		((Button) findViewById(R.id.btnCancel)).setOnClickListener(new LicenceCancelListener(this));
		
	}
	
	public static void launchLicence(Context context, ItemProduct item)
	{
		Intent i = new Intent(context, ActivityLicence.class);
		i.putExtra("productdata", item);
		
		context.startActivity(i);
	}

	public static void startPurchase(final ActivityLicence instance, final ItemProduct item)
	{
		instance
				.sendPurchaseSms(item);
	}

	private void sendPurchaseSms(final ItemProduct item)
	{
		// A missing or empty number or code ends the screen with an error toast before any
		// purchase starts.
		if (item.smsNumber == null || item.smsNumber.equals("")
				|| item.smsCode == null || item.smsCode.equals(""))
		{
			Toast t = Toast.makeText(activity,
					"Wystąpił błąd- spróbuj później ", Toast.LENGTH_SHORT);
			t.show();

			activity.finish();
			return;
		}

		PurchaseManager pm = PurchaseManager.getInstance();

		// handler and the provider listener are both set before purchase is called, so they are in
		// place for its results.
		handler = new SmsSentCallback(this, pm);

		pm.setProviderListener(new SmsResultListener(this));
		pm.purchase(item, activity);
	}
}
