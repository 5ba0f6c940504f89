/*
 * Lists the device's contacts for one product so the user can tick some and either recommend the
 * product by SMS or e-mail, or buy it for them. onCreate reads the mode and product from its
 * arguments and starts ContactsLoader on a background thread. The loader fills allContacts and
 * posts back to the main thread, where the adapter is built or refreshed. Row clicks go through
 * ContactItemClickListener into selectContact and deselectContact, which keep selectedContacts and
 * tell the hosting activity whether anything is selected. filterContacts either runs a
 * ContactsFilter over allContacts or posts a runnable that shows the full list again.
 */
package com.dorneza.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmenix.dorneza2.fragments.FragmentProductsList;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;
import com.belmenix.promenadaplusa.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Fragment that shows a list of contacts from your device, gives search functionality,
 * letting you select contacts to recommend a product to or to buy it for.
 */
public class ContactsFragment extends BaseFragment {

	private ListView listView;
	/**
	 * Whichever of onCreateView and ContactsListUpdater runs first creates this adapter, and the
	 * other reuses it. It is package-visible because the filter, loader and refresh runnables all
	 * update it.
	 */
	ContactAdapter adapter;
	private ContactsSelectionListener host;
	private BroadcastReceiver smsReceiver;

	XMLProductsResponseParser.ItemProduct product;
	FragmentProductsList.ActivityMode mode;
	LinkedList<Contact> selectedContacts;
	/**
	 * Stays null until ContactsLoader runs, which assigns it from its worker thread.
	 */
	LinkedList<Contact> allContacts;

	/**
	 * Copied from product.title in onCreate. When it is null, the header says "produkt" and no
	 * bold span is applied.
	 */
	String title; 
	
	/**
	 * ContactsLoader reads these columns by index: 1 is the lookup key, 2 the MIME type, 3 the
	 * photo id and 4 the DATA1 value. Reordering the array breaks the loader.
	 */
	@SuppressLint("InlinedApi")
	static final String[] projection = new String[] {
		ContactsContract.Data._ID,
		ContactsContract.Data.LOOKUP_KEY,
		ContactsContract.Data.MIMETYPE,
		ContactsContract.Data.PHOTO_ID,
		ContactsContract.Data.DATA1
	};
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Throws ClassCastException if the hosting activity does not implement
		// ContactsSelectionListener.
		host = (ContactsSelectionListener) getActivity();
		selectedContacts = new LinkedList<Contact>();

		Bundle bundle = getArguments();
		// Expects the "mode" and "item" arguments that newInstance stores. A null item fails at
		// product.title.
		mode = (FragmentProductsList.ActivityMode) bundle
				.getSerializable("mode");
		product = (XMLProductsResponseParser.ItemProduct) bundle.getSerializable("item");
		title = product.title;
		// Must come after mode is set, because the loader chooses its query from mode.
		new Thread(new ContactsLoader(this)).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_with_listview, null);

		listView = (ListView) view.findViewById(R.id.list);
		
		View header = getActivity().getLayoutInflater().inflate(
				R.layout.header_contacts, null);
		TextView headerText = (TextView) header
				.findViewById(R.id.contacts_header_text);
		ImageView iconView = (ImageView) header.findViewById(R.id.image);


		// The actual selection is kept in Contact.selected and selectedContacts by
		// ContactItemClickListener, not read back from the ListView.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setItemsCanFocus(true);
		listView.setOnItemClickListener(new ContactItemClickListener(this));

		
		SpannableString message;
		switch (mode) {
		case ContactsRecommend:
			message = new SpannableString("Wybierz z listy znajomych, którym chcesz polecić " + ((title==null) ? ("produkt"):(title)));
			// The title is appended last, so the bold span covers the final title.length()
			// characters. For example, with the title "Kubek" and a message of length L, the span
			// is [L-5, L).
			if(title!=null)
			message.setSpan(new StyleSpan(Typeface.BOLD),
					message.length()-title.length(),
					message.length(), 0);
			headerText.setText(message);
			// Passing false makes the header unselectable. The header shifts list positions by
			// one, and ContactItemClickListener handles this by looking up rows through
			// parent.getItemAtPosition.
			listView.addHeaderView(header, null, false);
			break;
		case ContactsGift:
			// Only gift mode registers a receiver for "SMS_SENT". onDestroyView unregisters it.
			smsReceiver = new SmsSentReceiver(this);
			getActivity().registerReceiver(smsReceiver, new IntentFilter("SMS_SENT"));
			message = new SpannableString("Wybierz z listy znajomego, któremu chcesz kupić " + ((title==null) ? ("produkt"):(title)));
			if(title!=null)
			message.setSpan(new StyleSpan(Typeface.BOLD),
					message.length()-title.length(),
					message.length(), 0);
			headerText.setText(message);
			iconView.setImageResource(R.drawable.gift);
			listView.addHeaderView(header, null, false);
			break;
		default:
			throw new IllegalArgumentException(
					"Fragment Contacts accepts only 'ContactsSingle' and 'ContactsMultiple' Activity Modes");
		}
		
		// Reuses an adapter the loader may already have built, so contacts that are already loaded
		// are not replaced by an empty list.
		if(adapter == null){
			adapter = new ContactAdapter(getActivity(), new LinkedList<Contact>());
		}
		listView.setAdapter(adapter);

		return view;
	}

	/**
	 * Packs the arguments that onCreate reads back.
	 */
	public static Fragment newInstance(String title, FragmentProductsList.ActivityMode mode, XMLProductsResponseParser.ItemProduct item) {
		Fragment fragment = new ContactsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putSerializable("mode", mode);
		bundle.putSerializable("item", item);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onDestroyView() {
		// The receiver exists only in gift mode, hence the null check.
		if(smsReceiver != null)
			getActivity().unregisterReceiver(smsReceiver);
		super.onDestroyView();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = getActivity().getMenuInflater();

		inflater.inflate(R.menu.contacts_context_menu, menu);
	}
	
	/**
	 * Method that selects a contact.
	 *
	 * @param contact the contact
	 */
	public void selectContact(Contact contact){
		// The host is notified before the add. The contains check, which uses Contact.equals,
		// keeps each contact in the list once even after repeated select calls.
		host.onContactsSelected();
		if (!selectedContacts.contains(contact))
			selectedContacts.add(contact);
		Logger.d("FragmentContacts",
				"contact: " + contact.name + " " + contact.email + " "
						+ contact.phone);
	}

	/**
	 * Method that deselects a contact.
	 *
	 * @param contact the contact
	 */
	public void deselectContact(Contact contact){
		// The host hears onNoContactsSelected only when this removal empties the list. Otherwise
		// it hears onContactsSelected again.
		selectedContacts.remove(contact);
		if (selectedContacts.size() == 0) {
			host.onNoContactsSelected();
		} else {
			host.onContactsSelected();
		}
		Logger.d("FragmentContacts",
				"list count: " + selectedContacts.size());
	}
	
	/**
	 * Asks for confirmation before buying the product for the selected contacts.
	 */
	public void confirmPurchase() {
		if (selectedContacts.size() == 0) {
			Toast.makeText(getActivity(), "Wybierz kontakty.",
					Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					getActivity());
			String alert = null;
			// Example: for three selected contacts with price 4.99, the text ends "Łączny koszt:
			// 4.99 x3". The price is appended as text and not multiplied.
			if (selectedContacts.size() == 1) {
				alert = "Czy chcesz zakupić produkt użytkownikowi "
						+ selectedContacts.getFirst().getDisplayName()
						+ "?";
				alert += "\nKoszt: " + product.price;
			} else {
				alert = "Czy chcesz zakupić produkt dla następującej liczby użytkowników: "
						+ selectedContacts.size() + "?";
				alert += "\nŁączny koszt: " + product.price + " x"
						+ selectedContacts.size();
			}
			// The positive button buys the product once per selected contact through
			// PurchaseClickListener. The negative button does nothing.
			dialog.setMessage(alert)
					.setPositiveButton("Zakup",
							new PurchaseClickListener(this))
					.setNegativeButton("Anuluj",
							new GiftPurchaseCancelListener(this))
					.setTitle(
							getActivity().getApplicationInfo().labelRes)
					.setIcon(R.drawable.ic_launcher);
			dialog.show();
		}
	}
	
	
	/**
	 * Sends the product link to the selected contacts by SMS (0) or e-mail (1),
	 * or starts the purchase (2).
	 *
	 * @param pos the chosen action
	 */
	public void sendRecommendation(int pos){
		// Purchase skips the link lookup and the recommendation dialog entirely.
		if (pos == 2) {
			confirmPurchase();
			return;
		}
		String alert = null;
		String link = NetworkUtils.getProductLink(getActivity(), product.productId);
		// Set when at least one selected contact lacks the field the chosen channel needs. The
		// dialog then adds a warning instead of refusing.
		boolean incomplete = false;
		DialogInterface.OnClickListener listener;
		switch(pos) {
			case 0: {
				StringBuilder phoneNumbers = new StringBuilder("");
				boolean isEmpty = true;
				for (Contact contact : selectedContacts) {
					if (contact.phone!=null) {
						isEmpty = false;
						// Builds a semicolon-separated recipient list for the smsto URI. Example:
						// three contacts, two with phones "111" and "222", give "111;222;" and
						// incomplete = true.
						phoneNumbers.append(contact.phone).append(";");
					} else
						incomplete = true;
				}
				// Fires only when no selected contact has a phone. The method then returns before
				// any dialog is shown.
				if (isEmpty) {
					Toast.makeText(getActivity(), "Wybierz wlasciwe kontakty.", Toast.LENGTH_SHORT).show();
					return;
				}
				listener = new SmsSendListener(this, phoneNumbers, link);
				break;
			}
			case 1: {
				List<String> emails = new ArrayList<String>();
				boolean isEmpty = true;
				for (Contact contact : selectedContacts) {
					if (contact.email!=null) {
						isEmpty = false;
						emails.add(contact.email);
					} else
						incomplete = true;
				}
				if (isEmpty) {
					Toast.makeText(getActivity(), "Wybierz wlasciwe kontakty.", Toast.LENGTH_SHORT).show();
					return;
				}
				listener = new EmailSendListener(this, emails);
				break;
			}
			// Any other pos leaves the positive button with a null listener, so pressing it only
			// dismisses the dialog.
			default:
				listener = null;
				break;
		}
		alert = "Czy wysłać rekomendację?";
		if (incomplete)
			alert += " Niektóre z wybranych kontaktów nie zawierają wszystkich danych.";
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setMessage(alert)
				.setPositiveButton("Wyślij", listener)
				.setNegativeButton("Anuluj",
						new RecommendationCancelListener(this))
				.setTitle(getActivity().getApplicationInfo().labelRes)
				.setIcon(R.drawable.ic_launcher);
		dialog.show();
	}
	
	
	/**
	 * Method that filters contacts.
	 *
	 * @param query the query
	 */
	public void filterContacts(String query){
		// Needs allContacts already set by ContactsLoader, because the filter calls size() on it.
		// A null query throws here.
		if (query.length() > 0) {
			ContactsFilter filter = new ContactsFilter(this, allContacts);
			filter.filter(query);
		} else {
			// An empty query restores the full list on the main thread rather than filtering.
			new Handler(Looper.getMainLooper())
					.post(new RefreshContactsRunnable(this));
		}
	}
	

}
