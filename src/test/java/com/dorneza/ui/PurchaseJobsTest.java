/*
 * End-to-end purchase flows started from a product screen, built on the PurchaseSteps helpers and
 * the stub store, whose PurchasePaths state says what is paid or active. The flows cover a free
 * download that is then opened, a paid order refused at consent or accepted but left unpaid, and a
 * premium SMS purchase that first times out and then downloads from the reply. They also cover a
 * missing SMS code, switching subscriptions on and off, and a gift sent by SMS plus
 * recommendations sent by SMS and email. In these tests a mobile connection on "plus" leads
 * through store dialogs, while Wi-Fi leads to the licence screen and a premium SMS. Results are
 * read from toasts, started intents, sent SMS and store request counts.
 */
package com.dorneza.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.belmenix.dorneza2.ActivityLicence;
import com.belmenix.dorneza2.ActivityList;
import com.belmenix.dorneza2.ActivityMain;
import com.belmenix.dorneza2.fragments.FragmentProduct;
import com.belmenix.promenadaplusa.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.store.PurchasePaths;
import stubs.store.Screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchaseJobsTest extends PurchaseSteps {

	@Test
	public void freeProductIsDownloadedAndOpened() throws Exception {
		connect(ConnectivityManager.TYPE_MOBILE, "plus");
		FragmentProduct product = openProduct("Kalkulator Plus");
		product.getView().findViewById(R.id.button_buy).performClick();
		answer("Produkt zostanie pobrany za darmo.", AlertDialog.BUTTON_POSITIVE);
		// The free product is saved under external storage at plus/p101.png.
		File file = new File(Environment.getExternalStorageDirectory(), "plus/p101.png");
		Intent open = waitForStarted();
		// A non-zero length shows the download wrote bytes before the file was opened.
		assertTrue(file.length() > 0);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("image/*", open.getType());
		assertEquals(file.getAbsolutePath(), open.getData().getPath());
	}

	@Test
	public void paidProductAsksConsentAndIsReportedUnpaidOrCancelled() throws Exception {
		connect(ConnectivityManager.TYPE_MOBILE, "plus");
		FragmentProduct product = openProduct("Notatnik");
		product.getView().findViewById(R.id.button_buy).performClick();
		answer("Czy zgadzasz się na naliczenie opłaty 4,92 zł brutto?", AlertDialog.BUTTON_NEGATIVE);
		// Declining the charge consent sends no order to the store.
		assertEquals(0, store.count("/android-dorneza/services/account/order"));

		product.getView().findViewById(R.id.button_buy).performClick();
		// On the second tap the order summary is accepted; one order is sent, the store reports it
		// unpaid, and no file is requested.
		answer("Zamawiasz Notatnik od Studio Liczb w cenie 4,92 zł", AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> "Zamówienie nie zostało opłacone.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, store.count("/android-dorneza/services/account/order"));
		assertEquals(0, store.count("/files/p102.png"));
	}

	@Test
	public void premiumSmsPurchaseTimesOutWithoutReplyAndDownloadsFromTheReply() throws Exception {
		connect(ConnectivityManager.TYPE_WIFI, null);
		FragmentProduct product = openProduct("Notatnik");
		product.getView().findViewById(R.id.button_buy).performClick();
		// Over Wi-Fi the buy button opens the licence screen; confirming it sends the premium SMS
		// with the product's code to 7255.
		ActivityLicence licence = launched(ActivityLicence.class);
		licence.findViewById(R.id.btnOk).performClick();
		assertSmsSent("7255", "AP.NOTES");

		// no reply: the code's own zero-delay watchdog reports as the two-minute one would
		PurchaseManager manager = PurchaseManager.getInstance();
		// The two-minute watchdog thread is kept so it can be interrupted afterwards and does not
		// report again during the later steps.
		Thread twoMinutes = manager.waitThread;
		manager.startWatchdog();
		waitFor(() -> "Błąd, Brak odpowiedzi ze sklepu".equals(ShadowToast.getTextOfLatestToast()));
		twoMinutes.interrupt();

		licence.findViewById(R.id.btnOk).performClick();
		assertSmsSent("7255", "AP.NOTES");
		// Marked paid before the reply arrives, so the download named in the reply is served.
		PurchasePaths.setPaid("p102"); // the operator charged the premium SMS
		// The reply SMS carries the download link, which starts the download without any further
		// tap.
		receiveSms("7255", "Pobierz produkt: http://wap.store.example/files/p102.png Dziękujemy");
		Intent open = waitForStarted();
		assertEquals(new File(Environment.getExternalStorageDirectory(), "plus/p102.png").getCanonicalPath(), open.getData().getPath());
		assertEquals(1, store.count("/files/p102.png"));
		// After the download the licence screen closes by itself, so the test polls for it.
		waitFor(() -> licence.isFinishing());
	}

	@Test
	public void missingSmsCodeShowsErrorAndClosesConsent() throws Exception {
		// Removes smsCode from the store's answer for p102, so confirming the licence has no code
		// to send.
		dropFromProduct("p102", "smsCode");
		connect(ConnectivityManager.TYPE_WIFI, null);
		openProduct("Notatnik").getView().findViewById(R.id.button_buy).performClick();
		ActivityLicence licence = launched(ActivityLicence.class);
		licence.findViewById(R.id.btnOk).performClick();
		assertEquals("Wystąpił błąd- spróbuj później ", ShadowToast.getTextOfLatestToast());
		assertTrue(licence.isFinishing());
		// No SMS is sent when the code is missing.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	@Config(qualifiers = "h1000dp")
	public void subscriptionsListedAndSwitchedAtTheStore() throws Exception {
		ActivityMain main = openSubscriptions();
		for (String name : new String[] { "Dowcip dnia", "Sport na żywo", "Tapeta tygodnia" })
			waitForText(main, name);
		// Marked paid so that switching on succeeds at the store.
		PurchasePaths.setPaid("501");
		subscriptionButton(main, "Horoskop dzienny", "Włącz").performClick();
		answer("Włączasz subskrypcję Horoskop dzienny od Gwiazdy Media w cenie 2,46 zł", AlertDialog.BUTTON_POSITIVE);
		waitForText(main, "Subskrypcja Horoskop dzienny została włączona.");
		assertTrue(PurchasePaths.isActive("501"));
		// Switching on reloads the list, making a second subscriptions request.
		waitFor(() -> store.count("/android-dorneza/services/subscriptions") == 2);
		Screen.run(200);
		// The same row must now offer "Wyłącz", found only after the reload has been drawn.
		subscriptionButton(main, "Horoskop dzienny", "Wyłącz");

		// Switching off takes effect without a confirmation dialog, unlike switching on.
		subscriptionButton(main, "Dowcip dnia", "Wyłącz").performClick();
		waitForText(main, "Subskrypcja Dowcip dnia została wyłączona.");
		assertFalse(PurchasePaths.isActive("502"));
	}

	@Test
	public void giftAndRecommendationsGoToChosenContacts() throws Exception {
		fillContacts(CONTACTS);
		connect(ConnectivityManager.TYPE_MOBILE, "plus");
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("26001");
		FragmentProduct product = openProduct("Notatnik");
		product.getView().findViewById(R.id.button_gift).performClick();
		ActivityList gift = launched(ActivityList.class);
		choose(gift, "Ala Nowak");
		tap(gift, R.id.menu_accept);
		answer("Czy chcesz zakupić produkt użytkownikowi Ala Nowak?\nKoszt: 4,92 zł", AlertDialog.BUTTON_POSITIVE);
		// The gift is ordered by SMS to 7255, with the recipient's number at the end of the text.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("7255", sms.getDestinationAddress());
		assertTrue(sms.getText().endsWith(" 600100200"));
		// Sending the SMS sent-intent with RESULT_OK stands for a successful send, which leads to
		// the confirmation toast.
		sms.getSentIntent().send(Activity.RESULT_OK);
		Screen.run(100);
		assertEquals("Zamówienie prezentu zostało wysłane.", ShadowToast.getTextOfLatestToast());

		FragmentProduct.getMenuAnchor(product).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // "Poleć znajomym"
		ActivityList recommend = launched(ActivityList.class);
		choose(recommend, "Bartek", "Ala Nowak");
		String link = "http://wap.store.example/android-dorneza/product?productId=p102";
		tap(recommend, R.id.menu_phones);
		answer("Czy wysłać rekomendację?", AlertDialog.BUTTON_POSITIVE);
		Intent smsto = nextStarted();
		// Numbers follow the order the contacts were chosen in, each ending with ";".
		assertEquals("smsto:600300400;600100200;", smsto.getDataString());
		assertEquals(link, smsto.getStringExtra("sms_body"));
		tap(recommend, R.id.menu_emails);
		// A chosen contact has no email address, so the app warns first and addresses the mail
		// only to the contact that has one.
		answer("Czy wysłać rekomendację? Niektóre z wybranych kontaktów nie zawierają wszystkich danych.", AlertDialog.BUTTON_POSITIVE);
		Intent mail = nextStarted();
		assertArrayEquals(new String[] { "ala@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(link, mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
