/*
 * Hosts one fragment chosen by the mode extra: a product search list for Search, or a
 * ContactsFragment for ContactsRecommend and ContactsGift, each with a matching title. In the
 * contacts modes a support action mode carries a search field and send buttons; it starts from the
 * search menu item or when contacts get selected, and its buttons pass a group number to the
 * fragment's sendRecommendation. actionModeActive stops a second start, and finishPending decides
 * whether closing the mode also finishes the activity.
 */
package com.belmenix.dorneza2;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belmenix.dorneza2.fragments.FragmentProductsList;
import com.belmenix.dorneza2.fragments.FragmentProductsList.ActivityMode;
import com.belmenix.dorneza2.news.ItemRSS;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.ContactsFragment;
import com.dorneza.ui.ContactsSearchListener;
import com.dorneza.ui.ContactsSelectionListener;
import com.dorneza.ui.KeyboardHider;
import com.dorneza.ui.NetworkUtils;
import com.dorneza.ui.RssFeedFragment;

public class ActivityList extends ActivityBase implements ActionMode.Callback, ContactsSelectionListener {

	private ActionMode actionMode;
	/**
	 * Set in onCreate; onCreateOptionsMenu and onCreateActionMode branch on it.
	 */
	private ActivityMode mode;
	/**
	 * Set from outside through setSearchQuery and put back into the search field each time the
	 * action mode is created.
	 */
	private String searchQuery;
	private boolean finishPending = false;
	private boolean actionModeActive = false;
	private ContactsFragment contactsFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		Bundle b = getIntent().getExtras();

		// Launching without extras or without a mode throws, and so does any mode other than the
		// three handled.
		if (b != null && b.get("mode") != null) {
			
			ItemProduct rootItem = (ItemProduct) b.get("item");
			
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			mode = (ActivityMode) b.get("mode");
			
			String stringTitle = "";
			
			switch (mode) {

			case Search:
				stringTitle = b.getString("search");
				getSupportActionBar().setTitle(stringTitle);

				transaction.replace(R.id.main_content, FragmentProductsList.newSearchInstance(stringTitle));
				transaction.commit();
				
				break;
				
			case ContactsRecommend:
					
				stringTitle = getResources().getString(R.string.recommend);
				getSupportActionBar().setTitle(stringTitle);

				contactsFragment = (ContactsFragment) ContactsFragment.newInstance(b.getString("title"), mode, rootItem);
				transaction.replace(R.id.main_content, contactsFragment);
				transaction.commit();
					break;

			case ContactsGift:
				
				stringTitle = getResources().getString(R.string.buy_gift);
				
				getSupportActionBar().setTitle(stringTitle);

				contactsFragment = (ContactsFragment) ContactsFragment.newInstance(b.getString("title"), mode, rootItem);
				transaction.replace(R.id.main_content, contactsFragment);
				transaction.commit();
				break;

			default:
				throw new IllegalAccessError("Not implemented yet");
			}
			
		} else {
			throw new IllegalArgumentException("Data supplied is null");
		}
	}
	
	@Override
	public void onRssItemSelected(ItemRSS item) {
		if (item != null) {

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			
			Fragment rssFragment = RssFeedFragment.newInstance(item);
			
			transaction.replace(R.id.main_content, rssFragment);
			// Added to the back stack so Back returns to the previous fragment.
			transaction.addToBackStack(NetworkUtils.BACK_STACK_NAME);
			transaction.commit();

		}
	}
	
	@Override
	public boolean onActionItemClicked(ActionMode actionMode, MenuItem itemClicked) {
		
		int group;
		
		// Emails map to group 1, phones to 0 and accept to 2.
		switch (itemClicked.getItemId()) {
			case R.id.menu_emails:
				group = 1;
				break;
			case R.id.menu_phones:
				group = 0;
				break;
			case R.id.menu_accept:
				group = 2;
				break;
			default:
				return false;
		}
		
		// The cast holds in the modes that start an action mode, since only they place a
		// ContactsFragment.
		ContactsFragment frag = (ContactsFragment) getSupportFragmentManager().findFragmentById(R.id.main_content);
		frag.sendRecommendation(group);		
		
		
		return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.searchview, null);
		SearchView search = (SearchView) v.findViewById(R.id.searchView);

		actionMode.setCustomView(v);

		int textViewID = getResources().getIdentifier("id/search_src_text", null, getPackageName());

		TextView si = (TextView) search.findViewById(textViewID);
		si.setTextColor(Color.WHITE);

		MenuInflater menuInflater = actionMode.getMenuInflater();
		switch (mode) {
			case ContactsRecommend:
				menuInflater.inflate(R.menu.activity_list_action_mode_recommend, menu);
				break;
				
			case ContactsGift:
				menuInflater.inflate(R.menu.activity_list_action_mode_gift, menu);
				break;
				
			default:
				throw new IllegalAccessError("Action mode only for ContactsRecommend or ContactsGift");
		}

		// Passing false fills in the earlier query without submitting it.
		if (searchQuery != null)
			search.setQuery(searchQuery, false);
		
		search.setOnQueryTextListener(new ContactsSearchListener(this));
		
		actionModeActive = true;
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode actionMode) {		
		actionModeActive = false;
		
		// Finishes the activity only if finishPending is already true; otherwise it sets it, so
		// the first close after a start keeps the activity open.
		if (finishPending) {
			finish();
		} else {
			finishPending = true;
		}
	}

	@Override
	public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
		// Returning false tells the framework the menu was not changed.
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean res = true;
		// Contact modes inflate their own menu without calling super, so the base search view is
		// not set up.
		if (mode == ActivityMode.ContactsGift || mode == ActivityMode.ContactsRecommend) {
			getMenuInflater().inflate(R.menu.activity_contacts_search, menu);
		} else if (mode == ActivityMode.Search) {
			// Builds the base search view, which is then expanded; res stays true whatever super
			// returns.
			super.onCreateOptionsMenu(menu);
			searchView.setSelected(true);
			expandSearch();
			searchView.setSelected(false);

			Handler handler = new Handler();
			// Hides the keyboard 100 ms after the search view is expanded.
			handler.postDelayed(new KeyboardHider(this), 100);
		} else {
			res = super.onCreateOptionsMenu(menu);
		}
		return res;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		
			case R.id.action_search_contacts:
				finishPending = false;
				actionMode = startSupportActionMode(this);
				actionModeActive = true;
				break;
			default:
				break;
		}

		// The base class returns true for every item, this one included.
		return super.onOptionsItemSelected(item);
	}

	public static ContactsFragment getContactsFragment(ActivityList a) {
		return a.contactsFragment;
	}

	public static void setSearchQuery(ActivityList a, String searchQuery) {
		a.searchQuery = searchQuery;
	}
	
	@Override
	public void onContactsSelected() {

		// Starting only when no mode is active keeps repeated selections from opening a second
		// action mode.
		if (!actionModeActive) {
			finishPending = false;
			actionMode = startSupportActionMode(this);
			actionModeActive = true;
		}
	}
	
	@Override
	public void onNoContactsSelected() {

		if (actionMode != null) {
			// finishPending is cleared first, so the onDestroyActionMode that follows sets it
			// instead of finishing the activity.
			finishPending = false;
			actionModeActive = false;
			actionMode.finish();
		}
	}

	@Override
	public void onProductSelected(ItemProduct item) {
		Toast.makeText(this, "NOt implemented ERROR", Toast.LENGTH_LONG).show();
		
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
	}
}
