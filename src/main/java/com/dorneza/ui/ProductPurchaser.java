/*
 * Runs purchases through dialogs and server requests whose replies come back through callback
 * objects. For a product, startPurchase checks storage and connection, stores the product and
 * price, and requests the order list. onResponse then shows a link warning or fetches a statement
 * of will, which WillDownloadCallback turns into the order dialog, and confirming that dialog may
 * send a second request that onResponse also answers. The request ids, progressDialog, product and
 * price are package-visible state that the listener and callback classes read and write, and
 * onResponse tells its replies apart only by request id. Subscriptions take the same
 * statement-then-dialog path, and sendSmsPurchase buys by text message.
 */
package com.dorneza.ui;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.telephony.SmsManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmenix.dorneza2.common.PhoneSettings;
import com.belmenix.dorneza2.common.PhoneSettings.ConnType;
import com.belmenix.dorneza2.dataDownloader.DownloadManager;
import com.belmenix.dorneza2.dataDownloader.DownloadManagerDataDownloader;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;
import com.belmenix.promenadaplusa.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;

public class ProductPurchaser implements ConfigLoadCallback {

	protected Context context;
	/**
	 * Downloads are written to external storage, so startPurchase refuses non-link products unless
	 * this reports the storage as mounted.
	 */
	private boolean isExternalStorageMounted()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	ProgressDialog progressDialog;
	/**
	 * The default WebView user agent is copied into the shared HTTP client factory, so later
	 * requests carry the same user agent as a WebView.
	 */
	public ProductPurchaser(Context context) {
		this.context = context;
		WebView wv = new WebView(this.context);
		String agent = wv.getSettings().getUserAgentString();
		HttpClientFactory.getInstance().setUserAgent(agent);
		
		// One indeterminate progress dialog that cannot be cancelled is reused for both the
		// order-list request and the order-result request; onResponse and onError cancel it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
	}

	/**
	 * Shown when storage is missing; because the dialog is not cancelable, Back does not dismiss
	 * it and only the OK button does.
	 */
	private AlertDialog createNoMemoryCardDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setCancelable(false);
		String msg = "Nie wykryto karty pamięci. Aby pobierać produkty, musisz mieć zamontowaną kartę pamięci w telefonie.";
		builder.setMessage(msg);
		builder.setPositiveButton("OK",
				new NoMemoryCardOkListener(this));
		return builder.create();
	}

	private AlertDialog createConnectionErrorDialog(ConnType type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);

		View view = createMerchantView(context);
		TextView mainText = (TextView) view.findViewById(R.id.tvMainText);

		// Only Wi-Fi and no-connection get a message and buttons; for Wi-Fi, OK opens the settings
		// screen and Cancel closes the dialog, while for no connection OK only closes it.
		switch (type) {
		case TYPE_WIFI:
			mainText.setText("Błąd połączenia. Aby korzystać z usługi musisz być połączony za pomocą połączenia pakietowego. Wyłącz WIFI i spróbuj ponownie.");
			builder.setView(view);
			builder.setPositiveButton("OK", new OpenWirelessSettingsListener(this));
			builder.setNegativeButton("Anuluj", new NegativeCancelListener(this));
			break;
		case TYPE_NONE:
			mainText.setText("Błąd połączenia. Aby korzystać z usługi musisz być połączony za pomocą połączenia pakietowego.");
			builder.setView(view);
			builder.setPositiveButton("OK", new NetworkErrorCancelListener(this));
			break;
		}
		return builder.create();
	}

	/**
	 * Inflates the shared dialog layout and makes its regulations link clickable;
	 * LinkMovementMethod is what lets the anchor built by Html.fromHtml open on tap.
	 */
	public static View createMerchantView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_merchant, null);

		TextView tvRegulations = (TextView) view.findViewById(R.id.tvRegulationsLink);
		tvRegulations.setMovementMethod(LinkMovementMethod.getInstance());
		tvRegulations.setText(Html.fromHtml("<a href='" + context.getResources().getString(R.string.regulations_link) + "'>Regulamin</a>"));
		return view;
	}

	/**
	 * Builds the subscription confirmation dialog; the positive button enables the subscription
	 * and the negative button records a refusal.
	 */
	final AlertDialog createSubscriptionDialog(String price, String template, Subscription subscription, String confirmLabel, String cancelLabel, ResultCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View view = createMerchantView(context);
		TextView mainText = (TextView) view.findViewById(R.id.tvMainText);
		mainText.setText(template);

		builder.setView(view);
		builder
		.setNegativeButton(cancelLabel, new SubscriptionCancelListener(this, subscription))
		.setPositiveButton(confirmLabel, new SubscriptionEnableListener(this, callback, subscription));

		return builder.create();
	}
	/**
	 * Chooses the message by order type, while the buttons are the same for every type: confirm
	 * runs ConfirmOrderListener and cancel runs OrderCancelListener. The dialog is not cancelable,
	 * so the user must pick one of them.
	 */
	final AlertDialog createOrderDialog(String price, String template, DownloadItem order, String confirmLabel, String cancelLabel) {
		View view = createMerchantView(context);

		TextView mainText = (TextView) view.findViewById(R.id.tvMainText);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		if (order.type == 0) {
			// A price starting with 0.00 counts as free, and the statement template is not shown.
			if (price.startsWith("0.00")) {
				mainText.setText("Produkt zostanie pobrany");
			} else {
				String s = "Czy zgadzasz się na naliczenie opłaty " + price
						+ " brutto? ";
				// The bold span starts at 38, the length of the fixed question prefix, and ends at
				// s.length() - 8. For price "5.00", s has 51 characters, so indices 38 to 42 are
				// bold: the price and the space after it.
				SpannableString spannable = new SpannableString(s + template);
				// bold the price part of the question
				spannable.setSpan(new StyleSpan(Typeface.BOLD), 38,
						s.length() - 8, 0);

				mainText.setText(spannable);
			}
		} else if (order.type == 2) {
			mainText.setText("Nastąpi przekierowanie do strony www.");
		} else if (order.type == 1) {
			mainText.setText("Produkt zostanie pobrany za darmo.");
		} else if (order.type == 3) {
			mainText.setText("Pobrana zostanie opłata w wysokości " + price
					+ ". Opłata za korzystanie z usługi wynosi 2 PLN / 30 dni. "
					+ template);
		}

		builder.setCancelable(false)
		.setPositiveButton(confirmLabel, new ConfirmOrderListener(this, order))
		.setNegativeButton(cancelLabel, new OrderCancelListener(this));

		builder.setView(view);

		return builder.create();
	}

	/**
	 * Non-link products need mounted storage, and any product needs a mobile data connection
	 * unless it is a link. On success, the product and price are stored for the later dialogs and
	 * the order-list request is sent with DownloadUrlParser; otherwise an error dialog explains
	 * the failure.
	 */
	protected void startPurchase(ItemProduct product, String productId, String price) {

		if (isExternalStorageMounted() || product.type.equalsIgnoreCase("link")) {

			this.product = product;
			this.price = price;

			ConnType conn = PhoneSettings.getInstance().getConnectionType(context);

			if ( conn == ConnType.TYPE_MOBILE || product.type.equalsIgnoreCase("link")) {

				String orderUrl = "http://wap.store.example/android-dorneza/services/account/download/url?productId=" + productId;
				orderCallback = new DownloadUrlParser();
				// The returned id is kept so that onResponse can tell this reply apart from the
				// order-result reply.
				purchaseRequestId = RequestManager.getInstance().request(this,	orderUrl, orderCallback);

				progressDialog.setMessage("Czekaj");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
			else {
				AlertDialog d = createConnectionErrorDialog(conn);
				d.show();
			}
		} else {
			AlertDialog dialog = createNoMemoryCardDialog();
			dialog.show();
		}
	}

	/**
	 * Id of the latest order-list request; SubscriptionEnableListener and cancelSubscription also
	 * overwrite it, although they pass a SubscriptionDisabler as the reply handler.
	 */
	int purchaseRequestId;
	/**
	 * Id of the order-result request, set by ConfirmOrderListener for order types 0 and 3.
	 */
	int downloadRequestId;

	/**
	 * Parsed order-result list from the latest order-result reply.
	 */
	LinkedList downloadResults;

	/**
	 * Parsed order list from the latest order-list reply.
	 */
	LinkedList orderList;
	DownloadUrlParser orderCallback;
	OrderResultParser downloadCallback;

	/**
	 * Set by startPurchase and read later by WillDownloadCallback and ShowDialogRunnable, so a
	 * second startPurchase made before the dialog appears changes what that dialog shows.
	 */
	ItemProduct product;
	String price;

	@Override
	public void onResponse(ConfigRequest request, Object data) {
		// Only the first order is used, and an empty list makes get(0) throw
		// IndexOutOfBoundsException. Type 4 gets a link warning, any other order with a non-empty
		// URL goes on to the statement of will, and an empty or null URL shows an error toast.
		if (request.id == purchaseRequestId) {
			progressDialog.cancel();

			orderList = (LinkedList) data;
			DownloadItem order = (DownloadItem) orderList.get(0);

			Logger.d("@ Merchant", "ORDER XML url is " + order.url + " Type is " + order.type);

			if(order.type == 4) {
				showProductLinkWarning(order, this.context);
			}
			else if (order.url != null && !order.url.equals("")) {
				requestOrderStatement(context, price, order);
			} else
				Toast.makeText(context, "Przepraszamy, wystapił błąd", Toast.LENGTH_SHORT).show();

		} else if (request.id == downloadRequestId) {
			// Both message and errorMessage are shown when present. A URL with status 5 is opened
			// in a viewing activity; a URL with any other status is downloaded to external
			// storage, the same way ConfirmOrderListener handles type 1.
			progressDialog.cancel();

			downloadResults = (LinkedList) data;
			OrderResult res = (OrderResult) downloadResults.get(0);

			if (res.message != null) {
				Toast.makeText(context, res.message, Toast.LENGTH_LONG)
				.show();
			}

			if (res.errorMessage != null) {
				Toast.makeText(context, res.errorMessage, Toast.LENGTH_LONG)
				.show();
			}

			if (res.downloadUrl != null && res.status == 5) {
				Intent i = new Intent();

				i.setData(Uri.parse(res.downloadUrl));
				i.setAction(Intent.ACTION_VIEW);

				context.startActivity(i);
			} else if (res.downloadUrl != null) {

				try {
					String orderUrl = res.downloadUrl;
					Logger.d("@ Merchant", "Download url is " + orderUrl);

					// The name is taken from the last slash on, so a URL ending in /files/game.apk
					// is stored as game.apk in the download directory.
					File downloadLocation = new File(Environment.getExternalStorageDirectory() + "/" + NetworkUtils.DOWNLOAD_DIR + orderUrl.substring(orderUrl.lastIndexOf("/"), orderUrl.length()));

					DownloadManagerDataDownloader.DownloadSettings ds = new DownloadManagerDataDownloader.DownloadSettings(new URL(orderUrl), "Dorneza - pobieranie", "Dorneza - " + downloadLocation.getName(), downloadLocation, null, true);

					DownloadManagerDataDownloader ddd = new DownloadManagerDataDownloader();

					ddd.showDownloadDialog(context, ds);

					DownloadManager.startDownload(context, ds);

				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}


			progressDialog.cancel();

		}


	}

	/**
	 * The progress dialog is cancelled for any failed request, but a toast appears only for the
	 * two ids this class tracks.
	 */
	@Override
	public void onError(ConfigRequest request) {
		progressDialog.cancel();
		if (request.id == purchaseRequestId) {
			Toast.makeText(context, "Wystąpił błąd.", Toast.LENGTH_LONG).show();
		} else if (request.id == downloadRequestId) {
			Toast.makeText(context, "Wystąpił błąd.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * If isPlusNetwork or isSimReady fails, only an explanation dialog is shown. Otherwise the
	 * text is the product's SMS code, a space and the body, with the first four characters
	 * removed; code "ABC" and body "123" give "ABC 123", which is sent as "123".
	 */
	public void sendSmsPurchase(ItemProduct item, String body) {
		if (!NetworkUtils.isPlusNetwork(context) || !NetworkUtils.isSimReady(context)) {

			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setNeutralButton("OK", new SmsPurchaseOkListener(this));
			dialog.setMessage("Zakupienie prezentu jest możliwe tylko dla abonentów posiadających kartę w sieci Nordtel");
			
			AlertDialog d = dialog.create();
			d.show();
			
		} else {
			String number = item.smsNumber;
			body = item.smsCode + " " + body;
			body = body.substring(4);

			Log.d("@ Merchant", "Number: " + item.smsNumber	+ "text: " + body);

			String intentName = "SMS_SENT";
			Intent intentt = new Intent(intentName);
			// SmsManager fires this SMS_SENT broadcast once the send is attempted; no delivery
			// intent is requested.
			PendingIntent sentPI = PendingIntent.getBroadcast(context, -1,	intentt, 0);

			SmsManager sm = SmsManager.getDefault();
			sm.sendTextMessage(number, null, body, sentPI, null);
		}
	}

	/**
	 * Starts with the statement of will; the subscription is enabled only after the user confirms
	 * the dialog built from it.
	 */
	public void confirmSubscription(Subscription subscription, ResultCallback callback) {
		requestSubscriptionStatement(context, subscription.basePrice, subscription, callback);
	}

	/**
	 * Sends the cancel request at once, without a confirmation dialog; SubscriptionDisabler shows
	 * progress, then the server's description, and reports to the callback.
	 */
	public void cancelSubscription(Subscription subscription, ResultCallback callback) {
		SubscriptionResponseParser parser = new SubscriptionResponseParser();
		SubscriptionDisabler disabler = new SubscriptionDisabler(this, callback);
		disabler.showProgress(context, "Wyłączanie subskrypcji...");

		purchaseRequestId = RequestManager.getInstance().request(disabler, NetworkUtils.cancelSubscriptionUrl(subscription), parser);
	}

	/**
	 * Confirming opens the order URL through ViewLinkClickListener; the negative button uses
	 * LinkWarningCancelListener.
	 */
	private void showProductLinkWarning(DownloadItem order, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(R.string.warn_product_link)
		.setPositiveButton(R.string.confirm, new ViewLinkClickListener(this, order, context))
		.setNegativeButton(R.string.cancel, new LinkWarningCancelListener(this))
		.setTitle(R.string.warn).setIcon(R.drawable.ic_launcher);

		builder.show();
	}

	/**
	 * The leading newline puts the filled statement on its own line after the price question in
	 * createOrderDialog. String.replace throws NullPointerException if any replacement field is
	 * null.
	 */
	String fillProductTemplate(String template, ItemProduct item) {
		template = "\n" + template;
		template = template.replace("{title}", item.title)
				.replace("{providerName}", item.providerName)
				.replace("{price}", item.price)
				.replace("{agreementUrl}", item.agreementUrl);
		return template;

	}

	/**
	 * Uses the same scheme as fillProductTemplate; the limit values are turned into text by
	 * concatenation before they are substituted.
	 */
	String fillSubscriptionTemplate(String template, Subscription item) {
		template = "\n" + template;
		template = template.replace("{subscriptionName}", item.name)
				.replace("{provideName}", item.providerName)
				.replace("{price}", item.basePrice)
				.replace("{regulationsLink}", item.regulationsLink)
						.replace("{limitMessages}", item.limitMessages+"")
						.replace("{limitDays}", item.limitDays+"");
		return template;
	}

	/**
	 * The statement reply goes to WillDownloadCallback, which fills the template with the stored
	 * product and shows the order dialog.
	 */
	public void requestOrderStatement(Context context, String price, DownloadItem order) {
		WillDownloadCallback callback = new WillDownloadCallback(this, order);
		StatementOfWillParser parser = new StatementOfWillParser();
		RequestManager.getInstance().request(callback, NetworkUtils.orderStatementUrl(), parser);
	}

	/**
	 * Works like requestOrderStatement, but the reply goes to SubscriptionDownloadCallback, which
	 * carries the subscription and the result callback into the dialog.
	 */
	public void requestSubscriptionStatement(Context context, String price, Subscription subscription, ResultCallback callback) {
		SubscriptionDownloadCallback downloadCallback = new SubscriptionDownloadCallback(this, subscription, callback);
		StatementOfWillParser parser = new StatementOfWillParser();
		RequestManager.getInstance().request(downloadCallback, NetworkUtils.subscriptionStatementUrl(), parser);
	}
}
