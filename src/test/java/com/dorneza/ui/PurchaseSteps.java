package com.dorneza.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belmenix.dorneza2.ActivityList;
import com.belmenix.dorneza2.ActivityMain;
import com.belmenix.dorneza2.AppTestCase;
import com.belmenix.dorneza2.fragments.FragmentProduct;
import com.belmenix.promenadaplusa.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSmsManager;
import org.w3c.dom.Element;

import java.io.ByteArrayOutputStream;

import stubs.store.Screen;
import stubs.store.StoreServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The host's part shared by the purchase tests: connection, card, SMS radio, contacts; and a user's steps. */
public abstract class PurchaseSteps extends AppTestCase {
	static final String CONTACTS = "Ala Nowak|600100200|ala@example.com;Bartek|600300400|;Celina Kos||celina@example.com;Darek||";

	/** Active connection of the type (-1: none), extraInfo being the access point name. */
	static void connect(int type, String apn) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		if (info != null)
			shadowOf(info).setExtraInfo(apn);
		shadowOf(manager).setActiveNetworkInfo(info);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	/** Starts the app and opens the product from the main page; waits for the store's full product. */
	FragmentProduct openProduct(String title) throws Exception {
		final ActivityMain main = startApp();
		waitForText(main, title);
		View row = find(main.findViewById(R.id.content_frame), title);
		while (!row.hasOnClickListeners())
			row = (View) row.getParent();
		row.performClick();
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragmentProduct);
		final FragmentProduct product = (FragmentProduct) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		waitFor(() -> store.count("/android-dorneza/services/product") > 0);
		Screen.run(300);
		return product;
	}

	/** Waits for the alert dialog that shows the text. */
	static AlertDialog dialog(String text) throws Exception {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& Screen.texts(null).toString().contains(text));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps the dialog's button (AlertDialog.BUTTON_*). */
	static void answer(String text, int button) throws Exception {
		dialog(text).getButton(button).performClick();
		Screen.run(100);
	}

	/** The next activity the app started (of any activity). */
	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Builds the next activity the app started, as the system would. */
	static <T extends Activity> T launched(Class<T> type) {
		Intent intent = nextStarted();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** An incoming SMS as the radio delivers it: one GSM SMS-DELIVER PDU, UCS-2 text. */
	static void receiveSms(String sender, String text) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] { 0, 4, (byte) sender.length(), (byte) 0x81 });
		String digits = sender.length() % 2 == 0 ? sender : sender + "F";
		for (int i = 0; i < digits.length(); i += 2)
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		pdu.write(new byte[] { 0, 8, 0x52, 0x10, 0x10, 0x12, 0, 0, 0 });
		byte[] body = text.getBytes("UTF-16BE");
		pdu.write(body.length);
		pdu.write(body);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { pdu.toByteArray() });
		sms.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		Screen.run(100);
	}

	/** Puts the contacts (name|phone|email;...) in the phone's contacts provider. */
	static void fillContacts(final String contacts) {
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		Contacts.rows = contacts;
	}

	/** The phone's contacts provider: the Data rows (name, phone, e-mail) of the contacts the selection asks for. */
	public static class Contacts extends ContentProvider {
		static String rows;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			int id = 0;
			for (String contact : rows.split(";")) {
				String[] f = (contact + "|x").split("\\|"); // keeps the empty fields
				String[][] data = { { StructuredName.CONTENT_ITEM_TYPE, f[0] }, { Phone.CONTENT_ITEM_TYPE, f[1] }, { Email.CONTENT_ITEM_TYPE, f[2] } };
				for (String[] row : data)
					if (row[1].length() > 0 && selection.contains(row[0]))
						cursor.addRow(new Object[] { ++id, "key-" + f[0], row[0], 0, row[1] });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Removes the element from the catalogue's product (until the store's reset). */
	void dropFromProduct(String productId, String tag) {
		for (Element product : store.elements("product"))
			if (productId.equals(product.getAttribute("productId")))
				for (Element child : StoreServer.children(product, tag, false))
					product.removeChild(child);
	}

	/** Starts the app and opens the subscriptions from the drawer. */
	ActivityMain openSubscriptions() throws Exception {
		ActivityMain main = startApp();
		waitFor(() -> main.findViewById(R.id.subs) != null);
		main.findViewById(R.id.subs).performClick();
		waitForText(main, "Horoskop dzienny");
		return main;
	}

	static View subscriptionButton(Activity activity, String name, String label) {
		Button button = (Button) inRow(activity.findViewById(R.id.content_frame), name, R.id.button);
		assertEquals(label, button.getText().toString());
		return button;
	}

	/** The view with the id in the row that shows the text. */
	static View inRow(View list, String text, int id) {
		View row = find(list, text);
		while (row.findViewById(id) == null)
			row = (View) row.getParent();
		return row.findViewById(id);
	}

	static void choose(ActivityList list, String... names) throws Exception {
		for (String name : names) {
			waitForText(list, name);
			ListView view = (ListView) list.findViewById(R.id.list);
			View row = find(view, name);
			while (row.getParent() != view)
				row = (View) row.getParent();
			int position = view.getPositionForView(row);
			view.performItemClick(row, position, view.getItemIdAtPosition(position));
		}
		Screen.run(100);
	}

	/** Taps an item of the action mode's bar. */
	static void tap(Activity activity, int id) {
		activity.getWindow().getDecorView().findViewById(id).performClick();
	}

	static void assertSmsSent(String number, String text) {
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(number, sms.getDestinationAddress());
		assertEquals(text, sms.getText());
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	static Intent waitForStarted() throws Exception {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = nextStarted()) != null);
		return started[0];
	}
}
