/*
 * Robolectric tests of the app's purchase rules. They cover which dialog a purchase shows for each
 * connection, access point, card state and product kind, and how an order or SMS reply ends in a
 * file, a stream, a toast or nothing. They also cover subscription changes that are refused or
 * fail, and the contact filter keeping checked rows. Each step goes through the PurchaseSteps
 * helpers against the inherited store stub, whose per-path request counts prove which network
 * calls happened. connect remounts the card and clears the last sent SMS on every call, so card
 * changes must follow it.
 */
package com.dorneza.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.SearchView;
import android.widget.CheckBox;

import com.belmenix.dorneza2.ActivityList;
import com.belmenix.dorneza2.ActivityMain;
import com.belmenix.dorneza2.fragments.FragmentProductsList.ActivityMode;
import com.belmenix.dorneza2.smsauth.BuyProviderEvent;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;
import com.belmenix.promenadaplusa.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;

import java.io.File;

import stubs.store.PurchasePaths;
import stubs.store.Screen;
import stubs.store.StoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchaseRulesTest extends PurchaseSteps {
	/**
	 * Request count on this path shows whether a download was asked for; the refused and stream
	 * cases expect zero.
	 */
	static final String DOWNLOAD_URL = "/android-dorneza/services/account/download/url";
	/**
	 * The started intent's data must equal this URL, showing a video product opens its stream
	 * directly instead of downloading.
	 */
	static final String STREAM = "rtsp://wap.store.example/stream/nocne";

	/**
	 * The id doubles as the title, and only p105 becomes a "link" product. The SMS number and code
	 * are the values assertSmsSent expects after a free purchase.
	 */
	static ItemProduct item(String id, String price, String rtspUrl, int age) {
		ItemProduct item = new ItemProduct();
		item.productId = item.title = id;
		item.type = id.equals("p105") ? "link" : "aplikacja";
		item.price = price;
		item.rtspUrl = rtspUrl;
		item.age = age;
		item.providerName = "Studio";
		item.agreementUrl = "http://operator.example/regulamin.pdf";
		item.smsNumber = "7055";
		item.smsCode = "AP.KALK";
		return item;
	}

	/**
	 * A new ShopPurchaser is built for each purchase; the dialog it raises is then handled by
	 * answer or dialog.
	 */
	static void buy(ActivityMain main, ItemProduct item) {
		new ShopPurchaser(main).startPurchase(item, main);
	}

	@Test
	public void purchasePathFollowsConnectionCardAndProduct() throws Exception {
		ActivityMain main = startApp();
		ItemProduct paid = item("p104", "3,69 zł", null, 0), video = item("p402", "9,84 zł", STREAM, 18);
		// Type -1 leaves no active network, so the paid product only gets the network notice.
		connect(-1, null);
		buy(main, paid);
		answer("Aplikacja jest przeznaczona tylko dla klientów sieci Veltra.", AlertDialog.BUTTON_POSITIVE);
		// A mobile connection through the "internet" access point asks to rename it; "plus" is the
		// name that passes later.
		connect(ConnectivityManager.TYPE_MOBILE, "internet");
		buy(main, paid);
		answer("Zmień nazwę punktu dostepowego", AlertDialog.BUTTON_POSITIVE);
		connect(ConnectivityManager.TYPE_WIFI, null);
		buy(main, video);
		// Declining the Wi-Fi notice must start no activity, as the next assertion checks.
		answer("Wyłącz WIFI i spróbuj ponownie.", AlertDialog.BUTTON_NEGATIVE);
		assertNull(nextStarted());
		connect(ConnectivityManager.TYPE_MOBILE, "plus");
		// Set after connect, because connect mounts the card again; a removed card stops the
		// purchase before any download request.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		buy(main, paid);
		answer("Nie wykryto karty pamięci.", AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, store.count(DOWNLOAD_URL));

		connect(ConnectivityManager.TYPE_MOBILE, "plus");
		// The video's rtsp URL turns the price dialog into a redirect, and the stream itself is
		// started with no download request.
		buy(main, video);
		answer("Opłata wynosi 9,84 zł. Zostaniesz przekierowany do filmu.", AlertDialog.BUTTON_POSITIVE);
		assertEquals(STREAM, nextStarted().getDataString());
		assertEquals(0, store.count(DOWNLOAD_URL));

		connect(-1, null);
		// Even with no network, the link-type product goes to its product page, so the connection
		// rules are not applied to it.
		buy(main, item("p105", "0,00 zł", null, 0));
		answer("Nastąpi przekierowanie do strony produktu.", AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://wap.store.example/android-dorneza/product?productId=p105", nextStarted().getDataString());
	}

	@Test
	public void orderResultDeliversStreamsOrReportsError() throws Exception {
		connect(ConnectivityManager.TYPE_MOBILE, "plus");
		ActivityMain main = startApp();
		// Both products are marked paid in the store stub, so the orders below are expected to
		// succeed.
		PurchasePaths.setPaid("p104");
		PurchasePaths.setPaid("p402");
		buy(main, item("p104", "3,69 zł", null, 0));
		answer("Zamawiasz p104 od Studio w cenie 3,69 zł", AlertDialog.BUTTON_POSITIVE);
		// The file lands under external storage at plus/p104.png, and the viewer gets that path;
		// waitForStarted polls because delivery is asynchronous.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "plus/p104.png").getAbsolutePath(), waitForStarted().getData().getPath());
		assertTrue(ShadowToast.showedToast("Zamówienie zostało zrealizowane."));

		buy(main, item("p402", "9,84 zł", STREAM, 0));
		answer("Zamawiasz p402", AlertDialog.BUTTON_POSITIVE);
		assertEquals(STREAM, waitForStarted().getDataString());

		buy(main, item("p104", "3,69 zł", null, 0));
		// The consent dialog is taken before the store goes down, so only the order's own request
		// fails. The count of 1 shows the failed order fetched no second copy of the file.
		AlertDialog consent = dialog("Zamawiasz p104");
		store.setDown(true);
		consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "Wystąpił błąd.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, store.count("/files/p104.png"));
	}

	@Test
	public void smsReplyStartsDownloadOnlyWithLinkFromProductNumber() throws Exception {
		ActivityMain main = startApp();
		PurchaseManager manager = PurchaseManager.getInstance();
		ItemProduct free = item("p101", "0,00 zł", null, 0);
		connect(-1, null);
		manager.purchase(free, main);
		// Free products also need some connection; this one is refused with a toast and no SMS.
		assertEquals("Ta aplikacja wymaga aktywnego połączenia internetowego.", ShadowToast.getTextOfLatestToast());

		// Wi-Fi is enough for the SMS path, unlike the paid product's Wi-Fi refusal above.
		connect(ConnectivityManager.TYPE_WIFI, null);
		manager.purchase(free, main);
		assertSmsSent("7055", "AP.KALK");
		// The waiting thread is kept so it can be interrupted once the watchdog has reset the
		// state.
		Thread twoMinutes = manager.waitThread;
		// A link from another number, and a reply from the product number without a link, must
		// both be ignored: state stays 1 with the progress dialog open.
		receiveSms("7056", "http://wap.store.example/files/p101.png");
		receiveSms("7055", "Zamówienie przyjęte, czekaj na link");
		Screen.run(300);
		assertEquals(1, manager.state);
		assertTrue(manager.progressDialog.isShowing());
		// The test expects startWatchdog to bring the state back to 0 while no valid reply has
		// come.
		manager.startWatchdog();
		waitFor(() -> manager.state == 0);
		twoMinutes.interrupt();

		manager.purchase(free, main);
		// Only a link from the product number starts the download: one request, the viewer on the
		// canonical path, and the state back to 0.
		receiveSms("7055", "Twoj produkt: http://wap.store.example/files/p101.png");
		assertEquals(new File(Environment.getExternalStorageDirectory(), "plus/p101.png").getCanonicalPath(), waitForStarted().getData().getPath());
		assertEquals(1, store.count("/files/p101.png"));
		assertEquals(0, manager.state);
	}

	@Test
	public void smsReplyDownloadFailsOnErrorAnswerAndEndsWithoutViewer() throws Exception {
		ActivityMain main = startApp();
		PurchaseManager manager = PurchaseManager.getInstance();
		connect(ConnectivityManager.TYPE_WIFI, null);
		manager.purchase(item("p101", "0,00 zł", null, 0), main);
		receiveSms("7055", "Twoj produkt: http://wap.store.example/files/p999.png"); // the store has no such file
		waitFor(() -> ShadowToast.showedToast("Błąd połączenia"));
		assertNull(nextStarted());

		int[] status = { -1 };
		// With checkActivities(true), Robolectric throws when no activity resolves an intent, so
		// the viewer cannot be opened.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app on the phone opens a picture
		manager.purchase(item("p101", "0,00 zł", null, 0), main);
		// The listener is set after the purchase starts; the status must still reach STATUS_OK
		// even though no viewer opens.
		manager.setProviderListener(event -> status[0] = event.finishStatus);
		receiveSms("7055", "Twoj produkt: http://wap.store.example/files/p101.png");
		waitFor(() -> status[0] == BuyProviderEvent.STATUS_OK);
	}

	@Test
	public void subscriptionChangeRefusedOrFailedLeavesList() throws Exception {
		ActivityMain main = openSubscriptions();
		subscriptionButton(main, "Sport na żywo", "Włącz").performClick();
		// Declining sends nothing, which the activate count of 1 below confirms.
		answer("Włączasz subskrypcję Sport na żywo", AlertDialog.BUTTON_NEGATIVE);
		subscriptionButton(main, "Sport na żywo", "Włącz").performClick();
		AlertDialog consent = dialog("Włączasz subskrypcję Sport na żywo");
		store.setDown(true);
		consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		dialog("Włączenie subskrypcji nie powiodło się");
		store.setDown(false);
		assertEquals(1, store.count("/android-dorneza/services/account/subscription/activate"));
		// not paid: the store refuses and the app shows its answer
		subscriptionButton(main, "Sport na żywo", "Włącz").performClick();
		answer("Włączasz subskrypcję Sport na żywo", AlertDialog.BUTTON_POSITIVE);
		dialog("Subskrypcja nie została opłacona.");
		assertFalse(PurchasePaths.isActive("503"));

		// Changes subscription 502's deactivation code in the catalogue, so switching it off is
		// refused and it stays active.
		for (Element subscription : store.elements("subscription"))
			if ("502".equals(StoreServer.text(subscription, "subscriptionId")))
				StoreServer.children(subscription, "deactivationCode", false).get(0).setTextContent("STOP");
		subscriptionButton(main, "Dowcip dnia", "Wyłącz").performClick();
		dialog("Nieprawidłowy kod dezaktywacji.");
		assertTrue(PurchasePaths.isActive("502"));
		// The list was fetched once, so the refusals and failures above did not reload it.
		assertEquals(1, store.count("/android-dorneza/services/subscriptions"));
	}

	@Test
	public void contactsFilterKeepsSelection() throws Exception {
		// Darek has no phone or e-mail and is expected to stay off the list.
		fillContacts(CONTACTS);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityList.class).putExtra("mode", ActivityMode.ContactsRecommend)
				.putExtra("item", item("p102", "4,92 zł", null, 0)).putExtra("title", "Notatnik");
		ActivityList list = Robolectric.buildActivity(ActivityList.class, intent).setup().get();
		waitForText(list, "Celina Kos");
		assertFalse(Screen.texts(list).contains("Darek"));
		tap(list, R.id.action_search_contacts);
		SearchView search = (SearchView) list.getWindow().getDecorView().findViewById(R.id.searchView);
		// Upper case and a trailing space must still match the name; the next queries match by
		// phone digits and by e-mail.
		search.setQuery("NOWAK ", false);
		waitFor(() -> shown(list, "Ala Nowak") && !shown(list, "Bartek") && !shown(list, "Celina Kos"));
		search.setQuery("600300", false);
		waitFor(() -> shown(list, "Bartek") && !shown(list, "Ala Nowak"));
		choose(list, "Bartek");
		search.setQuery("celina@", false);
		waitFor(() -> shown(list, "Celina Kos") && !shown(list, "Bartek"));
		choose(list, "Celina Kos");
		// An empty query shows everyone again, and checks made under different filters must
		// survive.
		search.setQuery("", false);
		waitFor(() -> shown(list, "Ala Nowak") && shown(list, "Bartek"));
		assertFalse(checked(list, "Ala Nowak"));
		assertTrue(checked(list, "Bartek") && checked(list, "Celina Kos"));

		// Celina, the only one left checked, has no phone, so the phones action refuses with a
		// toast.
		choose(list, "Bartek");
		tap(list, R.id.menu_phones);
		assertEquals("Wybierz wlasciwe kontakty.", ShadowToast.getTextOfLatestToast());
		// Unchecking the last contact hides the action item but leaves the activity open.
		choose(list, "Celina Kos");
		assertFalse(list.getWindow().getDecorView().findViewById(R.id.menu_phones).isShown());
		assertFalse(list.isFinishing());
	}

	static boolean shown(ActivityList list, String name) {
		return Screen.texts(list).contains(name);
	}

	static boolean checked(ActivityList list, String name) {
		// inRow climbs from the name's view to the row that holds the checkbox.
		return ((CheckBox) inRow(list.findViewById(R.id.list), name, R.id.checkbox)).isChecked();
	}
}
