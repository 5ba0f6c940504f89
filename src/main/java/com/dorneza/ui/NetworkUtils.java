package com.dorneza.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.belmenix.dorneza2.common.XMLConfigurationParser.Configuration;

/**
 * The store's addresses, the loaded configuration and the network checks.
 */
public class NetworkUtils {
	/** Back-stack entry name of the screens opened from the main screen. */
	public static final String BACK_STACK_NAME = "MAIN";
	/** Folder under external storage that downloads go to. */
	public static final String DOWNLOAD_DIR = "/plus/";

	static final String STORE = "http://wap.store.example/android-dorneza/services/";
	static final String PORTAL = "http://wap.portal.example/android-dorneza/papp/";
	/** Mobile country and network code of the operator's SIM cards. */
	static final String OPERATOR_NUMERIC = "26001";
	/** The operator's access point name. */
	static final String OPERATOR_APN = "plus";

	private static Configuration configuration;

	public static void applyConfiguration(Configuration newConfiguration) {
		configuration = newConfiguration;
	}

	public static Configuration getConfiguration() {
		return configuration;
	}

	public static String getMenuUrl(int menuItemId) {
		return STORE + "menu?menuItemId=" + menuItemId;
	}

	public static String getProductsUrl(int menuItemId) {
		return STORE + "products?menuItemId=" + menuItemId;
	}

	public static String getProductUrl(String productId) {
		return STORE + "product?productId=" + Uri.encode(productId);
	}

	public static String getSearchUrl(String query) {
		return STORE + "search?query=" + Uri.encode(query);
	}

	public static String getProductLink(Context context, String productId) {
		return "http://wap.store.example/android-dorneza/product?productId=" + Uri.encode(productId);
	}

	public static String buildRateUrl(String productId, int rating) {
		return STORE + "product/rate?productId=" + Uri.encode(productId) + "&rating=" + rating;
	}

	public static String getHintsUrl(String query) {
		return STORE + "hints?query=" + Uri.encode(query);
	}

	/** The products the user ordered. */
	public static String getHistoryUrl() {
		return STORE + "account/history";
	}

	/** The products the user bought as gifts. */
	public static String getGiftHistoryUrl() {
		return STORE + "account/gifts";
	}

	public static String getUpdateUrl() {
		return PORTAL + "update.xml";
	}

	public static String getCrashReportUrl() {
		return PORTAL + "crashreport";
	}

	/** The subscriptions list (root element bcmsSubscriptions). */
	public static String getSubscriptionsUrl() {
		return STORE + "subscriptions";
	}

	public static String subscriptionUrl(Subscription subscription) {
		return STORE + "account/subscription/activate?subscriptionId=" + Uri.encode(subscription.subscriptionId)
				+ "&activationCode=" + Uri.encode(subscription.activationCode);
	}

	public static String cancelSubscriptionUrl(Subscription subscription) {
		return STORE + "account/subscription/deactivate?userSubscriptionId=" + Uri.encode(subscription.userSubscriptionId)
				+ "&deactivationCode=" + Uri.encode(subscription.deactivationCode);
	}

	/** Statement-of-will templates (root element statementOfWillTemplate). */
	public static String orderStatementUrl() {
		return STORE + "account/statement/order";
	}

	public static String subscriptionStatementUrl() {
		return STORE + "account/statement/subscription";
	}

	/** The news channel list (root element toc). */
	public static String getNewsUrl() {
		return PORTAL + "news/toc.xml";
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * True on a mobile connection through the operator's access point.
	 */
	public static boolean isApnConfigured(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && info.getExtraInfo() != null
				&& info.getExtraInfo().toLowerCase().contains(OPERATOR_APN);
	}

	/**
	 * True with a SIM card of the operator.
	 */
	public static boolean isPlusNetwork(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return OPERATOR_NUMERIC.equals(manager.getSimOperator());
	}

	public static boolean isSimReady(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * Plus video is for the operator's clients only.
	 */
	public static boolean hasVideoAccess(Context context) {
		return isPlusNetwork(context);
	}

	/**
	 * The loaded configuration names a video list.
	 */
	public static boolean isVideoSupported(Context context) {
		return configuration != null && configuration.plusVideoXmlUrl != null;
	}

	static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}
}
